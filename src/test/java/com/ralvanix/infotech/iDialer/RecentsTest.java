/*
 * Exercises the Recents panel inside main and the standalone call log against the fixture's call
 * log plus rows each test inserts with addCall. Each test installs the fixture, builds the
 * activity and polls with waitFor, because the lists load off the main thread. count reads an
 * adapter's size and rowText reads the number text of a laid-out row. The last test checks
 * Ios_Phone_Book.getTimeStr on its own.
 */
package com.ralvanix.infotech.iDialer;

import static com.ralvanix.infotech.iDialer.PhoneFixture.app;
import static com.ralvanix.infotech.iDialer.PhoneFixture.column;
import static com.ralvanix.infotech.iDialer.PhoneFixture.placedCalls;
import static com.ralvanix.infotech.iDialer.PhoneFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Log_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Recents panel and the full call log, on the sample device's call log (stubs/data/device.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecentsTest {

    @Test
    public void recentsGroupsCallsBackOpensDetailDeletesAndClearsMissed() throws Exception {
        PhoneFixture.install();
        addCall("+12025550104", Calls.MISSED_TYPE, 1); // the newest call is a missed one
        // A missed count of 3 and a posted notification with id 4244 are prepared so the test can
        // show that opening main resets both.
        new Save_Preference(app()).setInteger("missed_count", 3);
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        notifications.notify(4244, new Notification.Builder(app(), "missed").setSmallIcon(android.R.drawable.stat_notify_missed_call).build());

        // With checkAddCall true, main opens with the Recents panel visible.
        Intent open = new Intent(app(), Ios_Main_Activity.class).putExtra("checkAddCall", true);
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class, open).setup().get();
        RecyclerView all = main.findViewById(R.id.rv_all_show);
        RecyclerView missed = main.findViewById(R.id.rv_missed_show);
        // Waiting for more than 3 laid-out children means rows 0 to 3 have view holders before
        // rowText reads them.
        waitFor("recents", () -> count(all) == 9 && all.getChildCount() > 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_recent).getVisibility());
        assertEquals(0, new Save_Preference(app()).getInteger("missed_count"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // newest first; consecutive calls from one number on one SIM make one row
        assertEquals("Dan Diaz", rowText(all, 0));
        // "(2)" marks one row standing for two grouped calls.
        assertEquals("Alice Archer (2)", rowText(all, 1));
        assertEquals("Bob Brown", rowText(all, 2));
        assertEquals("SIM 1", ((TextView) all.getChildAt(1).findViewById(R.id.txt_sim)).getText().toString());

        // Tapping a row's number places a call to it through telecom.
        all.getChildAt(1).findViewById(R.id.txt_number).performClick();
        assertEquals(List.of("+12025550101"), placedCalls());

        // info on the unknown caller's row opens the detail in call-log mode, which lists its calls and blocks the number
        all.getChildAt(3).findViewById(R.id.iv_info).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertTrue(info.getBooleanExtra("show_logs", false));
        Ios_Contact_Detail_Activity detail = Robolectric.buildActivity(Ios_Contact_Detail_Activity.class, info).setup().get();
        // The detail loads asynchronously; one contact row appearing marks it as ready.
        waitFor("detail", () -> ((LinearLayout) detail.findViewById(R.id.layout_contacts)).getChildCount() == 1);
        assertEquals("+12025550199", ((TextView) detail.findViewById(R.id.txt_detail_name)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.layout_logs)).getChildCount());
        detail.findViewById(R.id.txt_block_detail).performClick();
        // Confirming the block dialog writes the number to the BlockedNumbers provider, which is
        // queried directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(List.of("+12025550199"), column(BlockedNumbers.CONTENT_URI, BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?", "+12025550199"));

        // the swipe row's delete removes every call of the group
        all.getChildAt(1).findViewById(R.id.ll_delete).performClick();
        // Every call-log row for that number is gone, and the list drops from 9 rows to 8.
        assertEquals(List.of(), column(Calls.CONTENT_URI, Calls.NUMBER, Calls.NUMBER + " = ?", "+12025550101"));
        assertEquals(8, count(all));

        // Missed: only missed calls, the newest included
        main.findViewById(R.id.txt_missed_show).performClick();
        // The Missed list is polled until it is shown with 3 rows; the newest missed call is
        // first.
        waitFor("missed tab", () -> missed.isShown() && missed.getChildCount() == 3);
        assertEquals("Dan Diaz", rowText(missed, 0));
        assertEquals("Carol Chen", rowText(missed, 2));
        addCall("+12025550177", Calls.MISSED_TYPE, 0); // logged while Recents is open
        // A call inserted while the screen is open appears in both lists without any user action:
        // 8 + 1 rows in all and 4 in missed.
        waitFor("refresh", () -> count(all) == 9 && count(missed) == 4);
    }

    @Test
    public void callLogShowsTheWholeLogAndRefreshesOnChange() throws Exception {
        PhoneFixture.install();
        // 55 distinct numbers, so no two group and each gives its own row.
        for (int i = 0; i < 55; i++) addCall("+1202555" + (1000 + i), Calls.INCOMING_TYPE, 5000 + i);
        Ios_Call_Log_Activity log = Robolectric.buildActivity(Ios_Call_Log_Activity.class).setup().get();
        RecyclerView all = log.findViewById(R.id.rv_all_recent);
        RecyclerView missed = log.findViewById(R.id.rv_missed_recent);
        // 65 calls in 63 rows: more than Recents' newest 50
        waitFor("whole log", () -> count(all) == 63 && count(missed) == 2);

        addCall("+12025550177", Calls.MISSED_TYPE, 0);
        // A new missed call raises both lists by one: 63 to 64 and 2 to 3.
        waitFor("refresh", () -> count(all) == 64 && count(missed) == 3);

        log.findViewById(R.id.txt_missed_show).performClick();
        waitFor("missed tab", () -> missed.isShown() && !all.isShown());
        // The number is shown formatted with its country code and dashes.
        assertEquals("+1 202-555-0177", rowText(missed, 0));
    }

    @Test
    public void aCallOnThisDayOfAnEarlierYearShowsItsDate() {
        java.util.Calendar yearAgo = java.util.Calendar.getInstance();
        yearAgo.add(java.util.Calendar.YEAR, -1);
        // Both sides use the default locale, so the expected "MMM dd" string matches only if
        // getTimeStr formats a past year's same-day date as month and day.
        assertEquals(new java.text.SimpleDateFormat("MMM dd").format(yearAgo.getTime()), Ios_Phone_Book.getTimeStr(yearAgo.getTimeInMillis()));
    }

    private static void addCall(String number, int type, int minutesAgo) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        // Multiplying by a long keeps large minute counts from overflowing int; 0 minutes makes
        // the call the newest.
        values.put(Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000L);
        values.put(Calls.DURATION, 0);
        // Every inserted call carries phone account id "1"; grouping needs both the number and the
        // SIM to match.
        values.put(Calls.PHONE_ACCOUNT_ID, "1");
        app().getContentResolver().insert(Calls.CONTENT_URI, values);
    }

    private static int count(RecyclerView list) {
        // Returns -1 while no adapter is attached, so waitFor conditions stay false instead of
        // throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait on getChildCount first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_number)).getText().toString();
    }
}
