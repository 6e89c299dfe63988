/*
 * Checks the shipped level data for the eight collections. Each stored solution is replayed
 * through Game and must end exactly on its last step at the level's par, rated 3 stars. Each
 * collection's first level must open in GameActivity, with a saved board equal to Board's text of
 * the level. Rating and score values are checked on fixed numbers.
 */
package com.midavik.pushbox;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.midavik.pushbox.data.LevelRecord;
import com.midavik.pushbox.game.Board;
import com.midavik.pushbox.game.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void everyShippedSolutionFinishesItsLevelAtPar() {
        Resources res = app.getResources();
        // The level, solution and par arrays share index c, and each of the three arrays must have
        // the same length per collection.
        for (int c = 0; c < 8; c++) {
            String[] levels = res.getStringArray(LevelResources.levelArrays[c]);
            String[] solutions = res.getStringArray(LevelResources.solutionArrays[c]);
            assertEquals(levels.length, solutions.length);
            assertEquals(levels.length, res.getIntArray(LevelResources.parArrays[c]).length);
            for (int i = 0; i < levels.length; i++) {
                List<Integer> events = new ArrayList<>();
                // events::add records one code for each step Game takes.
                Game game = new Game(levels[i], solutions[i], events::add);
                while (game.hasNextMove()) game.stepForward();
                String at = c + "-" + i;
                // There is one event per solution character. Code 4 occurs only as the last event,
                // so no level finishes early.
                assertEquals(at, solutions[i].length(), events.size());
                assertEquals(at, 4, (int) events.get(events.size() - 1));
                assertFalse(at, events.subList(0, events.size() - 1).contains(4));
                int pushes = 0;
                // Pushes are the uppercase letters in the engine's history.
                for (char m : game.getEngine().getHistory().toArray()) {
                    if (Character.isUpperCase(m)) pushes++;
                }
                assertEquals(at, res.getIntArray(LevelResources.parArrays[c])[i], pushes);
                // A solution at par always rates 3 stars.
                assertEquals(at, 3, LevelRecord.rateSolution(app, pushes, i, c));
            }
        }
    }

    @Test
    public void eachCollectionOpensInTheGame() {
        Host.bindStore();
        for (int c = 0; c < 8; c++) {
            Intent intent = new Intent(app, GameActivity.class)
                    .putExtra("collection", c).putExtra("level", 0);
            ActivityController<GameActivity> controller =
                    Robolectric.buildActivity(GameActivity.class, intent).setup();
            GameActivity game = controller.get();
            assertTrue(game.findViewById(R.id.board).isShown());
            assertEquals("Level " + (c + 1) + "-1",
                    ((TextView) game.findViewById(R.id.menu_level_number)).getText().toString());
            Bundle saved = new Bundle();
            // The saved state holds the board under "saved_board", written in the same text form
            // as Board.toString().
            controller.saveInstanceState(saved);
            String level = app.getResources().getStringArray(LevelResources.levelArrays[c])[0];
            assertEquals(new Board(level.toCharArray()).toString(), saved.getString("saved_board"));
            // Each controller is torn down before the next collection opens.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ratingThresholdsAndScores() {
        int[] stars = new int[5];
        // At par 4, each extra push costs a star (4 gives 3, 5 gives 2, 6 gives 1, 7 gives 0), and
        // -1 rates 0.
        int[] pushes = {4, 5, 6, 7, -1}; // level 2-3 has par 4
        for (int k = 0; k < 5; k++) stars[k] = LevelRecord.rateSolution(app, pushes[k], 2, 1);
        assertArrayEquals(new int[] {3, 2, 1, 0, 0}, stars);
        // Scores by star count are 200, 220, 250 and 300 for 0 to 3 stars.
        assertArrayEquals(new int[] {200, 220, 250, 300}, new int[] {LevelRecord.getScore(0),
                LevelRecord.getScore(1), LevelRecord.getScore(2), LevelRecord.getScore(3)});
    }
}
