/*
 * Holds one row's view, channel and programme. setView, setChannel and setProgram each store their
 * value and call updateView. updateView pushes title, logo, availability and programme title only
 * once both a view and a channel are present. clearView drops only the view and keeps channel and
 * programme for a later setView.
 */
package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;

import android.net.Uri;

import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

/**
 * Presenter of one channel row: it shows the channel's name and logo and greys out a channel that
 * cannot be watched (no available quality, or offline).
 */
public class ChannelPresenter {

    public interface ChannelView {
        void setTitle(String title);

        void setLogo(Uri logoUri);

        void setAvailable(boolean available);

        void setProgramTitle(String title);
    }

    private final ConnectivityProvider connectivityProvider;
    private final ResourceProvider resourceProvider;
    private final ProgramRecordingPresenter recordingPresenter;
    private final ProgramHelper programHelper;

    private ChannelView view;
    private ChannelData channel;
    /**
     * A new channel keeps the previous programme until setProgram replaces it, so callers set
     * both, as ChannelViewHolder.bind does.
     */
    private ProgramInfo program;

    public ChannelPresenter(ConnectivityProvider connectivityProvider, ResourceProvider resourceProvider,
                            ProgramRecordingPresenter recordingPresenter, ProgramHelper programHelper) {
        this.connectivityProvider = connectivityProvider;
        this.resourceProvider = resourceProvider;
        this.recordingPresenter = recordingPresenter;
        this.programHelper = programHelper;
    }

    public void setView(ChannelView view) {
        this.view = view;
        updateView();
    }

    public void clearView() {
        // The row is not re-rendered after this until setView is called again.
        this.view = null;
    }

    public void setChannel(ChannelData channel) {
        this.channel = channel;
        updateView();
    }

    /** The programme on the channel now; null or the guide's invalid programme shows none. */
    public void setProgram(ProgramInfo program) {
        this.program = program;
        updateView();
    }

    public ChannelData getChannel() {
        return channel;
    }

    private void updateView() {
        // If either is missing, nothing is rendered. The next setter call that completes the pair
        // renders everything.
        if (view == null || channel == null) {
            return;
        }
        view.setTitle(channel.getDisplayTitle());
        // The logo is requested for a white back colour at the 84x48 dimension constant.
        view.setLogo(channel.getLogoUri(LogoBackColor.WHITE, ChannelData.dimension84x48, false));
        // Both conditions must hold. For example, an available channel while offline gives false,
        // and the holder dims it.
        view.setAvailable(!channel.isUnavailable() && connectivityProvider.isConnected());
        // INVALID_PROGRAM_INFO is compared by reference, so only that exact instance is filtered.
        // Either case passes null to the view.
        view.setProgramTitle(program != null && program != PowerGuide.INVALID_PROGRAM_INFO ? program.getTitle() : null);
    }
}
