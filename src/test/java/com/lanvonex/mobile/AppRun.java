package com.lanvonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import standin.zapi.ZapiServer;

/**
 * Runs the app as a user would under Robolectric: the stand-in ZAPI server on this machine, the
 * app's server setting pointed at it, the manifest's launcher activity started and let load.
 * Tests using it are @LazyApplication(ON), so that the app starts inside the constructor.
 */
public final class AppRun {

    public final ZapiServer server;
    public final Context app;
    /** The launcher activity's lifecycle, for when another activity covers it. */
    public ActivityController<? extends Activity> controller;

    public AppRun() throws Exception {
        server = ZapiServer.start(0);
        // Fresco's native loader has no library folder here (needs @LazyApplication on the test).
        SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        // The platform starts the manifest's content providers with the app, Robolectric does not:
        // Facebook's initializes its SDK. The SDK's background calls to Facebook's servers are held.
        FacebookSdk.setExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
            }
        });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // The app's server setting (AppPreferences "zapi_url_<environment>", read by ServerConfig).
        app.getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE).edit()
                .putString("zapi_url_production", server.url()).commit();
    }

    /** Starts the launcher activity with the given intent's data (or none) and lets it load. */
    public Activity launch(Intent extra) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extra != null) {
            intent.setAction(extra.getAction()).setData(extra.getData());
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Lets network answers and posted work reach the main thread. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
