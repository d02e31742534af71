// Stand-in for Appboy's AppboyConfig (not served): runtime configuration handed to Appboy.configure.
package com.appboy.configuration;

/**
 * Holds only the default notification channel name, of the SDK's many settings.
 */
public class AppboyConfig {
    private final String defaultNotificationChannelName;

    AppboyConfig(Builder builder) {
        this.defaultNotificationChannelName = builder.defaultNotificationChannelName;
    }

    public String getDefaultNotificationChannelName() {
        return defaultNotificationChannelName;
    }

    public static class Builder {
        private String defaultNotificationChannelName;

        public Builder setDefaultNotificationChannelName(String name) {
            this.defaultNotificationChannelName = name;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}
