/*
 * Colors a spinner's rows from the global Font_color: the open drop-down list gets contrasting
 * colors per theme, and the closed spinner always shows black text. Both overrides cast the row
 * view returned by ArrayAdapter to TextView, so the row layout's root must be a TextView.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

import java.util.List;

public class SpinnerAdapterDetail extends ArrayAdapter<String> {
	Context context;
	int textViewResId;
	private boolean selected = false;

	public SpinnerAdapterDetail(Context context, int textViewResId) {
		super(context, textViewResId);
		this.context = context;
	}

	public SpinnerAdapterDetail(Context context, int resource, int textViewResId) {
		super(context, resource, textViewResId);
		this.textViewResId = textViewResId;
		this.context = context;
	}

	public SpinnerAdapterDetail(Context context, int resource, int textViewResId, List<String> objects) {
		super(context, resource, textViewResId, objects);
		this.textViewResId = textViewResId; 
		this.context = context;  
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Cast the drop down items (popup items) as text view
		TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
		int Font_color = MiddlewareInterface.Font_color ; //0 = black and 1 = white;
		// Set the text color of drop down items
		if (Font_color == 1) {
			tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv.setTextColor(Color.parseColor("#000000"));
		} else {
			tv.setBackgroundColor(Color.parseColor("#000000"));
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}
		tv.setText(tv.getText());
		return tv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Cast the spinner collapsed item (non popup item) as text view
		TextView tv = (TextView) super.getView(position, convertView, parent);
		int Font_color = MiddlewareInterface.Font_color ; //0 = black and 1 = white;
		
		// The collapsed view ignores the theme; the Font_color read above plays no part here.
		tv.setTextColor(Color.parseColor("#000000"));
		
		tv.setText(tv.getText());

		return tv;
	}
	
}
