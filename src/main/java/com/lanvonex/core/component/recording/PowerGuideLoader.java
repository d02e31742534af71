/*
 * Fetches the power guide from the EPG repository asynchronously and keeps the latest result in a
 * field that callers read with getPowerGuide. load starts a subscription and dispose cancels it.
 * Until dispose is called, a result that arrives writes the field, whatever the caller is doing.
 */
package com.lanvonex.core.component.recording;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

public final class PowerGuideLoader {
    private final EpgRepository epgRepository;
    private final ReactivePairSupplier subscribeOnScheduler;
    private final ReactiveSupplier observeOnScheduler;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Null until a load succeeds; a failed load leaves whatever value was stored before.
     */
    private PowerGuide powerGuide;

    public PowerGuideLoader(EpgRepository epgRepository, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(epgRepository, "epgRepository");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(subscribeOnScheduler, "subscribeOnScheduler");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(observeOnScheduler, "observeOnScheduler");
        this.epgRepository = epgRepository;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
    }

    public final PowerGuide getPowerGuide() {
        return this.powerGuide;
    }

    public final void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
    }

    public final void load() {
        // A new load cancels the previous one, so dispose() cancels any load still in flight.
        // Errors go to IgnoreErrorConsumer and are dropped.
        dispose();
        // The repository call is subscribed on the primary scheduler of the pair supplier, and the
        // result is delivered on the observe scheduler, where the anonymous consumer stores it.
        this.disposable = this.epgRepository.getPowerGuide().subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
            @Override
            public final void accept(Object value) {
                this.storePowerGuide((PowerGuide) value);
            }

            public final void storePowerGuide(PowerGuide powerGuide) {
                PowerGuideLoader.this.setPowerGuide(powerGuide);
            }
        }), (io.reactivex.functions.Consumer) IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Cancels the current subscription but keeps the reference, so a later call disposes the same
     * subscription again.
     */
    public final void dispose() {
        io.reactivex.disposables.Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
    }
}
