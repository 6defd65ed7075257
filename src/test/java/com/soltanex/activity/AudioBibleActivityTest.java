package com.soltanex.activity;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioBibleActivityTest {

    Application app;
    MusicService service;

    /** The home screen starts and binds the service, as on a device. */
    @Before
    public void startHome() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        MusicService.audioPlaying = false;
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        Robolectric.buildActivity(HomePageActivity.class).setup();
        idle();
    }

    @After
    public void fakeSpinner() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The reader's audio button: book number and 0-based chapter. */
    AudioBibleActivity openFromReader(int book, int chapter) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("condition", true);
        bundle.putInt("book", book);
        bundle.putInt("chapter", chapter);
        AudioBibleActivity screen = Robolectric.buildActivity(AudioBibleActivity.class,
                new Intent(app, AudioBibleActivity.class).putExtras(bundle)).setup().get();
        idle();
        return screen;
    }

    static List<String> verses(int book, int chapter) throws Exception {
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getBible(book, chapter, -1);
        List<String> texts = new ArrayList<>();
        do {
            texts.add(c.getString(c.getColumnIndex("rsv")));
        } while (c.moveToNext());
        return texts;
    }

    static List<String> spoken() {
        return new ArrayList<>(shadowOf(MusicService.tts).getSpokenTextList());
    }

    static List<String> tail(List<String> list, int n) {
        return list.subList(list.size() - n, list.size());
    }

    String notificationAction() {
        return shadowOf(service).getLastForegroundNotification().actions[0].title.toString();
    }

    @Test
    public void chapterIsReadThenPausedThenReadOnceFromATappedVerse() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        List<String> john3 = verses(43, 3);
        assertEquals(john3, tail(spoken(), 36));
        assertEquals("Pause", notificationAction());

        ToggleButton toggle = screen.findViewById(R.id.play_pause);
        toggle.performClick();
        assertTrue(shadowOf(MusicService.tts).isStopped());
        assertEquals("Play", notificationAction());

        int before = spoken().size();
        ListView list = screen.findViewById(R.id.searchlist);
        list.performItemClick(null, 4, 0);
        List<String> now = spoken();
        assertEquals(john3.subList(4, 36), now.subList(before, now.size()));
        assertTrue(toggle.isChecked());
        assertEquals("Pause", notificationAction());
    }

    @Test
    public void nextAndPreviousChapterAndVerse() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        Spinner chapters = screen.findViewById(R.id.spinner_chapter);
        Spinner verseSpinner = screen.findViewById(R.id.spinner_verse);
        ToggleButton toggle = screen.findViewById(R.id.play_pause);

        screen.findViewById(R.id.play_next).performClick();
        idle();
        assertEquals(3, chapters.getSelectedItemPosition());
        assertEquals(verses(43, 4), tail(spoken(), 54));
        screen.findViewById(R.id.play_previous).performClick();
        idle();
        assertEquals(2, chapters.getSelectedItemPosition());
        assertEquals(verses(43, 3), tail(spoken(), 36));

        screen.findViewById(R.id.play_forward).performClick();
        screen.findViewById(R.id.play_forward).performClick();
        idle();
        assertEquals(" 2", verseSpinner.getSelectedItem());
        toggle.performClick();
        toggle.performClick();
        assertEquals(verses(43, 3).get(1), tail(spoken(), 1).get(0));
        screen.findViewById(R.id.play_backward).performClick();
        idle();
        assertEquals(" 1", verseSpinner.getSelectedItem());

        // A verse tapped after stepping is read on from there in the whole chapter.
        int before = spoken().size();
        ((ListView) screen.findViewById(R.id.searchlist)).performItemClick(null, 33, 0);
        assertEquals(verses(43, 3).subList(33, 36), spoken().subList(before, spoken().size()));
    }

    /** Next and forward stop at the book's last chapter and the chapter's last verse. */
    @Test
    public void nextAndForwardStopAtTheEnd() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 20);
        screen.findViewById(R.id.play_next).performClick();
        idle();
        assertEquals(20, ((Spinner) screen.findViewById(R.id.spinner_chapter)).getSelectedItemPosition());
        for (int i = 0; i < 26; i++) {
            screen.findViewById(R.id.play_forward).performClick();
        }
        idle();
        assertEquals(" 25", ((Spinner) screen.findViewById(R.id.spinner_verse)).getSelectedItem());
    }
}
