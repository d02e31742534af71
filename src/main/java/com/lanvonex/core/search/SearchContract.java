/*
 * Callbacks the presenter drives: loading and error indicators, the combined result set, and
 * moving to one channel, program, tvod film or avod video.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.search.source.channels.ChannelSearchItem;
import com.lanvonex.core.stream.ChannelData;

public interface SearchContract {
    public interface View2 {
        void showLoading();

        void hideLoading();

        void showError();

        void showChannelResult(ChannelSearchItem item);

        void showChannel(ChannelData channel);

        void showProgram(ProgramInfo programInfo);

        void showTvodFilm(TvodFilm tvodFilm);

        void showAvodVideo(AvodVideo avodVideo);

        void showResults(SearchResults results);
    }
}
