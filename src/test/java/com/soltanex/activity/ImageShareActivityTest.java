/*
 * Follows a verse from the designs screen through the editor grid into the share screen. A fixed
 * 400x800dp xxhdpi configuration keeps view sizes and positions repeatable. The test checks the
 * background taken from the long-pressed cell, italic and colour styling, dragging the overlay by
 * touch, the shared text and picture, and a photo picked on the share screen itself. It uses
 * helpers from the options and grid tests.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.soltanex.activity.ImageGridViewSelectorTest.answerPicker;
import static com.soltanex.activity.ImageGridViewSelectorTest.png;
import static com.soltanex.activity.ImageOptionActivityTest.VERSE;
import static com.soltanex.activity.ImageOptionActivityTest.chosen;
import static com.soltanex.activity.ImageOptionActivityTest.freshFileProvider;
import static com.soltanex.activity.ImageOptionActivityTest.overlay;
import static com.soltanex.activity.ImageOptionActivityTest.sharedPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xxhdpi")
public class ImageShareActivityTest {
    /** The verse as the screen shows it: its two-character prefix dropped. */
    static final String SHOWN = " " + VERSE;

    /** The Intent a long press on the editor's third background builds, the editor opened from the designs. */
    static Intent fromGrid() {
        // love_2 and pos 2 are what a long press on grid cell 2 sends; the test checks this
        // against the real intent.
        Bundle b = new Bundle();
        b.putInt("image", R.drawable.love_2);
        b.putInt("pos", 2);
        b.putString("text", "00" + VERSE);
        b.putInt("book", 1);
        b.putInt("chap", 1);
        b.putInt("verse", 1);
        return new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class).putExtras(b);
    }

    static void touch(View view, int action, float x, float y) {
        // The down time and event time are both now, and the final 0 is the meta state. Each event
        // is recycled after dispatch because obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragStyleAndShareTheVerseOnTheImagePickedInTheEditor() throws Exception {
        freshFileProvider();
        DefaultImageShareActivity designs = Robolectric.buildActivity(DefaultImageShareActivity.class,
                DefaultImageShareActivityTest.fromHistory()).setup().get();
        // custom_arrow starts the editor grid with a plain start, read back through the designs
        // activity's shadow.
        designs.findViewById(R.id.custom_arrow).performClick();
        ImageGridViewSelector grid = Robolectric.buildActivity(ImageGridViewSelector.class,
                shadowOf(designs).getNextStartedActivity()).setup().get();
        // The editor shows the full VERSE, while the share screen shows SHOWN.
        overlay(grid.findViewById(R.id.image_lay), VERSE);
        ((GridView) grid.findViewById(R.id.grid_view)).getChildAt(2).findViewById(R.id.grid_item_image).performLongClick();
        Intent toShare = shadowOf(grid).getNextStartedActivity();
        assertEquals(R.drawable.love_2, toShare.getIntExtra("image", 0));
        assertEquals(2, toShare.getIntExtra("pos", 0));
        assertEquals("00" + VERSE, toShare.getStringExtra("text"));

        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class, toShare).setup().get();
        ImageView background = activity.findViewById(R.id.imageshare);
        // Pixel (0, 0) is read from the bitmap of the love_2 background that the intent named.
        assertEquals(0xFF880E4F, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));

        activity.findViewById(R.id.italic).performClick();
        activity.findViewById(R.id.clr9).performClick();
        ViewGroup image = activity.findViewById(R.id.image_layout);
        TextView verse = overlay(image, SHOWN);
        assertEquals(Color.parseColor("#007aff"), verse.getCurrentTextColor());
        assertSame(Typeface.create(MiddlewareInterface.tf_MyriadPro, Typeface.ITALIC), verse.getTypeface());

        // Idling lets the pending layout finish, so getX and getY are the placed position before
        // the drag.
        shadowOf(Looper.getMainLooper()).idle();
        float x = verse.getX(), y = verse.getY();
        // The move is 40 and 60 from the down point. The view moving by the same amounts shows
        // that the drag applies the finger's offset, not its absolute position.
        touch(verse, MotionEvent.ACTION_DOWN, 300, 300);
        touch(verse, MotionEvent.ACTION_MOVE, 340, 360);
        assertEquals(x + 40, verse.getX(), 0.5);
        assertEquals(y + 60, verse.getY(), 0.5);

        activity.findViewById(R.id.shareimage).performClick();
        // Idling runs the work the share tap posted, which starts the chooser that chosen reads.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = chosen(activity);
        // Book, chapter and verse, all 1 here, are joined by "~~" at the end of the shared link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/redirect?1~~1~~1&apn=com.example.app"));
        assertEquals(image.getWidth(), sharedPicture(activity, send).getWidth());

        ((GridView) grid.findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.grid_item_image).performLongClick();
        // A long press on photo cell 0 opens a share screen that starts the picker for a result by
        // itself.
        ImageShareActivity picker = Robolectric.buildActivity(ImageShareActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        answerPicker(picker, pick, 9, png(602, 602)); // already the size the screen makes
        // The picked photo must reach the share screen's background unchanged in colour.
        assertEquals(0xFF3366CC, ((BitmapDrawable) ((ImageView) picker.findViewById(R.id.imageshare)).getDrawable()).getBitmap().getPixel(1, 1));
    }
}
