/*
 * Checks the bookmark screen. Verse and chapter bookmarks written through DataBaseHelper appear in
 * its list, and a tap opens BibleDetailActivity at the stored place. Delete mode removes the
 * selected rows from both the list and the database. The list opens on verse bookmarks, and only a
 * horizontal fling switches it to chapter bookmarks. The static helpers are also used by other
 * tests in the package.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /** Opens the bookmark screen the way the home screen does. */
    static BookmarkActivity open() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_bookmarks).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(BookmarkActivity.class, intent).setup().get();
    }

    static View row(ListView list, int position) {
        // Idles first so pending adapter changes land, then inflates a fresh row with no view to
        // recycle, so the text read matches what the adapter holds now.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verseBookmarksAreListedOpenedAndDeleted() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setBookMark(43, 3, 16, 0);
        // Genesis 1:1 is added last yet shows as row 0 below, so the list puts the newest bookmark
        // first.
        db.setBookMark(1, 1, 1, 0);
        BookmarkActivity activity = open();
        ListView list = activity.findViewById(R.id.favlist);

        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertTrue(text(newest, R.id.bmVerse).startsWith("In the beginning God"));
        assertEquals("Genesis 1 : 1", text(newest, R.id.bmbookchapverse));
        // The same pattern, trailing space included, formats today, the day the bookmark was
        // saved.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy ").format(new Date()), text(newest, R.id.bmDate));

        // Row 1 is the older John 3:16 bookmark. The reader gets the book as the string "43", the
        // chapter as Bspos and the verse as flag_verse.
        tap(list, 1);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(16, reader.getIntExtra("flag_verse", 0));

        // deleteBtn switches to selection mode, so the taps mark rows instead of opening them.
        // Both rows are marked before deleteFAB asks for confirmation.
        activity.findViewById(R.id.deleteBtn).performClick();
        tap(list, 0);
        tap(list, 1);
        activity.findViewById(R.id.deleteFAB).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getBookMarks().size());
    }

    @Test
    public void chapterBookmarksAreReachedBySwipeOpenedAndDeleted() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setChpaterBookmark(19, 23, 0);
        BookmarkActivity activity = open();
        ListView list = activity.findViewById(R.id.favlist);
        // A chapter bookmark exists, but the list is empty because it starts on verse bookmarks.
        assertEquals(0, list.getAdapter().getCount());
        swipeUp(activity);
        assertEquals(0, list.getAdapter().getCount()); // a vertical fling switches nothing

        swipeLeft(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Psalms 23", text(row(list, 0), R.id.bmVerse));

        tap(list, 0);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("19", reader.getStringExtra("Bindex"));
        assertEquals(23, reader.getIntExtra("Bspos", 0));
        // The default of -1 proves the extra is really present and set to 0 for a whole chapter.
        assertEquals(0, reader.getIntExtra("flag_verse", -1));

        activity.findViewById(R.id.deleteBtn).performClick();
        tap(list, 0);
        activity.findViewById(R.id.deleteFAB).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getBookMarkChapter().size());
    }

    @Test
    public void deleteWithNothingSelectedKeepsTheBookmarks() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setBookMark(1, 1, 1, 0);
        BookmarkActivity activity = open();
        activity.findViewById(R.id.deleteBtn).performClick();
        activity.findViewById(R.id.deleteFAB).performClick();
        // With nothing selected, deleteFAB only shows this toast and raises no dialog, so
        // confirm() is not called and the bookmark survives.
        assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) activity.findViewById(R.id.favlist)).getAdapter().getCount());
        assertEquals(1, db.getBookMarks().size());
    }

    static void swipeLeft(BookmarkActivity activity) {
        fling(activity, -500, 0);
    }

    static void swipeUp(BookmarkActivity activity) {
        // This fling travels mostly vertically, 600 up against 30 left, so the list must treat it
        // as vertical and stay on verse bookmarks.
        fling(activity, -30, -600);
    }

    /** A fling from (600, 900) by (dx, dy) in 30 ms: down, two moves a third of the way each, up. */
    static void fling(BookmarkActivity activity, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // For swipeLeft the x values are 600, about 433, about 267 and 100, all at y 900. They are
        // timed 0, 10, 20 and 30 ms after a down time that stays fixed for every event.
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 600 + dx * i / 3, 900 + dy * i / 3, 0));
        }
    }
}
