/*
 * Lists chapter numbers 1 to totalCount, labelling each row with its position plus one. Two things
 * can draw the circle background: the current chapter chapNo, which is one-based, and a position
 * marked in mSelectedItemsIds. The final text colour depends on the selection state and the global
 * Font_color flag. Exceptions in the constructor, getView and the selection methods are caught and
 * printed rather than passed on.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * Adapter class for Chapter list
 */

public class ChapterListAdapter extends BaseAdapter {

    private Context context;
    public SparseBooleanArray mSelectedItemsIds;
    /**
     * The number of chapter rows; 0 gives an empty list.
     */
    private int totlaCount;
    /**
     * The one-based current chapter, compared against the zero-based position.
     */
    private int chapNo;

    public ChapterListAdapter(Context context, int totalCount, int chapNo) {
        try {
            this.context = context;
            this.totlaCount = totalCount;
            this.chapNo = chapNo;
            mSelectedItemsIds = new SparseBooleanArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return totlaCount;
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
        View itemView = null;
        try {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            itemView = inflater.inflate(R.layout.chapterlistadapter_layout, parent, false);
            TextView textView = (TextView) itemView.findViewById(R.id.chapTV);

            // Labels are one-based: position 0 shows "1".
            textView.setText("" + (position + 1));


            int color = 0;
            // The one-based chapter is shifted to match the zero-based position: chapNo 5 puts the
            // circle on position 4, whose label is "5".
            if (chapNo - 1 == position) {
                textView.setBackgroundResource(R.drawable.cirlce_selectchapter);
                if (MiddlewareInterface.Font_color == 0) {
                    color = Color.parseColor("#FFFFFF");
                } else {
                    color = Color.parseColor("#000000");
                }
                textView.setTextColor(color);
            }

            // The selection state decides the text colour last. Selected rows get the circle with
            // white text when Font_color is 0 and black text otherwise. Unselected rows get white
            // text when Font_color is 1 and black text otherwise, which replaces any colour set
            // above.
            if (mSelectedItemsIds.get(position)) {
                textView.setBackgroundResource(R.drawable.cirlce_selectchapter);
                if (MiddlewareInterface.Font_color == 0) {
                    color = Color.parseColor("#FFFFFF");
                } else {
                    color = Color.parseColor("#000000");
                }
            } else if (MiddlewareInterface.Font_color == 1) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                // Returning here skips the final setTextColor call below.
                return itemView;
            } else {
                String blackColor = "#000000";
                color = Color.parseColor(blackColor);

            }
            textView.setTextColor(color);


        } catch (Exception e) {
            // The exception is printed, and whatever itemView holds is returned, which is null if
            // inflation itself failed.
            e.printStackTrace();
        }

        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void selectView(int position, boolean value) {
        try {
            if (value) {
                // A false value is ignored, so this method never removes a selection.
                mSelectedItemsIds.put(position, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleSelection(int position) {
        try {
            // Because the set is cleared first, the lookup always returns false, so the position
            // becomes the single selected row.
            mSelectedItemsIds.clear();
            selectView(position, !mSelectedItemsIds.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
