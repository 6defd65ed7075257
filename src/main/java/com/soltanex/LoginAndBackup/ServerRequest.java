package com.soltanex.LoginAndBackup;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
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
        HttpURLConnection conn = null;
        try {
            URL url = new URL(MiddlewareInterface.server + op + "/format/json");
            StringBuilder bodyBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                if (iterator.hasNext()) {
                    bodyBuilder.append('&');
                }
            }
            byte[] bytes = bodyBuilder.toString().getBytes();
            Log.v("ServerUtillis", "Posting to " + url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            if (conn.getResponseCode() != 200) {
                return "";
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder b = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                b.append(line);
            }
            in.close();
            return b.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
