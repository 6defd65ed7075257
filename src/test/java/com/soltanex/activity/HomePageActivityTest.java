package com.soltanex.activity;

import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void startShowsTheHomeScreen() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals("Holy Bible", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
    }
}
