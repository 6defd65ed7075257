package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    Application app;
    DataBaseHelper db;
    String morning, evening;

    /** A chapter entry (John 3) and two named playlists that share John 3:16, whose text holds a "<br>". */
    @Before
    public void playlists() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = new DataBaseHelper(app);
        db.addplaylist("43", 3, 1, 1);
        db.addplaylist("Morning", 3, 2, 0);
        db.addplaylist("Evening", 3, 2, 0);
        morning = db.getStatusId().get(0);
        evening = db.getStatusId().get(1);
        db.addVerseToPlay(morning, 43, 3, 16);
        db.addVerseToPlay(morning, 1, 1, 1);
        db.addVerseToPlay(evening, 43, 3, 16);
        db.myDataBase.execSQL("UPDATE rsvbible SET rsv = rsv || '<br>' WHERE Book=43 AND Chapter=3 AND Version=16");
    }

    /** As AudioBibleActivity's playlist button opens the screen. */
    PlayListActivity openPlaylists() {
        List<String> playlistVector = db.getplaylist();
        Bundle b = new Bundle();
        b.putStringArray("some chapter", playlistVector.toArray(new String[playlistVector.size()]));
        return Robolectric.buildActivity(PlayListActivity.class,
                new Intent(app, PlayListActivity.class).putExtras(b)).setup().get();
    }

    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    DetailPlaylistActivity open(PlayListActivity playlists, int position) {
        ListView list = playlists.findViewById(R.id.defaulte);
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(playlists).getNextStartedActivity();
        return Robolectric.buildActivity(DetailPlaylistActivity.class, next).setup().get();
    }

    static List<String> spoken() {
        return shadowOf(DetailPlaylistActivity.ptts).getSpokenTextList();
    }

    static String verse(int book, int chapter, int verse) throws Exception {
        android.database.Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getBible(book, chapter, verse);
        return c.getString(c.getColumnIndex("rsv")).replace("<br>", "");
    }

    @Test
    public void listCreateAndDeleteAPlaylistWithItsVerses() {
        PlayListActivity screen = openPlaylists();
        ListView list = screen.findViewById(R.id.defaulte);
        assertEquals(Arrays.asList("John  3", "Morning", "Evening"), rows(list, R.id.txt_Chapter));

        screen.findViewById(R.id.newplaylist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Night");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("John  3", "Morning", "Evening", "Night"), rows(list, R.id.txt_Chapter));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("John  3", "Morning", "Night"), rows(list, R.id.txt_Chapter));
        assertEquals(0, db.getUserpoit(Integer.parseInt(evening)).getCount());
    }

    @Test
    public void aChapterEntryShowsAndReadsItsChapter() throws Exception {
        DetailPlaylistActivity detail = open(openPlaylists(), 0);
        ListView verses = detail.findViewById(R.id.defaulte);
        assertEquals(36, verses.getCount());
        assertEquals("16." + verse(43, 3, 16), rows(verses, R.id.Versetxt).get(15));

        detail.findViewById(R.id.Txt_ok_play).performClick();
        assertEquals(36, spoken().size());
        assertEquals(verse(43, 3, 16), spoken().get(15));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aNamedPlaylistReadsItsVersesAndLosesADeletedOneAlone() throws Exception {
        DetailPlaylistActivity detail = open(openPlaylists(), 1);
        ListView verses = detail.findViewById(R.id.defaulte);
        assertEquals(Arrays.asList("John : 3", "Genesis : 1"), rows(verses, R.id.chaptertxt));

        detail.findViewById(R.id.Txt_ok_play).performClick();
        assertEquals(Arrays.asList(verse(43, 3, 16), verse(1, 1, 1)), spoken());

        verses.getOnItemLongClickListener().onItemLongClick(verses, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Genesis : 1"), rows(verses, R.id.chaptertxt));
        assertEquals(1, db.getUserpoit(Integer.parseInt(evening)).getCount());
    }
}
