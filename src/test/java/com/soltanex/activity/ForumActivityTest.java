/*
 * Checks that ForumActivity chooses its WebView page from the flag_forum extra. Flag 1 loads the
 * forum, 2 the website, and 3 a church search around the device's location. Each call to loaded
 * builds a new activity and returns the last URL its WebView loaded.
 */
package com.soltanex.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forumWebsiteAndNearbyChurchesLoadTheirPages() {
        assertEquals(MiddlewareInterface.strForumUrl, loaded(1));
        assertEquals(MiddlewareInterface.ourwebsite, loaded(2));

        // The permission, the enabled provider and a fix are all set before flag 3, so the
        // activity finds a location as it starts. The expected URL carries latitude 12.9, then
        // longitude 80.2.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9);
        here.setLongitude(80.2);
        shadowOf(lm).simulateLocation(here);
        assertEquals("https://www.google.com/maps/search/churches/@12.9,80.2,14z/data=!3m1!4b1", loaded(3));
    }

    private String loaded(int flag) {
        Intent intent = new Intent(app, ForumActivity.class).putExtra("flag_forum", flag);
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
        return shadowOf((WebView) forum.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
