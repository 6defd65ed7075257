/*
 * Shows a chapter's verses as rows reading verse number, a space and the verse text, marking any
 * verse whose text appears in bookmarks with a tinted icon and pink text. verses and verseNumbers
 * are parallel lists read by the same position. mSelectedItemsIds marks rows for orange underlined
 * text, mSelectedItemsbgs shades rows, and selectedPos gives one row a blue text background. Apart
 * from referashAdapter none of the mutators calls notifyDataSetChanged, so callers must refresh
 * the list after setting the position, toggling, highlighting or clearing.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class BibleDetailAdapter extends BaseAdapter {
    ArrayList<String> verses;
    ArrayList<String> bookmarks;
    ArrayList<String> verseNumbers;
    String[] verseArray;
    Context context;
    LayoutInflater inflater;
    private int selectedPos = -1;
    public SparseBooleanArray mSelectedItemsIds;
    public SparseBooleanArray mSelectedItemsbgs;
    RelativeLayout rowLayout;
    TextView verseText;
    ImageView bookmarkIcon;
    private int lastPosition = -1;

    public BibleDetailAdapter(Context context, ArrayList<String> versearray, ArrayList<String> bookmarktext, ArrayList<String> verseNumber) {
        this.context = context;
        this.verses = versearray;
        this.bookmarks = bookmarktext;
        this.verseNumbers = verseNumber;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsbgs = new SparseBooleanArray();

    }

    @Override
    public int getCount() {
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
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.verselayout, parent, false);
        rowLayout = (RelativeLayout) rowView.findViewById(R.id.badapterlayout);
        verseText = (TextView) rowView.findViewById(R.id.Versetxt);
        bookmarkIcon = (ImageView) rowView.findViewById(R.id.bookmarkimg);
        // Both lists are copied into arrays for every row; verseArray is kept in the field so
        // getstring can read its length. verseNumbers needs at least as many entries as verses, or
        // building the row text throws for the rows past its end.
        String[] versenoarray = new String[verseNumbers.size()];
        versenoarray = verseNumbers.toArray(versenoarray);
        verseArray = new String[verses.size()];
        verseArray = verses.toArray(verseArray);
        String string = verseArray[position];
        if (MiddlewareInterface.Font_color == 1) {
            verseText.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (MiddlewareInterface.Font_color == 0) {
            verseText.setTextColor(Color.parseColor("#030303"));

        }

        // contains compares with equals, so a bookmark matches only identical verse text; when
        // Font_color is 1 the icon is grey, otherwise it is tinted with the error_message colour.
        if (bookmarks.contains(string)) {
            bookmarkIcon.setVisibility(View.VISIBLE);
            if (MiddlewareInterface.Font_color == 1) {
                bookmarkIcon.setColorFilter(Color.GRAY);
            } else {
                bookmarkIcon.setColorFilter(context.getResources().getColor(R.color.error_message));
            }
            // Set after the font colour, so bookmarked verses stay pink in both modes unless a
            // selection mark below recolours them.
            verseText.setTextColor(Color.parseColor("#FC5CBF"));
        } else {
            bookmarkIcon.setVisibility(View.GONE);
        }
        verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
        verseText.setText(versenoarray[position] + " " + verseArray[position]);
        // The selected row gets a blue text background and skips both mark branches.
        if (selectedPos == position) {
            verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
        } else {
            if (mSelectedItemsIds.get(position)) {
                verseText.setPaintFlags(verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                verseText.setTextColor(Color.parseColor("#f08023"));
            }
        }
        if (selectedPos == position) {
            verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
        } else {
            // Shaded rows get black text, then marked ones switch back to orange underline, so a
            // marked shaded verse shows orange on the shaded background.
            if (mSelectedItemsbgs.get(position)) {
                rowLayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                verseText.setTextColor(Color.parseColor("#000000"));
                if (mSelectedItemsIds.get(position)) {
                    verseText.setPaintFlags(verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    verseText.setTextColor(Color.parseColor("#f08023"));
                }

            }

        }


        return rowView;

    }

    /**
     * Replaces all three lists and refreshes; the position-keyed selection sets are kept, so marks
     * stay on the same row numbers of the new data.
     */
    public void referashAdapter(ArrayList<String> versearray, ArrayList<String> bookmarktext, ArrayList<String> verseNumber) {
        this.verses = versearray;
        this.bookmarks = bookmarktext;
        this.verseNumbers = verseNumber;
        notifyDataSetChanged();

    }

    /**
     * Does not refresh the list; the blue background appears on the next redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPos = position;
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    public void removeSelectionbg() {
        mSelectedItemsbgs = new SparseBooleanArray();
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * 1 flips the mark via selectView; 2 only ever sets it via selectView1; other values do
     * nothing, and no refresh follows.
     */
    public void toggleSelection(int position, int bookandcolor) {
        if (bookandcolor == 1) {
            selectView(position, !mSelectedItemsIds.get(position));
        } else if (bookandcolor == 2) {
            selectView1(position, !mSelectedItemsIds.get(position));
        }


    }

    private void selectbg(int position, boolean value) {
        if (value) {
            mSelectedItemsbgs.put(position, value);
        } else {
            mSelectedItemsbgs.delete(position);
        }
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
    }

    public void selectView1(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);

        }
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Flips shading for one row without refreshing the list.
     */
    public void highlightposition(int position) {
        selectbg(position, mSelectedItemsbgs.get(position) ? false : true);

    }

    /**
     * Ignores position and returns the verse count captured by the latest getView; verseArray is
     * null until a row has been drawn, so calling this earlier throws NullPointerException.
     */
    public int getstring(int position) {
        int num = verseArray.length;
        return num;
    }
}
