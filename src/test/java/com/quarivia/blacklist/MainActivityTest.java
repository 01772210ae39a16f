package com.quarivia.blacklist;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBlacklistRows() {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        db.Querry("insert into call_block (number,name) values ('+989121112222','Ali')");
        db.Querry("insert into call_block (number,name) values ('+989353334444','Sara')");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        RecyclerView list = activity.findViewById(R.id.BlackListRecycle);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("Ali", ((TextView) list.getChildAt(0).findViewById(R.id.RecName)).getText().toString());
        assertEquals("+989353334444", ((TextView) list.getChildAt(1).findViewById(R.id.RecNumber)).getText().toString());
    }
}
