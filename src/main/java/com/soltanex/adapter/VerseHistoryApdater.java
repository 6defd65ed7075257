/*
 * Lists saved verses with their book name and date, each row built from three parallel lists at
 * the same position in the shared typeface, with the verse at the shared font size. Row colors
 * come first from the global Font_color theme and then from two position-keyed maps:
 * mSelectedItemsIds marks rows for orange underlined text, and mSelectedItemsbgs forces black
 * text. Selection changes go through selectView, selectView1 or toggleSelection, and getView reads
 * them on the next redraw.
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
import android.widget.TextView;

import com.soltanex.activity.VerseHistoryActivity;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class VerseHistoryApdater extends BaseAdapter {
	private Context context;
	/**
	 * getCount follows allVerse; bookNameList and dateList need at least as many entries, or the
	 * row's setup stops at the failing get.
	 */
	private ArrayList<String> allVerse, bookNameList, dateList;
	public SparseBooleanArray mSelectedItemsIds,mSelectedItemsbgs;
	private TextView titleTextView;
	private int selectedPos = -1;

	public VerseHistoryApdater(Context context, ArrayList<String> allVerse, ArrayList<String> bookNameList,
			ArrayList<String> dateList) {
		super();
		this.context = context;
		this.allVerse = allVerse;
		this.bookNameList = bookNameList;
		this.dateList = dateList;
		mSelectedItemsIds = new SparseBooleanArray();
		mSelectedItemsbgs =new SparseBooleanArray();
		// Runs on every construction, so creating or recreating the adapter also calls
		// VerseHistoryActivity.closefloating.
		VerseHistoryActivity.closefloating();
	}
    
	public int getCount() {
		return allVerse.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated outside the try, so an inflation failure propagates instead of being printed. A
		// fresh view on each call means underline flags never carry over from an earlier row.
		View vi = layoutInflater.inflate(R.layout.verseofdayhistory_layout, parent, false);
		try {
			titleTextView = (TextView) vi.findViewById(R.id.Versetxt);
			titleTextView.setTypeface(MiddlewareInterface.tf_MyriadPro);
			TextView bookNametv = (TextView) vi.findViewById(R.id.bookNameTV);
			bookNametv.setTypeface(MiddlewareInterface.tf_MyriadPro);
			// The date's text color is never set here.
			TextView datetv = (TextView) vi.findViewById(R.id.date);
			datetv.setTypeface(MiddlewareInterface.tf_MyriadPro);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) MiddlewareInterface.lIntFontSize);
			titleTextView.setText(allVerse.get(position));
			bookNametv.setText(bookNameList.get(position));
			datetv.setText(dateList.get(position));
			int Font_color = MiddlewareInterface.Font_color ;//0 = black and 1 = white
			// Values other than 0 and 1 keep the layout's colors.
			if (Font_color == 0) {
				titleTextView.setTextColor(Color.parseColor("#000000"));
				bookNametv.setTextColor(Color.parseColor("#000000"));
			} else if (Font_color == 1) {
				titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
				bookNametv.setTextColor(Color.parseColor("#FFFFFF"));
			}
            // The selection colors are applied after the theme so they override it: a row in
            // mSelectedItemsIds, when not at selectedPos, gets orange underlined text whatever the
            // theme.
            if(selectedPos == position){
            	titleTextView.setBackgroundColor(Color.parseColor("#2E9AFE"));
            }else if (mSelectedItemsIds.get(position)) {
				titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				titleTextView.setTextColor(Color.parseColor("#f08023"));
			}
             
            if(selectedPos == position){
            	titleTextView.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if ((mSelectedItemsbgs.get(position))) {
            	titleTextView.setTextColor(Color.parseColor("#000000"));
            	if (mSelectedItemsIds.get(position)) {
    				titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    				titleTextView.setTextColor(Color.parseColor("#f08023"));
    			}
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public int getSelectionCount() {
		// Counts the stored entries. Only true values are ever stored, so this equals the number
		// of selected rows.
		return mSelectedItemsIds.size();
	}

	public void removeSelection() {
		// Replaces the map rather than clearing it, so a map returned earlier by getSelectedIds
		// keeps its entries; mSelectedItemsbgs is left untouched.
		mSelectedItemsIds = new SparseBooleanArray();
	}

	public void selectView(int position, boolean value) {
		try {
			if (value)
				mSelectedItemsIds.put(position, value);
			else
				mSelectedItemsIds.delete(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Add-only: a false value leaves the map unchanged.
	 */
	public void selectView1(int position, boolean value) {
		try {
			if(value)
				mSelectedItemsIds.put(position, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Mode 1 toggles, mode 2 only selects, and any other mode is ignored; e.g. with row 2
	 * selected, mode 2 leaves it selected.
	 */
	public void toggleSelection(int position, int check) {
		try {
			if (check == 1)
				selectView(position, !mSelectedItemsIds.get(position));
			else if (check == 2)
				selectView1(position, !mSelectedItemsIds.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
