// Stand-in for mediarouter-v7's MediaControlIntent (not served): route control categories and actions.
package android.support.v7.media;

/**
 * Declares only three categories and five actions, fewer than the library's class has. The strings
 * match the library's values.
 */
public final class MediaControlIntent {
    public static final String CATEGORY_LIVE_AUDIO = "android.media.intent.category.LIVE_AUDIO";
    public static final String CATEGORY_LIVE_VIDEO = "android.media.intent.category.LIVE_VIDEO";
    public static final String CATEGORY_REMOTE_PLAYBACK = "android.media.intent.category.REMOTE_PLAYBACK";

    public static final String ACTION_PLAY = "android.media.intent.action.PLAY";
    public static final String ACTION_PAUSE = "android.media.intent.action.PAUSE";
    public static final String ACTION_RESUME = "android.media.intent.action.RESUME";
    public static final String ACTION_STOP = "android.media.intent.action.STOP";
    public static final String ACTION_SEEK = "android.media.intent.action.SEEK";

    private MediaControlIntent() {
    }
}
