/*
 * Shows one details screen in its own activity. onCreate restores the saved fragment, or picks a
 * channel-program, on-demand video or TVOD film fragment from the intent extras, and finishes at
 * once if none applies. On Lollipop and newer the content fades in. When the device is connected,
 * the enter transition is held back until the fragment calls onDetailsReady. Fragment callbacks
 * end the activity through supportFinishAfterTransition with a result for the caller: 99 with a
 * watch request, 97 with watch intent params, 98 after a config change, RESULT_OK when the overlay
 * closes.
 */
package com.lanvonex.mobile.components.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.quickline.player.R;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.mobile.BaseActivity;
import com.lanvonex.mobile.components.tvod.TvodDetailsFragment;
import com.lanvonex.mobile.fragments.OverlayFragment;
import com.lanvonex.mobile.transition.SharedElementTransition;

public class DetailsActivity extends BaseActivity implements DetailFragment.Host, TvodDetailsFragment.DetailsHost, OverlayFragment.OverlayListener {
    private static final String TAG = DetailsActivity.class.getSimpleName();

    ConnectivityProvider featureProvider;
    AndroidOsProvider sdkChecker;
    DetailFragment.Factory detailFactory;

    /**
     * Chosen or restored in onCreate and saved under DETAIL_FRAGMENT_TAG; the fade listener also
     * uses it to call onContentReady.
     */
    private BaseDetailFragment detailFragment;

    /**
     * Create detail intent for a channel program detail view
     */
    public static Intent createIntent(Context context, String channelId, long programId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("bundle_args_channel_id", channelId);
        // onCreate builds the channel fragment only when channelId is non-empty and programId is
        // non-zero; with 0 the intent falls through to the AVOD and TVOD checks.
        intent.putExtra("bundle_args_program_id", programId);

        return intent;
    }

    @Override
    protected void injectComponent(MobileComponent component) {
        component.injectDetailsActivity(this);
    }

    public static Intent createIntent(Context context, TvodFilm tvodFilm) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // onCreate reads this extra only when neither a usable channel/program pair nor an AVOD
        // extra is present.
        intent.putExtra("bundle_args_tvod", tvodFilm);
        return intent;
    }

    /**
     * Create detail intent for AVOD detail view
     */
    public static Intent createIntent(Context context, AvodVideo avodVideo) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("bundle_args_avod", avodVideo);

        return intent;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.requestFeature must run before content is set, so it comes ahead of
            // setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            // Fade lasting 200 ms.
            Transition fadeTransition = new Fade().setDuration(200L);
            getWindow().setEnterTransition(fadeTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Runs when the fade completes and starts the fragment's screen tracking; the
                    // check covers the path where no fragment was created.
                    if (detailFragment != null) {
                        detailFragment.onContentReady();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            }));
            getWindow().setSharedElementEnterTransition(new SharedElementTransition());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        ButterKnife.bind(this);

        // On recreation the fragment manager returns the fragment saved in onSaveInstanceState, so
        // nothing is rebuilt from the extras.
        if (savedInstanceState != null) {
            detailFragment = (BaseDetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "DETAIL_FRAGMENT_TAG");
        }

        Bundle bundle = getIntent().getExtras();
        if (detailFragment == null && bundle != null) {
            final String channelCid = bundle.getString("bundle_args_channel_id");
            final long programId = bundle.getLong("bundle_args_program_id");
            // Priority is channel, then AVOD, then TVOD. E.g. an intent from createIntent(context,
            // avodVideo) has no channel id: getString gives null, TextUtils.isEmpty(null) is true,
            // getLong gives 0, and the AVOD branch runs.
            if (!TextUtils.isEmpty(channelCid) && programId != 0) {
                detailFragment = detailFactory.createChannelFragment(channelCid, programId, false);
            } else if (bundle.getParcelable("bundle_args_avod") != null) {
                final AvodVideo avodVideo = bundle.getParcelable("bundle_args_avod");
                detailFragment = detailFactory.createAvodFragment(avodVideo, false);
            } else if (bundle.getParcelable("bundle_args_tvod") != null) {
                detailFragment = TvodDetailsFragment.newInstance((TvodFilm) bundle.getParcelable("bundle_args_tvod"));
            }
        }

        if (detailFragment == null) {
            // No usable extras, so the activity closes without showing a screen.
            finish();
        } else {
            // replace with the tag also reattaches a restored fragment to the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.details_container, detailFragment, "DETAIL_FRAGMENT_TAG")
                    .commit();
        }

        // The transition is postponed only when connected, and onDetailsReady resumes it; offline
        // it runs at once.
        if (featureProvider.isConnected()) {
            android.support.v4.app.ActivityCompat.postponeEnterTransition(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "DETAIL_FRAGMENT_TAG", detailFragment);
    }

    @OnClick(R.id.details_coordinator_layout)
    @Optional
    void goBack() {
        // Taps on the coordinator layout around the content act as Back; @Optional lets layouts
        // without it bind.
        onBackPressed();
    }

    @Override
    public void onConfigChanged() {
        // Result code 98 with no extras, then the return transition plays if one is set up.
        setResult(98);
        supportFinishAfterTransition();
    }

    @Override
    public void playWatchRequest(WatchRequest watchRequest) {
        Intent intent = new Intent();
        intent.putExtra("DETAILS_ACTIVITY_WATCH_REQUEST", watchRequest);
        // Code 99 carries the WatchRequest under DETAILS_ACTIVITY_WATCH_REQUEST.
        setResult(99, intent);
        supportFinishAfterTransition();
    }

    @Override
    public void onChannelProgramSelected(String cid, Long startTime) {
    }

    @Override
    public void onAvodSelected(AvodVideo avodVideo) {
    }

    @Override
    public void onOverlayClosed() {
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDetailsReady() {
        // sdkChecker guards startPostponedEnterTransition, which needs API 21.
        if (sdkChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            startPostponedEnterTransition();
        }
    }

    @Override
    public void onWatchIntent(WatchIntentParams watchIntentParams) {
        Intent intent = new Intent();
        intent.putExtra("WATCH_INTENT_PARAMS", watchIntentParams);
        // Code 97 carries the params under WATCH_INTENT_PARAMS.
        setResult(97, intent);
        supportFinishAfterTransition();
    }
}
