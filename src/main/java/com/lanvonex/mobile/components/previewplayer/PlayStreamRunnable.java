/*
 * Wraps a stream and the preview presenter so that starting playback can be posted as a task;
 * run() asks the presenter to start that stream with playWhenReady set to true.
 */
package com.lanvonex.mobile.components.previewplayer;

import com.lanvonex.core.model.StreamInfo;

final class PlayStreamRunnable implements Runnable {

    final StreamInfo streamInfo;
    final PreviewPresenter previewPresenter;

    PlayStreamRunnable(StreamInfo streamInfo, PreviewPresenter previewPresenter) {
        this.streamInfo = streamInfo;
        this.previewPresenter = previewPresenter;
    }

    @Override
    public final void run() {
        PlayStreamRunnable receiver = this;
        receiver.previewPresenter.startPlayback(streamInfo, true);
    }
}
