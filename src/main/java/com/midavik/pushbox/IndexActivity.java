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

    int pendingAction = 0;

    // Rebuilds achievements and the total score from the stored level results
    private void submitScores(GameDatabase store) {
        int levelCount = LevelResources.levelArrays.length;
        int score = 0;
        for (int cover = 0; cover < levelCount; cover++) {
            boolean isFullySolved = true;
            int collectionCount = getResources().getStringArray(
                    LevelResources.levelArrays[cover]).length;
            int[] solvedLevels = store.getDoneLevelIds(cover);
            if (solvedLevels.length == 0)
                continue;
            if (solvedLevels.length == collectionCount) {
                submitRecord(store,
                        LevelResources.getCompleteAchievementId(this, cover), 0,
                        false);
            } else {
                isFullySolved = false;
            }

            int[] levelPushes = store.getDonePushes(cover);
            for (int level = 0; level < collectionCount; level++)
                for (int levelIndex = 0; levelIndex < solvedLevels.length; levelIndex++)
                    if (level == solvedLevels[levelIndex]) {
                        int str = LevelRecord.rateSolution(this, levelPushes[levelIndex], level, cover);
                        score += LevelRecord.getCoverSize(str);
                        if (str < 3)
                            isFullySolved = false;
                        break;
                    }

            if (isFullySolved) {
                submitRecord(store,
                        LevelResources.getStarAchievementId(this, cover), 0,
                        false);
            }
        }
        saveScore(score);
    }

    private void submitRecord(GameDatabase store, String id, int value,
            boolean incremental) {
        Achievement b = new Achievement();
        b.setId(id);
        b.setValue(value);
        b.setIncremental(incremental);
        store.saveAchievement(b);
    }

    private void saveScore(int score) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("score", score);
        prefsEditor.commit();
    }

    private void setupButtons() {
        Button play = (Button) findViewById(R.id.play);
        play.setOnClickListener(new IndexOpenCoverListener(this));
        Button continueButton = (Button) findViewById(R.id.leaderboard);
        continueButton.setOnClickListener(new IndexPlayListener(this));
        Button options = (Button) findViewById(R.id.achievements);
        options.setOnClickListener(new IndexContinueListener(this));
        Button about = (Button) findViewById(R.id.options);
        about.setOnClickListener(new IndexOpenOptionsListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        play.setTypeface(font);
        continueButton.setTypeface(font);
        options.setTypeface(font);
        about.setTypeface(font);
        play.setPaintFlags(play.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        continueButton.setPaintFlags(continueButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        options.setPaintFlags(options.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        about.setPaintFlags(about.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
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

        setContentView(R.layout.index);

        setupButtons();
        GameDatabase store = new GameDatabase(this);
        if (store.isUpgraded())
            submitScores(store);
        store.close();
    }
}
