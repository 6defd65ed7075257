/*
 * Builds the end-of-quiz screen straight from an intent carrying a score, a level and a player
 * name, with the static QuizSplashActivity fields it works with set first. One test checks that a
 * 10/10 result keeps the next-level button disabled until an overlay is tapped. The other checks
 * that moving past level 20 with no sets bought shows a purchase toast and starts nothing.
 */
package com.soltanex.quiz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndGameActivityTest {

    private static EndGameActivity end(int level, int score) {
        // Kept equal to the level extra; the second test reads it back to see that a refused next
        // level leaves it at 20.
        QuizSplashActivity.nIndex = level;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndGameActivity.class)
                .putExtra("score", score).putExtra("level", level).putExtra("name", "Ann");
        return Robolectric.buildActivity(EndGameActivity.class, intent).setup().get();
    }

    @Test
    public void aPerfectScoreCelebratesUntilTheOverlayIsTapped() {
        EndGameActivity end = end(3, 10);
        View nextLevel = end.findViewById(R.id.next_level);
        assertFalse(nextLevel.isEnabled());
        ViewGroup layout = end.findViewById(R.id.endgame_Rlayout);
        // The overlay is the second-to-last child of the root layout.
        layout.getChildAt(layout.getChildCount() - 2).performClick();
        assertTrue(nextLevel.isEnabled());
    }

    @Test
    public void theNextLevelPastTheFreeOnesAsksForASet() {
        // With both purchase counters at zero, level 21, the one after 20, falls in set 1, which
        // has not been bought.
        QuizSplashActivity.nQuizAllSetsPurchased = 0;
        QuizSplashActivity.nQuizSetsPurchased = 0;
        EndGameActivity end = end(20, 6);
        end.findViewById(R.id.next_level).performClick();
        assertEquals("Purchase set 1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(end).getNextStartedActivity());
        assertEquals(20, QuizSplashActivity.nIndex);
    }
}
