/*
 * Keeps a cached route list and the selected route in step with the support MediaRouter, and adds
 * a route provider for each set-top box the session service reports as active. ensureInitialized
 * lazily gets the router, builds a remote-playback selector, registers a discovery callback and
 * requests the receiver list. Each successful reply goes through ReceiversCallback, which updates
 * the tracked providers, restores the saved box and asks every provider to reconnect. Adding a
 * listener starts an active scan, a receiver poll when config allows, and a 25 s timeout back to
 * passive discovery. Every router event runs refreshRoutes, which notifies the RouteListeners.
 */
package com.lanvonex.mobile.cast;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.media.MediaRouter.ProviderInfo;
import android.support.v7.media.MediaRouter.RouteInfo;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.ReceiverInfo;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.ListReceiversResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.SetTopBoxRouteProvider;
import com.lanvonex.mobile.components.easycast.StbMediaSession;
import com.lanvonex.mobile.fragments.EasyCastDialogFragment;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Each provider built here registers this manager as its listener, so box removal, selection and
 * volume changes arrive in the overrides below.
 */
public class CastManager implements SetTopBoxRouteProvider.SetTopBoxListener {
	
	/**
	 * A route belongs to a set-top box when its id contains this class name as a substring; every
	 * "is cast" check in this class tests ids this way.
	 */
	public static final String CAST_PROVIDER_CLASS_NAME = SetTopBoxRouteProvider.class.getName();
	
	private static final String TAG = CastManager.class.getSimpleName();
	
	private final AppPreferences castPreferences;
	
	private final Context context;
	private final ResourceProvider stringValidator;
	private final SessionService receiverService;
	private final DelayedRunner periodicTimer;
	private final DelayedRunner scanTimer;
	private final SetTopBoxCastController deviceSelectionListener;
	private final SessionStore accountProvider;
	private final AndroidOsProvider capabilities;
	private final AppConfig castFeatures;
	private final CastRouteFilter routeHelper;
	private final MediaRouterProvider routerProvider;

	/**
	 * Null until ensureInitialized runs; fetchRoutes, selectRouteFromSettings and addNewBoxes use
	 * it directly, so an initializing call such as setScanning or isDefaultRouteSelected must come
	 * first.
	 */
	private MediaRouter mediaRouter;
	private MediaRouteSelector routeSelector;
	/**
	 * The one callback registered from here; stopScan removes and nulls it, and setScanning always
	 * puts a fresh one in its place.
	 */
	private RouteCallback routeCallback;
	private final boolean active = false;

	/**
	 * Copy-on-write, so a listener may add or remove listeners while a notification loop runs over
	 * the old snapshot; adding a listener twice keeps one entry.
	 */
	private Set<RouteListener> routeListeners = new CopyOnWriteArraySet<RouteListener>();

	private ReceiversCallback receiversCallback = new ReceiversCallback();

	/**
	 * Providers created at runtime for receivers, looked up by device id and dropped in
	 * removeSetTopBoxProviders.
	 */
	private Set<SetTopBoxRouteProvider> setTopBoxProviders = new HashSet<SetTopBoxRouteProvider>();

	/**
	 * Non-null only between attachMediaController and detachMediaController.
	 */
	private StbMediaSession mediaController;

	/**
	 * Cached selection, reconciled with the router's selection in refreshRoutes.
	 */
	private MediaRouter.RouteInfo selectedRoute = null;
	private List<MediaRouter.RouteInfo> routes = new ArrayList<MediaRouter.RouteInfo>();

	public CastManager(
			AppPreferences appPreferences,
			Context context,
			ResourceProvider resourceProvider,
			SessionService receiverService,
			DelayedRunner receiverPollTimer,
			DelayedRunner scanTimeoutTimer,
			SetTopBoxCastController deviceSelectionListener,
			SessionStore accountProvider,
			AndroidOsProvider capabilities,
			AppConfig castFeatures,
			CastRouteFilter routeHelper,
			MediaRouterProvider routerProvider
			) {
		castPreferences = appPreferences;
		this.context = context;
		this.stringValidator = resourceProvider;
		this.receiverService = receiverService;
		this.periodicTimer = receiverPollTimer;
		this.scanTimer = scanTimeoutTimer;
		this.deviceSelectionListener = deviceSelectionListener;
		this.accountProvider = accountProvider;
		this.capabilities = capabilities;
		this.castFeatures = castFeatures;
		this.routeHelper = routeHelper;
		this.routerProvider = routerProvider;
	}
	
	/**
	 * Initializes the router on first use, which also starts a receiver fetch, then tests the
	 * cached selection rather than the router's.
	 */
	boolean isCastRouteSelected() {
		if (mediaRouter == null) {
			ensureInitialized();
		}
		return selectedRoute != null && selectedRoute.getId().contains(CAST_PROVIDER_CLASS_NAME);
	}

	public boolean isSelectedRouteDefault() {
		return selectedRoute != null && selectedRoute.isDefault();
	}

	/**
	 * False when no id is saved or the saved id is not in the cached list.
	 */
	public boolean isSelectedDeviceListed() {
		return isRouteIdListed(castPreferences.getEasycastDeviceId());
	}

	public void showCastDialog(Context context) {
		EasyCastDialogFragment.newInstance().show(context);
		//query for devices which are already online
		receiverService.fetchReceivers(receiversCallback);
	}

	/**
	 * Uses the cached list from the last fetch or refresh; a saved id missing from it leaves the
	 * selection unchanged.
	 */
	void selectRouteFromSettings() {
		MediaRouter.RouteInfo routeInfo = findRouteById(routes, castPreferences.getEasycastDeviceId());
		if (routeInfo == null) {
			return;
		}
		// The cache is set before selectRoute because the router can call onRouteSelected, whose
		// refresh compares this cache with the router's selection.
		selectedRoute = routeInfo;
		mediaRouter.selectRoute(routeInfo);
	}

	/**
	 * The default route never counts as connecting, and any other route counts only while it is
	 * also selected.
	 */
	boolean isSelectedRouteConnecting() {
		if (selectedRoute == null) {
			return false;
		} else if (selectedRoute.isDefault()) {
			return false;
		} else {
			return selectedRoute.isConnecting() && selectedRoute.isSelected();
		}
	}

	void notifyListeners() {
		notifyRoutesChanged();
	}

	/**
	 * Routes the filter reports as cast devices are not saved at all; any other route's name and
	 * id replace the saved device.
	 */
	public void storeRouteInfo(MediaRouter.RouteInfo routeInfo) {
		if (routeHelper.isCastDevice(routeInfo)) {
			return;
		}

		castPreferences.setEasycastDeviceName(routeInfo.getName());
		castPreferences.setEasycastDeviceId(routeInfo.getId());

		// A route that is not a set-top box route clears the saved box url, user id, device id and
		// name.
		if (!isCastRoute(routeInfo)) {
			castPreferences.setEasycastSetTopBoxUrl(null);
			castPreferences.setEasycastSetTopBoxUserId(null);
			castPreferences.setEasycastSetTopBoxDeviceId(null);
			castPreferences.setEasycastSetTopBoxDeviceName(null);
		}
	}
	
	/**
	 * A null listener is ignored and starts no scan. Otherwise each call restarts an active scan
	 * and its 25 s timeout, which falls back to passive discovery.
	 */
	public void addRouteListener(RouteListener listener) {
		if (listener == null) {
			return;
		}
		
		// Always starts an active scan, even when a listener is already registered.
		setScanning(true);
		scanTimer.schedule(25000L, new ScanTimeoutTask());
		
		routeListeners.add(listener);
	}

	/**
	 * When the last listener leaves, the route callback is removed, so no scan or discovery
	 * remains requested from here.
	 */
	public void removeRouteListener(RouteListener listener) {
		routeListeners.remove(listener);
		if (routeListeners.isEmpty()) {
			stopScan();
		}
	}

	/**
	 * Each call swaps the callback: stopScan removes the old one, then a new one is added with the
	 * active-scan flag or the plain discovery flag.
	 */
	public void setScanning(boolean active) {
		AppLog.logDebug(TAG, (active ? "started" : "stopped") + " active scan for cast devices");
		if (mediaRouter == null) {
			ensureInitialized();
		}
		stopScan();
		routeCallback = new RouteCallback();
		mediaRouter.addCallback(routeSelector, routeCallback, active ? MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN : MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
		// With scanning disabled in config the receiver poll is neither started nor cancelled.
		if (!castFeatures.isScanEnabled()) {
			return;
		}
		if (active) {
			// The poll fires at once and then every 15 s, each tick fetching the receiver list;
			// passive mode cancels it.
			periodicTimer.scheduleRepeating(0L, 15000L,
					new ReceiverPollTask());
		} else {
			periodicTimer.cancel();
		}
	}

	public List<RouteInfo> fetchRoutes() {
		// Replaces the cache that the route getters and findRouteById read.
		routes = mediaRouter.getRoutes();
		return routes;
	}

	/**
	 * selects the default route unless it is already selected.
	 */
	public void selectDefaultRouteIfNeeded() {
		if (context == null) {
			return;
		}
		// isDefaultRouteSelected initializes the router if needed, so the call below has a router.
		if (!isDefaultRouteSelected()) {
			mediaRouter.selectRoute(mediaRouter.getDefaultRoute());
		}
	}

	@Override
	public void onSetTopBoxRouteRemoved(String deviceId) {
		AppLog.logDebug(TAG, "set top box disconnected " + (isSelectedRouteMatching(deviceId) ? "WHILE CASTING TO IT!" : "") + " - id: " + deviceId);
		deviceId.equals("FAKE_SET_TOP_BOX");
		// Listeners are told first; handleDisconnect must run before the provider is removed,
		// while the selected route id still carries this box's id.
		onSetTopBoxRouteUnselected(deviceId);
		handleDisconnect(deviceId);
		removeSetTopBoxProviders(deviceId);
	}

	@Override
	public void onSetTopBoxRouteSelected(String apiUrl, String deviceId, String deviceName, SetTopBoxRouteProvider provider) {
		// restoreSavedDevice later requires the url, user id and device id slots to be set and the
		// user id to equal the account's public id.
		castPreferences.setEasycastSetTopBoxUrl(apiUrl);
		castPreferences.setEasycastSetTopBoxUserId(deviceId);
		castPreferences.setEasycastSetTopBoxDeviceId(deviceName);
		notifyRoutesChanged();
	}
	
	@Override
	public void onSetTopBoxRouteUnselected(String deviceId) {
		// Unselecting any box stops the receiver poll.
		periodicTimer.cancel();
		
		notifyRoutesChanged();
	}
	
	@Override
	public void onVolumeChanged(int volume) {
		// Volume reports reach the media session only while one is attached.
		if (mediaController != null) {
			mediaController.applyVolume(volume);
		}
	}

	public boolean isDefaultRouteSelected() {
		if (mediaRouter == null) {
			ensureInitialized();
		}
		// A Bluetooth selection is mapped to the default route first, so it counts as default
		// selected.
		return getSelectedRouteOrDefault().getId().equals(mediaRouter.getDefaultRoute().getId());
	}

	public boolean hasActiveRoutes() {
		return routeHelper.containsCurrentRoute(routes);
	}
	
	/**
	 * Reads the saved id, not the router, so the answer holds after restart until storeRouteInfo
	 * saves another route.
	 */
	public boolean isSelectedDeviceCast() {
		String deviceId = castPreferences.getEasycastDeviceId();
		if (stringValidator.isNullOrEmpty(deviceId)) {
			return false;
		}
		return deviceId.contains(CAST_PROVIDER_CLASS_NAME);
	}	
	
	private boolean isSelectedRouteMatching(String deviceId) {
		String routeId = getSelectedRouteOrDefault().getId();
		// Both the provider class name and the device id must appear in the selected route id; a
		// Bluetooth selection maps to the default route and fails the first test.
		return routeId.contains(CAST_PROVIDER_CLASS_NAME) && routeId.contains(deviceId);
	}

	public String getSelectedDeviceName() {
		String name = castPreferences.getEasycastDeviceName();
		if (stringValidator.isNullOrEmpty(name)) {
			// An empty saved name falls back to the localized unknown-device string.
			return context.getResources().getString(R.string.easycast_device_name_unknown);
		} else {
			return name;
		}
	}
	
	public String getCastDeviceNames() {
		return routeHelper.getCurrentRouteDescription(routes);
	}

	public RouteInfo getFirstRoute() {
		if (routes == null) {
			return null;
		}

		return routeHelper.findActiveRoute(routes);
	}

	public boolean hasOtherRoutes() {
		List<RouteInfo> usableRoutes = routeHelper.filterUsableRoutes(routes);
		return usableRoutes.size() > 0;
	}

	public List<RouteInfo> getRoutes() {
		return routes;
	}

	public List<RouteInfo> getConnectedRoutes() {
		return routeHelper.getOtherRoutes(routes);
	}

	/**
	 * Exact id match, first hit wins; a null list or id yields null.
	 */
	private static MediaRouter.RouteInfo findRouteById(List<MediaRouter.RouteInfo> list, String id) {
		if (list == null || id == null) {
			return null;
		}
		for (MediaRouter.RouteInfo routeInfo : list) {
			if (routeInfo.getId().equals(id)) {
				return routeInfo;
			}
		}
		return null;
	}
	
	private boolean isRouteIdListed(String routeId) {
		if (routeId == null || routeId.isEmpty() || routes == null) {
			return false;
		}
		for (RouteInfo route : routes) {
			if (route.getId().equals(routeId)) {
				return true;
			}
		}
		return false;
	}
	
	private void refreshRoutes(MediaRouter router) {
		// The new list is cached before either notification, so both calls hand listeners the
		// refreshed routes.
		routes = router.getRoutes();
		// onRoutesRemoved goes out on every refresh; onRoutesAdded follows only when the cached
		// selection no longer matches the router's.
		notifyRoutesWillChange();

		if (this.selectedRoute == null || !isSelectedRoute(this.selectedRoute.getId())) {
			this.selectedRoute = getSelectedRouteOrDefault();
			notifyRoutesChanged();
		}
	}

	private MediaRouter.RouteInfo getSelectedRouteOrDefault() {
		MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute();
		// Bluetooth audio is treated as playback on the phone, so it is reported as the default
		// route.
		if (selectedRoute.isBluetooth()) {
			return mediaRouter.getDefaultRoute();
		} else {
			return selectedRoute;
		}
	}

	private boolean isSelectedRoute(String routeId) {
		// Before initialization no route counts as selected.
		if (mediaRouter == null) {
			return false;
		}
		if (stringValidator.isNullOrEmpty(routeId)) {
			return false;
		}

		return getSelectedRouteOrDefault().getId().equals(routeId);
	}

	/**
	 * Despite the listener method names, both notifiers pass the whole cached list, not a
	 * difference.
	 */
	private void notifyRoutesChanged() {
		for (RouteListener listener : routeListeners) {
			listener.onRoutesAdded(routes);
		}
	}

	private void notifyRoutesWillChange() {
		for (RouteListener listener : routeListeners) {
			listener.onRoutesRemoved(routes);
		}
	}
	
	/**
	 * Each step is guarded so repeat calls keep the router, selector and callback, but the
	 * receiver fetch runs on every call.
	 */
	private void ensureInitialized() {
		if (mediaRouter == null) {
			mediaRouter = routerProvider.getMediaRouter();
		}

		if (routeSelector == null) {
			// Only routes that support remote playback are discovered.
			routeSelector = new MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();
		}
		
		if (routeCallback == null) {
			routeCallback = new RouteCallback();
			mediaRouter.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
		}
		
		receiverService.fetchReceivers(receiversCallback);
	}
	
	private void stopScan() {
		// A no-op before initialization or after the callback is already removed.
		if (mediaRouter == null || routeCallback == null) {
			return;
		}
		mediaRouter.removeCallback(routeCallback);
		routeCallback = null;
	}	
	
	/**
	 * removes cast route provider if it's in the list of known providers
	 */
	private void removeSetTopBoxProviders(String deviceId) {
		// An explicit iterator lets matching entries be removed mid-loop; removing through the set
		// in a for-each would throw ConcurrentModificationException.
		Iterator<SetTopBoxRouteProvider> iterator = setTopBoxProviders.iterator();
		while (iterator.hasNext()) {
			SetTopBoxRouteProvider provider = iterator.next();
			if (provider != null && provider.getDeviceId() != null && provider.getDeviceId().equals(deviceId)) {
				AppLog.logDebug(TAG, "will remove set top box id " + provider.getDeviceId());
				if (mediaRouter != null) {
					// The provider leaves the router before its preselect flag is cleared and it
					// is dropped from tracking.
					mediaRouter.removeProvider(provider);
				}
				provider.preselect(false);
				iterator.remove();
			}
		}
	}

	/**
	 * Only providers flagged as playing are checked; a flagged one whose id now appears in the
	 * receiver list has the flag cleared, as restoreSavedDevice sets it for boxes rebuilt from
	 * preferences.
	 */
	public void markOrphanedBoxes(List<ReceiverInfo> receivers, Collection<SetTopBoxRouteProvider> providers) {
		for (SetTopBoxRouteProvider provider : providers) {
			if (provider != null && provider.isPlaybackStarted()) {		// if this provider is playing on set top box (now orphaned)
				AppLog.logWarning(TAG, "set top box id " + provider.getDeviceId() + " not found in ZAPI");
				if (containsReceiver(provider.getDeviceId(), receivers)) {
					AppLog.logDebug(TAG, "orphaned set top box id " + provider.getDeviceId() + " at " + provider.getApiName() + " from now on tracked in ZAPI");
					provider.setPlaybackStarted(false);
				}
			}
		}
	}
	
	/**
	 * A provider is flagged with preselect(true) when its id is missing or its first listed entry
	 * is not in state "active"; with a null list every provider is flagged.
	 */
	public void stopUnlistedBoxes(List<ReceiverInfo> receivers, Collection<SetTopBoxRouteProvider> providers) {
		for (SetTopBoxRouteProvider provider : providers) {
			if (!hasActiveReceiver(provider.getDeviceId(), receivers)) {	// stop all set top boxes that are no longer listed as active after this update
				AppLog.logDebug(TAG, "will signal to stop set top box provider id " + provider.getDeviceId() + " at " + provider.getApiName());
				provider.preselect(true);
			}
		}
	}

	/**
	 * A receiver gets a provider only if its id and url are non-empty, its first entry with that
	 * id is "active" and no tracked provider has that id.
	 */
	public void addNewBoxes(List<ReceiverInfo> receivers, Collection<SetTopBoxRouteProvider> providers) {
		if (receivers == null) {		// ensure we have the receiver list
			return;
		}
		
		for (ReceiverInfo receiver : receivers) {
			if (!stringValidator.isNullOrEmpty(receiver.getDeviceId()) && !stringValidator.isNullOrEmpty(receiver.getApiUrl())) {
				if (hasActiveReceiver(receiver.getDeviceId(), receivers) && !isSetTopBoxTracked(receiver.getDeviceId())) { // add new route, if set top box is new
					AppLog.logDebug(TAG, "adding new set top box id " + receiver.getDeviceId() + " at " + receiver.getApiUrl());
					SetTopBoxRouteProvider provider = new SetTopBoxRouteProvider(context, receiver.getApiUrl(), receiver.getDeviceId(), receiver.getDeviceName());
					// Registering this manager before adding to the router lets the provider
					// report selection and removal back here.
					provider.addListener(this);
					providers.add(provider);	// keep track of providers that we add dynamically
					mediaRouter.addProvider(provider);
				}
			}
		}
	}

	/**
	 * If media sessions are supported on this Android version and a cast route is selected,
	 * attaches a cast route volume controller to the activity.
	 */
	public void attachMediaController(Activity activity) { // attach a cast route volume controller
		// Any earlier session is released first, so at most one exists.
		detachMediaController(activity);
		
		// A cast route is selected at this point, so isSessionSupported demands API 23 here.
		if (isSessionSupported() && isCastRouteSelected()) {			// only enable for cast routes and supported API, else let the phone do its own thing
			// Null when no tracked provider's device id occurs in the route id; the session then
			// has no volume listener.
			SetTopBoxRouteProvider provider = findSetTopBoxForRoute(selectedRoute.getId());
			mediaController = new StbMediaSession(context);
			mediaController.setVolumeListener(provider);
			mediaController.setActive(true);
			try {
				MediaControllerCompat.setMediaController(activity, new MediaControllerCompat(activity, mediaController.getSessionToken()));
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public boolean isSessionSupported() {
		// Chooses API 23 for set-top box routes and API 21 otherwise, via the OS version provider.
		if (isCastRouteSelected()) {
			return capabilities.isAtLeast(23);	// Android 6.0+
		} else {
			return capabilities.isAtLeast(21);	// Android 5.0+
		}
	}
	
	/**
	 * Releases the cast volume controller, see {@link #attachMediaController(Activity)}.
	 */
	public void detachMediaController(Activity activity) {
		// Nothing to release when no session was attached; the activity's controller is left as
		// is.
		if (mediaController == null) {
			return;
		}
		mediaController.setActive(false);
		mediaController.setVolumeListener((SetTopBoxRouteProvider) null);
		mediaController.release();
		mediaController = null;
		MediaControllerCompat.setMediaController(activity, null); 	// detach controller from activity.
	}
	
	/**
	 * Rebuilds a provider for the box saved in preferences, marked as playing so markOrphanedBoxes
	 * can clear the flag once the box shows up in a receiver list.
	 */
	private void restoreSavedDevice() {
		String url = castPreferences.getEasycastSetTopBoxUrl();
		String userId = castPreferences.getEasycastSetTopBoxUserId();
		String deviceId = castPreferences.getEasycastSetTopBoxDeviceId();
		String deviceName = castPreferences.getEasycastSetTopBoxDeviceId();
		
		if (stringValidator.isNullOrEmpty(url) || stringValidator.isNullOrEmpty(userId) || stringValidator.isNullOrEmpty(deviceId)) {
			return;
		}
		
		// Only boxes saved under the current account's public id are restored, and not when one
		// with that id is tracked, such as one addNewBoxes just added.
		if (isPublicIdMatch(userId) && !isSetTopBoxTracked(deviceId)) {					// add new route, if set top box is new
			SetTopBoxRouteProvider provider = new SetTopBoxRouteProvider(context, url, deviceId, deviceName);
			provider.addListener(this);
			provider.setPlaybackStarted(true);
			setTopBoxProviders.add(provider);	// keep track of providers that we add dynamically
			mediaRouter.addProvider(provider);
		}
	}

	private void handleDisconnect(String deviceId) {
		// Falls back to the default route only when the removed box was the one selected.
		if (isSelectedRouteMatching(deviceId)) {
			selectDefaultRouteIfNeeded();
		}
	}

	private boolean isPublicIdMatch(String userId) {
		// A missing account or public id counts as no match.
		return accountProvider.getAccountInfo() != null && accountProvider.getAccountInfo().getPublicId() != null && accountProvider.getAccountInfo().getPublicId().equals(userId);
	}
	
	public boolean isCastRoute(RouteInfo routeInfo) {
		if (routeInfo == null) return false;
		
		return routeInfo.getId().contains(CAST_PROVIDER_CLASS_NAME);
	}

	/**
	 * The first entry with the id decides, and its state must equal "active" exactly; for entries
	 * ("a", "idle") then ("a", "active"), id "a" is not active.
	 */
	private static boolean hasActiveReceiver(String deviceId, List<ReceiverInfo> receivers) {
		if (!containsReceiver(deviceId, receivers)) {
			return false;
		}
		for (ReceiverInfo receiver : receivers) {
			if (receiver != null && deviceId.equals(receiver.getDeviceId())) {
				return "active".equals(receiver.getState());
			}
		}
		return false;
	}
	
	private static boolean containsReceiver(String deviceId, List<ReceiverInfo> receivers) {
		if (deviceId == null || deviceId.isEmpty() || receivers == null) {
			return false;
		}
		for (ReceiverInfo receiver : receivers) {
			if (receiver != null && deviceId.equals(receiver.getDeviceId())) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isSetTopBoxTracked(String receiverId) {
		return findSetTopBox(receiverId) != null;
	}
	
	private SetTopBoxRouteProvider findSetTopBox(String deviceId) {
		if (deviceId == null || deviceId.isEmpty() || setTopBoxProviders == null) {
			return null;
		}
		for (SetTopBoxRouteProvider provider : setTopBoxProviders) {
			if (provider != null && deviceId.equals(provider.getDeviceId())) {
				return provider;
			}
		}
		return null;
	}
	
	/**
	 * Matches by substring, returning the first tracked provider whose device id occurs anywhere
	 * in the route id.
	 */
	private SetTopBoxRouteProvider findSetTopBoxForRoute(String routeId) {
		if (routeId == null || routeId.isEmpty() || setTopBoxProviders == null) {
			return null;
		}
		
		for (SetTopBoxRouteProvider provider : setTopBoxProviders) {
			if (provider == null) continue;
			
			if (routeId.contains(provider.getDeviceId())) return provider;
		}
		
		return null;
	}
	
	/**
	 * Provider events this manager does not act on.
	 */
	@Override
	public void onPlaybackStarted() {
	}

	@Override
	public void onMediaEvent(MediaEvent mediaEvent) {
	}

	@Override
	public void onStatusChanged(ReceiverStatusEvent event) {
	}

	@Override
	public void onModeChanged(ReceiverStatusEvent event) {
	}

	/**
	 * Shared by the dialog, initialization and the poll, so every receiver reply runs the same
	 * reconciliation.
	 */
	private class ReceiversCallback implements ZapiCallback<ListReceiversResponse> {

		@Override
		public void onSuccess(ListReceiversResponse info) {
			// An unsuccessful reply leaves the tracked providers untouched.
			if (!info.isSuccess()) {
				return;
			}
			
			// 0. mark orphaned boxes as ZAPI tracked.
			markOrphanedBoxes(info.getReceivers(), setTopBoxProviders);
			
			// 1. Preselect for stop those which are from our account, but which are now stopped local-playback.
			stopUnlistedBoxes(info.getReceivers(), setTopBoxProviders);
			
			// 2. add providers for new set top boxes for casting. Skip if provider exists.
			addNewBoxes(info.getReceivers(), setTopBoxProviders);
			
			// Runs after addNewBoxes so a saved box already added from the list is not added
			// twice.
			restoreSavedDevice();

			// 3. Let each of the providers synchronize with their actual state.
			for (SetTopBoxRouteProvider stb : setTopBoxProviders) {
				// Every tracked provider reconnects, including ones added in this same reply.
				stb.reconnect();
			}				
		}

		@Override
		public void onError(ZapiException e) {
			// Failures are only logged; the next poll tick, if polling runs, retries.
			AppLog.logWarning(TAG, "Failed call to ZAPI: List Receivers");
		}
	}	
	
	/**
	 * Each override calls the base method and then refreshRoutes with the router that raised the
	 * event.
	 */
	private class RouteCallback extends MediaRouter.Callback {
		public RouteCallback() {
			super();
		}

		@Override
		public void onRouteSelected(MediaRouter router, RouteInfo route) {
			super.onRouteSelected(router, route);
			
			if (isCastRoute(route)) {
				// The controller gets the tracked provider for the route, which may be null when
				// no provider matches.
				deviceSelectionListener.attachController(findSetTopBoxForRoute(route.getId()));
			}
			
			refreshRoutes(router);
		}
		
		@Override
		public void onRouteUnselected(MediaRouter router, RouteInfo info) {
			super.onRouteUnselected(router, info);
			
			refreshRoutes(router);
		}

		@Override
		public void onRouteUnselected(MediaRouter router, RouteInfo info, int reason) {
			super.onRouteUnselected(router, info, reason);
			
			refreshRoutes(router);
		}

		@Override
		public void onRouteAdded(MediaRouter router, RouteInfo route) {
			super.onRouteAdded(router, route);
						
			refreshRoutes(router);
		}

		@Override
		public void onRouteRemoved(MediaRouter router, RouteInfo info) {
			super.onRouteRemoved(router, info);
			
			refreshRoutes(router);
		}

		@Override
		public void onRouteChanged(MediaRouter router, RouteInfo info) {
			super.onRouteChanged(router, info);
			
			refreshRoutes(router);

			// A change to the selected route always notifies onRoutesAdded, even when
			// refreshRoutes did not.
			if (info.isSelected()) {
				notifyRoutesChanged();
			}
		}

		@Override
		public void onRoutePresentationDisplayChanged(MediaRouter router, RouteInfo info) {
			super.onRoutePresentationDisplayChanged(router, info);

			refreshRoutes(router);
		}

		@Override
		public void onProviderAdded(MediaRouter router, ProviderInfo provider) {
			super.onProviderAdded(router, provider);

			refreshRoutes(router);
		}

		@Override
		public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {
			super.onProviderRemoved(router, provider);

			refreshRoutes(router);
		}

		@Override
		public void onProviderChanged(MediaRouter router, ProviderInfo provider) {
			super.onProviderChanged(router, provider);

			refreshRoutes(router);
		}
	}
	
	/**
	 * Fires 25 s after a listener is added and drops back to passive discovery, which also cancels
	 * the poll when scanning is enabled.
	 */
	private class ScanTimeoutTask implements DelayedRunner.Callback {

		@Override
		public void onTimeout() {
			setScanning(false);
		}
	}

	private class ReceiverPollTask implements DelayedRunner.Callback {
		
		@Override
		public void onTimeout() {
			if (receiverService != null) {
				receiverService.fetchReceivers(receiversCallback);
			}
		}
	}
	
	/**
	 * Both methods receive the full cached route list at the time of the event.
	 */
	public interface RouteListener {
		void onRoutesAdded(List<RouteInfo> routes);
		void onRoutesRemoved(List<RouteInfo> routes);
	}
}
