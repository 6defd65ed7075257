package com.soltanex.LoginAndBackup;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign up with name, email, mobile number and password (usersignup, logintype S). A new account is
 * signed in at once, so the login screen closes with it.
 */
public class SignupActivity extends AppCompatActivity {
    EditText nameInput, emailInput, mobileInput, passwordInput;
    Button signupButton;
    TextView loginLink;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        nameInput = (EditText) findViewById(R.id.input_name);
        emailInput = (EditText) findViewById(R.id.input_email);
        mobileInput = (EditText) findViewById(R.id.input_mobile);
        passwordInput = (EditText) findViewById(R.id.input_password);
        signupButton = (Button) findViewById(R.id.btn_signup);
        loginLink = (TextView) findViewById(R.id.link_login);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        signupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signup();
            }
        });
        loginLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void signup() {
        if (!validate()) {
            return;
        }
        if (MiddlewareInterface.isOnline(getApplicationContext())) {
            new postSignup().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
        }
    }

    public boolean validate() {
        boolean valid = true;
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError("Enter your name");
            valid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            emailInput.setError("Enter a valid Email address");
            valid = false;
        }
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordInput.setError("Enter the password");
            valid = false;
        }
        return valid;
    }

    private class postSignup extends AsyncTask<String, Void, String> {
        Map<String, String> data = new HashMap<String, String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            data.put("username", nameInput.getText().toString().trim());
            data.put("emailid", emailInput.getText().toString().trim());
            data.put("mobileno", mobileInput.getText().toString().trim());
            data.put("password", passwordInput.getText().toString().trim());
            data.put("logintype", "S");
            data.put("snid", "");
            data.put("age", null);
            data.put("gender", null);
            ServerRequest.putDevice(getApplicationContext(), data);
        }

        @Override
        protected String doInBackground(String... arg0) {
            return ServerRequest.post("usersignup", data);
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (ServerRequest.signedUp(getApplicationContext(), response, "S")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
