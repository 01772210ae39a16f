/*
 * Shows the picked contacts sorted by name and lets the user put a contact on the blacklist
 * (call_block) or the favourites (massage_block), or take it off again. Every number goes through
 * RealNumber before it is compared or stored, so contacts written with a leading 0, dashes or
 * spaces still match stored +98 entries. Each bind reloads both tables to draw the icons, and each
 * click reloads the table it touches before deciding, so the choice follows the database and not
 * cached state. A card tap only adds to the blacklist and then closes the host activity, while the
 * two icons toggle.
 */
package com.quarivia.blacklist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ViewHolder> {

    /**
     * Holds the same list object the activity passed in, after sorting.
     */
    private List<DataHolderCont> List = new ArrayList<>();
    private Context context;

    private List<String> BlackList;
    private List<String> FavList;
    private MyDatabase mydb;
    private Boolean TimeUp;
    private SharedPreferences preferences;

    /**
     * Sorts the caller's list in place by name using String.compareTo, which orders by character
     * code and is case-sensitive, so "Zed" comes before "adam".
     */
    public ContactSelectAdapter(Context mContext, ArrayList<DataHolderCont> ListC) {
        context = mContext;
        Collections.sort(ListC, new Comparator<DataHolderCont>() {
            @Override
            public int compare(DataHolderCont o1, DataHolderCont o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        List = ListC;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_select_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new MyDatabase and fresh reads of both tables happen on every bind.
        mydb = new MyDatabase(context);
        holder.ContactName.setText(List.get(holder.getAdapterPosition()).getName());
        holder.ContactNumber.setText(List.get(holder.getAdapterPosition()).getNumber());
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With recycling off, a row's view is never reused for another contact, so icons set only
        // when a number matches cannot carry over to other rows.
        holder.setIsRecyclable(false);

        BlackList = mydb.getListOfRow("select * from call_block", "number");
        FavList = mydb.getListOfRow("select * from massage_block", "number");
        // Numbers are compared in RealNumber form, the same form this adapter stores.
        if (containsIgnoreCase(BlackList, RealNumber(List.get(holder.getAdapterPosition()).getNumber())))
            holder.ContSetBlack.setBackgroundResource(R.drawable.isblack);
        if (containsIgnoreCase(FavList, RealNumber(List.get(holder.getAdapterPosition()).getNumber())))
            holder.ContSetFav.setBackgroundResource(R.drawable.isfav);

        holder.MainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read so that a number added through the icon since the bind is caught.
                BlackList = mydb.getListOfRow("select * from call_block", "number");
                if (containsIgnoreCase(BlackList, RealNumber(List.get(holder.getAdapterPosition()).getNumber()))) {
                    Toast.makeText(context, "در لیست سیاه وجود دارد", Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the normalized number with the contact name, the name's single quotes
                    // doubled. The cast that follows needs context to be an Activity, which holds
                    // because ContactSelectActivity passes itself.
                    mydb.Querry("insert into call_block (number,name) values ('" + RealNumber(List.get(holder.getAdapterPosition()).getNumber()) + "','" + List.get(holder.getAdapterPosition()).getName().replace("'", "''") + "')");
                    Toast.makeText(context, "به لیست سیاه اضافه شد!", Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                }

            }
        });

        holder.ContSetFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavList = mydb.getListOfRow("select * from massage_block", "number");
                // Toggles the favourite state, using the number text shown on the card, normalized
                // again.
                AddOrRemove(FavList, RealNumber(holder.ContactNumber.getText().toString()), holder.ContactName.getText().toString()
                        , "massage_block", "علاقه مندی ها", holder.ContSetFav, R.drawable.isfav, R.drawable.notfav);

            }
        });
        holder.ContSetBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackList = mydb.getListOfRow("select * from call_block", "number");
                TimeUp = preferences.getBoolean("timeup", false);
                // Removal is done here directly. AddOrRemove below runs only when the number is
                // absent from this same list, so it always takes its add branch.
                if (containsIgnoreCase(BlackList, RealNumber(holder.ContactNumber.getText().toString()))) {
                    holder.ContSetBlack.setImageResource(R.drawable.nonblack);
                    remove(RealNumber(holder.ContactNumber.getText().toString()), "call_block");
                    Toast.makeText(context, "از لیست سیاه حذف شد!", Toast.LENGTH_SHORT).show();
                } else {
                    AddOrRemove(BlackList, RealNumber(holder.ContactNumber.getText().toString()), holder.ContactName.getText().toString()
                            , "call_block", "لیست سیاه", holder.ContSetBlack, R.drawable.isblack, R.drawable.nonblack);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView MainCard;
        ImageView ContactDrawable;
        TextView ContactName;
        TextView ContactNumber;
        ImageView ContSetBlack;
        ImageView ContSetFav;

        private ViewHolder(View itemView) {
            super(itemView);
            MainCard = itemView.findViewById(R.id.contMainCard);
            ContactDrawable = itemView.findViewById(R.id.contImage);
            ContactName = itemView.findViewById(R.id.contName);
            ContactNumber = itemView.findViewById(R.id.contNumber);
            ContSetFav = itemView.findViewById(R.id.ContSetFav);
            ContSetBlack = itemView.findViewById(R.id.ContSetBlack);
        }
    }

    // Brings a number into the "+98..." form without dashes and spaces; other numbers only lose
    // their dashes and spaces
    private String RealNumber(String Number) {
        String Normalized;
        // For "0912-123 4567": the dashes go, the first 0 becomes +98, then the spaces go, giving
        // +989121234567.
        if (Number.startsWith("0")) {
            Normalized = Number.replace("-", "").replaceFirst("0", "+98").replace(" ", "");
        } else {
            // "+98 912-123-4567" becomes "+989121234567", "+1 555-0100" becomes "+15550100".
            Normalized = Number.replace("-", "").replace(" ", "");
        }
        return Normalized;
    }


    /**
     * Exact match ignoring case; a null text matches nothing. The try/catch keeps a failing
     * comparison from stopping the loop.
     */
    private static boolean containsIgnoreCase(List<String> stringArray, String text) {
        boolean retVal = false;
        for (String string : stringArray) {
            try {
                if (string.equalsIgnoreCase(text)) {
                    retVal = true;
                    break;
                }
            } catch (Exception e) {
                Log.v("//////Error", e.getMessage());
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Looks up the row id for the number in the given table, then deletes that row by its id.
     */
    private void remove(String Number, String Table) {

        int id = mydb.getIdMethod(Table, Number);
        mydb.deleteMethod(Table, id);
    }


    /**
     * Toggles one table: if Number is in SomeList, the row is removed and the icon set to Non;
     * otherwise the row is inserted and the icon set to Is. MSG names the list in the toast.
     * SomeList has to be freshly read from Table for the choice to match the database.
     */
    private void AddOrRemove(List<String> SomeList, String Number, String Name, String Table, String MSG, ImageView img, int Is, int Non) {
        if (containsIgnoreCase(SomeList, Number)) {
            img.setImageResource(Non);
            remove(Number, Table);
            Toast.makeText(context, "از " + MSG + " حذف شد!", Toast.LENGTH_SHORT).show();
        } else {
            img.setImageResource(Is);
            mydb.Querry("insert into '" + Table + "' (number,name) values ('" + Number + "','" + Name.replace("'", "''") + "')");
            Toast.makeText(context, "به " + MSG + " اضافه شد !", Toast.LENGTH_SHORT).show();
        }
    }

}
