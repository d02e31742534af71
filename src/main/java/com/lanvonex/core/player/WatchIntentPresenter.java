/*
 * Turns watch requests into playback for an attached view. requestWatchIntent asks the
 * WatchIntentFactory to build an intent, then either resolves the created intent or maps a
 * validation error to a view call; playWatchIntent resolves a given intent directly. Legacy
 * intents go straight to WatchManager.startWatch, while others subscribe to WatchManager.watch on
 * the supplied schedulers and forward the PlayableInfo or ZapiException errors to the view. The
 * single disposable field holds the current subscription, and each view call first rechecks that a
 * view is attached.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.watchintent.ChannelUnavailableError;
import com.lanvonex.core.model.watchintent.HiQNeededError;
import com.lanvonex.core.model.watchintent.LegacyWatchIntent;
import com.lanvonex.core.model.watchintent.ValidationError;
import com.lanvonex.core.model.watchintent.ValidationResult;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntentCreated;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.model.watchintent.WatchIntentResult;
import com.lanvonex.core.model.watchintent.WifiNeededError;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiException;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

/**
 * Presenter to request a watch intent and then resolve the underlying watch request.
 */
public final class WatchIntentPresenter extends LifecyclePresenter<WatchIntentContract.View2> implements WatchIntentContract.Presenter {

    private final WatchManager watchService;
    private final WatchIntentFactory watchIntentFactory;
    private final ReactivePairSupplier subscribeScheduler;
    private final ReactiveSupplier observeScheduler;

    /**
     * Subscription from the latest non-legacy resolve; null until the first one, then disposed and
     * replaced on each later one.
     */
    private io.reactivex.disposables.Disposable disposable;

    public WatchIntentPresenter(final WatchManager watchService,
                                final WatchIntentFactory watchIntentFactory,
                                final ReactivePairSupplier subscribeScheduler,
                                final ReactiveSupplier observeScheduler) {
        super();
        this.watchService = watchService;
        this.watchIntentFactory = watchIntentFactory;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    public void playWatchIntent(final WatchIntent watchIntent) {
        resolveWatchIntent(watchIntent);
    }

    /**
     * Does nothing when no view is attached at call time. Results that are neither
     * WatchIntentCreated nor ValidationError are ignored, and because the callback may arrive
     * later, the paths it triggers check the view again.
     */
    public void requestWatchIntent(final WatchIntentParams watchIntentParams) {
        WatchIntentContract.View2 view = getView();
        if (view != null) {
            watchIntentFactory.createWatchIntent(watchIntentParams, new WatchIntentFactory.Listener() {
                @Override
                public void onWatchIntentResult(WatchIntentResult watchIntentResult) {
                    if (watchIntentResult instanceof WatchIntentCreated) {
                        resolveWatchIntent(((WatchIntentCreated) watchIntentResult).getWatchIntent());
                    } else if (watchIntentResult instanceof ValidationError) {
                        showValidationResult(((ValidationError) watchIntentResult).getValidationResult());
                    }
                }
            });
        }
    }

    /**
     * Validation results other than the three handled kinds produce no view call.
     */
    private void showValidationResult(ValidationResult validationResult) {
        if (validationResult instanceof HiQNeededError) {
            WatchIntentContract.View2 view = getView();
            if (view != null) {
                view.showHiQNeeded();
            }
        } else if (validationResult instanceof WifiNeededError) {
            WatchIntentContract.View2 view = getView();
            if (view != null) {
                view.showWifiNeeded();
            }
        } else if (validationResult instanceof ChannelUnavailableError) {
            WatchIntentContract.View2 view = getView();
            if (view != null) {
                view.showChannelUnavailable();
            }
        }
    }

    private void resolveWatchIntent(final WatchIntent watchIntent) {
        // Legacy intents are started through startWatch and return at once: no subscription is
        // made, the earlier disposable is left running, and the view gets no playable or error
        // from this path.
        if (watchIntent instanceof LegacyWatchIntent) {
            watchService.startWatch(((LegacyWatchIntent) watchIntent).getWatchRequest());
            return;
        }

        // Disposing the previous subscription first means only the most recent intent can deliver
        // a playable or an error; two quick calls leave only the second call's result.
        if (disposable != null) {
            disposable.dispose();
        }
        // Work runs on the primary scheduler from the pair supplier, and the view callbacks run on
        // the observe scheduler.
        disposable = watchService.watch(watchIntent)
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<PlayableInfo>() {
                    @Override
                    public void accept(PlayableInfo playable) {
                        WatchIntentContract.View2 view = getView();
                        if (view != null) {
                            view.showPlayable(playable);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * A ZapiException, or each ZapiException found inside a CompositeException, reaches the view.
     * Each one found triggers its own showError call, so one failure can show several errors.
     */
    private void showError(final Throwable throwable) {
        // Throwables that are neither ZapiException nor CompositeException, and non-Zapi members
        // of a composite, are dropped without a view call.
        WatchIntentContract.View2 view = getView();
        if (view != null && throwable instanceof ZapiException) {
            view.showError((ZapiException) throwable);
        } else if (view != null && throwable instanceof CompositeException) {
            List<Throwable> exceptions = ((CompositeException) throwable).getExceptions();
            if (exceptions != null) {
                for (Throwable t : exceptions) {
                    if (t instanceof ZapiException) {
                        view.showError((ZapiException) t);
                    }
                }
            }
        }
    }


}
