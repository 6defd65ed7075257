/*
 * Wraps a PopupWindow so callers can set its content from a layout id or a View, and set its
 * background and dismiss listener. The constructor gives the window an empty BitmapDrawable
 * background and a touch interceptor that dismisses on outside touches. The WindowManager is held
 * in a protected field.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindows {
	protected Context context;
	protected View contentView;
	public PopupWindow mWindow;
	protected Drawable backgroundDrawable = null;
	protected WindowManager windowManager;

	public PopupWindows(Context context) {
		this.context = context;
		mWindow = new PopupWindow(this.context);
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// An outside touch dismisses the window and is consumed. Every other event returns
				// false so the window handles it normally.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	public void setBackgroundDrawable(Drawable drawable) {
		this.mWindow.setBackgroundDrawable(drawable);
	}

	/**
	 * Inflates with a null parent, so the root's layout params are dropped, then hands the view to
	 * the View overload.
	 */
	public void setContentView(int layoutResID) {
		setContentView(((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(layoutResID, null));
	}

	/**
	 * The view is also kept in contentView so code holding this object can reach its children.
	 */
	public void setContentView(View view) {
		this.contentView = view;
		this.mWindow.setContentView(this.contentView);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener l) {
		this.mWindow.setOnDismissListener(l);
	}

}
