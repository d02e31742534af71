package com.lanvonex.mobile.adpater;

/**
 * Every get() builds a new ChannelGridAdapter through createAdapter; no instance is kept.
 */
public final class ChannelGridAdapterProvider implements a.a.b_2<ChannelGridAdapter> {
	@Override
	public ChannelGridAdapter get() {
		return createAdapter();
	}

	/**
	 * Always true, so the constructor's null check never throws.
	 */
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	public ChannelGridAdapterProvider(a.b_2<ChannelGridAdapter> provider) {
		if (!assertionsOff && provider == null) {
			throw new AssertionError();
		}
		this.provider = provider;
	}

	public ChannelGridAdapter createAdapter() {
		return a.a.c.a(provider, new ChannelGridAdapter());
	}

	public static a.a.b_2<ChannelGridAdapter> create(a.b_2<ChannelGridAdapter> provider) {
		return new ChannelGridAdapterProvider(provider);
	}

	private final a.b_2<ChannelGridAdapter> provider;
}
