/*
 * Drives MainActivity under Robolectric to check the blacklist and favourites tabs, the
 * typed-number dialog, card deletion and the rating prompt against what the tables hold. Each test
 * seeds rows through a MyDatabase on the test application, builds the activity, acts through views
 * and dialogs, then reads the tables back with numbers and the screen back with rows and text. The
 * static helpers are shared with ContactSelectTest and FavListTest through static imports. answer
 * and showTab idle the main looper after clicking, so work the click posts has run before the next
 * assertion.
 */
package com.quarivia.blacklist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
public class BlackListTest {
    /**
     * Tests insert straight through this helper and expect counts such as exactly two rows after
     * two inserts, so each test relies on the tables starting empty.
     */
    MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    static List<View> rows(RecyclerView list) {
        // A RecyclerView creates no child rows until it is measured and laid out; without this
        // pass getChildCount is 0. The 4800-pixel height gives the few rows these tests insert
        // room to all be laid out, in adapter order.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4800);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE. The click acts on whatever
     * dialog was shown last, so call this right after the action that opens the prompt.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the number column of every row, in the order the query yields them; with no ORDER BY
     * the tests expect insertion order. The table name is pasted into the SQL, so pass only a
     * known table name.
     */
    static List<String> numbers(String table) {
        return new MyDatabase(RuntimeEnvironment.getApplication()).getListOfRow("select * from " + table, "number");
    }

    /**
     * Selecting the item runs the navigation listener; idling lets its fragment switch take
     * effect, so isHidden and the lists reflect the new tab.
     */
    static void showTab(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The icon drawn on top: the image where one is set, else the background. */
    static int icon(View row, int id) {
        ImageView view = row.findViewById(id);
        // getCreatedFromResId gives the drawable resource id the image came from, so callers
        // compare it with R.drawable ids.
        return shadowOf(view.getDrawable() != null ? view.getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /** Opens the number dialog through the add button and the chooser, types, and taps add. */
    Dialog type(MainActivity activity, String number, String name) {
        // The add button opens a chooser dialog first; EnterNumbers on it opens the number dialog,
        // which must be fetched as the latest dialog only after that click. No looper idling
        // follows the add tap, so callers see the state right after it.
        activity.findViewById(R.id.AddBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.EnterNumbers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.NumberEdBlackDialog)).setText(number);
        ((EditText) dialog.findViewById(R.id.NameEdBlackDialog)).setText(name);
        dialog.findViewById(R.id.BtnAddBlackDialog).performClick();
        return dialog;
    }

    @Test
    public void startShowsBlacklistRows() {
        // Two rows in insertion order: Ali is expected at index 0 and Sara at index 1.
        db.Querry("insert into call_block (number,name) values ('+989121112222','Ali')");
        db.Querry("insert into call_block (number,name) values ('+989353334444','Sara')");

        List<View> shown = rows(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.BlackListRecycle));

        assertEquals(2, shown.size());
        assertEquals("Ali", text(shown.get(0), R.id.RecName));
        assertEquals("+989353334444", text(shown.get(1), R.id.RecNumber));
    }

    @Test
    public void tabsSwitchAndReloadLists() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Inserted after the activity is built, so Ali appears only if the favourites list is
        // reloaded when its tab is shown; Sara below checks the same for the blacklist tab.
        db.Querry("insert into massage_block (number,name) values ('+989121112222','Ali')");

        showTab(activity, R.id.favlist);
        assertTrue(activity.blackListFragment.isHidden());
        assertFalse(activity.favListFragment.isHidden());
        assertEquals("Ali", text(rows(activity.findViewById(R.id.FavRecycler)).get(0), R.id.FavRecName));

        db.Querry("insert into call_block (number,name) values ('+989353334444','Sara')");
        showTab(activity, R.id.blacklist);
        assertTrue(activity.favListFragment.isHidden());
        assertFalse(activity.blackListFragment.isHidden());
        assertEquals("Sara", text(rows(activity.findViewById(R.id.BlackListRecycle)).get(0), R.id.RecName));
    }

    @Test
    public void recreatingKeepsOneOfEachListAndTheShownTab() {
        // Recreating must restore the two existing fragments rather than add two more, and keep
        // the favourites tab as the one showing; switching back checks the restored fields still
        // drive the tabs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        showTab(controller.get(), R.id.favlist);

        MainActivity activity = controller.recreate().get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(activity.favListFragment.isHidden());
        showTab(activity, R.id.blacklist);
        assertTrue(activity.favListFragment.isHidden());
        assertFalse(activity.blackListFragment.isHidden());
    }

    @Test
    public void getBlobReadsTheFirstRow() {
        // x'0102' is an SQLite blob literal, so the single row's column b holds the bytes 1 and 2.
        assertArrayEquals(new byte[]{1, 2}, db.getBlob("select x'0102' as b", "b"));
    }

    @Test
    public void typedNumberIsStoredWithPrefixAndShown() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Typed as 9121112222, the number is expected stored as +989121112222. The name holds a
        // single quote to check it is stored unchanged.
        Dialog dialog = type(activity, "9121112222", "Ali's");

        assertEquals(List.of("+989121112222"), numbers("call_block"));
        assertEquals("Ali's", db.getString("select * from call_block", "name"));
        // The dialog is only expected closed and the new row shown after the looper is advanced by
        // a second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("به لیست سیاه اضافه شد!", ShadowToast.getTextOfLatestToast());
        assertEquals("+989121112222", text(rows(activity.findViewById(R.id.BlackListRecycle)).get(0), R.id.RecNumber));
    }

    @Test
    public void typedNumberInsideAStoredOneOrEmptyIsRefused() {
        db.Querry("insert into call_block (number,name) values ('+989121112222','Ali')");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // 912111 lies inside the stored +989121112222, so it is refused with a toast. An empty
        // number instead sets an error on the field and leaves the dialog open; in both cases the
        // table keeps its single row.
        type(activity, "912111", "Part");
        assertEquals("قبلا وجود دارد!", ShadowToast.getTextOfLatestToast());

        Dialog dialog = type(activity, "", "Nobody");
        assertEquals("لطفا شماره را وارد کنید!", ((EditText) dialog.findViewById(R.id.NumberEdBlackDialog)).getError());
        assertTrue(dialog.isShowing());
        assertEquals(List.of("+989121112222"), numbers("call_block"));
    }

    @Test
    public void tappingACardAsksAndRemovesOnlyThatRow() {
        db.Querry("insert into call_block (number,name) values ('+981','A')");
        db.Querry("insert into call_block (number,name) values ('+982','B')");
        db.Querry("insert into call_block (number,name) values ('+983','C')");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.BlackListRecycle);

        // Index 1 is B. The negative answer keeps all three rows; the positive one deletes only
        // +982, and after relayout C has moved up to index 1 of two rows.
        rows(list).get(1).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, numbers("call_block").size());

        rows(list).get(1).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("+981", "+983"), numbers("call_block"));
        List<View> shown = rows(list);
        assertEquals(2, shown.size());
        assertEquals("C", text(shown.get(1), R.id.RecName));
    }

    @Test
    public void ratingPromptShowsFromTheFifthCountUntilAccepted() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Starting cc at 4, one launch raises it to 5 with no prompt, and the next launch shows
        // the prompt. Refusing leaves comment at no (or unset, as the default read here is no);
        // accepting starts an ACTION_EDIT intent to the store page and sets comment to yes, after
        // which a launch shows no prompt.
        preferences.edit().putInt("cc", 4).apply();

        Robolectric.setupActivity(MainActivity.class);
        assertEquals(5, preferences.getInt("cc", 0));
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.setupActivity(MainActivity.class);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no", preferences.getString("comment", "no"));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("bazaar://details?id=com.sampledev.blacklist", intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
        assertEquals("yes", preferences.getString("comment", "no"));

        // Clears the last recorded dialog so the null check sees only what this launch shows.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
