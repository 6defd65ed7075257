/*
 * Shows notes under header titles in an ExpandableListView, where each header keys a list of note
 * texts and a parallel list of note ids. Child rows carry their id as a tag. They are underlined
 * in orange when that id is set in the static mSelectedItemsIds, which selectView, selectView1 and
 * toggleSelection update. DeleteNotes asks for confirmation, then multiDelete removes each id
 * through DataBaseHelper and reloads headers, texts and ids. It then installs a fresh adapter with
 * every group expanded, toggles the empty text and calls NotesActivity.NotesDeleted.
 */
package com.soltanex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanex.activity.NotesActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotesExpandableAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	/**
	 * Maps each header to its note texts; childIds maps the same header to note ids in the same
	 * order.
	 */
	private HashMap<String, List<String>> _listDataChild;

	/**
	 * Assigned only in multiDelete and ShowBook, just before prepareListData reads it.
	 */
	private DataBaseHelper db;
	NotesExpandableAdapter newAdapter;

	ExpandableListView expandableListView;
	TextView emptyText;
	HashMap<String, List<String>> childIds;
	Animation fadeInAnimation, fadeOutAnimation;
	View headerView;
	/**
	 * Static, so every instance shares one selection, and each construction replaces it with an
	 * empty array.
	 */
	public static SparseBooleanArray mSelectedItemsIds;
	TextView titleText;

	ImageView collapseIcon;

	ImageView expandIcon;
	View emptyView;

	// child data in format of header title, child title
	public NotesExpandableAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData,
			HashMap<String, List<String>> listChildIds,
			ExpandableListView expandableListView, TextView emptyText,
			View emptyView, Animation fadeInAnimation,
			Animation fadeOutAnimation, View headerView, TextView titleText,
			ImageView expandIcon, ImageView collapseIcon) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.childIds = listChildIds;
		this.expandableListView = expandableListView;
		this.emptyText = emptyText;
		this.emptyView = emptyView;
		this.fadeInAnimation = fadeInAnimation;
		this.fadeOutAnimation = fadeOutAnimation;
		this.headerView = headerView;
		this.titleText = titleText;
		this.expandIcon = expandIcon;
		this.collapseIcon = collapseIcon;

		mSelectedItemsIds = new SparseBooleanArray();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is just its position within the group, and hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		try {
			final String childText = (String) getChild(groupPosition,
					childPosition);
			final String childTag = (String) getChildtag(groupPosition,
					childPosition);

			// Recycled views are reused, so each colour, visibility and paint flag below is set in
			// both branches.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, parent,
						false);
			}
			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);
			LinearLayout noteslayout = (LinearLayout) convertView
					.findViewById(R.id.notesLayout);
			View firstview = convertView.findViewById(R.id.firstview);
			txtListChild.setText(childText);
			// Here Font_color 0 gives dark text on white, and any other value gives white on
			// black.
			if (MiddlewareInterface.Font_color == 0) {

				txtListChild.setTextColor(Color.parseColor("#030303"));
				noteslayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				txtListChild.setTextColor(Color.parseColor("#ffffff"));
				noteslayout.setBackgroundColor(Color.parseColor("#000000"));
			}

			// The firstview marker is shown only in rows of the first group.
			if (groupPosition == 0) {
				firstview.setVisibility(View.VISIBLE);
			} else {
				firstview.setVisibility(View.GONE);
			}

			txtListChild.setTag(childTag);

			convertView.setTag(childTag);

			// The tag must be a decimal string. A non-numeric id throws, is printed, and the row
			// comes back partly bound.
			final int gtchild_tag = Integer.parseInt((String) txtListChild
					.getTag());
			Log.d(childIds + "", "listChildTag");

			// For example, if id 42 is selected its row is underlined and orange. Otherwise the
			// underline bit is cleared with AND NOT, and the colour stays as the Font_color branch
			// set it.
			if (mSelectedItemsIds.get(gtchild_tag)) {

				txtListChild.setPaintFlags(txtListChild.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				txtListChild.setTextColor(Color.parseColor("#f08023"));


			} else {
				txtListChild.setPaintFlags(txtListChild.getPaintFlags()
						& (~Paint.UNDERLINE_TEXT_FLAG));

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	public Object getChildtag(int groupPosition, int childPosititon) {
		return this.childIds.get(this._listDataHeader.get(groupPosition)).get(
				childPosititon);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout params of the group layout's root are not
			// applied.
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		lblListHeader.setTextSize(18.0f);

		return convertView;
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * Installs a new empty array, so an array fetched earlier through getSelectedIds keeps its old
	 * entries.
	 */
	public void removeSelection() {
		try {
			mSelectedItemsIds = new SparseBooleanArray();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True stores the id and false deletes the key, so the array holds only selected ids. The
	 * textViewID argument is not read.
	 */
	public void selectView(int position, boolean value, int textViewID) {

		try {
			if (value)
				mSelectedItemsIds.put(position, value);
			else{
				mSelectedItemsIds.delete(position);

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only adds: a false value changes nothing, so this path never deselects.
	 */
	public void selectView1(int position, boolean value, int textViewID) {

		if (value)
			try {
				mSelectedItemsIds.put(position, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Flips the current state of the id. For example, if id 7 is selected, mode 1 removes it,
	 * while mode 2 passes false to selectView1 and leaves it selected. Other modes do nothing.
	 */
	public void toggleSelection(int position, int mode, int textViewID) {
		try {

			if (mode == 1) {
				selectView(position, !mSelectedItemsIds.get(position),
						textViewID);
			} else if (mode == 2) {
				selectView1(position, !mSelectedItemsIds.get(position),
						textViewID);

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes each id with a new DataBaseHelper and shows one toast per id, "Notes Removed" when
	 * the result is zero or more. It then rebuilds the list from the database.
	 */
	private void multiDelete(int[] ids, ExpandableListView listView,
			TextView notenotefound, TextView fabProgressCircle,
			FloatingActionButton fab_back, FloatingActionButton fab_delete) {

		try {

			for (int i = 0; i < ids.length; i++) {

				int gtchild_tag = ids[i];
				Log.d(gtchild_tag + "", "GtagId");

				// This assignment is what prepareListData later reads. With an empty ids array no
				// helper is made here, so the reload depends on db from an earlier call.
				long id_deletestatus = ((db = new DataBaseHelper(_context))
						.DeleteNotesTag(gtchild_tag));

				Toast toast = null;

				if (id_deletestatus >= 0)
					toast = Toast.makeText(_context, "Notes Removed",
							Toast.LENGTH_LONG);
				else
					toast = Toast.makeText(_context, "Notes not Removed",
							Toast.LENGTH_LONG);

				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			prepareListData();

			// The constructor also resets the static selection to empty, so deleted ids do not
			// stay selected.
			newAdapter = new NotesExpandableAdapter(_context, _listDataHeader,
					_listDataChild, childIds, expandableListView, emptyText,
					emptyView, fadeInAnimation, fadeOutAnimation, headerView,
					titleText, expandIcon, expandIcon);

			int groupCount = _listDataHeader.size();

			expandableListView.setAdapter(newAdapter);

			// Expands every group so all remaining notes are visible at once.
			for (int i = 0; i < groupCount; i++)
				expandableListView.expandGroup(i);

			// The empty text is toggled against the listView argument, not the expandableListView
			// field.
			if (_listDataHeader.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

			}
			((NotesActivity) _context).NotesDeleted();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds headers as the key set of the note map, in the HashMap's iteration order, with no
	 * sorting. It requires db to be set already.
	 */
	private void prepareListData() {
		_listDataHeader = new ArrayList<String>();
		this._listDataChild = db.getNotesDetail();
		this.childIds = db.getchildId();

		Object[] objectArray = _listDataChild.keySet().toArray();

		String[] stringDates;
		stringDates = new String[objectArray.length];

		for (int i = 0; i < objectArray.length; i++) {
			stringDates[i] = objectArray[i].toString();
			_listDataHeader.add(objectArray[i].toString());
		}

	}

	/**
	 * Nothing is deleted until the user taps Yes, which runs multiDelete on the dialog's click
	 * callback. No cancels the dialog, and it can also be dismissed.
	 */
	public void DeleteNotes(final int[] ids, final ExpandableListView listView,
			final TextView notenotefound, final TextView fabProgressCircle,
			final FloatingActionButton fab_back,
			final FloatingActionButton fab_delete) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setMessage("Delete this notes?");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								multiDelete(ids, listView, notenotefound,
										fabProgressCircle, fab_back, fab_delete);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the single note whose id is the view's tag, then refreshes like multiDelete. The
	 * refresh here is outside any try, so its exceptions reach the caller.
	 */
	private void ShowBook(TextView view, ExpandableListView listView) {

		try {

			int gtchild_tag = Integer.parseInt((String) view.getTag());
			Log.d(gtchild_tag + "", "GtagId");
			long id_deletestatus =((db = new DataBaseHelper(_context))
					.DeleteNotesTag(gtchild_tag));

			Toast toast = null;

			if (id_deletestatus >= 0)
				toast = Toast.makeText(_context, "Notes Removed",
						Toast.LENGTH_LONG);
			else
				toast = Toast.makeText(_context, "Notes not Removed",
						Toast.LENGTH_LONG);

			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		prepareListData();

		newAdapter = new NotesExpandableAdapter(_context, _listDataHeader,
				_listDataChild, childIds, expandableListView, emptyText,
				emptyView, fadeInAnimation, fadeOutAnimation, headerView,
				titleText, expandIcon, expandIcon);

		int groupCount = _listDataHeader.size();

		expandableListView.setAdapter(newAdapter);

		for (int i = 0; i < groupCount; i++)
			expandableListView.expandGroup(i);

		if (_listDataHeader.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		}
	}
}
