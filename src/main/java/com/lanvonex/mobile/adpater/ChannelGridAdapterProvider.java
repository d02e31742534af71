/*
 * Dagger factory that builds a fresh ChannelGridAdapter on each get() and runs it through the
 * members injector given at construction, so every caller receives its own injected instance.
 */
package com.lanvonex.mobile.adpater;

public final class ChannelGridAdapterProvider implements dagger.internal.Factory<ChannelGridAdapter> {
	@Override
	public ChannelGridAdapter get() {
		return createAdapter();
	}

	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	public ChannelGridAdapterProvider(dagger.MembersInjector<ChannelGridAdapter> provider) {
		if (!assertionsOff && provider == null) {
			throw new AssertionError();
		}
		this.provider = provider;
	}

	/**
	 * Uses the adapter's package-private constructor, then lets the injector fill its injected
	 * members before returning it.
	 */
	public ChannelGridAdapter createAdapter() {
		return dagger.internal.MembersInjectors.injectMembers(provider, new ChannelGridAdapter());
	}

	public static dagger.internal.Factory<ChannelGridAdapter> create(dagger.MembersInjector<ChannelGridAdapter> provider) {
		return new ChannelGridAdapterProvider(provider);
	}

	private final dagger.MembersInjector<ChannelGridAdapter> provider;
}
