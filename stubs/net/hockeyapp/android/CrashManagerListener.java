// Stand-in for HockeyApp's CrashManagerListener (not served): the answers CrashManager asks the app for.
package net.hockeyapp.android;

public abstract class CrashManagerListener {
    /** Whether found crash reports are sent without asking the user. */
    public boolean shouldAutoUploadCrashes() {
        return false;
    }

    public void onNewCrashesFound() {
    }

    public void onCrashesSent() {
    }

    public void onCrashesNotSent() {
    }
}
