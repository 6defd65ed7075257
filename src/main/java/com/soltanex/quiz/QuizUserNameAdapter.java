/*
 * Supplies one list row per quiz user name, each showing the name and a "Level" label taken from a
 * parallel list of levels at the same position. getView inflates a new row on every call, copies
 * both lists into arrays and reads the entry at the row's position, falling back to "Level 0 "
 * when the levels list is empty or holds null there.
 */
package com.soltanex.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;

public class QuizUserNameAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<String> names, levels;
	Context context;

	public QuizUserNameAdapter(Context context, ArrayList<String> list, ArrayList<String> levels) {
		this.context = context;
		this.names = list;
		this.levels = levels;
		
	}

	@Override
	public int getCount() {
		return names.size();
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

		// A new row is inflated on every call; convertView is never reused.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.list_layout, parent, false);

		try {
			TextView txt_name = (TextView) rowView.findViewById(R.id.list_tv);
			TextView txt_level = (TextView) rowView.findViewById(R.id.levels);

			String[] arr_names = new String[names.size()];
			arr_names = names.toArray(arr_names);
			
			String[] arr_level = new String[levels.size()];
			arr_level = levels.toArray(arr_level);
			

			txt_name.setText(arr_names[position]);
			
			// The length check covers only an empty levels list; a non-empty list shorter than
			// names throws here.
			if(arr_level.length > 0 && arr_level[position] != null) {
				txt_level.setText("Level "+arr_level[position]);
			} else {
				txt_level.setText("Level 0 ");
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}

}
