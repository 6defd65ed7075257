/*
 * Checks the statistics screen for a list of player names in which one has no saved scores and
 * another has a comma-separated score string with gaps, stored in the default SharedPreferences
 * under the player's name. The activity is built from an intent carrying the all_names list, and
 * the test inspects the group and child views of its expandable list.
 */
package com.soltanex.quiz;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void aPlayerWhoNeverPlayedDoesNotHideTheOthersScores() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Ann", "null,4,,8").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Statistics.class)
                .putExtra("all_names", new ArrayList<String>(Arrays.asList("Bob", "Ann")));
        Statistics statistics = Robolectric.buildActivity(Statistics.class, intent).setup().get();

        ExpandableListView list = statistics.findViewById(R.id.list);
        // Bob, group 0, has no level rows.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
        View bob = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("0/0 (Levels cleared)", ((TextView) bob.findViewById(R.id.presentage_txt)).getText().toString());
        View ann = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        // Of Ann's two scores, 8 counts as cleared and 4 does not, which gives 1/2. The quiz test
        // counts 7 as cleared.
        assertEquals("1/2 (Levels cleared)", ((TextView) ann.findViewById(R.id.presentage_txt)).getText().toString());
        View level3 = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        assertEquals("Level 3", ((TextView) level3.findViewById(R.id.textView1)).getText().toString());
        assertEquals("8/10", ((TextView) level3.findViewById(R.id.txt_score)).getText().toString());
    }
}
