package com.soltanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Chapter grid of ChapterActivity: each cell is one of the buttons the activity has built.
 */
public class ChapterGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Button> buttons;

    public ChapterGridAdapter(Context context, ArrayList<Button> buttons) {
        this.context = context;
        this.buttons = buttons;
    }

    public int getCount() {
        return buttons.size();
    }

    public Object getItem(int position) {
        return buttons.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return buttons.get(position);
    }
}
