/*
 * Fills a grid with one cell per book name, inflating grid_item for each cell, then sizing the
 * name label to its measured text width after layout. Colours come from Font_color: 1 uses the
 * night resources, 0 the day ones, and other values keep the inflated defaults.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class BibleListGridAdapter extends BaseAdapter {
    private Context context;
    private final String[] name;

    public BibleListGridAdapter(Context localContext, String[] java_book_name) {
        context = localContext;
        name = java_book_name;
    }

    public int getCount() {
        return name.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Measures with a fresh Paint that copies only the text size, not the typeface, then adds the
     * horizontal padding; text measuring 80 px with 8 px of padding on each side gives 96.
     */
    private int measureTextWidth(TextView textView, String text) {
        Paint p = new Paint();
        p.setTextSize(textView.getTextSize()); // Set the same text size as your TextView
        int originalTextWidth = (int) p.measureText(text);
        return (int) originalTextWidth + textView.getPaddingLeft() + textView.getPaddingRight();
    }
    // create a grid cell for each book name
    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid = null;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        grid = new View(context);
        // Inflated without a parent, so layout_ attributes on the root of grid_item are ignored.
        grid = inflater.inflate(R.layout.grid_item, null);

        final RelativeLayout layoutMain = (RelativeLayout) grid.findViewById(R.id.layout);
        RelativeLayout txtlayout = (RelativeLayout) grid.findViewById(R.id.txtLayout);
        layoutMain.setBackgroundResource(R.drawable.rounded_corner);

        final TextView menutxt = (TextView) grid.findViewById(R.id.menutxt);
        menutxt.setText(name[position]);
        // Posted to the UI thread queue, so the measured width is set after the current layout
        // work and overrides the width the label got from its layout.
        txtlayout.post(() -> menutxt.setWidth(measureTextWidth(menutxt, name[position])));
        // Night values also replace the rounded_corner background set above with a plain colour;
        // day values keep it.
        if (MiddlewareInterface.Font_color == 1) {
            menutxt.setTextColor(ContextCompat.getColor(context, R.color.white));
            layoutMain.setBackgroundColor(ContextCompat.getColor(context, R.color.night_mode2));
            txtlayout.setBackgroundResource(R.drawable.book_namebg_night);
        } else if (MiddlewareInterface.Font_color == 0) {
            menutxt.setTextColor(ContextCompat.getColor(context, R.color.black));
            txtlayout.setBackgroundResource(R.drawable.book_name_bg);
        }
        return grid;
    }
}
