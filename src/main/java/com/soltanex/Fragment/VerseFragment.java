/*
 * Shows a grid of the verse labels held in AllBooksChapterVerse.listVerse. On a tap it records the
 * verse and opens the detail page through the activity. The grid, adapter and context are static,
 * so setAdapter always fills the most recently created view.
 */
package com.soltanex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.soltanex.activity.AllBooksChapterVerse;
import com.soltanex.adapter.VerseListAdapter;
import com.soltanex.englishrsvbible.R;

public class VerseFragment extends Fragment {

    public  static  GridView gridView;
    public  static VerseListAdapter adapter;
    public static Context context=null;


    public VerseFragment() {

    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        // Getting the Root View and the GridView

        View v = inflater.inflate(R.layout.chapterfragment_layout, container,false);
        gridView = (GridView) v.findViewById(R.id.grid_view);

        context=getActivity();

        setAdapter();

        // Marks the first cell as chosen on each new view.
        if(adapter!=null) {
            adapter.toggleSelection(0);
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike chapter numbers, the verse stays zero-based: the first cell stores 0, and
                // -1 elsewhere means none is chosen.
                AllBooksChapterVerse.verseNo = position;
                adapter.toggleSelection(position);
                adapter.notifyDataSetChanged();
                AllBooksChapterVerse abcv=(AllBooksChapterVerse)getActivity();
                abcv.gotoDetailpage();
            }
        });
        return v;
    }

    /**
     * Does nothing until onCreateView has set the grid and context. Failures are printed and the
     * old adapter stays in place.
     */
    public void setAdapter() {
        try {
            if (context != null && gridView != null) {
                adapter = new VerseListAdapter(getActivity(), AllBooksChapterVerse.listVerse, 0);
                gridView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
