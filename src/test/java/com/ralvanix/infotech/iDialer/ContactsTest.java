/*
 * Drives the main screen's contacts and favourites tabs and the contact detail screen under
 * Robolectric, against the phone fixture installed fresh at the start of each test. Each test
 * builds an activity, clicks its views, and polls with waitFor until background loading has
 * settled. Results are read back from started intents, dialogs, the clipboard and the contacts and
 * blocked-number providers, through PhoneFixture.column. The private helpers at the end turn
 * adapter positions into visible child views and read one provider column, matched by name or
 * number.
 */
package com.ralvanix.infotech.iDialer;

import static com.ralvanix.infotech.iDialer.PhoneFixture.app;
import static com.ralvanix.infotech.iDialer.PhoneFixture.column;
import static com.ralvanix.infotech.iDialer.PhoneFixture.placedCalls;
import static com.ralvanix.infotech.iDialer.PhoneFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity;
import com.ralvanix.infotech.iDialer.library.scroller.Ios_RecyclerView_sideName;
import com.ralvanix.infotech.iDialer.views.Ios_Circular_Contact_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The contacts tab, the favourites tab and contact detail, on the sample device (stubs/data/device.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h520dp")
public class ContactsTest {

    @Test
    public void contactsTabListsByLetterSearchesAddsOpensAndReloads() throws Exception {
        // The fixture is installed before the activity is built and set up, so the activity's
        // first contact load runs against it.
        PhoneFixture.install();
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class).setup().get();
        // Clicking the contacts tab shows the panel that holds list_contacts; the list fills in
        // the background, which is why the next step polls.
        main.findViewById(R.id.ll_contactBtn).performClick();
        ListView list = main.findViewById(R.id.list_contacts);
        // one row per number, WhatsApp's Frank Fox left out; a letter header over each letter's first row
        waitFor("contacts", () -> list.getCount() == 7 && list.getChildCount() > 3);
        assertEquals("A", header(list, 0));
        // Row 1 has the same first letter as row 0, so its header view is hidden and only row 0
        // shows "A".
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txt_conShort_Name).getVisibility());
        assertEquals("B", header(list, 2));

        // touching G on the side bar scrolls to Grace and vibrates
        Ios_RecyclerView_sideName bar = main.findViewById(R.id.rv_sideCon_name);
        // Before the touch, Grace at position 6 is below the visible rows; the w360dp-h520dp
        // qualifier keeps the list short enough for that.
        assertTrue(list.getLastVisiblePosition() < 6);
        // The y value 6.5/27 of the bar's height is the middle of the seventh of 27 equal bands
        // (index 6, which is G when A is index 0); x is 5 px, and both times are 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 27, 0));
        waitFor("scroll to G", () -> list.getLastVisiblePosition() == 6);
        // The shadow vibrator records the duration of the last vibration, so 50 shows the letter
        // touch vibrated for 50 ms.
        assertEquals(50, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());

        EditText search = main.findViewById(R.id.et_searchCon);
        // "caro" in lower case still matches "Carol Chen", so name matching ignores case and
        // accepts a prefix.
        search.setText("caro");
        waitFor("name search", () -> list.getCount() == 1 && "Carol Chen".equals(name(list, 0)));
        // "0105" is part of Erin's number rather than any name, so search also looks inside
        // numbers and narrows the list to her single row.
        search.setText("0105");
        waitFor("number search", () -> list.getCount() == 1 && "Erin Evans".equals(name(list, 0)));
        // Clear must both empty the field and bring back all 7 rows; the assertion after the wait
        // checks the field.
        main.findViewById(R.id.tvClear).performClick();
        waitFor("cleared", () -> list.getCount() == 7);
        assertEquals("", search.getText().toString());

        // The add button hands off to the system contacts editor through an ACTION_INSERT on the
        // Contacts URI, not to a screen of this app.
        main.findViewById(R.id.add_new_contact).performClick();
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());

        // The list is scrolled back to the top so that child index 2 is adapter position 2, which
        // is Bob's row.
        list.setSelection(0);
        waitFor("top", () -> list.getFirstVisiblePosition() == 0);
        list.getChildAt(2).findViewById(R.id.txt_ConName).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Ios_Contact_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        // contact_id is passed as a String and must equal Bob's _ID in the contacts provider.
        assertEquals(contactId("Bob Brown"), detail.getStringExtra("contact_id"));
        // phone_number carries the number of the clicked row, in the form the list shows it.
        assertEquals("(202) 555-0102", detail.getStringExtra("phone_number"));

        // a contact saved meanwhile (the contacts provider notifies) shows up
        ContentValues values = new ContentValues();
        // The contact row is inserted first because its returned id becomes the CONTACT_ID of the
        // phone Data row.
        values.put(ContactsContract.Contacts.DISPLAY_NAME, "Zoe Zimmer");
        long zoe = ContentUris.parseId(app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, zoe);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        // Only the phone Data row gives the list a new row, because the list holds one row per
        // number; the count then goes from 7 to 8.
        values.put(Phone.NUMBER, "+1 202-555-0109");
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        waitFor("reload", () -> list.getCount() == 8);
    }

    @Test
    public void favouritesCallOpenUnstarAndAddFromPicker() throws Exception {
        PhoneFixture.install();
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class).setup().get();
        // Clicking the favourites tab shows rv_favourite, whose adapter is set only after the
        // starred contacts load.
        main.findViewById(R.id.ll_favoriteBtn).performClick();
        RecyclerView favs = main.findViewById(R.id.rv_favourite);
        // the starred contacts, one row per number
        waitFor("favourites", () -> favs.getAdapter() != null && favs.getAdapter().getItemCount() == 4 && favs.getChildCount() == 4);
        assertEquals("Carol Chen", ((TextView) favs.getChildAt(2).findViewById(R.id.txt_name_fav)).getText().toString());
        // no photo: her initial on a coloured circle
        assertNotNull(((Ios_Circular_Contact_View) favs.getChildAt(2).findViewById(R.id.iv_contact_fav)).getImageView().getDrawable());
        // a loaded photo is kept: the row bound again shows it at once
        Ios_Circular_Contact_View alice = favs.getChildAt(0).findViewById(R.id.iv_contact_fav);
        // Alice's photo loads in the background, and the circle hides its text initial once the
        // image is in place.
        waitFor("Alice's photo", () -> alice.getTextView().getVisibility() == View.GONE);
        // bindViewHolder runs synchronously and nothing is awaited after it, so GONE right after
        // it means the rebinding reused the photo already loaded.
        favs.getAdapter().bindViewHolder(favs.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.GONE, alice.getTextView().getVisibility());

        // Tapping a favourite's name calls its number straight away: placedCalls lists numbers
        // dialled since install, here only Carol's.
        favs.getChildAt(2).findViewById(R.id.txt_name_fav).performClick();
        assertEquals(List.of("+1 202-555-0103"), placedCalls());
        // Row 3 is Grace; her info icon opens detail and sends her contact id.
        favs.getChildAt(3).findViewById(R.id.iv_info_fav).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Ios_Contact_Detail_Activity.class.getName(), info.getComponent().getClassName());
        assertEquals(contactId("Grace Green"), info.getStringExtra("contact_id"));

        // a swipe to the left uncovers the row's delete, which unstars Carol
        View carol = favs.getChildAt(2);
        swipeLeft(carol);
        // The row's foreground layout has slid left past the row's edge, which uncovers
        // ll_delete_fav beneath it.
        assertTrue(carol.findViewById(R.id.rl_swipe_fav).getLeft() < 0);
        carol.findViewById(R.id.ll_delete_fav).performClick();
        // STARRED comes back as text, so "0" means the delete cleared the star in the provider
        // itself.
        assertEquals(List.of("0"), starred("Carol Chen"));
        waitFor("Carol gone", () -> favs.getAdapter().getItemCount() == 3);

        // The add button starts the favourite picker with from set to fromFav; Robolectric does
        // not launch it, so the next lines build the picker from that same intent.
        main.findViewById(R.id.rl_add_fav).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(Ios_Favourite_Add_Activity.fromFav, add.getStringExtra("from"));
        Activity picker = Robolectric.buildActivity(Ios_Favourite_Add_Activity.class, add).setup().get();
        ListView contacts = picker.findViewById(R.id.rv_pinned_header);
        // The picker lists all 7 number rows in the same order as the contacts tab, so child 2 is
        // again Bob.
        waitFor("picker list", () -> contacts.getCount() == 7 && contacts.getChildCount() > 2);
        contacts.getChildAt(2).findViewById(R.id.txt_ConName).performClick();
        // Picking a contact in fromFav mode stars it and finishes the picker.
        assertEquals(List.of("1"), starred("Bob Brown"));
        assertTrue(picker.isFinishing());
        // Bob has one number, so favourites go back from 3 rows to 4.
        waitFor("Bob in favourites", () -> favs.getAdapter().getItemCount() == 4);
    }

    @Test
    public void contactDetailActions() throws Exception {
        PhoneFixture.install();
        String alice = contactId("Alice Archer");
        // show_logs false and the title extra set up detail as it opens from contacts;
        // phone_number is Alice's first number.
        Intent open = new Intent(app(), Ios_Contact_Detail_Activity.class).putExtra("contact_id", alice)
                .putExtra("phone_number", "+1 202-555-0101").putExtra("show_logs", false).putExtra("title", "Contacts");
        Ios_Contact_Detail_Activity detail = Robolectric.buildActivity(Ios_Contact_Detail_Activity.class, open).setup().get();
        LinearLayout numbers = detail.findViewById(R.id.layout_contacts);
        LinearLayout emails = detail.findViewById(R.id.layout_email);
        // Alice has two numbers and one e-mail, each added as a child row of its layout once
        // loaded.
        waitFor("numbers and e-mail", () -> numbers.getChildCount() == 2 && emails.getChildCount() == 1);
        assertEquals("Alice Archer", text(detail, R.id.txt_detail_name));

        // two numbers: call, SMS and WhatsApp each ask which one
        detail.findViewById(R.id.cv_detail_call).performClick();
        // With two numbers a chooser dialog opens; index 1 is her second number, which is then
        // dialled.
        choose(R.id.ll_phone_option, 1);
        assertEquals(List.of("+1 202-555-0111"), placedCalls());
        detail.findViewById(R.id.cv_detail_message).performClick();
        choose(R.id.ll_phone_option, 0);
        // SMS starts a view intent on an sms: URI built from the chosen number as the detail
        // screen holds it.
        assertEquals("sms:+1 202-555-0101", shadowOf(detail).getNextStartedActivity().getDataString());
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        business.applicationInfo = new ApplicationInfo();
        business.applicationInfo.packageName = business.packageName;
        // Installing this business package makes a second app option appear; option index 1 then
        // picks that package for the intent.
        shadowOf(detail.getPackageManager()).installPackage(business);
        detail.findViewById(R.id.cv_detail_whatsapp).performClick();
        choose(R.id.ll_phone_option, 0);
        choose(R.id.ll_whastsapp_option, 1);
        Intent wa = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", wa.getPackage());
        // The chosen number goes into the phone parameter without its leading plus sign.
        assertEquals("https://api.whatsapp.com/send?phone=1 202-555-0101", wa.getDataString());

        detail.findViewById(R.id.cv_detail_email).performClick();
        // E-mail is sent through a chooser, so the mailto intent sits in the started intent's
        // EXTRA_INTENT.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals("alice.archer@example.com", mail.getData().getSchemeSpecificPart());
        detail.findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // Edit hands over to the system editor on the contact's own URI, built from the numeric
        // id.
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(alice)), edit.getData());
        detail.findViewById(R.id.txt_share_detail).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("text/x-vcard", share.getType());
        // Share sends a vCard stream whose URI is the vCard base URI plus the lookup key string
        // the fixture holds for Alice.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, "0r1-AliceArcher"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // favourite off and on again
        assertEquals(detail.getString(R.string.remove_from_favourites), text(detail, R.id.txt_add_fav_detail));
        detail.findViewById(R.id.txt_add_fav_detail).performClick();
        assertEquals(List.of("0"), starred("Alice Archer"));
        detail.findViewById(R.id.txt_add_fav_detail).performClick();
        assertEquals(List.of("1"), starred("Alice Archer"));

        // block the second number from its row, then unblock it: the prompt names that number
        TextView block = numbers.getChildAt(1).findViewById(R.id.txt_unblock_num);
        block.performClick();
        // The confirmation names the number of the row tapped, the second one, not the number the
        // screen was opened with.
        assertEquals("Are you sure you want to Block this +1 202-555-0111 ?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_sub_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // Confirming writes the number to the system blocked-numbers provider, and the same row's
        // label switches to unblock.
        assertEquals(List.of("+1 202-555-0111"), blocked("+1 202-555-0111"));
        assertEquals(detail.getString(R.string.unblock_this_number), block.getText().toString());
        block.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // Unblocking through the same dialog deletes the provider row, leaving no match.
        assertEquals(List.of(), blocked("+1 202-555-0111"));

        // long-press copies the name and a number
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        detail.findViewById(R.id.txt_detail_name).performLongClick();
        assertEquals("Alice Archer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A long press on a number row copies only that number, here the second one.
        numbers.getChildAt(1).performLongClick();
        assertEquals("+1 202-555-0111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.txt_delete_detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // Deleting removes the contact's phone Data rows as well as its Contacts row, and the
        // screen finishes.
        assertEquals(List.of(), column(Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID + " = ?", alice));
        assertEquals(List.of(), column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts._ID, ContactsContract.Contacts._ID + " = ?", alice));
        assertTrue(detail.isFinishing());
    }

    /**
     * Slides a finger 300 px to the left across the row: down 20 px in from the right edge, ten
     * moves of 30 px 10 ms apart, and up at 120 ms.
     */
    private static void swipeLeft(View row) {
        float y = row.getHeight() / 2f, from = row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * 30, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 300, y, 0));
    }

    private static String header(ListView list, int position) {
        // ListView children are only the rows on screen, so a position minus the first visible
        // position gives the child index; null means the header is hidden.
        TextView header = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.txt_conShort_Name);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    private static String name(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Returns null while the row has no view yet, so a waitFor condition simply stays false
        // until layout catches up.
        return row == null ? null : ((TextView) row.findViewById(R.id.txt_ConName)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the i-th choice of the dialog now showing. */
    private static void choose(int listId, int i) {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(listId)).getChildAt(i).performClick();
    }

    /**
     * Needs at least one contact with exactly this display name and takes the id of the first
     * match.
     */
    private static String contactId(String name) {
        return column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME + " = ?", name).get(0);
    }

    private static List<String> starred(String name) {
        // One entry per contact with this exact name, with STARRED as text: "1" starred, "0" not.
        return column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.STARRED, ContactsContract.Contacts.DISPLAY_NAME + " = ?", name);
    }

    private static List<String> blocked(String number) {
        // Empty once the number is no longer in the blocked-numbers provider.
        return column(BlockedNumbers.CONTENT_URI, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?", number);
    }
}
