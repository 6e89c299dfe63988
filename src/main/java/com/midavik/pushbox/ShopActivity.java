/*
 * Runs the shop screen: it shows fixed prices, hides the collections offer once the "unlocked"
 * preference is set, shows the solution count from the "solution" preference, and starts purchases
 * of "box_collection" or "box_solution" through launchPurchase. That state is refreshed on resume
 * and after each billing update. It also carries a SavedLevel taken from launch extras or restored
 * state and writes it back when the activity saves its state.
 */
package com.midavik.pushbox;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.pushbox.data.SavedLevel;

public class ShopActivity extends BillingActivity {

    private TextView solutionCountView;
    private LinearLayout collectionsLayout;
    /**
     * Null when the shop was opened without extras; otherwise it holds the passed level state so
     * it survives recreation.
     */
    SavedLevel savedGame = null;

    private void setupButtons() {
        TextView l = (TextView) findViewById(R.id.price_collections);
        TextView m = (TextView) findViewById(R.id.price_solution);
        l.setText("$1.99");
        m.setText("$0.99");

        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new ShopBackListener(this));
        Button index = (Button) findViewById(R.id.collections);
        index.setOnClickListener(new ShopCloseListener(this));
        Button next = (Button) findViewById(R.id.solution);
        // The solution button label is formatted with the number 5.
        next.setText(getString(R.string.shop_solution, 5));
        next.setOnClickListener(new ShopPurchaseListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        back.setTypeface(font);
        index.setTypeface(font);
        next.setTypeface(font);
        l.setTypeface(font);
        m.setTypeface(font);
        // solutionCountView must be assigned before setupButtons runs, as onCreate does.
        solutionCountView.setTypeface(font);
        back.setPaintFlags(back.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        index.setPaintFlags(index.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        next.setPaintFlags(next.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        l.setPaintFlags(l.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        m.setPaintFlags(m.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        solutionCountView.setPaintFlags(solutionCountView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void purchaseCollections() {
        launchPurchase("box_collection");
    }

    final void purchaseSolution() {
        launchPurchase("box_solution");
    }

    /**
     * A missing "unlocked" key leaves the collections offer visible, and a missing "solution" key
     * counts as 2. The count chooses the plural form and fills its placeholder, so 1 gives the
     * singular string with 1; Html.fromHtml renders any markup in it.
     */
    private void updateShopState() {

        if (preferences.getBoolean("unlocked", false)) {
            collectionsLayout.setVisibility(View.GONE);
        } else {
            collectionsLayout.setVisibility(View.VISIBLE);
        }

        int s = preferences.getInt("solution", 2);
        String t = getResources().getQuantityString(R.plurals.shop_solution_count, s, s);
        solutionCountView.setText(Html.fromHtml(t));

    }

    @Override
    public void onBillingUpdated() {
        super.onBillingUpdated();
        // Redrawn after each billing change so a finished purchase shows at once.
        updateShopState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop);
        collectionsLayout = (LinearLayout) findViewById(R.id.collections_layout);
        solutionCountView = (TextView) findViewById(R.id.solution_num);
        setupButtons();
        // Restored state takes priority over launch extras; -1 under "saved_level" means no game
        // was saved, which happens when savedGame was null at save time.
        if (savedInstanceState != null) {
            int levelIndex = savedInstanceState.getInt("saved_level", -1);
            if (levelIndex != -1) {
                savedGame = new SavedLevel();
                savedGame.setLevelId(levelIndex);
                savedGame.setCollectionId(savedInstanceState.getInt("saved_collection"));
                savedGame.setPushes(savedInstanceState.getInt("saved_push"));
                savedGame.setSolutionStep(savedInstanceState.getInt("saved_solutionStep"));
                savedGame.setBoard(savedInstanceState.getString("saved_board"));
                savedGame.setHistory(savedInstanceState.getCharArray("saved_history"));
            }
        } else {
            // Any extras bundle builds a SavedLevel; keys that are absent read as 0 or null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                savedGame = new SavedLevel();
                savedGame.setLevelId(extras.getInt("level"));
                savedGame.setCollectionId(extras.getInt("collection"));
                savedGame.setPushes(extras.getInt("push"));
                savedGame.setSolutionStep(extras.getInt("solutionStep"));
                savedGame.setBoard(extras.getString("board"));
                savedGame.setHistory(extras.getCharArray("history"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, since preferences may change while another screen is in
        // front.
        updateShopState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the "saved_" keys that onCreate reads back; nothing is written when savedGame is
        // null, so onCreate finds -1 and leaves it null.
        if (savedGame != null) {
            outState.putInt("saved_level", savedGame.getLevelId());
            outState.putInt("saved_collection", savedGame.getCollectionId());
            outState.putInt("saved_push", savedGame.getPushes());
            outState.putInt("saved_solutionStep", savedGame.getSolutionStep());
            outState.putString("saved_board", savedGame.getBoard());
            outState.putCharArray("saved_history", savedGame.getHistory());
        }
    }
}
