/*
 * Starts the home screen as a fresh launch. It checks that the screen shows the "Holy Bible" title
 * and that the first permission it requests is the one for posting notifications.
 */
package com.soltanex.activity;

import android.Manifest;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void startShowsTheHomeScreen() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals("Holy Bible", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}
