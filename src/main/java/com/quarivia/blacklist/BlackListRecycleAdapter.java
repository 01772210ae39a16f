/*
 * Binds DataHolder rows to cards showing a name and a number, and removes an entry from call_block
 * when the user confirms a tap on its card. The list it shows is the one the fragment built in
 * NotifyDataSetChange. A delete changes both the database and that list in place. Each confirmed
 * delete opens a new MyDatabase with the stored context.
 */
package com.quarivia.blacklist;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BlackListRecycleAdapter extends RecyclerView.Adapter<BlackListRecycleAdapter.ViewHolder> {

    Context context;
    ArrayList<DataHolder> DatabaseValues;


    public BlackListRecycleAdapter() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so removals made here also show in the
     * fragment's DatabaseValues.
     */
    public BlackListRecycleAdapter(Context mContext, ArrayList<DataHolder> Database) {
        context = mContext;
        DatabaseValues = Database;
    }

    @Override
    public BlackListRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_layout, parent, false);

        return new BlackListRecycleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlackListRecycleAdapter.ViewHolder holder, final int position) {

        holder.ContactName.setText(DatabaseValues.get(position).getName());
        holder.ContactNumber.setText(DatabaseValues.get(position).getNumber());

        holder.MainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("آیا میخواهید از لیست سیاه پاک شود ؟")
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is found by the number text shown on the card, so the id
                                // lookup depends on that text matching the stored number.
                                String Number = holder.ContactNumber.getText().toString();
                                MyDatabase mydb = new MyDatabase(context);
                                int id = mydb.getIdMethod("call_block",Number);
                                mydb.deleteMethod("call_block",id);
                                // position is the one captured when this row was bound.
                                DatabaseValues.remove(position);
                                // These notify calls let RecyclerView drop the card and rebind the
                                // rows after it, so later cards get their new positions.
                                notifyItemRangeChanged(position, DatabaseValues.size());
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                            }

                        }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                        .show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return DatabaseValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView MainCard;
        ImageView ContactDrawable;
        TextView ContactName;
        TextView ContactNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            MainCard = itemView.findViewById(R.id.MainCard);
            ContactDrawable = itemView.findViewById(R.id.RecImage);
            ContactName = itemView.findViewById(R.id.RecName);
            ContactNumber = itemView.findViewById(R.id.RecNumber);

        }
    }

}
