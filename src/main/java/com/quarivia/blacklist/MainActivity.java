/*
 * Hosts two list fragments in one container and switches between them from a bottom navigation
 * bar. Both fragments are added once, tagged "black" and "fav". Switching only hides the current
 * fragment and shows the other, so neither is recreated, and selected tracks which one is visible.
 * After a switch the newly shown fragment reloads its data, and Pushe is initialised at startup.
 */
package com.quarivia.blacklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import co.ronash.pushe.Pushe;

public class MainActivity extends AppCompatActivity {
   BlackListFragment blackListFragment;
   FavListFragment favListFragment;

   FragmentManager fmanager;
   FragmentTransaction transaction;
   Fragment selected;


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.blacklist:

                    // Reselecting the tab already shown does nothing, but it still returns true so
                    // the item stays highlighted.
                    if (selected != blackListFragment) {


                        transaction = fmanager.beginTransaction();
                        transaction.hide(selected);

                        selected = blackListFragment;
                        transaction.show(blackListFragment);
                        transaction.commit();
                        // Reloading right after the switch lets the shown list reflect rows that
                        // changed while it was hidden.
                        blackListFragment.NotifyDataSetChange();
                        return true;
                    }
                    return true;
                case R.id.favlist:


                    if (selected != favListFragment) {


                        transaction = fmanager.beginTransaction();
                        transaction.hide(selected);

                        selected = favListFragment;
                        transaction.show(favListFragment);
                        transaction.commit();
                        favListFragment.NotifyDataSetChange();
                        return true;
                    }
                    return true;

            }
            // Any other menu id is left unhandled and reported as not selected.
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Pushe.initialize(this, true);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);



        fmanager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment manager has put both fragments back; keep them and the one shown.
            blackListFragment = (BlackListFragment) fmanager.findFragmentByTag("black");
            favListFragment = (FavListFragment) fmanager.findFragmentByTag("fav");
            // Whichever fragment is not hidden becomes selected: if fav is hidden, black was the
            // one showing.
            selected = favListFragment.isHidden() ? blackListFragment : favListFragment;
            return;
        }
        transaction= fmanager.beginTransaction();
        blackListFragment = new BlackListFragment();
        favListFragment = new FavListFragment();


        transaction.add(R.id.flayout, blackListFragment, "black");
        transaction.add(R.id.flayout, favListFragment, "fav");

        // Only the fav fragment starts hidden, so a fresh start shows the blacklist tab, which
        // matches selected.
        transaction.hide(favListFragment);
        selected=blackListFragment;

        transaction.commit();

    }



}
