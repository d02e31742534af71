/*
 * Runs backend requests on demand, one kind per intent action: the channel list, power guide
 * ranges, the catalog, four ad placements, recall activation, and reading or writing favorites.
 * ZapiServiceStarter builds an explicit intent carrying the action and its extras. onHandleIntent
 * compares the action against the same literal strings and calls the matching handler. Each
 * handler calls serviceProvider, stores results through channelStore, programListStore,
 * catalogStore, ChannelContentHelper or settings, and reports through sendEvent. Some handlers
 * start further work: a channel load queues a favorites fetch, a favorites update refetches
 * favorites, and a recall activation refetches the session. EPG update requests keep their last
 * loaded range in settings, so a range already covered is not fetched again.
 */
package com.lanvonex.core.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.ChannelProgramList;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ChannelContentHelper;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.CatalogResponse;
import com.lanvonex.core.service.response.ChannelsResponseV2;
import com.lanvonex.core.service.response.EpgResponse;
import com.lanvonex.core.service.response.FavoritesResponse;
import com.lanvonex.core.service.response.PowerGuideResponse;
import com.lanvonex.core.service.response.ZapiResponse;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class ZapiService extends BaseIntentService {

    private static final String TAG = "ZapiService";

    @Inject
    CatalogStore catalogStore;

    @Inject
    EpgRepository programListStore;

    @Inject
    ReactivePairSupplier sessionRepository;

    @Inject
    AppConfig coreComponent;

    @Inject
    AndroidOsProvider channelProvider;

    /**
     * Resolved through a Provider at the time of use; handleActionChannelsV2 uses it to queue a
     * favorites fetch after a successful channel load.
     */
    @Inject
    Provider<ZapiServiceStarter> launcherProvider;

    @Inject
    ChannelStore channelStore;

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    public ZapiService() {
        super(ZapiService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, and so is any action not listed below, without a log line or
        // an event.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.lanvonex.player.service.action.CHANNELS".equals(action)) {
                handleActionChannelsV2();
            } else if ("com.lanvonex.player.service.action.POWER_GUIDE".equals(action)) {
                // Missing extras fall back to defaults: START and END become 0, CID_LIST becomes
                // an empty list, and JSON, RESET and EPG_UPDATE become false. The JSON extra
                // arrives in the withoutJSON parameter.
                handleActionEpgJson(intent.getLongExtra("com.lanvonex.player.service.extra.START", 0),
                        intent.getLongExtra("com.lanvonex.player.service.extra.END", 0),
                        intent.hasExtra("com.lanvonex.player.service.extra.CID_LIST")
                                ? intent.getStringArrayListExtra("com.lanvonex.player.service.extra.CID_LIST")
                                : new ArrayList<String>(),
                        intent.getBooleanExtra("com.lanvonex.player.service.extra.JSON", false),
                        intent.getBooleanExtra("com.lanvonex.player.service.extra.RESET", false),
                        intent.getBooleanExtra("com.lanvonex.player.service.extra.EPG_UPDATE", false));
            } else if ("com.lanvonex.player.service.action.CATALOG".equals(action)) {
                AppLog.logDebug(TAG, "onHandleIntent() CATALOG");
                handleActionCatalog();
            } else if ("com.lanvonex.player.service.action.AD_INTERSTITIAL".equals(action)) {
                AppLog.logDebug(TAG, "onHandleIntent() AD_INTERSTITIAL");
                handleActionAdInterstitial();
            } else if ("com.lanvonex.player.service.action.AD_BANNER".equals(action)) {
                AppLog.logDebug(TAG, "onHandleIntent() AD_BANNER");
                handleActionAdBanner();
            } else if ("com.lanvonex.player.service.action.HIGHLIGHTS_PHONE".equals(action)) {
                AppLog.logDebug(TAG, "onHandleIntent() ACTION_AD_HIGHLIGHTS_PHONE");
                handleActionAdHighlightsPhone();
            } else if ("com.lanvonex.player.service.action.HIGHLIGHTS_TABLET".equals(action)) {
                AppLog.logDebug(TAG, "onHandleIntent() ACTION_AD_HIGHLIGHTS_TABLET");
                handleActionAdHighlightsTablet();
            } else if ("com.lanvonex.player.service.action.ACTIVATE_RECALL".equals(action)) {
                handleActionActivateRecall();
            } else if ("com.lanvonex.player.service.action.FAVORITES".equals(action)) {
                handleActionFavorites();
            } else if ("com.lanvonex.player.service.action.FAVORITES_UPDATE".equals(action)) {
                handleActionSetFavorites(
                        intent.getStringArrayListExtra("com.lanvonex.player.service.extra.FAVORITES"));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleActionChannelsV2() {
        AppLog.logDebug(TAG, "handleActionChannelV2");
        // The session is read afresh for every intent, so a changed power guide hash takes effect
        // with the next request.
        final SessionInfo session = sessionStore.getSession();
        final String powerGuideHash = session == null ? null : session.getPowerGuideHash();

        // A null session gives a null hash, and isEmpty then short-circuits before isLoggedin is
        // called on that session. Without a hash or a login, nothing is fetched and no event is
        // sent.
        if (!TextUtils.isEmpty(powerGuideHash) && session.isLoggedin()) {
            final ChannelsResponseV2 channelsResponse = serviceProvider.getChannels(powerGuideHash);
            if (channelsResponse != null && channelsResponse.isSuccess()) {
                AppLog.logDebug(TAG, "handleActionChannelV2: success");
                // The success event is sent before the timestamp is saved and the groups are
                // stored, so sending the event and storing the data are separate steps.
                sendEvent("com.lanvonex.player.service.event.CHANNEL_UPDATE",
                        "com.lanvonex.player.service.extra.SUCCESS", true);
                settings.setTimestampChannellistLoading(System.currentTimeMillis());

                List<ChannelGroup> groupList = channelsResponse.getChannelGroupList();
                channelStore.updateChannels(groupList);
                ChannelContentHelper.saveChannelGroups(this, groupList);
                // Each successful channel load queues a favorites fetch as a separate FAVORITES
                // intent.
                launcherProvider.get().startFavorites();
            } else if (!handleError("handleActionChannelV2", channelsResponse)) {
                sendEvent("com.lanvonex.player.service.event.CHANNEL_UPDATE",
                        "com.lanvonex.player.service.extra.ERROR", null);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void handleActionEpgJson(long startSec, long endSec, List<String> cidList,
                                     boolean withoutJSON, boolean resetVersion,
                                     boolean isEpgUpdate) {
        AppLog.logDebug(TAG, "handleActionEpgJson: " + startSec + ", " + endSec + ", "
                + cidList + ", " + resetVersion);
        final SessionInfo session = sessionStore.getSession();
        final String powerGuideHash = session == null ? null : session.getPowerGuideHash();

        // Without a power guide hash the request ends silently. Unlike the channel handler, this
        // one does not check login state.
        if (TextUtils.isEmpty(powerGuideHash)) {
            return;
        }

        // Both ends are converted to milliseconds for DateUtils and divided back to seconds. The
        // rounded values, not the raw extras, are what gets requested, compared below and
        // recorded.
        long roundStartSec = DateUtils.floorToHour(startSec * 1000) / 1000;
        long roundEndSec = DateUtils.ceilToHour(endSec * 1000) / 1000;

        if (isEpgUpdate) {
            // skip if the rounded range lies within the last loaded range
            long lastStartSec = settings.getEpgStart();
            long lastEndSec = settings.getEpgEnd();
            // A -1 in either setting means no range has been recorded yet. For example, with a
            // recorded range of 3600 to 10800, a rounded request of 7200 to 10800 lies inside it
            // and returns before any network call, while 7200 to 14400 goes ahead.
            if (lastStartSec != -1L && lastEndSec != -1L
                    && roundStartSec >= lastStartSec && roundEndSec <= lastEndSec) {
                AppLog.logDebug(TAG, "handleActionEpgJson: REPEATED UPDATE AVOIDED");
                return;
            }
        }

        final PowerGuideResponse programResponse =
                serviceProvider.getPowerGuide(roundStartSec, roundEndSec, cidList, powerGuideHash, true);
        if (programResponse != null && programResponse.isSuccess()) {
            // withoutJSON is true when the JSON extra was set. In that case the raw JSON, the
            // rounded range and the reset flag are broadcast before anything is stored.
            if (withoutJSON) {
                final String jsonString = programResponse.getJson();
                sendEvent("com.lanvonex.player.service.event.POWER_GUIDE_JSON",
                        "com.lanvonex.player.service.extra.POWER_GUIDE_JSON",
                        new EpgResponse(roundStartSec, roundEndSec, resetVersion, jsonString));
            }

            final List<ChannelProgramList> list = programResponse.getChannelProgramList();
            programListStore.saveProgramLists(list);

            // Only EPG update requests record their range, so ordinary power guide loads never
            // cause a later update to be skipped.
            if (isEpgUpdate) {
                settings.setEpgStart(roundStartSec);
                settings.setEpgEnd(roundEndSec);
            }

            // The same program lists go to both programListStore and channelStore. A failed
            // response leaves both stores and the recorded range unchanged.
            channelStore.updatePrograms(list);
        } else {
            // This branch sends no event of its own, whatever handleError returns.
            handleError("handleActionPowerGuide", programResponse);
        }
    }

    private void handleActionCatalog() {
        AppLog.logDebug(TAG, "handleActionCatalog");

        final CatalogResponse response = serviceProvider.getCatalog();
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionCatalog: success");
            catalogStore.save(response.getCatalogInfo());
        } else {
            // Only failure is announced; a successful catalog is saved without any event.
            sendEvent("com.lanvonex.player.service.event.CATALOG", "com.lanvonex.player.service.extra.ERROR", true);
        }
    }

    private void handleActionAdInterstitial() {
        AppLog.logDebug(TAG, "handleActionAdInterstitial");

        // Each ad handler follows the same pattern with its own placement string and event. On
        // success it sends the whole AdResponse under AD_INFO; otherwise, including a null
        // response, it sends ERROR set to true.
        final AdResponse response = serviceProvider.getAd("prestitial");
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionAdInterstitial: success");
            sendEvent("com.lanvonex.player.service.event.AD_INTERSTITIAL",
                    "com.lanvonex.player.service.extra.AD_INFO", response);
        } else {
            AppLog.logDebug(TAG, "handleActionAdInterstitial: error");
            sendEvent("com.lanvonex.player.service.event.AD_INTERSTITIAL",
                    "com.lanvonex.player.service.extra.ERROR", true);
        }
    }

    private void handleActionAdBanner() {
        AppLog.logDebug(TAG, "handleActionAdBanner");

        // Differs from the interstitial handler only in its placement string and event name.
        final AdResponse response = serviceProvider.getAd("mb");
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionAdBanner: success");
            sendEvent("com.lanvonex.player.service.event.AD_BANNER", "com.lanvonex.player.service.extra.AD_INFO", response);
        } else {
            AppLog.logDebug(TAG, "handleActionAdBanner: error");
            sendEvent("com.lanvonex.player.service.event.AD_BANNER", "com.lanvonex.player.service.extra.ERROR", true);
        }
    }

    private void handleActionAdHighlightsPhone() {
        AppLog.logDebug(TAG, "handleActionAdHighlightsPhone");

        final AdResponse response = serviceProvider.getAd("mobile-medrect");
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionAdHighlightsPhone: success");
            sendEvent("com.lanvonex.player.service.event.AD_HIGHLIGHTS_PHONE",
                    "com.lanvonex.player.service.extra.AD_INFO", response);
        } else {
            AppLog.logDebug(TAG, "handleActionAdHighlightsPhone: error");
            sendEvent("com.lanvonex.player.service.event.AD_HIGHLIGHTS_PHONE", "com.lanvonex.player.service.extra.ERROR",
                    true);
        }
    }

    private void handleActionAdHighlightsTablet() {
        AppLog.logDebug(TAG, "handleActionAdHighlightsTablet");

        final AdResponse response = serviceProvider.getAd("mobile-billboard");
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionAdHighlightsTablet: success");
            sendEvent("com.lanvonex.player.service.event.AD_HIGHLIGHTS_TABLET",
                    "com.lanvonex.player.service.extra.AD_INFO", response);
        } else {
            AppLog.logDebug(TAG, "handleActionAdHighlightsTablet: error");
            sendEvent("com.lanvonex.player.service.event.AD_HIGHLIGHTS_TABLET", "com.lanvonex.player.service.extra.ERROR",
                    true);
        }
    }

    private void handleActionActivateRecall() {
        // A null response sends nothing, and an unsuccessful one forwards its own error value.
        final ZapiResponse response = serviceProvider.activateRecall();
        if (response != null && response.isSuccess()) {
            AppLog.logDebug(TAG, "handleActionActivateRecall: success");
            sendEvent("com.lanvonex.player.service.event.ACTIVATE_RECALL",
                    "com.lanvonex.player.service.extra.ACTIVATE_RECALL", response);
            // The session is fetched again only after a successful activation, and only after the
            // success event has been sent.
            api.fetchSession(null);
        } else if (response != null) {
            AppLog.logDebug(TAG, "handleActionActivateRecall: error");
            sendEvent("com.lanvonex.player.service.event.ACTIVATE_RECALL", "com.lanvonex.player.service.extra.ERROR",
                    response.getError());
        }
    }

    private void handleActionFavorites() {
        AppLog.logDebug(TAG, "handleActionFavorites");

        final FavoritesResponse response = serviceProvider.getFavorites();
        if (response != null && response.isSuccess()) {
            // Favorites are only saved; a successful fetch sends no event.
            ChannelContentHelper.saveFavorites(this, response.getFavorites());
        } else if (!handleError("handleActionFavorites", response)) {
            sendEvent("com.lanvonex.player.service.event.FAVORITES_UPDATE_FAILED", null, null);
        }
    }

    private void handleActionSetFavorites(List<String> favorites) {
        AppLog.logDebug(TAG, "handleActionSetFavorites");

        final ZapiResponse response = serviceProvider.setFavorites(favorites);
        if (response != null && response.isSuccess()) {
            // The count in the success event is the size of the list that was sent, not of the
            // list the server stores.
            sendEvent("com.lanvonex.player.service.event.FAVORITES_SET_RESPONSE",
                    "com.lanvonex.player.service.extra.FAVORITES_COUNT", favorites.size());
            // After a successful update, the favorites are fetched and saved again within this
            // same call.
            handleActionFavorites();
        } else if (!handleError("handleActionSetFavorites", response)) {
            sendEvent("com.lanvonex.player.service.event.FAVORITES_SET_RESPONSE",
                    "com.lanvonex.player.service.extra.ERROR", true);
        }
    }

    /**
     * Turns each action into an explicit intent for ZapiService, started through
     * context.startService. The action and extra strings here must match, character for character,
     * those that onHandleIntent compares against.
     */
    public static class ZapiServiceStarter {

        private final Context context;

        public ZapiServiceStarter(Context context) {
            this.context = context;
        }

        public void startChannels() {
            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.CHANNELS");
            context.startService(intent);
        }

        /**
         * Loads from now to DateUtils.toServerEpochSeconds(now) with no channel filter and no JSON
         * broadcast. It is not an EPG update, so the loaded range is not recorded.
         */
        public void startPowerGuide() {
            long nowSec = DateUtils.nowEpochSeconds();
            long todayLastHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, todayLastHour,
                    null, false, null, false);
        }

        /**
         * Covers the same range as startPowerGuide. With isEpgUpdate true, the request may be
         * skipped as already loaded and, on success, records its range.
         */
        public void startEpgUpdate(boolean isEpgUpdate) {
            long nowSec = DateUtils.nowEpochSeconds();
            long todayLastHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, todayLastHour,
                    null, false, null, isEpgUpdate);
        }

        /**
         * Each range ends where the next begins, and each end is found by applying
         * toServerEpochSeconds to its start. All eight are EPG updates, so each success overwrites
         * the recorded start and end; the recorded range ends up as a single slice, not their
         * union.
         */
        public void startPowerGuideRange() {
            // eight consecutive time ranges, starting now
            long nowSec = DateUtils.nowEpochSeconds();
            long todayLastHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, todayLastHour,
                    null, false, null, true);

            nowSec = todayLastHour;
            long nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);

            nowSec = nextHour;
            nextHour = DateUtils.toServerEpochSeconds(nowSec);
            startPowerGuideWithOptions(nowSec, nextHour,
                    null, false, null, true);
        }

        /**
         * A null or empty cids list adds no CID_LIST extra, which the service reads as an empty
         * list. RESET is added only when json is true; otherwise the service reads it as false.
         */
        public void startPowerGuideWithOptions(long start, long end, List<String> cids,
                                               boolean json, Boolean reset,
                                               boolean isEpgUpdate) {
            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.POWER_GUIDE");
            intent.putExtra("com.lanvonex.player.service.extra.START", start);
            intent.putExtra("com.lanvonex.player.service.extra.END", end);
            if (cids != null && !cids.isEmpty()) {
                // Copied into a new ArrayList, a Serializable type that putExtra accepts, so later
                // changes to the caller's list do not alter the intent.
                intent.putExtra("com.lanvonex.player.service.extra.CID_LIST", new ArrayList<>(cids));
            }
            intent.putExtra("com.lanvonex.player.service.extra.JSON", json);

            if (json) {
                intent.putExtra("com.lanvonex.player.service.extra.RESET", reset);
            }
            intent.putExtra("com.lanvonex.player.service.extra.EPG_UPDATE", isEpgUpdate);

            context.startService(intent);
        }

        public void startCatalog() {
            AppLog.logDebug(TAG, "start action catalog()");

            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.CATALOG");
            context.startService(intent);
        }

        public void startAdInterstitial() {
            AppLog.logDebug(TAG, "start action adInterstitial()");

            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.AD_INTERSTITIAL");
            context.startService(intent);
        }

        public void startAdBanner() {
            AppLog.logDebug(TAG, "start action adBanner()");

            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.AD_BANNER");
            context.startService(intent);
        }

        public void startAdHighlightsPhone() {
            AppLog.logDebug(TAG, "starta action adHighlightsPhone()");

            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.HIGHLIGHTS_PHONE");
            context.startService(intent);
        }

        public void startAdHighlightsTablet() {
            AppLog.logDebug(TAG, "start action adHighlightsTablet()");

            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.HIGHLIGHTS_TABLET");
            context.startService(intent);
        }

        public void startFavorites() {
            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.FAVORITES");
            context.startService(intent);
        }

        public void startSetFavorites(List<String> favoriteIds) {
            final Intent intent = createIntent(context);
            intent.setAction("com.lanvonex.player.service.action.FAVORITES_UPDATE");
            // favoriteIds must not be null, since it is copied into a new ArrayList.
            intent.putStringArrayListExtra("com.lanvonex.player.service.extra.FAVORITES", new ArrayList<>(favoriteIds));
            context.startService(intent);
        }

        /**
         * An explicit component intent, so the action is delivered only to ZapiService.
         */
        private Intent createIntent(final Context context) {
            return new Intent(context, ZapiService.class);
        }
    }
}
