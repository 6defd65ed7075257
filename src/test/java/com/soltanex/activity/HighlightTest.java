/*
 * Checks the highlights screen. Stored highlights show with a background colour or in bold, and
 * selected ones are deleted after confirmation. A tapped row starts ImageOptionActivity to share
 * the verse, and gotoverseFAB opens the reader at it. Rows are read and tapped with the
 * BookmarkActivityTest helpers.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.soltanex.activity.BookmarkActivityTest.confirm;
import static com.soltanex.activity.BookmarkActivityTest.row;
import static com.soltanex.activity.BookmarkActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighlightTest {

    /** The verse as the reader stores it in the highlight table: "N  text\n". */
    static String verse(DataBaseHelper db, int book, int chapter, int verse) {
        Cursor c = db.getBible(book, chapter, verse);
        c.moveToFirst();
        // Only the cursor's first row is read, and its "rsv" column supplies the verse text.
        return verse + "  " + c.getString(c.getColumnIndex("rsv")) + "\n";
    }

    static Highlight open() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_highlights).performClick();
        return Robolectric.buildActivity(Highlight.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void highlightsAreShownOpenedDeletedAndShared() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        String john316 = verse(db, 43, 3, 16);
        // A colour code becomes a background span, while "B" becomes bold text, as the row checks
        // below confirm.
        db.setHighlight("43", "3", john316, "#FFC1C1");
        db.setHighlight("1", "1", verse(db, 1, 1, 1), "B");
        Highlight activity = open();
        ListView list = activity.findViewById(android.R.id.list);

        // Rows keep insertion order here, so John 3:16, stored first, is row 0.
        TextView coloured = row(list, 0).findViewById(R.id.txtenglish_t);
        assertEquals(john316, coloured.getText().toString());
        // Only the span over the first character is checked, against the same colour code that was
        // stored.
        BackgroundColorSpan[] spans = ((Spanned) coloured.getText()).getSpans(0, 1, BackgroundColorSpan.class);
        assertEquals(Color.parseColor("#FFC1C1"), spans[0].getBackgroundColor());
        TextView bold = row(list, 1).findViewById(R.id.txtenglish_t);
        assertEquals(Typeface.BOLD, bold.getTypeface().getStyle());

        // expandedFAB turns on selection, so tapping row 1 marks Genesis 1:1 for deletion instead
        // of sharing it.
        activity.findViewById(R.id.expandedFAB).performClick();
        tap(list, 1);
        activity.findViewById(R.id.deleteFAB).performClick();
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getHighLight().size());

        // The remaining row starts sharing. Its text extra trims to the words alone, without the
        // verse number that the stored line begins with.
        tap(list, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("John 3:16", share.getStringExtra("bookV"));
        assertEquals(16, share.getIntExtra("verse", 0));
        assertTrue(share.getStringExtra("text").trim().startsWith("For God so loved"));
        assertEquals("43 3:16", ImageOptionActivityTest.bookmarked(share));

        activity.findViewById(R.id.gotoverseFAB).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(16, reader.getIntExtra("flag_verse", 0));
    }
}
