/*
 * Shows a share prompt: three buttons wired to listener classes and a message, all in the asset
 * font with subpixel text. shareApp sends the app_url string as plain text through a system
 * chooser.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ShareActivity extends BillingActivity {

    private void setupButtons() {
        // Each button gets its own listener; the message view only receives the font and paint
        // flags.
        Button share = (Button) findViewById(R.id.share);
        share.setOnClickListener(new ShareDoneListener(this));
        Button later = (Button) findViewById(R.id.later);
        later.setOnClickListener(new ShareCloseListener(this));
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new ShareLaterListener(this));
        TextView message = (TextView) findViewById(R.id.message);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        share.setTypeface(font);
        later.setTypeface(font);
        cancel.setTypeface(font);
        message.setTypeface(font);
        share.setPaintFlags(share.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        later.setPaintFlags(later.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        cancel.setPaintFlags(cancel.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        message.setPaintFlags(message.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void shareApp() {
        // An ACTION_SEND intent of type text/plain carries app_url in EXTRA_TEXT; createChooser
        // titled with about_share lets the user pick the target app each time.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.app_url));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.about_share)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        setupButtons();
    }

}
