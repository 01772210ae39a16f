/*
 * Lists the rows of the massage_block table in a RecyclerView. onCreateView only inflates the
 * layout, onActivityCreated opens the database and does the first load, and onResume reloads.
 * MainActivity also calls the reload when it switches to this tab.
 */
package com.quarivia.blacklist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FavListFragment extends Fragment {
    View view;
    RecyclerView MainRecycle;
    FavListRecycleAdapter adapter;
    MyDatabase mydb;
    ArrayList<DataHolderFav> DatabaseValues;

    @Override
    public void onResume() {
        super.onResume();
        NotifyDataSetChange();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fav_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mydb must be set before NotifyDataSetChange runs because that method reads from it, and
        // onCreateView has already set view by this point.
        mydb = new MyDatabase(getActivity());
        NotifyDataSetChange();

    }

    /**
     * Rebuilds everything on each call: a new list, a new adapter and a new layout manager, so the
     * screen shows exactly what the table holds now.
     */
    public void NotifyDataSetChange() {
        DatabaseValues = new ArrayList<>();
        List<DbHolderFav> rows = mydb.getListOfRowFav("select * from massage_block");

        int siz = rows.size();
        for (int i = 0; i < siz; i++) {
            DatabaseValues.add(new DataHolderFav(rows.get(i)));
        }
        adapter = new FavListRecycleAdapter(getActivity(),DatabaseValues);
        MainRecycle = view.findViewById(R.id.FavRecycler);
        MainRecycle.setAdapter(adapter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        MainRecycle.setLayoutManager(lm);
    }
}
