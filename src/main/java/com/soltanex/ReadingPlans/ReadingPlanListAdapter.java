/*
 * Shows one plan's entries, plans.get(planPosition), as one TextView per row with "~" shown as a
 * space. A tap passes the shown text, the whole entry list and the row position to
 * ReadingPlanDetails1.ChapterCount when the context is that screen.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class ReadingPlanListAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	ArrayList<ArrayList<String>> plans;
	String[] bookNames;
	int planIndex,selectedPosition;
	ArrayList<String> chapters;
	
	ReadingPlanListAdapter(Context currentInstance,ArrayList<ArrayList<String>> plans,int planPosition,int selectedPos,String[] books){
		this.context = currentInstance;
		this.plans = plans;
		this.planIndex = planPosition;
		this.selectedPosition = selectedPos;
		this.bookNames=books;
		// The plan list is chosen once here; a planPosition outside plans makes get throw
		// IndexOutOfBoundsException.
		this.chapters = plans.get(planPosition);
	}
	
	@Override
	public int getCount() {
		return chapters.size();
	}
	
	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the chapter string.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, ignoring convertView, so each listener holds its
		// own textView and position.
		convertView = inflater.inflate(R.layout.reading_plan_list_text_view, null);
		final TextView textView=(TextView)convertView.findViewById(R.id.tv_list_text);
		
		if (MiddlewareInterface.Font_color==1) {
			textView.setTextColor(context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
			textView.setBackground(context.getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
		}
		
		textView.setText(chapters.get(position).replace("~", " "));
		textView.setTypeface(MiddlewareInterface.tf_MyriadPro);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The name is read from the shown text, so it has a space where the stored entry
				// has "~".
				String chapterName = textView.getText().toString();
				
				if(context instanceof ReadingPlanDetails1)
					((ReadingPlanDetails1)context).ChapterCount(chapterName,chapters,position);
				
			}
		});
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
