/*
 * Builds a StreamInfoViewState from a channel and its current program. When both flags b and b2
 * are set, the title, subtitle, logo and overlay color are blanked. Otherwise the logo comes from
 * the channel, falling back to the program's logo, and the subtitle prefers a non-empty episode
 * title.
 */
package com.lanvonex.core.component.player;

import android.graphics.Color;
import android.net.Uri;

import com.quickline.player.R;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.stream.ChannelData;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StreamInfoViewStateFactory {

    public static final Companion Companion = new Companion(null);

    // Applies the default values for the parameters flagged in mask.
    public static StreamInfoViewState create$default(StreamInfoViewStateFactory factory, ChannelData channel, ProgramBaseInfo currentProgram, boolean b, boolean b2, CharSequence devicename, String imageURI, boolean blur, int color, int res, int mask, Object marker) {
        // Only bits 0x10 to 0x100 are read: devicename and imageURI default to null, blur to true,
        // color to -1 and res to the mobile overlay drawable; the first four arguments always pass
        // through.
        return factory.create(channel, currentProgram, b, b2, (mask & 0x10) != 0 ? null : devicename,
                (mask & 0x20) != 0 ? null : imageURI, (mask & 0x40) != 0 ? true : blur, (mask & 0x80) != 0 ? -1 : color,
                (mask & 0x100) != 0 ? R.drawable.mobile_player_background_overlay : res);
    }

    private Uri buildLogoUri(ProgramBaseInfo programBaseInfo) {
        String logo = programBaseInfo != null ? programBaseInfo.getLogo() : null;
        // A null or empty logo gives null instead of parsing an empty URI.
        if (!(logo == null || logo.length() == 0)) {
            return Uri.parse(programBaseInfo != null ? programBaseInfo.getLogo() : null);
        }
        return null;
    }

    public final StreamInfoViewState create(ChannelData channel, ProgramBaseInfo currentProgram, boolean b, boolean b2, CharSequence devicename, String imageURI,boolean blur,int color,int res) {
        Uri logoUri;
        if (b && b2) {
            logoUri = null;
        } else {
            if (channel != null) {
                // Asks the channel for its 84x48 logo on black; a null result falls back to the
                // program's logo.
                logoUri = ChannelData.getLogoUri$default(channel, LogoBackColor.BLACK, ChannelData.dimension84x48, false, 4, null);
                if (logoUri == null) {
                    logoUri = buildLogoUri(currentProgram);
                }
            } else {
                logoUri = buildLogoUri(currentProgram);
            }
        }

        Uri backgroundUrlUri = imageURI != null ? Uri.parse(imageURI) : null;

        String _title=null;
        String _subtitle=null;
        String title = b && b2 || currentProgram == null ? _title : currentProgram.getTitle();
        if (b&& b2) {
            _subtitle=null;
        }else {
            CharSequence episodeTitle = currentProgram != null ? currentProgram.getEpisodeTitle() : null;
            // An empty episode title counts as missing, so "" falls back to the program subtitle.
            if ((episodeTitle == null || episodeTitle.length() == 0) ? true : false) {
                _subtitle = currentProgram != null ? currentProgram.getSubtitle() : null;
            } else {
                _subtitle = currentProgram != null ? currentProgram.getEpisodeTitle() : null;
            }
        }

        // Transparent only when both flags are set; b2 alone keeps the passed color.
        int _color = (b2 && b) ? Color.TRANSPARENT : color;
        int overlayDrawable;
        // The overlay drawable depends on b2 alone: without it the state gets 0 whatever res is.
        if (b2) {
            overlayDrawable = res;
        } else {
            overlayDrawable = 0;
        }
        String CID=null;
        if(channel!=null){
           CID=channel.getCid();
       }
        return new StreamInfoViewState(title,_subtitle,logoUri, backgroundUrlUri, blur, _color, overlayDrawable, devicename, CID);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
