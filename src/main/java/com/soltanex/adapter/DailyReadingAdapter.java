/*
 * Lists daily readings as one row per entry in verses, with titles read at the same index, and
 * inflates a new row on every call. titles must be at least as long as verses, or binding throws.
 * Only the first row is coloured orange.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;

/**
 * Adapter class for daily readings
 */


public class DailyReadingAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> verses;
    ArrayList<String> titles;

    public DailyReadingAdapter(Context context, ArrayList<String> verses, ArrayList<String> titles) {
        this.context = context;
        this.verses = verses;
        this.titles = titles;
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
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.push_layout, parent, false);
        TextView verseTxt = (TextView) itemView.findViewById(R.id.push_text);
        TextView titlesTxt = (TextView) itemView.findViewById(R.id.Versetxt);

        // The layout's push_text view receives the title, and its Versetxt view receives the
        // numbered verse.
        verseTxt.setText(titles.get(position));

        // The number is one-based: position 2 with the verse "X" shows "3.X".
        titlesTxt.setText((position + 1) + "." + verses.get(position));
        // Only the first row is set to orange. The other rows keep the layout's colours, because
        // rows are never reused and cannot inherit orange from an earlier row.
        if (position == 0) {
            titlesTxt.setTextColor(ContextCompat.getColor(context,R.color.orange));
            verseTxt.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }

        return itemView;
    }
}
