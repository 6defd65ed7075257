package com.soltanex.middleware;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.soltanex.englishrsvbible.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * App-wide settings and helpers. The settings live in the default SharedPreferences under the
 * keys the screens write ("fontsize", "fontcolor", "fontstyle", ...); init loads them into the
 * statics when the application starts.
 */
public class MiddlewareInterface {
    private static MiddlewareInterface instance;

    /** 0 = day (black text), 1 = night (white text), 2 = the default theme. */
    public static int Font_color = 0;
    public static int lIntFontSize = 16;
    public static String fontstyle;
    /** Selects the verse text column: 1 reads "rsv", the one column the database has. */
    public static int lIntlanguage = 1;
    public static Typeface tf_MyriadPro, PlayfairDisplay_Regular, RobotoSlab, Lobster, GenBasR, Gabriola,
            GreatVibes, Minion;

    /** "1" = Google ads, "2" = Facebook ads. */
    public static String serviceProvider = "1";
    public static String bannerType = "1";
    public static String listAdType = "1";
    public static String googleBannerAd = "banner";
    public static String fbBannerAd = "banner";
    /** Interval of the ad rows in lists; "0" shows none. */
    public static String rowCount = "10";
    public static boolean bAdFree = false;
    public static InterstitialAd googleInterstitialAdView;
    public static AdView adView;

    /** Pref key holding the sign-in server's address; the endpoints below are built from it. */
    public static final String KEY_SERVER = "server";
    public static final String DEFAULT_SERVER = "https://api.example/bibleapp/api/nltbible/";
    public static String server = DEFAULT_SERVER;
    public static String userbackupdata, restorebackupdata, usersignout;
    /** Pref key holding the wallpaper gallery server's address; WallpaperActivity posts to it. */
    public static final String KEY_GALLERY_SERVER = "gallery_server";
    public static final String DEFAULT_GALLERY_SERVER = "https://wallpaper-api.example/adcontrol/api/gallery/";
    public static String galleryServer = DEFAULT_GALLERY_SERVER;
    public static String responseUserid = "userid";
    public static String responseUsername = "username";
    public static boolean backupClick = false;
    public static boolean restoreClick = false;

    public static String strForumUrl = "https://www.ourwebsite.example/forum";
    public static String ourwebsite = "https://www.ourwebsite.example";

    public static int nCurrentLevel = 1;
    public static int nTotalLevels = 100;
    public static String KEY_PURCHASE_TOKEN = "purchase_token";
    public ArrayList<String> arrNotPurchasedQuizSets = new ArrayList<String>();
    public String[] SKU_QUIZ_SET = {"quiz_set_1", "quiz_set_2", "quiz_set_3", "quiz_set_4"};

    public static double speechRate = 1.0;
    public static double pitch = 1.0;
    /** A verse waiting for the daily reading list, as "x~book~chapter~verse"; "" when none. */
    public static String Dailyreadmessage = "";
    public static String message = "";

    public static MiddlewareInterface GetInstance() {
        if (instance == null)
            instance = new MiddlewareInterface();
        return instance;
    }

    /** Loads the stored settings and the typefaces; the application calls it at start. */
    public static void init(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Font_color = sp.getInt("fontcolor", 0);
        lIntFontSize = sp.getInt("fontsize", 16);
        fontstyle = sp.getString("fontstyle", null);
        speechRate = GetInstance().getSpeechRate(context) / 100.0;
        pitch = GetInstance().getPitch(context) / 100.0;
        server = sp.getString(KEY_SERVER, DEFAULT_SERVER);
        userbackupdata = server + "userbackupdata/format/json";
        restorebackupdata = server + "restorebackupdata/format/json";
        usersignout = server + "usersignout/format/json";
        galleryServer = sp.getString(KEY_GALLERY_SERVER, DEFAULT_GALLERY_SERVER);
        tf_MyriadPro = font(context, "MyriadPro");
        PlayfairDisplay_Regular = font(context, "PlayfairDisplay-Regular");
        RobotoSlab = font(context, "RobotoSlab");
        Lobster = font(context, "Lobster");
        GenBasR = font(context, "GenBasR");
        Gabriola = font(context, "Gabriola");
        GreatVibes = font(context, "GreatVibes");
        Minion = font(context, "Minion");
    }

    private static Typeface font(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    public void setFontsize(Context context, int size, int counter) {
        lIntFontSize = size;
    }

    public void setFontColor(Context context, int color) {
        Font_color = color;
    }

    public void fontstylecheck(Context context) {
        fontstyle = PreferenceManager.getDefaultSharedPreferences(context).getString("fontstyle", null);
    }

    public void setDBVersion(Context context, int version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("dbversion", version).commit();
    }

    /** Speech rate times 100, as stored by setSpeechRate. */
    public long getSpeechRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("speechrate", 100);
    }

    public void setSpeechRate(Context context, double rate) {
        speechRate = rate;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("speechrate", Math.round(rate * 100)).commit();
    }

    /** Pitch times 100, as stored by setPitch. */
    public long getPitch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("pitch", 100);
    }

    public void setPitch(Context context, double value) {
        pitch = value;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pitch", Math.round(value * 100)).commit();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when no activity of this app is in the foreground. */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName()))
                    return false;
            }
        }
        return true;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int Dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The footer added to shared verses. */
    public static String ShareString(Context context) {
        return "<br/><br/>" + context.getString(R.string.app_name) + "<br/>" + ShareStringLink(context);
    }

    public static String ShareStringLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static String getDateTime(long millis) {
        return new SimpleDateFormat("dd MMMM yyyy").format(millis);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime());
    }

    public static void showGoogleAd(Context context, LinearLayout layout, String adUnit, String bannerType) {
        AdView banner = new AdView(context);
        banner.setAdUnitId(adUnit);
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static void showFbAd(Context context, LinearLayout layout, String placement, String bannerType) {
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, placement,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layout.addView(banner);
        banner.loadAd();
    }

    public static void setGoogleBannerBigAd(Context context, LinearLayout layout, String adUnit) {
        showGoogleAd(context, layout, adUnit, bannerType);
    }

    public static void setFbBannerBigAd(Context context, LinearLayout layout) {
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, fbBannerAd,
                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        layout.addView(banner);
        banner.loadAd();
    }

    /** Counts the screen openings that may show an interstitial, under the given key. */
    public static void increaseAdCount(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).commit();
    }

    /** Strings kept in the default SharedPreferences; an unset key reads as "". */
    public static class SharedPreferenceUtility {
        private final SharedPreferences sp;

        private SharedPreferenceUtility(Context context) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public static SharedPreferenceUtility getInstance(Context context) {
            return new SharedPreferenceUtility(context);
        }

        public String getString(String key) {
            return sp.getString(key, "");
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).commit();
        }
    }
}
