/*
 * Decides whether a set of watch parameters can be played. Only live parameters are checked: their
 * channel id is looked up through the FavoriteChannelLoader and the ChannelData is turned into a
 * ValidationResult. Recording and AVOD parameters always pass. One validate overload looks up the
 * channel synchronously and returns the result; the other does the lookup on the injected
 * schedulers and reports the outcome to a Listener, where a failed lookup becomes
 * ChannelUnavailableError.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelData;

import io.reactivex.functions.Consumer;

import kotlin.NoWhenBranchMatchedException;

public final class WatchIntentParamsValidator {

    public interface Listener {

        void onValidationResult(ValidationResult validationResult);
    }

    public WatchIntentParamsValidator(
        FavoriteChannelLoader channelsDataProvider,
        ReactivePairSupplier subscribeOnScheduler,
        ReactiveSupplier observeOnScheduler
    ) {
        this.channelsDataProvider = channelsDataProvider;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
    }

    public final FavoriteChannelLoader getChannelsDataProvider() {
        return channelsDataProvider;
    }

    public final ReactivePairSupplier getSubscribeOnScheduler() {
        return subscribeOnScheduler;
    }

    public final ReactiveSupplier getObserveOnScheduler() {
        return observeOnScheduler;
    }

    /**
     * Blocks on getChannelById for live parameters, so the caller's thread waits for the lookup.
     */
    public ValidationResult validate(WatchIntentParams watchIntentParams) {
        if (watchIntentParams instanceof LiveWatchIntentParams) {
            LiveWatchIntentParams liveWatchIntentParams = (LiveWatchIntentParams)watchIntentParams;
            return validateLive(liveWatchIntentParams);
        }

        if (watchIntentParams instanceof RecordingWatchIntentParams) {
            return Successful.INSTANCE;
        }

        if (watchIntentParams instanceof AvodWatchIntentParams) {
            return Successful.INSTANCE;
        }

        // Any WatchIntentParams subtype not handled above ends here, including null, which fails
        // every instanceof check.
        throw new NoWhenBranchMatchedException();
    }

    public void validate(WatchIntentParams watchIntentParams, Listener listener) {
        if (watchIntentParams instanceof LiveWatchIntentParams) {
            LiveWatchIntentParams liveWatchIntentParams = (LiveWatchIntentParams)watchIntentParams;
            validateLive(liveWatchIntentParams, listener);
            return;
        }

        // Unlike the synchronous overload, every non-live type, null included, is reported as
        // Successful instead of throwing.
        listener.onValidationResult(Successful.INSTANCE);
    }

    private ValidationResult validateLive(LiveWatchIntentParams liveWatchIntentParams) {
        String cid = liveWatchIntentParams.getCid();
        return createValidationResult(channelsDataProvider.getChannelById(cid));
    }

    private void validateLive(LiveWatchIntentParams liveWatchIntentParams, final Listener listener) {
        String cid = liveWatchIntentParams.getCid();
        // The subscription starts at once, and the returned Disposable is not kept, so the lookup
        // cannot be cancelled from this class.
        channelsDataProvider
            .getChannelSingle(cid)
            .subscribeOn(subscribeOnScheduler.fetchPrimary())
            .observeOn(observeOnScheduler.fetch())
            .subscribe(new Consumer<ChannelData>() {
                @Override
                public void accept(ChannelData channelData) {
                    listener.onValidationResult(createValidationResult(channelData));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Every error from the lookup is reported the same way as a missing channel,
                    // whatever the cause.
                    listener.onValidationResult(ChannelUnavailableError.INSTANCE);
                }
            });
    }

    /**
     * A null channel gives ChannelUnavailableError; with no available quality, available
     * connectivity gives WifiNeededError and no connectivity gives HiQNeededError; with quality
     * available the result is Successful whatever the connectivity.
     */
    private ValidationResult createValidationResult(ChannelData channelData) {
        boolean hqAvailable;
        boolean connectionAvailable;
        if (channelData == null) {
            return ChannelUnavailableError.INSTANCE;
        } else {
            hqAvailable = channelData.hasAvailableQuality();
            connectionAvailable = channelData.isConnectivityAvailable();
        }
        if (!hqAvailable && connectionAvailable) {
            return WifiNeededError.INSTANCE;
        }
        if (!hqAvailable && !connectionAvailable) {
            return HiQNeededError.INSTANCE;
        }
        return Successful.INSTANCE;
    }

    private final FavoriteChannelLoader channelsDataProvider;

    private final ReactivePairSupplier subscribeOnScheduler;

    private final ReactiveSupplier observeOnScheduler;
}
