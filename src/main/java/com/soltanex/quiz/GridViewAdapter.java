/*
 * Builds one grid cell per entry of itemList for the quiz level picker, each holding a
 * level-number button and a set-label button. Each cell is styled by purchase state:
 * purchasedAllQuizSet 999 takes priority, otherwise setType 1 to 4 chooses how many twenty-level
 * blocks stay red and where unlock highlighting stops, and any other value leaves only the first
 * block open. Levels found in unlockedLevels get the selector background and text colors. Clicks
 * go back to the hosting QuizSplashActivity, so the Context passed in must be that activity.
 */
package com.soltanex.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> itemList;
	ArrayList<String> labels;
	/**
	 * Holds 1-based level numbers, while getView tests position+1, so grid cell 0 matches level 1.
	 */
	ArrayList<Integer> unlockedLevels;

	/**
	 * Values 1 to 4 choose a branch in getView; any other value falls through to the branch where
	 * only the first 20 levels open.
	 */
	int setType;
	/**
	 * When this is 999, getView ignores setType and highlights every level in unlockedLevels with
	 * no position cap.
	 */
	public int purchasedAllQuizSet;

	public GridViewAdapter(Context context, ArrayList<String> itemList, ArrayList<String> labels, ArrayList<Integer> unlockedLevelsInGrid, int setType, int purchasedAllQuizSet) {

		this.context = context;
		this.itemList = itemList;
		this.labels = labels;
		this.unlockedLevels = unlockedLevelsInGrid;
		this.setType = setType;
		this.purchasedAllQuizSet = purchasedAllQuizSet;
	}

	@Override
	public int getCount() {

		// The grid shows exactly one cell per itemList entry.
		return this.itemList.size();
	}

	@Override
	public Object getItem(int i) {
		return itemList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Caches both buttons in the view's tag so a recycled cell skips findViewById.
	 */
	private static class ViewHolder {
		Button arrowButton;
		Button gridButton;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;
		// A null convertView means a fresh cell must be inflated. Otherwise the holder saved in
		// its tag is reused.
		if (convertView == null) {
			final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.buttons, parent, false);
			holder = new ViewHolder();

			holder.arrowButton = (Button) vi.findViewById(R.id.btn_arr);
			holder.gridButton = (Button) vi.findViewById(R.id.btn_grid);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Left null if reading the selector throws, because that exception is swallowed.
		ColorStateList csl = null;
		try {
			XmlResourceParser xpp = context.getResources().getXml(R.color.quiz_level_selector);
			csl = ColorStateList.createFromXml(context.getResources(), xpp);
		}catch(Exception e){}
		// The level button shows the itemList text for this position.
		holder.arrowButton.setText(""+itemList.get(position));
		try{
			holder.gridButton.setText("");

			// The 1x1 params shrink the label button to almost nothing on positions that carry no
			// set label, while 100x50 gives it real space.
			LinearLayout.LayoutParams invisible_layout = new LinearLayout.LayoutParams(1,1);
			LinearLayout.LayoutParams visible_layout = new LinearLayout.LayoutParams(100,50);
			// the set label button only takes space on positions 16-19, 36-39, 56-59 and 76-79
			if ( (position>=16 && position<(16+4)) || (position>=36 && position<(36+4)) || (position>=56 && position<(56+4)) || (position>=76 && position<(76+4)) ){
				holder.gridButton.setVisibility(View.VISIBLE);
				holder.gridButton.setLayoutParams(visible_layout);
			}else{
					holder.gridButton.setLayoutParams(invisible_layout);
			}
			// Labels sit 20 positions apart on the first cell of each four-cell strip. For
			// example, position 36 = 16+20 shows "Set 2".
			if (position==(16)) {
				holder.gridButton.setText("Set 1");
			}
			else if (position==(16+20)) {
				holder.gridButton.setText("Set 2");
			}
			else if (position==(16+40)) {
				holder.gridButton.setText("Set 3");
			}
			else if (position==(16+60)) {
				holder.gridButton.setText("Set 4");
			}
		}catch(Exception e){}

		if(purchasedAllQuizSet==999){

			// In every branch, position 0 gets the selector style before any range checks run.
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
			}else{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			// For example, if unlockedLevels holds 5, position 4 is enabled and restyled,
			// overriding the plain circle set just above.
			if(this.unlockedLevels.contains(position+1)){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}


		}else if(setType==1){
			//this is for QUIZSET1
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
            }else{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			//40 and above are locked
			if((position)>=(20+20)&&(position)<(40+20)){
				// Together with the next two checks, this paints every position from 40 upward
				// red.
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=(20+40)&&(position)<(60+20))	{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=(20+60)){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			// Set 1 caps highlighting below position 40. A level 45 in unlockedLevels (position
			// 44) stays red.
			if(this.unlockedLevels.contains(position+1) && (position < 20+20)){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}
		}
		else if(setType==2){
			//this is for quizset2
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
            }else{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			//60 and above are locked
			if((position)>=(20+40)&&(position)<(60+20)){
				// Positions 60 to 79 and 80 upward are red, so everything from 60 on stays locked.
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=(20+60)){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			// Set 2 caps highlighting below position 60, so position 59 (level 60) can still light
			// up.
			if(this.unlockedLevels.contains(position+1) && (position < 20+40)){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}


		}
		else if(setType==3){
			//this is for quizset3
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
            }else{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			//80 and above are locked
			if((position)>=(20+40+20)){
				// Only positions 80 and above are red for set 3.
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}


			// Set 3 caps highlighting below position 80.
			if(this.unlockedLevels.contains(position+1) && (position < 20+40+20)){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}

		}
		else if(setType==4){
			//this is for quizset4
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
            }else{
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			// Set 4 marks no position red and has no cap, so every level in unlockedLevels is
			// highlighted.
			if(this.unlockedLevels.contains(position+1)){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}

		}
		else{
			//no set purchased: only the first 20 levels are open
			if(position==0){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
				holder.arrowButton.setTextColor(csl);
			}
			else if(position<=20)
            {
				// Positions 1 to 20 get the plain circle first. Position 20 is then repainted red
				// by the next check.
				holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=20&&(position)<40){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=40&&(position)<60){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=60&&(position)<80){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			if((position)>=80){
				holder.arrowButton.setBackgroundResource(R.drawable.circle_red);
				holder.arrowButton.setTextColor(Color.parseColor("#000000"));
			}

			// Only positions 0 to 19 can be highlighted in this branch, whatever unlockedLevels
			// holds.
			if(this.unlockedLevels.contains(position+1)&&position<20){
				holder.arrowButton.setEnabled(true);
				holder.arrowButton.setTextColor(csl);
				holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
			}
		}

		// The listener is set again on every call because a recycled cell may now stand for
		// another position. It holds this call's final position.
		holder.arrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while either the quiz popup or the purchase overlay is
				// visible. Casting context fails with ClassCastException if the host is another
				// activity.
				if(((QuizSplashActivity) context).inflatequizpopup.getVisibility() != View.VISIBLE
				&&((QuizSplashActivity) context).inflatedquizpurchase.getVisibility() != View.VISIBLE )
					((QuizSplashActivity) context).itemClicked(position);
			}
		});

		return vi;
	}

}
