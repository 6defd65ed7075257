/*
 * Backs an expandable list in which each group is a header string from _listDataHeader and its
 * children are the strings stored under that header in _listDataChild. getChildView splits each
 * child string on "-" into a date followed by chapter tokens. It shows the date and adds one
 * clickable TextView per chapter to a FlowLayout, with "~" shown as a space. A tap shows the
 * host's progress bar and, 500 ms later, rebuilds the chapter list from the child string and
 * passes the tapped chapter to ReadingPlanStart.ChapterCount, then hides the bar. When
 * MiddlewareInterface.Font_color is 1, night colours are applied to both group and child rows.
 */
package com.soltanex.ReadingPlans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter{
	
	/**
	 * Used to inflate rows, load colour resources and reach the host screen, and the click
	 * callbacks act only when it is a ReadingPlanStart.
	 */
	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	
	Activity activity;
	int addedViewCount=0,planPosition;
	String[] bookNames;
	
	/**
	 * The header list and child map are kept by reference, so later changes the caller makes to
	 * them show up in the next getGroupView or getChildView call.
	 */
	public ExpandableListAdapter(ReadingPlanStart readingPlanStart,Context context, List<String> listDataHeader,
	        HashMap<String, List<String>> listChildData,int position) {
	    this._context = context;
	    activity=readingPlanStart;
	    this._listDataHeader = listDataHeader;
	    this._listDataChild = listChildData;
	    this.planPosition = position;
	}
	
	
	//Get value from chapter click and put it into ReadingPlanDetailsPage
	private void putValueToBibleDetailsActivity(String bookT, String chT, ArrayList<String> allChapters, int chos) {
		
		String bos=null;
		
		if(bookT != null && !bookT.equalsIgnoreCase("")  && ! bookT.equalsIgnoreCase("null") ) {
			for(int i=0;i<bookNames.length;i++) {
				if(bookNames[i].equalsIgnoreCase(bookT)) {
					bos=String.valueOf(i+1);
				}
			}
			Intent intent  = new Intent(_context,ReadingPlanDetailsPage.class);
			Bundle bundle   = new Bundle( );
			bundle.putString("Bindex", bos);
			
			bundle.putInt("readingplanselectbookpos", chos);
			if(chT != null)
				bundle.putInt("Bspos", Integer.parseInt(chT));
			bundle.putInt("flag_verse", -1);
			intent.putExtra("detailpagebookschap", allChapters);
			_context.startActivity(intent.putExtras(bundle));
		}
		
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// A header that has no entry in the map makes HashMap.get return null, so this call throws
		// NullPointerException; getChildrenCount does the same.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
		        .get(childPosititon);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		String mData = (String)getChild(groupPosition, childPosition);
		
		// For example, "Day 3-Genesis~1-Genesis~2" gives dateToSet "Day 3" and allChapters
		// ["Genesis~1", "Genesis~2"]; a string with no "-" gives an empty allChapters and no
		// chapter views.
		String[] chapterDetails = mData.split("-");
		String dateToSet=chapterDetails[0];
		String[] allChapters = new String[chapterDetails.length-1];
		for(int i=0;i<allChapters.length;i++){
			allChapters[i] = chapterDetails[i+1];
		}
		
		// A recycled row is reused as is, and a new row is inflated only when there is none to
		// reuse.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.exp_list_item, null);
		}
		RelativeLayout rl_text=(RelativeLayout)convertView.findViewById(R.id.rl_text);
		TextView textView = (TextView) convertView
				.findViewById(R.id.readingPlanDateTV);
		FlowLayout flowLayout=(FlowLayout)convertView.findViewById(R.id.booklayout);
		
		if (MiddlewareInterface.Font_color==1) {
			rl_text.setBackgroundColor(Color.BLACK);
			textView.setTextColor(Color.parseColor("#999999"));
		}
		// A recycled row still holds the chapter views of the child it showed before, so they are
		// cleared here; without this, views from different children would pile up.
		flowLayout.removeAllViews();
		TextView[] books = new TextView[allChapters.length];
		int lastIndex = allChapters.length-1;
		for(int i=0;i < allChapters.length;i++){
			books[i] = new TextView(_context);
			books[i].setTextSize(17);
			
			books[i].setPadding(5, 5, 5, 5);
			// The view id is the chapter's index in this row, and the click handler reads it back
			// with v.getId() to pick the chapter; the same ids repeat in every row.
			books[i].setId(i);
			books[i].setTypeface(MiddlewareInterface.tf_MyriadPro);
			// Every chapter except the last gets a trailing " ,", so the row reads "Genesis 1 ,
			// Genesis 2".
			if(lastIndex == i )
				books[i].setText("" + allChapters[i].replace("~", " "));
			else
				books[i].setText("" + allChapters[i].replace("~", " ") + " ,");
			if (MiddlewareInterface.Font_color==0) {
				books[i].setTextColor(_context.getResources().getColorStateList(R.color.reading_plan_btn_selector));
			}else {
				books[i].setTextColor(_context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
			}
			books[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					try{
						   try {
					            // This is wrapped in its own try, so if showing the progress bar
					            // fails, the delayed work is still posted.
					            if (_context instanceof ReadingPlanStart) {
					                ((ReadingPlanStart)_context).showProgressBar();
					            }
					        } catch (Exception e) {
					            e.printStackTrace();
					        }
						// The Handler is created during a click, so it is bound to the UI thread's
						// looper, and the work runs there 500 ms after the progress bar was
						// requested.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								try {
									// The child string is looked up again from the current header
									// list and map at run time, not taken from the values split
									// when the row was bound.
									String positionOfTheBook = _listDataHeader.get(groupPosition);
									List<String> child = _listDataChild.get(positionOfTheBook);
										String chapFrombook = child.get(childPosition);
										String[] allChapters = chapFrombook.split("-");
										// This is the first dash-separated field of the child
										// string, the same field shown as the date in the row.
										String book_index = allChapters[0];
										String[] allchapterDetails = new String[allChapters.length-1];
										ArrayList<String> chapterDetais = new ArrayList<String>();
										for(int i=0;i<allchapterDetails.length;i++) {
											allchapterDetails[i]=allChapters[i+1];
										
											chapterDetais.add(allchapterDetails[i]);
											
										}
										Log.d("Size", chapFrombook+" "+child.size()+" ");
										int positionOfChapter = v.getId();
										Log.d("Pos", ""+positionOfChapter);
										// positionOfChapter is the view id set at bind time, so it
										// indexes the rebuilt list directly; "~" is replaced here
										// as it is in the displayed text.
										String chapterName = chapterDetais.get(positionOfChapter).replace("~", " ");
										if(_context instanceof ReadingPlanStart){
										((ReadingPlanStart)_context).ChapterCount(chapterName, chapterDetais, positionOfChapter,book_index);}
									try {
							            if (_context instanceof ReadingPlanStart) {
							                ((ReadingPlanStart)_context).hideProgressBar();
							            }
							        } catch (Exception e) {
							            e.printStackTrace();
							        }
									
								} catch (Exception e) {
									// Any failure in the delayed work, such as an index out of
									// range, is only logged and the tap has no further effect.
									Log.d("execeptio", e.toString()+"");
								}
								
							}
						}, 500);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			flowLayout.addView(books[i]);
			addedViewCount+=1;
		}
		textView.setText(dateToSet);
		textView.setTypeface(MiddlewareInterface.tf_MyriadPro);
		
		return convertView;
		
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
        .size();
	}
			
	@Override
	public Object getGroup(int groupPosition) {
		// The group object is the header string itself, which getGroupView casts back to String.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_view_group, null);
		}
		TextView lblListHeader = (TextView) convertView
		        .findViewById(R.id.lblListHeader);
		// In night mode the header gets a black background and the night-mode colour selector;
		// otherwise the layout's own colours stay.
		if (MiddlewareInterface.Font_color==1) {
			lblListHeader.setBackgroundColor(Color.BLACK);
			lblListHeader.setTextColor(_context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
		}
		lblListHeader.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when the lists change.
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row reports itself as selectable.
		return true;
	}
}
