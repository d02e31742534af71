package com.lanvonex.mobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * app from its launcher, prints the texts the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        System.out.println("stand-in ZAPI server: " + run.server.url());
        Activity activity = run.launch(null);
        System.out.println("started: " + activity.getClass().getName());
        for (String text : AppRun.texts(activity.getWindow().getDecorView())) {
            System.out.println("  | " + text);
        }
        // On a first start the app opens its onboarding on top: show that as the system would.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            run.settle();
            System.out.println("then started: " + activity.getClass().getName());
            for (String text : AppRun.texts(activity.getWindow().getDecorView())) {
                System.out.println("  | " + text);
            }
        }
        File shot = new File("target/start.png");
        AppRun.screenshot(activity, shot);
        System.out.println("screenshot: " + shot.getAbsolutePath());
        run.server.stop();
    }
}
