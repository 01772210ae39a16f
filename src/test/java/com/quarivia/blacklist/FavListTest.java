/*
 * Checks the favourites tab, whose rows come from massage_block and whose black icon shows and
 * toggles whether each number is in call_block. openFavourites builds MainActivity and switches to
 * the favourites tab so the list is loaded. For that reason every test seeds the tables before
 * calling it.
 */
package com.quarivia.blacklist;

import static com.quarivia.blacklist.BlackListTest.answer;
import static com.quarivia.blacklist.BlackListTest.icon;
import static com.quarivia.blacklist.BlackListTest.numbers;
import static com.quarivia.blacklist.BlackListTest.rows;
import static com.quarivia.blacklist.BlackListTest.showTab;
import static com.quarivia.blacklist.BlackListTest.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavListTest {
    MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    RecyclerView openFavourites() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        showTab(activity, R.id.favlist);
        return activity.findViewById(R.id.FavRecycler);
    }

    @Test
    public void blackIconTogglesTheNumberInTheBlacklist() {
        // A is not blacklisted and B is, so their icons start as nonblack and isblack. Tapping A's
        // icon appends +981 after +982 and turns the icon on; tapping again deletes it and turns
        // it off.
        db.Querry("insert into massage_block (number,name) values ('+981','A')");
        db.Querry("insert into massage_block (number,name) values ('+982','B')");
        db.Querry("insert into call_block (number,name) values ('+982','B')");
        List<View> shown = rows(openFavourites());
        assertEquals(R.drawable.nonblack, icon(shown.get(0), R.id.FavSetBlack));
        assertEquals(R.drawable.isblack, icon(shown.get(1), R.id.FavSetBlack));

        shown.get(0).findViewById(R.id.FavSetBlack).performClick();
        assertEquals(List.of("+982", "+981"), numbers("call_block"));
        assertEquals(R.drawable.isblack, icon(shown.get(0), R.id.FavSetBlack));

        shown.get(0).findViewById(R.id.FavSetBlack).performClick();
        assertEquals(List.of("+982"), numbers("call_block"));
        assertEquals(R.drawable.nonblack, icon(shown.get(0), R.id.FavSetBlack));
    }

    @Test
    public void tappingACardAsksAndRemovesIt() {
        // After A's card is deleted, B moves to index 0. Its icon must show B's own state (not
        // blacklisted), not the blacklisted A that the view showed before.
        db.Querry("insert into massage_block (number,name) values ('+981','A')");
        db.Querry("insert into massage_block (number,name) values ('+982','B')");
        db.Querry("insert into call_block (number,name) values ('+981','A')");
        RecyclerView list = openFavourites();

        rows(list).get(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("+982"), numbers("massage_block"));
        List<View> shown = rows(list);
        assertEquals(1, shown.size());
        assertEquals("B", text(shown.get(0), R.id.FavRecName));
        assertEquals(R.drawable.nonblack, icon(shown.get(0), R.id.FavSetBlack));
    }

    @Test
    public void blackIconMatchesOnlyTheWholeNumber() {
        // The stored +9810 starts with +981, yet A's icon shows not blacklisted. The match is on
        // the whole number, so tapping adds +981 as a row of its own.
        db.Querry("insert into massage_block (number,name) values ('+981','A')");
        db.Querry("insert into call_block (number,name) values ('+9810','J')");
        View row = rows(openFavourites()).get(0);
        assertEquals(R.drawable.nonblack, icon(row, R.id.FavSetBlack));

        row.findViewById(R.id.FavSetBlack).performClick();
        assertEquals(List.of("+9810", "+981"), numbers("call_block"));
    }
}
