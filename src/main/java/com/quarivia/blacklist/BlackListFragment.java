/*
 * Shows the blocked numbers stored in the call_block table as a list and lets the user add
 * entries, either by typing a number or by picking from contacts. NotifyDataSetChange rebuilds the
 * whole list from the database and installs a fresh adapter; it runs on creation, on every resume
 * and after each typed insert. Adding goes through two dialogs: ChooserDialog offers the two
 * routes, and EnterNumberDialog collects a name and a number. onActivityCreated has to run before
 * onResume, because it creates mydb and NotifyDataSetChange needs it. A launch counter kept in
 * default preferences also leads to a rating prompt.
 */
package com.quarivia.blacklist;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rey.material.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class BlackListFragment extends Fragment {
    View view;
    MyDatabase mydb;
    RecyclerView MainRecycle;
    BlackListRecycleAdapter adapter;
    ArrayList<DataHolder> DatabaseValues;
    /**
     * Request code sent with the contact picker launch.
     */
    private static final int GetContact = 100;
    Button BtnAddItem;
    Dialog ChooserDialog, EnterNumberDialog;
    ImageView FromContact, EnterNumbers;
    Button BtnAddBlackDialog;
    EditText NumberEdBlackDialog,NameEdBlackDialog;
    SharedPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database, so rows added in ContactSelectActivity appear when the user
        // comes back from it.
        NotifyDataSetChange();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_black_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // NotifyDataSetChange, called below and from onResume, reads through this instance, so it
        // must exist before either runs.
        mydb = new MyDatabase(getActivity());


        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor edit = preferences.edit();


        Boolean TimeUp = preferences.getBoolean("timeup", false);
        String comment = preferences.getString("comment", "no");
        // Counts fragment creations while no rating was given; it stops growing at 5.
        int CommentCount = preferences.getInt("cc", 0);
        // Until the user agrees, "comment" stays "no". Counts 0 to 4 go up by one per creation, so
        // the sixth creation sees 5 and shows the prompt. Declining changes neither value, so the
        // prompt returns on every later creation.
        if (comment.equalsIgnoreCase("no")) {
            if (CommentCount==5) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("لطفا با نظرات خودتون ماررو یاری کنید !ً")
                        .setPositiveButton("نظر میدم", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_EDIT);
                                intent.setData(Uri.parse("bazaar://details?id=com.sampledev.blacklist"));
                                intent.setPackage("com.farsitel.bazaar");
                                startActivity(intent);
                                // Setting "yes" ends both the prompt and the counting.
                                edit.putString("comment", "yes").apply();
                            }

                        }).setNegativeButton("فعلا نه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                        .show();
            }
            else {
                CommentCount++;
                edit.putInt("cc",CommentCount).apply();
            }
        }





        EnterNumberDialog = new Dialog(getActivity());
        EnterNumberDialog.setContentView(R.layout.additemdialog);
        BtnAddBlackDialog = EnterNumberDialog.findViewById(R.id.BtnAddBlackDialog);
        NumberEdBlackDialog = EnterNumberDialog.findViewById(R.id.NumberEdBlackDialog);
        NameEdBlackDialog = EnterNumberDialog.findViewById(R.id.NameEdBlackDialog);
        BtnAddBlackDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number field puts an error on the field and leaves the dialog open.
                if (NumberEdBlackDialog.getText().length() != 0) {
                    // The typed digits get a +98 prefix, so typing 9121234567 stores
                    // +989121234567.
                    String STNumber = "+98" + NumberEdBlackDialog.getText().toString();
                    String STName = NameEdBlackDialog.getText().toString();
                    List<String> Black = mydb.getListOfRow("select * from call_block", "number");
                    // The duplicate test is by substring: typing 912123 gives +98912123, which
                    // lies inside a stored +989121234567, so it counts as already present.
                    if (containsSubString(Black, STNumber)) {
                        Toast.makeText(getActivity(), "قبلا وجود دارد!", Toast.LENGTH_SHORT).show();
                    } else {
                        // single quotes are doubled so they stay inside the SQL string literals
                        mydb.Querry("insert into call_block (number,name) values ('" + STNumber.replace("'", "''") + "','" + STName.replace("'", "''") + "')");
                        // Reloading before dismissing makes the new row show at once.
                        NotifyDataSetChange();
                        EnterNumberDialog.dismiss();
                        Toast.makeText(getActivity(), "به لیست سیاه اضافه شد!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NumberEdBlackDialog.setError("لطفا شماره را وارد کنید!");
                }
            }
        });


        BtnAddItem = view.findViewById(R.id.AddBtn);
        // Must come before the listener on MainRecycle below, because NotifyDataSetChange is what
        // assigns MainRecycle.
        NotifyDataSetChange();
        // ChooserDialog is only read when clicked, after it has been built further down.
        BtnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooserDialog.show();
            }
        });
        MainRecycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ChooserDialog = new Dialog(getActivity());
        ChooserDialog.setContentView(R.layout.chooser_dialog);
        FromContact = ChooserDialog.findViewById(R.id.FromContact);
        EnterNumbers = ChooserDialog.findViewById(R.id.EnterNumbers);
        FromContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker screen inserts rows itself, and onResume reloads the list when this
                // fragment comes back.
                startActivityForResult(new Intent(getActivity(), ContactSelectActivity.class), GetContact);
                ChooserDialog.dismiss();
            }
        });
        EnterNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the number from a previous entry; the name field keeps its text.
                NumberEdBlackDialog.setText("");
                EnterNumberDialog.show();
                ChooserDialog.dismiss();
            }
        });

    }


    /**
     * Rebuilds everything: each call_block row becomes a DataHolder, and a new adapter and
     * LinearLayoutManager are set each time instead of updating the old adapter.
     */
    public void NotifyDataSetChange() {
        DatabaseValues = new ArrayList<>();
        List<DbHolder> rows = mydb.getListOfRow("SELECT * FROM call_block");
        int siz = rows.size();
        for (int i = 0; i < siz; i++) {
            DatabaseValues.add(new DataHolder(rows.get(i)));
        }
        adapter = new BlackListRecycleAdapter(getActivity(), DatabaseValues);
        MainRecycle = view.findViewById(R.id.BlackListRecycle);
        MainRecycle.setAdapter(adapter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        MainRecycle.setLayoutManager(lm);
    }

    /**
     * True if any stored string contains the given text; an empty list gives false.
     */
    public static boolean containsSubString(List<String> stringArray, String substring) {
        boolean retVal = false;
        for (String string : stringArray) {
            if (string.contains(substring)) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }


}
