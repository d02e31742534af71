// Stand-in for Appboy's NotificationSubscriptionType (not served): a user's push opt-in state.
package com.appboy.enums;

public enum NotificationSubscriptionType {
    OPTED_IN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
