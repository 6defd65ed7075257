/*
 * Shows chapter numbers 1 through totlaCount, one cell per position, and marks the current chapter
 * with a circle background; text colors follow the global theme value.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class PraisesPageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * totlaCount is the number of cells; chapNo is one-based, matching the label position+1.
	 */
	private int totlaCount,chapNo;
	 public PraisesPageAdapter(Context context,int totlaCount,int chapNo) {
		 super();
		 try {
			 this.context = context;
			 this.totlaCount = totlaCount;
			 this.chapNo = chapNo;
			 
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
	 public boolean isEnabled(int position) {
		 return true;
	  }
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
		 View vi = null;
		 try {
			 LayoutInflater layoutInflater = (LayoutInflater) context
					 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 vi = layoutInflater.inflate(R.layout.chapterlistadapter_layout, parent, false);
			 TextView tvChapter = (TextView) vi.findViewById(R.id.chapTV);
			 tvChapter.setText((position+1)+"");
			 // E.g. chapNo 3 highlights position 2. The highlighted cell inverts the theme's text
			 // color to contrast with the circle: white text when Font_color is 0, black for any
			 // other value.
			 if (chapNo == (position+1)) {
				tvChapter.setBackgroundResource(R.drawable.cirlce_selectchapter);
				if (MiddlewareInterface.Font_color == 0)
					tvChapter.setTextColor(Color.parseColor("#FFFFFF"));
				else
					tvChapter.setTextColor(Color.parseColor("#000000"));
			 } else {
					// Unhighlighted cells use white text for theme 1 and black for any other
					// value.
					if (MiddlewareInterface.Font_color == 1) { // 1 for dark theme and 0 for lightground
						tvChapter.setTextColor(Color.WHITE);
					} else {
						tvChapter.setTextColor(Color.parseColor("#000000"));
					}				}

		  } catch (Exception ex) {
		   ex.printStackTrace();
		  }
		  return vi;
	 }

	
}
