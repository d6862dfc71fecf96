// Stand-in for OneSignal 3.x's OSNotificationPayload (see NotificationExtenderService): the additional
// data ("a" in the push's "custom" JSON), null when the push has none.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;

    OSNotificationPayload(JSONObject push) throws JSONException {
        JSONObject custom = new JSONObject(push.optString("custom", "{}"));
        additionalData = custom.optJSONObject("a");
    }
}
