/*
 * Tests the verse image options screen and holds the helpers that the other image tests import.
 * The helpers build the search-screen launch intent, find a visible overlay by its text, swipe the
 * pager one page, unwrap a chooser, reset FileProvider's static cache, bookmark a verse through a
 * fresh options screen, and decode a shared picture. One test covers styling, copying,
 * bookmarking, notes and both kinds of sharing. Another sends the editor grid's result back to the
 * pager, and a third checks that the stored font-size preference survives the image screens.
 * Native graphics make the shared PNG decode to real pixels.
 */
package com.soltanex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOptionActivityTest {
    /**
     * This exact text is compared in the overlay, the clipboard, the shared text and the notes
     * extra.
     */
    static final String VERSE = "In the beginning God created the heaven and the earth.";

    /** The Intent SearchActivity.callImageShare builds. */
    static Intent fromSearch() {
        // The chapter is stored under "chapter" here, whereas the grid and notes intents use
        // "chap".
        Bundle b = new Bundle();
        b.putString("text", VERSE);
        b.putString("bookV", "Genesis 1:1");
        b.putInt("book", 1);
        b.putInt("chapter", 1);
        b.putInt("verse", 1);
        return new Intent(RuntimeEnvironment.getApplication(), ImageOptionActivity.class).putExtras(b);
    }

    /** The verse overlay now shown over the background. */
    static TextView overlay(ViewGroup layout, String text) {
        // The loop walks from the last child down, so the most recently added matching overlay
        // wins. Hidden TextViews are skipped. contentEquals compares against any CharSequence
        // without calling toString.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && text.contentEquals(((TextView) child).getText()))
                return (TextView) child;
        }
        // Throwing AssertionError makes a missing overlay fail the test the way a failed assert
        // would.
        throw new AssertionError("no overlay showing " + text);
    }

    /** Swipes the pager on by one page, as a finger would. */
    static void swipe(ViewPager pager) {
        // Dragging by minus the pager width moves one page forward. Idling the main looper runs
        // the posted settle, so getCurrentItem is updated; two swipes from 0 give 2.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent inside the chooser the activity started last. */
    static Intent chosen(android.app.Activity activity) {
        // getNextStartedActivity consumes the record, so each call to chosen needs its own chooser
        // start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** FileProvider keeps the folders of the first app it served in a static; each test has new ones. */
    static void freshFileProvider() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is absent, which fails the
        // calling test at its first line.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Bookmarks the verse on the image screen that share opens; the stored verse as "book chapter:verse". */
    static String bookmarked(Intent share) throws Exception {
        // The options screen is built from whatever intent is passed in, so its extras decide
        // which verse gets bookmarked.
        ImageOptionActivity activity = Robolectric.buildActivity(ImageOptionActivity.class, share).setup().get();
        activity.findViewById(R.id.imageBk).performClick();
        // Only the first cursor of the bookmark list is read, and moveToFirst is needed before any
        // column read. For John 3:16 the result is "43 3:16", with the verse number stored in the
        // "Version" column.
        Cursor c = new DataBaseHelper(activity).getBookMarks().get(0);
        c.moveToFirst();
        return c.getInt(c.getColumnIndex("Book")) + " " + c.getInt(c.getColumnIndex("Chapter")) + ":" + c.getInt(c.getColumnIndex("Version"));
    }

    static Bitmap sharedPicture(Context context, Intent send) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Checking the authority proves the picture is served by the app's FileProvider.
        // decodeStream returns null for bytes that are not an image, and a caller's getWidth would
        // then throw.
        assertEquals("com.soltanex.holybiblersv.fileprovider", uri.getAuthority());
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
    }

    @Test
    public void styleCopyBookmarkNoteAndShareTheVerse() throws Exception {
        freshFileProvider();
        ImageOptionActivity activity = Robolectric.buildActivity(ImageOptionActivity.class, fromSearch()).setup().get();
        ViewPager pager = activity.findViewById(R.id.image_viewpager);
        // The pager holds 15 backgrounds, and the later pixel check depends on page 2 being the
        // one showing.
        assertEquals(15, pager.getAdapter().getCount());
        swipe(pager);
        swipe(pager);
        assertEquals(2, pager.getCurrentItem());

        // A single colour tap restyles both overlays; the reference label is checked for the same
        // colour.
        activity.findViewById(R.id.clr9).performClick();
        activity.findViewById(R.id.Lobster).performClick();
        ViewGroup image = activity.findViewById(R.id.image_layout);
        TextView verse = overlay(image, VERSE);
        assertEquals(Color.parseColor("#007aff"), verse.getCurrentTextColor());
        assertSame(Typeface.create(MiddlewareInterface.Lobster, Typeface.BOLD), verse.getTypeface());
        assertEquals(Color.parseColor("#007aff"), overlay(image, "Genesis 1:1").getCurrentTextColor());

        activity.findViewById(R.id.cpy_CV).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the verse and reference with a newline, while text sharing below joins them
        // with a space.
        assertEquals(VERSE + "\nGenesis 1:1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.imageBk).performClick();
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        DataBaseHelper db = new DataBaseHelper(activity);
        // There is one bookmark list, and it holds one row for this verse.
        assertEquals(1, db.getBookMarks().size());
        assertEquals(1, db.getBookMarks().get(0).getCount());

        activity.findViewById(R.id.notes_CV).performClick();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(1, notes.getIntExtra("book", 0));
        assertEquals(1, notes.getIntExtra("chap", 0));
        assertArrayEquals(new int[]{1}, notes.getIntArrayExtra("verse"));
        // The notes text is the verse number "1" followed directly by the verse, with no
        // separator.
        assertEquals("1" + VERSE, notes.getStringExtra("notes"));

        // shareimage opens the choice between text and picture, so each kind of share needs its
        // own shareimage press first.
        activity.findViewById(R.id.shareimage).performClick();
        activity.findViewById(R.id.textShrTV).performClick();
        assertEquals(VERSE + " Genesis 1:1", chosen(activity).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.shareimage).performClick();
        activity.findViewById(R.id.imgShrTV).performClick();
        Bitmap picture = sharedPicture(activity, chosen(activity));
        assertEquals(image.getWidth(), picture.getWidth());
        assertEquals(image.getHeight(), picture.getHeight());
        // Pixel (2, 2) belongs to the background, not the text, so it shows page 2's colour chosen
        // by the two swipes.
        assertEquals(0xFF1B5E20, picture.getPixel(2, 2)); // shr4, the third background
    }

    @Test
    public void theBackgroundPickedInTheEditorComesBackToThePager() {
        ImageOptionActivity activity = Robolectric.buildActivity(ImageOptionActivity.class, fromSearch()).setup().get();
        // editor_CV starts the grid for a result. The grid is built from that very intent so its
        // result can be handed back.
        activity.findViewById(R.id.editor_CV).performClick();
        Intent toGrid = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageGridViewSelector grid = Robolectric.buildActivity(ImageGridViewSelector.class, toGrid).setup().get();
        GridView cells = grid.findViewById(R.id.grid_view);
        cells.getChildAt(4).findViewById(R.id.grid_item_image).performClick(); // moon_3
        // imgviewback closes the grid after setting its result code and intent.
        grid.findViewById(R.id.imgviewback).performClick();

        // Robolectric does not link the two activities, so the grid's result is delivered to the
        // options screen by hand.
        shadowOf(activity).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // Grid cell 4 turns into pager page 3.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.image_viewpager)).getCurrentItem());
    }

    @Test
    public void theImageScreensLeaveTheReadingSizeAsTheSettingsWroteIt() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before either screen starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("fontsize", 22).commit();
        // The options screen is only set up and then dropped; creating it must leave the
        // preference unchanged.
        Robolectric.buildActivity(ImageOptionActivity.class, fromSearch()).setup();
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class,
                ImageShareActivityTest.fromGrid()).setup().get();
        share.findViewById(R.id.bold).performClick();
        assertSame(Typeface.create(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD),
                overlay(share.findViewById(R.id.image_layout), ImageShareActivityTest.SHOWN).getTypeface());

        // init reads the preference again into lIntFontSize, so 22 shows that neither screen wrote
        // a different size.
        MiddlewareInterface.init(context);
        assertEquals(22, MiddlewareInterface.lIntFontSize);
    }
}
