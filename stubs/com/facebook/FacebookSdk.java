// Stand-in for the Facebook SDK's start-up class (the SDK can't be had here): it keeps the client
// token and the application context it is given.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String clientToken;
    private static Context applicationContext;

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void sdkInitialize(Context context) {
        // Only keeps the context; the SDK starts up here.
        applicationContext = context.getApplicationContext();
    }
}
