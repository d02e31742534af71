/*
 * Under the xhdpi qualifier (density 2), pxToDp(75) is expected to be 37, so 37.5 is truncated
 * rather than rounded, and a negative pixel count yields -1.
 */
package com.lanvonex.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityConverterTest {

    @Test
    @Config(qualifiers = "xhdpi", application = android.app.Application.class)
    public void pixelsBecomeTruncatedDpAndNegativeIsRejected() {
        DensityConverter converter = new DensityConverter(RuntimeEnvironment.getApplication());
        assertEquals(37, converter.pxToDp(75));
        assertEquals(-1, converter.pxToDp(-4));
    }
}
