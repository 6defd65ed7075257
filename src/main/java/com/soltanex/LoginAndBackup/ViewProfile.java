/*
 * Shows the signed-in user's name and drives the account actions: backup, restore, sign-out and
 * change password. onCreate reads the login state from the default SharedPreferences, sets up the
 * buttons and wires their listeners. Each network action runs as an AsyncTask that posts form
 * fields through post() to a MiddlewareInterface endpoint and parses a JSON reply. Backup gathers
 * bookmarks, notes and chapters from DataBaseHelper on the main thread in onPreExecute, then posts
 * them in the background. Restore fetches the same three strings in the background, keeps them in
 * fields, and writes them into the database in onPostExecute. Every request also sends the device
 * type, id, OS and OS version, which onCreate computes once.
 */
package com.soltanex.LoginAndBackup;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Profile page that shows the logged-in username, or a login option if the user is not logged in.
 *
 * Features in this page
 * - Backup
 * - Restore
 * - Signout
 * - Change Password
 *
 */

public class ViewProfile  extends AppCompatActivity {

    private static final String TAG = "ProfileActivity";

    Button changePasswordButton;

    DataBaseHelper dataBaseHelper;
    /**
     * Shared between the tasks. The three *Backup strings are filled by getBookMarkAndNotes before
     * a backup post, restoreBookmarkData is filled from a restore reply, and the device fields are
     * set once in onCreate and sent with every request body.
     */
    String chapterBackup,notesBackup,bookmarkBackup,restoreBookmarkData,deviceId,deviceOs,androidVersion;

    /**
     * Set to this activity in onCreate, so the static field holds the most recently created
     * instance.
     */
    public static Context viewprofileContext;

    /**
     * Made visible in each task's onPreExecute and hidden again in its onPostExecute.
     */
    public ProgressBar progressBar;

    Button backupButton,restoreButton,signoutButton;

    ImageView backImage, mainPageImage;

    /**
     * Either "Tablet" or "Mobile", depending on MiddlewareInterface.isTablet.
     */
    String deviceType;

    private Cursor gcursor;


    /**
     * Builds the screen once: binds the views, computes the device fields, reads the login state
     * and wires the listeners. The login state read here also fixes which branch the sign-out
     * listener takes for the life of this instance.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewprofile_layout);
        viewprofileContext = this;

        // If the DataBaseHelper constructor throws, dataBaseHelper stays null. The later database
        // calls all sit inside try blocks, so their failures are logged instead of crashing the
        // activity.
        try {
            dataBaseHelper = new DataBaseHelper(getApplicationContext());

        } catch (IOException e) {
            e.printStackTrace();
        }
        //Progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        backImage = (ImageView)findViewById(R.id.imgviewback);

        mainPageImage = (ImageView)findViewById(R.id.mainpage);

        changePasswordButton = (Button)findViewById(R.id.link_changepassword);

        Button usernameTextView = (Button)findViewById(R.id.usernameBtn);
        backupButton = (Button) findViewById(R.id.link_backupdata);
        restoreButton = (Button) findViewById(R.id.link_restoredata);
        signoutButton = (Button) findViewById(R.id.link_signout);

        RelativeLayout isLoggedInFrameLayout = (RelativeLayout) findViewById(R.id.content_frame);

        final Boolean isTabletDevice = MiddlewareInterface.isTablet(getApplicationContext());

        if(isTabletDevice)
        {
            deviceType = "Tablet";

        }else {
            deviceType = "Mobile";
        }
        deviceId = getDeviceID();

        deviceOs = "Android";

        androidVersion = getAndroidVersion();


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mainPageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Login state lives in the default SharedPreferences: the "login" flag, "username", and
        // "logintype", which defaults to "S".
        final SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final String loginType = shpref.getString("logintype","S");
        final String loginName = shpref.getString("username", null);
        final Boolean isLoggedIn = shpref.getBoolean("login", false);

        if(isLoggedIn){
            usernameTextView.setVisibility(View.VISIBLE);
            usernameTextView.setText("Logged in as : " + loginName);

            // Change password is shown only for login type "S", compared case-insensitively. Any
            // other type hides it.
            if(loginType.equalsIgnoreCase("S")){
                changePasswordButton.setVisibility(View.VISIBLE);
            }
            else{
                changePasswordButton.setVisibility(View.GONE);
            }
        }
        else{
            usernameTextView.setVisibility(View.GONE);
            changePasswordButton.setVisibility(View.GONE);
        }

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Changepassword.class);
                startActivity(i);
            }
        });

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read again at click time rather than taken from onCreate, so a login
                // completed in LoginActivity before returning here is honoured.
                SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                Boolean isLoggedIn = shpref.getBoolean("login", false);

                if (isLoggedIn) {

                    if (MiddlewareInterface.isOnline(getApplicationContext())) {

                        // postBookmarkBackup collects the local data in onPreExecute and posts it
                        // in the background.
                        new postBookmarkBackup().execute("");
                    }
                    else {

                        Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();

                    }

                } else {
                    // When not logged in, no request is sent: backupClick is set to true and
                    // LoginActivity is opened instead.
                    MiddlewareInterface.backupClick = Boolean.valueOf(true);
                    Intent i = new Intent(ViewProfile.this, LoginActivity.class);
                    startActivity(i);

                }

            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                Boolean isLoggedIn = shpref.getBoolean("login", false);

                if (isLoggedIn) {

                    if (MiddlewareInterface.isOnline(getApplicationContext())) {

                        // postRestoreValues fetches the backup in the background and writes it to
                        // the database in onPostExecute.
                        new postRestoreValues().execute("");
                    }
                    else {

                        Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();

                    }
                }
                else {
                    MiddlewareInterface.restoreClick = Boolean.valueOf(true);
                    Intent i = new Intent(ViewProfile.this, LoginActivity.class);
                    startActivity(i);
                }

            }
        });

        // Initial label only; onResume sets it again each time the activity comes to the front.
        if(isLoggedIn){
            signoutButton.setText("Logout");
        }else{
            signoutButton.setText("Login");

        }
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {

                    // Uses the isLoggedIn captured in onCreate, not a fresh read of the
                    // preference.
                    if (isLoggedIn) {
                        // Clears "_FBlogin" with a synchronous commit, then starts the Facebook
                        // disconnect and the server sign-out. Both run asynchronously, so neither
                        // waits for the other.
                        shpref.edit().putBoolean("_FBlogin", false).commit();
                        disconnectFromFacebook();
                        signout();

                    } else {
                        Intent i = new Intent(ViewProfile.this, LoginActivity.class);
                        startActivity(i);
                    }
                }else {

                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();

                }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                } 
            }
        });


    }

    /**
     * Fills bookmarkBackup, notesBackup and chapterBackup, in that order, on the main thread from
     * postBookmarkBackup.onPreExecute. An exception in any step is logged and skips the later
     * steps, which keep the values from the previous run (null on the first run).
     */
    private void getBookMarkAndNotes(){

        try {

            getBookmark();

            notesBackup = dataBaseHelper.getNotesForBackup();

            chapterBackup = dataBaseHelper.getChapterForBackup();


        }catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Builds bookmarkBackup as Book:Chapter:Version entries from every cursor returned by
     * getBookMarks, reading all three columns as shorts.
     */
    private void getBookmark(){

        Cursor cursor=null;
        // Reset to null so each backup starts fresh. Concatenating onto null adds a leading
        // "null", which the replace below strips.
        bookmarkBackup=null;
        List<Cursor> cursorList=null;

        int notificationCount;
        try {
            // If getBookMarks throws, the count becomes 0, the loop is skipped and bookmarkBackup
            // stays null.
            cursorList = dataBaseHelper.getBookMarks();
            notificationCount = cursorList.size();
        } catch (Exception e1) {
            e1.printStackTrace();
            notificationCount = 0;
        }

        try{
            ArrayList<String> bmVerse = new ArrayList<String>();
            ArrayList<String> bmDate = new ArrayList<String>();
            ArrayList<String> bmVersion = new ArrayList<String>();

            for(int i=0;i<notificationCount;i++) {
                cursor = cursorList.get(i);

                try {
                    if (cursor.moveToFirst()) {

                        do {
                            String VERSE = cursor.getString(cursor.getColumnIndex("rsv"));
                            VERSE = VERSE.replace("<br>", "");
                            bmVerse.add(VERSE);

                            String VERSION = cursor.getString(cursor.getColumnIndex("Version"));
                            VERSION = VERSION.replace("<br>", "");
                            bmVersion.add(VERSION);

                            // Example: Book 1, Chapter 3, Version 2 gives "1:3:2".
                            String data = (int) cursor.getShort(cursor.getColumnIndex("Book")) + ":" + (int) cursor.getShort(cursor.getColumnIndex("Chapter")) + ":"
                                    + (int) cursor.getShort(cursor.getColumnIndex("Version"));

                            if(notificationCount == i+1){
                                bookmarkBackup=bookmarkBackup+data;
                            }else {
                                bookmarkBackup = bookmarkBackup + data + "^";
                            }
                            // On the first append, null + "1:3:2^" gives "null1:3:2^", and
                            // removing "null" leaves "1:3:2^". Entries hold only digits, colons
                            // and carets, so nothing else is removed.
                            bookmarkBackup=bookmarkBackup.replace("null","");

                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A failure from here on goes to the outer catch after bookmarkBackup is already
            // built, so the string is kept.
            Cursor dateCursor=dataBaseHelper.getdate();

            if (dateCursor.moveToFirst()) {

                do {

                    String DATE = dateCursor.getString(dateCursor.getColumnIndex("Date"));
                    bmDate.add(DATE);

                } while (dateCursor.moveToNext());
            }

            gcursor = cursor;
        } catch (Exception e) {
            Log.d("SSSSS", "111="+e.toString());
        }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which is sent as "deviceid" with every request.
     */
    private String getDeviceID(){
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }


    /**
     * Turns restoreBookmarkData from the last restore reply into setBookMark calls whose last
     * argument is always 0. Returns at once when no bookmarkdata has been received.
     */
    private void restoreBookmark(){
        try {
            if(restoreBookmarkData==null){
                return;
            }

            String _content[] = restoreBookmarkData.split("^");

            ArrayList<String> strList = new ArrayList<String>();

            // Empty pieces are dropped before parsing.
            try {
            for (int i = 0; i < _content.length; i++) {

                if(!_content[i].equalsIgnoreCase("")) {

                    strList.add(_content[i]);

                }
            }
            } catch (Exception e) {
                e.printStackTrace();

            }

            int len = strList.size();
            String str[] = new String[len];

            for(int i=0;i<strList.size(); i++)
                str[i] = strList.get(i);


            for(int i=0; i<len; i++){

                // Each kept piece is split on a literal caret, which is escaped because split
                // takes a regex. For example, "1:3:2^5:7:1" yields "1:3:2" and "5:7:1".
                String[] bookMarkVersions = str[i].split("\\^");
                if (!str[i].equalsIgnoreCase("")) {

                for (int j = 0; j < bookMarkVersions.length; j++) {
                    String[] bk_ch_ve = bookMarkVersions[j].split(":");

                    if (!bookMarkVersions[j].equalsIgnoreCase("")) {

                        // Each triple is book, chapter, version, so "5:7:1" becomes setBookMark(5,
                        // 7, 1, 0). A non-numeric field or fewer than three parts throws, and the
                        // outer catch abandons all remaining bookmarks.
                        dataBaseHelper.setBookMark(Integer.parseInt(bk_ch_ve[0]), Integer.parseInt(bk_ch_ve[1]), Integer.parseInt(bk_ch_ve[2]), 0);
                    }
                }
            }  }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits chapterData into "^"-separated entries of two "~"-separated values and passes each
     * pair to setChapter in order. For example, "a~b^c~d" calls setChapter("a","b") and then
     * setChapter("c","d"). A null chapterData, or an entry without "~", throws; the exception is
     * caught and the remaining entries are skipped.
     */
    private void restoreChapter(){
        try {
            String _content[] = chapterData.split("\\^");

            for(int i=0; i<_content.length; i++){
                String _values[] = _content[i].split("~");
                String value0 = _values[0];
                String value1 = _values[1];
                dataBaseHelper.setChapter(value0, value1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same "^" and "~" format as restoreChapter, and null or malformed input ends the
     * loop the same way.
     */
    private void restoreNotes(){
        try {
            String _content[] = notesData.split("\\^");

            for(int i=0; i<_content.length; i++){
                String _values[] = _content[i].split("~");
                String value0 = _values[0];
                String value1 = _values[1];

                // Note the argument order: value1 comes first here but value0 comes first in
                // setResoreNotes. A note is written only when getNotestStatus returns -1; entries
                // with any other status are left untouched.
                int feedhighlight = dataBaseHelper.getNotestStatus(value1, value0);

                if(feedhighlight == -1) {
                    dataBaseHelper.setResoreNotes(value0, value1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the local backup. onPreExecute gathers the strings on the main thread,
     * doInBackground posts them, and onPostExecute hides the progress bar.
     */
    private class postBookmarkBackup extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            try {


                    Map<String, String> postData = new HashMap<String, String>();

                    try {
                        // Strips any literal "null" left over from concatenation. If
                        // bookmarkBackup is null, this throws and is logged, and the map gets a
                        // null value that post() sends as the text "null".
                        bookmarkBackup = bookmarkBackup.replace("null", "");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // userid comes from MiddlewareInterface's preference store, not from the
                    // default preferences that hold the login flag.
                    postData.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
                    postData.put("bookmarkdata", bookmarkBackup);
                    postData.put("chapterdata", chapterBackup);
                    postData.put("notesdata", notesBackup);
                    postData.put("devicetype", deviceType);
                    postData.put("deviceid", deviceId);
                    postData.put("deviceos", deviceOs);
                    postData.put("osversion", androidVersion);


                    String response = "";
                    try {
                        // post returns "" on a non-200 status. An IOException is logged and
                        // response stays "", so the reply handling below is skipped.
                        response = post(MiddlewareInterface.userbackupdata, postData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("responseUserbackup", response);

                    if (!response.equalsIgnoreCase("")) {

                        SharedPreferences.Editor pref = PreferenceManager
                                .getDefaultSharedPreferences(
                                        getApplicationContext()).edit();

                        // The raw reply is committed under "responseUserbackup" and read back. The
                        // default passed to getString is the reply itself, so res equals response
                        // either way.
                        pref.putString("responseUserbackup", response);

                        pref.commit();

                        final String res = PreferenceManager.getDefaultSharedPreferences(
                                getApplicationContext()).getString("responseUserbackup", response);

                        JSONObject jsonRootObject = new JSONObject(res);

                        // A userid in the reply replaces the stored one.
                        if (jsonRootObject.has("userid")) {
                            String userid = jsonRootObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);

                        }

                        if(jsonRootObject.has("status")){

                            // status must be an integer string. Anything else throws, and the
                            // outer catch skips the info toast.
                            int suscess = Integer.parseInt(jsonRootObject.getString("status"));

                            if(suscess == 1){
                                // Status 1 finishes the activity, but the task keeps running, so
                                // the info toast and onPostExecute still follow.
                                finish();
                            }

                        }

                        if (jsonRootObject.has("info")) {
                            final String info = jsonRootObject.getString("info");

                            // doInBackground runs off the main thread, so the toast is posted to
                            // the UI thread.
                            ViewProfile.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), info,
                                            Toast.LENGTH_SHORT).show();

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

                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            try {

                progressBar.setVisibility(View.VISIBLE);

                // Reading the database here keeps it on the main thread, and because AsyncTask
                // runs onPreExecute before doInBackground, the strings are set before the post
                // starts.
                getBookMarkAndNotes();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Asks the server for the stored backup in doInBackground, keeps the returned strings in
     * fields, and applies them to the database in onPostExecute on the main thread.
     */
    private class postRestoreValues extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            try {
                // Connectivity is checked again here. If offline, nothing is posted, and
                // onPostExecute reapplies whatever the fields already hold.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {


                    Map<String, String> postData = new HashMap<String, String>();


                    postData.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
                    postData.put("devicetype", deviceType);
                    postData.put("deviceid", deviceId);
                    postData.put("deviceos", deviceOs);
                    postData.put("osversion", androidVersion);


                    String response = "";
                    try {
                        response = post(MiddlewareInterface.restorebackupdata, postData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("responseRestore", response);

                    if (!response.equalsIgnoreCase("")) {

                        SharedPreferences.Editor pref = PreferenceManager
                                .getDefaultSharedPreferences(
                                        getApplicationContext()).edit();

                        pref.putString("responseRestore", response);

                        pref.commit();

                        final String res = PreferenceManager.getDefaultSharedPreferences(
                                getApplicationContext()).getString("responseRestore", response);

                        JSONObject json_data = new JSONObject(res);

                        // Each field is replaced only when its key is present. A missing key
                        // leaves the value from an earlier restore on this instance in place.
                        if (json_data.has("backupid")) {
                            backupId = json_data.getString("backupid");
                        }

                        if (json_data.has("userid")) {
                            String userid = json_data.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);

                        }

                        if (json_data.has("bookmarkdata")) {
                            restoreBookmarkData = json_data.getString("bookmarkdata");
                        }

                        if (json_data.has("chapterdata")) {
                            chapterData = json_data.getString("chapterdata");
                        }

                        if (json_data.has("notesdata")) {
                            notesData = json_data.getString("notesdata");
                        }


                        if (json_data.has("backupdate")) {
                            backupDate = json_data.getString("backupdate");
                        }



                        if(json_data.has("status")){

                            int suscess = Integer.parseInt(json_data.getString("status"));

                            if(suscess == 1){
                                // finish() does not stop the task; onPostExecute still runs and
                                // applies the restored data.
                                finish();
                            }

                        }

                        if (json_data.has("info")) {
                            final String info = json_data.getString("info");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), info,
                                            Toast.LENGTH_SHORT).show();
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
        protected void onProgressUpdate(Void... values) {

        }
        /**
         * Runs on the main thread after doInBackground, so the fields written there are visible
         * here. The order is bookmarks, notes, then chapters. Each method catches its own errors,
         * so one failing does not stop the others, and the progress bar is hidden last.
         */
        @Override
        protected void onPostExecute(String result) {

            try {

                restoreBookmark();
                restoreNotes();
                restoreChapter();
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }

    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(),"update failed", Toast.LENGTH_LONG).show();
    }

    /**
     * Tells the server this device is signing out. On status 1 it clears the local "login" flag,
     * relabels the button and closes the activity.
     */
    private class postSignout extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            try {

                Map<String, String> postData = new HashMap<String, String>();

                postData.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
                postData.put("devicetype", deviceType);
                postData.put("deviceid", deviceId);
                postData.put("deviceos", deviceOs);
                postData.put("osversion", androidVersion);

                String response = "";
                try {
                    response = post(MiddlewareInterface.usersignout, postData);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.d("responseSignout", response);

                if (!response.equalsIgnoreCase("")) {

                    SharedPreferences.Editor pref = PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).edit();

                    pref.putString("responseSignout", response);

                    pref.commit();

                    final String res = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getString("responseSignout", response);

                    JSONObject jsonRootObject = new JSONObject(res);

                    if (jsonRootObject.has("userid")) {
                        String userid = jsonRootObject.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (jsonRootObject.has("status")) {

                        int suscess = Integer.parseInt(jsonRootObject.getString("status"));

                        if (suscess == 1) {

                            final SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // commit() writes synchronously, so the read on the next line already
                            // sees false.
                            shpref.edit().putBoolean("login", false).commit();
                            final Boolean isLoggedIn = shpref.getBoolean("login", false);

                            // The button label and finish() are touched only on the UI thread.
                            ViewProfile.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isLoggedIn){
                                        signoutButton.setText("Login");
                                    }
                                    finish();
                                }
                            });
                        }
                    }

                    if (jsonRootObject.has("info")) {
                        final String info = jsonRootObject.getString("info");

                        ViewProfile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), info,
                                        Toast.LENGTH_SHORT).show();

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

                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            try {

                progressBar.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Filled by postRestoreValues from the reply; chapterData and notesData feed restoreChapter
     * and restoreNotes.
     */
    String backupId;
    String chapterData;
    String notesData;
    String backupDate;

    /**
     * Starts postSignout when online; otherwise it only shows a toast.
     */
    private void signout() {

        try {

            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new postSignout().execute();
            }
            else {

                Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when there is no current Facebook access token. Otherwise it sends a Graph
     * API DELETE to /me/permissions/ and calls LoginManager.logOut in the callback, which runs
     * whether or not the request succeeded.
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
     * Refreshes the sign-out button label from the "login" flag, so coming back from LoginActivity
     * after logging in shows "Logout".
     */
    @Override
    protected void onResume() {
        try
        {
            final SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final Boolean isLoggedIn = shpref.getBoolean("login", false);
            if(isLoggedIn){
                signoutButton.setText("Logout");
            }else{
                signoutButton.setText("Login");
            }

            super.onResume();
        }
        catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * Sends params as an application/x-www-form-urlencoded POST. It returns the body of a 200
     * reply with line breaks removed, or "" for any other status. Connection errors propagate as
     * IOException after the connection is closed in finally, and a malformed URL becomes
     * IllegalArgumentException.
     */
    public String post(String urlString, Map<String, String> params) throws IOException {
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + urlString);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys are appended as they are; only values are URL-encoded as UTF-8, and
            // String.valueOf turns a null value into "null". Example: userid=42 and
            // deviceos=Android give "userid=42&deviceos=Android", in HashMap iteration order.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            // The "&" goes only between pairs, never after the last one.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        int status = HttpURLConnection.HTTP_OK;
        String response = "";
        try {
            Log.e("URL", "> " + url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count, so the body is converted to bytes
            // first, and exactly bytes.length bytes are written below.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");


            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // Get the response
            // handle the response

            status = conn.getResponseCode();
            // Only a 200 status reads the body. readLine drops line terminators, so a multi-line
            // reply is joined into one string.
            if (status == 200) {

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer responseBuffer = new StringBuffer();

                while (true) {
                    String readLine = reader.readLine();
                    if (readLine != null) {
                        responseBuffer.append(readLine);

                    } else {
                        break;
                    }
                }

                reader.close();
                response = responseBuffer.toString();
            }
            Log.d("statusss", "" + status);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A non-200 status gives "", which every caller treats as no reply.
        if (status != HttpURLConnection.HTTP_OK) {
            return "";
        }
        return response;
    }

    /**
     * For example, SDK_INT 30 with RELEASE "11" returns "Android SDK: 30 (11)", which is sent as
     * "osversion".
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release +")";
    }
}
