/*
 * Shows one web page in a WebView, chosen by the integer extra "flag_forum": 1 loads
 * MiddlewareInterface.strForumUrl, 2 loads MiddlewareInterface.ourwebsite under a clickable title,
 * and any other value searches a map page for churches near a position kept in shared preferences.
 * Before that, onCreate fills the banner container through a MiddlewareInterface ad helper chosen
 * by serviceProvider. Location access is requested at runtime, and onRequestPermissionsResult
 * rebuilds the activity when access is granted. The progress bar is shown while a page loads and
 * hidden when it finishes. The back key walks the WebView history before it leaves the activity.
 */
package com.soltanex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Map;

@SuppressWarnings("ALL")
public class ForumActivity extends AppCompatActivity {
    /**
     * Holds the banner ad. The MiddlewareInterface ad helpers fill it, and AdBannerListener shows
     * or hides it.
     */
    LinearLayout adContainer;
    private ProgressBar mProgress;
    private WebView mWebView;
    private AdBannerListener adBannerListener;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted
     * through it run on the UI thread, which is where DemoJavaScriptInterface needs its WebView
     * call to run.
     */
    private Handler mHandler = new Handler();
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();

    /**
     * Called after each page finishes loading. It only reads MiddlewareInterface.lIntlanguage, and
     * any exception is swallowed.
     */
    private void RefreshAds() {
        try {

            int language = MiddlewareInterface.lIntlanguage;
        } catch (Exception e) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise
        // requestFeature throws, so this call has to come first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.forum);


        try {

            adContainer = findViewById(R.id.linear_ad);

            // A serviceProvider of "1", in any letter case, selects showGoogleAd and every other
            // value selects showFbAd. A failure here is only printed, so the page setup below
            // still runs.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                MiddlewareInterface.showGoogleAd(this,adContainer,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);


            }  else {
                MiddlewareInterface.showFbAd(this,adContainer,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }


        try {


            final ImageView backBtn = findViewById(R.id.forum_backimg);
            backBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    finish();

                }
            });

            final TextView docTitle = findViewById(R.id.ml_title1);
            docTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            // A missing "flag_forum" key reads as 0 and so falls through to the nearby-churches
            // branch. Missing extras throw instead, and the outer catch only logs that, leaving no
            // page loaded.
            final int i = this.getIntent().getExtras().getInt("flag_forum");

            final ImageView forum_dash = findViewById(R.id.forum_dashboard);
            forum_dash.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    finish();
                }
            });

            mProgress = findViewById(R.id.progress_bar);

            mWebView = findViewById(R.id.webview);


            WebSettings webSettings = mWebView.getSettings();
            // Passwords and form data are not kept and scripts may run. Zoom stays off unless a
            // branch below turns it on.
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);

            mProgress.setVisibility(View.VISIBLE);


            // Keeps links inside the WebView and ties the progress bar to loading. It is replaced
            // after the try block.
            mWebView.setWebViewClient(new HelloWebViewClient());


            // 1 selects the forum page, 2 selects the website, and anything else selects nearby
            // churches.
            if (i == 1) {

                mWebView.loadUrl(MiddlewareInterface.strForumUrl);

            } else if (i == 2) {

                docTitle.setText("www.ourwebsite.example");

                // Tapping the title hands the website URL to whichever app handles ACTION_VIEW,
                // outside this WebView.
                docTitle.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Uri webpage = Uri.parse(MiddlewareInterface.ourwebsite);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(myIntent);
                    }
                });


                mWebView.loadUrl(MiddlewareInterface.ourwebsite);

                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setSupportZoom(true);

            } else {


                docTitle.setText("Nearby Churches");

                LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

                boolean gps_enabled = false;
                boolean network_enabled = false;

                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                    //do nothing...
                }

                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                    //do nothing...
                }

                // With both providers off, the user is offered the location settings screen. The
                // dialog does not block, so the page below still loads with whatever position was
                // stored earlier.
                if (gps_enabled == false && network_enabled == false) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ForumActivity.this);

                    dialog.setMessage(ForumActivity.this.getResources().getString(R.string.gps_network_not_enabled));
                    dialog.setPositiveButton(ForumActivity.this.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ForumActivity.this.startActivity(myIntent);
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        }
                    });
                    dialog.show();


                }

                // The last known location of an enabled provider is stored under the keys read
                // below. Without one (or without the location permission) the stored one stays;
                // once the permission is granted the page loads again.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The request is answered asynchronously in onRequestPermissionsResult under
                    // request code 1, while this pass carries on.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
                try {
                    // GPS is used when it is enabled; otherwise the network provider is asked even
                    // if it is off. Without the permission this throws, and the exception is
                    // ignored.
                    Location location = lm.getLastKnownLocation(gps_enabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(this).putString("Latitude", "" + location.getLatitude());
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(this).putString("Lagtitude", "" + location.getLongitude());
                    }
                } catch (Exception ex) {
                    //do nothing...
                }

                // Longitude is read from the "Lagtitude" key and latitude from "Latitude".
                final String lngtuide = MiddlewareInterface.SharedPreferenceUtility.getInstance(this).getString("Lagtitude");

                String ltde = MiddlewareInterface.SharedPreferenceUtility.getInstance(this).getString("Latitude");

                // For example, latitude "12.97" and longitude "77.59" give
                // ".../churches/@12.97,77.59,14z/...", a search centred there at zoom level 14.
                // With an empty latitude the search loads without a position.
                if (!ltde.equalsIgnoreCase("")) {
                    String loadUrl = "https://www.google.com/maps/search/churches/@" + ltde + "," + lngtuide + ",14z/data=!3m1!4b1";
                    mWebView.loadUrl(loadUrl);
                } else {
                    mWebView.loadUrl("https://www.google.com/maps/search/churches/@");
                }

                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setSupportZoom(true);

            }
        } catch (Exception ex) {


            // Any failure in the setup above is only logged, under the tag "SSSS".
            Log.d("SSSS", ex.toString());

        }


        // This client takes the place of HelloWebViewClient. Links still open inside the WebView,
        // since any WebViewClient keeps them there by default, but onPageStarted no longer shows
        // the bar. Only this onPageFinished runs, and it hides the bar and calls RefreshAds.
        mWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {

                mProgress.setVisibility(View.GONE);

                RefreshAds();

            }
        });


    }


    /**
     * Keeps the progress bar in step with loading: it is shown when a page starts and hidden when
     * the page finishes or a load error is reported.
     */
    private class HelloWebViewClient extends WebViewClient {

        public void onPageFinished(WebView view, String url) {

            mProgress.setVisibility(View.GONE);
        }

        /**
         * Loading the URL here and returning true keeps every link in this WebView rather than
         * handing it to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            mProgress.setVisibility(View.VISIBLE);
        }

        /**
         * Overrides the older error callback. It only hides the bar, so the WebView's own error
         * page stays on screen.
         */
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            mProgress.setVisibility(View.GONE);


        }
    }


    /**
     * clickOnAndroid posts a call to the page's wave() script function through the activity's
     * handler, because WebView calls must run on the UI thread. It relies on the activity field
     * having been set.
     */
    final class DemoJavaScriptInterface {
        ForumActivity activity;

        public void clickOnAndroid() {
            activity.mHandler.post(new Runnable() {
                public void run() {
                    activity.mWebView.loadUrl("javascript:wave()");
                }
            });
        }
    }

    /**
     * Confirms every script alert at once and returns true, so no dialog appears and the page's
     * alert() returns straight away.
     */
    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            result.confirm();
            return true;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested. A grant
        // rebuilds the activity and so reruns onCreate; a denial leaves the page as it was loaded.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the WebView history first. Only when no history is left does the
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }


        return super.onKeyDown(keyCode, event);

    }


    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    /**
     * Shows the ad container when a banner loads or opens its screen. Hides it when the request
     * fails, when the banner is used or dismissed, and when the user leaves the app. Every
     * callback goes through the activity field, which must be set first.
     */
    class AdBannerListener implements IMBannerListener {
        ForumActivity activity;

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {

            activity.adContainer.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            activity.adContainer.setVisibility(View.GONE);

        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            activity.adContainer.setVisibility(View.GONE);

        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            activity.adContainer.setVisibility(View.VISIBLE);

        }

    }
}
