/*
 * Starts the home screen and checks its title and its request for the notification permission. It
 * then recreates the screen to check that the music service binding is not doubled.
 */
package com.soltanex.activity;

import android.Manifest;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void startShowsTheHomeScreen() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        assertEquals("Holy Bible", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        // Only the first permission of the last request is checked.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Made again, as after a rotation, the home screen holds one binding to the music service.
        controller.recreate();
        // Recreating destroys the old screen. One connection left means the old screen unbound
        // before the new one bound.
        assertEquals(1, shadowOf(home.getApplication()).getBoundServiceConnections().size());
    }
}
