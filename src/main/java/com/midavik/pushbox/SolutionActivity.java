/*
 * Plays back a level's stored solution: loadSolution builds a Game from the current collection's
 * level and solution strings, shows it on a non-interactive BoardLayout and sizes the SeekBar to
 * the move count. Moving the bar seeks the game, and each game event redraws the board and updates
 * the step text and next and previous buttons, keeping solutionStep equal to the position. The
 * level comes from launch extras or saved state, and pressing back returns the current step to the
 * caller as the "solutionStep" result.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midavik.pushbox.data.SavedLevel;
import com.midavik.pushbox.game.Game;
import com.midavik.pushbox.game.GameListener;
import com.midavik.pushbox.view.BoardLayout;

public class SolutionActivity extends BillingActivity implements SeekBar.OnSeekBarChangeListener, GameListener {

    private TextView stepsView;
    private Button previousButton;
    private Button nextButton;
    private BoardLayout boardLayout;
    /**
     * Created in loadSolution with this activity as its GameListener.
     */
    private Game solutionPlayer;
    SeekBar seekBar;
    private int levelIndex;
    private int collectionIndex;
    /**
     * Current position in the solution; saved across recreation and returned on back.
     */
    int solutionStep;
    /**
     * Keeps the whole level state so onSaveInstanceState can write it back unchanged.
     */
    SavedLevel gameState;

    /**
     * playerMoved is true for game events, which redraw with refresh(false) rather than
     * loadSolution's refresh(true). Example: at position 3 of 20 moves the text shows 3 and 20,
     * and each button is enabled only when a move remains in its direction.
     */
    private void updateControls(boolean playerMoved) {
        if (playerMoved)
            boardLayout.refresh(false);
        solutionStep = solutionPlayer.getPosition();
        stepsView.setText(getString(R.string.solution_steps,
                solutionStep, solutionPlayer.getMoveCount()));
        nextButton.setEnabled(solutionPlayer.hasNextMove());
        previousButton.setEnabled(solutionPlayer.hasPreviousMove());
    }

    private void setupButtons() {
        Button replay = (Button) findViewById(R.id.back);
        replay.setOnClickListener(new SolutionReplayListener(this));
        nextButton.setOnClickListener(new SolutionStepUpListener(this));
        previousButton.setOnClickListener(new SolutionStepDownListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hootrg.ttf");
        replay.setTypeface(font);
        nextButton.setTypeface(font);
        previousButton.setTypeface(font);
        stepsView.setTypeface(font);
        replay.setPaintFlags(replay.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        nextButton.setPaintFlags(nextButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        previousButton.setPaintFlags(previousButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        stepsView.setPaintFlags(stepsView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    private void loadSolution() {
        // The same levelIndex picks the board from levelArrays and the moves from solutionArrays,
        // so both arrays must list a collection's levels in the same order.
        solutionPlayer = new Game(
                getResources().getStringArray(LevelResources.levelArrays[collectionIndex])[levelIndex],
                getResources().getStringArray(LevelResources.solutionArrays[collectionIndex])[levelIndex],
                this);
        // Disabled so touches on the board don't move the player during playback.
        boardLayout.setEnabled(false);
        boardLayout.setGame(solutionPlayer.getEngine());
        boardLayout.refresh(true);
        // Bar positions run from 0 to the move count, one per move.
        seekBar.setMax(solutionPlayer.getMoveCount());
        // A positive saved step jumps there through the seek bar, whose listener calls seek; at
        // step 0 the bar is already at 0 and would report no change, so the controls are filled in
        // directly.
        if (solutionStep > 0)
            seekBar.setProgress(solutionStep);
        else
            updateControls(false);
    }

    @Override
    public void onGameEvent(int type) {
        updateControls(true);
    }

    @Override
    public void onBackPressed() {
        // Returns the current step with RESULT_OK, so the caller receives the position playback
        // reached.
        Intent intent = new Intent();
        intent.putExtra("solutionStep", solutionStep);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the solution is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.solution);
        boardLayout = (BoardLayout) findViewById(R.id.board);
        nextButton = (Button) findViewById(R.id.next);
        previousButton = (Button) findViewById(R.id.previous);
        stepsView = (TextView) findViewById(R.id.steps);
        seekBar = (SeekBar) findViewById(R.id.seek);
        seekBar.setOnSeekBarChangeListener(this);
        setupButtons();
        gameState = new SavedLevel();
        if (savedInstanceState != null) {
            gameState.setLevelId(savedInstanceState.getInt("saved_level"));
            gameState.setCollectionId(savedInstanceState.getInt("saved_collection"));
            gameState.setPushes(savedInstanceState.getInt("saved_push"));
            gameState.setSolutionStep(savedInstanceState.getInt("saved_solutionStep"));
            gameState.setBoard(savedInstanceState.getString("saved_board"));
            gameState.setHistory(savedInstanceState.getCharArray("saved_history"));
        } else {
            // Without saved state the launching intent must carry these extras, since getExtras
            // returns null for an intent without any.
            Bundle extras = getIntent().getExtras();
            gameState.setLevelId(extras.getInt("level"));
            gameState.setCollectionId(extras.getInt("collection"));
            gameState.setPushes(extras.getInt("push"));
            gameState.setSolutionStep(extras.getInt("solutionStep"));
            gameState.setBoard(extras.getString("board"));
            gameState.setHistory(extras.getCharArray("history"));
        }
        levelIndex = gameState.getLevelId();
        collectionIndex = gameState.getCollectionId();
        solutionStep = gameState.getSolutionStep();
        loadSolution();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handledEvent;
        // Before Eclair the framework does not call onBackPressed, so a first, unrepeated back key
        // press is routed to it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            handledEvent = true;
        } else
            handledEvent = super.onKeyDown(keyCode, event);
        return handledEvent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires both for user drags and for setProgress in loadSolution; fromUser is not checked.
        solutionPlayer.seek(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("saved_level", gameState.getLevelId());
        outState.putInt("saved_collection", gameState.getCollectionId());
        outState.putInt("saved_push", gameState.getPushes());
        // The live solutionStep is saved instead of gameState's value, so recreation resumes at
        // the current position.
        outState.putInt("saved_solutionStep", solutionStep);
        outState.putString("saved_board", gameState.getBoard());
        outState.putCharArray("saved_history", gameState.getHistory());
    }

}
