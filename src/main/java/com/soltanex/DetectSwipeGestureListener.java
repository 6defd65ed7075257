package com.soltanex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soltanex.activity.BookmarkActivity;

/**
 * <b>public class DetectSwipeGestureListener extends
 * {@link GestureDetector.SimpleOnGestureListener}</b>
 * <p>
 * Tracks swipe movements.
 */
public class DetectSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static int MAX_SWIPE_DISTANCE_Y = 1000;
    private static int MAX_SWIPE_DISTANCE_X = 100;

    private static int MIN_SWIPE_DISTANCE_Y = 1000;
    private static int MIN_SWIPE_DISTANCE_X = 100;
    private BookmarkActivity activity = null;

    public BookmarkActivity getActivity() {
        return activity;
    }

    /**
     * @param e1 The first down motion event that started the fling.
     * @param e2 The move motion event that triggered the current onFling.
     */
    @Override
    public boolean onFling(final MotionEvent e1, MotionEvent e2,
                           final float velocityX, final float velocityY) {
        // Start minus end, so a positive value means the finger moved left. The vertical distance
        // is used to ignore flings that are mostly vertical.
        final float distanceX = e1.getX() - e2.getX();
        final float distanceY = e1.getY() - e2.getY();
        if (Math.abs(distanceX) > MIN_SWIPE_DISTANCE_X && Math.abs(distanceX) > Math.abs(distanceY)) {
            if (distanceX > 0) {
                // setActivity must be called before any fling reaches here, since activity starts
                // out null.
                activity.showbmchapter();

            } else {
                activity.showbmverse();
            }
        }
        // Always returns true, so every fling is reported as consumed.
        return true;
    }

    public void setActivity(BookmarkActivity activity) {
        this.activity = activity;
    }
}
