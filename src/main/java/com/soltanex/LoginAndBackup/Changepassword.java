package com.soltanex.LoginAndBackup;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's password (changepassword), given the old one.
 */
public class Changepassword extends AppCompatActivity {
    EditText oldPasswordInput, newPasswordInput;
    Button changeButton;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordInput = (EditText) findViewById(R.id.input_oldpassword);
        newPasswordInput = (EditText) findViewById(R.id.input_newpassword);
        changeButton = (Button) findViewById(R.id.btn_changepassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        changeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (newPasswordInput.getText().toString().trim().isEmpty()) {
                    newPasswordInput.setError("Enter the new password");
                } else if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    new postChangePassword().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private class postChangePassword extends AsyncTask<String, Void, String> {
        Map<String, String> data = new HashMap<String, String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            data.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
            data.put("oldpassword", oldPasswordInput.getText().toString().trim());
            data.put("newpassword", newPasswordInput.getText().toString().trim());
            ServerRequest.putDevice(getApplicationContext(), data);
        }

        @Override
        protected String doInBackground(String... arg0) {
            return ServerRequest.post("changepassword", data);
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (ServerRequest.accepted(getApplicationContext(), new JSONObject(response))) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
