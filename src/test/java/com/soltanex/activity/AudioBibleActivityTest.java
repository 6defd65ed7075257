/*
 * Runs the audio Bible screen against a real MusicService instance, which is handed to the home
 * screen's bind call so that the screen, the notification and the receiver all reach the same
 * service. Robolectric's speech engine speaks each queued text at once, so each reading can be
 * checked as the tail of the spoken list. That list keeps growing across the steps of a test.
 * Static flags on the service and the screen are reset around each test, because they outlive the
 * objects that set them.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioBibleActivityTest {

    Application app;
    ServiceController<MusicService> serviceController;
    MusicService service;
    HomePageActivity home;

    /** The home screen starts and binds the service, as on a device. */
    @Before
    public void startHome() {
        // Spinners report a selection on layout, as on a device, not at once from setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        // This is static, so a reading left running by an earlier test would otherwise carry over.
        MusicService.audioPlaying = false;
        serviceController = Robolectric.buildService(MusicService.class).create();
        service = serviceController.get();
        // Without this, bindService from the home screen would not connect, and
        // HomePageActivity.musicService would stay unset.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Posted work from the home screen's start runs before any test step.
        idle();
    }

    @After
    public void stop() {
        // The activity under test is not destroyed here; only the service is.
        serviceController.destroy();
        AudioBibleActivity.suppotDevices = false;
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Runs every main-thread task due within two seconds, including delayed posts such as spinner
     * selections laid out under the real-spinner setting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The last screen opened, to destroy it. */
    ActivityController<AudioBibleActivity> opened;

    /** The reader's audio button: book number and 0-based chapter. */
    AudioBibleActivity openFromReader(int book, int chapter) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("condition", true);
        bundle.putInt("book", book);
        bundle.putInt("chapter", chapter);
        // setup runs create, start and resume, so the reading starts before this method returns.
        opened = Robolectric.buildActivity(AudioBibleActivity.class,
                new Intent(app, AudioBibleActivity.class).putExtras(bundle)).setup();
        idle();
        return opened.get();
    }

    static List<String> verses(int book, int chapter) throws Exception {
        // The chapter here is 1-based, unlike openFromReader: openFromReader(43, 2) is checked
        // against verses(43, 3).
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getBible(book, chapter, -1);
        List<String> texts = new ArrayList<>();
        // The do-while reads before it moves, so the cursor must come back already on its first
        // row; an empty chapter would fail here.
        do {
            texts.add(c.getString(c.getColumnIndex("rsv")));
        } while (c.moveToNext());
        return texts;
    }

    static List<String> spoken() {
        // The copy is a snapshot, so a size taken before a step is not changed by later speech.
        return new ArrayList<>(shadowOf(MusicService.tts).getSpokenTextList());
    }

    static List<String> tail(List<String> list, int n) {
        // Throws if fewer than n texts have been spoken.
        return list.subList(list.size() - n, list.size());
    }

    String notificationAction() {
        // The first action's title is "Pause" while reading and "Play" while paused.
        return shadowOf(service).getLastForegroundNotification().actions[0].title.toString();
    }

    @Test
    public void chapterIsReadThenPausedThenReadOnceFromATappedVerse() throws Exception {
        home.findViewById(R.id.home_audio).performClick();
        assertEquals(AudioBibleActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(service, HomePageActivity.musicService);
        AudioBibleActivity screen = openFromReader(43, 2);
        List<String> john3 = verses(43, 3);
        // John chapter 3 has 36 verses, and all of them are spoken at once when the screen opens.
        assertEquals(john3, tail(spoken(), 36));
        assertEquals("Pause", notificationAction());

        ToggleButton toggle = screen.findViewById(R.id.play_pause);
        toggle.performClick();
        assertTrue(shadowOf(MusicService.tts).isStopped());
        assertEquals("Play", notificationAction());

        // The engine is ready: from here it reports each verse done (Robolectric's reads at once).
        shadowOf(MusicService.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        int before = spoken().size();
        ListView list = screen.findViewById(R.id.searchlist);
        // Position 4 is verse 5, so verses 5 to 36 follow, which is subList(4, 36), 32 texts.
        list.performItemClick(null, 4, 0);
        List<String> now = spoken();
        assertEquals(john3.subList(4, 36), now.subList(before, now.size()));
        assertTrue(toggle.isChecked());
        assertEquals("Pause", notificationAction());

        // Another chapter picked is read from its start to its end.
        ((Spinner) screen.findViewById(R.id.spinner_chapter)).setSelection(4);
        idle();
        assertEquals(verses(43, 5), tail(spoken(), 47));
        assertFalse(toggle.isChecked());
        assertFalse(MusicService.audioPlaying);
        assertEquals("Play", notificationAction());
    }

    /** The screen's own engine, once ready, reports on its own thread and times the chapters. */
    @Test
    public void ownEngineEndsTheReadingOnItsThreadAndLeavingStopsTheChapterTimer() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        ToggleButton toggle = screen.findViewById(R.id.play_pause);
        assertTrue(toggle.isChecked());
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Marking the locale available first lets the screen's onInit accept it.
        screen.onInit(TextToSpeech.SUCCESS);
        // "36" is the last verse of the 36-verse chapter. Calling from another thread and then
        // idling checks that the screen hands the UI change to the main thread.
        Thread engine = new Thread(() -> screen.onUtteranceCompleted("36"));
        engine.start();
        engine.join();
        idle();
        assertFalse(toggle.isChecked());

        ((ToggleButton) screen.findViewById(R.id.playpause)).setChecked(true);
        assertNotNull(AudioBibleActivity.timing);
        screen.findViewById(R.id.search_backimg).performClick();
        opened.destroy();
        assertNull(AudioBibleActivity.timing);
    }

    @Test
    public void nextAndPreviousChapterAndVerse() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        Spinner chapters = screen.findViewById(R.id.spinner_chapter);
        Spinner verseSpinner = screen.findViewById(R.id.spinner_verse);
        ToggleButton toggle = screen.findViewById(R.id.play_pause);

        screen.findViewById(R.id.play_next).performClick();
        idle();
        // Next moves from chapter index 2 to 3, and John 4 has 54 verses.
        assertEquals(3, chapters.getSelectedItemPosition());
        assertEquals(verses(43, 4), tail(spoken(), 54));
        screen.findViewById(R.id.play_previous).performClick();
        idle();
        assertEquals(2, chapters.getSelectedItemPosition());
        assertEquals(verses(43, 3), tail(spoken(), 36));

        screen.findViewById(R.id.play_forward).performClick();
        screen.findViewById(R.id.play_forward).performClick();
        idle();
        // Spinner items carry a leading space.
        assertEquals(" 2", verseSpinner.getSelectedItem());
        toggle.performClick();
        toggle.performClick();
        // Pause and then play reads the stepped-to verse, and get(1) is verse 2.
        assertEquals(verses(43, 3).get(1), tail(spoken(), 1).get(0));
        screen.findViewById(R.id.play_backward).performClick();
        idle();
        assertEquals(" 1", verseSpinner.getSelectedItem());

        // A verse tapped after stepping is read on from there in the whole chapter.
        int before = spoken().size();
        ((ListView) screen.findViewById(R.id.searchlist)).performItemClick(null, 33, 0);
        // Position 33 reads verses 34 to 36 of the full chapter, not of a list cut at the stepped
        // verse.
        assertEquals(verses(43, 3).subList(33, 36), spoken().subList(before, spoken().size()));
    }

    /** Next and forward stop at the book's last chapter and the chapter's last verse. */
    @Test
    public void nextAndForwardStopAtTheEnd() throws Exception {
        // Index 20 is John 21, the book's last chapter, so next leaves it unchanged.
        AudioBibleActivity screen = openFromReader(43, 20);
        screen.findViewById(R.id.play_next).performClick();
        idle();
        assertEquals(20, ((Spinner) screen.findViewById(R.id.spinner_chapter)).getSelectedItemPosition());
        // John 21 has 25 verses, so the 26th forward press has nowhere to go and the selection
        // stays at " 25".
        for (int i = 0; i < 26; i++) {
            screen.findViewById(R.id.play_forward).performClick();
        }
        idle();
        assertEquals(" 25", ((Spinner) screen.findViewById(R.id.spinner_verse)).getSelectedItem());
    }

    /** The rate and pitch the engine was last given, times 100. */
    static int engine(String key) {
        // TextToSpeech keeps the rate and pitch it was last given in its private params bundle, as
        // whole numbers times 100.
        Bundle params = ReflectionHelpers.getField(MusicService.tts, "mParams");
        return params.getInt(key);
    }

    @Test
    public void speechRateAndPitchPersistAndAreUsedForTheNextReading() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        screen.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pitch_settings).getVisibility());
        ((SeekBar) screen.findViewById(R.id.sBSpeechRate)).setProgress(14);
        screen.findViewById(R.id.radioFemale).performClick();
        screen.findViewById(R.id.tick_img).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.pitch_settings).getVisibility());

        AudioBibleActivity again = openFromReader(43, 2);
        assertEquals(14, ((SeekBar) again.findViewById(R.id.sBSpeechRate)).getProgress());
        assertEquals(10, ((SeekBar) again.findViewById(R.id.sBPitchRate)).getProgress());
        // Rate progress 14 gives rate 150, and the female choice gives pitch progress 10 and pitch
        // 110.
        assertEquals(150, engine("rate"));
        assertEquals(110, engine("pitch"));

        again.findViewById(R.id.radioMale).performClick();
        ((ListView) again.findViewById(R.id.searchlist)).performItemClick(null, 0, 0);
        // The male choice is applied when the next reading starts, which is why a verse is tapped
        // first.
        assertEquals(50, engine("pitch"));
    }

    @Test
    public void chapterAndSelectedVersesGoToPlaylists() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        screen.findViewById(R.id.add_chap_toplayList).performClick();
        DataBaseHelper db = new DataBaseHelper(app);
        // The playlist name has two spaces between the book and the chapter.
        assertEquals(Arrays.asList("John  3"), db.getplaylist());

        ListView list = screen.findViewById(R.id.searchlist);
        // Long clicks at positions 0 and 15 select verses 1 and 16.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 15, 0);
        screen.findViewById(R.id.verse1).performClick();
        View panel = screen.findViewById(R.id.inflatedaddplaylistt);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.newplaylist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Morning");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ListView names = panel.findViewById(R.id.listplay);
        assertEquals(1, names.getCount());

        names.performItemClick(null, 0, 0);
        assertEquals(View.GONE, panel.getVisibility());
        // The first status id is the playlist just made. As in verses(), the cursor is read
        // without a move, so it comes back on its first row.
        Cursor rows = db.getUserpoit(Integer.parseInt(db.getStatusId().get(0)));
        assertEquals(2, rows.getCount());
        assertEquals("1", rows.getString(rows.getColumnIndex("verse")));
        rows.moveToNext();
        assertEquals("16", rows.getString(rows.getColumnIndex("verse")));
    }

    @Test
    public void notificationPlayAndDismissReachTheServiceThroughTheReceiver() throws Exception {
        AudioBibleActivity screen = openFromReader(43, 2);
        ToggleButton toggle = screen.findViewById(R.id.play_pause);
        toggle.performClick();
        assertEquals("Play", notificationAction());

        int before = spoken().size();
        // The Play action goes through the receiver to the service, which reads the chapter again
        // from verse 1 and updates the screen's toggle.
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        idle();
        assertEquals(verses(43, 3), spoken().subList(before, spoken().size()));
        assertTrue(toggle.isChecked());
        assertEquals("Pause", notificationAction());

        // Dismissing the notification stops the service and clears the static playing flag.
        shadowOf(service).getLastForegroundNotification().deleteIntent.send();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(MusicService.audioPlaying);
    }
}
