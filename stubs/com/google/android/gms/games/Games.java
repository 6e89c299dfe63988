// Stand-in for Play Games services: the scope and the API, the intents that open the games app's
// screens, and achievements and leaderboards that keep what was sent to them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games {

    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final String API = "games";

    public static final Achievements Achievements = new Achievements();

    public static final Leaderboards Leaderboards = new Leaderboards();

    public static class Achievements {

        public final Set<String> unlocked = new HashSet<String>();
        public final Map<String, Integer> increments = new HashMap<String, Integer>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        /**
         * This stub records the id and ignores the client, where Play Games sends it to the
         * server.
         */
        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int steps) {
            Integer sum = increments.get(id);
            increments.put(id, sum == null ? steps : sum + steps);
        }
    }

    public static class Leaderboards {

        public final Map<String, Long> scores = new HashMap<String, Long>();

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }

        /**
         * Keeps the latest score, even a lower one; Play Games keeps the best.
         */
        public void submitScore(GoogleApiClient client, String id, long score) {
            scores.put(id, score);
        }
    }
}
