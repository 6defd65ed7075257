// Stand-in for Google Sign-In's result (Google Play services can't be had here). The sign-in
// screen is the system's; the account it chose comes back in its result Intent as the extras
// "id", "email" and "displayName". A result without an id (cancelled, no account) is no success.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(Intent data) {
        if (data != null && data.getStringExtra("id") != null)
            account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                    data.getStringExtra("displayName"));
        else
            account = null;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
