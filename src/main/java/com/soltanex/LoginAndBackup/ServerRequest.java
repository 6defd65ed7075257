package com.soltanex.LoginAndBackup;

import android.content.Context;
import android.provider.Settings;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Map;

/**
 * Requests of the sign-in screens, in the form of LoginActivity's: a form POST to
 * <server>/<op>/format/json, answered by a JSON object with "status", "info" and "userid".
 */
class ServerRequest {

    /** Adds the device fields that every request carries. */
    static void putDevice(Context context, Map<String, String> data) {
        data.put("devicetype", MiddlewareInterface.isTablet(context) ? "Tablet" : "Mobile");
        data.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.put("deviceos", "Android");
        data.put("osversion", HomePageActivity.getAndroidVersion());
    }

    /** Returns the reply's body, or "" when there is none (no 200 reply, or a failure). */
    static String post(String op, Map<String, String> params) {
        try {
            return LoginActivity.post(MiddlewareInterface.server + op + "/format/json", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
