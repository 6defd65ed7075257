/*
 * Feeds a list view one row per playlist verse from three parallel string lists: chapter numbers,
 * verse numbers and verse texts. getView inflates a new row on every call and ignores convertView.
 * Each row shows a "chapter.verse" label and the verse text, and hides the text when
 * showChapterText is false. Its colour comes from the shared MiddlewareInterface.Font_color flag.
 * referashAdapter swaps in new number lists and asks the list to redraw.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.activity.DetailPlaylistActivity;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class DetailplaylistAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	ArrayList<String> verseNumbers, chapterNumbers, verseTexts;
	Boolean showChapterText;

	public DetailplaylistAdapter(DetailPlaylistActivity context, ArrayList<String> verseNumbers, ArrayList<String> chapterNumbers, ArrayList<String> verseTexts,Boolean showChapterText) {
		try {
			this.verseNumbers = verseNumbers;
			this.chapterNumbers = chapterNumbers;
			this.verseTexts = verseTexts;
			this.context = context;
			this.showChapterText = showChapterText;
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		// The row count comes from chapterNumbers alone, so verseNumbers and verseTexts must hold
		// at least as many entries or getView fails on the index.
		return chapterNumbers.size();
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
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.verselayouts, parent, false);
		TextView versenumbertxt = (TextView) itemView.findViewById(R.id.Versetxt);
		TextView versetxt = (TextView) itemView.findViewById(R.id.chaptertxt);

		// The Boolean is unboxed here, so the adapter must be built with a non-null flag.
		if (!showChapterText){
			versetxt.setVisibility(View.GONE);
		}

		// All three lists are copied to arrays on every call, though only the entry at position is
		// read.
		String[] arr_verseNumbers = new String[chapterNumbers.size()];
		String[] arr_chapterNumbers = chapterNumbers.toArray(arr_verseNumbers);

		String[] arr_verseTexts = new String[verseTexts.size()];
		String[] arr_verseText = verseTexts.toArray(arr_verseTexts);

		String[] arr_versesnumbers = new String[verseNumbers.size()];
		String[] arr_verseNumber = verseNumbers.toArray(arr_versesnumbers);




		versenumbertxt.setTextSize(16.0f);
		// For example, chapter "3" and verse "16" give the label "3.16".
		versenumbertxt.setText(arr_chapterNumbers[position]+"."+arr_verseNumber[position]);
		versetxt.setText(arr_verseText[position]);

		// A Font_color of 1 selects white text; any other value gives near-black.
		if (MiddlewareInterface.Font_color != 1) {
			versenumbertxt.setTextColor(Color.parseColor("#030303"));
			versetxt.setTextColor(Color.parseColor("#030303"));
		} else {

			versenumbertxt.setTextColor(Color.parseColor("#FFFFFF"));
			versetxt.setTextColor(Color.parseColor("#FFFFFF"));

		}
		return itemView;
	}

	/**
	 * Replaces only the two number lists and keeps the old verseTexts, so the texts must still
	 * line up with the new numbers. notifyDataSetChanged makes the list call getCount and getView
	 * again.
	 */
	public void referashAdapter(DetailPlaylistActivity activity,
			ArrayList<String> verseNumbers, ArrayList<String> chapterNumbers) {

		this.verseNumbers = verseNumbers;
		this.chapterNumbers = chapterNumbers;
		this.context = activity;
		this.notifyDataSetChanged();
	}
}
