/*
 * Shows saved bookmarks as one row per entry in verses, filling the verse, date and reference text
 * from three parallel lists at the same index. The lists must stay aligned, and dates and
 * bookChapterVerses need at least as many entries as verses, or getView throws. The verse size and
 * colours come from the global MiddlewareInterface settings. A position marked in
 * mSelectedItemsIds is underlined and drawn in orange.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * Adapter class for Bookmark Listview
 */

public class BookmarkAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> verses;
    ArrayList<String> dates;
    /**
     * Marks highlighted rows; any code holding the adapter can fill it because the field is
     * public.
     */
    public SparseBooleanArray mSelectedItemsIds;
    ArrayList<String> bookChapterVerses;
    ArrayList<String> extras;

    public BookmarkAdapter(Context context, ArrayList<String> verses, ArrayList<String> dates, ArrayList<String> bookChapterVerses, ArrayList<String> extras) {
        this.context = context;
        this.verses = verses;
        this.dates = dates;
        this.bookChapterVerses = bookChapterVerses;
        this.extras = extras;

        Log.d("BookMArk",String.valueOf(verses.size()));
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {

        // Only verses sets the row count, so a shorter dates or bookChapterVerses list fails at
        // bind time rather than here.
        return verses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.rowlayoutbookmark, parent, false);
        TextView verse = (TextView) itemView.findViewById(R.id.bmVerse);
        TextView date = (TextView) itemView.findViewById(R.id.bmDate);

        TextView bookchapter = (TextView) itemView.findViewById(R.id.bmbookchapverse);
        // The size is read from the global setting on every bind, so a changed size shows once
        // rows are redrawn.
        verse.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

        // Copying each list into an array and indexing it yields the same element as
        // get(position), but all three lists are copied in full for every row.
        String values[] = new String[verses.size()];
        verses.toArray(values);
        String dateValues[] = new String[dates.size()];
        dates.toArray(dateValues);
        String bookValues[] = new String[bookChapterVerses.size()];
        bookChapterVerses.toArray(bookValues);
        verse.setText(values[position]);
        date.setText(dateValues[position]);
        bookchapter.setText(bookValues[position]);

        // Only Font_color 1 selects white text; 0 and every other value give the same near-black
        // colour.
        if (MiddlewareInterface.Font_color == 0) {
            verse.setTextColor(Color.parseColor("#030303"));
            bookchapter.setTextColor(Color.parseColor("#030303"));
        } else if (MiddlewareInterface.Font_color == 1) {
            verse.setTextColor(Color.parseColor("#FFFFFF"));
            bookchapter.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            verse.setTextColor(Color.parseColor("#030303"));
            bookchapter.setTextColor(Color.parseColor("#030303"));
        }

        // This runs after the theme colour, so orange replaces it. OR-ing the underline flag keeps
        // the other paint flags, and since every row is freshly inflated, an unselected row never
        // keeps an old underline.
        if (mSelectedItemsIds.get(position)) {
            verse.setPaintFlags(verse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            verse.setTextColor(Color.parseColor("#f08023"));
        }
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
