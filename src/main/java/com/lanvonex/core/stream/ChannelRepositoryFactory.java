package com.lanvonex.core.stream;

public final class ChannelRepositoryFactory implements a.a.b_2 {
  private static final boolean $assertionsOff;

  private final javax.a.a_2<android.content.ContentResolver> contentResolverProvider;

  private final javax.a.a_2<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider;

  private final javax.a.a_2<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider;

  @Override
  public Object get() {
    return provide();
  }

  static {
    // Always true, so none of the three providers is checked for null and null arguments are
    // stored as given.
    $assertionsOff = true;
  }

  public ChannelRepositoryFactory(
      javax.a.a_2<android.content.ContentResolver> contentResolverProvider,
      javax.a.a_2<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider,
      javax.a.a_2<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider) {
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
   * Each call builds a new repository from the providers' current values; nothing here keeps one
   * instance.
   */
  public ChannelRepository provide() {
      return new ChannelRepository(
      contentResolverProvider.get(), channelCursorExtractorProvider.get(), subscribeOnSchedulerProvider.get());
      }

  /**
   * Static entry point. It only calls the constructor, so the same unchecked arguments apply.
   */
  public static a.a.b_2<ChannelRepository> create(
      javax.a.a_2<android.content.ContentResolver> contentResolverProvider,
      javax.a.a_2<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider,
      javax.a.a_2<com.lanvonex.core.reactive.ReactivePairSupplier> subscribeOnSchedulerProvider) {
    return new ChannelRepositoryFactory(contentResolverProvider, channelCursorExtractorProvider, subscribeOnSchedulerProvider);
  }
}
