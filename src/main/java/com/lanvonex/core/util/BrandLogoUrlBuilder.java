/*
 * Builds image URIs for brand logos from the session's image token, a base URL from the session
 * store, a background color and one of five fixed sizes. buildLogoUrl reads the session on every
 * call, so the result follows whatever session is current. With no session or no token it returns
 * null instead of a URI. The static dimension constants and ALL_DIMENSIONS let callers pick one
 * offered size or iterate over all of them.
 */
package com.lanvonex.core.util;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.BrandLogoDimension;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.ConnectivityProvider;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BrandLogoUrlBuilder {
    public static final Companion Companion = new Companion(null);
    private final SessionStore sessionPrefs;
    private final ConnectivityProvider connectivityProvider;

    public BrandLogoUrlBuilder(SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        Intrinsics.checkParameterIsNotNull(sessionPrefs, "sessionPrefs");
        Intrinsics.checkParameterIsNotNull(connectivityProvider, "connectivityProvider");
        this.sessionPrefs = sessionPrefs;
        this.connectivityProvider = connectivityProvider;
    }

    public final Uri buildLogoUrl(LogoBackColor backColor, BrandLogoDimension dimension) {
        Intrinsics.checkParameterIsNotNull(backColor, "backColor");
        Intrinsics.checkParameterIsNotNull(dimension, "dimension");
        String imageToken;
        // A missing session and a session without a token both lead to the null return below, so
        // callers must handle a null Uri.
        SessionInfo session = this.sessionPrefs.getSession();
        if (session != null) {
            imageToken = session.getImageToken();
        } else {
            imageToken = null;
        }
        String imageToken2 = imageToken;
        if (imageToken2 == null) {
            return null;
        }
        kotlin.jvm.internal.StringCompanionObject stringCompanion = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        String urlFormat = this.URL_FORMAT;
        // The argument order matches the four placeholders of URL_FORMAT: base URL, token, color,
        // then dimension string. With values B, T, C and D the result is "B/T/C/D.png".
        Object[] args = new Object[]{this.sessionPrefs.getLogoBaseUrl(), imageToken2, backColor.getColor(), dimension.getDimenString()};
        String url = String.format(urlFormat, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
        return Uri.parse(url);
    }

    /**
     * This is an instance field initialised during construction, so it is set before buildLogoUrl
     * can run.
     */
    private final String URL_FORMAT = "%s/%s/%s/%s.png";

    /**
     * It holds no members beyond its constructors; the shared constants are static fields of the
     * outer class.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The five sizes are 280×78 scaled by 1, 1.5, 2, 3 and 4, so every size keeps the same aspect
     * ratio.
     */
    public static final BrandLogoDimension DIMEN_280_78 = new BrandLogoDimension(280, 78);
    public static final BrandLogoDimension DIMEN_420_117 = new BrandLogoDimension(420, 117);
    public static final BrandLogoDimension DIMEN_560_156 = new BrandLogoDimension(560, 156);
    public static final BrandLogoDimension DIMEN_840_234 = new BrandLogoDimension(840, 234);
    public static final BrandLogoDimension DIMEN_1120_312 = new BrandLogoDimension(1120, 312);
    public static final ImmutableList<BrandLogoDimension> ALL_DIMENSIONS;

    static {
        // The sizes are listed from smallest to largest, and the resulting list cannot be modified
        // by callers.
        ImmutableList<BrandLogoDimension> dimensions = ImmutableList.of(DIMEN_280_78, DIMEN_420_117, DIMEN_560_156, DIMEN_840_234, DIMEN_1120_312);
        Intrinsics.checkExpressionValueIsNotNull(dimensions, "ImmutableList.of(\n      …_840_234, DIMEN_1120_312)");
        ALL_DIMENSIONS = dimensions;
    }
}
