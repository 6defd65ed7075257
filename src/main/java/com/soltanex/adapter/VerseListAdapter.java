/*
 * Shows verse labels as cells in the chapter-cell layout and marks at most one of them as chosen
 * with a circle background. toggleSelection empties the selection map before setting the tapped
 * position, so the map holds a single entry that getView reads when the cell is redrawn.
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

import java.util.ArrayList;

public class VerseListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> listVerse;
    /**
     * Maps the chosen cell's position to true; absent positions read as false.
     */
    public SparseBooleanArray mSelectedItemsIds;

    public VerseListAdapter(Context parentContext, ArrayList<String> list, int type) {
        this.context = parentContext;
        this.listVerse = list;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return listVerse.size();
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
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = null;
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.chapterlistadapter_layout, parent, false);
            TextView tvChapter = (TextView) vi.findViewById(R.id.chapTV);
            tvChapter.setText(listVerse.get(position));
            // The selected cell's white text is set before the theme check below, which overwrites
            // it when Font_color is 0 or 1; only other theme values keep it. The circle background
            // stays either way.
            if (mSelectedItemsIds.get(position)) {
                tvChapter.setBackgroundResource(R.drawable.cirlce_selectchapter);
                tvChapter.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tvChapter.setTextColor(Color.parseColor("#030303"));
            }

            int Font_color = MiddlewareInterface.Font_color; //0 = black and 1 = white;

            if (Font_color == 1) { // white color
                tvChapter.setTextColor(Color.parseColor("#FFFFFF"));

            } else if (Font_color == 0) { // black color
                tvChapter.setTextColor(Color.parseColor("#030303"));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return vi;
    }
    
    public void selectView(int position, boolean value) {
        try {
            // Add-only: a false value leaves the map unchanged.
            if (value)
                mSelectedItemsIds.put(position, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleSelection(int position) {
        try {
        	// Clearing first makes the following get return false, so the tapped position is
        	// always set to true and never removed: tapping 4 and then 4 again leaves {4}, and
        	// tapping 4 and then 7 leaves {7}.
        	mSelectedItemsIds.clear();
            selectView(position, !mSelectedItemsIds.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
