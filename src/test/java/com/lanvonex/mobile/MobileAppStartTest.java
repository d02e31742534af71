package com.lanvonex.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MobileAppStartTest {

    @Test
    public void launcherStartsMobileActivityWithItsDrawer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        run.server.stop();

        assertTrue(activity instanceof MobileActivity);
        assertTrue(texts.toString(), texts.contains("Highlights") && texts.contains("Channels"));
    }
}
