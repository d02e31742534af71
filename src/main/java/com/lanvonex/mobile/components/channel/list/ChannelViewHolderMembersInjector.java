/*
 * Fills the presenter field of an already constructed ChannelViewHolder from a ChannelPresenter
 * provider; create is the static entry point.
 */
package com.lanvonex.mobile.components.channel.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelViewHolderMembersInjector implements MembersInjector<ChannelViewHolder> {
	private final Provider<ChannelPresenter> presenterProvider;

	public ChannelViewHolderMembersInjector(Provider<ChannelPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ChannelViewHolder> create(Provider<ChannelPresenter> presenterProvider) {
		return new ChannelViewHolderMembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(ChannelViewHolder instance) {
		// A null holder is rejected before the provider is asked.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each call asks the provider again, so two holders share a presenter only if the provider
		// returns the same instance.
		instance.presenter = presenterProvider.get();
	}
}
