/*
 * Checks the daily reading list. Each DailyReadingActivity start adds the verse held in
 * MiddlewareInterface.Dailyreadmessage, a confirmed long press deletes a row, and a click opens
 * BibleDetailActivity at that verse. The message is a static field, so it must be set before each
 * build, and its value carries over into later tests.
 */
package com.soltanex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReadingActivityTest {

    @Test
    public void addOpenAndDeleteDailyVerses() {
        // The first build only serves to store this entry. Its fields 43, 3 and 16 reappear below
        // as the reader's book, chapter and verse.
        MiddlewareInterface.Dailyreadmessage = "0~43~3~16";
        Robolectric.buildActivity(DailyReadingActivity.class).setup();
        MiddlewareInterface.Dailyreadmessage = "0~1~1~1";
        DailyReadingActivity daily = Robolectric.buildActivity(DailyReadingActivity.class).setup().get();
        ListView list = daily.findViewById(R.id.list_reading);
        assertEquals(2, list.getAdapter().getCount());
        // The Genesis entry came second but lists first, so the newest reading is on top.
        assertEquals("Genesis 1:1", title(list, 0));
        assertEquals("John 3:16", title(list, 1));

        // The listener is called directly with no row view, and that alone raises the delete
        // dialog for position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("John 3:16", title(list, 0));

        shadowOf(list).performItemClick(0);
        Intent reader = shadowOf(daily).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(3, reader.getIntExtra("Bspos", 0));
        assertEquals(16, reader.getIntExtra("flag_verse", 0));
    }

    private static String title(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(R.id.push_text)).getText().toString();
    }
}
