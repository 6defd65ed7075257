/*
 * A GridView that, when expanded, measures itself tall enough to show all its rows instead of
 * scrolling, and writes that height into its layout params. setExpanded only changes the flag,
 * which is read in onMeasure, so the new size takes effect on the next measure pass.
 */
package com.soltanex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

        /**
         * False by default, so the grid measures exactly like a plain GridView until
         * setExpanded(true) is called.
         */
        boolean expanded = false;

        public ExpandableHeightGridView(Context context) {
                super(context);
        }

        public ExpandableHeightGridView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public ExpandableHeightGridView(Context context, AttributeSet attrs,
                                        int defStyle) {
                super(context, attrs, defStyle);
        }

        public boolean isExpanded()
        {
                return expanded;
        }

        // Expanded GridView
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
                if (isExpanded())
                {
                        // Calculate entire height by providing a very large height hint.
                        // But do not use the highest 2 bits of this integer; those are
                        // reserved for the MeasureSpec mode.
                        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                                MeasureSpec.AT_MOST);
                        super.onMeasure(widthMeasureSpec, expandSpec);

                        ViewGroup.LayoutParams params = getLayoutParams();
                        // Stores the measured height so the parent lays the grid out at full
                        // height; getLayoutParams must be non-null, so this relies on the view
                        // already having a parent.
                        params.height = getMeasuredHeight();
                }
                else
                {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
        }

        public void setExpanded(boolean expanded)
        {
                this.expanded = expanded;
        }
}
