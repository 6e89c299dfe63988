/*
 * Runs the start screen: it wires four menu buttons to listener classes with a shared asset font,
 * broadcasts its start time, and rebuilds achievements and the total score from stored level
 * results when the local GameDatabase reports an upgrade. The Games connection callbacks use
 * pendingAction to open the achievements screen (2) or the leaderboard (1) once apiClient
 * connects, and clear the request whether the connection succeeds or fails. Activity results with
 * request code 69 either reconnect apiClient or clear signInRequested.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.midavik.pushbox.data.Achievement;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;

public class IndexActivity extends BillingActivity {

    /**
     * Games screen to open after the next connection: 0 none, 1 leaderboard, 2 achievements; reset
     * to 0 after every connection attempt.
     */
    int pendingAction = 0;

    // Rebuilds achievements and the total score from the stored level results
    private void rebuildScores(GameDatabase store) {
        // solvedLevels and the array from getDonePushes are read as parallel arrays, so the pushes
        // for solvedLevels[i] sit at index i. Example: 10 levels, all 10 solved, one rated 2
        // stars: the completion achievement is saved, the star achievement is not, and every
        // level's getScore value is still added.
        int collectionCount = LevelResources.levelArrays.length;
        int score = 0;
        for (int cover = 0; cover < collectionCount; cover++) {
            boolean isFullySolved = true;
            int levelCount = getResources().getStringArray(
                    LevelResources.levelArrays[cover]).length;
            int[] solvedLevels = store.getDoneLevelIds(cover);
            // A collection with no solved level adds no score and no achievement.
            if (solvedLevels.length == 0)
                continue;
            if (solvedLevels.length == levelCount) {
                saveAchievement(store,
                        LevelResources.getCompleteAchievementId(this, cover), 0,
                        false);
            } else {
                isFullySolved = false;
            }

            int[] levelPushes = store.getDonePushes(cover);
            // Each level is found in solvedLevels by linear search; levels not in it add nothing.
            for (int level = 0; level < levelCount; level++)
                for (int i = 0; i < solvedLevels.length; i++)
                    if (level == solvedLevels[i]) {
                        int stars = LevelRecord.rateSolution(this, levelPushes[i], level, cover);
                        score += LevelRecord.getScore(stars);
                        if (stars < 3)
                            isFullySolved = false;
                        break;
                    }

            if (isFullySolved) {
                saveAchievement(store,
                        LevelResources.getStarAchievementId(this, cover), 0,
                        false);
            }
        }
        // One total over all collections replaces the stored score.
        saveScore(score);
    }

    private void saveAchievement(GameDatabase store, String id, int value,
            boolean incremental) {
        Achievement achievement = new Achievement();
        achievement.setId(id);
        achievement.setValue(value);
        achievement.setIncremental(incremental);
        store.saveAchievement(achievement);
    }

    private void saveScore(int score) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("score", score);
        // commit writes synchronously, so the score is stored before rebuildScores returns.
        prefsEditor.commit();
    }

    private void setupButtons() {
        Button play = (Button) findViewById(R.id.play);
        play.setOnClickListener(new IndexOpenCoverListener(this));
        Button leaderboard = (Button) findViewById(R.id.leaderboard);
        leaderboard.setOnClickListener(new IndexPlayListener(this));
        Button achievements = (Button) findViewById(R.id.achievements);
        achievements.setOnClickListener(new IndexContinueListener(this));
        Button options = (Button) findViewById(R.id.options);
        options.setOnClickListener(new IndexOpenOptionsListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        play.setTypeface(font);
        leaderboard.setTypeface(font);
        achievements.setTypeface(font);
        options.setTypeface(font);
        play.setPaintFlags(play.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        leaderboard.setPaintFlags(leaderboard.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        achievements.setPaintFlags(achievements.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        options.setPaintFlags(options.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    final void showAchievements() {
        startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 0);
    }

    final void showLeaderboard() {
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, getString(R.string.leaderboard_id)), 0);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        // The pending screen is opened only when apiClient exists, because both intents are built
        // from it.
        if (apiClient != null && pendingAction == 2)
            showAchievements();
        else if (apiClient != null && pendingAction == 1)
            showLeaderboard();
        pendingAction = 0;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        super.onConnectionFailed(result);
        pendingAction = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only code 69 is handled: RESULT_OK connects the client again and RESULT_CANCELED clears
        // signInRequested; other codes and results are ignored.
        switch (requestCode) {
            case 69:
                if (resultCode == RESULT_OK)
                    apiClient.connect();
                else if (resultCode == RESULT_CANCELED)
                    signInRequested = false;
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();

        // Announce this activity's start time to listeners of the KILL action
        Bundle b = new Bundle();
        b.putLong("time", startTime);
        Intent i = new Intent("com.midavik.pushbox.KILL");
        i.putExtras(b);
        sendBroadcast(i);

        // The layout must be set before setupButtons, whose findViewById calls need it.
        setContentView(R.layout.index);

        setupButtons();
        // The database stays open only for the upgrade check and rebuild, then is closed.
        GameDatabase store = new GameDatabase(this);
        if (store.isUpgraded())
            rebuildScores(store);
        store.close();
    }
}
