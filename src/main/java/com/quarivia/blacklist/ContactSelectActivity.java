/*
 * Lists the phone's contacts for picking. onCreate reads every phone entry from the contacts
 * provider once and hands the result to ContactSelectAdapter, which does the inserting. getNumber
 * fills ContactListGo and NumberList together; NumberList serves only to skip repeated numbers.
 * The screen closes on the done icon, when the adapter finishes it after a card tap, and whenever
 * it pauses.
 */
package com.quarivia.blacklist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends AppCompatActivity {

    ArrayList<DataHolderCont> ContactListGo;
    ArrayList<String> NumberList;
    ImageView about;
    ImageView done;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        NumberList = new ArrayList<String>();
        ContactListGo = new ArrayList<DataHolderCont>();
        // Must run before the adapter is built, because the adapter sorts and shows ContactListGo
        // as it stands at that moment.
        getNumber(getContentResolver());
        RecyclerView recycler = findViewById(R.id.ContactRecycler);
        ContactSelectAdapter adapter = new ContactSelectAdapter(this, ContactListGo);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        done = findViewById(R.id.ImgDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void getNumber(ContentResolver cr) {
        Cursor cont = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cont.moveToNext()) {
            String name = cont.getString(cont.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String num = cont.getString(cont.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Keeps only numbers starting with + or 0, such as 0912 123 4567 or +98 912 123 4567;
            // other formats are dropped.
            if (num.startsWith("+") || num.startsWith("0")) {
                // The repeat check compares the raw text, so 0912 123 4567 and 09121234567 are
                // both kept.
                if (!containsIgnoreCase(NumberList, num)) {
                    DbHolderCont dbHolder = new DbHolderCont();
                    dbHolder.ContactName = name;
                    dbHolder.ContactNumber = num;
                    ContactListGo.add(new DataHolderCont(dbHolder));
                    NumberList.add(num);
                }
            }
        }
        cont.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that leaving this screen, for example to another app, closes it
        // instead of leaving it in the back stack.
        finish();
    }

    /**
     * Unlike the fragment's containsSubString, this one compares whole strings, ignoring
     * case.
     */
    public static boolean containsIgnoreCase(List<String> stringArray, String text) {
        boolean retVal = false;
        for (String string : stringArray) {
            if (string.equalsIgnoreCase(text)) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

}
