// Stand-in for the Facebook SDK's Graph API request (the SDK and its server can't be had here).
// The app only revokes its permissions (DELETE /me/permissions/): the stand-in drops the current
// access token, then answers the callback on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * Sends nothing, unlike the SDK's, which sends the request in the background. Here a
     * permissions DELETE only clears the current token.
     */
    public void executeAsync() {
        if (httpMethod == HttpMethod.DELETE && graphPath.startsWith("/me/permissions")
                && accessToken == AccessToken.getCurrentAccessToken())
            AccessToken.setCurrentAccessToken(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onCompleted(new GraphResponse(GraphRequest.this));
            }
        });
    }
}
