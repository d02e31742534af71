/*
 * Drives a web-based program guide page from native data, sending every update as a "javascript:"
 * string through the view's evaluateJs. Channel data from the favorite channel loader sets the
 * channel JSON, and that JSON gates every power guide request. The first power guide response then
 * initializes the page in one script, and later responses are merged into it. Recording markers
 * from the recording loader and the local recording stream are pushed only after that
 * initialization and while the presenter is active. A day picker whose labels map to midnight
 * timestamps is kept in step with the page's scroll position in both directions.
 */
package com.lanvonex.mobile.components.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.quickline.player.R;
import com.lanvonex.core.component.localrecording.LocalRecordingRepository;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.deeplink.DeepLinkHandler;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.loader.RecordingLoaderBase;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.EpgTimeblock;
import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ColorFormatter;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.UriResolver;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.ChannelsResponseV2;
import com.lanvonex.core.service.response.EpgResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelDataGroup;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the web-based program guide. It builds JavaScript calls for the page
 * ("lanvonexGuide.*") and passes them to the view through evaluateJs. It also keeps the day picker,
 * the channel list and the recording markers in step with that page.
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration", "OverlyCoupledClass", "OverlyComplexClass", "OverlyLongMethod", "OverlyLongMethod"})
public class GuidePresenter extends LifecyclePresenter<GuidePresenter.GuideView> implements FavoriteChannelLoader.ChannelListener, RecordingLoaderBase.RecordingListener {
    private static final String TAG = "b";

    private final java.text.DateFormat dateFormat;
    private final SessionStore sessionManager;
    private final Resources resources;
    private final SessionService recordingService;
    private final FavoriteChannelLoader channelStore;
    private final DensityConverter sizeConverter;
    private final ProgramHelper epgDayRange;
    private final ZapiService.ZapiServiceStarter zapiService;
    private final GsonProvider apiProvider;
    private final ChannelCursorExtractor channelJsonBuilder;
    private final UriResolver uriResolver;
    private final RecordingLoader recordingManager;
    private final DeepLinkHandler urlParser;
    private final ColorFormatter colorFormatter;
    private final ChannelLoader channelLoader;
    private final LocaleProvider localeProvider;
    private final LocalRecordingRepository localRecordingRepository;
    private final ReactivePairSupplier subscribeScheduler;
    private final ReactiveSupplier observeScheduler;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());
    // Day picker labels as formatted by dateFormat, in the same order as the indexes stored in
    // indexByTime; onItemSelected parses these strings back into dates.
    private ArrayList<String> dateLabels;
    // Maps the epoch second of each label's midnight to that label's index; stays null until
    // initDates runs with a view attached, and the selection methods do nothing while it is null.
    private TreeMap<Long, Integer> indexByTime = null;
    // Channel map taken from the last channel change; updateRecallState shows the guide only when
    // it holds entries.
    private Map<String, ChannelData> channelsById = null;
    // Program ids of local recordings, replaced in full on each emission of the local recording
    // stream.
    private Set<Long> localRecordingProgramIds = new HashSet<>();
    // Program ids of recordings from the recording loader; merged with the local ids before being
    // sent to the page.
    private Set<Long> pvrProgramIds = new HashSet<>();
    // Subset of recording program ids whose series is recorded; sent to the page as a second
    // array.
    private Set<Long> seriesRecordingIds = new HashSet<>();
    // Channel JSON last sent to the page; while null, requestPowerGuideAction returns early, so no
    // power guide is fetched before the first channel data arrives.
    private String channelIdsJson = null;
    // First power guide response after a page load or a channel change; null means the next
    // response must rebuild the page through initJavascript instead of being merged into it.
    private EpgResponse powerGuide = null;
    // Earliest and latest epoch seconds the guide may request, set by updateEpgRange; requests
    // wholly outside them become edge notifications.
    private long firstAvailableSecond;
    private long lastAvailableSecond;
    // Set by activate; while false, requestCurrentPowerGuide and updatePvrPrograms do nothing.
    private boolean active;
    private boolean favoritesOnly;
    // Day picker index the presenter last chose; null until selectTime runs with indexByTime
    // present.
    private Integer selectedIndex = null;
    // Set just before the presenter changes the picker itself, so the echoed onItemSelected
    // callback is dropped once.
    private boolean ignoreNextSelection = false;
    // True only after initJavascript has sent the init script; recording markers wait for it.
    private boolean javascriptReady = false;
    private Disposable recordingSubscription;
    // Channel total from the last accepted channel change, compared together with the JSON to
    // detect real changes.
    private int channelCount = 0;
    private final ProgramRecordingActions pvrRecordingChecker;

    public GuidePresenter(
            SessionStore sessionStore,
            Resources resources,
            SessionService recordingService,
            FavoriteChannelLoader channelStore,
            DensityConverter sizeConverter,
            ProgramHelper epgDayRange,
            ZapiService.ZapiServiceStarter zapiService,
            GsonProvider apiProvider,
            ChannelCursorExtractor channelJsonBuilder,
            UriResolver uriResolver,
            RecordingLoader recordingManager,
            DeepLinkHandler urlParser,
            ColorFormatter colorFormatter,
            ChannelLoader channelLoader,
            ProgramRecordingActions pvrRecordingChecker,
            LocaleProvider localeProvider,
            LocalRecordingRepository localRecordingRepository,
            ReactivePairSupplier subscribeScheduler,
            ReactiveSupplier observeScheduler
    ) {
        this.sessionManager = sessionStore;
        this.resources = resources;
        this.recordingService = recordingService;
        this.channelStore = channelStore;
        this.sizeConverter = sizeConverter;
        this.epgDayRange = epgDayRange;
        this.zapiService = zapiService;
        this.apiProvider = apiProvider;
        this.channelJsonBuilder = channelJsonBuilder;
        this.uriResolver = uriResolver;
        this.recordingManager = recordingManager;
        this.urlParser = urlParser;
        this.colorFormatter = colorFormatter;
        this.channelLoader = channelLoader;
        this.pvrRecordingChecker = pvrRecordingChecker;
        this.localeProvider = localeProvider;
        // The shared date format is used both to build and to parse day labels; initDates sets its
        // time zone to the device's.
        this.dateFormat = localeProvider.getDateFormat();
        this.localRecordingRepository = localRecordingRepository;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;

        // Configured once here, before handleUrl uses the parser to classify links and build
        // program URIs.
        urlParser.setDeepLinkHost("lanvonex.com");
        urlParser.setDeepLinkScheme("lanvonex");
    }

    public void setFavoritesOnly(boolean favoritesOnly) {
        this.favoritesOnly = favoritesOnly;
    }

    // Resets readiness flags, builds the day labels and selects today, fixes the allowed time
    // range, then loads the page.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        javascriptReady = false;
        active = false;

        // initDates must run before selectTime, which needs indexByTime to pick an index.
        initDates();
        selectTime(Calendar.getInstance().getTimeInMillis());

        updateEpgRange();
        channelLoader.start();
        loadGuidePage();
        channelLoader.stop();
    }

    // Reloads the page when the channel loader asks for it, then attaches both loaders and the
    // local recording stream.
    @Override
    public void onStart() {
        super.onStart();

        AppLog.logDebug(TAG, "GUIDE onStart: initializing channel loader");

        if (this.channelLoader.needsReload()) {
            loadGuidePage();
            this.channelLoader.start();
            this.channelLoader.stop();
        }

        // Listeners are added first, then current data is pushed right away when present, and only
        // then are reloads started, so the page shows cached markers and channels without waiting.
        this.recordingManager.addListener(this);
        if (this.recordingManager.getCount() > 0) {
            updateRecordings(new ArrayList<>(this.recordingManager.getRecordings()));
        }
        this.recordingManager.reload();
        this.channelStore.addListener(this);
        if (!this.channelStore.getAllChannels().isEmpty()) {
            onChanged(channelStore);
        }
        this.channelStore.reload();

        // Restarts the local recording subscription on every start; onStop disposes it.
        subscribeLocalRecordings();
    }

    // Clearing powerGuide makes the next response run the full initJavascript on the freshly
    // loaded page.
    private void loadGuidePage() {
        powerGuide = null;
        getView().evaluateJs("file:///android_asset/index.html");
    }

    // Asks the recording service for a fresh playlist only for a logged-in session eligible for
    // recordings, then refreshes which guide view is shown.
    @Override
    public void onPause() {
        super.onPause();

        SessionInfo session = sessionManager.getSession();
        if (session != null && session.isLoggedin() && session.isRecordingEligible()) {
            recordingService.fetchPlaylist(null);
        }

        updateRecallState();
    }

    // Detaches both loader listeners and ends the local recording subscription, mirroring what
    // onStart set up.
    @Override
    public void onStop() {
        super.onStop();

        this.channelStore.removeListener(this);
        this.recordingManager.removeListener(this);
        this.channelLoader.stop();

        if (recordingSubscription != null) {
            recordingSubscription.dispose();
        }
    }

    // Only the power guide broadcast is handled; any other action, a missing view, or missing
    // extras is ignored.
    @Override
    public void handleIntent(final Intent intent) {
        super.handleIntent(intent);

        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();

        if (getView() == null || action == null || extras == null) {
            return;
        }

        switch (action) {
            case "com.lanvonex.player.service.event.POWER_GUIDE_JSON":
                handlePowerGuideResponse((EpgResponse) extras.getParcelable("com.lanvonex.player.service.extra.POWER_GUIDE_JSON"));
                break;
            default:
                break;
        }
    }

    // A program link is rebuilt into a program URI from its "cid" query parameter and a start time
    // read from the last path segment; a live link opens the channel named by its last path
    // segment after preparing playback.
    void handleUrl(String url) {
        //handle url
        GuidePresenter.GuideView view = getView();
        if (view == null) {
            return;
        }

        if (urlParser.isProgramLink(url)) {
            Uri link = uriResolver.resolve(url).getUri();
            String channelId = link.getQueryParameter("cid");
            // Long.parseLong throws NumberFormatException when the last segment is not a number or
            // is absent.
            long startTime = Long.parseLong(link.getLastPathSegment());
            Uri uri = urlParser.buildProgramUri(channelId, startTime);
            getView().openUri(uri, Tracking.Screen.GUIDE);
        } else if (urlParser.isLiveLink(url)) {
            view.prepareForPlayback();
            view.openChannel(uriResolver.resolve(url).getUri().getLastPathSegment(), Tracking.Screen.GUIDE);
        }
    }

    // The flag must be set before the call, because requestCurrentPowerGuide returns at once while
    // inactive.
    void activate() {
        active = true;
        requestCurrentPowerGuide();
    }

    // Sends one script that sets theme, fonts, texts, recall limits, channels and the first power
    // guide block, then calls init and updateSize; this order places all options and data before
    // init. Expects powerGuide to be set, which handlePowerGuideResponse does just before calling
    // it.
    private void initJavascript() {
        Locale locale = localeProvider.getLocale();

        final String c0 = colorToJs(R.color.nuance0);
        final String c10 = colorToJs(R.color.nuance10);
        final String c20 = colorToJs(R.color.nuance20);
        final String c30 = colorToJs(R.color.nuance30);
        final String c40 = colorToJs(R.color.nuance40);
        final String c70 = colorToJs(R.color.nuance70);
        final String c80 = colorToJs(R.color.nuance80);
        final String c90 = colorToJs(R.color.nuance90);
        final String c100 = colorToJs(R.color.nuance100);
        final String b100 = colorToJs(R.color.b100);
        final String b100gstart = colorToJs(R.color.b100g_start);
        final String b100gend = colorToJs(R.color.b100g_end);
        final String b200 = colorToJs(R.color.b200);
        final String s100 = colorToJs(R.color.s100);
        final String s200 = colorToJs(R.color.s200);
        final String s300 = colorToJs(R.color.s300);
        final String s400 = colorToJs(R.color.s400);

        final int sizeXsp = scaledTextSize(R.dimen.text_size_xs);
        final int sizeSp = scaledTextSize(R.dimen.text_size_s);
        final int sizeMp = scaledTextSize(R.dimen.text_size_m);
        final int sizeLp = scaledTextSize(R.dimen.text_size_l);
        final int sizeXLp = scaledTextSize(R.dimen.text_size_xl);

        // Free text is wrapped with JSONObject.quote so quotes or backslashes in translations stay
        // valid inside the JavaScript literal.
        final String txtFav = resources.getString(R.string.favorites);
        final String txtNoInfo = resources.getString(R.string.program_info_not_available);
        final String pixelsPerMinute = Integer.toString(resources.getInteger(R.integer.guide_pixel_per_minute));
        final String lang = locale.getLanguage();
        final String country = locale.getCountry();
        final String recallEligible = recallEligibleJs();
        final String recallSeconds = recallSecondsJs();
        final String recallStartTime = recallStartTimeJs();

        final String channelJsonArray = channelIdsJson;
        final long fromTime = powerGuide.getStart();
        final long toTime = powerGuide.getEnd();
        final String json = powerGuide.getJson();

        getView().evaluateJs("javascript:"
                + "lanvonexGuide.setOptions({ "
                + "colors: {"
                + "C0:" + c0 + ","
                + "C10:" + c10 + ","
                + "C20:" + c20 + ","
                + "C30:" + c30 + ","
                + "C40:" + c40 + ","
                + "C70:" + c70 + ","
                + "C80:" + c80 + ","
                + "C90:" + c90 + ","
                + "C100:" + c100 + ","
                + "B100:" + b100 + ","
                + "B100G: "
                + "{start:" + b100gstart + ","
                + "end:" + b100gend + "},"
                + "B200:" + b200 + ","
                + "S100:" + s100 + ","
                + "S200:" + s200 + ","
                + "S300:" + s300 + ","
                + "S400:" + s400 + ""
                + "},"
                + "typography: {"
                + "fontFamily: 'Appfont, \"Helvetica Neue\", Helvetica, sans-serif',"
                + "xs:" + sizeXsp + ","
                + "s:" + sizeSp + ","
                + "m:" + sizeMp + ","
                + "l:" + sizeLp + ","
                + "xl:" + sizeXLp
                + "},"
                + "i18n: {"
                + "favorites: " + JSONObject.quote(txtFav) + ","
                + "no_info: " + JSONObject.quote(txtNoInfo)
                + "},"
                + "pixelsPerMinute: " + pixelsPerMinute + ", "
                + "disableGroups: " + false + ","
                + "enableShadow: " + true + ","
                + "locale: '" + lang + "-" + country + "'});"

                + "lanvonexGuide.setRecall(" + recallEligible + ", " + recallSeconds + ", " + recallStartTime + ");"
                + "lanvonexGuide.setChannels(" + channelJsonArray + ");"
                + "lanvonexGuide.setPowerGuide(" + fromTime + ", " + toTime + ", " + json + ");"
                + "lanvonexGuide.init();"
                + "lanvonexGuide.updateSize();");

        // Marked ready only after the script is sent, so the following updatePvrPrograms passes
        // its gate and the markers reach the initialized page.
        javascriptReady = true;
        AppLog.logDebug(TAG, "jsi: " + "INIT" + " initJavascript with block  from " + emptyTimestamp(powerGuide.getStart()) + " to " + emptyTimestamp(powerGuide.getEnd()));
        updatePvrPrograms();
    }

    // Wraps the formatted colour of a resource id in single quotes so it is inserted into the
    // script as a string literal.
    private String colorToJs(int color) {
        return "'" + colorFormatter.format(resources.getColor(color)) + "'";
    }

    // Converts a dimension resource from pixels to scaled units for the page's font sizes.
    private int scaledTextSize(int resource) {
        return sizeConverter.pxToSp(resources.getDimensionPixelSize(resource));
    }

    // Requests the block around the current time with reset set; unlike requestCurrentPowerGuide
    // it does not check the active flag or the allowed range.
    public void requestCurrentBlock() {
        Long start = EpgTimeblock.getBlockStart(Calendar.getInstance().getTimeInMillis());
        Long end = EpgTimeblock.getBlockEnd(Calendar.getInstance().getTimeInMillis());
        requestPowerGuideAction(start, end, true);
    }

    // Computes the block around now and routes it through requestPowerGuide, so the edge checks
    // apply.
    public void requestCurrentPowerGuide() {
        if (!active) {
            return;
        }
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        long start = EpgTimeblock.getBlockStart(currentTimeMillis);
        long end = EpgTimeblock.getBlockEnd(currentTimeMillis);
        AppLog.logDebug(TAG, "channel loader will request powerguide for " + start + " to " + end);
        requestPowerGuide(start, end);
    }

    // Shows loading, then classifies the block: ending before firstAvailableSecond tells the page
    // it hit the left edge; starting after lastAvailableSecond, the right edge; anything
    // overlapping the range is fetched without reset.
    public void requestPowerGuide(long fromTime, long toTime) {
        if (getView() == null) { // view did not initialize yet!
            return;
        }
        getView().showLoading();

        AppLog.logDebug(TAG, "jsi: " + " REQUEST" + " requestPowerGuide for block " + emptyTimestamp(fromTime) + " to " + emptyTimestamp(toTime));

        if (toTime < firstAvailableSecond) {
            AppLog.logDebug(TAG, "GUIDE setLeftEdge");
            notifyLeftEdge(fromTime, toTime);
        } else if (fromTime > lastAvailableSecond) {
            AppLog.logDebug(TAG, "GUIDE setRightEdge");
            notifyRightEdge(fromTime, toTime);
        } else {
            requestPowerGuideAction(fromTime, toTime, false);
        }
    }

    // Called with the page's visible time; maps toTime to a day index and moves the picker only
    // when that index changes, so repeated scroll reports within one day cause no picker updates.
    public void updateSelectedIndex(long fromTime, long toTime) {
        if (indexByTime == null || selectedIndex == null) {
            return;
        }
        long abs = toTime;
        int index = findIndexForTime(indexByTime, abs);
        if (index != selectedIndex) {
            selectedIndex = index;
            scrollToIndex(selectedIndex);
        }
    }

    // Turns a picker choice back into a time. The label is parsed, the current hour is applied,
    // and the year is corrected across the year boundary before the block at that time is
    // requested with reset.
    public void onItemSelected(int position) {
        AppLog.logDebug(TAG, "onItemSelected: " + position + ", " + Boolean.toString(ignoreNextSelection));

        // skip the callback caused by a selection set from scrollToIndex
        if (ignoreNextSelection) {
            ignoreNextSelection = false;
            return;
        }

        // Positions beyond the labels are ignored; dateLabels must already be built by initDates.
        if (position >= dateLabels.size()) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        try {
            cal = Calendar.getInstance();
            cal.setTime(dateFormat.parse(dateLabels.get(position)));
            // The day keeps the current hour, so choosing another day shows the same time of day.
            cal.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            int year = Calendar.getInstance().get(Calendar.YEAR);
            final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            final int selectedMonth = cal.get(Calendar.MONTH);
            // Example: in December, a January label belongs to next year, so year becomes
            // current+1; in January, a December label belongs to last year.
            if (currentMonth == Calendar.DECEMBER && selectedMonth == Calendar.JANUARY) {
                year++;
            } else if (currentMonth == Calendar.JANUARY && selectedMonth == Calendar.DECEMBER) {
                year--;
            }
            cal.set(Calendar.YEAR, year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Derived from the chosen day and hour; reset is passed so the page replaces its data
        // rather than merging.
        Long start = EpgTimeblock.getBlockStart(cal.getTimeInMillis());
        Long end = EpgTimeblock.getBlockEnd(cal.getTimeInMillis());
        requestPowerGuideAction(start, end, true);
    }

    @Override
    public void onChanged(FavoriteChannelLoader channelLoader) {
        GuidePresenter.GuideView view = getView();
        AppLog.logDebug(TAG, "dataChanged: " + (favoritesOnly ? "FAVORITES" : "ALL"));
        if (view == null) {
            return;
        }

        List<ChannelDataGroup> groups;
        if (this.favoritesOnly) {
            groups = channelLoader.getChannelGroups();
        } else {
            groups = channelLoader.getLoadedGroups();
        }

        int currChannelCount = 0;
        for (ChannelDataGroup group : groups) {
            currChannelCount += group.getChannelDataList().size();
        }

        // This runs before the count check, so an empty favorites list still shows the hint even
        // when the count is unchanged from the initial 0, and favorites that arrive hide it.
        if (favoritesOnly) {
            // display info to add favorites
            getView().showNoFavorites(currChannelCount == 0);
        }

        // Only a change in the channels rebuilds the channel JSON and restarts the page data.
        String currChannelIdsJson = this.channelJsonBuilder.buildJson(groups);
        if (channelCount == currChannelCount && currChannelIdsJson.equals(channelIdsJson)) {
            return;
        }

        // On a real change, powerGuide is cleared so the next response rebuilds the page with the
        // new channels, and the new JSON unblocks requestPowerGuideAction.
        channelCount = currChannelCount;

        channelsById = channelLoader.getChannelMap();
        powerGuide = null;
        channelIdsJson = currChannelIdsJson;
        this.updateRecallState();

        // Without activation, the request waits until activate is called.
        if (active) {
            requestCurrentPowerGuide();
        }
    }

    // Only the full recording list is used; the scheduled and series maps are not read here.
    @Override
    public void onRecordingsChanged(
            List<RecordingInfo> recordings,
            Map<Long, RecordingInfo> scheduledRecordings,
            Map<Long, RecordingInfo> renewingSeriesRecordings
    ) {
        updateRecordings(recordings);
    }

    // Subscribes only when the session allows local recordings. Any earlier subscription is
    // disposed first so two streams never write the same set.
    private void subscribeLocalRecordings() {
        if (!sessionManager.isLocalRecordingAllowed()) {
            return;
        }

        if (recordingSubscription != null) {
            recordingSubscription.dispose();
        }

        this.recordingSubscription =
                localRecordingRepository
                        .getLocalRecordings(true)
                        .subscribeOn(subscribeScheduler.fetchPrimary())
                        .observeOn(observeScheduler.fetch())
                        .subscribe(
                                new Consumer<List<LocalRecordingInfo>>() {
                                    // Each emission replaces the local id set rather than adding
                                    // to it, then pushes the merged markers to the page.
                                    public void handleLocalRecordings(List<LocalRecordingInfo> recordings) {
                                        localRecordingProgramIds.clear();
                                        for (LocalRecordingInfo r : recordings) {
                                            localRecordingProgramIds.add(r.getProgramId());
                                        }
                                        updatePvrPrograms();
                                    }

                                    @Override
                                    public void accept(List<LocalRecordingInfo> recordings) throws Exception {
                                        handleLocalRecordings(recordings);
                                    }
                                },

                                new Consumer<Throwable>() {
                                    // Errors are only logged; the stream ends and the previous
                                    // local ids stay in place until the next subscription.
                                    public void handleError(Throwable e) {
                                        AppLog.logError(TAG, "Problem loading local recordings", e);
                                    }

                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        handleError(e);
                                    }
                                }
                        );
    }

    // finds the date label index for a time in seconds
    int findIndexForTime(TreeMap<Long, Integer> indexByTime, long time) {
        int index;
        for (Long k : indexByTime.keySet()) {
            // found current indexByTime
            if (time <= k) {
                index = indexByTime.get(k) - 1 >= 0 ? indexByTime.get(k) - 1 : 0;
                return index;
            }
        }
        // after the last midnight: the last day
        AppLog.logDebug(TAG, "index of " + time + " is the last");
        return indexByTime.isEmpty() ? 0 : indexByTime.lastEntry().getValue();
    }

    // Converts milliseconds to seconds to match the keys of indexByTime, then stores and applies
    // the matching index.
    private void selectTime(long requestTimestamp) {
        long time = requestTimestamp / 1000;
        if (indexByTime != null) {
            int offset = findIndexForTime(indexByTime, time);
            selectedIndex = offset;
            scrollToIndex(offset);
        }
    }

    // Flags the next selection callback as self-caused only when the view's index actually
    // changes, since setting an equal index is not expected to echo back.
    private void scrollToIndex(int offset) {
        if (getView() == null) {
            return;
        }
        if (getView().getSelectedIndex() != offset) {
            ignoreNextSelection = true;
            getView().setSelectedIndex(offset);
        }
    }

    // Builds labels starting at midnight recallDays days ago, one per day. Example: recallDays 7
    // gives numberOfLabels 19, and the loop from 0 to 19 inclusive adds 20 labels and 20 midnight
    // keys in seconds.
    private void initDates() {
        if (getView() == null) { // view did not initialize yet!
            return;
        }
        Calendar cal = Calendar.getInstance();

        dateFormat.setTimeZone(cal.getTimeZone());
        int recallDays = epgDayRange.getRecallDays();
        int numberOfLabels = recallDays + 12;

        // load labels
        dateLabels = new ArrayList<>(numberOfLabels);
        TreeMap<Long, Integer> map = new TreeMap<>();
        // Hours, minutes and seconds are zeroed so each key is a day start, which findIndexForTime
        // relies on when comparing times with the keys.
        cal.add(Calendar.DAY_OF_YEAR, 0 - recallDays);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        for (int i = 0; i <= numberOfLabels; i++) {
            dateLabels.add(dateFormat.format(cal.getTime()));
            map.put(cal.getTimeInMillis() / 1000, i);
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        // convert and pass labels to view
        String[] labelArray = dateLabels.toArray(new String[dateLabels.size()]);
        indexByTime = map;
        getView().setDates(labelArray);
    }

    // The first response after a reset of powerGuide initializes the page; later ones are merged
    // through setJsPowerGuide using the response's own reset flag.
    private void handlePowerGuideResponse(EpgResponse epgResponse) {
        if (getView() == null || epgResponse == null) {
            return;
        }
        if (this.powerGuide == null) {
            this.powerGuide = epgResponse;
            initJavascript();
        } else {
            this.setJsPowerGuide(Long.toString(epgResponse.getStart()), Long.toString(epgResponse.getEnd()),
                    epgResponse.getJson(), epgResponse.isReset());
        }
        getView().refreshLayout();
    }


    // Tells the page that the requested block lies wholly before the allowed range; no data is
    // fetched.
    private void notifyLeftEdge(long fromTime, long toTime) {
        if (getView() == null) {
            return;
        }
        getView().evaluateJs("javascript:lanvonexGuide.reachedLeftEdge(" + fromTime + ", " + toTime + ");");
    }

    // Tells the page that the requested block lies wholly after the allowed range; no data is
    // fetched.
    private void notifyRightEdge(long fromTime, long toTime) {
        if (getView() == null) {
            return;
        }
        getView().evaluateJs("javascript:lanvonexGuide.reachedRightEdge(" + fromTime + ", " + toTime + ");");
    }

    // Sends program data only once channels are known. The reset flag adds a fourth argument
    // "true" to setPowerGuide.
    private void setJsPowerGuide(final String fromTime, final String toTime, final String programsJson, boolean reset) {
        if (getView() == null) {
            return;
        }
        if (channelIdsJson != null) {
            StringBuilder builder = new StringBuilder();

            builder.append("javascript:");
            // With blank program JSON, only the bare "javascript:" prefix is evaluated and no data
            // call is made.
            if (programsJson != null && !programsJson.trim().equals("")) {
                builder.append("lanvonexGuide.setPowerGuide(");
                builder.append(fromTime + ", " + toTime + ", ");
                builder.append(programsJson);
                if (reset) {
                    builder.append(", true");
                }
                builder.append(");");
            }

            getView().evaluateJs(builder.toString());

            AppLog.logDebug(TAG, "jsi: "
                    + (reset ? "RE" : "")
                    + "SET setJsPowerGuide from " + emptyTimestamp(Long.parseLong(fromTime))
                    + " to " + emptyTimestamp(Long.parseLong(toTime))
                    + " with json " + programsJson);
        }
        // Markers are re-sent after new program data so newly loaded programs show recording
        // state, but only when any recording ids are known.
        if (!pvrProgramIds.isEmpty() || !localRecordingProgramIds.isEmpty()) {
            updatePvrPrograms();
        }

    }

    // Merges PVR and local program ids into one array, so an id present in both appears once, and
    // sends it with the series ids; it does nothing until the page is initialized and the
    // presenter is active.
    private void updatePvrPrograms() {
        if (getView() == null || !active || !javascriptReady) {
            return;
        }
        Set<Long> allRecordings = new HashSet<>();
        allRecordings.addAll(pvrProgramIds);
        allRecordings.addAll(localRecordingProgramIds);
        JSONArray recordedPrograms = new JSONArray(allRecordings);
        JSONArray series = new JSONArray(seriesRecordingIds);

        final String jsonPrograms = recordedPrograms.toString();
        final String jsonSeries = series.toString();
        AppLog.logDebug(TAG, "jsi: " + " setJsPvrPrograms: " + jsonPrograms);
        getView().evaluateJs("javascript:lanvonexGuide.setPvrPrograms(" + jsonPrograms + "," + jsonSeries + ");");
    }

    // Sets the allowed range from recallDays back to 12 days ahead, both at the current hour with
    // minutes and seconds zeroed. Example at 14:35 with recallDays 7: first is 14:00:00 seven days
    // ago, and last is 14:00:00 twelve days ahead, both stored as epoch seconds.
    private void updateEpgRange() {
        Calendar firstCal = Calendar.getInstance();
        Calendar lastCal = Calendar.getInstance();

        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int recallDays = epgDayRange.getRecallDays();

        // A recall window of 0 still allows one day back.
        firstCal.add(Calendar.DAY_OF_YEAR, 0 - (recallDays == 0 ? 1 : recallDays));
        firstCal.set(Calendar.HOUR_OF_DAY, now);
        firstCal.set(Calendar.MINUTE, 0);
        firstCal.set(Calendar.SECOND, 0);
        firstAvailableSecond = firstCal.getTimeInMillis() / 1000;

        lastCal.add(Calendar.DAY_OF_YEAR, 12);
        lastCal.set(Calendar.HOUR_OF_DAY, now);
        lastCal.set(Calendar.MINUTE, 0);
        lastCal.set(Calendar.SECOND, 0);
        lastAvailableSecond = lastCal.getTimeInMillis() / 1000;

        AppLog.logDebug(TAG, "GUIDE setEpgRange" + " firstAvailableSecond=" + firstAvailableSecond + ", lastAvailableSecond=" + lastAvailableSecond);
    }

    // Parses the channel JSON with the Gson converter and collects channel ids in group order,
    // skipping null or blank ids; duplicate ids are kept.
    private List<String> loadChannelIds(String channelsJsonString) {
        List<String> ids = new ArrayList<>(64);
        ChannelsResponseV2 res = apiProvider.getJsonConverter().fromJson(channelsJsonString, ChannelsResponseV2.class);

        for (ChannelGroup g : res.getChannelGroupList()) {
            for (Channel c : g.getChannelList()) {
                if (c.getCid() != null && !c.getCid().trim().equals("")) {
                    ids.add(c.getCid());
                }
            }
        }
        return ids;
    }

    // Returns a JavaScript boolean literal; a missing session counts as not eligible.
    private String recallEligibleJs() {
        if (sessionManager != null
                && sessionManager.getSession() != null
                && sessionManager.getSession().isRecallEligible()) {
            return "true";
        }
        return "false";
    }

    // Negative recall seconds or a missing session become "0".
    private String recallSecondsJs() {
        if (sessionManager != null && sessionManager.getSession() != null) {
            int recallSeconds = sessionManager.getSession().getRecallSeconds();
            if (recallSeconds >= 0) {
                return Integer.toString(recallSeconds);
            }
        }
        return "0";
    }

    // Parses the session's recall start time to milliseconds and returns seconds; an empty value
    // or a negative result gives "0".
    private String recallStartTimeJs() {
        if (sessionManager != null && sessionManager.getSession() != null) {
            String recallStartTime = sessionManager.getSession().getRecallStartTime();
            if (!StringUtils.isEmpty(recallStartTime)) {
                Long timestamp = DateUtils.parseDateTime(recallStartTime);
                if (timestamp >= 0) {
                    return Long.toString(timestamp / 1000);
                }
            }
        }
        return "0";
    }

    // Rebuilds the PVR and series id sets from the full list. A null list clears both sets but
    // returns before pushing the change to the page.
    private void updateRecordings(List<RecordingInfo> recordings) {
        pvrProgramIds.clear();
        seriesRecordingIds.clear();
        if (recordings == null) {
            return;
        }
        for (RecordingInfo recording : recordings) {
            // Recordings without a positive program id cannot be matched to a guide entry and are
            // skipped.
            if (recording.getProgramId() <= 0) {
                continue;
            }
            pvrProgramIds.add(recording.getProgramId());
            // A series marker needs the recording to be eligible for series recording and the
            // checker to report its series as recorded.
            if (recording.isSeriesRecordingEligible() && pvrRecordingChecker.isSeriesRecorded(recording)) {
                seriesRecordingIds.add(recording.getProgramId());
            }
        }
        updatePvrPrograms();
    }

    // timestamps are not formatted in log output
    private String emptyTimestamp(long timestamp) {
        return "";
    }

    // Does nothing until channel JSON exists; otherwise it starts the power guide request for the
    // current channel ids, passing reset through.
    private void requestPowerGuideAction(long start, long end, boolean reset) {
        if (channelIdsJson == null) {
            return;
        }
        AppLog.logDebug(TAG, "jsi: starting action powerguide: " + emptyTimestamp(start) + " to " + emptyTimestamp(end) + " reset: " + reset);
        zapiService.startPowerGuideWithOptions(start, end, loadChannelIds(channelIdsJson), true, reset, false);
    }

    // Shows the guide view only once a non-empty channel map is known; otherwise the current view
    // state is kept.
    private void updateRecallState() {
        GuidePresenter.GuideView view = getView();
        if (view == null) {
            return;
        }

        if (channelsById != null && !channelsById.isEmpty()) {
            view.showPowerGuide();
        }
    }

    // Operations the presenter needs from the screen that hosts the guide page, the day picker and
    // the loading and empty-favorites states.
    interface GuideView {
        int getSelectedIndex();

        void setSelectedIndex(int i);

        void setDates(String[] labelArray);

        void prepareForPlayback();

        void showPowerGuide();

        void showLoading();

        void refreshLayout();

        void evaluateJs(String string);

        void openUri(Uri uri, Tracking.TrackingObject screen);

        void openChannel(String cid, Tracking.TrackingObject screen);

        void showNoFavorites(boolean shown);
    }


}
