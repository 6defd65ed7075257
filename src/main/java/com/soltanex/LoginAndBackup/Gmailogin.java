package com.soltanex.LoginAndBackup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Google sign-in: asks for a Google account, then signs up with it as Facebook sign-in does
 * (usersignup, logintype G, snid = the account's id).
 */
public class Gmailogin extends AppCompatActivity {
    private static final int RC_SIGN_IN = 9001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                new postGoogleLogin().execute(result.getSignInAccount());
            } else {
                Toast.makeText(getApplicationContext(), "Google sign-in cancelled", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private class postGoogleLogin extends AsyncTask<GoogleSignInAccount, Void, String> {

        @Override
        protected String doInBackground(GoogleSignInAccount... account) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("username", account[0].getDisplayName());
            data.put("emailid", account[0].getEmail());
            data.put("mobileno", null);
            data.put("logintype", "G");
            data.put("password", null);
            data.put("snid", account[0].getId());
            data.put("age", null);
            data.put("gender", null);
            ServerRequest.putDevice(getApplicationContext(), data);
            return ServerRequest.post("usersignup", data);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (ServerRequest.signedUp(getApplicationContext(), response, "G") && ViewProfile.viewprofileContext != null)
                    ((Activity) ViewProfile.viewprofileContext).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }
}
