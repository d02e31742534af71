// Stand-in for the Cast framework's CastOptions (not served): the receiver application and session behaviour.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastMediaControlIntent;

public class CastOptions {
    private final String receiverApplicationId;
    private final boolean stopReceiverApplicationWhenEndingSession;
    private final boolean resumeSavedSession;

    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        stopReceiverApplicationWhenEndingSession = builder.stopReceiverApplicationWhenEndingSession;
        resumeSavedSession = builder.resumeSavedSession;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public boolean getStopReceiverApplicationWhenEndingSession() {
        return stopReceiverApplicationWhenEndingSession;
    }

    public boolean getResumeSavedSession() {
        return resumeSavedSession;
    }

    public static final class Builder {
        private String receiverApplicationId = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;
        private boolean stopReceiverApplicationWhenEndingSession;
        private boolean resumeSavedSession = true;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            this.stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public Builder setResumeSavedSession(boolean resume) {
            this.resumeSavedSession = resume;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
