// Stand-in for Play Games services (obfuscated name as the app calls it): the scope, the API,
// and achievements and leaderboards that keep what was sent to them.
package com.google.android.gms.games;

import com.google.android.gms.common.api.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class c {

    /** The games scope. */
    public static final String b = "https://www.googleapis.com/auth/games";

    /** The API. */
    public static final String c = "games";

    /** Achievements. */
    public static final Achievements g = new Achievements();

    /** Leaderboards. */
    public static final Leaderboards j = new Leaderboards();

    public static class Achievements {

        public final Set<String> unlocked = new HashSet<String>();
        public final Map<String, Integer> increments = new HashMap<String, Integer>();

        /** Unlocks an achievement. */
        public void a(k client, String id) {
            unlocked.add(id);
        }

        /** Increments an achievement. */
        public void a(k client, String id, int steps) {
            Integer sum = increments.get(id);
            increments.put(id, sum == null ? steps : sum + steps);
        }
    }

    public static class Leaderboards {

        public final Map<String, Long> scores = new HashMap<String, Long>();

        /** Submits a score. */
        public void a(k client, String id, long score) {
            scores.put(id, score);
        }
    }
}
