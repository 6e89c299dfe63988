// Stand-in for Play Games services' entry point: the intents that open the games app's screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.k;

public class Games {

    public static class Achievements {

        public static Intent getAchievementsIntent(k client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static class Leaderboards {

        public static Intent getLeaderboardIntent(k client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }
}
