/*
 * Drives the praises screen the way a user would: it opens it from the home screen, jumps pages
 * through the page grid, reads a page aloud and taps praises to open their verses. The checks run
 * in order on one screen, so each step starts from where the previous step left it. For example,
 * the tap on praise 15 only lands because the earlier grid jump put the second page in place. The
 * shadowed speech engine is created by the screen itself, and its init callback is fired by hand.
 */
package com.soltanex.Praises1000;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PraisesActivityTest {

    /** The list of the pager page whose first praise carries the given number. */
    private static ListView page(ViewPager pager, int firstNumber) {
        // Only the pages the pager has attached are children, so the page being looked for must be
        // the current page or a neighbour of it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            // A new row is built with no view to reuse, so the check reads the adapter's text and
            // not a recycled view.
            View row = list.getAdapter().getView(0, null, list);
            // The dot after the number keeps page 11 from matching a search for 1, because "11."
            // does not start with "1.".
            if (((TextView) row.findViewById(R.id.praisesTV)).getText().toString().startsWith(firstNumber + "."))
                return list;
        }
        throw new AssertionError("no page starting at " + firstNumber);
    }

    /** An engine that, as on a device, is speaking from its first line until it is stopped. */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // Speaking holds once any text has been queued and lasts until stop, so the toggle's
            // second click meets an engine that is still busy.
            return !isStopped() && !getSpokenTextList().isEmpty();
        }
    }

    @Test
    @Config(shadows = ShadowSpeakingTextToSpeech.class)
    public void pagesJumpReadAloudAndOpenAVerse() {
        // US English must be reported as available, or the screen's language check would fail.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_praises).performClick();
        PraisesActivity praises = Robolectric.buildActivity(PraisesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = praises.findViewById(R.id.praises_pager);
        ListView first = page(pager, 1);
        assertEquals("1. God who created the heaven and the earth.",
                ((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.praisesTV)).getText().toString());

        praises.findViewById(R.id.pagesLayout).performClick();
        GridView grid = praises.findViewById(R.id.grid_view);
        assertEquals(100, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, praises.findViewById(R.id.inflateGrid).getVisibility());

        // The last engine created is the one the praises screen made, which gives the test hold of
        // the screen's speech object.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow never calls onInit itself, so success is delivered here; the toggle counts as
        // enabled only after this call.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ToggleButton speak = praises.findViewById(R.id.spkToggle);
        assertTrue(speak.isEnabled());
        speak.performClick();
        // The pager now shows the second page, so its ten praises (11 to 20) are queued, spoken
        // without their number prefix.
        assertEquals(10, speech.getSpokenTextList().size());
        assertEquals("God whose compassions fail not", speech.getSpokenTextList().get(0));
        speak.performClick();
        assertFalse(speak.isChecked());
        assertTrue(speech.isStopped());

        ListView second = page(pager, 11);
        // Row 4 is praise 15, the fifth row of the page that starts at 11.
        second.getAdapter().getView(4, null, second).performClick();
        Intent verse = shadowOf(praises).getNextStartedActivityForResult().intent;
        assertEquals(BibleDetailActivity.class.getName(), verse.getComponent().getClassName());
        assertEquals("46", verse.getStringExtra("Bindex"));
        assertEquals(10, verse.getIntExtra("Bspos", 0));
        assertEquals(13, verse.getIntExtra("flag_verse", 0));

        praises.findViewById(R.id.pagesLayout).performClick();
        grid.performItemClick(null, 49, 0);
        // Grid position 49 is the fiftieth page, and with ten praises a page it starts at 49 × 10
        // + 1 = 491.
        ListView fiftieth = page(pager, 491);
        assertEquals("491. So Joshua blessed them, and sent them away: and they went unto their tents.",
                ((TextView) fiftieth.getAdapter().getView(0, null, fiftieth).findViewById(R.id.praisesTV)).getText().toString());
        // Row 9 is the last row of the page, praise 500.
        fiftieth.getAdapter().getView(9, null, fiftieth).performClick();
        verse = shadowOf(praises).getNextStartedActivityForResult().intent;
        assertEquals("7", verse.getStringExtra("Bindex"));
        assertEquals(13, verse.getIntExtra("Bspos", 0));
        assertEquals(24, verse.getIntExtra("flag_verse", 0));
    }
}
