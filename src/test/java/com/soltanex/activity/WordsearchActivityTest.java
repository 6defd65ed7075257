/*
 * Tests WordsearchActivity, reached from the home page's word search and voice search buttons.
 * Before each test ShadowPausedAsyncTask runs tasks on the calling thread, so results are in the
 * list once searchbtn is clicked and the looper idled; open, search, list and row wrap starting
 * the screen, submitting a word and binding a row. The tests follow one word's hits through a book
 * filter, the image share, copy, bookmark and notes extras, a spoken query returned as an activity
 * result, and the empty and no-match cases.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.englishrsvbible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class WordsearchActivityTest {

    @Before
    public void runSearchesAtOnce() {
        // Runnable::run does each task's background work inline; without it results would arrive
        // later on another thread, and the counts below would be read too early.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private WordsearchActivity open(int button) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(button).performClick();
        WordsearchActivity words = Robolectric.buildActivity(WordsearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleMainLooper();
        return words;
    }

    private void search(WordsearchActivity words, String word) {
        ((EditText) words.findViewById(R.id.autotext)).setText(word);
        words.findViewById(R.id.searchbtn).performClick();
        idleMainLooper();
    }

    private RecyclerView list(WordsearchActivity words) {
        return words.findViewById(R.id.wordSearchRecycleView);
    }

    private View row(WordsearchActivity words, int position) {
        list(words).scrollToPosition(position);
        idleMainLooper();
        // The scroll and idle bind the holder; positions off screen would otherwise have none.
        return list(words).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aWordListsItsVersesWhichCanBeSharedCopiedAndBookmarked() {
        WordsearchActivity words = open(R.id.home_wordsearch);
        search(words, "Methuselah");
        // The word has 6 hits in all, shown as "Found: 6"; the last, at row 5, is the 1 Chronicles
        // one.
        assertEquals(6, list(words).getAdapter().getItemCount());
        assertEquals("Found: 6", ((TextView) words.findViewById(R.id.txt_found)).getText().toString());
        assertEquals("1 Chronicles 1:3", ((TextView) row(words, 5).findViewById(R.id.chaptxt)).getText().toString());

        ((Spinner) words.findViewById(R.id.searchspinner_book)).setSelection(1);
        // Spinner index 1 limits the search to book 1; the search must be run again to apply it,
        // and 5 of the 6 hits remain.
        idleMainLooper();
        search(words, "Methuselah");
        assertEquals(5, list(words).getAdapter().getItemCount());

        // The first tap on a verse shares it as an image.
        row(words, 1).performClick();
        // Row 1 is Genesis 5:22; the extras carry book, chapter and verse as separate ints as well
        // as the "bookV" reference.
        Intent image = shadowOf(words).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Genesis 5:22", image.getStringExtra("bookV"));
        assertEquals(1, image.getIntExtra("book", 0));
        assertEquals(5, image.getIntExtra("chapter", 0));
        assertEquals(22, image.getIntExtra("verse", 0));
        words.findViewById(R.id.copy1).performClick();
        String copied = ((ClipboardManager) words.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Methuselah") && copied.contains("Genesis 5:22"));

        row(words, 2).performClick();
        // bmark1 bookmarks the selected row 2, whose icon shows once it is bound again.
        words.findViewById(R.id.bmark1).performClick();
        assertEquals(View.VISIBLE, row(words, 2).findViewById(R.id.bookmarkimg).getVisibility());

        // Genesis 5:27 has a colon in its text.
        row(words, 4).performClick();
        // The tap on row 4 also starts the image screen; clearing it leaves only the notes
        // screen's intent.
        shadowOf(words).clearNextStartedActivities();
        words.findViewById(R.id.notes1).performClick();
        Intent note = shadowOf(words).getNextStartedActivity();
        // The notes text is the verse line, then a blank line, the reference and another blank
        // line; despite the colon in the verse text, the extras still read book 1, chapter 5,
        // verse [27].
        assertEquals("1 5:[27] 27  And all the days of Methuselah were nine hundred sixty and nine years: and he died.\n\nGenesis 5:27\n\n",
                note.getIntExtra("book", 0) + " " + note.getIntExtra("chap", 0) + ":" + Arrays.toString(note.getIntArrayExtra("verse")) + " " + note.getStringExtra("notes"));
    }

    @Test
    public void spokenWordsRunTheSameSearch() {
        // Voice search needs an activity that handles ACTION_RECOGNIZE_SPEECH; registering one
        // with a DEFAULT-category filter lets the intent resolve, so the screen asks for speech on
        // start.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        packages.addActivityIfNotPresent(recogniser);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(recogniser, filter);

        WordsearchActivity words = open(R.id.home_voicesearch);
        // The request is taken from the started-for-result queue and answered with RESULT_OK and
        // EXTRA_RESULTS holding the word, which gives the same 6 hits as a typed search.
        ShadowActivity.IntentForResult ask = shadowOf(words).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        shadowOf(words).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Methuselah"))));
        idleMainLooper();
        assertEquals(6, list(words).getAdapter().getItemCount());
    }

    @Test
    public void nothingOrANoMatchIsReportedAndListsNothing() {
        WordsearchActivity words = open(R.id.home_wordsearch);
        search(words, "");
        // The toast is the word followed by "  Not Found", so an empty word gives just "  Not
        // Found", and no adapter is set.
        assertEquals("  Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(list(words).getAdapter());
        search(words, "Melchisedec");
        // A miss after another search still ends with the found label hidden and no adapter set.
        search(words, "xyzzy");
        assertEquals("xyzzy  Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, words.findViewById(R.id.txt_found).getVisibility());
        assertNull(list(words).getAdapter());
    }
}
