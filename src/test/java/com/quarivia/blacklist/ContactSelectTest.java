/*
 * Checks ContactSelectActivity, the contacts picker reached from the main screen's add dialog,
 * against a fixed contacts provider. Before each test, Contacts is registered under the contacts
 * authority, the blacklist is seeded with Ali's number and the favourites with Sara's, and the
 * picker is built from the intent MainActivity starts. Tests tap rows and their black and
 * favourite icons, then check the call_block and massage_block tables, the icons and the toasts.
 * Where the main screen's lists matter, a test resumes main so they reload.
 */
package com.quarivia.blacklist;

import static com.quarivia.blacklist.BlackListTest.icon;
import static com.quarivia.blacklist.BlackListTest.numbers;
import static com.quarivia.blacklist.BlackListTest.rows;
import static com.quarivia.blacklist.BlackListTest.showTab;
import static com.quarivia.blacklist.BlackListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectTest {
    MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
    ActivityController<MainActivity> main;
    ContactSelectActivity picker;

    /** The phone's contacts, as its contacts provider answers Phone.CONTENT_URI. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Sara", "0935-333 4444"});
            cursor.addRow(new Object[]{"Ali", "+98 912-111-2222"});
            cursor.addRow(new Object[]{"Office", "12345"});
            cursor.addRow(new Object[]{"Ali again", "+98 912-111-2222"});
            cursor.addRow(new Object[]{"Bahar", "+98 935 000 1111"});
            cursor.addRow(new Object[]{"Zed", "+1 555-0100"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void openPicker() {
        // Registered before MainActivity is built so the picker's contact query reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        db.Querry("insert into call_block (number,name) values ('+989121112222','Ali')");
        db.Querry("insert into massage_block (number,name) values ('+989353334444','Sara')");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.AddBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.FromContact).performClick();
        // Pausing main matches the picker covering it, so the later main.resume in the tests can
        // reload the main lists.
        main.pause();
        // The picker starts from the very intent MainActivity fired after FromContact was tapped.
        picker = Robolectric.buildActivity(ContactSelectActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    List<View> shown() {
        return rows(picker.findViewById(R.id.ContactRecycler));
    }

    @Test
    public void listsPhoneNumbersSortedWithTheirListIconsAndTappingAddsToBlacklist() {
        // Row 0 Ali is already blacklisted and row 2 Sara is already a favourite, which the icons
        // show. Tapping Sara adds her number and name to call_block after Ali's, shows the toast
        // and finishes the picker.
        List<View> rows = shown();
        assertEquals(4, rows.size());
        assertEquals("Ali", text(rows.get(0), R.id.contName));
        assertEquals("Bahar", text(rows.get(1), R.id.contName));
        assertEquals("0935-333 4444", text(rows.get(2), R.id.contNumber));
        assertEquals(R.drawable.isblack, icon(rows.get(0), R.id.ContSetBlack));
        assertEquals(R.drawable.notfav, icon(rows.get(0), R.id.ContSetFav));
        assertEquals(R.drawable.nonblack, icon(rows.get(2), R.id.ContSetBlack));
        assertEquals(R.drawable.isfav, icon(rows.get(2), R.id.ContSetFav));

        rows.get(2).performClick();
        assertEquals(List.of("+989121112222", "+989353334444"), numbers("call_block"));
        assertEquals("Sara", db.getString("select * from call_block where number='+989353334444'", "name"));
        assertEquals("به لیست سیاه اضافه شد!", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        // Resuming main reloads its blacklist, so Sara now appears as the second row.
        main.resume();
        assertEquals("Sara", text(rows(main.get().findViewById(R.id.BlackListRecycle)).get(1), R.id.RecName));
    }

    @Test
    public void tappingAListedContactAddsNothingAndDoneCloses() {
        // Ali is already blacklisted, so tapping the row only shows a toast, adds nothing and
        // keeps the picker open; ImgDone closes it.
        shown().get(0).performClick();
        assertEquals("در لیست سیاه وجود دارد", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("+989121112222"), numbers("call_block"));
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.ImgDone).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void blackIconAddsAndRemovesTheContact() {
        // Bahar's +98 935 000 1111 is stored with its spaces removed as +989350001111. The black
        // icon toggles: the second tap deletes the row, swaps the icon back and shows a toast.
        View bahar = shown().get(1);
        bahar.findViewById(R.id.ContSetBlack).performClick();
        assertEquals(List.of("+989121112222", "+989350001111"), numbers("call_block"));
        assertEquals(R.drawable.isblack, icon(bahar, R.id.ContSetBlack));

        bahar.findViewById(R.id.ContSetBlack).performClick();
        assertEquals(List.of("+989121112222"), numbers("call_block"));
        assertEquals(R.drawable.nonblack, icon(bahar, R.id.ContSetBlack));
        assertEquals("از لیست سیاه حذف شد!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIconAddsAndRemovesTheContact() {
        // The favourite icon adds Bahar to massage_block; on the main screen Bahar then follows
        // Sara in the favourites list. The second tap removes only Bahar, leaving Sara's seeded
        // row.
        View bahar = shown().get(1);
        bahar.findViewById(R.id.ContSetFav).performClick();
        assertEquals(R.drawable.isfav, icon(bahar, R.id.ContSetFav));
        main.resume();
        showTab(main.get(), R.id.favlist);
        assertEquals("Bahar", text(rows(main.get().findViewById(R.id.FavRecycler)).get(1), R.id.FavRecName));

        bahar.findViewById(R.id.ContSetFav).performClick();
        assertEquals(List.of("+989353334444"), numbers("massage_block"));
        assertEquals(R.drawable.notfav, icon(bahar, R.id.ContSetFav));
    }

    @Test
    public void aForeignNumberIsStoredWithoutDashesAndSpacesAndToggles() {
        // Zed's +1 555-0100 is stored as +15550100: dashes and spaces are removed, and no +98 is
        // added to a number that already has its own country code. Tapping the row adds that form
        // to call_block too.
        View zed = shown().get(3);
        zed.findViewById(R.id.ContSetFav).performClick();
        assertEquals(List.of("+989353334444", "+15550100"), numbers("massage_block"));
        zed.findViewById(R.id.ContSetFav).performClick();
        assertEquals(List.of("+989353334444"), numbers("massage_block"));

        zed.performClick();
        assertEquals(List.of("+989121112222", "+15550100"), numbers("call_block"));
    }
}
