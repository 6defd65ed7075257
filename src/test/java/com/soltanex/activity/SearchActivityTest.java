/*
 * Drives the chapter search screen, opened from the home page, through a Robolectric activity
 * controller. open builds the home page, clicks its search button and starts SearchActivity from
 * the intent it fired; row scrolls the list so the holder for an adapter position is bound;
 * nextStarted takes the next started intent and checks which screen it targets. The tests select
 * verses and follow them into the extras sent to ImageOptionActivity and NotesActivity, the
 * clipboard and the bookmark icon. A second test checks that returning from the image screen
 * clears the selection.
 */
package com.soltanex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.englishrsvbible.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    // Spinners tell their listener of a new selection at layout, as on a device.
    @Before
    public void spinnersSelectAtLayout() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersSelectAtOnce() {
        // System properties are JVM-wide, so clearing it keeps the real-spinner behaviour from
        // carrying into other test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private ActivityController<SearchActivity> open() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_search).performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleMainLooper();
        return search;
    }

    private View row(SearchActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.searchRecycleView);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so without the
        // scroll and idle, rows below the screen would fail on itemView.
        list.scrollToPosition(position);
        idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted(SearchActivity search, Class<?> screen) {
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chapterVersesCanBeJumpedToSharedCopiedBookmarkedAndNoted() {
        SearchActivity search = open().get();
        RecyclerView list = search.findViewById(R.id.searchRecycleView);
        // Genesis 1: 31 verses and an ad row after every 10th.
        assertEquals(34, list.getAdapter().getItemCount());
        // With three ad rows (after verses 10, 20 and 30), 31 + 3 = 34 rows; position 10 is the
        // first ad row, so its verse text view is hidden.
        assertEquals(View.GONE, row(search, 10).findViewById(R.id.txttamil).getVisibility());
        assertEquals("1 In the beginning God created the heaven and the earth.", ((TextView) row(search, 0).findViewById(R.id.txttamil)).getText().toString());

        ((Spinner) search.findViewById(R.id.spinner_verse)).setSelection(14);
        // Spinner index 14 is verse 15, and the ad row at position 10 shifts verses 11 to 20 down
        // by one, so that verse sits at row 14 + 1 = 15, whose background takes the fixed colour
        // asserted.
        idleMainLooper();
        assertEquals(0xFFDED5CE, ((ColorDrawable) row(search, 15).findViewById(R.id.badapterlayout).getBackground()).getColor());

        // The first tap on a verse shares it as an image.
        row(search, 2).performClick();
        // Row 2 comes before the first ad row, so it is verse 3, and the extras carry "Genesis
        // 1:3" and verse 3.
        Intent image = nextStarted(search, ImageOptionActivity.class);
        assertEquals("Genesis 1:3", image.getStringExtra("bookV"));
        assertEquals(3, image.getIntExtra("verse", 0));
        // copy1 acts on the verse still selected from that tap, so the clipboard text holds both
        // its words and its reference.
        search.findViewById(R.id.copy1).performClick();
        String copied = ((ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Let there be light") && copied.contains("Genesis 1:3"));

        // Row 11 holds verse 11, after the ad row.
        row(search, 11).performClick();
        assertEquals(11, nextStarted(search, ImageOptionActivity.class).getIntExtra("verse", 0));
        // bmark1 bookmarks the selected verse 11, and the icon shows once row 11 is bound again.
        search.findViewById(R.id.bmark1).performClick();
        assertEquals(View.VISIBLE, row(search, 11).findViewById(R.id.bookmarkimg).getVisibility());

        row(search, 0).performClick();
        // The tap on row 0 also starts the image screen; clearing that intent leaves only the one
        // notes1 starts for nextStarted to check.
        shadowOf(search).clearNextStartedActivities();
        search.findViewById(R.id.notes1).performClick();
        Intent note = nextStarted(search, NotesActivity.class);
        assertEquals(1, note.getIntExtra("book", 0));
        assertEquals(1, note.getIntExtra("chap", 0));
        // The notes screen gets book and chapter as ints and the selected verses as an int array,
        // here just verse 1.
        assertArrayEquals(new int[]{1}, note.getIntArrayExtra("verse"));

        ((Spinner) search.findViewById(R.id.spinner_book)).setSelection(22);
        // Each spinner change needs the looper idled so the list reloads before the next step;
        // book index 22 and chapter index 1 show up in the note as book 22, chapter 2.
        idleMainLooper();
        ((Spinner) search.findViewById(R.id.spinner_chapter)).setSelection(1);
        idleMainLooper();
        row(search, 0).performClick();
        shadowOf(search).clearNextStartedActivities();
        search.findViewById(R.id.notes1).performClick();
        note = nextStarted(search, NotesActivity.class);
        // The three values are joined into one string so a failure shows all of them at once.
        assertEquals("22 2:1", note.getIntExtra("book", 0) + " " + note.getIntExtra("chap", 0) + ":" + note.getIntArrayExtra("verse")[0]);
    }

    @Test
    public void comingBackFromTheImageScreenEndsTheSelection() {
        ActivityController<SearchActivity> controller = open();
        SearchActivity search = controller.get();
        row(search, 2).performClick();
        // Pausing and resuming, as when the image screen returns, drops the selection made by the
        // tap on row 2, so copy1 finds no verse and shows the toast.
        controller.pause().resume();
        search.findViewById(R.id.copy1).performClick();
        assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
    }
}
