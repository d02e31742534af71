/*
 * Supplies ChannelRepository instances for injection. Its three providers, for the
 * ContentResolver, the ChannelCursorExtractor and the ReactivePairSupplier, are stored unresolved
 * and read only inside provide, which builds a new repository on every call.
 */
package com.lanvonex.core.stream;

public final class ChannelRepositoryFactory implements dagger.internal.Factory {
  private static final boolean $assertionsOff;

  private final javax.inject.Provider<android.content.ContentResolver> contentResolverProvider;

  private final javax.inject.Provider<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider;

  private final javax.inject.Provider<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider;

  /**
   * Untyped entry point from the factory interface that simply defers to provide.
   */
  @Override
  public Object get() {
    return provide();
  }

  static {
    // Set to true, so none of the constructor's null checks throws; a null provider is only
    // noticed when provide calls get on it.
    $assertionsOff = true;
  }

  public ChannelRepositoryFactory(
      javax.inject.Provider<android.content.ContentResolver> contentResolverProvider,
      javax.inject.Provider<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider,
      javax.inject.Provider<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider) {
      if (!$assertionsOff && contentResolverProvider == null) {
        throw new AssertionError();
      }
      this.contentResolverProvider = contentResolverProvider;
      if (!$assertionsOff && channelCursorExtractorProvider == null) {
        throw new AssertionError();
      }
      this.channelCursorExtractorProvider = channelCursorExtractorProvider;
      if (!$assertionsOff && subscribeOnSchedulerProvider == null) {
        throw new AssertionError();
      }
      this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
      }

  /**
   * Each call returns a separate ChannelRepository, built from the providers' current values in
   * constructor order.
   */
  public ChannelRepository provide() {
      return new ChannelRepository(
      contentResolverProvider.get(), channelCursorExtractorProvider.get(), subscribeOnSchedulerProvider.get());
      }

  /**
   * Static entry point that wraps the three providers without resolving them.
   */
  public static dagger.internal.Factory<ChannelRepository> create(
      javax.inject.Provider<android.content.ContentResolver> contentResolverProvider,
      javax.inject.Provider<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider,
      javax.inject.Provider<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider) {
    return new ChannelRepositoryFactory(contentResolverProvider, channelCursorExtractorProvider, subscribeOnSchedulerProvider);
  }
}
