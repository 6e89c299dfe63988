/*
 * Sends score and achievement updates to Google Play Games when the client is connected, and
 * otherwise keeps them locally. The running score lives in default SharedPreferences under
 * "score", and the full total is submitted to the leaderboard on each connected call. Offline
 * unlocks and increments become GameDatabase rows, one per id. syncPendingAchievements replays and
 * clears those rows once the client is connected, and within this class it is the only place the
 * queue is drained.
 */
package com.midavik.pushbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.midavik.pushbox.data.Achievement;
import com.midavik.pushbox.data.GameDatabase;

import java.util.List;

public class GamesManager {

	private GoogleApiClient apiClient;
	private Context context;

	public GamesManager(final GoogleApiClient apiClient, final Context context) {
		super();
		this.apiClient = apiClient;
		this.context = context;
	}

	// Stores an achievement locally so it can be sent once the client is connected
	private void queuePendingAchievement(final String achievementId, final int value, final boolean incremental) {
		final GameDatabase gameDatabase = new GameDatabase(context);
		final Achievement achievementDatabase = gameDatabase.getAchievement(achievementId);
		final Achievement achievement = new Achievement();
		achievement.setId(achievementId);
		// Queued increments add up: a stored 3 plus an offline 2 saves 5. An unlock adds 0, so it
		// leaves the stored value as it was.
		achievement.setValue(achievementDatabase == null ? value : value + achievementDatabase.getValue());
		achievement.setIncremental(incremental);
		gameDatabase.saveAchievement(achievement);
		gameDatabase.close();
	}

	public void syncPendingAchievements() {
		if (apiClient == null || !apiClient.isConnected()) {
			return;
		}
		// A zero delta writes nothing, but it resubmits the stored total now that the client is
		// connected.
		addScore(0);
		final GameDatabase gameDatabase = new GameDatabase(context);
		final List<Achievement> gamesDatabaseAchievements = gameDatabase.getAchievements();
		for (final Achievement achievement : gamesDatabaseAchievements) {
			if (achievement.isIncremental()) {
				incrementAchievement(achievement.getId(), achievement.getValue());
			} else {
				unlockAchievement(achievement.getId());
			}
		}
		// Cleared right after the sends are issued; no result of the Games calls is checked.
		gameDatabase.clearAchievements();
		gameDatabase.close();
	}

	/**
	 * Submits the new total, not the delta: a stored 120 plus 30 commits and submits 150.
	 */
	public void addScore(final int score) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final int currentScore = preferences.getInt("score", 0);
		final int newScore = currentScore + score;
		if (newScore != currentScore) {
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("score", newScore);
			editor.commit();
		}
		if (apiClient != null && apiClient.isConnected()) {
			Games.Leaderboards.submitScore(apiClient, context.getString(R.string.leaderboard_id), newScore);
		}
	}

	public void unlockAchievement(final String achievementId) {
		if (apiClient != null && apiClient.isConnected()) {
			Games.Achievements.unlock(apiClient, achievementId);
		} else {
			queuePendingAchievement(achievementId, 0, false);
		}
	}

	public void incrementAchievement(final String achievementId, final int value) {
		if (apiClient != null && apiClient.isConnected()) {
			Games.Achievements.increment(apiClient, achievementId, value);
		} else {
			queuePendingAchievement(achievementId, value, true);
		}
	}

}
