/*
 * Lists a fixed array of share labels, one playshare_list row per entry with the label shown in
 * share_txtv, inflating a new row on every getView call instead of reusing convertView.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

public class AudioPlaylistAdapter extends BaseAdapter {
	Context context;
    String[] shareLabels;
	LayoutInflater inflater;

    public AudioPlaylistAdapter(Context context, String[] shareLabels) {
		this.context = context;
		this.shareLabels = shareLabels;
	}

	@Override
	public int getCount() {
		return shareLabels.length;
	}

	/**
	 * Returns null and id 0 for every row, so callers must look up shareLabels by position
	 * themselves.
	 */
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
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.playshare_list, parent, false);
		TextView label = (TextView) rowView.findViewById(R.id.share_txtv);
		label.setText(shareLabels[position]);
		return rowView;
	}
}
