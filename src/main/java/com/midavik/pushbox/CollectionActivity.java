/*
 * Shows the level grid for one collection, chosen by the collectionId extra, along with its
 * completion percentage from the game database. onCreate reads the id, inflates the layout, opens
 * the database and styles the back button and percent text. onResume then recomputes the
 * percentage and repopulates the grid, so both reflect progress saved on other screens. The
 * database is closed in onDestroy.
 */
package com.midavik.pushbox;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.view.CollectionLayout;

public class CollectionActivity extends BillingActivity {

  
  private CollectionLayout collectionLayout;
  private GameDatabase progress;
  private TextView percentText;
  /**
   * Package-visible flag set on every resume; this class never clears it.
   */
  boolean resumed;
  /**
   * -1 marks a missing id, and onCreate stops before any setup when it sees it.
   */
  int collectionId = -1;


  private void setupBackButton() {

    Button backButton = (Button) findViewById(R.id.back);
    backButton.setOnClickListener(new CollectionCoverClickListener(this));
    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    backButton.setTypeface(font);
    backButton.setPaintFlags(backButton.getPaintFlags()
        | Paint.SUBPIXEL_TEXT_FLAG);

  }


  private void updatePercentText() {

    percentText.setText(getString(R.string.collection_percent,
        getCompletionPercent()));

  }


  /**
   * Multiplies before dividing so integer division keeps the percentage. For 7 of 30 levels done,
   * 700 / 30 gives 23, whereas 7 / 30 * 100 would give 0. The level count is the length of the
   * string array that LevelResources maps this collection to.
   */
  private int getCompletionPercent() {

    int arrayId = LevelResources.levelArrays[collectionId];
    int levels = getResources().getStringArray(arrayId).length;
    return 100 * progress.countDoneLevels(collectionId) / levels;

  }


  /**
   * Called on every resume with freshly read done-level ids and push counts, so the grid always
   * matches the stored progress.
   */
  private void setupCollectionLayout() {

    // 6 rows of 5 levels
    collectionLayout.populate(
        6,
        5,
        collectionId,
        progress.getDoneLevelIds(collectionId),
        progress.getDonePushes(collectionId));

    collectionLayout.setOnItemClickListener(
        new CollectionLevelListener(this));

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      collectionId = extras.getInt("collectionId", -1);
    }
    // Without a usable id, no layout, database or views are set up.
    if (collectionId == -1) {
      return;
    }

    setContentView(R.layout.collection_all);

    progress = new GameDatabase(this);

    percentText = (TextView) findViewById(R.id.percent);
    collectionLayout = (CollectionLayout) findViewById(R.id.collection);

    setupBackButton();

    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
    percentText.setTypeface(font);
    percentText.setPaintFlags(percentText.getPaintFlags()
        | Paint.SUBPIXEL_TEXT_FLAG);

  }


  @Override
  protected void onDestroy() {

    super.onDestroy();
    // progress stays null when onCreate returned early, hence the check.
    if (progress != null) {
      progress.close();
    }

  }


  @Override
  protected void onResume() {

    super.onResume();
    resumed = true;

    updatePercentText();
    setupCollectionLayout();

  }


}
