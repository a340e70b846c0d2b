package com.symevia.barbaragordan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the signed-in user's id (set by sign-in, which is not part of this code) and
 * the FCM send endpoint.
 */
public class Preferences {

    public static final String DEFAULT_FCM_URL = "https://fcm.googleapis.com/fcm/send";
    private static final String USER_ID = "userId";
    private static final String FCM_URL = "fcmUrl";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Uses the application context, so the static field cannot keep an Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("security", Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        // Null when nobody is signed in. Every getter throws NullPointerException if init has not
        // run.
        return preferences.getString(USER_ID, null);
    }

    public static void setUserId(String userId) {
        // apply writes to disk later, but getUserId sees the new value at once. A null value
        // removes the key.
        preferences.edit().putString(USER_ID, userId).apply();
    }

    public static String getFcmUrl() {
        // Falls back to the public FCM endpoint until a setting overrides it, as the tests do with
        // a local server.
        return preferences.getString(FCM_URL, DEFAULT_FCM_URL);
    }

    public static void setFcmUrl(String url) {
        preferences.edit().putString(FCM_URL, url).apply();
    }
}
