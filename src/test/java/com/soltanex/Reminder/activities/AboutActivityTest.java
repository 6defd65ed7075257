/*
 * Starts the about screen under Robolectric and checks the text its version view shows. setup()
 * runs the activity through create, start and resume, so the layout is inflated and filled before
 * the lookup.
 */
package com.soltanex.Reminder.activities;

import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theVersionShows() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
