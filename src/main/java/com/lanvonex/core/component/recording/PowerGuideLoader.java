package com.lanvonex.core.component.recording;

import com.lanvonex.core.epg.EpgRepository2;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

/**
 * Loads the power guide once per load() call and keeps the last emitted value for getPowerGuide().
 */
public final class PowerGuideLoader {
    private final EpgRepository2 epgRepository;
    private final ReactivePairSupplier subscribeOnScheduler;
    private final ReactiveSupplier observeOnScheduler;
    private io.reactivex.b.c disposable;
    private PowerGuide powerGuide;

    public PowerGuideLoader(EpgRepository2 epgRepository, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler) {
        kotlin.c.b.f.b(epgRepository, "epgRepository");
        kotlin.c.b.f.b(subscribeOnScheduler, "subscribeOnScheduler");
        kotlin.c.b.f.b(observeOnScheduler, "observeOnScheduler");
        this.epgRepository = epgRepository;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
    }

    /**
     * Null until a load has emitted; a failed load leaves the previous value in place.
     */
    public final PowerGuide getPowerGuide() {
        return this.powerGuide;
    }

    public final void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
    }

    public final void load() {
        // Only the newest subscription is kept, so dispose() cancels only the most recent load.
        // Errors go to IgnoreErrorConsumer and are dropped.
        this.disposable = this.epgRepository.getPowerGuide().b(this.subscribeOnScheduler.fetchPrimary()).a(this.observeOnScheduler.fetch()).a((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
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
     * Does nothing before the first load(). The stored power guide is not cleared.
     */
    public final void dispose() {
        io.reactivex.b.c currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.a();
        }
    }
}
