/*
 * Shows the list of book names and, when one is tapped, resets the shared selection held in static
 * fields of AllBooksChapterVerse to chapter 1 of that book with no verse chosen. The tap reads the
 * chapter count and the verse count of chapter 1 through DataBaseHelper. It then refreshes the
 * chapter grid through the static ChapterFragment.setAdapter and, if the VERSE tab already has a
 * view, refreshes its grid too. Finally it moves the pager to page 1.
 */
package com.soltanex.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.activity.AllBooksChapterVerse;
import com.soltanex.adapter.BookListAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;

public class BookFragment extends Fragment {

    /**
     * Filled from the Book string array in onCreateView; a list position indexes it directly.
     */
    String bookNames[];
    int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v=inflater.inflate(R.layout.bookfragment_layout, container,false);
        final ListView listView=(ListView) v.findViewById(R.id.bookListview);

        if(MiddlewareInterface.Font_color==1)
        {
            listView.setBackgroundColor(Color.BLACK);
        }
        bookNames = getResources().getStringArray(R.array.Book);

        // The adapter starts on the book chosen last, which is kept across fragment instances in
        // the static bookCrntPos.
        final BookListAdapter adapter=new BookListAdapter(getActivity(),bookNames,AllBooksChapterVerse.bookCrntPos);
        listView.setAdapter(adapter);
        adapter.toggleSelection(AllBooksChapterVerse.bookCrntPos);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                int chapterCount;

                    // The static header view may not exist yet, so it is only updated when
                    // present.
                    TextView bookTV = AllBooksChapterVerse.bookTV;
                    if(bookTV!=null) {
                        bookTV.setText(bookNames[position] + " 1");
                    }

                    AllBooksChapterVerse abcv=(AllBooksChapterVerse)getActivity();
                    ViewPager viewPager=abcv.getViewpager();
                abcv.getAdapter();

                    adapter.toggleSelection(position);
                    adapter.notifyDataSetChanged();
                DataBaseHelper helper = null;

                    // If the helper cannot be built it stays null, and the getChapter call below
                    // throws. The outer catch swallows that after bookNo and bookCrntPos are
                    // already set.
                    try {
                        helper = new DataBaseHelper(getActivity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // List positions are zero-based and book numbers one-based: the first row,
                    // position 0, is book 1.
                    int book = position + 1;
                    AllBooksChapterVerse.bookNo = book;
                    AllBooksChapterVerse.bookCrntPos = position;
                     chapterCount = helper.getChapter(book)
                            .getCount();

                    AllBooksChapterVerse.chapCount = chapterCount;
                    AllBooksChapterVerse.chapNo = 1;
                    // The VERSE tab shows the verses of chapter 1 of the new book, none chosen.
                    AllBooksChapterVerse.verseNo = -1;
                    AllBooksChapterVerse.listVerse = new ArrayList<String>();
                    // Adds one label per verse row of chapter 1: a count of 3 gives the labels 1,
                    // 2 and 3.
                    for (int i = 1; i <= helper.getBible(book, 1, -1).getCount(); i++)
                        AllBooksChapterVerse.listVerse.add("" + i);
                    // A VERSE tab not built yet fills its grid when it is.
                    VerseFragment verses = (VerseFragment) abcv.getAdapter().getItem(2);
                    if (verses.getView() != null)
                        verses.setAdapter();
                // Rebuilds the chapter grid from the chapCount and chapNo just set; it does
                // nothing if that grid was never created.
                ChapterFragment.setAdapter();
                viewPager.setCurrentItem(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });

        return v;
    }
}
