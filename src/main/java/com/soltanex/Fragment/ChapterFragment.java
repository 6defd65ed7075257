/*
 * Shows one grid cell per chapter of the current book. On a tap it stores the chosen chapter in
 * the static fields of AllBooksChapterVerse, rebuilds the verse labels for that chapter and opens
 * the detail page. The grid and context are static so that BookFragment can rebuild the grid
 * through setAdapter without holding this fragment. That call does nothing until onCreateView has
 * set both.
 */
package com.soltanex.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.soltanex.activity.AllBooksChapterVerse;
import com.soltanex.adapter.ChapterListAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;

public class ChapterFragment extends Fragment {

    public static GridView gridView;
    public static int gridPosition;
    public static Context context = null;
    public ChapterFragment() {

    }

    /**
     * Builds a fresh adapter from the shared chapCount and chapNo. Exceptions are printed and
     * ignored, which leaves the previous adapter in place.
     */
    public static void setAdapter() {
        try {
            if (context != null && gridView != null) {
                ChapterListAdapter adapter = new ChapterListAdapter(context, AllBooksChapterVerse.chapCount, AllBooksChapterVerse.chapNo);
                gridView.setAdapter(adapter);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Getting the Root View and the GridView

        View v = inflater.inflate(R.layout.chapterfragment_layout, container,
                false);
        gridView = (GridView) v.findViewById(R.id.grid_view);
        if(MiddlewareInterface.Font_color==1)
        {
            gridView.setBackgroundColor(Color.BLACK);
        }
        // Stored statically so that setAdapter can build adapters later without an instance.
        context = getActivity();

        final ChapterListAdapter adapter= new ChapterListAdapter(context,AllBooksChapterVerse.chapCount, AllBooksChapterVerse.chapNo);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chapter numbers are one-based, so position 0 is chapter 1.
                int chapNo=position+1;

                AllBooksChapterVerse abcv=(AllBooksChapterVerse)getActivity();
                abcv.getViewpager();
                abcv.getAdapter();
                DataBaseHelper helper = null;

                // There is no surrounding catch here: if construction fails, helper stays null and
                // the getBible call below throws out of the click handler.
                try {
                    helper = new DataBaseHelper(getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                gridPosition=position;
                    AllBooksChapterVerse.chapNo = chapNo;
                // chapTV is read without a null check, so the activity must have created it before
                // a chapter can be tapped.
                AllBooksChapterVerse.chapTV.setText("Chapter " + chapNo);
                    // Clearing the verse choice before the detail page opens means no verse is
                    // chosen for the new chapter.
                    AllBooksChapterVerse.verseNo=-1;
                int verse_count = helper.getBible(AllBooksChapterVerse.bookNo, chapNo,
                        -1).getCount();
                    AllBooksChapterVerse.listVerse = new ArrayList<String>();
                for (int i = 1; i <= verse_count; i++) {
                        AllBooksChapterVerse.listVerse.add("" + i);
                }

                adapter.toggleSelection(position);
                adapter.notifyDataSetChanged();
                abcv.gotoDetailpage();
            }
        });
        return v;
    }
}
