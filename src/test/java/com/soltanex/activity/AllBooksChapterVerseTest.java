package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;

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
        return picker.getAdapter().getItem(tab).getView().findViewById(R.id.grid_view);
    }

    private void pickBook(AllBooksChapterVerse picker, int position) {
        ListView books = picker.findViewById(R.id.bookListview);
        books.performItemClick(books.getChildAt(position), position, position);
        idleMainLooper();
    }

    private void tapVerseTab(AllBooksChapterVerse picker) {
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(2).select();
        idleMainLooper();
    }

    @Test
    public void bookChapterAndVerseGoBackToTheReader() {
        AllBooksChapterVerse picker = open(1, 1, 0);
        ViewPager pager = picker.getViewpager();
        assertEquals(0, pager.getCurrentItem());
        pickBook(picker, 1);
        assertEquals(1, pager.getCurrentItem());
        grid(picker, 1).performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(2, AllBooksChapterVerse.bookNo);
        assertEquals(3, AllBooksChapterVerse.chapNo);
        assertEquals(-1, AllBooksChapterVerse.verseNo);

        // The reader, now at Exodus 3, opens the picker from its chapter label.
        picker = open(2, 2, 2);
        assertEquals(1, picker.getViewpager().getCurrentItem());
        tapVerseTab(picker);
        grid(picker, 2).performItemClick(null, 4, 4);
        assertTrue(picker.isFinishing());
        assertEquals(2, AllBooksChapterVerse.bookNo);
        assertEquals(3, AllBooksChapterVerse.chapNo);
        assertEquals(4, AllBooksChapterVerse.verseNo);
        // The reader scrolls to the verse on this page.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(picker).getInt("pagerLastPosition", -1));
    }

    @Test
    public void aNewBookListsTheVersesOfItsFirstChapterWithNoneChosen() {
        AllBooksChapterVerse picker = open(2, 1, 4);
        tapVerseTab(picker);
        grid(picker, 2).performItemClick(null, 9, 9);
        picker = open(1, 1, 4);
        assertEquals(-1, AllBooksChapterVerse.verseNo);
        assertEquals(32, AllBooksChapterVerse.listVerse.size());

        pickBook(picker, 1);
        tapVerseTab(picker);
        assertEquals(22, grid(picker, 2).getAdapter().getCount());
        assertEquals(-1, AllBooksChapterVerse.verseNo);
    }
}
