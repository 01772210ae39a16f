/*
 * Shows a pushed message as a full screen. onCreate binds the views and font through init, then,
 * when the launching intent carries a "titr" extra, fills the title, body, button label and banner
 * image from the other extras. The button opens the "link" extra in a viewer app through
 * setIntent(String), which overloads Activity's own setIntent(Intent) and does not replace it.
 */
package com.quarivia.blacklist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DialogActivity extends Activity {
    TextView Titr, Matn;
    Button BtnAction;
    ImageView Banner;
    RelativeLayout rl;
    Typeface Sans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        init();

        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // Only the presence of "titr" is checked here; the title text itself comes from "info2"
        // and the body from "info".
        if (intent.hasExtra("titr")) {

            Titr.setText(bundle.getString("info2"));
            Matn.setText(bundle.getString("info"));
            BtnAction.setText(bundle.getString("btn"));
            // Glide loads the "pic" string, for example an image URL, in the background and scales
            // it to fit inside Banner while keeping its aspect ratio.
            Glide.with(this).load(bundle.getString("pic")).fitCenter().into(Banner);

            BtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        setIntent(bundle.getString("link"));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void init() {
        Titr = findViewById(R.id.Dialog_Titr);
        Matn = findViewById(R.id.Dialog_Matn);
        BtnAction = findViewById(R.id.Dialog_Button);
        Banner = findViewById(R.id.Dialog_Banner);
        rl = findViewById(R.id.Dialog_Relative);

        // The typeface is read from the app's assets on every creation and applied to the three
        // text views; the RelativeLayout is only looked up.
        Sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        Titr.setTypeface(Sans);
        Matn.setTypeface(Sans);
        BtnAction.setTypeface(Sans);
    }

    /**
     * An ACTION_VIEW intent lets the system choose an app for the URI, so a web address opens in a
     * browser.
     */
    public void setIntent(String URI){
        Intent browser= new Intent(Intent.ACTION_VIEW);
        browser.setData(Uri.parse(URI));
        startActivity(browser);
    }
}
