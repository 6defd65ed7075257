/*
 * Checks, under Robolectric, that the first DataBaseHelper creates rsv.sqlite in the app's
 * databases folder and a second one reopens that file, and that chapter queries return the known
 * verse and chapter counts. It also checks that writing notes, a highlight and a reminder time
 * through the helper leaves Genesis 1 readable. Each test builds its helper on the shared
 * application context and closes it when done.
 */
package com.soltanex.database;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void freshInstallCopiesTheBibleAndASecondOpenReusesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getApplicationInfo().dataDir + "/databases/rsv.sqlite");
        // Robolectric gives each test its own data directory, so the file cannot exist before the
        // first helper is built.
        assertFalse(file.exists());

        DataBaseHelper db = new DataBaseHelper(context);
        assertTrue(file.exists());
        // Book 1, chapter 1: Genesis 1 has 31 verses, one cursor row each.
        Cursor genesis1 = db.getBible(1, 1, -1);
        assertEquals(31, genesis1.getCount());
        genesis1.moveToFirst();
        assertEquals(1, genesis1.getInt(genesis1.getColumnIndex("Version")));
        assertTrue(genesis1.getString(genesis1.getColumnIndex("rsv")).startsWith("In the beginning God"));
        // Book 19, the Psalms, has 150 chapters.
        assertEquals(150, db.getChapter(19).getCount());
        db.setBookMark(1, 1, 1, 0);
        db.close();

        // The second helper leaves the modification time unchanged, which shows it reused the file
        // rather than writing over it. The bookmark saved through the first helper is still there.
        long copied = file.lastModified();
        DataBaseHelper again = new DataBaseHelper(context);
        assertEquals(copied, file.lastModified());
        assertEquals(1, again.getBookMarks().size());
        // Book 66, chapter 22, the last chapter of Revelation, has 21 verses.
        assertEquals(21, again.getBible(66, 22, -1).getCount());
        again.close();
    }

    @Test
    public void listingAndEditingNotesAndSettingTheReminderTimeKeepTheBibleReadable() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setNotes("Light", "1~1~3");
        db.getNotesDetail();
        db.setHighlight("1", "1", "3", "3");
        assertEquals(31, db.getBible(1, 1, -1).getCount());
        db.updateNotes("Light!", "Light");
        assertEquals(31, db.getBible(1, 1, -1).getCount());
        db.addTimetoupdatenotify("08:30");
        assertEquals(31, db.getBible(1, 1, -1).getCount());
        db.close();
    }
}
