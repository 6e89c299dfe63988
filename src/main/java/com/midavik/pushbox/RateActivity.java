/*
 * Shows a rating prompt: three buttons wired to listener classes and a message, all in the asset
 * font with subpixel text, and openMarket opens this app's market details page.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class RateActivity extends BillingActivity {

    private void setupButtons() {
        // The rate, later and cancel buttons each get their own listener; the message only gets
        // the font.
        Button rate = (Button) findViewById(R.id.rate);
        rate.setOnClickListener(new RateYesListener(this));
        Button later = (Button) findViewById(R.id.later);
        later.setOnClickListener(new RateCloseListener(this));
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new RateLaterListener(this));
        TextView message = (TextView) findViewById(R.id.message);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        rate.setTypeface(font);
        later.setTypeface(font);
        cancel.setTypeface(font);
        message.setTypeface(font);
        rate.setPaintFlags(rate.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        later.setPaintFlags(later.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        cancel.setPaintFlags(cancel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        message.setPaintFlags(message.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void openMarket() {
        // The URI uses getPackageName, so it follows the package the app is built as; any
        // exception from startActivity, such as no app handling the market scheme, is caught and
        // the tap does nothing.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);
        setupButtons();
    }

}
