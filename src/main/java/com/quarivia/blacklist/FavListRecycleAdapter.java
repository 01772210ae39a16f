/*
 * Binds each favourite row (a name and number from massage_block) to a card and gives the user two
 * actions on it. Tapping the card asks for confirmation and then deletes that row from
 * massage_block and from the in-memory list. Tapping the side icon toggles the number's membership
 * in call_block, re-reading that table first so the choice matches its current contents. The
 * icon's drawable, isblack or nonblack, mirrors whether the number is in call_block, and both
 * tables are matched by the exact number string through containsExactly.
 */
package com.quarivia.blacklist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FavListRecycleAdapter extends RecyclerView.Adapter<FavListRecycleAdapter.ViewHolder> {
    Context context;
    /**
     * mydb, BlackList and preferences are refilled on every bind and shared by all rows, so the
     * click handlers use whatever the latest bind or click stored.
     */
    List<String> BlackList;
    MyDatabase mydb;
    Boolean TimeUp;
    SharedPreferences preferences;
    ArrayList<DataHolderFav> DatabaseValues;


    public FavListRecycleAdapter(Context mContext, ArrayList<DataHolderFav> Database) {
        context = mContext;
        DatabaseValues = Database;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_layout_fav, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ContactName.setText(DatabaseValues.get(position).getName());
        holder.ContactNumber.setText(DatabaseValues.get(position).getNumber());

        // call_block is re-read for every row bound, so each icon reflects the table as it is at
        // bind time.
        mydb = new MyDatabase(context);
        BlackList = mydb.getListOfRow("select * from call_block", "number");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The match is by the whole number, as remove finds the row.
        if (containsExactly(BlackList, holder.ContactNumber.getText().toString())) {
            holder.ContSetBlack.setBackgroundResource(R.drawable.isblack);
        } else {
            holder.ContSetBlack.setBackgroundResource(R.drawable.nonblack);
        }

        holder.MainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog: the positive button deletes the row, and the negative
                // button only closes the dialog.
                new AlertDialog.Builder(context).setMessage("\u0622\u06cc\u0627 \u0645\u06cc\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u067e\u0627\u06a9 \u0634\u0648\u062f \u061f")
                        .setPositiveButton("\u0628\u0644\u0647", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The number shown on the card is the lookup key: getIdMethod
                                // finds the row's id, and deleteMethod removes the row with that
                                // id.
                                String Number = holder.ContactNumber.getText().toString();
                                int id = mydb.getIdMethod("massage_block", Number);
                                mydb.deleteMethod("massage_block", id);
                                // DatabaseValues is the same list object FavListFragment built, so
                                // removing the entry shrinks the fragment's list too.
                                // notifyDataSetChanged then rebinds every visible row.
                                DatabaseValues.remove(position);
                                notifyItemRangeChanged(position, DatabaseValues.size());
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        holder.ContSetBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading call_block here instead of reusing the bind-time list lets repeated
                // taps toggle: a first tap adds the number, and a second tap finds it and removes
                // it.
                BlackList = mydb.getListOfRow("select * from call_block", "number");
                TimeUp=preferences.getBoolean("timeup",false);

                // When the number is absent, AddOrRemove repeats the same check, finds no match
                // and takes its insert branch.
                if (containsExactly(BlackList, holder.ContactNumber.getText().toString())) {
                    holder.ContSetBlack.setBackgroundResource(R.drawable.nonblack);
                    remove(holder.ContactNumber.getText().toString(), "call_block");
                    Toast.makeText(context, "\u0627\u0632 \u0644\u06cc\u0633\u062a \u0633\u06cc\u0627\u0647 \u062d\u0630\u0641 \u0634\u062f!", Toast.LENGTH_SHORT).show();
                } else {
                    AddOrRemove(BlackList, holder.ContactNumber.getText().toString(), holder.ContactName.getText().toString(), "call_block", "\u0644\u06cc\u0633\u062a \u0633\u06cc\u0627\u0647",holder.ContSetBlack);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return DatabaseValues.size();
    }

    /**
     * Returns true when any entry equals the text; an empty list never matches.
     */
    public static boolean containsExactly(List<String> stringArray, String text) {
        // String.equals compares character by character, so "12 34" does not match "1234".
        for (String string : stringArray) {
            if (string.equals(text)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks up the card's child views once per inflated item so that binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView MainCard;
        ImageView ContactDrawable;
        TextView ContactName;
        TextView ContactNumber;
        ImageView ContSetBlack;


        public ViewHolder(View itemView) {
            super(itemView);
            MainCard = itemView.findViewById(R.id.FavMainCard);
            ContactDrawable = itemView.findViewById(R.id.FavRecImage);
            ContactName = itemView.findViewById(R.id.FavRecName);
            ContactNumber = itemView.findViewById(R.id.FavRecNumber);
            ContSetBlack = itemView.findViewById(R.id.FavSetBlack);

        }
    }

    /**
     * Deletes by exact number, the same match as the decision to delete.
     */
    public void remove(String Number, String Table) {
        int id = mydb.getIdMethod(Table, Number);
        mydb.deleteMethod(Table, id);
    }

    /**
     * Toggles a number in Table. If the number is present, the icon turns nonblack and the row is
     * deleted; otherwise the icon turns isblack and a row with the number and contact name is
     * inserted. MSG is spliced into the toast text in both cases.
     */
    private void AddOrRemove(List<String> SomeList, String Number, String Name, String Table, String MSG,ImageView img) {

        if (containsExactly(SomeList, Number)) {
            img.setBackgroundResource(R.drawable.nonblack);
            remove(Number, Table);
            Toast.makeText(context, "\u0627\u0632 " + MSG + " \u062d\u0630\u0641 \u0634\u062f!", Toast.LENGTH_SHORT).show();
        } else {
            img.setBackgroundResource(R.drawable.isblack);
            // number and name are bound as parameters so quotes in a contact name do not break the statement
            mydb.getWritableDatabase().execSQL("insert into '" + Table + "' (number,name) values (?,?)", new Object[]{Number, Name});
            Toast.makeText(context, "\u0628\u0647 " + MSG + " \u0627\u0636\u0627\u0641\u0647 \u0634\u062f !", Toast.LENGTH_SHORT).show();
        }
    }

}
