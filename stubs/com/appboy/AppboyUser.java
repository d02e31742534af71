// Stand-in for Appboy's AppboyUser (not served): the current user's attributes, kept in memory only.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

public class AppboyUser {
    private NotificationSubscriptionType pushSubscription;

    AppboyUser() {
    }

    /** Returns whether the value was accepted (a null type is not). */
    public boolean setNotificationSubscriptionType(NotificationSubscriptionType type) {
        if (type == null) {
            return false;
        }
        pushSubscription = type;
        return true;
    }

    public NotificationSubscriptionType getNotificationSubscriptionType() {
        return pushSubscription;
    }
}
