package com.quarivia.blacklist;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the phone's launcher would (create, start, resume) and prints what the
 * blacklist screen shows. Run by the README's start command; surefire does not pick it up by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            System.out.println("tab: " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (selected)" : ""));
        }
        System.out.println("button: " + ((Button) activity.findViewById(R.id.AddBtn)).getText());
        RecyclerView list = activity.findViewById(R.id.BlackListRecycle);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4800);
        System.out.println("blacklist rows: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.RecName)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.RecNumber)).getText());
        }
    }
}
