/*
 * Seeds two daily-verse history rows through DataBaseHelper, opens VerseHistoryActivity from the
 * home page and checks its list against them, using the row, text, tap and confirm helpers from
 * BookmarkActivityTest. The floating buttons are tried in order: expanding the menu, sharing with
 * nothing selected, deleting a selected row after the confirm dialog, then tapping the remaining
 * row and jumping to it in the reader.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.soltanex.activity.BookmarkActivityTest.confirm;
import static com.soltanex.activity.BookmarkActivityTest.row;
import static com.soltanex.activity.BookmarkActivityTest.tap;
import static com.soltanex.activity.BookmarkActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerseHistoryActivityTest {

    @Test
    public void pastVersesOfTheDayAreListedDeletedAndOpened() throws Exception {
        // The helper writes to the app database the activity reads, so rows added before the
        // activity is built appear in its list.
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.addDailyVerseHistroy("For God so loved the world", "John 3:16", "14 December 2026");
        db.addDailyVerseHistroy("I am the rose of Sharon", "Song of Solomon 2:1", "15 December 2026");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_history).performClick();
        VerseHistoryActivity activity = Robolectric.buildActivity(VerseHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.verseListview);

        // Row 0 is the first row inserted, so the list keeps insertion order for these two.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("For God so loved the world", text(first, R.id.Versetxt));
        assertEquals("John 3:16", text(first, R.id.bookNameTV));
        assertEquals("14 December 2026", text(first, R.id.date));

        activity.findViewById(R.id.expandedFAB).performClick();
        activity.findViewById(R.id.shareFAB).performClick();
        // Share with no row selected only shows a toast.
        assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
        tap(list, 0);
        activity.findViewById(R.id.deleteFAB).performClick();
        // Delete acts on the tapped row 0 after the dialog is confirmed, removing it from both the
        // adapter and the table.
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getDailyVerseHistroy().size());

        // After the delete, row 0 is the Song of Solomon entry; the tap starts the image screen,
        // whose extras give verse 1 and, through ImageOptionActivityTest.bookmarked, book 22
        // chapter 2.
        tap(list, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("verse", 0));
        assertEquals("22 2:1", ImageOptionActivityTest.bookmarked(share));
        activity.findViewById(R.id.gotoverseFAB).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the book index as the string "22", the chapter in Bspos and the
        // verse in flag_verse.
        assertEquals("22", reader.getStringExtra("Bindex"));
        assertEquals(2, reader.getIntExtra("Bspos", 0));
        assertEquals(1, reader.getIntExtra("flag_verse", 0));
    }
}
