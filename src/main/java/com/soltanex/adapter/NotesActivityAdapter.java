/*
 * Binds note rows from a database Cursor. newView inflates rowlayout, and bindView fills the main
 * line from "column3" at the shared font size. The smaller second line shows the "status" column
 * parsed as a long and formatted by MiddlewareInterface.getDateTime, and the English line is
 * hidden.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class NotesActivityAdapter extends CursorAdapter {

	private final LayoutInflater mInflater;

	public NotesActivityAdapter(Context context, Cursor c, int flags) {
		// The flags argument is not passed on; the two-argument super constructor is used.
		super(context, c);

		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mCursor = c;

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		try {

			TextView textShout = (TextView) view.findViewById(R.id.txttamil);
			textShout.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					MiddlewareInterface.lIntFontSize);
			textShout.setText(cursor.getString(cursor.getColumnIndex("column3")));

			TextView textShout2 = (TextView) view.findViewById(R.id.txttamil1);
			TextView textenglish1 = (TextView) view
					.findViewById(R.id.txtenglish);

			// The second line is five sp smaller, so a shared size of 20 gives 15.
			textShout2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					MiddlewareInterface.lIntFontSize - 5);

			textShout2.setVisibility(View.VISIBLE);
			textenglish1.setVisibility(View.GONE);
			// A null or non-numeric status throws here. The empty catch then leaves the row with
			// its text set but no date.
			long lg =Long.parseLong(cursor.getString(cursor.getColumnIndex("status")));

			textShout2.setText(MiddlewareInterface.getDateTime(lg));

		} catch (Exception e) {
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.rowlayout, parent, false);
	}

}
