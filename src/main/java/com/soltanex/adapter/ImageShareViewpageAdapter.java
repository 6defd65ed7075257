/*
 * Supplies a ViewPager with one page per image resource id. instantiateItem inflates image_share,
 * sets the image, adds the view to the container and returns that same view as the page key.
 * isViewFromObject matches pages by identity and destroyItem removes them. The inflater is fetched
 * once in the constructor.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.soltanex.englishrsvbible.R;

import java.util.Objects;

public class ImageShareViewpageAdapter extends PagerAdapter {

	Context context;
	LayoutInflater inflater;
	int[] imageResIds;

	public ImageShareViewpageAdapter(Context context, int[] mImgIds) {
		this.context = context;
		this.imageResIds = mImgIds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// The cast assumes the root of image_share is a LinearLayout; destroyItem casts the same
		// way.
		return view == ((LinearLayout) object);
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position) {

		View itemView = inflater
				.inflate(R.layout.image_share, container, false);
		// A failure while binding is printed and swallowed. The view is still returned even if it
		// was never added to the container.
		try {
			final ImageView sliderimage = (ImageView) itemView
					.findViewById(R.id.imageshare);
			sliderimage.setImageResource(imageResIds[position]);

			Objects.requireNonNull(container);
			(container).addView(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}
}
