/*
 * Covers the notes screen: adding notes from a verse and by hand, listing them under date headers
 * in an expandable list, editing, deleting several at once, and opening a verse note on the image
 * screen. The helpers answer the latest text dialog, flatten the list into header and "- note"
 * strings, and tap a note by its text. A blank note is rejected in both the add and edit paths.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    /** Types into the dialog that is showing and presses its first button. */
    static void answer(String text) {
        // The dialog's custom view must be an EditText or the cast fails. Idling afterwards runs
        // the list refresh the button posts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Group headers and note texts as the expandable list shows them. */
    static List<String> shown(NotesActivity activity) {
        // Each group and child view is built fresh with a null convertView. The "- " prefix tells
        // notes from headers in one flat list.
        ExpandableListView list = activity.findViewById(R.id.list);
        List<String> out = new ArrayList<String>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            View header = list.getExpandableListAdapter().getGroupView(g, true, null, list);
            out.add(((TextView) header.findViewById(R.id.lblListHeader)).getText().toString());
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View child = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                out.add("- " + ((TextView) child.findViewById(R.id.lblListItem)).getText());
            }
        }
        return out;
    }

    /** Taps the note with the given text. */
    static void select(NotesActivity activity, String note) {
        ExpandableListView list = activity.findViewById(R.id.list);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View child = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (note.equals(((TextView) child.findViewById(R.id.lblListItem)).getText().toString())) {
                    // performItemClick takes a flat list position, so the group/child pair is
                    // packed and then converted.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(child, flat, 0);
                    return;
                }
            }
        // Throwing with the note text names the note that was not found.
        throw new AssertionError(note);
    }

    @Test
    public void notesAreAddedSavedFromAVerseEditedDeletedAndGroupedByDate() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // This note is stored under an older date header than today's.
        db.setResoreNotes("01 January 2020", "Older note");
        // The header for today is built with the default locale's month name, in the same pattern
        // the stored date uses.
        String today = new SimpleDateFormat("dd MMMM yyyy").format(new Date());

        // A verse sent from another screen, as search and the image screen send it.
        Intent fromVerse = new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class);
        Bundle b = new Bundle();
        // Book 43, chapter 3, verse 16 together form the stored key "43~3~16" checked below.
        b.putString("notes", "16  For God so loved the world\n\nJohn 3:16");
        b.putBoolean("notes_boolean", true);
        b.putInt("book", 43);
        b.putInt("chap", 3);
        b.putIntArray("verse", new int[]{16});
        NotesActivity activity = Robolectric.buildActivity(NotesActivity.class, fromVerse.putExtras(b)).setup().get();
        answer("16  For God so loved the world\n\nJohn 3:16");
        assertTrue(db.getVerseNotes().contains("43~3~16"));

        activity.findViewById(R.id.addNoteLayout).performClick();
        answer("My own note");
        List<String> shown = shown(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(today, "- My own note", "01 January 2020", "- Older note")));
        // The older note must sit directly after its own header.
        assertEquals(shown.indexOf("01 January 2020") + 1, shown.indexOf("- Older note"));

        select(activity, "My own note");
        activity.findViewById(R.id.fab_edit).performClick();
        // A blank edit must leave the note as it was.
        answer("  ");
        assertTrue(shown(activity).contains("- My own note"));
        activity.findViewById(R.id.fab_edit).performClick();
        answer("My edited note");
        assertTrue(shown(activity).contains("- My edited note"));

        select(activity, "My edited note");
        // Two notes are selected before a single delete, and the confirm removes both, leaving
        // only the verse note.
        select(activity, "Older note");
        activity.findViewById(R.id.fab_delete).performClick();
        BookmarkActivityTest.confirm();
        assertEquals(Arrays.asList(today, "- 16  For God so loved the world\n\nJohn 3:16"), shown(activity));
        assertEquals(1, db.getNotesDetail().size());

        select(activity, "16  For God so loved the world\n\nJohn 3:16");
        // Tapping the verse note starts the image screen. Bookmarking there yields "43 3:16", so
        // that intent carries the verse's book, chapter and verse.
        assertEquals("43 3:16", ImageOptionActivityTest.bookmarked(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void anEmptyNoteIsNotSaved() throws Exception {
        // The screen is started with no extras, so no dialog opens by itself.
        NotesActivity activity = Robolectric.buildActivity(NotesActivity.class).setup().get();
        activity.findViewById(R.id.addNoteLayout).performClick();
        answer("  ");
        assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DataBaseHelper(activity).getNotesDetail().size());
        // When nothing is saved, the placeholder text is the visible view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder_txt).getVisibility());
    }
}
