/*
 * Backs an expandable list in which each group is a user name with a summary text, and each child
 * row is one level's label beside its score. childtems and childItems_scores are parallel lists
 * holding one ArrayList<String> per group, matched by group position, and presentages runs
 * parallel to parentItems. setInflater has to be called before the list draws any view, because
 * both view methods inflate through the stored inflater. Colours are chosen on every bind from the
 * static MiddlewareInterface.Font_color, and the expanded state of a group changes its header
 * colours.
 */
package com.soltanex.quiz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ScoreExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * child and child_Score hold only the lists of the most recently bound group; each
	 * getChildView call overwrites them.
	 */
	private ArrayList<String> parentItems, child, presentages, child_Score;
	private LayoutInflater inflater;
	/**
	 * Each element is cast to ArrayList<String>, and element i belongs to group i of parentItems.
	 */
	private ArrayList<Object> childtems, childItems_scores;

	public ScoreExpandableAdapter(ArrayList<String> parents,
			ArrayList<Object> childen, ArrayList<Object> childen_score,
			ArrayList<String> presentages) {
		try {
			this.parentItems = parents;
			this.childtems = childen;
			this.childItems_scores = childen_score;
			this.presentages = presentages;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before the adapter is attached; getGroupView inflates outside its try block, so a
	 * missing inflater fails there uncaught.
	 */
	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			// A wrong element type or group index is caught below, and convertView is returned as
			// it was, possibly null.
			child = (ArrayList<String>) childtems.get(groupPosition);

			child_Score = (ArrayList<String>) childItems_scores
					.get(groupPosition);

			TextView textView;
			RelativeLayout relativeLayoutGroup;
			TextView txt_score;
			// A recycled row is reused as is; inflating with a null root ignores the layout root's
			// own layout parameters.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.group_quiz, null);
			}

			textView = (TextView) convertView.findViewById(R.id.textView1);
			txt_score = (TextView) convertView.findViewById(R.id.txt_score);
			relativeLayoutGroup = (RelativeLayout) convertView
					.findViewById(R.id.relative_group);
			textView.setText(child.get(childPosition));
			txt_score.setText(child_Score.get(childPosition));

			// Only mode 1 sets colours here, giving white text on a black row.
			if (MiddlewareInterface.Font_color == 1) {
				textView.setTextColor(Color.WHITE);
				txt_score.setTextColor(Color.WHITE);
				relativeLayoutGroup.setBackgroundColor(Color.BLACK);
			}

			// A listener that does nothing makes the row clickable, so a tap on a child is
			// consumed without any action.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Stays 0 when the group has no entry or its entry is not a list, since that exception is
		// caught.
		int size = 0;
		try {
			size = ((ArrayList<String>) childtems.get(groupPosition)).size();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count comes from parentItems, so childtems, childItems_scores and presentages
		// need at least as many entries.
		return parentItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_quiz, null);
		}
		try {
			RelativeLayout relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.expandable_layout);
			TextView txt_namme = (TextView) convertView
					.findViewById(R.id.name_txt);
			TextView txt_presentage = (TextView) convertView
					.findViewById(R.id.presentage_txt);

			// When there are no child lists at all, the header texts are hidden and the group
			// shows an empty header.
			if (childtems.size() != 0) {
				txt_namme.setText(parentItems.get(groupPosition));
				txt_presentage.setText(presentages.get(groupPosition));
				txt_namme.setVisibility(View.VISIBLE);
				txt_presentage.setVisibility(View.VISIBLE);
			} else {
				txt_namme.setVisibility(View.GONE);
				txt_presentage.setVisibility(View.GONE);
			}

			// Collapsed: mode 0 gives a white background, and any other mode gives the blue
			// background with white text.
			if (!isExpanded) {
				if (MiddlewareInterface.Font_color == 0) {
					relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				} else {
					relativeLayout.setBackgroundColor(Color
							.parseColor("#FF4C91E4"));

					txt_namme.setTextColor(Color.WHITE);
					txt_presentage.setTextColor(Color.WHITE);
				}
			}

			else {
				// Expanded: mode 0 gives a light blue background, mode 1 gives the blue background
				// with black text, and other values leave the colours as they were.
				if (MiddlewareInterface.Font_color == 0) {
					relativeLayout.setBackgroundColor(Color
							.parseColor("#bedcff"));
				} else if (MiddlewareInterface.Font_color == 1) {
					relativeLayout.setBackgroundColor(Color
							.parseColor("#FF4C91E4"));
					txt_namme.setTextColor(Color.BLACK);
					txt_presentage.setTextColor(Color.BLACK);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable because every id above is 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

}
