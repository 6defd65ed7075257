package com.soltanex.LoginAndBackup;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.middleware.MiddlewareInterface;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Reads a usersignup reply: keeps the user id and name it gives and shows its "info". With
     * status 1 the user is signed in with the given login type, the login screen closes and this
     * returns true.
     */
    static boolean signedUp(Context context, String response, String logintype) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        MiddlewareInterface.SharedPreferenceUtility user = MiddlewareInterface.SharedPreferenceUtility.getInstance(context);
        if (jsonObject.has("userid")) {
            user.putString(MiddlewareInterface.responseUserid, jsonObject.getString("userid"));
        }
        if (jsonObject.has("username")) {
            user.putString(MiddlewareInterface.responseUsername, jsonObject.getString("username"));
        }
        if (accepted(context, jsonObject)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("login", true).putString("logintype", logintype).commit();
            if (LoginActivity.loginpageContext != null)
                ((Activity) LoginActivity.loginpageContext).finish();
            return true;
        }
        return false;
    }

    /** Shows the reply's "info"; true when its status is 1. */
    static boolean accepted(Context context, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("info")) {
            Toast.makeText(context, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
        }
        return jsonObject.has("status") && Integer.parseInt(jsonObject.getString("status")) == 1;
    }
}
