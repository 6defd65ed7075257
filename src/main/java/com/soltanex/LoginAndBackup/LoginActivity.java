/*
 * Signs a user in to the app's server, either with an email or mobile number and a password or
 * through a Facebook login, and can then run a pending backup or restore of bookmarks, notes and
 * chapter data. Each network call runs in an AsyncTask whose doInBackground builds a form map from
 * the device fields and sends it through the static post helper. It then copies the JSON reply
 * into the default SharedPreferences and reads it back before parsing it. A status of 1 marks the
 * user as logged in, and the static MiddlewareInterface.restoreClick and backupClick flags decide
 * whether restoreFn, callBackup or a plain finish follows. Instance fields carry state between the
 * steps, from validate to postLogin, from updateUI to postFBLogin, from getBookMarkAndNotes to
 * postBookmarkBackup, and from postRestoreValues to the restore methods.
 */
package com.soltanex.LoginAndBackup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One screen's state is shared across several background tasks. Values the UI thread writes before
 * execute() are visible to doInBackground, and values written in doInBackground are visible to
 * onPostExecute, because AsyncTask orders these phases.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance, set in onCreate. After a status of
     * 1, the sign-in tasks finish the Activity it points to, which is normally this same screen.
     */
    public static Context loginpageContext;
    /**
     * Request code compared in onActivityResult. A RESULT_OK reply carrying this code closes the
     * screen.
     */
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Created only when the Facebook button starts a sign-in. onActivityResult forwards every
     * result to it.
     */
    CallbackManager callbackManager;
    /**
     * Device description fields sent with every request. onCreate fills them first, and login,
     * mCallJSON and postFBLogin fill them again before their own requests.
     */
    String deviceType;
    String deviceId;
    String deviceOs;
    String osVersion;
    String extraInfo;
    EditText emailInput;
    EditText passwordInput;
    Button loginButton;
    private ProgressBar progressBar;
    DataBaseHelper dbHelper;
    TextView signupLink;
    TextView signoutLink;
    TextView forgetPasswordLink,changePasswordLink,getUserProfileLink,updateProfileLink;
    ImageView mainPageImage,backImage;
    LoginButton facebookLoginButton;
    /**
     * Each endpoint URL is the MiddlewareInterface.server prefix plus a path. usersignin is used
     * by postLogin and usersignout by postSignout.
     */
    public String usersignin = MiddlewareInterface.server + "usersignin/format/json";
    public String usersignout = MiddlewareInterface.server + "usersignout/format/json";
    public String getuserprofiledata = MiddlewareInterface.server + "getuserprofiledata/format/json";
    public Boolean isProfileupdate = false;
    public String strUpdateprofileinfo = "";
    /**
     * facebookHandled lets the Facebook onSuccess callback act only once per screen. profileLoaded
     * lets updateUI start the server sign-up only once per successful login.
     */
    Boolean facebookHandled = false;
    Boolean profileLoaded = false;
    /**
     * Copied by updateUI from the current Facebook profile and sent by postFBLogin as username and
     * snid.
     */
    String facebookId,facebookName;
    /**
     * Trimmed form input, written by validate and login and read by postLogin on the worker
     * thread.
     */
    String email,password;
    private android.database.Cursor gcursor;
    /**
     * Serialized local data built by getBookMarkAndNotes and uploaded by postBookmarkBackup.
     */
    String bookmarkBackup,notesBackup,chapterBackup;
    /**
     * Values read from the restore reply by postRestoreValues. Only bookmarkData, notesData and
     * chapterData are written to the database afterwards.
     */
    String backupId,backupDate,bookmarkData,notesData,chapterData;

    /**
     * Starts the upload only when online. Otherwise a toast reports the missing connection and
     * nothing is queued for later.
     */
    private void callBackup()
    {
        try
        {
            if(MiddlewareInterface.isOnline(getApplicationContext())) {
                new postBookmarkBackup().execute("");
            }
            else
            {
                Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Gathers the three backup strings. The bookmark string is built here, while the notes and
     * chapter strings come ready-made from dbHelper. If dbHelper throws, the fields not yet
     * assigned keep whatever they held before, and the exception is only printed.
     */
    private void getBookMarkAndNotes()
    {
        try
        {
            getBookmark();
            notesBackup = dbHelper.getNotesForBackup();
            chapterBackup =  dbHelper.getChapterForBackup();
        }
        catch(Exception e)
        {
            try {
                e.printStackTrace();
            }
            catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }
    /**
     * Builds bookmarkBackup from the list of cursors that dbHelper.getBookMarks returns. Every row
     * becomes three integers joined by colons, read from the Book, Chapter and Version columns,
     * and the entries are joined with carets. If reading the list fails, len stays 0, no rows are
     * visited and bookmarkBackup stays null.
     */
    private void getBookmark()
    {
        // Starts as null, so the first concatenation puts the text null in front of the first
        // entry. The replace run on each row strips it again.
        bookmarkBackup = null;
        List<android.database.Cursor> cursorArr = null;
        android.database.Cursor cursor = null;
        ArrayList<String> uniqueBook = null;
        ArrayList<String> uniqueDate = null;
        ArrayList<String> uniqueVersion = null;
        int len = 0;
        try {
            cursorArr = dbHelper.getBookMarks();
            // len counts cursors, not rows. It also drives the separator choice further down.
            len = cursorArr.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            uniqueBook = new ArrayList<String>();
            uniqueDate = new ArrayList<String>();
            uniqueVersion = new ArrayList<String>();
            for (int index = 0; index < len; index++) {
                cursor = cursorArr.get(index);
                try {
                    if (cursor.moveToFirst()) {
                        do {

                            String nkj = cursor.getString(cursor.getColumnIndex("rsv"));
                            nkj.replace("<br>", "");
                            uniqueBook.add(nkj);
                            String version = cursor.getString(cursor.getColumnIndex("Version"));
                            version.replace("<br>", "");
                            uniqueVersion.add(version);

                           // Casting the short to int and appending an empty string turns each
                           // column into decimal text. For example, Book 1, Chapter 2 and Version
                           // 3 give the entry 1:2:3.
                           String bookid = (int)cursor.getShort(cursor.getColumnIndex("Book"))+"";
                           String chapter = (int)cursor.getShort(cursor.getColumnIndex("Chapter"))+"";
                           String verse = (int)cursor.getShort(cursor.getColumnIndex("Version"))+"";

                            String bookdata=bookid +":"+chapter+":"+verse;

                            // The caret is left off only for rows of the last cursor in the list.
                            // Tracing one row from an earlier cursor: null plus 1:2:3^ gives
                            // null1:2:3^, and the replace below leaves 1:2:3^.
                            if(len == index+1)
                            {
                                bookmarkBackup = bookmarkBackup + bookdata;
                            }
                            else
                            {
                                bookmarkBackup = bookmarkBackup + bookdata +"^";
                            }

                            bookmarkBackup= bookmarkBackup.replace("null","");
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A cursor that throws is abandoned and the loop moves on to the next cursor
                    // in the list.
                    e.printStackTrace();
                }

            }
            android.database.Cursor c = dbHelper.getdate();
            if (c.moveToFirst()) {
                do {

                    String date = c.getString(c.getColumnIndex("Date"));
                    uniqueDate.add(date);
                } while (c.moveToNext());
            }
            gcursor = cursor;
        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }
    }

    /**
     * Uploads the local bookmark, chapter and notes strings for the stored user id. onPreExecute
     * collects the data on the UI thread before doInBackground reads the fields, and onPostExecute
     * closes the screen whatever the reply was.
     */
    private class postBookmarkBackup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                // Runs before doInBackground starts, so the backup fields are complete by the time
                // the request map is built.
                getBookMarkAndNotes();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Map<String, String> data = new HashMap<String, String>();

                // no bookmarks leaves the backup string unset
                bookmarkBackup = bookmarkBackup == null ? "" : bookmarkBackup.replace("null","");
                // The user id comes from MiddlewareInterface's preference store, where the sign-in
                // tasks saved it from an earlier reply.
                String userId = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid);
                data.put("userid", userId);
                data.put("bookmarkdata", bookmarkBackup);
                data.put("chapterdata", chapterBackup);
                data.put("notesdata", notesBackup);
                data.put("devicetype", deviceType);
                data.put("deviceid", deviceId);
                data.put("deviceos", deviceOs);
                data.put("osversion", osVersion);


                String response = "";
                try {
                    // post returns an empty string for any status other than 200. An IOException
                    // is printed and also leaves the response empty, which skips all the parsing
                    // below.
                    response = post(MiddlewareInterface.userbackupdata, data);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                Log.d("responseUserbackup", response);

                if (!response.equalsIgnoreCase("")) {
                    SharedPreferences prefs1;
                    prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = prefs1.edit();
                    // The reply is committed under responseUserbackup and then read back with the
                    // reply itself as the default, so the text parsed next is the same string just
                    // stored.
                    prefsEditor.putString("responseUserbackup", response);
                    prefsEditor.commit();

                    prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    response = prefs1.getString("responseUserbackup", response);

                    // A reply that is not valid JSON throws here, and the outer catch skips every
                    // remaining step.
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("userid")) {
                        String userid = jsonObject.getString("userid");
                        // A userid in the reply replaces the stored id.
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
                    }

                    if (jsonObject.has("status")) {
                        String userStatus = jsonObject.getString("status");
                        // A status that isn't an integer throws NumberFormatException. The outer
                        // catch takes it, and the info toast is skipped.
                        if(Integer.parseInt(userStatus) == 1)
                        {
                            finish();
                        }
                    }
                    if (jsonObject.has("info")) {
                        final String info = jsonObject.getString("info");
                        // Toasts must be shown from the UI thread, so the message is posted there
                        // from the worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Closes the screen after every upload attempt, whether or not the server accepted
                // it.
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, the per-device identifier that every request sends as
     * deviceid.
     */
    private String getDeviceID() {

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }
    private boolean isNumeric(String str) {
        ParsePosition pos = null;
        try {
            NumberFormat formatter = NumberFormat.getInstance();

           pos = new ParsePosition(0);

            formatter.parse(str, pos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str.length() == pos.getIndex();
    }
    /**
     * Refreshes the device fields and starts the Facebook sign-up request. The name passed to
     * execute is not read, because postFBLogin takes facebookName and facebookId from the fields.
     */
    private void mCallJSON() {

        try {

            boolean istablet = MiddlewareInterface.isTablet(getApplicationContext());
            String type = (istablet) ? "Tablet" : "Mobile";
            deviceType = type;
            deviceId = getDeviceID();
            deviceOs = "Android";
            // This path uses HomePageActivity's version string, while onCreate and login use this
            // class's getAndroidVersion.
            osVersion = HomePageActivity.getAndroidVersion();
            extraInfo = "";

            new postFBLogin().execute(facebookName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers or signs in a Facebook user at the usersignup endpoint with logintype F, the
     * Facebook id as snid, and no email, mobile number, password, age or gender.
     */
    private class postFBLogin extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                try {
                    // The device fields are set again on the worker thread. If this fails, the
                    // exception is printed and the values from earlier stay in place.
                    boolean istablet = MiddlewareInterface.isTablet(getApplicationContext());
                    String type = (istablet) ? "Tablet" : "Mobile";
                    deviceType = type;
                    deviceId = getDeviceID();
                    deviceOs = "Android";
                    osVersion = HomePageActivity.getAndroidVersion();
                    extraInfo = "";

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, String> data = new HashMap<String, String>();
                data.put("username", facebookName);
                // Null values still reach the server, because post converts each value with
                // String.valueOf, which turns null into the text null.
                data.put("emailid", null);
                data.put("mobileno", null);
                data.put("logintype", "F");
                data.put("password", null);
                data.put("snid", facebookId);
                data.put("age", null);
                data.put("gender", null);
                data.put("devicetype", deviceType);
                data.put("deviceid", deviceId);
                data.put("deviceos", deviceOs);
                data.put("osversion", osVersion);

                // The sign-up endpoint is built inline from the same server prefix as the other
                // URLs.
                String responseService = MiddlewareInterface.server + "usersignup/format/json";

                String response = "";
                try {
                    response = post(responseService, data);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                Log.d("responseUsersignin", response);

                if (!response.equalsIgnoreCase("")) {
                    SharedPreferences prefs1;
                    prefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                    SharedPreferences.Editor prefsEditor = prefs1.edit();
                    // Stored under responseUsersignin, the same key postLogin writes, so the reply
                    // from the latest sign-in of either kind is the one kept.
                    prefsEditor.putString("responseUsersignin", response);
                    prefsEditor.commit();


                    prefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                    response = prefs1.getString("responseUsersignin", response);


                    JSONObject jsonObject = new JSONObject(response);

                    try {
                        // Each reply field is handled in its own try block, so a failure on userid
                        // doesn't stop the username or status handling.
                        if (jsonObject.has("userid")) {
                            String userid = jsonObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginActivity.this).putString(MiddlewareInterface.responseUserid, userid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.has("username")) {
                            String username = jsonObject.getString("username");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginActivity.this).putString(MiddlewareInterface.responseUsername, username);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.has("status")) {
                            String userStatus = jsonObject.getString("status");

                            // Status 1 records a Facebook login, closes this screen and any open
                            // ViewProfile screen, then runs at most one pending action. Restore is
                            // checked before backup, and each flag is cleared before its action
                            // starts, so the action runs only once.
                            if (Integer.parseInt(userStatus) == 1) {
                                SharedPreferences prefs;
                                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                prefs.edit().putBoolean("login", true).putString("logintype", "F").commit();
                                if (loginpageContext != null)
                                    ((Activity) loginpageContext).finish();
                                if (ViewProfile.viewprofileContext != null)
                                    ((Activity) ViewProfile.viewprofileContext).finish();

                                if(MiddlewareInterface.restoreClick)
                                {
                                    MiddlewareInterface.restoreClick = false;
                                    restoreFn();
                                }
                                else if(MiddlewareInterface.backupClick)
                                {
                                    MiddlewareInterface.backupClick = false;
                                    callBackup();
                                }
                                else
                                {
                                    // With no pending action, the screen simply closes.
                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.has("info")) {
                            final String info = jsonObject.getString("info");

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
    /**
     * Revokes the app's permissions with a DELETE on /me/permissions for the current token. It
     * logs out of the Facebook SDK only after the Graph API call completes.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }
    /**
     * Formats the platform version. For example, SDK_INT 30 with release 11 gives Android SDK: 30
     * (11).
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * Back only finishes this screen, the same as tapping the back and main-page images.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the screen: it publishes the static context, opens the database helper, fills the
     * device fields and wires every button and link.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Published so the sign-in tasks can finish this screen through the static field.
        loginpageContext = this;
        AccessToken.getCurrentAccessToken();
        try {
            // If the helper can't be created, dbHelper stays null, and the later backup and
            // restore steps throw inside their own try blocks.
            dbHelper = new DataBaseHelper(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            boolean istablet = MiddlewareInterface.isTablet(getApplicationContext());
            String type = (istablet) ? "Tablet" : "Mobile";
            deviceType = type;
            deviceId = getDeviceID();
            deviceOs = "Android";
            // The device fields are filled up front so that signout and restore, which don't go
            // through login, still send them.
            osVersion = getAndroidVersion();
            extraInfo = "";


        } catch (Exception e) {
            e.printStackTrace();
        }
        backImage = (ImageView)findViewById(R.id.imgviewback);
        mainPageImage = (ImageView)findViewById(R.id.mainpage);
        forgetPasswordLink = (TextView)findViewById(R.id.link_forgetpassword);
        changePasswordLink = (TextView)findViewById(R.id.link_changepassword);
        getUserProfileLink = (TextView)findViewById(R.id.link_getuserprofile);
        updateProfileLink = (TextView)findViewById(R.id.link_updateprofile);
        emailInput = (EditText) findViewById(R.id.input_email);
        passwordInput = (EditText) findViewById(R.id.input_password);
        signupLink = (TextView) findViewById(R.id.link_signup);
        signoutLink = (TextView) findViewById(R.id.link_signout);
        loginButton = (Button) findViewById(R.id.btn_login);
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        RelativeLayout googleplusLayout = (RelativeLayout)findViewById(R.id.googleplusLayout);

        // Online, the button toggles. When _FBlogin is set, it revokes access, logs out and clears
        // the flag. Otherwise it creates the callback manager and registers the success, cancel
        // and error handlers. Offline, only a toast appears.
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    if (MiddlewareInterface.isOnline(getApplicationContext())) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        Boolean status = prefs.getBoolean("_FBlogin", false);

                        if (status) {
                            try {
                                disconnectFromFacebook();
                                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                prefs.edit().putBoolean("_FBlogin", false).commit();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A new manager is made on every sign-in attempt, and onActivityResult
                            // forwards results to whichever one was created last.
                            callbackManager = CallbackManager.Factory.create();
                            facebookLoginButton.setReadPermissions("email");
                            facebookLoginButton.setReadPermissions("public_profile");
                            facebookLoginButton.setReadPermissions("user_friends");
                            facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    // The guard makes repeated success callbacks, including those
                                    // from later registrations, take the sign-up path only once
                                    // for this screen.
                                    if (!facebookHandled) {
                                        SharedPreferences prefs1;
                                        prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        SharedPreferences.Editor prefsEditor = prefs1.edit();
                                        // The same editor commits twice. login marks the signed-in
                                        // state, and _FBlogin makes the next button press log out
                                        // instead of logging in.
                                        prefsEditor.putBoolean("login", true).commit();
                                        prefsEditor.putBoolean("_FBlogin", true).commit();
                                        // Clearing profileLoaded lets updateUI start the server
                                        // sign-up. If the profile isn't available yet, the
                                        // ProfileTracker below calls updateUI again when the
                                        // profile arrives.
                                        profileLoaded = false;
                                        updateUI();
                                        facebookHandled = true;
                                    }

                                }

                                @Override
                                public void onCancel() {

                                    Toast.makeText(LoginActivity.this, "facebook logout", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onError(FacebookException exception) {
                                }
                            });

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every change to the current Facebook profile reruns updateUI. Its profileLoaded check
        // keeps the server sign-up to a single request per login.
        new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {

                updateUI();
            }
        };

        // Opens the Gmailogin screen only when a network connection is available.
        googleplusLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {

                    Intent intent = new Intent(getApplicationContext(), Gmailogin.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();

                }
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                finish();

            }
        });

        mainPageImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();


            }
        });

        // login validates first, so an invalid form never reaches the network.
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                login();

            }
        });

        changePasswordLink.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), Changepassword.class);
                startActivity(intent);
            }
        });

        getUserProfileLink.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
            }
        });


        signupLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Start the Signup activity
                Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
                startActivity(intent);

            }
        });

        forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), ForgotPassword.class);
                startActivity(intent);

            }
        });

        signoutLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                signout();
            }
        });

    }

    /**
     * Validates the form, copies the trimmed input into email and password, refreshes the device
     * fields, and starts postLogin only when online.
     */
    public void login() {
        try {
            if (!validate()) {
                return;
            }
            boolean istablet = MiddlewareInterface.isTablet(getApplicationContext());
            email = emailInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            String type = (istablet) ? "Tablet" : "Mobile";
            deviceType = type;
            deviceId = getDeviceID();
            deviceOs = "Android";
            osVersion = getAndroidVersion();
            extraInfo = "";

            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    new postLogin().execute("");
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server that this user and device signed out. The online check is repeated on the
     * worker thread, and when it fails, nothing is sent and no message is shown.
     */
    private class postSignout extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {

            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    Map<String, String> data = new HashMap<String, String>();
                    String userId = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid);

                    data.put("userid", userId);
                    data.put("devicetype", deviceType);
                    data.put("deviceid", deviceId);
                    data.put("deviceos", deviceOs);
                    data.put("osversion", osVersion);

                    String responseService = usersignout;


                    String response = "";
                    try {
                        response = post(responseService, data);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("responseSignout", response);

                    if (!response.equalsIgnoreCase("")) {
                        SharedPreferences prefs;
                        prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("responseSignout", response);
                        prefsEditor.commit();

                        prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                        response = prefs.getString("responseSignout", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // A userid in the reply overwrites the stored id, as in the other tasks.
                        if (jsonObject.has("userid")) {
                            String userid = jsonObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginActivity.this).putString(MiddlewareInterface.responseUserid, userid);
                        }

                        if (jsonObject.has("status")) {
                            String userStatus = jsonObject.getString("status");
                            // Only status 1 clears login. _FBlogin and logintype keep their
                            // values.
                            if (Integer.parseInt(userStatus) == 1) {
                                SharedPreferences prefs1;
                                prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                prefs1.edit().putBoolean("login", false).commit();
                            }
                        }
                        if (jsonObject.has("info")) {
                            final String info = jsonObject.getString("info");

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Starts postSignout when online. Otherwise it shows a toast.
     */
    private void signout() {
        try {
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new postSignout().execute();
            } else {

                Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the last backup for the stored user id. doInBackground only copies reply fields
     * into the activity's fields. onPostExecute then writes bookmarks, notes and chapters to the
     * database on the UI thread and hides the progress bar.
     */
    private class postRestoreValues extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                // The progress bar stays visible until onPostExecute, which also runs when the
                // request failed or was skipped.
                progressBar.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected String doInBackground(String... arg0) {

            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    Map<String, String> data = new HashMap<String, String>();
                    String userId = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid);
                    data.put("userid", userId);
                    data.put("devicetype", deviceType);
                    data.put("deviceid", deviceId);
                    data.put("deviceos", deviceOs);
                    data.put("osversion", osVersion);


                    String response = "";
                    try {
                        response = post(MiddlewareInterface.restorebackupdata, data);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("responseRestore", response);

                    if (!response.equalsIgnoreCase("")) {
                        SharedPreferences prefs1;
                        prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = prefs1.edit();
                        prefsEditor.putString("responseRestore", response);
                        prefsEditor.commit();

                        prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        response = prefs1.getString("responseRestore", response);

                        JSONObject jsonObject = new JSONObject(response);

                        // A missing key leaves its field as it was. The restore methods then see
                        // null on a first run, or data from an earlier restore.
                        if(jsonObject.has("backupid"))
                        {
                            backupId = jsonObject.getString("backupid");
                        }
                        if (jsonObject.has("userid")) {
                            String userid = jsonObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
                        }
                        if (jsonObject.has("bookmarkdata")) {
                            bookmarkData = jsonObject.getString("bookmarkdata");
                        }
                        if(jsonObject.has("chapterdata"))
                        {
                            chapterData = jsonObject.getString("chapterdata");
                        }
                        if(jsonObject.has("notesdata"))
                        {
                            notesData = jsonObject.getString("notesdata");
                        }
                        if(jsonObject.has("backupdate"))
                        {
                            backupDate = jsonObject.getString("backupdate");
                        }
                        if (jsonObject.has("status")) {
                            String userStatus = jsonObject.getString("status");
                            // The parsed status is not used. A non-numeric value still throws,
                            // which skips the info toast.
                            Integer.parseInt(userStatus);
                        }
                        if (jsonObject.has("info")) {
                            final String info = jsonObject.getString("info");
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

                                }
                            });

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Each restore method catches its own failures, so a bad bookmark string doesn't
                // stop notes or chapters from being restored.
                restoreBookmark();
                restoreNotes();
                restoreChapter();

                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the download when online. Offline, it only shows a toast.
     */
    private void restoreFn() {
        try {
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new postRestoreValues().execute("");
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns bookmarkData into book:chapter:verse entries separated by carets and adds each one
     * through dbHelper.setBookMark with 0 as the last argument. For example, 1:2:3^4:5:6 calls
     * setBookMark(1,2,3,0) and then setBookMark(4,5,6,0).
     */
    private void restoreBookmark()
    {
        try {
            String data = "";
            String[] bookmarkSplit = bookmarkData.split("^");
            // Non-empty pieces are copied into a list, and then into an array of the same length,
            // before parsing.
            ArrayList<String> resultSet = new ArrayList<String>();

            for (int i = 0; i < bookmarkSplit.length; i++) {
                data = bookmarkSplit[i];
                if (!data.equalsIgnoreCase("")) {
                    resultSet.add(data);
                }
            }

            int k = 0;
            String set = "";
            int len = resultSet.size();
            String[] bookmarkValue = new String[len];

            for (k = 0; k < resultSet.size(); k++)
            {
                set = resultSet.get(k);
                bookmarkValue[k] = set;
            }



            for (int i = 0; i < len; i++) {
                String data1 = bookmarkValue[i];
                if (!data1.equalsIgnoreCase("")) {
                    // The escaped caret splits on the literal character and produces the
                    // individual entries. Empty pieces, such as the one after a trailing caret,
                    // are skipped.
                    String[] bookmarkData = data1.split("\\^");
                    for (int j = 0; j < bookmarkData.length; j++) {
                        String bookmarkDataValue = bookmarkData[j];
                        if (!bookmarkDataValue.equalsIgnoreCase("")) {
                            // A piece with fewer than three fields or with non-digit text throws.
                            // The outer catch then abandons every entry after it, while the
                            // entries already written stay in the database.
                            String[] innerLoop = bookmarkDataValue.split("\\:");
                            int book = Integer.parseInt(innerLoop[0]);
                            int chapter = Integer.parseInt(innerLoop[1]) ;
                            int verse = Integer.parseInt(innerLoop[2]) ;
                            dbHelper.setBookMark(book, chapter, verse, 0);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads notesData as id~text pairs separated by carets and inserts a note only when
     * dbHelper.getNotestStatus returns -1 for that text and id. For example, 12~first^15~second
     * yields the pairs (12, first) and (15, second).
     */
    private void restoreNotes()
    {
        try
        {
            String[] notesSplit = notesData.split("\\^");
            String[] splitData;

            for(int i = 0;i<notesSplit.length;i++)
            {
                // split drops trailing empty strings, so an entry like 12~ yields one element and
                // splitData[1] throws, which ends the loop for all later notes. A tilde inside the
                // note text cuts the text at that point.
                splitData = notesSplit[i].split("\\~");
                String id = splitData[0];
                String data1 = splitData[1];
                if (dbHelper.getNotestStatus(data1, id) == -1)
                    dbHelper.setResoreNotes(id,data1);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id~value format as notes, but every pair is written with dbHelper.setChapter,
     * without an existence check.
     */
    private void restoreChapter()
    {
        try
        {
            String[] chapterSplit = chapterData.split("\\^");
            String[] splitData;

            for(int i = 0;i<chapterSplit.length;i++)
            {
                splitData = chapterSplit[i].split("\\~");
                String id = splitData[0];
                String data1 = splitData[1];
                dbHelper.setChapter(id,data1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Acts only when the Facebook SDK has a current profile and this login hasn't been handled
     * yet. It copies the id and name, starts the server sign-up through mCallJSON, and sets
     * profileLoaded so later profile changes don't send it again. A null profile changes nothing
     * until the tracker calls again.
     */
    private void updateUI() {
        Profile profile = Profile.getCurrentProfile();
        if (profile != null && !profileLoaded) {

            facebookId = profile.getId();
            facebookName = profile.getName();
            mCallJSON();
            Log.e("getFBId", facebookId);
            Log.e("getFBName", facebookName);
            profileLoaded = true;
        }
    }

    /**
     * Forwards every result to the Facebook callback manager first, which is how the login
     * button's result reaches the registered callback. This needs callbackManager from an earlier
     * Facebook click. When callbackManager is null, the exception is caught, and both the
     * superclass call and the REQUEST_SIGNUP check are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_SIGNUP) {
                if (resultCode == RESULT_OK) {
                    finish();

                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Signs in with logintype S, using the trimmed email or mobile number and the password, and
     * shows the progress bar while the request runs. On status 1 it records the login, closes this
     * screen and any ViewProfile screen, and runs a pending restore or backup, or otherwise
     * onLoginSuccess.
     */
    public class postLogin extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                Map<String, String> data = new HashMap<String, String>();
                // The email field may also hold a mobile number, since validate accepts numeric
                // input, and either one is sent as username.
                data.put("username", email);
                data.put("password", password);
                data.put("logintype", "S");
                data.put("devicetype", deviceType);
                data.put("deviceid", deviceId);
                data.put("deviceos", deviceOs);
                data.put("osversion", osVersion);

                String responseService = usersignin;

                String response = "";
                try {
                    response = post(responseService, data);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                Log.d("responseUsersignin", response);

                if (!response.equalsIgnoreCase("")) {
                    SharedPreferences prefs1;
                    prefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                    SharedPreferences.Editor prefsEditor = prefs1.edit();
                    prefsEditor.putString("responseUsersignin", response);
                    prefsEditor.commit();

                    prefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                    response = prefs1.getString("responseUsersignin", response);

                    JSONObject jsonObject = new JSONObject(response);

                    try {

                        if (jsonObject.has("userid")) {
                            String userid = jsonObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginActivity.this).putString(MiddlewareInterface.responseUserid, userid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        if (jsonObject.has("username")) {
                            String username = jsonObject.getString("username");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginActivity.this).putString(MiddlewareInterface.responseUsername, username);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.has("status")) {
                            String userStatus = jsonObject.getString("status");
                            if (Integer.parseInt(userStatus) == 1) {
                                SharedPreferences prefs;
                                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                // logintype S tells this login apart from the Facebook path, which
                                // stores F under the same key.
                                prefs.edit().putBoolean("login", true).putString("logintype", "S").commit();
                                try {
                                    if (ViewProfile.viewprofileContext != null)
                                        ((Activity) ViewProfile.viewprofileContext).finish();
                                    if (loginpageContext != null)
                                        ((Activity) loginpageContext).finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try
                                {
                                    // Same precedence as the Facebook path: restore is checked
                                    // first, and each flag is cleared before its action starts.
                                    if(MiddlewareInterface.restoreClick)
                                    {
                                        MiddlewareInterface.restoreClick = false;
                                        restoreFn();
                                    }
                                    else if(MiddlewareInterface.backupClick)
                                    {
                                        MiddlewareInterface.backupClick = false;
                                        callBackup();
                                    }
                                    else
                                    {
                                        onLoginSuccess();
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.has("info")) {
                            final String info = jsonObject.getString("info");

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Runs after every attempt, so the progress bar is hidden even when the request
                // failed.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only closes the screen. It is the default action when no backup or restore is pending.
     */
    public void onLoginSuccess() {
        finish();
    }

    /**
     * Sends params as an application/x-www-form-urlencoded POST and returns the body of a 200
     * reply, or an empty string for any other status. A malformed URL becomes an
     * IllegalArgumentException, which the callers' IOException handlers don't catch. Network
     * errors propagate as IOException after the connection has been closed.
     */
    public static String post(String endpoint, Map<String, String> params) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Only the values are URL-encoded, and the keys go in as written. For example, userid
            // 7 and devicetype Mobile give userid=7&devicetype=Mobile, in whatever order the
            // HashMap iterates.
            bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();

        // the body carries passwords, so only the target is logged
        Log.v("ServerUtillis", "Posting to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        int status = 0;
        String response = "";
        try {
            Log.e("URL", "> " + url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // After URL encoding, the body is plain ASCII, so its byte count equals its character
            // count. Fixed-length mode then receives exactly the number of bytes written below,
            // which it requires.
            conn.setFixedLengthStreamingMode(bytes.length);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            status = conn.getResponseCode();

            // Any code other than 200 discards the body, and the caller sees an empty string.
            if (status == 200) {

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer b = new StringBuffer();
                // readLine strips line endings and they are not added back, so a multi-line reply
                // is joined into one line.
                while (true) {
                    String data = in.readLine();

                    if (data != null) {
                        b.append(data);

                    } else {
                        break;
                    }
                }

                in.close();
                response = b.toString();

            } else {
                response = "";
            }
            Log.d("statusss", status + "");

        } finally {
            // The finally block disconnects even when writing or reading throws, and the exception
            // then continues to the caller.
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (status != 200) {
            return "";
        }
        return response;
    }

    /**
     * Copies the trimmed input into email and password, then sets or clears an error message on
     * each field. Non-numeric input must be non-empty and match Patterns.EMAIL_ADDRESS, and the
     * password only needs to be non-empty. Both fields are always checked, so both errors can show
     * at once.
     */
    public boolean validate() {

        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        boolean valid = true;
        try {
            // Numeric text is taken as a mobile number, so no error is set or cleared for it.
            if (!isNumeric(email)) {

                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.setError("Enter a valid Email address or Mobile no");
                    valid = false;
                } else {
                    emailInput.setError(null);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The password is trimmed, so one made only of spaces counts as empty.
        if (password.isEmpty()) {
            passwordInput.setError("Enter the password");
            valid = false;
        } else {
            passwordInput.setError(null);
        }
        return valid;
    }

}
