/*
 * Exercises the Bible reader end to end: opening it from the home screen's entries and moving
 * between chapters and books. It also covers the settings panel for size, colour and font, the
 * actions on selected verses (bookmark, highlight, copy, share, note, image, audio) and reading
 * aloud. Readers are opened with the intent the home screen actually starts, and layout then
 * idles, measures and draws them at 480 by 800 pixels so the pager and lists have real child
 * views. Settings live in default SharedPreferences and in MiddlewareInterface, which is
 * initialised again whenever a test changes the stored values.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void defaultSettings() {
        // Loads the stored reading settings into MiddlewareInterface before each test, so a reader
        // never starts from values another test left in memory.
        MiddlewareInterface.init(context);
    }

    /** Clicks a home-screen entry and returns the Intent it starts. */
    private Intent fromHome(int buttonId) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        // getNextStartedActivity consumes the intent it returns, and returns null if the click
        // started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private BibleDetailActivity open(Intent intent) {
        // setup() takes the activity to resumed; layout then gives it a real size so its pages
        // have children.
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();
        layout(reader);
        return reader;
    }

    /** Opens the reader where the home screen's Continue does, at a 1-based book and chapter. */
    private BibleDetailActivity openAt(int book, int chapter) {
        // biblepos is 0-based while biblespos takes the chapter as given: openAt(22, 1) stores 21
        // and 1, shown as Song of Solomon 1. commit writes synchronously, so the reader opened
        // next sees the values.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("biblepos", book - 1).putInt("biblespos", chapter).commit();
        return open(fromHome(R.id.home_continue));
    }

    private void layout(Activity activity) {
        // Pending posts run first so the adapters have filled before measuring.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // drawing runs the pager's scroll animations
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        // Laid out once more after the animations so the children settle at their final positions.
        decor.layout(0, 0, 480, 800);
    }

    /** The verse list of the page the pager shows. */
    private RecyclerView shownPage(BibleDetailActivity reader) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            // Neighbouring pages kept by the pager sit a page width away.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no page shown");
    }

    private TextView verse(BibleDetailActivity reader, int row) {
        // row is a child index of the shown list, equal to the verse index only while that list is
        // scrolled to its top.
        return shownPage(reader).getChildAt(row).findViewById(R.id.Versetxt);
    }

    /** Taps a verse row, as a user selects it. */
    private void tapVerse(BibleDetailActivity reader, int row) {
        // The click goes to the row's badapterlayout. Layout is rerun so that the selection and
        // the menu it opens are drawn.
        shownPage(reader).getChildAt(row).findViewById(R.id.badapterlayout).performClick();
        layout(reader);
    }

    private String title(BibleDetailActivity reader) {
        return ((TextView) reader.findViewById(R.id.title_sub)).getText().toString();
    }

    @Test
    public void readsTheChapterNumberedInTheUsersSizeAndColours() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("fontsize", 20).putInt("fontcolor", 1).commit();
        MiddlewareInterface.init(context);
        // fontcolor 1 gives white text, as asserted below. Playfair is then picked on the settings
        // screen, so the reader uses MiddlewareInterface.PlayfairDisplay_Regular.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.Playfair).performClick();

        BibleDetailActivity reader = open(fromHome(R.id.home_reader));

        assertEquals("Genesis 1", title(reader));
        // Page 0 is chapter 1 with 31 verses, and each verse's text starts with its number.
        assertEquals(31, shownPage(reader).getAdapter().getItemCount());
        TextView first = verse(reader, 0);
        assertEquals("1 In the beginning God created the heaven and the earth.", first.getText().toString());
        assertTrue(verse(reader, 2).getText().toString().startsWith("3 And God said, Let there be light"));
        assertEquals(20f, first.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertSame(MiddlewareInterface.PlayfairDisplay_Regular, first.getTypeface());
    }

    @Test
    public void continueReadingOpensWhereTheReaderLeftOff() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.next_rlayout).performClick();
        reader.findViewById(R.id.next_rlayout).performClick();
        layout(reader);
        // Two taps on next move from chapter 1 to chapter 3, and Continue then reopens there,
        // showing chapter 3's first verse.
        assertEquals("Genesis 3", title(reader));

        BibleDetailActivity again = open(fromHome(R.id.home_continue));
        assertEquals("Genesis 3", title(again));
        assertTrue(verse(again, 0).getText().toString().startsWith("1 Now the serpent was more subtil"));
    }

    @Test
    public void movesBetweenChaptersAndBooks() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        ViewPager pager = reader.findViewById(R.id.viewpager);

        reader.findViewById(R.id.next_rlayout).performClick();
        assertEquals("Genesis 2", title(reader));
        reader.findViewById(R.id.prev_rlayout).performClick();
        assertEquals("Genesis 1", title(reader));

        pager.beginFakeDrag();
        // A 300 pixel drag to the left on the 480 pixel page carries the pager on to item 1 once
        // layout has run the settle animation.
        pager.fakeDragBy(-300);
        pager.endFakeDrag();
        layout(reader);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Genesis 2", title(reader));

        RecyclerView strip = reader.findViewById(R.id.chptRecrV);
        // The strip is scrolled and laid out first so that a view holder exists for adapter
        // position 4.
        strip.scrollToPosition(4);
        layout(reader);
        View chip5 = strip.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("5", ((TextView) chip5.findViewById(R.id.chapterNumTV)).getText().toString());
        // Chapter chips take the tap on blacklayout. The chosen chip then shows bluelayout and the
        // pager jumps to that chapter.
        chip5.findViewById(R.id.blacklayout).performClick();
        layout(reader);
        assertEquals("Genesis 5", title(reader));
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.bluelayout).getVisibility());
        assertTrue(verse(reader, 0).getText().toString().startsWith("1 This is the book of the generations of Adam"));

        android.widget.ListView drawer = reader.findViewById(R.id.left_drawer);
        // Drawer position 1 is the second book, which opens at its first chapter.
        drawer.performItemClick(null, 1, 1);
        layout(reader);
        assertEquals("Exodus 1", title(reader));
        assertTrue(verse(reader, 0).getText().toString().startsWith("1 Now these are the names of the children of Israel"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theToolbarFitsA360dpPhone() {
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, fromHome(R.id.home_reader)).setup().get();
        shadowOf(getMainLooper()).idle();
        View settings = reader.findViewById(R.id.setting_btn);
        int[] at = new int[2];
        settings.getLocationOnScreen(at);
        // At xxhdpi, 360dp is 1080 pixels, so the settings button's right edge must lie within
        // 1080.
        assertTrue(at[0] + settings.getWidth() <= 1080);

        // biblepos 21 with chapter 1 gives Song of Solomon 1, a long title that must wrap to at
        // most two lines.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("biblepos", 21).putInt("biblespos", 1).commit();
        reader = Robolectric.buildActivity(BibleDetailActivity.class, fromHome(R.id.home_continue)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Song of Solomon 1", title(reader));
        assertTrue(((TextView) reader.findViewById(R.id.title_sub)).getLineCount() <= 2);
        // 64dp at three pixels per dp is 192 pixels of toolbar height.
        assertTrue(reader.findViewById(R.id.toolbar).getHeight() <= 64 * 3);
    }

    @Test
    public void changesTheReadingLookAndKeepsIt() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.setting_btn).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedsettingslayout).getVisibility());

        // One tap on ok raises the size by two to 18. Night mode then draws verses white, and both
        // values are stored in preferences.
        reader.findViewById(R.id.btn_ok).performClick();
        reader.findViewById(R.id.btn_night).performClick();
        layout(reader);
        assertTrue(reader.findViewById(R.id.btn_night).isSelected());
        assertTrue(!reader.findViewById(R.id.btn_day).isSelected());
        assertEquals(18f, verse(reader, 0).getTextSize(), 0.01f);
        assertEquals(Color.WHITE, verse(reader, 0).getCurrentTextColor());
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals(18, prefs.getInt("fontsize", 0));
        assertEquals(1, prefs.getInt("fontcolor", 0));

        // Initialised again so the next reader takes its values from storage rather than from
        // memory.
        MiddlewareInterface.init(context);
        BibleDetailActivity next = open(fromHome(R.id.home_reader));
        assertEquals(18f, verse(next, 0).getTextSize(), 0.01f);
        assertEquals(Color.WHITE, verse(next, 0).getCurrentTextColor());

        next.findViewById(R.id.next_rlayout).performClick();
        next.findViewById(R.id.setting_btn).performClick();
        // Default text resets the size to 16 and keeps the pager on item 1, the chapter that next
        // opened.
        next.findViewById(R.id.btn_defaulttxts).performClick();
        layout(next);
        assertEquals(16, prefs.getInt("fontsize", 0));
        assertEquals(1, ((ViewPager) next.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(16f, verse(next, 0).getTextSize(), 0.01f);

        next.findViewById(R.id.btn_day).performClick();
        layout(next);
        // Day mode turns the verse text black.
        assertEquals(Color.BLACK, verse(next, 0).getCurrentTextColor());
    }

    @Test
    public void fontSizeGoesUpByTwoUpTo30() {
        // Starting at 28, the first tap on ok gives 30 and the second stays at 30 rather than 32.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("fontsize", 28).commit();
        MiddlewareInterface.init(context);
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.setting_btn).performClick();
        reader.findViewById(R.id.btn_ok).performClick();
        reader.findViewById(R.id.btn_ok).performClick();
        layout(reader);
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(context).getInt("fontsize", 0));
        assertEquals(30f, verse(reader, 0).getTextSize(), 0.01f);
    }

    @Test
    public void verseActionsNeedASelectedVerse() throws Exception {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        // With no verse selected these three buttons do nothing: no verse bookmark, no chapter
        // bookmark, and the more menu stays hidden.
        reader.findViewById(R.id.bmark1).performClick();
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        reader.findViewById(R.id.more1).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.moreLayout).getVisibility());
        com.soltanex.database.DataBaseHelper db = new com.soltanex.database.DataBaseHelper(context);
        assertEquals(0, db.getBookMarks().size());
        // getBookmarkChapterStatus returns null for an unmarked chapter and book~chapter text for
        // a marked one.
        assertEquals(null, db.getBookmarkChapterStatus(1, 1));
    }

    @Test
    public void aChapterBookmarkOfAnotherBookLeavesThisChapterUnmarked() throws Exception {
        com.soltanex.database.DataBaseHelper db = new com.soltanex.database.DataBaseHelper(context);
        // A bookmark on book 11, chapter 1, shares its chapter number with Genesis 1, so the
        // status must be matched by book as well as chapter.
        db.setChpaterBookmark(11, 1, 1);
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        tapVerse(reader, 0);
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        assertEquals("1~1", db.getBookmarkChapterStatus(1, 1));
        assertEquals("11~1", db.getBookmarkChapterStatus(11, 1));
    }

    @Test
    public void bookmarksSelectedVersesAndTheChapter() throws Exception {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.next_rlayout).performClick();
        layout(reader);
        // Row 2 of Genesis 2 is verse 3. Bookmarking it stores that verse's rsv text, and only
        // that row shows bookmarkimg.
        tapVerse(reader, 2);
        reader.findViewById(R.id.bmark1).performClick();
        layout(reader);

        com.soltanex.database.DataBaseHelper db = new com.soltanex.database.DataBaseHelper(context);
        java.util.List<android.database.Cursor> marks = db.getBookMarks();
        assertEquals(1, marks.size());
        marks.get(0).moveToFirst();
        assertTrue(marks.get(0).getString(marks.get(0).getColumnIndex("rsv")).startsWith("And God blessed the seventh day"));
        assertEquals("Genesis 2", title(reader));
        assertEquals(View.VISIBLE, shownPage(reader).getChildAt(2).findViewById(R.id.bookmarkimg).getVisibility());
        assertEquals(View.GONE, shownPage(reader).getChildAt(1).findViewById(R.id.bookmarkimg).getVisibility());

        tapVerse(reader, 0);
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        layout(reader);
        assertEquals("1~2", db.getBookmarkChapterStatus(1, 2));
        // A second tap on the chapter bookmark removes it again.
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        layout(reader);
        assertEquals(null, db.getBookmarkChapterStatus(1, 2));
    }

    private int highlightOf(TextView verse) {
        android.text.Spanned text = (android.text.Spanned) verse.getText();
        android.text.style.BackgroundColorSpan[] spans = text.getSpans(0, text.length(), android.text.style.BackgroundColorSpan.class);
        // Returns the colour of the first background span, or 0 when the verse has no highlight.
        return spans.length == 0 ? 0 : spans[0].getBackgroundColor();
    }

    @Test
    public void highlightsShowAfterReopening() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        tapVerse(reader, 2);
        reader.findViewById(R.id.more1).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.moreLayout).getVisibility());
        // clr3 highlights the selected verse in #6fb2e2, while bold on another verse changes its
        // typeface style. Both reappear in a newly opened reader, and untouched verse 3 stays
        // plain.
        reader.findViewById(R.id.clr3).performClick();
        layout(reader);
        tapVerse(reader, 4);
        reader.findViewById(R.id.more1).performClick();
        reader.findViewById(R.id.bold).performClick();
        layout(reader);

        BibleDetailActivity again = open(fromHome(R.id.home_reader));
        assertEquals(Color.parseColor("#6fb2e2"), highlightOf(verse(again, 2)));
        assertEquals(0, highlightOf(verse(again, 3)));
        assertEquals(android.graphics.Typeface.BOLD, verse(again, 4).getTypeface().getStyle());
        assertEquals(android.graphics.Typeface.NORMAL, verse(again, 3).getTypeface().getStyle());

        // Exodus 14:1 has the same words as 13:1
        BibleDetailActivity exodus = openAt(2, 13);
        tapVerse(exodus, 0);
        exodus.findViewById(R.id.more1).performClick();
        exodus.findViewById(R.id.clr3).performClick();
        exodus.findViewById(R.id.next_rlayout).performClick();
        layout(exodus);
        // Highlighting 13:1 must not colour 14:1 after moving to the next chapter, even though the
        // two verses have the same text.
        assertEquals(0, highlightOf(verse(exodus, 0)));
    }

    /** The next started activity that passes the test, skipping the others. */
    private Intent started(Activity activity, java.util.function.Predicate<Intent> which) {
        Intent intent;
        // Each call consumes one started intent. Intents that fail the predicate are dropped, and
        // the loop ends when none are left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (which.test(intent)) {
                return intent;
            }
        }
        throw new AssertionError("not started");
    }

    @Test
    public void copiesAndSharesSelectedVerses() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        tapVerse(reader, 2);
        reader.findViewById(R.id.copy1).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 2 is verse 3, so the clipboard gets its text together with the reference Genesis
        // 1:3.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("And God said, Let there be light: and there was light."));
        assertTrue(copied, copied.contains("Genesis 1:3"));

        layout(reader);
        tapVerse(reader, 0);
        reader.findViewById(R.id.share1).performClick();
        // Share starts a chooser that wraps a text/plain ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = started(reader, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("In the beginning God created the heaven and the earth."));
        assertTrue(text, text.contains("Genesis 1:1"));
    }

    @Test
    public void writesANoteOnSelectedVerses() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        tapVerse(reader, 1);
        reader.findViewById(R.id.notes1).performClick();
        // The note intent carries the joined text with its reference, the 1-based book and
        // chapter, and the chosen verse numbers; row 1 is verse 2.
        Intent notes = started(reader, i -> i.getComponent() != null && i.getComponent().getClassName().equals(NotesActivity.class.getName()));
        assertTrue(notes.getBooleanExtra("notes_boolean", false));
        String text = notes.getStringExtra("notes");
        assertTrue(text, text.contains("And the earth was without form, and void"));
        assertTrue(text, text.contains("Genesis 1:2"));
        assertEquals(1, notes.getIntExtra("book", 0));
        assertEquals(1, notes.getIntExtra("chap", 0));
        assertEquals(2, notes.getIntArrayExtra("verse")[0]);
    }

    @Test
    public void sharesAVerseAsAnImageAndGoesToTheAudioBible() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.next_rlayout).performClick();
        layout(reader);
        tapVerse(reader, 0);
        // Selecting a verse here also starts ImageOptionActivity with the verse text, its
        // reference and the 1-based book, chapter and verse.
        Intent image = started(reader, i -> i.getComponent() != null && i.getComponent().getClassName().equals(ImageOptionActivity.class.getName()));
        assertTrue(image.getStringExtra("text"), image.getStringExtra("text").startsWith("Thus the heavens and the earth were finished"));
        assertEquals("Genesis 2:1", image.getStringExtra("bookV"));
        assertEquals(1, image.getIntExtra("book", 0));
        assertEquals(2, image.getIntExtra("chapter", 0));
        assertEquals(1, image.getIntExtra("verse", 0));

        reader.findViewById(R.id.gotoAudiobtn).performClick();
        Intent audio = started(reader, i -> i.getComponent() != null && i.getComponent().getClassName().equals(AudioBibleActivity.class.getName()));
        assertTrue(audio.getBooleanExtra("condition", false));
        assertEquals(1, audio.getIntExtra("book", 0));
        // The audio button passes chapter 2 as index 1, the 0-based form the audio screen takes.
        assertEquals(1, audio.getIntExtra("chapter", -1));

        // Back closes the verse menu that is still open
        reader.onBackPressed();
        // Back only closes the verse menu that is still open, so the activity keeps running.
        assertTrue(!reader.isFinishing());
    }

    @Test
    public void readsTheChapterAloudAndStops() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.bible_detail_Txt_ok_play).performClick();
        // the engine reports each verse done at once, so the looper is run one task at a time
        View decor = reader.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The activity's tts field is read directly to reach its shadow.
        org.robolectric.shadows.ShadowTextToSpeech speech = shadowOf(reader.tts);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedverse_audio_textlayout).getVisibility());
        assertEquals("Genesis 1", ((TextView) reader.findViewById(R.id.audio_playing_title)).getText().toString());
        assertEquals("In the beginning God created the heaven and the earth.", speech.getLastSpokenText());

        // Runs at most 20 tasks, stopping once a second verse has been spoken, so the test ends
        // even if the speech stalls.
        for (int i = 0; i < 20 && speech.getSpokenTextList().size() < 2; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(speech.getLastSpokenText().startsWith("And the earth was without form, and void"));

        reader.findViewById(R.id.ttsplay_Txt_ok_play).performClick();
        // The stop control in the audio panel stops the engine.
        assertTrue(speech.isStopped());
    }

    @Test
    public void readAloudSpeaksOnlyTheShownChapterEachTime() {
        BibleDetailActivity reader = open(fromHome(R.id.home_reader));
        reader.findViewById(R.id.audioTglBtn).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        String first = shadowOf(reader.tts).getLastSpokenText();
        assertTrue(first.startsWith("In the beginning God created"));
        // The whole chapter is spoken as one text, from its first verse to its last.
        assertTrue(first.endsWith("the evening and the morning were the sixth day."));

        reader.findViewById(R.id.audioTglBtn).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // A second tap speaks the same chapter again rather than moving on.
        assertEquals(first, shadowOf(reader.tts).getLastSpokenText());

        // Book 48, chapter 3: the spoken text must come from the chapter shown, not from the one
        // read before.
        BibleDetailActivity galatians = openAt(48, 3);
        galatians.findViewById(R.id.audioTglBtn).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(shadowOf(galatians.tts).getLastSpokenText().contains("no man disannulleth, or addeth thereto."));
    }
}
