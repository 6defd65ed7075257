package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

import java.util.List;

/**
 * Spinner adapter whose popup follows the theme flag, while the collapsed item is always blue.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
	Context context;
	int textViewResId;
	private boolean selected = false;

	public SpinnerAdapter(Context context, int textViewResId) {
		super(context, textViewResId);
		this.context = context;
	}

	public SpinnerAdapter(Context context, int resource, int textViewResId) {
		super(context, resource, textViewResId);
		this.textViewResId = textViewResId;
		this.context = context;
	}

	public SpinnerAdapter(Context context, int resource, int textViewResId, List<String> objects) {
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
			tv.setBackgroundColor(Color.parseColor("#000000"));
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv.setTextColor(Color.parseColor("#000000"));
		}
		tv.setText(tv.getText());
		return tv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Cast the spinner collapsed item (non popup item) as text view
		TextView tv = (TextView) super.getView(position, convertView, parent);
		int Font_color = MiddlewareInterface.Font_color ; //0 = black and 1 = white;
		
		// This is the same blue for both themes. Font_color does not change the collapsed item.
		tv.setTextColor(Color.parseColor("#007eff")); // blue color
		
		tv.setText(tv.getText());

		return tv;
	}
	
}
