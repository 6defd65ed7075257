/*
 * Checks DefaultImageShareActivity, which places a verse on four designs in a ViewPager and shares
 * the design shown as a picture plus a link. The starting Intent is made as a user would make it,
 * by selecting a row in VerseHistoryActivity and tapping share. Helpers from
 * ImageOptionActivityTest fetch the send Intent and read back the picture. NATIVE graphics mode
 * makes Robolectric really draw, so the pixel colours of the shared bitmap can be checked.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.soltanex.activity.BookmarkActivityTest.tap;
import static com.soltanex.activity.ImageOptionActivityTest.VERSE;
import static com.soltanex.activity.ImageOptionActivityTest.chosen;
import static com.soltanex.activity.ImageOptionActivityTest.freshFileProvider;
import static com.soltanex.activity.ImageOptionActivityTest.sharedPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultImageShareActivityTest {

    /** The Intent VerseHistoryActivity.Others_share builds: the text behind a "00" prefix. */
    static Intent fromHistory() {
        // Book, chapter and verse are all 1, matching the Genesis 1:1 text in VERSE.
        Bundle b = new Bundle();
        b.putString("text", "00" + VERSE);
        b.putInt("book", 1);
        b.putInt("chap", 1);
        b.putInt("verse", 1);
        return new Intent(RuntimeEnvironment.getApplication(), DefaultImageShareActivity.class).putExtras(b);
    }

    /** Selects the verse in the verse history and taps its share action: the Intent that starts the designs. */
    static Intent sharedFromHistory() throws Exception {
        // The history row is written first so the history screen has one entry at position 0.
        // expandedFAB turns on selection, so the tap marks that row instead of opening it.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).addDailyVerseHistroy(VERSE, "Genesis 1:1", "15 December 2026");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_history).performClick();
        VerseHistoryActivity history = Robolectric.buildActivity(VerseHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.expandedFAB).performClick();
        tap(history.findViewById(R.id.verseListview), 0);
        history.findViewById(R.id.shareFAB).performClick();
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void showTheVerseOnFourDesignsAndShareTheOneShown() throws Exception {
        freshFileProvider();
        DefaultImageShareActivity activity = Robolectric.buildActivity(DefaultImageShareActivity.class, sharedFromHistory()).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The first design shows the verse padded by a space on each side, then a blank line, then
        // the reference stored with the history row.
        assertEquals(" " + VERSE + " \n\nGenesis 1:1", ((TextView) pager.getChildAt(0).findViewById(R.id.textview)).getText().toString());

        activity.findViewById(R.id.thirddesign).performClick();
        // Idling for two seconds lets the page change finish, so the current item is 2, the
        // zero-based index of the third design.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.thirdlayout).getBackground()).getColor());

        activity.findViewById(R.id.shareimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = chosen(activity);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "?link=http://www.redirect-host.example/redirect?1~~1~~1&apn=com.soltanex.englishrsvbible"));
        Bitmap picture = sharedPicture(activity, send);
        // The picture has the pager's width, so the whole shown page is captured, and pixel (2, 2)
        // lies in its background.
        assertEquals(pager.getWidth(), picture.getWidth());
        assertEquals(0xFFF1F8E9, picture.getPixel(2, 2)); // the third design's background
    }
}
