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
        Button b = (Button) findViewById(R.id.rate);
        b.setOnClickListener(new RateYesListener(this));
        Button c = (Button) findViewById(R.id.later);
        c.setOnClickListener(new RateCloseListener(this));
        Button d = (Button) findViewById(R.id.cancel);
        d.setOnClickListener(new RateLaterListener(this));
        TextView s = (TextView) findViewById(R.id.message);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        b.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font);
        s.setTypeface(font);
        b.setPaintFlags(b.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        c.setPaintFlags(c.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        d.setPaintFlags(d.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        s.setPaintFlags(s.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void openMarket() {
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
