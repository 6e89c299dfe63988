package com.midavik.pushbox;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ShareActivity extends BillingActivity {

    private void setupButtons() {
        Button index = (Button) findViewById(R.id.share);
        index.setOnClickListener(new ShareDoneListener(this));
        Button newGame = (Button) findViewById(R.id.later);
        newGame.setOnClickListener(new ShareCloseListener(this));
        Button continueGame = (Button) findViewById(R.id.cancel);
        continueGame.setOnClickListener(new ShareLaterListener(this));
        TextView s = (TextView) findViewById(R.id.message);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        index.setTypeface(font);
        newGame.setTypeface(font);
        continueGame.setTypeface(font);
        s.setTypeface(font);
        index.setPaintFlags(index.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        newGame.setPaintFlags(newGame.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        continueGame.setPaintFlags(continueGame.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        s.setPaintFlags(s.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void shareApp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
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
