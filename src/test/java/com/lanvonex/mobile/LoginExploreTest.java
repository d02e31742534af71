package com.lanvonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginExploreTest {
    @Test
    public void explore() throws Exception {
        System.setProperty("standin.zapi.log", "true");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppRun run = new AppRun();
        run.server.addAccount("a@b.ch", "secret1");
        Activity activity = run.launch(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("EXPLORE next=" + next);
        Activity onb = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        run.settle();
        System.out.println("EXPLORE onb texts=" + AppRun.texts(onb.getWindow().getDecorView()));
        onb.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
 System.out.println("EXPLORE dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " session=" + onb.getSharedPreferences("lanvonex.prefs",0).getAll().keySet());
        android.support.v4.app.Fragment of = ((android.support.v4.app.FragmentActivity) onb).getSupportFragmentManager().findFragmentByTag("OnboardingFragment");
        System.out.println("EXPLORE child=" + of.getChildFragmentManager().getFragments() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (String f : new java.io.File(onb.getApplicationInfo().dataDir, "shared_prefs").list()) System.out.println("EXPLORE pref " + f);
        System.out.println("EXPLORE login texts=" + AppRun.texts(onb.getWindow().getDecorView()));
        ((EditText) onb.findViewById(R.id.login_email)).setText("a@b.ch");
        ((EditText) onb.findViewById(R.id.login_password)).setText("wrong");
        onb.findViewById(R.id.login_button).performClick();
        run.settle();
        System.out.println("EXPLORE wrong err=" + ((EditText) onb.findViewById(R.id.login_email)).getError());
        System.out.println("EXPLORE wrong texts=" + AppRun.texts(onb.getWindow().getDecorView()));
        ((EditText) onb.findViewById(R.id.login_password)).setText("secret1");
        onb.findViewById(R.id.login_button).performClick();
        run.settle();
        System.out.println("EXPLORE ok finishing=" + onb.isFinishing() + " texts=" + AppRun.texts(onb.getWindow().getDecorView()));
        ((MobileActivity) activity).onDrawerItemSelected(com.lanvonex.mobile.models.DrawerItem.ACCOUNT);
        run.settle();
        System.out.println("EXPLORE account texts=" + AppRun.texts(activity.getWindow().getDecorView()));
        activity.findViewById(R.id.account_logout).performClick();
        run.settle();
        System.out.println("EXPLORE after logout texts=" + AppRun.texts(activity.getWindow().getDecorView()));
        run.server.stop();
    }
}
