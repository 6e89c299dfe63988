/*
 * Shows the about screen and wires its six buttons to click listeners, each built with this
 * activity so it can call the package-level actions defined here. Those actions are opening a
 * store search by publisher, sharing the app link, opening the app's store page and composing a
 * feedback email. onCreate inflates the layout before setupButtons runs, because the buttons are
 * looked up by id in that layout. Every button gets the same asset font and subpixel text
 * rendering.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

public class AboutActivity extends BillingActivity {


  /**
   * Which action a button triggers is decided inside its listener class; this method only does the
   * wiring and styling.
   */
  private void setupButtons() {

    Button back = (Button) findViewById(R.id.back);
    back.setOnClickListener(new OpenOptionsListener(this));

    Button other = (Button) findViewById(R.id.other);
    other.setOnClickListener(new AboutBackListener(this));

    Button share = (Button) findViewById(R.id.share);
    share.setOnClickListener(new AboutPlayListener(this));

    Button rate = (Button) findViewById(R.id.rate);
    rate.setOnClickListener(new AboutMoreListener(this));

    Button feedback = (Button) findViewById(R.id.feedback);
    feedback.setOnClickListener(new AboutRateListener(this));

    Button credits = (Button) findViewById(R.id.credits);
    credits.setOnClickListener(new AboutCreditsListener(this));

    // The font is loaded from assets on each call and shared by all six buttons.
    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    back.setTypeface(font);
    other.setTypeface(font);
    share.setTypeface(font);
    rate.setTypeface(font);
    feedback.setTypeface(font);
    credits.setTypeface(font);

    // OR-ing keeps each button's existing paint flags and only adds subpixel text positioning.
    int t = Paint.SUBPIXEL_TEXT_FLAG;
    back.setPaintFlags(back.getPaintFlags() | t);
    other.setPaintFlags(other.getPaintFlags() | t);
    share.setPaintFlags(share.getPaintFlags() | t);
    rate.setPaintFlags(rate.getPaintFlags() | t);
    feedback.setPaintFlags(feedback.getPaintFlags() | t);
    credits.setPaintFlags(credits.getPaintFlags() | t);

  }


  /**
   * Package-private and final so listeners in this package can call it. If no installed app
   * handles the market URI, startActivity throws, the exception is swallowed and the tap does
   * nothing.
   */
  final void openDeveloperPage() {

    Uri uri = Uri.parse("market://search?q=pub:Example Developer");
    Intent i = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(i);
    } catch (Exception e) {}

  }


  /**
   * The app URL string goes out as plain text through a chooser titled with about_share. Unlike
   * the store actions, this call has no try around it.
   */
  final void shareApp() {

    Intent i = new Intent(Intent.ACTION_SEND);
    i.setType("text/plain");
    i.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_url));
    Intent chooser = Intent.createChooser(i,
        getString(R.string.about_share));
    startActivity(chooser);

  }


  /**
   * Builds the store details URI from the running package name, for example
   * details?id=com.midavik.pushbox. Failure is handled the same way as in openDeveloperPage.
   */
  final void rateApp() {

    Uri uri = Uri.parse("market://details?id=" + getPackageName());
    Intent i = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(i);
    } catch (Exception e) {}

  }


  /**
   * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses,
   * addressed to the app_email string.
   */
  final void sendFeedback() {

    Intent i = new Intent(Intent.ACTION_SENDTO);
    i.setData(Uri.parse("mailto:" + getString(R.string.app_email)));
    Intent chooser = Intent.createChooser(i,
        getString(R.string.about_feedback));
    startActivity(chooser);

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.about);

    setupButtons();

  }

  
}
