/*
 * Drives the background editor screen under Robolectric with native graphics, so bitmaps hold real
 * pixels that the test can read back. The helpers build the intent the options screen sends, read
 * one pixel of an image view, encode a solid photo as PNG bytes, and answer the photo picker
 * through the shadow content resolver. The single test runs in a fixed order: pick a stock
 * background, restyle the verse overlay, long-press to reach the share screen, switch to the photo
 * grid and pick a photo, then press done and decode the shared picture. The verse constant and
 * most helpers come from ImageOptionActivityTest.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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
public class ImageGridViewSelectorTest {

    /** The Intent ImageOptionActivity.CallGridView builds. */
    static Intent fromOptions() {
        // The chapter goes under "chap" here, while the search intent uses "chapter". "bookV" is
        // the label the test later expects in book_text.
        Bundle b = new Bundle();
        b.putString("text", VERSE);
        b.putString("bookV", "Genesis 1:1");
        b.putInt("book", 1);
        b.putInt("chap", 1);
        b.putInt("verse", 1);
        return new Intent(RuntimeEnvironment.getApplication(), ImageGridViewSelector.class).putExtras(b);
    }

    static int pixel(ImageView view) {
        // The cast throws ClassCastException if the view holds any drawable other than a
        // BitmapDrawable. Reading (1, 1) needs a bitmap at least 2x2.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** A 0xFF3366CC photo of the given size, as the PNG bytes a picked file holds. */
    static byte[] png(int width, int height) {
        // ARGB_8888 keeps the full alpha byte, so a decoded pixel can equal 0xFF3366CC exactly.
        // PNG is lossless, so the colour survives encoding.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Answers the photo picker that activity started with pick by a media file of these bytes. */
    static void answerPicker(Activity activity, Intent pick, int mediaId, byte[] bytes) {
        // A different mediaId gives a different URI, so the two answers in the test register
        // separate streams and do not share one.
        Uri picked = Uri.parse("content://media/external/images/media/" + mediaId);
        // The stream must be registered before receiveResult. That call runs onActivityResult at
        // once, and the screen reads the picked file there.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void pickABackgroundOrPhotoRestyleTheTextAndShareThePicture() throws Exception {
        // The picture shared at the end goes through FileProvider, so its static folder cache is
        // cleared before this activity is built.
        freshFileProvider();
        ImageGridViewSelector activity = Robolectric.buildActivity(ImageGridViewSelector.class, fromOptions()).setup().get();
        GridView cells = activity.findViewById(R.id.grid_view);
        ImageView background = activity.findViewById(R.id.imageview1);
        // A plain click on grid cell 3 makes it the background, and the following pixel check
        // confirms this.
        cells.getChildAt(3).findViewById(R.id.grid_item_image).performClick();
        assertEquals(0xFF1B5E20, pixel(background)); // shr4

        activity.findViewById(R.id.fontStyle_lay).performClick();
        activity.findViewById(R.id.Lobster_cv).performClick();
        activity.findViewById(R.id.clr4).performClick();
        activity.findViewById(R.id.right_alignment).performClick();
        activity.findViewById(R.id.line_sapce_plus).performClick();
        ViewGroup image = activity.findViewById(R.id.image_lay);
        TextView verse = overlay(image, VERSE);
        // The size is read after the other styling taps, so only the font_sapce_plus press is
        // measured against it.
        float size = verse.getTextSize();
        activity.findViewById(R.id.font_sapce_plus).performClick();
        assertTrue(verse.getTextSize() > size);
        // assertSame passes only because Typeface.create returns its cached instance for the same
        // family and style. The screen must therefore make the same call.
        assertSame(Typeface.create(MiddlewareInterface.Lobster, Typeface.BOLD), verse.getTypeface());
        assertEquals(Color.parseColor("#B3C95A"), verse.getCurrentTextColor());
        // The mask keeps the relative horizontal bits. END (0x00800005) survives the mask, but
        // RIGHT (5) would not equal it, so the right-alignment button must set END.
        assertEquals(Gravity.END, verse.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertTrue(verse.getLineSpacingMultiplier() > 1f);
        assertEquals("Genesis 1:1", ((TextView) activity.findViewById(R.id.book_text)).getText().toString());

        // A long click, not a click, on the same cell starts the share screen instead of changing
        // the background.
        cells.getChildAt(3).findViewById(R.id.grid_item_image).performLongClick();
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        overlay(share.findViewById(R.id.image_layout), ImageShareActivityTest.SHOWN); // the whole verse

        // gridImg_lay switches the grid to photo cells. Cell 0 of that grid starts the picker for
        // a result.
        activity.findViewById(R.id.gridImg_lay).performClick();
        cells.getChildAt(0).findViewById(R.id.grid_item_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This drops the next plain start record, so that the chooser started by done is what
        // chosen reads later.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        answerPicker(activity, pick, 7, png(300, 200));
        // A 300x200 photo comes back 602 pixels wide, so the screen rescales the picked photo
        // rather than showing it as is.
        assertEquals(602, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        assertEquals(0xFF3366CC, pixel(background));
        // Three bytes that decode to no bitmap. The background must keep the photo picked before.
        answerPicker(activity, pick, 8, new byte[]{1, 2, 3});
        assertEquals(0xFF3366CC, pixel(background)); // a file that is no picture leaves the photo

        // Done starts a chooser. chosen unwraps the SEND intent inside it, and sharedPicture
        // decodes its stream.
        activity.findViewById(R.id.doneTv).performClick();
        Bitmap picture = sharedPicture(activity, chosen(activity));
        // The picture is as wide as image_lay, so the whole layout is drawn, not just the
        // background.
        assertEquals(image.getWidth(), picture.getWidth());
        assertEquals(0xFF3366CC, picture.getPixel(2, 2));
    }
}
