/*
 * Handles incoming Pushe messages. A non-empty payload with a "titr" field takes one of two paths.
 * When titr is "1" in any letter case, its "link" opens in a viewer app; otherwise DialogActivity
 * starts with titr, btn, info, info2, link and pic copied as extras. Both starts use
 * FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity from a service context.
 */
package com.quarivia.blacklist;

import android.content.Intent;
import android.net.Uri;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONObject;

public class MyListener extends PusheListenerService {
    public MyListener() {
    }

    @Override
    public void onMessageReceived(JSONObject json, JSONObject Messagecontent) {
        if (json.length() != 0) {
            // If a field is missing, getString throws JSONException before any startActivity call,
            // so that message starts nothing.
            try {
                if (json.has("titr")) {
                    if (json.getString("titr").equalsIgnoreCase("1")) {
                        String website_link = json.getString("link");
                        Intent browser = new Intent(android.content.Intent.ACTION_VIEW);
                        browser.setData(Uri.parse(website_link));
                        browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browser);
                    } else {
                        final Intent dialogintent = new Intent(this, DialogActivity.class);
                        dialogintent.putExtra("titr", json.getString("titr"));
                        dialogintent.putExtra("btn", json.getString("btn"));
                        dialogintent.putExtra("info", json.getString("info"));
                        dialogintent.putExtra("info2", json.getString("info2"));
                        dialogintent.putExtra("link", json.getString("link"));
                        dialogintent.putExtra("pic", json.getString("pic"));

                        dialogintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialogintent);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
