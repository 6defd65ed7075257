/*
 * Checks DataBaseHelper's bookmark and highlight rules on the app database: setBookMark returns a
 * message for each outcome, and a bookmark removed and added again must leave one row in the
 * table. setHighlight must store a repeated verse line once. rows counts a table's rows with raw
 * SQL.
 */
package com.soltanex.database;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookmarkAndHighlightRulesTest {

    static int rows(DataBaseHelper db, String table) {
        // count(*) yields exactly one row, so moving to the first row and reading column 0 gives
        // the count.
        Cursor c = db.getReadableDatabase().rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void aRemovedBookmarkReAddedReusesItsRow() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Mode 0 adds, and reports it is already there on a repeat; mode 2 removes the bookmark,
        // then adds it again on the next call.
        assertEquals("Added to bookmark", db.setBookMark(43, 3, 16, 0));
        assertEquals("Already Available in Bookmark", db.setBookMark(43, 3, 16, 0));
        assertEquals("Removed from Bookmark", db.setBookMark(43, 3, 16, 2));
        assertEquals(0, db.getBookMarks().size());
        assertEquals("Added to Bookmark", db.setBookMark(43, 3, 16, 2));
        assertEquals(1, db.getBookMarks().size());
        // One row in the table after removal and re-add shows no second row was created.
        assertEquals(1, rows(db, "bookmark"));
        // Verse 99 of the same chapter gets an empty message.
        assertEquals("", db.setBookMark(43, 3, 99, 0));
    }

    @Test
    public void aVerseHighlightedAgainIsNotDoubled() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setHighlight("43", "3", "16  For God so loved the world\n", "#FFC1C1");
        db.setHighlight("43", "3", "16  For God so loved the world\n", "#FFC1C1");
        db.setHighlight("43", "3", "17  For God sent not his Son\n", "#FFC1C1");
        // The repeated line for verse 16 is stored once and verse 17 adds a second entry;
        // getHighlightBook returns book and chapter joined by "~".
        assertEquals(2, db.getHighLight().size());
        assertEquals("43~3", db.getHighlightBook("16  For God so loved the world\n"));
    }
}
