// Stand-in for the Facebook SDK's login button (the SDK and its login screen can't be had here).
// A click first runs the app's own listener, then logs in: the registered callback gets success
// when a run or a test has set an account (AccessToken.setCurrentAccessToken), and cancel otherwise.
// It signs nobody in by itself.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LoginButton extends Button {
    private OnClickListener externalListener;
    private FacebookCallback<LoginResult> callback;
    private Set<String> permissions = new HashSet<String>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (externalListener != null)
                    externalListener.onClick(v);
                logIn();
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = new HashSet<String>(Arrays.asList(permissions));
    }

    /**
     * Ignores the manager, which the SDK routes the result through; here logIn calls back at once.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        if (callback == null)
            return;
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Reports every requested permission as granted; the SDK reports only those actually
        // granted.
        if (token != null)
            callback.onSuccess(new LoginResult(token, permissions));
        else
            callback.onCancel();
    }
}
