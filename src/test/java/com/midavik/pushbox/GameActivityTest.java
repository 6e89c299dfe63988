/*
 * Robolectric tests that drive GameActivity through key events, touches and clicks, then check the
 * board, history and push count from buildGameState and the visible views. The tests cover moving
 * and pushing, undo, level-end rating and scoring, the in-game menu, the back confirmation,
 * solution credits with a trip through the shop, the solution viewer, and rotation or a pause at
 * the level end. In history strings, lowercase letters are plain moves and uppercase letters are
 * pushes. The level-end timer is a real thread, so level-end checks sleep and then idle the
 * looper.
 */
package com.midavik.pushbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The game screen (jobs 5-10, 21), opened as the level list opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The letters u, d, l, r and c map by position to the up, down, left, right and center D-pad
     * keys.
     */
    private static final String PAD = "udlrc";
    private static final int[] KEYS = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER};

    private GameDatabase db;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.bindStore();
        Games.Achievements.unlocked.clear();
        db = new GameDatabase(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start and resume, so it is laid out and showing
     * when returned.
     */
    private static ActivityController<GameActivity> launch(int level) {
        Bundle extras = new Bundle();
        extras.putInt("collection", 0);
        extras.putInt("level", level);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        return Robolectric.buildActivity(GameActivity.class, intent.putExtras(extras)).setup();
    }

    private static void keys(GameActivity a, String moves) {
        // Moves are lowercased first, so "R" also sends right; case in move strings only marks
        // which steps should push. A letter not in PAD makes indexOf return -1 and the array
        // access throw.
        for (char m : moves.toLowerCase().toCharArray()) {
            int key = KEYS[PAD.indexOf(m)];
            a.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within the next second, such as delayed posts and
        // animations.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Waits for the 200 ms level-end timer (a real thread) and the panel's animation. */
    private static void levelEnd(GameActivity a) throws InterruptedException {
        // Polls up to 50 times at 100 ms (about 5 s) and stops as soon as the completion panel is
        // visible.
        for (int i = 0; i < 50 && !shown(a, R.id.complete); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String history(GameActivity a) {
        // The history travels in the state bundle as a char array, one character per step.
        return new String(a.buildGameState().getCharArray("history"));
    }

    /**
     * A star counts as earned only when its drawable was built from R.drawable.star; any other
     * image counts as empty.
     */
    private static int stars(GameActivity a) {
        int n = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3}) {
            ImageView star = (ImageView) a.findViewById(id);
            n += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star ? 1 : 0;
        }
        return n;
    }

    /**
     * Saves a done record with this push count. No collection is set, and the tests read these
     * records back as collection 0.
     */
    private void done(int level, int push) {
        LevelRecord record = new LevelRecord();
        record.setLevelId(level);
        record.setPush(push);
        record.setState("");
        record.setHistory("");
        record.setDone(true);
        db.saveLevel(record);
    }

    @Test
    public void playMovesPushesStopsAtWallsAndUndoes() {
        GameActivity a = launch(0).get();
        // Level 0 shows the first entry of the tips array.
        assertTrue(shown(a, R.id.tip));
        assertEquals(a.getResources().getStringArray(R.array.tips)[0], text(a, R.id.tip));
        View board = a.findViewById(R.id.board);
        // The board must be laid out with a real width for the touch events below to land on it.
        assertTrue(board.getWidth() > 0);
        // Left runs into the wall: the player letter turns to l, but the history stays empty
        // because nothing moved.
        keys(a, "l");
        assertEquals("#######/#-----#/#l-$-.#/#-----#/#######", a.buildGameState().getString("board"));
        assertEquals("", history(a));
        // A drag from x 50 to x 150 at almost the same height counts as one move right, adding r.
        // The right key then pushes the box, adding R.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 150, 90, 0));
        keys(a, "r");
        Bundle state = a.buildGameState();
        assertEquals("#######/#-----#/#--r$.#/#-----#/#######", state.getString("board"));
        assertEquals("rR", history(a));
        assertEquals(1, state.getInt("push"));
        // Undo takes back the push: the box returns to column 3, the player to column 2, and the
        // push count to 0.
        click(a, R.id.undo);
        assertEquals("#######/#-----#/#-r$-.#/#-----#/#######", a.buildGameState().getString("board"));
        assertEquals(0, a.buildGameState().getInt("push"));
        // After the center key the history is empty and undo is disabled.
        keys(a, "c");
        assertEquals("", history(a));
        assertFalse(a.findViewById(R.id.undo).isEnabled());
    }

    @Test
    public void levelEndRatesStoresScoresAndGoesOn() throws Exception {
        // Levels 1 and 2 already have done records, with 2 and 3 pushes.
        done(1, 2);
        done(2, 3);
        GameActivity a = launch(0).get();
        // Four uppercase steps make 4 pushes. That earns 0 stars and "Solved!", stores 4 pushes,
        // and scores 200, unlocking the complete achievement but not the star one.
        keys(a, "rRurrdLulldRR");
        levelEnd(a);
        assertTrue(shown(a, R.id.complete));
        assertEquals(0, stars(a));
        assertEquals("Solved!", text(a, R.id.complete_congrats));
        assertEquals("4 pushes", text(a, R.id.complete_pushes));
        assertEquals(4, db.getPush(0, 0));
        assertEquals(200, prefs.getInt("score", 0));
        assertTrue(Games.Achievements.unlocked.contains(a.getString(R.string.achievement_complete_id_0)));
        assertFalse(Games.Achievements.unlocked.contains(a.getString(R.string.achievement_star_id_0)));
        // Replay hides the panel and restarts the same level.
        click(a, R.id.complete_replay);
        assertFalse(shown(a, R.id.complete));
        // Two pushes earn 3 stars and a new record. The stored pushes drop from 4 to 2, and the
        // score moves from 200 to 300 rather than adding up to 500.
        keys(a, "rRR");
        levelEnd(a);
        assertEquals(3, stars(a));
        assertEquals("New record!", text(a, R.id.complete_congrats));
        assertEquals("2 pushes", text(a, R.id.complete_pushes));
        assertEquals(2, db.getPush(0, 0));
        assertEquals(300, prefs.getInt("score", 0));
        assertTrue(Games.Achievements.unlocked.contains(a.getString(R.string.achievement_star_id_0)));
        // Back while the panel is showing moves on to the next level instead of asking to leave.
        a.onBackPressed();
        idle();
        assertEquals("Level 1-2", text(a, R.id.menu_level_number));
        assertFalse(shown(a, R.id.complete));
        // Two pushes here match the stored record of 2 and show "Perfect!".
        keys(a, "uRdrU");
        levelEnd(a);
        assertEquals("Perfect!", text(a, R.id.complete_congrats));
        click(a, R.id.complete_next);
        assertEquals("Level 1-3", text(a, R.id.menu_level_number));
        // Level 1-3 is the last of the three levels, so next finishes the activity.
        keys(a, "uRRR");
        levelEnd(a);
        click(a, R.id.complete_next);
        assertTrue(a.isFinishing());
        GameActivity b = launch(0).get();
        keys(b, "rRR");
        levelEnd(b);
        // The panel's level-list button also finishes the activity.
        click(b, R.id.complete_level);
        assertTrue(b.isFinishing());
    }

    @Test
    public void gameMenuShowsLevelAndRecordAndItsChoices() {
        done(0, 3);
        GameActivity a = launch(0).get();
        // The hardware menu key opens the same menu panel as the on-screen menu button.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertTrue(shown(a, R.id.menu));
        assertEquals("Level 1-1", text(a, R.id.menu_level_number));
        // The record line comes from the done record saved for level 0.
        assertEquals("Record: 3 pushes", text(a, R.id.menu_record));
        assertTrue(shown(a, R.id.menu_record));
        click(a, R.id.menu_continue);
        assertFalse(shown(a, R.id.menu));
        keys(a, "r");
        click(a, R.id.menu_button);
        assertTrue(shown(a, R.id.menu));
        // Restart closes the menu and clears the move made before it.
        click(a, R.id.menu_restart);
        assertFalse(shown(a, R.id.menu));
        assertEquals("", history(a));
        click(a, R.id.menu_button);
        // Skip moves to level 1-2, which has no record, so the record line is hidden.
        click(a, R.id.menu_skip);
        assertEquals("Level 1-2", text(a, R.id.menu_level_number));
        assertFalse(shown(a, R.id.menu_record));
        click(a, R.id.menu_button);
        // The menu's level-list choice finishes the game screen.
        click(a, R.id.menu_level);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        GameActivity a = launch(0).get();
        a.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the activity, and the positive one finishes it.
        assertEquals("Leave this level?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void solutionCreditIsAskedSpentAndBought() {
        GameActivity a = launch(0).get();
        // One move is made first, so the trip to the shop must carry the history back.
        keys(a, "r");
        click(a, R.id.solution);
        assertTrue(shown(a, R.id.solution_question));
        // With no stored value the player has 2 credits; the later check uses 2 as its default for
        // the same reason.
        assertEquals("2 solutions left", text(a, R.id.solution_num));
        click(a, R.id.solution_cancel);
        assertFalse(shown(a, R.id.solution_question));
        click(a, R.id.solution);
        // Buy starts ShopActivity, and the shop's back button starts a new GameActivity. That new
        // screen reopens the question with history "r" restored.
        click(a, R.id.solution_buy);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        ShopActivity s = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
        click(s, R.id.back);
        GameActivity b = Robolectric.buildActivity(GameActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        assertTrue(shown(b, R.id.solution_question));
        assertEquals("r", history(b));
        // OK spends one credit (2 to 1), marks level 0 as solved, and starts SolutionActivity for
        // a result.
        click(b, R.id.solution_ok);
        assertEquals(1, prefs.getInt("solution", 2));
        assertTrue(db.isSolved(0, 0));
        IntentForResult open = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(SolutionActivity.class.getName(), open.intent.getComponent().getClassName());
        assertFalse(shown(b, R.id.solution_question));
        // The level is now solved, so a fresh screen opens the viewer without asking or spending a
        // credit.
        GameActivity again = launch(0).get();
        click(again, R.id.solution);
        assertFalse(shown(again, R.id.solution_question));
        open = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(SolutionActivity.class.getName(), open.intent.getComponent().getClassName());
    }

    @Test
    public void solutionViewerStepsRepeatsAndReturns() {
        // Level 2's solution has 4 steps.
        GameActivity game = launch(2).get();
        game.openSolution();
        IntentForResult open = shadowOf(game).getNextStartedActivityForResult();
        SolutionActivity s = Robolectric.buildActivity(SolutionActivity.class, open.intent).setup().get();
        assertTrue(shown(s, R.id.board_glass));
        assertEquals("0/4", text(s, R.id.steps));
        View next = s.findViewById(R.id.next);
        click(s, R.id.next);
        assertEquals("1/4", text(s, R.id.steps));
        click(s, R.id.previous);
        assertEquals("0/4", text(s, R.id.steps));
        // Holding next during one idled second moves from step 0 to 2; after release, idling moves
        // no further.
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next.setPressed(true);
        idle();
        assertEquals("2/4", text(s, R.id.steps));
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals("2/4", text(s, R.id.steps));
        ((SeekBar) s.findViewById(R.id.seek)).setProgress(4);
        assertEquals("4/4", text(s, R.id.steps));
        assertFalse(next.isEnabled());
        // System back returns RESULT_OK, and the step it carries becomes the game's solutionStep.
        s.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(game).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals(4, game.buildGameState().getInt("solutionStep"));
        // The viewer's own back button instead sets RESULT_CANCELED and starts a new GameActivity
        // for level 2, starting at step 4.
        click(s, R.id.back);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        Intent replay = shadowOf(s).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(2, replay.getIntExtra("level", -1));
        assertEquals(4, replay.getIntExtra("solutionStep", -1));
    }

    @Test
    public void gameSurvivesRotationAndAPauseAtTheLevelEnd() throws Exception {
        ActivityController<GameActivity> controller = launch(0);
        keys(controller.get(), "rR");
        String board = controller.get().buildGameState().getString("board");
        // Recreating the activity, as a rotation does, must keep the board, the push count and the
        // history.
        controller.recreate();
        GameActivity a = controller.get();
        assertEquals(board, a.buildGameState().getString("board"));
        assertEquals(1, a.buildGameState().getInt("push"));
        assertEquals("rR", history(a));
        // This push finishes the level (rRR, 2 pushes), and the pause lands before the 200 ms
        // timer fires.
        keys(a, "R");
        controller.pause();
        // The sleep lets the timer fire while paused. The panel stays hidden until resume shows
        // it.
        Thread.sleep(400);
        idle();
        assertFalse(shown(a, R.id.complete));
        controller.resume();
        assertTrue(shown(a, R.id.complete));
        assertEquals("2 pushes", text(a, R.id.complete_pushes));
    }
}
