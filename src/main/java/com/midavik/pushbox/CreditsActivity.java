/*
 * Shows the credits screen, made up of a version line, a created-by line and a level credits
 * section laid out as eight pairs of text views. onCreate inflates the layout first, since every
 * later step finds its views by id in it. It then wires the back button, fills in the version text
 * and applies the shared asset font and subpixel rendering to each credits text view. Apart from
 * the back button, the screen has no interaction and keeps no state.
 */
package com.midavik.pushbox;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class CreditsActivity extends BillingActivity {


  /**
   * The listener receives this activity, and the button gets the same font and paint flag
   * treatment as the other screens' back buttons.
   */
  private void setupBackButton() {

    Button backButton = (Button) findViewById(R.id.back);
    backButton.setOnClickListener(new CreditsAboutClickListener(this));
    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    backButton.setTypeface(font);
    backButton.setPaintFlags(backButton.getPaintFlags()
        | Paint.SUBPIXEL_TEXT_FLAG);

  }


  /**
   * Substitutes the app_version string into the credits_version template. Only the text is set
   * here; the view's typeface is applied later by setupCreditsTypography.
   */
  private void showVersion() {

    String title = getString(R.string.credits_version, getString(R.string.app_version));
    TextView versionView = (TextView) findViewById(R.id.credits_version);
    versionView.setText(title);

  }


  /**
   * Each row of the levels section is an a and b view pair. Nineteen views get styled: the
   * version, created-by and title views plus sixteen level views. A row added to the layout has to
   * be looked up and styled here too, or it will render in the default font.
   */
  private void setupCreditsTypography() {

    TextView version = (TextView) findViewById(R.id.credits_version);
    TextView createdBy = (TextView) findViewById(R.id.credits_createdby);

    TextView levels = (TextView) findViewById(R.id.credits_levels_title);

    TextView levels_1a = (TextView) findViewById(R.id.credits_levels_1a);
    TextView levels_1b = (TextView) findViewById(R.id.credits_levels_1b);

    TextView levels_2a = (TextView) findViewById(R.id.credits_levels_2a);
    TextView levels_2b = (TextView) findViewById(R.id.credits_levels_2b);

    TextView levels_3a = (TextView) findViewById(R.id.credits_levels_3a);
    TextView levels_3b = (TextView) findViewById(R.id.credits_levels_3b);

    TextView levels_4a = (TextView) findViewById(R.id.credits_levels_4a);
    TextView levels_4b = (TextView) findViewById(R.id.credits_levels_4b);

    TextView levels_5a = (TextView) findViewById(R.id.credits_levels_5a);
    TextView levels_5b = (TextView) findViewById(R.id.credits_levels_5b);

    TextView levels_6a = (TextView) findViewById(R.id.credits_levels_6a);
    TextView levels_6b = (TextView) findViewById(R.id.credits_levels_6b);

    TextView levels_7a = (TextView) findViewById(R.id.credits_levels_7a);
    TextView levels_7b = (TextView) findViewById(R.id.credits_levels_7b);

    TextView levels_8a = (TextView) findViewById(R.id.credits_levels_8a);
    TextView levels_8b = (TextView) findViewById(R.id.credits_levels_8b);

    // One font instance, loaded once per call, is shared by all nineteen views.
    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");

    version.setTypeface(font);
    createdBy.setTypeface(font);
    levels.setTypeface(font);
    levels_1a.setTypeface(font);
    levels_1b.setTypeface(font);
    levels_2a.setTypeface(font);
    levels_2b.setTypeface(font);
    levels_3a.setTypeface(font);
    levels_3b.setTypeface(font);
    levels_4a.setTypeface(font);
    levels_4b.setTypeface(font);
    levels_5a.setTypeface(font);
    levels_5b.setTypeface(font);
    levels_6a.setTypeface(font);
    levels_6b.setTypeface(font);
    levels_7a.setTypeface(font);
    levels_7b.setTypeface(font);
    levels_8a.setTypeface(font);
    levels_8b.setTypeface(font);

    // OR-ing keeps each view's existing paint flags and only adds subpixel text positioning.
    int t = Paint.SUBPIXEL_TEXT_FLAG;

    version.setPaintFlags(version.getPaintFlags() | t);
    createdBy.setPaintFlags(createdBy.getPaintFlags() | t);
    levels.setPaintFlags(levels.getPaintFlags() | t);
    levels_1a.setPaintFlags(levels_1a.getPaintFlags() | t);
    levels_1b.setPaintFlags(levels_1b.getPaintFlags() | t);
    levels_2a.setPaintFlags(levels_2a.getPaintFlags() | t);
    levels_2b.setPaintFlags(levels_2b.getPaintFlags() | t);
    levels_3a.setPaintFlags(levels_3a.getPaintFlags() | t);
    levels_3b.setPaintFlags(levels_3b.getPaintFlags() | t);
    levels_4a.setPaintFlags(levels_4a.getPaintFlags() | t);
    levels_4b.setPaintFlags(levels_4b.getPaintFlags() | t);
    levels_5a.setPaintFlags(levels_5a.getPaintFlags() | t);
    levels_5b.setPaintFlags(levels_5b.getPaintFlags() | t);
    levels_6a.setPaintFlags(levels_6a.getPaintFlags() | t);
    levels_6b.setPaintFlags(levels_6b.getPaintFlags() | t);
    levels_7a.setPaintFlags(levels_7a.getPaintFlags() | t);
    levels_7b.setPaintFlags(levels_7b.getPaintFlags() | t);
    levels_8a.setPaintFlags(levels_8a.getPaintFlags() | t);
    levels_8b.setPaintFlags(levels_8b.getPaintFlags() | t);

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.credits);

    // These three calls only need the inflated layout, not each other; showVersion sets text while
    // setupCreditsTypography sets style, so they touch different properties of the version view.
    setupBackButton();
    showVersion();
    setupCreditsTypography();

  }


}
