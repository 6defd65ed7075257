/*
 * Supplies one row per book name and inflates a fresh row on every call, so no earlier row state
 * carries over. Rows at positions 0 and 39 also show a heading above the name, which reads Old
 * Testament and New Testament. Text colour depends first on the selection kept in
 * mSelectedItemsIds and then on the global MiddlewareInterface.Font_color theme flag.
 * toggleSelection keeps at most one position selected, and the adapter does not call
 * notifyDataSetChanged, so a new colour only appears when the list redraws.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * Adapter class for books list
 */

public class BookListAdapter extends BaseAdapter {
    Context context;
    String[] bookNames;
    LayoutInflater inflater;
    /**
     * Maps a row position to true when that row is selected; only true values are ever stored.
     */
    public SparseBooleanArray mSelectedItemsIds;
    int startIndex;

    public BookListAdapter(Context context, String[] bookNames, int chatpterShow) {
        this.context = context;
        this.bookNames = bookNames;
        this.startIndex = chatpterShow;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // The row count is exactly the length of bookNames.
        return bookNames.length;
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

        View itemView = inflater.inflate(R.layout.booklistadapter_layout, parent, false);
        TextView textView = (TextView) itemView.findViewById(R.id.bookTV);
        RelativeLayout titleLayout = (RelativeLayout) itemView.findViewById(R.id.titleLayout);
        TextView titleBooks = (TextView) itemView.findViewById(R.id.titleBooks);

        // Only indexes 0 and 39 get a heading, so the New Testament heading lands on whichever
        // name sits at index 39.
        if (position == 0) {
            titleLayout.setVisibility(View.VISIBLE);
            titleBooks.setText("Old Testament");
            // The gray heading background is set only when Font_color is 1; any other value keeps
            // the layout's own background.
            if(MiddlewareInterface.Font_color ==1) {
                titleLayout.setBackgroundColor(Color.GRAY);
            }
        } else if (position == 39) {
            titleLayout.setVisibility(View.VISIBLE);
            titleBooks.setText("New Testament");
            if(MiddlewareInterface.Font_color ==1) {
                titleLayout.setBackgroundColor(Color.GRAY);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        textView.setText(bookNames[position]);
        int color = 0;
        // Selection takes priority over the theme: selected rows are blue, and unselected rows are
        // white when Font_color is 1 and black otherwise.
        if (mSelectedItemsIds.get(position)) {
            String blueColor = "#007aff";
            color = Color.parseColor(blueColor);
        } else if (MiddlewareInterface.Font_color == 1) {
            color = Color.WHITE;
        } else {
            String blackColor = "#000000";
            color = Color.parseColor(blackColor);
        }
        textView.setTextColor(color);
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void selectView(int position, boolean value) {
        // A false value is ignored, so this method can add a selection but never remove one.
        if (value) {
            mSelectedItemsIds.put(position, value);
        }
    }

    public void toggleSelection(int position) {
        // After clear, get(position) returns false, so selectView receives true; the position
        // always ends up as the only selected row, even when it was already selected.
        mSelectedItemsIds.clear();
        selectView(position, !mSelectedItemsIds.get(position));
    }
}
