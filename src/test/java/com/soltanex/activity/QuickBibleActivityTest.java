package com.soltanex.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickBibleActivityTest {

    @Test
    public void aBookOnEitherGridOpensTheReaderAtIt() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_quick).performClick();
        QuickBibleActivity quick = Robolectric.buildActivity(QuickBibleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleMainLooper();

        RecyclerView old = quick.findViewById(R.id.recyclerView);
        old.getChildAt(1).findViewById(R.id.quickLay).performClick();
        Intent reader = shadowOf(quick).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("Bindex"));

        RecyclerView nt = quick.findViewById(R.id.recyclerView2);
        nt.getChildAt(0).findViewById(R.id.textView).performClick();
        assertEquals("40", shadowOf(quick).getNextStartedActivity().getStringExtra("Bindex"));
    }
}
