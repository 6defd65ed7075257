/*
 * Drives the book, chapter and verse picker, both on its own and as a round trip from the reader.
 * It checks which tab the picker opens on, where the reader lands, and the static verse state the
 * picker leaves behind. The helpers open the picker from a bundle or from the intent the reader
 * started, tap entries in its book list and grids, and hand its result back with receiveResult.
 * Each helper idles the main looper afterwards so posted work, such as tab switches and list
 * fills, has run before the next assertion.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AllBooksChapterVerseTest {

    /** Opens the picker as the reader's book (flag 1) or chapter (flag 2) label does. */
    private AllBooksChapterVerse open(int flag, int book, int page) {
        // The same 0-based page goes into both chap and pagerLastPosition, so page 4 stands for
        // the fifth chapter.
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        b.putInt("book", book);
        b.putInt("chap", page);
        b.putInt("pagerLastPosition", page);
        AllBooksChapterVerse picker = Robolectric.buildActivity(AllBooksChapterVerse.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBooksChapterVerse.class).putExtras(b)).setup().get();
        idleMainLooper();
        return picker;
    }

    private GridView grid(AllBooksChapterVerse picker, int tab) {
        // Each tab's grid lives in the fragment the pager adapter returns for that tab index: 1
        // holds chapters and 2 holds verses in these tests. That fragment needs a view, so the tab
        // must already have been created.
        return picker.getAdapter().getItem(tab).getView().findViewById(R.id.grid_view);
    }

    private void pickBook(AllBooksChapterVerse picker, int position) {
        ListView books = picker.findViewById(R.id.bookListview);
        // The row is looked up by child index, which equals the list position only while the list
        // is scrolled to its top.
        books.performItemClick(books.getChildAt(position), position, position);
        idleMainLooper();
    }

    private void tapVerseTab(AllBooksChapterVerse picker) {
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(2).select();
        idleMainLooper();
    }

    /** Opens the picker with the intent the reader's label built. */
    private AllBooksChapterVerse openFrom(BibleDetailActivity reader) {
        AllBooksChapterVerse picker = Robolectric.buildActivity(AllBooksChapterVerse.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup().get();
        idleMainLooper();
        return picker;
    }

    private void backTo(BibleDetailActivity reader, AllBooksChapterVerse picker) {
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the reader as if the picker had returned
        // normally; this is what moves the reader's pager.
        shadowOf(reader).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleMainLooper();
    }

    @Test
    public void bookChapterAndVerseTakeTheReaderThere() {
        Bundle start = new Bundle();
        start.putString("Bindex", "1");
        start.putInt("flag", -1);
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class).putExtras(start)).setup().get();
        idleMainLooper();
        ViewPager pages = reader.findViewById(R.id.viewpager);

        reader.findViewById(R.id.bookTV).performClick();
        AllBooksChapterVerse picker = openFrom(reader);
        // Opened from the book label, the picker starts on tab 0, the book list. Picking a book
        // then switches it to tab 1.
        assertEquals(0, picker.getViewpager().getCurrentItem());
        pickBook(picker, 1);
        assertEquals(1, picker.getViewpager().getCurrentItem());
        // Grid position 2 is the third chapter. With book position 1, the reader ends on page 2
        // titled Exodus 3.
        grid(picker, 1).performItemClick(null, 2, 2);
        backTo(reader, picker);
        assertEquals(2, pages.getCurrentItem());
        assertEquals("Exodus 3", ((TextView) reader.findViewById(R.id.title_sub)).getText().toString());
        View decor = reader.getWindow().getDecorView();
        // The reader is laid out first so that the chapter strip creates the view holders checked
        // below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView strip = reader.findViewById(R.id.chptRecrV);
        // The strip marks the current chapter by showing its bluelayout.
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bluelayout).getVisibility());

        reader.findViewById(R.id.chaptTV).performClick();
        picker = openFrom(reader);
        // Opened from the chapter label, the picker starts on tab 1, the chapter grid.
        assertEquals(1, picker.getViewpager().getCurrentItem());
        tapVerseTab(picker);
        grid(picker, 2).performItemClick(null, 4, 4);
        backTo(reader, picker);
        assertEquals(2, pages.getCurrentItem());
        // Verse grid position 4 is kept as-is in the static verseNo, while the reader stays on the
        // same chapter page.
        assertEquals(4, AllBooksChapterVerse.verseNo);
        // The reader scrolls to the verse on this page.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(reader).getInt("pagerLastPosition", -1));
    }

    @Test
    public void aNewBookListsTheVersesOfItsFirstChapterWithNoneChosen() {
        // A verse is chosen first so that verseNo holds 9. Reopening with flag 1 must reset it to
        // -1 rather than carry it over.
        AllBooksChapterVerse picker = open(2, 1, 4);
        tapVerseTab(picker);
        grid(picker, 2).performItemClick(null, 9, 9);
        picker = open(1, 1, 4);
        assertEquals(-1, AllBooksChapterVerse.verseNo);
        // listVerse, also static, is refilled for the chapter the bundle named: page 4 gives 32
        // verses.
        assertEquals(32, AllBooksChapterVerse.listVerse.size());

        pickBook(picker, 1);
        tapVerseTab(picker);
        // After a new book is picked, the verse grid lists that book's first chapter (22 verses)
        // and verseNo stays -1.
        assertEquals(22, grid(picker, 2).getAdapter().getCount());
        assertEquals(-1, AllBooksChapterVerse.verseNo);
    }
}
