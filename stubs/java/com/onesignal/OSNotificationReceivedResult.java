// Stand-in for OneSignal 3.x's OSNotificationReceivedResult (see NotificationExtenderService): the
// received push's payload.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
