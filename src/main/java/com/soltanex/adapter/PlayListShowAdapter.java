/*
 * Lists chapter names one per row in the playadapter layout, in the shared MyriadPro typeface,
 * with colour from MiddlewareInterface.Font_color. Both layoutMode branches build the same row, so
 * the mode does not change what is shown. getItem and getItemId return null and 0, so callers must
 * index chapterNames themselves.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class PlayListShowAdapter extends BaseAdapter {
	Context context;
	int layoutMode;

	LayoutInflater inflater = null;
	String[] chapterNames;
	int colorMode;

	public PlayListShowAdapter(Context context, String[] chapterNames,
			int layoutMode, int colorMode) {

		this.context = context;
		this.chapterNames = chapterNames;
		this.layoutMode = layoutMode;
		this.colorMode = colorMode;
	}

	@Override
	public int getCount() {
		// The row count is the array length; a null array throws here.
		return chapterNames.length;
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
		// The inflater is fetched and a new row is inflated on every call; convertView is never
		// reused.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int LayoutPosition = layoutMode;

		View itemView = null;

		if (LayoutPosition == 1) {
			itemView = inflater.inflate(R.layout.playadapter, parent, false);

			TextView txt_Chapter = (TextView) itemView
					.findViewById(R.id.txt_Chapter);
			txt_Chapter.setTypeface(MiddlewareInterface.tf_MyriadPro);
			ImageView bluebtn_list = (ImageView) itemView
					.findViewById(R.id.bluebtn_list);

			txt_Chapter.setText(chapterNames[position]);

			// A Font_color of 1 gives white text; any other value gives near-black.
			if (MiddlewareInterface.Font_color != 1) {
				txt_Chapter.setTextColor(Color.parseColor("#030303"));
			} else {
				txt_Chapter.setTextColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			itemView = inflater.inflate(R.layout.playadapter, parent, false);
			TextView txt_Chapter = (TextView) itemView
					.findViewById(R.id.txt_Chapter);
			txt_Chapter.setTypeface(MiddlewareInterface.tf_MyriadPro);
			ImageView bluebtn_list = (ImageView) itemView
					.findViewById(R.id.bluebtn_list);
			txt_Chapter.setText(chapterNames[position]);

			if (MiddlewareInterface.Font_color != 1) {
				txt_Chapter.setTextColor(Color.parseColor("#030303"));
			} else {
				txt_Chapter.setTextColor(Color.parseColor("#FFFFFF"));
			}

		}

		return itemView;
	}

}
