/*
 * Runs one TV input session that turns a tune request for a channel row into a live stream played
 * through the injected player. onTune marks video unavailable, mutes the player and starts
 * tuneToUri, which reads the channel row, resolves the channel and a watch intent, fetches the
 * playable on a background scheduler and hands its StreamInfo to handleStreamInfo. Two listeners
 * feed player events back to the framework: trackListener rebuilds the track list and switches the
 * surface and ad banner between full-screen and ad layout, while videoListener, attached to
 * whichever PlaybackController is current, maps playback states to video availability. The tracks
 * list and pendingTune are shared between these paths, and onRelease undoes the listener wiring.
 */
package com.lanvonex.core.tvinput;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.media.tv.TvInputService;
import android.media.tv.TvTrackInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.common.base.Optional;
import com.quickline.player.R;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.WatchIntentCreated;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentResult;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.player.StreamFormatListener;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(21)
public class TvInputSession extends TvInputService.Session implements com.lanvonex.core.player.api.PlayerView {
  private static final String logTag = "g";

  /**
   * Supplies the program guide used during a tune and receives requests for details of the program
   * now airing on the tuned channel.
   */
  public interface ProgramGuideListener {
    void fetchShowDetails(long programId, String channelId);

    PowerGuide getPowerGuide();
  }

  /**
   * Holds audio entries first, then subtitle entries, rebuilt on every track change; onSelectTrack
   * searches this list, so it only knows tracks from the latest rebuild.
   */
  private final List<TvTrackInfo> tracks = new LinkedList<>();

  PlayerView streamController;

  ZapiService.ZapiServiceStarter zapiService;

  ChannelStore channelResolver;

  ContentResolver contentResolver;

  LayoutInflater layoutInflater;

  WatchManager retrofitService;

  WatchIntentFactory watchIntentFactory;

  ReactivePairSupplier analyticsTracker;

  ReactiveSupplier scheduler;

  private final ProgramGuideListener callbacks;

  /**
   * Same object as streamController, seen through its StreamController type; it is assigned in the
   * constructor after the inject call.
   */
  private final StreamController streamingSession;

  private final int screenWidth;

  private final int screenHeight;

  private final int controlsHeight;

  /**
   * Left and right inset of the ad layout, derived in the constructor so that the shrunken area
   * keeps the screen's aspect ratio.
   */
  private final int adMarginLeft;

  // surface to render the stream to
  private Surface surface;

  // container for the ad ui
  private FrameLayout adUiContainer;

  // banner shown while an ad is playing
  private LinearLayout adBannerView;

  // subtitle view
  private SubtitleView subtitleView;

  // media playback controller, for tracks et al
  private PlaybackController playbackController;

  // holds an in-flight resource-resolution
  private Disposable pendingTune = null;

  @Override
  public FrameLayout getAdUiContainer() {
    return adUiContainer;
  }

  @Override
  public TextOutput getTextOutput() {
    return subtitleView;
  }

  @Override
  public Surface getSurface() {
    return surface;
  }

  /**
   * Only a Surface is offered, the one passed to onSetSurface; this session has no SurfaceView.
   */
  @Override
  public SurfaceView getSurfaceView() {
    return null;
  }

  @Override
  public StreamingListener getStreamingListener() {
    return trackListener;
  }

  @Override
  public StreamFormatListener getVideoFormatDebugOutput() {
    return null;
  }

  @Override
  public TextView getAdForcedSkip() {
    return null;
  }

  @Override
  public void onSetCaptionEnabled(boolean b) {}

  // reports video availability of the current playback
  private final PlaybackListener videoListener =
      new PlaybackListener() {

        @Override
        public void onPlaybackPaused() {}

        @Override
        public void onStateChanged(int progress) {}

        // Buffering and seeking both report buffering, while error and end report an unknown
        // reason; only onPlay makes video available again.
        @Override
        public void onBuffering() {
          notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING);
        }

        @Override
        public void onPlay() {
          notifyVideoAvailable();
        }

        @Override
        public void onError() {
          notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
        }

        @Override
        public void onEnded() {
          notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
        }

        @Override
        public void onPrepared() {}

        @Override
        public void onRelease() {}

        @Override
        public void onSeek() {
          notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING);
        }
      };

  private final StreamingListener trackListener =
      new StreamingListener() {

        // Moves videoListener from the previous PlaybackController to the new one, so availability
        // and track lookups follow only the current controller; a null controller just detaches.
        @Override
        public void injectComponent(PlaybackController playbackController) {
          // unsubscribe from old stream
          if (TvInputSession.this.playbackController != null) {
            TvInputSession.this.playbackController.removeListener(videoListener);
          }
          // subscribe to new stream
          TvInputSession.this.playbackController = playbackController;
          if (TvInputSession.this.playbackController != null) {
            TvInputSession.this.playbackController.addListener(videoListener);
          }
        }

        @Override
        public void onStreamStarted() {}

        @Override
        public void onAvailableSpeeds(List<Float> list) {}

        @Override
        public void onTracksChanged() {
          // Cleared first so entries from the previous stream never linger; with no controller the
          // framework is told the list is empty.
          tracks.clear();
          if (playbackController != null) {
            addTracks(playbackController.getTracks(C.TRACK_TYPE_AUDIO), TvTrackInfo.TYPE_AUDIO);
            addTracks(playbackController.getTracks(C.TRACK_TYPE_TEXT), TvTrackInfo.TYPE_SUBTITLE);
          }
          notifyTracksChanged(tracks);
          // Reports the first audio track as selected, or null when the list has no audio track;
          // no subtitle is marked selected here.
          String audioTrackId = null;
          for (TvTrackInfo track : tracks) {
            if (track.getType() == TvTrackInfo.TYPE_AUDIO) {
              audioTrackId = track.getId();
              break;
            }
          }
          notifyTrackSelected(TvTrackInfo.TYPE_AUDIO, audioTrackId);
        }

        @Override
        public void onStreamPrepared() {
          // Video stays unavailable as buffering from preparation until videoListener sees onPlay.
          notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING);
        }

        @Override
        public void onAdsStarted() {
          // Ads shrink the surface and show the banner; onStreamReady restores the full-screen
          // layout and hides the banner.
          applyAdLayout(true);
        }

        @Override
        public void onStreamReady() {
          applyAdLayout(false);
        }

        @Override
        public void onStreamStopped() {}

        @Override
        public void onStreamError() {}

        @Override
        public void onStreamEnded() {}
      };

  public TvInputSession(Context context, ProgramGuideListener callbacks) {
    super(context);
    ((CoreApplication) context.getApplicationContext()).getComponent().inject(this);
    this.callbacks = callbacks;
    this.tracks.clear();

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    this.screenWidth = metrics.widthPixels;
    this.screenHeight = metrics.heightPixels;
    this.controlsHeight = context.getResources().getDimensionPixelSize(R.dimen.player_controls_height_in_ad);
    // Half of the width the screen loses when its height shrinks by controlsHeight at the same
    // aspect ratio. Example: 1920x1080 with controlsHeight 120 gives 120 / 1080 * 1920 / 2 =
    // 106.67, truncated to 106, which leaves a 1708x960 ad area.
    this.adMarginLeft = (int) (controlsHeight / (float) screenHeight * screenWidth / 2d);

    // Relies on the component inject call above having filled streamController; if it is still
    // null, the next line throws.
    this.streamingSession = streamController;
    this.streamingSession.addStreamingListener(this.trackListener);
    this.streamController.setTextListener(this);
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateOverlayView() {
    View overlayView = layoutInflater.inflate(R.layout.tif_overlay, null);
    this.adUiContainer = overlayView.findViewById(R.id.tif_overlay_aduicontainer);
    // Sized and offset to match the surface rectangle that applyAdLayout uses during ads: width
    // minus both insets, height minus the controls, shifted right by one inset.
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(this.screenWidth - this.adMarginLeft * 2, this.screenHeight - this.controlsHeight);
    frameParams.setMargins(this.adMarginLeft, 0, 0, 0);
    this.adUiContainer.setLayoutParams(frameParams);
    this.subtitleView = overlayView.findViewById(R.id.tif_subtitles);
    this.subtitleView.setUserDefaultStyle();
    this.subtitleView.setUserDefaultTextSize();
    this.adBannerView = overlayView.findViewById(R.id.tif_overlay_adbanner);
    return overlayView;
  }

  @Override
  public void onRelease() {
    AppLog.logDebug(logTag, "onRelease");
    // Release cancels a pending tune, stops the stream session and stops listening to it.
    if (pendingTune != null) {
      // Disposing stops a tune that has not delivered its result yet, so a released session never
      // reaches handleStreamInfo.
      pendingTune.dispose();
    }
    streamingSession.setMuted(true);
    // Both listeners are removed so later player events no longer call notify methods on this
    // released session.
    streamingSession.removeStreamingListener(trackListener);
    if (playbackController != null) {
      playbackController.removeListener(videoListener);
    }
  }

  @Override
  public boolean onSetSurface(Surface surface) {
    // Stored for getSurface, which hands it to the player; the framework may pass null here when
    // it withdraws the surface.
    this.surface = surface;
    return true;
  }

  /**
   * layoutSurface needs API 23, hence the narrower target on this method.
   */
  @TargetApi(23)
  private void applyAdLayout(boolean hasAd) {
    if (hasAd) {
      // The ad rectangle matches the ad container: for 1920x1080 with controlsHeight 120 it spans
      // from left 106 to right 1814 and from top 0 to bottom 960.
      layoutSurface(
          this.adMarginLeft,
          0,
          this.screenWidth - this.adMarginLeft,
          this.screenHeight - this.controlsHeight);
      // The banner is null until onCreateOverlayView has run, so the surface layout still changes
      // without it.
      if (this.adBannerView != null) {
        this.adBannerView.setVisibility(View.VISIBLE);
      }
    } else {
      layoutSurface(
          0,
          0,
          this.screenWidth,
          this.screenHeight);
      if (this.adBannerView != null) {
        this.adBannerView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onSetStreamVolume(float v) {
    streamController.setVolume(v);
  }

  @Override
  public boolean onTune(final Uri uri) {
    AppLog.logDebug(logTag, "onTune() " + uri.toString());
    // Reported before any work starts, so the screen shows tuning while the row is read and the
    // stream resolved; onTune returns at once and the result arrives asynchronously.
    notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING);
    streamingSession.setMuted(true);
    tuneToUri(uri);
    return true;
  }

  private void tuneToUri(final Uri uri) {
    // sync request on bg thread
    Single<Optional<PlayableInfo>> playableSingle =
        Single.create(
            new SingleOnSubscribe<Optional<PlayableInfo>>() {
              @Override
              public void subscribe(SingleEmitter<Optional<PlayableInfo>> emitter) {
                // Runs on the subscribe scheduler rather than the caller's thread, so this
                // blocking query and the later blocking watch call stay off the thread that called
                // onTune.
                Cursor cursor = contentResolver.query(uri, ChannelStore.PROJECTION, null, null, null);
                // if no cursor result, send a message and return early
                if (cursor == null || !cursor.moveToFirst()) {
                  // Every early exit in this method reports the failure itself before emitting
                  // absent, so the result consumer only has to act on a present value.
                  notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                  if (cursor != null) {
                    cursor.close();
                  }
                  // resolve with empty iff playable is missing
                  emitter.onSuccess(Optional.<PlayableInfo>absent());
                  return;
                }
                // provider data stored as a blob can't be resolved, so the channel is removed
                if (cursor.getType(cursor.getColumnIndex(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA)) == Cursor.FIELD_TYPE_BLOB) {
                  long rowId = cursor.getLong(cursor.getColumnIndex(TvContract.Channels._ID));
                  contentResolver.delete(TvContract.buildChannelUri(rowId), null, null);
                  notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                  cursor.close();
                  // resolve with empty iff playable is missing
                  emitter.onSuccess(Optional.<PlayableInfo>absent());
                  return;
                }
                // obtain the channel Id
                String channelId = cursor.getString(cursor.getColumnIndex(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA));
                cursor.close();
                // resolve the channel
                ChannelData channel = channelResolver.findChannel(channelId);
                if (channel == null) {
                  notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                  // resolve with empty iff the channel is unknown
                  emitter.onSuccess(Optional.<PlayableInfo>absent());
                  return;
                }
                // Content is marked allowed as soon as the channel resolves, before any playable
                // exists.
                notifyContentAllowed();
                // fetch the details of the show currently airing
                if (callbacks.getPowerGuide() != null) {
                  ProgramInfo current = callbacks.getPowerGuide().getNow(channel.getCid());
                  if (!PowerGuide.INVALID_PROGRAM_INFO.equals(current)) {
                    callbacks.fetchShowDetails(current.getProgramId(), channel.getCid());
                  }
                }
                LiveWatchIntentParams watchIntentParams = new LiveWatchIntentParams(channel.getCid(), Tracking.Screen.TV_INPUT_FRAMEWORK, false);
                // Only a WatchIntentCreated result leads to a watch request; any other result type
                // reports an unknown reason and emits absent.
                WatchIntentResult watchIntentResult = watchIntentFactory.createWatchIntent(watchIntentParams);
                if (watchIntentResult instanceof WatchIntentCreated) {
                  WatchIntentCreated watchIntentCreated = (WatchIntentCreated) watchIntentResult;
                  // blockingGet waits for the watch request inside this subscription; if it
                  // throws, the error leaves subscribe and reaches the error consumer below
                  // instead of onSuccess.
                  emitter.onSuccess(Optional.of(
                      retrofitService.watch(watchIntentCreated.getWatchIntent()).blockingGet())
                  );
                } else {
                  notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                  emitter.onSuccess(Optional.<PlayableInfo>absent());
                }
              }
            });
    // if a tune is in progress, cancel it
    if (pendingTune != null) {
      pendingTune.dispose();
      pendingTune = null;
    }
    // start the new one
    pendingTune = playableSingle
                .delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(analyticsTracker.fetchSecondary())
                .observeOn(scheduler.fetch())
                .subscribe(
                    new Consumer<Optional<PlayableInfo>>() {
                      // on resolve
                      @Override
                      public void accept(Optional<PlayableInfo> result) {
                        // Absent needs no action here, because each path that emits absent has
                        // already reported video unavailable.
                        if (result.isPresent()) {
                          handleStreamInfo(result.get().getStreamInfo());
                        }
                      }
                    },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                        // Errors are logged and reported as video unavailable.
                        AppLog.logError(
                            logTag, "playableSingle: " + throwable.getMessage());
                        notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                      }
                    });
  }

  @Override
  public boolean onSelectTrack(int type, String trackId) {
    AppLog.logDebug(logTag, "onSelectTrack: " + type + " " + trackId);
    // examine the tracks we have
    TvTrackInfo foundTrack = null;
    // Matches on type and id; the first listed track with both wins.
    for (TvTrackInfo track : tracks) {
      if (track.getType() == type && track.getId().equals(trackId)) {
        foundTrack = track;
        break;
      }
    }
    // check that we found the track and that it has extra data
    if (foundTrack == null || foundTrack.getExtra() == null) {
      return false;
    }
    // extract the track index
    int trackIndex =
        foundTrack.getExtra().getInt("TRACK_INDEX", -1);
    // map the TIF track type to the player's track type
    int streamType = -1;
    // 1 and 3 are the values of C.TRACK_TYPE_AUDIO and C.TRACK_TYPE_TEXT used when the tracks were
    // listed; any other type, such as video, stays -1 and is rejected.
    switch (type) {
      case TvTrackInfo.TYPE_AUDIO:
        streamType = 1;
        break;
      case TvTrackInfo.TYPE_SUBTITLE:
        streamType = 3;
        break;
    }
    // select the track
    boolean selected = false;
    // Example: with audio tracks a1 and a2 and subtitle s1, selecting audio a2 finds TRACK_INDEX 1
    // and calls selectTrack(1, 1); the framework is told only when the player accepts.
    if (playbackController != null && streamType != -1 && trackIndex != -1) {
      selected = playbackController.selectTrack(streamType, trackIndex);
    }
    if (selected) {
      notifyTrackSelected(type, trackId);
    }
    return selected;
  }

  private void addTracks(List<MediaTrack> availableTracks, int exoSourceType) {
    // Null and empty lists add nothing to tracks.
    if (availableTracks == null || availableTracks.isEmpty()) {
      return;
    }
    // process tracks
    for (int i = 0; i < availableTracks.size(); i++) {
      MediaTrack track = availableTracks.get(i);
      // add extra data; the index is used to select the track later
      Bundle extra = new Bundle();
      // The index is the position within this type's list, so audio and subtitle entries both
      // start at 0; onSelectTrack passes it back to the player together with the matching type.
      extra.putInt("TRACK_INDEX", i);
      this.tracks.add(
          new TvTrackInfo.Builder(exoSourceType, track.getId())
              .setExtra(extra)
              .setLanguage(track.getLanguageIso())
              .build());
    }
  }

  public void handleStreamInfo(StreamInfo streamInfo) {
    // A present Optional can still carry a null StreamInfo, which is reported as unknown instead
    // of starting playback.
    if (streamInfo == null) {
      // notify failure
      this.notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
      return;
    }
    // play the stream
    this.streamingSession.startStream(streamInfo, false, true);
  }
}
