package com.quarivia.blacklist;

import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
        List<View> rows = BlackListTest.rows(activity.findViewById(R.id.BlackListRecycle));
        System.out.println("blacklist rows: " + rows.size());
        for (View row : rows) {
            System.out.println("  " + BlackListTest.text(row, R.id.RecName) + "  " + BlackListTest.text(row, R.id.RecNumber));
        }
    }
}
