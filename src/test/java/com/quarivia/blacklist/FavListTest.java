package com.quarivia.blacklist;

import static com.quarivia.blacklist.BlackListTest.answer;
import static com.quarivia.blacklist.BlackListTest.rows;
import static com.quarivia.blacklist.BlackListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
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
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.favlist);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.FavRecycler);
    }

    static int icon(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void blackIconTogglesTheNumberInTheBlacklist() {
        db.Querry("insert into massage_block (number,name) values ('+981','A')");
        db.Querry("insert into massage_block (number,name) values ('+982','B')");
        db.Querry("insert into call_block (number,name) values ('+982','B')");
        List<View> shown = rows(openFavourites());
        assertEquals(R.drawable.nonblack, icon(shown.get(0), R.id.FavSetBlack));
        assertEquals(R.drawable.isblack, icon(shown.get(1), R.id.FavSetBlack));

        shown.get(0).findViewById(R.id.FavSetBlack).performClick();
        assertEquals(List.of("+982", "+981"), db.getListOfRow("select * from call_block", "number"));
        assertEquals(R.drawable.isblack, icon(shown.get(0), R.id.FavSetBlack));

        shown.get(0).findViewById(R.id.FavSetBlack).performClick();
        assertEquals(List.of("+982"), db.getListOfRow("select * from call_block", "number"));
        assertEquals(R.drawable.nonblack, icon(shown.get(0), R.id.FavSetBlack));
    }

    @Test
    public void tappingACardAsksAndRemovesIt() {
        db.Querry("insert into massage_block (number,name) values ('+981','A')");
        db.Querry("insert into massage_block (number,name) values ('+982','B')");
        RecyclerView list = openFavourites();

        rows(list).get(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("+982"), db.getListOfRow("select * from massage_block", "number"));
        List<View> shown = rows(list);
        assertEquals(1, shown.size());
        assertEquals("B", text(shown.get(0), R.id.FavRecName));
    }
}
