/*
 * Wraps a Spinner so that a registered listener hears when its dropdown opens and closes, and
 * fills it with string items whose row colours come from a shared setting. performClick marks the
 * spinner open and notifies the listener before the popup appears. When the window regains focus
 * while that mark is set, the popup is taken as dismissed, and performClosedEvent clears the mark
 * and notifies again. initializeStringValues must run before getItem can return anything, because
 * the adapter field stays null until then.
 */
package com.soltanex.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.soltanex.middleware.MiddlewareInterface;

public class CustomSpinner extends Spinner {

    /**
     * The listener is optional, and each notification checks it for null, so events that happen
     * before setSpinnerEventsListener is called are dropped.
     */
    private OnSpinnerEventsListener mListener;
    /**
     * Set by performClick and cleared by performClosedEvent; onWindowFocusChanged uses it to tell
     * a popup dismissal apart from other focus gains.
     */
    private boolean mOpenInitiated = false;
    private ArrayAdapter spinnerArrayAdapter;
    private static final String TAG = "CustomSpinner";

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    public Object getItem(int position) {
        // Returns null before initializeStringValues has run, or when position is at or past the
        // item count; for example, position 3 with three items gives null.
        if (spinnerArrayAdapter != null && position < spinnerArrayAdapter.getCount()) {
            return spinnerArrayAdapter.getItem(position);
        } else {
            return null;
        }
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    /**
     * Replaces any earlier adapter with a new one that holds objects in the given order and
     * attaches it, so later getItem calls read these strings.
     */
    public void initializeStringValues(String[] objects, String hint) {
        spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;

                // A Font_color of 1 gives black text on a white dropdown row; any other value
                // gives white text on black.
                if (MiddlewareInterface.Font_color == 1) {
                    tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv.setTextColor(Color.parseColor("#000000"));

                } else {
                    tv.setBackgroundColor(Color.parseColor("#000000"));
                    tv.setTextColor(Color.parseColor("#FFFFFF"));

                }
                tv.setText(tv.getText());
                // setPadding takes raw pixels, not density-independent units.
                tv.setPadding(10, 15, 10, 15);

                return view;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final TextView tTV = (TextView) super.getView(position, convertView, parent);
                if (MiddlewareInterface.Font_color == 1) {
                    tTV.setTextColor(Color.parseColor("#000000"));
                } else {
                    tTV.setTextColor(Color.parseColor("#000000"));
                }
                tTV.setText(tTV.getText());
                return tTV;
            }


            @Override
            public boolean isEnabled(int position) {

                // Adapter positions run from 0 upward, so -1 never occurs and every listed row
                // stays selectable.
                return position != -1;
            }

        };
        spinnerArrayAdapter.addAll(objects);
        setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        // A focus gain after performClick is read as the dropdown having closed; a focus gain
        // without the open mark does nothing.
        if (hasBeenOpened() && hasFocus) {
            Log.i(TAG, "closing popup");
            performClosedEvent();
        }
    }


    @Override
    public boolean performClick() {
        // The flag is set and the listener told before super.performClick shows the popup, so
        // onSpinnerOpened runs while the dropdown is still closed.
        mOpenInitiated = true;
        if (null != mListener) {
            mListener.onSpinnerOpened();
        }
        return super.performClick();

    }

    /**
     * Also callable from outside; calling it when the spinner is not open still notifies the
     * listener.
     */
    public void performClosedEvent() {
        mOpenInitiated = false;
        if (null != mListener) {
            mListener.onSpinnerClosed();
        }
    }


    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;

    }

    /**
     * Interface definition for a callback to be invoked when a spinner event occurred
     */
    public interface OnSpinnerEventsListener {

        /**
         * Callback triggered when the spinner was opened
         */
        void onSpinnerOpened();

        /**
         * Callback triggered when the spinner was closed
         */
        void onSpinnerClosed();

    }

}
