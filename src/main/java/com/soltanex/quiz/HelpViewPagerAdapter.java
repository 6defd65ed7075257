/*
 * Shows one help image per page, one page per entry of imageIds. instantiateItem inflates
 * viewpager_item, sets its image from imageIds[position] and adds it to the pager, and destroyItem
 * removes that same view.
 */
package com.soltanex.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.englishrsvbible.R;

public class HelpViewPagerAdapter extends PagerAdapter {
	Context context;
	LayoutInflater inflater;
	int[] imageIds;
	
	public HelpViewPagerAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return imageIds.length;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the inflated root itself, and this cast requires that root to be a
		// RelativeLayout.
		return view == ((RelativeLayout) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation does not attach the view, so the explicit addView below attaches it, and
		// destroyItem's removeView is its counterpart.
		View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
		
		ImageView imageView = (ImageView) itemView.findViewById(R.id.flag);
		imageView.setImageResource(imageIds[position]);
		
		((ViewPager) container).addView(itemView);
		
		return itemView;
	}
}
