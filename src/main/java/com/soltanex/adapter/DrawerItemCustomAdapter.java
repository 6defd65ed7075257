/*
 * Builds navigation drawer rows from an array of book titles, each row inflated fresh from the
 * layout id given to the constructor. Rows 0 and 39 also show a section bar labelled "Select The
 * Book" and "New Testament", and every other row hides it. Title colour follows
 * MiddlewareInterface.Font_color.
 */
package com.soltanex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class DrawerItemCustomAdapter extends ArrayAdapter<String> {
	Context context;
	String[] titles;
	int layoutResId;

	public DrawerItemCustomAdapter(Context context, int layoutResourceId,
			String[] titles) {
		super(context, layoutResourceId, titles);
		this.layoutResId = layoutResourceId;
		this.context = context;
		this.titles = titles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		// The context is cast to Activity, so the adapter must be built with an Activity or this
		// throws ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		rowView = inflater.inflate(layoutResId, parent, false);
		TextView txt1 = (TextView) rowView.findViewById(R.id.txt1);
		TextView txt2 = (TextView) rowView.findViewById(R.id.textViewName);
		RelativeLayout childLayout = (RelativeLayout) rowView
				.findViewById(R.id.slidingTopBar);
		// Only indices 0 and 39 show the bar, so the titles array must put the matching entries at
		// those places.
		if (position == 0) {
			childLayout.setVisibility(View.VISIBLE);
			String txt1string = "Select The Book";
			txt1.setText(txt1string);
		} else if (position == 39) {
			childLayout.setVisibility(View.VISIBLE);
			String txt1string = "New Testament";
			txt1.setText(txt1string);

		} else {
			childLayout.setVisibility(View.GONE);

		}

		// A Font_color of 1 gives white titles; any other value gives black.
		if (MiddlewareInterface.Font_color == 1) {
			txt2.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			txt2.setTextColor(Color.parseColor("#000000"));
		}

		txt2.setText(titles[position]);
		txt2.setTextSize(16.0f);
		return rowView;
	}

}
