/*
 * Shows the help text as an overlay page whose links can be tapped. OverlayFragment supplies the
 * frame, and this class provides the content layout and title and injects itself through the
 * FragmentInjector. In onViewCreated it renders the help string resource as HTML.
 */
package com.lanvonex.mobile.components.help;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.fragments.OverlayFragment;

/**
 * The drawer's help page: the help text with its links, as an overlay.
 */
public class HelpFragment extends OverlayFragment {

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_help;
    }

    @Override
    public int getTitleText() {
        return R.string.help;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView helpText = view.findViewById(R.id.help_text);
        // The string is parsed as HTML, so its markup becomes styled text and link spans.
        helpText.setText(Html.fromHtml(getString(R.string.help_text)));
        // Without LinkMovementMethod, the link spans would display but would not respond to taps.
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.HELP;
    }
}
