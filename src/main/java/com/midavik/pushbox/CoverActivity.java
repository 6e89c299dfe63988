/*
 * Main cover screen: a ViewPager of collection covers, a page indicator, a solved-levels counter
 * and a purchase dialog. onCreate opens the game database and styles the counter. It then builds
 * the pager before the page indicator, because the indicator setup reads the pager's adapter and
 * moves the pager to the starting page. Each resume after the first refreshes the adapter, updates
 * the counter and may launch a rate or share screen once enough plays are stored in the inherited
 * preferences. The adapter is also refreshed when billing updates arrive, and the database is
 * closed in onDestroy.
 */
package com.midavik.pushbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.midavik.pushbox.adapter.LevelPagerAdapter;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.view.PageIndicatorLayout;

public class CoverActivity extends BillingActivity {


  private TextView totalText;
  private ViewPager viewPager;
  private LevelPagerAdapter pagerAdapter;
  private GameDatabase progress;
  PageIndicatorLayout pageIndicator;
  boolean resumed;
  /**
   * Marks the resume that directly follows onCreate, when the adapter has just been built and
   * needs no refresh.
   */
  private boolean firstResume = true;


  /**
   * Does nothing below 40 recorded plays, and the rate screen takes priority over the share
   * screen. The count is reset only when a screen is actually launched, so with both flags false
   * it stays at 40 or more and the check repeats on every resume without effect.
   */
  private void showRateOrSharePrompt() {

    int count = preferences.getInt("playCount", 0);
    if (count < 40) {
      return;
    }

    boolean rate = preferences.getBoolean("showRate", true);
    boolean share = preferences.getBoolean("showShare", true);

    if (rate) {
      resetPlayCount();
      startActivity(new Intent(this, RateActivity.class));
    } else if (share) {
      resetPlayCount();
      startActivity(new Intent(this, ShareActivity.class));
    }

  }


  /**
   * commit writes synchronously, so the zero is stored before the next activity starts.
   */
  private void resetPlayCount() {

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("playCount", 0);
    editor.commit();

  }


  private void setupBackButton() {

    Button backButton = (Button) findViewById(R.id.back);
    backButton.setOnClickListener(new CoverIndexClickListener(this));
    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    backButton.setTypeface(font);
    backButton.setPaintFlags(backButton.getPaintFlags()
        | Paint.SUBPIXEL_TEXT_FLAG);

  }


  private void updateCounterText() {

    int done = progress.countAllDone();
    totalText.setText(String.format(getString(R.string.cover_counter), done));

  }


  private void setupPager() {

    viewPager = (ViewPager) findViewById(R.id.view_pager);

    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    int coverSize = getResources().getDimensionPixelSize(R.dimen.cover_size);
    int coverMargin = getResources().getDimensionPixelSize(R.dimen.cover_margin);

    // Example: a 720 px wide screen with 400 px covers and a 20 px margin gives (320 / 2) + 20 =
    // 180, so neighbouring pages overlap by 180 px.
    int pageMargin = ((screenWidth - coverSize) / 2) + coverMargin;

    // Negative margin lets the neighbouring covers show at the sides
    viewPager.setPageMargin(-pageMargin);
    // Keeps three pages on each side of the current one alive, so the side covers stay drawn while
    // the user swipes.
    viewPager.setOffscreenPageLimit(3);

    pagerAdapter = new LevelPagerAdapter(
        this, progress, new CoverCollectionListener(this), preferences);

    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(new CoverPageListener(this));

  }


  /**
   * Starts on the page named by the collectionId extra, or 0 when there are no extras, and sets
   * the indicator and the pager to that same page. It needs pagerAdapter and viewPager, so it must
   * run after setupPager.
   */
  private void setupPageIndicator() {

    pageIndicator.setNumPages(pagerAdapter.getCount());

    int page = 0;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      page = extras.getInt("collectionId", 0);
    }
    pageIndicator.setPage(page);
    viewPager.setCurrentItem(page);

  }


  /**
   * Rebuilds the cover pages whenever the billing state is updated.
   */
  @Override
  public void onBillingUpdated() {

    super.onBillingUpdated();
    viewPager.getAdapter().notifyDataSetChanged();

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.cover_all);

    progress = new GameDatabase(this);

    totalText = (TextView) findViewById(R.id.total);
    pageIndicator = (PageIndicatorLayout) findViewById(R.id.page_indicator);

    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    totalText.setTypeface(font);
    totalText.setPaintFlags(totalText.getPaintFlags()
        | Paint.SUBPIXEL_TEXT_FLAG);

    setupBackButton();
    setupPager();
    setupPageIndicator();

  }


  @Override
  protected Dialog onCreateDialog(int id) {

    Dialog dlg;

    switch (id) {

      // Only id 1 is built here: the price text is substituted into the collection message, and
      // both buttons get listeners holding this activity. Other ids fall back to the superclass.
      case 1:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_collection_message, "$1.99"))
          .setCancelable(true)
          .setPositiveButton(R.string.dialog_collection_ok, new CoverBuyDialogListener(this))
          .setNegativeButton(R.string.dialog_collection_cancel, new CoverCancelDialogListener(this));
        dlg = builder.create();
        break;

      default:
        dlg = super.onCreateDialog(id);
        break;

    }

    return dlg;

  }


  @Override
  protected void onDestroy() {

    super.onDestroy();
    if (progress != null) {
      progress.close();
    }

  }


  @Override
  protected void onResume() {

    super.onResume();
    resumed = true;

    if (!firstResume) {
      viewPager.getAdapter().notifyDataSetChanged();
    }
    firstResume = false;

    updateCounterText();

    // Runs last, after the counter is updated, because it may start another activity.
    showRateOrSharePrompt();

  }


}
