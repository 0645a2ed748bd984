/*
 * Tests the call-blocker screen against the blocked-number provider, which the fixture seeds with
 * one number. A number is blocked either by typing it into a dialog or by picking a contact in the
 * favourites picker, and it is unblocked with a row's delete button. After each step the test
 * reads the provider's original-number column back and waits for the screen's adapter count to
 * match. After picking a contact and after deleting, the screen is paused and resumed before the
 * new count is awaited. A second test covers a refused entry and the hand-off to the permission
 * screen when another app is the default dialer.
 */
package com.ralvanix.infotech.iDialer;

import static com.ralvanix.infotech.iDialer.PhoneFixture.app;
import static com.ralvanix.infotech.iDialer.PhoneFixture.column;
import static com.ralvanix.infotech.iDialer.PhoneFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Call blocking, on the sample device's blocked-number list (stubs/data/device.json: +12025550188). */
@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    @Test
    public void blocksTypedAndPickedNumbersAndUnblocks() throws Exception {
        // There is no @Before here, so each test installs the fixture itself.
        PhoneFixture.install();
        ActivityController<Ios_Call_Blocker_Activity> screen = Robolectric.buildActivity(Ios_Call_Blocker_Activity.class).setup();
        Ios_Call_Blocker_Activity blocker = screen.get();
        RecyclerView list = blocker.findViewById(R.id.rv_call_block);
        // Waits for both the adapter count and the laid-out children to be one, so the seeded row
        // exists as a view before later lookups.
        waitFor("block list", () -> count(list) == 1 && list.getChildCount() == 1);

        Dialog input = typeNumber(blocker, "+1 202-555-0177");
        // The dialog closes only once the typed number is accepted.
        assertTrue(!input.isShowing());
        waitFor("typed number listed", () -> count(list) == 2);
        // The provider keeps the number in its original column exactly as typed, with spaces and a
        // dash. The list is sorted, so the order rows were inserted in does not matter.
        assertEquals(List.of("+1 202-555-0177", "+12025550188"), blocked());

        blocker.findViewById(R.id.ll_add_block).performClick();
        // "Add contact" starts the picker, with a "from" extra that tells it to return to
        // blocking.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_contact).performClick();
        Intent pick = shadowOf(blocker).getNextStartedActivity();
        assertEquals(Ios_Favourite_Add_Activity.fromBLock, pick.getStringExtra("from"));
        Ios_Favourite_Add_Activity picker = Robolectric.buildActivity(Ios_Favourite_Add_Activity.class, pick).setup().get();
        ListView contacts = picker.findViewById(R.id.rv_pinned_header);
        // The fixture has seven contacts, and "dan" narrows them to one row that is laid out and
        // clickable.
        waitFor("contacts", () -> contacts.getCount() == 7);
        ((EditText) picker.findViewById(R.id.et_search)).setText("dan");
        waitFor("search", () -> contacts.getCount() == 1 && contacts.getChildCount() == 1);
        contacts.getChildAt(0).findViewById(R.id.txt_ConName).performClick();
        waitFor("picked and closed", picker::isFinishing);
        // A picked contact is stored in the contact's own number format.
        assertEquals(List.of("+1 202-555-0104", "+1 202-555-0177", "+12025550188"), blocked());
        screen.pause().resume();
        waitFor("picked number listed", () -> count(list) == 3);
        View dan = row(list, "+1 202-555-0104"), other = row(list, "+12025550188");
        assertEquals("Dan Diaz", ((TextView) dan.findViewById(R.id.txt_name_block)).getText().toString());

        // Deleting removes the seeded number from the provider at once. Its row stays on screen,
        // now showing the call icon, until the screen resumes and reloads.
        other.findViewById(R.id.iv_delete_block).performClick();
        assertEquals(List.of("+1 202-555-0104", "+1 202-555-0177"), blocked());
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_call_block).getVisibility());
        screen.pause().resume();
        waitFor("unblocked number gone", () -> count(list) == 2);
    }

    @Test
    public void refusesANonNumberAndNeedsTheDialerRole() throws Exception {
        PhoneFixture.install();
        Ios_Call_Blocker_Activity blocker = Robolectric.buildActivity(Ios_Call_Blocker_Activity.class).setup().get();
        waitFor("block list", () -> count(blocker.findViewById(R.id.rv_call_block)) == 1);
        // "12#" is refused: the dialog stays open, and the field is cleared so that its hint shows
        // the refusal.
        Dialog input = typeNumber(blocker, "12#");
        EditText field = input.findViewById(R.id.et_phone_no);
        assertTrue(input.isShowing());
        assertEquals("", field.getText().toString()); // so the refusal below shows
        assertEquals("Please enter valid mobile number", field.getHint().toString());
        // Waits a while to confirm that the provider still holds only the seeded number.
        waitFor("nothing blocked", () -> blocked().equals(List.of("+12025550188")));

        // without the default-dialer role the screen hands over to the permission screen
        shadowOf(app().getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        Ios_Call_Blocker_Activity again = Robolectric.buildActivity(Ios_Call_Blocker_Activity.class).setup().get();
        assertEquals(Ios_Call_Permission_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Add → "add manually" → types the number → Block; returns the number dialog. */
    private static Dialog typeNumber(Ios_Call_Blocker_Activity blocker, String number) {
        blocker.findViewById(R.id.ll_add_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_manually).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_phone_no)).setText(number);
        input.findViewById(R.id.txt_block).performClick();
        return input;
    }

    /** The list row showing the number. */
    private static View row(RecyclerView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.txt_number_block);
            if (number.equals(shown.getText().toString())) return list.getChildAt(i);
        }
        // The message names the missing number, which makes a failed lookup easy to read.
        throw new AssertionError(number + " not listed");
    }

    /**
     * Returns -1 while no adapter is set, so a wait can tell "not loaded yet" apart from an empty
     * list.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The provider's blocked numbers, sorted. */
    private static List<String> blocked() {
        // A null selection reads every row. sort(null) uses the natural String order.
        List<String> numbers = column(BlockedNumbers.CONTENT_URI, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, null);
        numbers.sort(null);
        return numbers;
    }
}
