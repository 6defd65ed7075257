/*
 * Drives the account screens end to end under Robolectric: sign-up, login, profile, settings, the
 * password screens, and Facebook and Google sign-in. Each test clicks through real activities
 * while a SignInServer, created for that test, answers their requests. The requests finish off the
 * main thread, so every check after a click goes through waitFor. waitFor idles the main looper
 * until a toast, a preference or a finishing activity shows the result. State shared between
 * screens sits in the default SharedPreferences and in MiddlewareInterface's static backupClick
 * and restoreClick flags, which startServer resets before each test.
 */
package com.soltanex.LoginAndBackup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.soltanex.activity.SettingsActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.server.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, backup and restore against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Robolectric builds a new application for each test, so these preferences start empty every
     * time. Static fields elsewhere are not reset this way.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private SignInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, stopped again in stopServer, so no test reaches a server
        // left from another.
        server = new SignInServer(0);
        server.start();
        // commit writes synchronously, so the server's base URL is in preferences before
        // MiddlewareInterface.init runs on the next line.
        prefs.edit().putString(MiddlewareInterface.KEY_SERVER, server.baseUrl()).commit();
        MiddlewareInterface.init(app);
        // The static flags survive from one test to the next in the same JVM. Clearing them keeps
        // a backup or restore left pending by an earlier test from running on this test's sign-in.
        MiddlewareInterface.backupClick = false;
        MiddlewareInterface.restoreClick = false;
    }

    @After
    public void stopServer() {
        server.stop();
        // The Facebook token and profile are static current values. Clearing them keeps
        // facebookSignInNeedsAnAccountSetByTheRun starting with no account, whatever ran before
        // it.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void signUpSignOutAndSignInAgain() throws Exception {
        signUp("Ann", "ann@example.org", "secret1");
        assertTrue(prefs.getBoolean("login", false));

        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        assertEquals("Logged in as : Ann", text(profile, R.id.usernameBtn));
        // Signing out finishes the profile screen, but its views can still be read. That is why
        // the button label is checked after waitFor.
        profile.findViewById(R.id.link_signout).performClick();
        waitFor(profile::isFinishing);
        assertFalse(prefs.getBoolean("login", true));
        assertEquals("Login", text(profile, R.id.link_signout));

        signIn("ann@example.org", "secret1");
        profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        assertEquals("Logged in as : Ann", text(profile, R.id.usernameBtn));
        assertEquals("Logout", text(profile, R.id.link_signout));
    }

    @Test
    public void forgottenAndChangedPasswords() throws Exception {
        signUp("Ben", "ben@example.org", "first");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.link_forgetpassword).performClick();
        // The forgot-password screen is built from the exact intent LoginActivity started, so it
        // gets whatever extras the login screen put on it.
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.input_email, "ben@example.org");
        forgot.findViewById(R.id.btn_reset).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("A new password has been sent to ben@example.org", ShadowToast.getTextOfLatestToast());
        // Stripping the fixed prefix from the last mail sent to this address leaves only the new
        // password.
        String mailed = server.lastMail("ben@example.org").replace("Your new password is ", "");

        Changepassword change = Robolectric.buildActivity(Changepassword.class).setup().get();
        // After the reset, the original password "first" must be refused. The toast appears and
        // the change screen stays open.
        type(change, R.id.input_oldpassword, "first");
        type(change, R.id.input_newpassword, "second");
        change.findViewById(R.id.btn_changepassword).performClick();
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        type(change, R.id.input_oldpassword, mailed);
        change.findViewById(R.id.btn_changepassword).performClick();
        waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // Cleared by hand so the login screen below opens signed out.
        prefs.edit().putBoolean("login", false).commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, "ben@example.org");
        // "first" was replaced twice, by the mailed password and then by "second", so it must now
        // be rejected.
        type(login, R.id.input_password, "first");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getBoolean("login", false));
        signIn("ben@example.org", "second");
    }

    @Test
    public void backupFromSettingsAndRestoreOnAFreshInstallTwice() throws Exception {
        signUp("Cy", "cy@example.org", "pw");
        DataBaseHelper db = new DataBaseHelper(app);
        db.setBookMark(43, 3, 16, 0);
        db.setChapter("19", "23");
        // The note holds &, +, = and % so that any change to the text on its way through backup
        // and restore would show. getNotesForBackup returns date and text joined by "~".
        db.setResoreNotes("01 January 2026", "Faith & hope + love = 100%");
        db.close();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.backup_btn).performClick();
        waitFor(() -> "Backup completed successfully".equals(ShadowToast.getTextOfLatestToast()));

        // a fresh install: the database is copied anew from the assets
        assertTrue(new File(app.getApplicationInfo().dataDir + "/databases/rsv.sqlite").delete());
        DataBaseHelper fresh = new DataBaseHelper(app);
        assertEquals(0, fresh.getBookMarks().size());
        fresh.close();

        // Restoring twice onto the same fresh database and still finding one bookmark shows that a
        // second restore does not add duplicate rows.
        for (int i = 0; i < 2; i++) {
            // Without the reset, the first round's "Restored successfully" toast would satisfy the
            // second round's wait at once.
            ShadowToast.reset();
            ViewProfile profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
            profile.findViewById(R.id.link_restoredata).performClick();
            // The wait also requires the progress bar to be hidden, so the restore has finished,
            // not only been announced.
            waitFor(() -> profile.progressBar.getVisibility() != android.view.View.VISIBLE
                    && "Restored successfully".equals(ShadowToast.getTextOfLatestToast()));
        }
        DataBaseHelper restored = new DataBaseHelper(app);
        assertEquals(1, restored.getBookMarks().size());
        assertEquals("19~23", restored.getChapterForBackup());
        assertEquals("01 January 2026~Faith & hope + love = 100%", restored.getNotesForBackup());
        restored.close();

        // the profile's backup keeps the note whole too
        ShadowToast.reset();
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        profile.findViewById(R.id.link_backupdata).performClick();
        waitFor(() -> "Backup completed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the database again means this restore can only get the note from the profile's
        // backup.
        assertTrue(new File(app.getApplicationInfo().dataDir + "/databases/rsv.sqlite").delete());
        ViewProfile again = Robolectric.buildActivity(ViewProfile.class).setup().get();
        again.findViewById(R.id.link_restoredata).performClick();
        waitFor(() -> again.progressBar.getVisibility() != android.view.View.VISIBLE
                && "Restored successfully".equals(ShadowToast.getTextOfLatestToast()));
        restored = new DataBaseHelper(app);
        assertEquals("01 January 2026~Faith & hope + love = 100%", restored.getNotesForBackup());
        restored.close();
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        // The stored user id "99" was never signed up on this run's server, so the backup is
        // refused. The refusal is shown as a toast and the profile stays open.
        MiddlewareInterface.SharedPreferenceUtility.getInstance(app).putString(MiddlewareInterface.responseUserid, "99");
        prefs.edit().putBoolean("login", true).commit();
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        profile.findViewById(R.id.link_backupdata).performClick();
        waitFor(() -> "Unknown user, please login again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());

        prefs.edit().putBoolean("login", false).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This address was never registered, so sign-in fails and the login flag stays false.
        type(login, R.id.input_email, "nobody@example.org");
        type(login, R.id.input_password, "pw");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "This user is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getBoolean("login", false));
    }

    @Test
    public void backupOrRestoreChosenWhileSignedOutRunsAfterSignIn() throws Exception {
        signUp("Dee", "dee@example.org", "pw");
        prefs.edit().putBoolean("login", false).commit();
        DataBaseHelper db = new DataBaseHelper(app);
        db.setResoreNotes("02 February 2026", "Pray always");
        db.close();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.backup_btn).performClick();
        // While signed out, the backup button opens ViewProfile instead of backing up.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ViewProfile.class.getName(), opened.getComponent().getClassName());
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class, opened).setup().get();
        // With nobody signed in, the sign-out link leads to LoginActivity.
        profile.findViewById(R.id.link_signout).performClick();
        opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        type(login, R.id.input_email, "dee@example.org");
        type(login, R.id.input_password, "pw");
        login.findViewById(R.id.btn_login).performClick();
        // Signing in runs the backup chosen earlier. backupClick being false afterwards shows the
        // pending choice was used up.
        waitFor(() -> "Backup completed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs.getBoolean("login", false));
        assertFalse(MiddlewareInterface.backupClick);

        prefs.edit().putBoolean("login", false).commit();
        profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        profile.findViewById(R.id.link_restoredata).performClick();
        // The reset comes after the restore click but before sign-in, so only a toast produced by
        // the sign-in path can end the wait.
        ShadowToast.reset();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        type(login, R.id.input_email, "dee@example.org");
        type(login, R.id.input_password, "pw");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Restored successfully".equals(ShadowToast.getTextOfLatestToast()));
        // the restore is applied in onPostExecute, posted right after the toast
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 20 ms sleep and an idle give the posted work about 200 ms to be
            // queued and run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DataBaseHelper restored = new DataBaseHelper(app);
        assertEquals("02 February 2026~Pray always", restored.getNotesForBackup());
        restored.close();
    }

    @Test
    public void facebookSignInNeedsAnAccountSetByTheRun() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no current token, the click reports "facebook logout" and leaves the login flag
        // false.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("facebook logout", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("login", false));

        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "fb-7"));
        Profile.setCurrentProfile(new Profile("fb-7", "Fay", null, "Book", "Fay Book", null));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // The Facebook path is only done once logintype is "F"; the username then holds the
        // profile's full name.
        waitFor(() -> "F".equals(prefs.getString("logintype", "")));
        assertTrue(prefs.getBoolean("login", false));
        assertEquals("Fay Book", prefs.getString("username", ""));
    }

    @Test
    public void googleSignInWithTheChosenAccount() throws Exception {
        Gmailogin google = Robolectric.buildActivity(Gmailogin.class).setup().get();
        // Gmailogin starts an account chooser for a result as soon as it is set up. The test
        // answers that request directly.
        Intent chooser = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("Google sign-in cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("login", false));

        google = Robolectric.buildActivity(Gmailogin.class).setup().get();
        chooser = shadowOf(google).getNextStartedActivityForResult().intent;
        // The result carries the account as the extras id, email and displayName. A successful
        // sign-in stores logintype "G" and the display name.
        shadowOf(google).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-42").putExtra("email", "gus@example.org").putExtra("displayName", "Gus"));
        waitFor(google::isFinishing);
        assertTrue(prefs.getBoolean("login", false));
        assertEquals("G", prefs.getString("logintype", ""));
        assertEquals("Gus", prefs.getString("username", ""));
    }

    /**
     * Signs up through the login screen's sign-up link. Success finishes both the sign-up and the
     * login activities.
     */
    private void signUp(String name, String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.link_signup).performClick();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(signup, R.id.input_name, name);
        type(signup, R.id.input_email, email);
        type(signup, R.id.input_password, password);
        signup.findViewById(R.id.btn_signup).performClick();
        waitFor(signup::isFinishing);
        assertTrue(login.isFinishing());
    }

    /**
     * Waits only for the login flag to turn true, so a refused sign-in ends in waitFor's timeout,
     * not a specific message.
     */
    private void signIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> prefs.getBoolean("login", false));
    }

    /**
     * Sets the text directly; no key events or focus changes are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The view must be a Button, or a subclass of one, or the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds; the requests run on AsyncTask's own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit; polling every 20 ms, that is about 500 rounds at most.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes and the condition is still
            // false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets the background threads make progress between idles, so their results
            // can be posted to the main looper.
            Thread.sleep(20);
        }
    }
}
