/*
 * Starts the app from its launcher, checks that the first screen is a MobileActivity whose view
 * tree shows the drawer labels "Highlights" and "Channels", and then checks that dependency
 * injection left no object field of the application or the activity null. The server is stopped
 * once the results are read and before the assertions run.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvonex.core.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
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
        // The app and activity components injected every field of the application and the activity.
        List<String> unset = unset(run.app, CoreApplication.class);
        unset.addAll(unset(run.app, MobileApp.class));
        unset.addAll(unset(activity, MobileActivity.class));
        assertEquals("[]", unset.toString());
    }

    /**
     * Looks only at fields declared on the given type, not on its superclasses, so each class in
     * the hierarchy needs its own call. Static fields belong to no instance and primitives can
     * never be null, so both are skipped. A null field named x on MobileApp is reported as
     * "MobileApp.x".
     */
    private static List<String> unset(Object target, Class<?> type) throws IllegalAccessException {
        List<String> out = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                if (field.get(target) == null) {
                    out.add(type.getSimpleName() + "." + field.getName());
                }
            }
        }
        return out;
    }
}
