package com.soltanex.activity;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BibleListViewTest {

    private BibleListView openBooks() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_books).performClick();
        BibleListView books = Robolectric.buildActivity(BibleListView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleMainLooper();
        return books;
    }

    /** Taps chapter number on the chapter grid the book list opened, hands the result back and returns the reader's intent. */
    private Intent pickChapter(BibleListView books, String title, int chapters, int chapter) {
        Intent grid = shadowOf(books).getNextStartedActivityForResult().intent;
        assertEquals(title, grid.getStringExtra("title"));
        assertEquals(chapters, grid.getIntExtra("BNoOfChapter", 0));
        ChapterActivity chapterActivity = Robolectric.buildActivity(ChapterActivity.class, grid).setup().get();
        idleMainLooper();
        chapterActivity.findViewById(999 + chapter).performClick();
        ShadowActivity result = shadowOf(chapterActivity);
        shadowOf(books).receiveResult(grid, result.getResultCode(), result.getResultIntent());
        Intent reader = shadowOf(books).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        return reader;
    }

    @Test
    public void oldTestamentBookThenChapterOpensTheReaderThere() {
        BibleListView books = openBooks();
        GridView old = books.findViewById(R.id.old_grid);
        old.performItemClick(old.getChildAt(1), 1, 1);

        Intent reader = pickChapter(books, "Exodus", 40, 3);
        assertEquals("2", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
    }

    @Test
    public void newTestamentRowsCountFromMatthew() {
        BibleListView books = openBooks();
        RecyclerView list = books.findViewById(R.id.testmentlist);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent reader = pickChapter(books, "Mark", 16, 16);
        assertEquals("41", reader.getStringExtra("Bindex"));
        assertEquals(16, reader.getIntExtra("Bspos", 0));
    }
}
