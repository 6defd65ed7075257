package com.soltanex.LoginAndBackup;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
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
 * Asks the server to send a new password to the account's email id (forgotpassword).
 */
public class ForgotPassword extends AppCompatActivity {
    EditText emailInput;
    Button resetButton;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailInput = (EditText) findViewById(R.id.input_email);
        resetButton = (Button) findViewById(R.id.btn_reset);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                    emailInput.setError("Enter a valid Email address");
                } else if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    new postForgotPassword().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private class postForgotPassword extends AsyncTask<String, Void, String> {
        Map<String, String> data = new HashMap<String, String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            data.put("emailid", emailInput.getText().toString().trim());
            ServerRequest.putDevice(getApplicationContext(), data);
        }

        @Override
        protected String doInBackground(String... arg0) {
            return ServerRequest.post("forgotpassword", data);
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
