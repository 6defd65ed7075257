/*
 * Renders a list of strings as numbered rows, each reading its one-based position, a dot and the
 * item, with typeface, size and colour taken from the static settings in MiddlewareInterface. Two
 * SparseBooleanArray sets keyed by row position hold per-row marks: mSelectedItemsIds gives a row
 * orange underlined text and mSelectedItemsbgs shades its layout. toggleSelection,
 * highlightposition and the remove methods change those sets and call notifyDataSetChanged, and
 * getView repaints each row from them, inflating a new row on every call instead of reusing
 * convertView.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class AudioBibleAdapter extends BaseAdapter {
    ArrayList<String> items;
    TextView textView;
    LinearLayout layout;
    Context context;
    LayoutInflater inflater;
    /**
     * Compared with the row position in getView; the starting -1 matches no row.
     */
    private int selectedPos = -1;
    /**
     * 1 shows rows without the highlight check; any other value also compares each item with
     * highlightItem.
     */
    int mode;
    String highlightItem;
    int layoutType;
    /**
     * Positions marked for orange underlined text; public, so callers can read or change it
     * directly.
     */
    public SparseBooleanArray mSelectedItemsIds;
    public SparseBooleanArray mSelectedItemsbgs;
    public interface IMethodCaller {
        void setData();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public AudioBibleAdapter(Context context, String highlightItem, ArrayList<String> items, int modes, int layouttype) {
        this.context = context;
        this.items = items;
        this.mode = modes;
        this.highlightItem = highlightItem;
        this.layoutType = layouttype;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsbgs = new SparseBooleanArray();

    }

    @Override
    public int getCount() {
        return items.size();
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
        View rowView;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.audioadapteryext, parent, false);
        layout = (LinearLayout) rowView.findViewById(R.id.audioadapterlayout);

        textView = (TextView) rowView.findViewById(R.id.txttamil1);
        textView.setTypeface(MiddlewareInterface.tf_MyriadPro);


        if (mode == 1) {
            textView.setVisibility(View.VISIBLE);
            // position + 1 is added as numbers before the dot is appended, so position 0 holding
            // Genesis shows 1.Genesis.
            textView.setText(position + 1 + "." + items.get(position));
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(position + 1 + "." + items.get(position));
            if (TextUtils.equals(items.get(position), highlightItem)) {

                textView.setTextColor(Color.parseColor("#FC5CBF"));

            }

        }
        // Runs after the highlight colour, so when Font_color is 1 or 0 the pink set above is
        // replaced; it survives only for other Font_color values.
        if (MiddlewareInterface.Font_color == 1) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (MiddlewareInterface.Font_color == 0) {
            textView.setTextColor(Color.parseColor("#030303"));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
        if (selectedPos == position) {
            textView.setBackgroundColor(Color.parseColor("#2E9AFE"));
        } else {
            // Applied after the font colour, so a marked row shows orange in both colour modes.
            if (mSelectedItemsIds.get(position)) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setTextColor(Color.parseColor("#f08023"));
            }

        }
        if (selectedPos == position) {
            textView.setBackgroundColor(Color.parseColor("#2E9AFE"));
        } else {
            // Shaded rows force black text, then reapply the orange underline if also marked, so a
            // row with both marks keeps orange text on the shaded background.
            if (mSelectedItemsbgs.get(position)) {
                layout.setBackgroundColor(Color.parseColor("#DED5CE"));
                textView.setTextColor(Color.parseColor("#000000"));
                if (mSelectedItemsIds.get(position)) {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    textView.setTextColor(Color.parseColor("#f08023"));
                }

            }

        }

        return rowView;
    }

    /**
     * set 1 flips the mark through selectView, so a second call clears it; set 2 goes through
     * selectView1, which only adds, so the mark stays once set; any other value returns without a
     * refresh.
     */
    public void toggleSelection(int position, int set) {
        switch (set) {
            case 1:
                selectView(position, !mSelectedItemsIds.get(position));
                break;
            case 2:
                selectView1(position, !mSelectedItemsIds.get(position));
                break;
            default:
                return;
        }
        notifyDataSetChanged();
    }

    private void selectbg(int position, boolean value) {
        if (value) {
            mSelectedItemsbgs.put(position, value);
        } else {
            mSelectedItemsbgs.delete(position);
        }
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
            notifyDataSetChanged();
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Never removes a mark: a false value only triggers a refresh.
     */
    public void selectView1(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);

        }


        notifyDataSetChanged();
    }
    /**
     * Returns the live array, not a copy; after removeSelection replaces the field, a reference
     * obtained earlier still holds the old marks.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Within this class only true values are stored and unmarking deletes the key, so the size
     * equals the number of marked rows.
     */
    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Flips the shading of one row: calling with 3 shades row 3, a second call with 3 removes it.
     */
    public void highlightposition(int position) {
        selectbg(position, mSelectedItemsbgs.get(position) ? false : true);
        this.notifyDataSetChanged();

    }

    /**
     * Replaces the array rather than clearing it, then refreshes so shaded rows repaint plain.
     */
    public void removeSelectionbg() {
        mSelectedItemsbgs = new SparseBooleanArray();
        notifyDataSetChanged();
    }


    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
}
