/*
 * Runs one level of a box-pushing puzzle. It loads a level string and move history into a
 * GameEngine, draws it in a BoardLayout, and gets every move back through onMove, which counts
 * pushes, plays sound and vibration, and updates undo. A finishing move schedules a short Timer
 * task. endLevel then slides in the completion panel, which rates stars, stores the record in
 * GameDatabase and sends score and achievement gains to the games service. The game menu,
 * completion and solution question panels share one show and hide pattern, and their three shown
 * flags decide what the back, menu and direction keys do. Level, collection, push count, solution
 * step, board and history travel in bundles, both across recreation and to and from
 * SolutionActivity.
 */
package com.midavik.pushbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;
import com.midavik.pushbox.game.GameEngine;
import com.midavik.pushbox.game.MoveListener;
import com.midavik.pushbox.view.BoardLayout;

import java.util.Timer;

/**
 * Class for game interface activity.
 */
public class GameActivity extends BillingActivity implements MoveListener {
    /**
     * Current level index.
     */
    private int levelIndex;
    /**
     * Current collection index.
     */
    private int collectionIndex;
    /**
     * Position solution step.
     */
    private int solutionStep;
    /**
     * Current push count.
     */
    private int pushCount;
    /**
     * Stored best record for the loaded level.
     */
    private int recordPushes;
    /**
     * Progress database for game.
     */
    private GameDatabase progressStore;
    /**
     * Board representation.
     */
    private GameEngine board;
    /**
     * Timer instance.
     */
    private Timer timer;
    /**
     * Vibration helper instance.
     */
    private VibrationHelper vibrationHelper;
    /**
     * View with main menu.
     */
    RelativeLayout menuLayout;
    /**
     * Flag for game menu currently shown.
     */
    private boolean menuShown = false;
    /**
     * Layout for levels complete dialog.
     */
    LinearLayout completeLayout;
    /**
     * Flag for level complete panel currently shown.
     */
    private boolean completeShown = false;
    /**
     * Flag for solution question panel currently shown.
     */
    private boolean solutionQuestionShown = false;
    /**
     * Board layout instance.
     */
    private BoardLayout boardLayout;
    /**
     * Undo button.
     */
    private Button undoButton;
    /**
     * Menu button.
     */
    private Button menuButton;
    /**
     * Continue button.
     */
    private Button menuContinueButton;
    /**
     * Reset button.
     */
    private Button menuRestartButton;
    /**
     * Skip button.
     */
    private Button menuSkipButton;
    /**
     * Level selector button.
     */
    private Button menuLevelButton;
    /**
     * Replay button.
     */
    private Button completeReplayButton;
    /**
     * Level selection on end dialog button.
     */
    private Button completeLevelButton;
    /**
     * Next button.
     */
    private Button completeNextButton;
    /**
     * Solution button.
     */
    private Button solutionButton;
    /**
     * Solution ok button.
     */
    private Button solutionOkButton;
    /**
     * Solution cancel button.
     */
    private Button solutionCancelButton;
    /**
     * Solution buy button.
     */
    private Button solutionBuyButton;
    /**
     * Flag for ending the level on resume after a pending level end was interrupted.
     */
    private boolean endLevelOnResume = false;
    /**
     * Tip textview.
     */
    private TextView tipView;
    /**
     * Game solution layout.
     */
    LinearLayout solutionQuestionLayout;
    /**
     * Pushes view in end level dialog.
     */
    private TextView completePushesView;
    /**
     * Congratulations view in end level dialog.
     */
    private TextView completeCongratsView;
    /**
     * Level number view in game menu.
     */
    private TextView menuLevelNumberView;
    /**
     * Level record view in game menu.
     */
    private TextView menuRecordView;
    /**
     * Solution count in game solution question layout.
     */
    private TextView solutionNumView;
    /**
     * First star view in end level dialog.
     */
    private ImageView star1View;
    /**
     * Second star view in end level dialog.
     */
    private ImageView star2View;
    /**
     * Third star view in end level dialog.
     */
    private ImageView star3View;
    /**
     * Star count in the completion screen
     */
    private int starCount;
    /**
     * Flag indicating if the tip should be shown or not
     */
    private boolean tipShown = false;
    //layout for sign-in button
    private LinearLayout googleSignInLayout;
    //flag indicating whether solution hint is already available to player
    boolean solutionAvailable = false;


    /**
     * Checks for unlocked achievements and sends them to Google Play.
     * @param gamesManager Games manager instance
     */
    private void reportAchievements(GamesManager gamesManager) {
        //complete achievement
        int levelCount =
                getResources().getStringArray(LevelResources.levelArrays[collectionIndex]).length;
        // Checks collection completion first: the achievement is unlocked only when the number of
        // done level ids equals the collection's level count, so 29 done out of 30 returns here
        // and sends nothing.
        int[] doneIds = progressStore.getDoneLevelIds(collectionIndex);
        if (doneIds.length != levelCount) {
            return;
        }
        gamesManager.unlockAchievement(LevelResources.getCompleteAchievementId(this,
                collectionIndex));
        //stars achievement
        int[] donePushes = progressStore.getDonePushes(collectionIndex);
        // Each level index i is searched for in doneIds. donePushes is read at the same position
        // j, so the two arrays from the store are treated as parallel, entry for entry.
        for(int i = 0; i < levelCount; i++) {
            for (int j = 0; j < doneIds.length; j++) {
                if (i == doneIds[j]) {
                    int rating = LevelRecord.rateSolution(this, donePushes[j], i, collectionIndex);
                    // One level rated below three stars stops the whole scan and withholds the
                    // star achievement. The break only ends the inner search once level i has been
                    // found.
                    if (rating < 3) {
                        return;
                    }
                    break;
                }
            }
        }
        // Reached only when every level found in doneIds rated three stars.
        gamesManager.unlockAchievement(LevelResources.getStarAchievementId(this, collectionIndex));
    }

    /**
     * Loads given level into the engine and resets the interface.
     * @param level Level board
     * @param history Loaded move history
     */
    private void loadBoard(String level, char[] history) {
        // The stored record must be read before updateLevelLabels shows it. updateStars,
        // saveRecord and reportScore also compare against it later, and this class treats -1 as no
        // record.
        recordPushes = progressStore.getPush(collectionIndex, levelIndex);
        updateLevelLabels();
        // The engine gets this activity as its MoveListener, so each move, undo and finish comes
        // back through onMove.
        board = new GameEngine(level, history, this);
    	// Undo starts enabled only if the given history has a step to undo. A fresh level with an
    	// empty history starts with it disabled.
    	undoButton.setEnabled(board.canStep(false));
    	boardLayout.setGame(board);
    	boardLayout.refresh(true);
    	// The tip depends on collectionIndex and levelIndex, so both must be set before loadBoard
    	// runs.
    	updateTip();
        //increment play count
        int playCount = preferences.getInt("playCount", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("playCount", playCount + 1);
        editor.commit();
    }

    /**
     * Advances to next level in collection. If the level is the last one, navigates back to level
     * list screen.
     * @param fromMenu Flag indicating the call comes from game menu
     */
    final void advanceLevel(boolean fromMenu) {
        // levelIndex is raised before the check, so leaving the last level runs past the count.
        // With 30 levels, leaving index 29 makes it 30 and the activity finishes.
        levelIndex++;
        int nLevels = getResources().getStringArray(LevelResources.levelArrays[collectionIndex])
                .length;
        if (nLevels == levelIndex) {
            finish();
        }
        else {
            // startLevel resets pushCount and loads the resource layout with an empty history. The
            // solution step is then reset, and availability is read for the new level.
            startLevel();
            solutionStep = 0;
            solutionAvailable = progressStore.isSolved(collectionIndex, levelIndex);
            // Closes, with animation, whichever panel asked for the advance.
            if (fromMenu) {
                toggleMenu(false, true);
            } else {
                toggleCompletePanel(false, true);
            }
        }
    }

    /**
     * Opens or closes solution question layout.
     * @param show If the layout should be shown
     * @param animated If the motion should be animated
     */
    final void toggleSolutionQuestion(boolean show, boolean animated) {
        // Panel buttons are made unclickable before any slide starts. They are re-enabled at once
        // only on the unanimated show path.
        setButtonsClickable(false);
        if (show) {
            // The screen may sleep while the panel is open. The keep-screen-on flag is added back
            // when the panel closes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            solutionQuestionLayout.setVisibility(View.VISIBLE);
            if (animated) {
                Animation slideUp = AnimationUtils.loadAnimation(this,
                        R.anim.slide_up);
                // Only the animated show attaches an end listener. The unanimated path has already
                // re-enabled the buttons above.
                slideUp.setAnimationListener(new BoardRefreshAnimationListener(this));
                solutionQuestionLayout.startAnimation(slideUp);
            }
            else {
                setButtonsClickable(true);
            }
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Animation slideDown = AnimationUtils.loadAnimation(this,
                    R.anim.slide_down);
            slideDown.setAnimationListener(
                    new HideViewAnimationListener(this));
            // The layout stays VISIBLE here; hiding it is left to the listener attached to the
            // slide-down.
            solutionQuestionLayout.startAnimation(slideDown);
        }
        // Board input and the menu, undo and solution buttons are hidden while the panel is open
        // and restored on close; the tip follows the same rule.
        setBoardEnabled(!show);
        updateTipVisibility(!show);
        // The flag is set last. onBackPressed, onKeyDown and onKeyUp read it to route keys.
        solutionQuestionShown = show;
    }

    /**
     * Ends current level and makes needed signaling and calculations.
     * @param toggleLayout If the completion layout should be animated while opening
     */
    final void endLevel(boolean toggleLayout) {
        // Order matters. Clearing the timer lets onKeyUp accept input again. toggleCompletePanel
        // runs updateStars, which sets starCount. saveRecord then calls reportScore, which reads
        // that starCount and the old recordPushes.
        cancelTimer();
        toggleCompletePanel(true, toggleLayout);
        saveRecord();
    }
    
    /**
     * Opens or closes game menu panel.
     * @param show If the panel should be shown
     * @param animated Flag for animating the panel appearence
     */
	final void toggleMenu(boolean show, boolean animated) {
	    // Same pattern as the solution question: buttons locked first, the screen allowed to sleep
	    // while open, and the board hidden.
	    setButtonsClickable(false);
	    if (show) {
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        menuLayout.setVisibility(View.VISIBLE);
            if (animated) {
                Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                // The animated show attaches an end listener; the unanimated show re-enables the
                // panel buttons right away.
                slideUp.setAnimationListener(new BoardRefreshEndListener(this));
                menuLayout.startAnimation(slideUp);
            }
            else {
                setButtonsClickable(true);
            }
	    }
	    else {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            // Closing keeps the layout visible and leaves hiding it to the listener on the
            // slide-down animation.
            slideDown.setAnimationListener(new HideOtherViewAnimationListener(this));
            menuLayout.startAnimation(slideDown);
	    }
	    setBoardEnabled(!show);
	    updateTipVisibility(!show);
	    // menuShown is also toggled by the menu key in onKeyDown.
	    menuShown = show;
	}

    /**
     * Creates click listeners for interface buttons.
     */
	private void setupButtons() {
        // Each button gets a listener instance holding this activity; what a click does lives in
        // those listener classes.
        findViewById(R.id.sign_in_button).setOnClickListener(new GameFlagClickListener(this));
		// undoButton, menuButton, solutionButton and solutionOkButton were already found in
		// onCreate. The other panel buttons are looked up and stored here, so setButtonsClickable
		// can run only after setupButtons.
		undoButton.setOnClickListener(new GameButtonClickListener(this));

        menuButton.setOnClickListener(new GameRestartListener(this));

        menuContinueButton = (Button) findViewById(R.id.menu_continue);
        menuContinueButton.setOnClickListener(new GameOptionListener(this));

        menuRestartButton = (Button) findViewById(R.id.menu_restart);
        menuRestartButton.setOnClickListener(new GameResetListener(this));

        menuSkipButton = (Button) findViewById(R.id.menu_skip);
        menuSkipButton.setOnClickListener(new GameRetryListener(this));

        menuLevelButton = (Button) findViewById(R.id.menu_level);
        menuLevelButton.setOnClickListener(new GameQuitListener(this));

        completeLevelButton = (Button) findViewById(R.id.complete_level);
        completeLevelButton.setOnClickListener(new GameExitListener(this));

        completeReplayButton = (Button) findViewById(R.id.complete_replay);
        completeReplayButton.setOnClickListener(new GameSkipListener(this));

        completeNextButton = (Button) findViewById(R.id.complete_next);
        completeNextButton.setOnClickListener(new GameRestartClickListener(this));

        solutionButton.setOnClickListener(new GameToggleClickListener(this));
        
        solutionOkButton.setOnClickListener(new GameResetClickListener(this));
        
        solutionCancelButton = (Button) findViewById(R.id.solution_cancel);
        solutionCancelButton.setOnClickListener(new GameUndoClickListener(this));
        
        solutionBuyButton = (Button) findViewById(R.id.solution_buy);
        solutionBuyButton.setOnClickListener(new GameShopClickListener(this));

        TextView solutionMessage = (TextView) findViewById(R.id.solution_message);
        TextView googleMessage = (TextView) findViewById(R.id.google_message);

		// One typeface loaded from the app assets is applied to every label and button of the game
		// screen.
		Typeface font = Typeface.createFromAsset(getAssets() , "fonts/hootrg.ttf");
        tipView.setTypeface(font);
        completePushesView.setTypeface(font);
        completeCongratsView.setTypeface(font);
        menuLevelNumberView.setTypeface(font);
        menuRecordView.setTypeface(font);
		undoButton.setTypeface(font);
		menuButton.setTypeface(font);
		menuContinueButton.setTypeface(font);
        menuRestartButton.setTypeface(font);
        menuSkipButton.setTypeface(font);
        menuLevelButton.setTypeface(font);
        completeLevelButton.setTypeface(font);
        completeReplayButton.setTypeface(font);
        completeNextButton.setTypeface(font);
		solutionButton.setTypeface(font);
        solutionMessage.setTypeface(font);
		solutionOkButton.setTypeface(font);
		solutionCancelButton.setTypeface(font);
        solutionBuyButton.setTypeface(font);
        solutionNumView.setTypeface(font);
        googleMessage.setTypeface(font);

        
        // OR-ing keeps each view's existing paint flags and adds subpixel text positioning.
        tipView.setPaintFlags(tipView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        completePushesView.setPaintFlags(completePushesView.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        completeCongratsView.setPaintFlags(completeCongratsView.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        menuLevelNumberView.setPaintFlags(menuLevelNumberView.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        menuRecordView.setPaintFlags(menuRecordView.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
		undoButton.setPaintFlags(undoButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		menuButton.setPaintFlags(menuButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		menuContinueButton.setPaintFlags(menuContinueButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        menuRestartButton.setPaintFlags(menuRestartButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        menuSkipButton.setPaintFlags(menuSkipButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        menuLevelButton.setPaintFlags(menuLevelButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        completeLevelButton.setPaintFlags(completeLevelButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        completeReplayButton.setPaintFlags(completeReplayButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        completeNextButton.setPaintFlags(completeNextButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
		solutionButton.setPaintFlags(solutionButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		solutionMessage.setPaintFlags(solutionMessage.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		solutionOkButton.setPaintFlags(solutionOkButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
		solutionCancelButton.setPaintFlags(solutionCancelButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        solutionBuyButton.setPaintFlags(solutionBuyButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        solutionNumView.setPaintFlags(solutionNumView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        googleMessage.setPaintFlags(googleMessage.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
	}

    /**
     * Updates tip visibility.
     * @param show Flag indicating the tip should be shown
     */
    private void updateTipVisibility(boolean show) {
        // The tip appears only if the current level has one (tipShown) and the caller allows it.
        // Closing a panel with true therefore never reveals a tip the level lacks.
        if (tipShown && show) {
            tipView.setVisibility(View.VISIBLE);
        }
        else {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens or closes completion panel.
     * @param show If the panel should be shown
     * @param animated Flag for animating the panel appearence
     */
	final void toggleCompletePanel(boolean show, boolean animated) {
	    // Same locking pattern as the other panels, but this panel slides in from the side.
	    setButtonsClickable(false);
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Stars are rated before the panel shows, so the star images, texts and starCount are
            // current. reportScore, reached from endLevel, relies on this.
            updateStars();
            completeLayout.setVisibility(View.VISIBLE);
            if (animated) {
                Animation transition = AnimationUtils.loadAnimation(this,
                        R.anim.slide_left);
                transition.setAnimationListener(new GameAnimationEndListener(this));
                completeLayout.startAnimation(transition);
            }
            else {
                // The unanimated show, used on resume after an interrupted finish, makes the
                // buttons usable at once.
                setButtonsClickable(true);
            }
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Animation transition = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right);
            // Hiding is left to the listener at the end of the slide-right.
            transition.setAnimationListener(new HideViewOnAnimationEndListener(this));
            completeLayout.startAnimation(transition);
        }
        setBoardEnabled(!show);
        updateTipVisibility(!show);
        completeShown = show;
    }

    /**
     * Consumes a solution credit.
     */
    final void useSolution() {
        // A missing preference counts as 2 credits, the same default as updateSolutionCount. The
        // first use therefore stores 1.
        int countSolutions = preferences.getInt("solution", 2);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("solution", countSolutions - 1);
        preferencesEditor.commit();
        // The level is marked solved in the store, so advanceLevel and onCreate restore
        // solutionAvailable as true when it is loaded again.
        progressStore.saveSolution(collectionIndex, levelIndex, true);
        solutionAvailable = true;
    }

    /**
     * Changes the game buttons enabled state.
     * @param enabled If the board should be interactible
     */
    private void setBoardEnabled(boolean enabled) {
    	boardLayout.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the controls' layout space, so the board does not shift
        // when panels open.
        int visibility = (enabled)? View.VISIBLE : View.INVISIBLE;
        menuButton.setVisibility(visibility);
        undoButton.setVisibility(visibility);
        solutionButton.setVisibility(visibility);
    }

    /**
     * Starts solution activity.
     */
    final void openSolution() {
        // The bundle uses the same keys onCreate reads from extras. Request code 1 is matched in
        // onActivityResult to take back the solution step.
        Intent launchIntent = new Intent(this, SolutionActivity.class);
        launchIntent.putExtras(buildGameState());
        startActivityForResult(launchIntent, 1);
    }

    /**
     * Sets the game panel buttons click states.
     * @param enabled Flag indicating panel buttons should be enabled
     */
    final void setButtonsClickable(boolean enabled) {
        // Only panel buttons are covered here; the board controls are handled by setBoardEnabled.
        menuContinueButton.setClickable(enabled);
        menuRestartButton.setClickable(enabled);
        menuSkipButton.setClickable(enabled);
        menuLevelButton.setClickable(enabled);
        completeReplayButton.setClickable(enabled);
        completeLevelButton.setClickable(enabled);
        completeNextButton.setClickable(enabled);
        solutionOkButton.setClickable(enabled);
        solutionCancelButton.setClickable(enabled);
        solutionBuyButton.setClickable(enabled);
    }

    /**
	 * Saves game state into a bundle.
	 * @return Created bundle
	 */
	final Bundle buildGameState() {
		// Unprefixed keys match the intent extras read in onCreate. onSaveInstanceState uses
		// separate saved_ keys.
		Bundle bundle = new Bundle();
		bundle.putInt("level", levelIndex);
        bundle.putInt("collection", collectionIndex);
		bundle.putInt("push", pushCount);
		bundle.putInt("solutionStep", solutionStep);
		bundle.putString("board", board.getBoard().toString());
		bundle.putCharArray("history", board.getHistory().toArray());
		return bundle;
	}

    /**
     * Undoes the last step if there is one.
     */
    final void undoMove() {
        // The guard uses the same false argument as undo and the undo button state, so undo with
        // an empty history does nothing.
        if (board.canStep(false)) {
            board.undo(false);
        }
    }

    /**
	 * Resets the push count and restarts current level.
	 */
	final void startLevel() {
		// Starting from the resource string with an empty history discards the current board and
		// moves.
		pushCount = 0;
		loadBoard(
                getResources().getStringArray(LevelResources.levelArrays[collectionIndex])
                        [levelIndex], new char[]{});
	}

	/**
	 * Updates the tip displayed in tip label.
	 */
	private void updateTip() {
        // Only collection 0 has tips, one per level by index. With 5 tips, levels 0 to 4 show
        // tips[levelIndex] and level 5 onward shows none.
        String[] tips = getResources().getStringArray(R.array.tips);
        if (collectionIndex == 0 && levelIndex < tips.length) {
            tipShown = true;
            tipView.setText(tips[levelIndex]);
        } else {
            tipShown = false;
        }
        // true lets the tip appear when the level has one; panels pass false while they are open.
        updateTipVisibility(true);
	}

    /**
	 * Stops and clears the game timer.
	 */
	private void cancelTimer() {
        // Nulling the field makes timer != null mean a finish is pending, which onKeyUp and
        // onPause depend on.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
	 * Saves current level record.
	 */
	private void saveRecord() {
		// Saves when there is no record or this run is at least as good. With a record of 40, runs
		// of 38 or 40 are stored and 45 is not. recordPushes keeps its old value, which
		// reportScore needs.
		if (recordPushes == -1 || recordPushes >= pushCount) {
            LevelRecord record = new LevelRecord();
            record.setCollectionId(collectionIndex);
            record.setLevelId(levelIndex);
            record.setPush(pushCount);
            record.setHistory(board.getHistory().toString());
			record.setState(board.getBoard().toString());
            record.setDone(true);
            progressStore.saveLevel(record);
		}
        // Score reporting runs whether or not the record was saved; it applies its own star
        // comparison.
        reportScore();
	}

    /**
     * Reports score update to Google Play services.
     */
    private void reportScore() {
        // starCount was set by updateStars while the completion panel opened.
        int scoreDiff = LevelRecord.getScore(starCount);
        // First completion of the level: the full score for the stars earned is added and
        // achievements are checked.
        if (recordPushes == -1) {
            GamesManager gamesManager = new GamesManager(apiClient, this);
            gamesManager.addScore(scoreDiff);
            reportAchievements(gamesManager);
            return;
        }
        // The old record is rated with the same rule. Only a gain in stars is reported: going from
        // 1 to 3 stars adds getScore(3) minus getScore(1), and an equal or lower count sends
        // nothing.
        int oldStars = LevelRecord.rateSolution(this, recordPushes, levelIndex, collectionIndex);
        if (starCount - oldStars <= 0) {
            return;
        }
        scoreDiff -= LevelRecord.getScore(oldStars);
        GamesManager gamesManager = new GamesManager(apiClient, this);
        gamesManager.addScore(scoreDiff);
        reportAchievements(gamesManager);
    }

    /**
     * Updates labels in game menu.
     */
    private void updateLevelLabels() {
        // Indexes are shown 1-based, so collection 0, level 4 displays as 1 and 5.
        menuLevelNumberView.setText(
                getString(R.string.game_level_number, collectionIndex + 1,
                        levelIndex + 1));
        // A record of -1 hides the record line entirely.
        if (recordPushes == -1) {
            menuRecordView.setVisibility(View.INVISIBLE);
        }
        else {
            menuRecordView.setText(getString(R.string.game_record, recordPushes));
            menuRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates star rating and congratulations message in completion panel.
     */
    private void updateStars() {
        // The rating is kept in a field so reportScore can compare it with the old record's stars.
        starCount = LevelRecord.rateSolution(this, pushCount, levelIndex, collectionIndex);

        if (starCount >= 1) {
            star1View.setImageResource(R.drawable.star);
        } else {
            star1View.setImageResource(R.drawable.star_black);
        }
        if (starCount >= 2) {
            star2View.setImageResource(R.drawable.star);
        } else {
            star2View.setImageResource(R.drawable.star_black);
        }
        // The third star needs exactly 3, the top rating.
        if (starCount == 3) {
            star3View.setImageResource(R.drawable.star);
        } else {
            star3View.setImageResource(R.drawable.star_black);
        }
        int msgId;
        // The star message is shown unless this run beats the stored record with fewer pushes.
        // With a record of 40, 38 gives the record message and 40 gives a star message, though
        // saveRecord still stores the tie.
        if (recordPushes == -1 || recordPushes <= pushCount) {
            switch (starCount) {
                case 0:
                    msgId = R.string.game_congrats0;
                    break;
                case 1:
                    msgId = R.string.game_congrats1;
                    break;
                case 2:
                    msgId = R.string.game_congrats2;
                    break;
                // default covers 3 and any other rating value.
                default:
                    msgId = R.string.game_congrats3;
            }
        } else {
            msgId = R.string.game_congrats_record;
        }
        completeCongratsView.setText(getString(msgId));
        completePushesView.setText(getString(R.string.game_pushes, pushCount));
    }

    /**
     * Updates solution count text and solution question button state.
     */
    private void updateSolutionCount() {
        // The default of 2 matches useSolution, so both agree on a fresh install.
        int countSolutions = preferences.getInt("solution", 2);
        String solutionNumString =
                getResources().getQuantityString(R.plurals.shop_solution_count, countSolutions,
                        countSolutions);
        // The plural string is parsed as HTML before display.
        solutionNumView.setText(Html.fromHtml(solutionNumString));
        // Only the OK button depends on the count; it is disabled at zero credits while cancel and
        // buy stay usable.
        boolean enableButtons = countSolutions > 0;
        solutionOkButton.setEnabled(enableButtons);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        // Once connected, the sign-in prompt is hidden; it is shown again if a connection fails.
        googleSignInLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        googleSignInLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBillingUpdated() {
        super.onBillingUpdated();
        // A billing change can alter the credit count, so the count text and OK button state are
        // refreshed.
        updateSolutionCount();
    }

    @Override
    public void onMove(int move) {
        // Each reported move, undo included, redraws the board and plays the sound and vibration
        // chosen by the move type.
        boardLayout.refresh(false);
        soundPlayer.playSound(move);
        vibrationHelper.vibrateForEvent(move);
        // Undo availability is recomputed after every move, since a move or undo changes the
        // history.
        undoButton.setEnabled(board.canStep(false));
        // FORWARD lowers pushCount, while BOX and BOX_ON_GOAL raise it; any other move value
        // leaves the count unchanged.
        if (move == FORWARD) {
            pushCount--;
        }
        else if (move == BOX || move == BOX_ON_GOAL) {
            pushCount++;
        }
        else if (move == FINISH) {
            // FINISH counts its push, hides the board controls and schedules a GameTimerTask 200
            // ms later. While the timer is set, onKeyUp ignores keys and onPause treats the finish
            // as pending.
            setBoardEnabled(false);
            pushCount++;
            GameTimerTask task = new GameTimerTask(this);
            timer = new Timer();
            timer.schedule(task, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is SolutionActivity. Its returned step is kept, falling back to the current
        // step if the extra is missing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            solutionStep = data.getIntExtra("solutionStep", solutionStep);
        }
        else if(requestCode == 69) {
            if (resultCode == RESULT_OK) {
                apiClient.connect();
            }
            else if (resultCode == RESULT_CANCELED) {
                signInRequested = false;
            }
        }
    }

    @Override
	public void onBackPressed() {
		// Back closes an open menu or solution question. With the completion panel open it
		// advances to the next level instead. With nothing open it asks for confirmation through
		// dialog 1.
		if (menuShown) {
			toggleMenu(false, true);
		}
        else if (completeShown) {
            advanceLevel(false);
        }
        else if (solutionQuestionShown) {
            toggleSolutionQuestion(false, true);
        }
		else {
		    showDialog(1);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		//prevent screen blackout
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game);
        // The store is opened here and closed in onDestroy.
        progressStore = new GameDatabase(this);
        vibrationHelper = new VibrationHelper(this);
        
		// These view lookups must come before setupButtons, which sets fonts and listeners on
		// them.
		boardLayout = (BoardLayout) findViewById(R.id.board);
		menuLayout = (RelativeLayout) findViewById(R.id.menu);
        completeLayout = (LinearLayout) findViewById(R.id.complete);
        solutionQuestionLayout = (LinearLayout) findViewById(R.id.solution_question);
        googleSignInLayout = (LinearLayout) findViewById(R.id.google_signin);
        undoButton = (Button) findViewById(R.id.undo);
		menuButton = (Button) findViewById(R.id.menu_button);
		solutionButton = (Button) findViewById(R.id.solution);
		solutionOkButton = (Button) findViewById(R.id.solution_ok);
        tipView = (TextView) findViewById(R.id.tip);
        completePushesView = (TextView) findViewById(R.id.complete_pushes);
        completeCongratsView = (TextView) findViewById(R.id.complete_congrats);
        menuLevelNumberView = (TextView) findViewById(R.id.menu_level_number);
        menuRecordView = (TextView) findViewById(R.id.menu_record);
        solutionNumView = (TextView) findViewById(R.id.solution_num);
        star1View = (ImageView) findViewById(R.id.star1);
        star2View = (ImageView) findViewById(R.id.star2);
        star3View = (ImageView) findViewById(R.id.star3);

		setupButtons();

        String board;
        char[] history;
        boolean solutionMessage = false;
        // Recreation path: the saved_ keys restore the board and history as they were, so moves in
        // progress survive rotation.
        if (icicle != null) {
            levelIndex = icicle.getInt("saved_level");
            collectionIndex = icicle.getInt("saved_collection");
            pushCount = icicle.getInt("saved_push");
            solutionStep = icicle.getInt("saved_solutionStep");
            board = icicle.getString("saved_board");
            history = icicle.getCharArray("saved_history");
        }
        else {
            // Fresh launch: extras use the keys buildGameState writes, so a board and history may
            // arrive with them.
            Bundle extras = getIntent().getExtras();
            levelIndex = extras.getInt("level", -1);
            collectionIndex = extras.getInt("collection", -1);
            pushCount = extras.getInt("push", 0);
            solutionStep = extras.getInt("solutionStep", 0);
            board = extras.getString("board");
            history = extras.getCharArray("history");
            // Without a board the level's initial layout comes from resources; without a history
            // an empty one is used.
            if (board == null) {
                board =
                        getResources().getStringArray(LevelResources.levelArrays[collectionIndex])
                                [levelIndex];
            }
            if (history == null) {
                history = new char[] {};
            }
            solutionMessage = extras.getBoolean("solutionMessage", false);
        }
		// loadBoard reads the record and chooses the tip, so the indexes above must already be
		// set.
		loadBoard(board, history);
        if (solutionMessage) {
            // The solution question opens at once without animation. On this branch
            // solutionAvailable keeps its false default.
            toggleSolutionQuestion(true, false);
        }
        else {
            solutionAvailable = progressStore.isSolved(collectionIndex, levelIndex);
        }
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        // Only id 1, the back confirmation opened by onBackPressed, is built; any other id returns
        // null.
        switch(id) {
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialog_back_message)
                    .setCancelable(true).setPositiveButton(R.string.dialog_back_ok,
                        new GameFinishDialogListener(this))
                    .setNegativeButton(R.string.dialog_back_cancel, new GameNoOpDialogListener(this));
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the store was assigned.
        if (progressStore != null) {
            progressStore.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair the platform does not dispatch onBackPressed, so the back key is routed to
        // it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR &&
                keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0 && !solutionQuestionShown
                && !completeShown) {
            toggleMenu(!menuShown, true);
        }
        else {
            // Unhandled keys go to the superclass; handled ones return true.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Direction keys are ignored while any panel is open or a finish is pending, since timer
        // is non-null until endLevel.
        if (menuShown || completeShown || solutionQuestionShown || timer != null) {
            return super.onKeyUp(keyCode, event);
        }
        switch (keyCode) {
            // Up, right, down and left map to the move characters u, r, d and l; center undoes the
            // last step.
            case KeyEvent.KEYCODE_DPAD_UP:
                board.move('u');
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                board.move('r');
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                board.move('d');
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                board.move('l');
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                undoMove();
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending finish is turned into a flag, and the timer is cancelled so its task cannot
        // run while the activity is paused.
        if (timer != null) {
            endLevelOnResume = true;
        }
        cancelTimer();
    }    
    @Override
    protected void onResume() {
    	super.onResume();
        // The completion panel is shown without animation on resume. The flag is cleared either
        // way.
        if (endLevelOnResume) {
            endLevel(false);
        }
        endLevelOnResume = false;
        // The credit count is refreshed on every resume, for example after returning from a
        // purchase.
        updateSolutionCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These saved_ keys differ from the extras keys; onCreate reads them only when a saved
        // state bundle exists.
        savedInstanceState.putInt("saved_level", levelIndex);
        savedInstanceState.putInt("saved_collection", collectionIndex);
        savedInstanceState.putInt("saved_push", pushCount);
        savedInstanceState.putInt("saved_solutionStep", solutionStep);
        // Board and history come from the engine, so partial progress is rebuilt by loadBoard
        // after recreation.
        savedInstanceState.putString("saved_board", board.getBoard().toString());
        savedInstanceState.putCharArray("saved_history", board.getHistory().toArray());
    }
}
