/*
 * Robolectric tests for the purchase and Play Games rules. PurchaseInfo must tolerate malformed
 * JSON, and UnlockStore turns product IDs into preference changes. consumeProduct must leave a
 * purchase alone when given a null token. KillReceiver must finish only screens started before the
 * broadcast time. GamesManager must queue achievements in GameDatabase while it has no connected
 * client and send each queued one once after connecting. The tests share the application's default
 * preferences and the static recorded sets on Games, which the Games test clears before use.
 */
package com.midavik.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.StoreStandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.midavik.pushbox.billing.PurchaseInfo;
import com.midavik.pushbox.billing.UnlockStore;
import com.midavik.pushbox.data.Achievement;
import com.midavik.pushbox.data.GameDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void purchaseInfoSurvivesBadData() {
        // Text that is not JSON yields null from both getters instead of throwing.
        PurchaseInfo bad = new PurchaseInfo("not json");
        assertNull(bad.getProductId());
        assertNull(bad.getPurchaseToken());
        // A partial object still yields the fields it has, and null for the rest.
        PurchaseInfo partial = new PurchaseInfo("{\"productId\":\"box_solution\"}");
        assertEquals("box_solution", partial.getProductId());
        assertNull(partial.getPurchaseToken());
    }

    @Test
    public void applyProductUnlocksOrGrantsSolutions() {
        UnlockStore store = new UnlockStore(prefs);
        // An unknown product returns false and writes nothing at all, which the empty getAll() map
        // confirms.
        assertFalse(store.applyProduct("box_other"));
        assertTrue(prefs.getAll().isEmpty());
        // From an empty store, box_solution leaves 7 solution credits and does not touch the
        // unlocked flag.
        assertTrue(store.applyProduct("box_solution"));
        assertEquals(7, prefs.getInt("solution", 0));
        assertFalse(prefs.getBoolean("unlocked", false));
        assertTrue(store.applyProduct("box_collection"));
        assertTrue(prefs.getBoolean("unlocked", false));
    }

    @Test
    public void consumeWithoutTokenDoesNothing() throws Exception {
        // Two purchases of the same product are owned, one with a null token, so a null-token
        // consume that did match would remove a purchase.
        StoreStandIn store = new StoreStandIn(app);
        store.own("box_solution", null); // a null token would match this one
        store.own("box_solution", "t");
        UnlockStore.consumeProduct(store, null);
        UnlockStore.consumeProduct(store, "t"); // runs after it on the serial executor
        // Consumption runs off the main thread, so this polls up to 200 times at 50 ms (about 10
        // s) until the count drops from 2. The "t" consume is queued behind the null one, so a
        // drop means the null call has already run.
        for (int i = 0; i < 200 && purchases(store) == 2; i++) Thread.sleep(50);
        // Runs whatever the background work posted back to the main looper before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, purchases(store));
        // The purchase that remains is the null-token one, whose purchase data contains "null".
        assertTrue(store.getPurchases(3, "", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0).contains("null"));
    }

    /**
     * Counts the in-app purchases the store reports through getPurchases, using API version 3.
     */
    int purchases(StoreStandIn store) {
        return store.getPurchases(3, "", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    @Test
    public void killBroadcastFinishesOnlyOlderScreens() {
        // Makes the billing bind intent resolve before the menu activity is set up.
        Host.bindStore();
        IndexActivity menu = Robolectric.buildActivity(IndexActivity.class).setup().get();
        KillReceiver receiver = new KillReceiver(menu);
        // An equal time and an earlier time both leave the menu open. KillReceiver compares with a
        // strict less-than, so only a later time finishes it.
        receiver.onReceive(menu, new Intent().putExtra("time", menu.startTime));
        receiver.onReceive(menu, new Intent().putExtra("time", menu.startTime - 1));
        assertFalse(menu.isFinishing());
        receiver.onReceive(menu, new Intent().putExtra("time", menu.startTime + 1));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void achievementsWaitOfflineAndAreSentOnceConnected() {
        // The recorded achievement and score sets are static, so they are emptied to keep other
        // tests' calls out of the checks.
        Games.Achievements.unlocked.clear();
        Games.Achievements.increments.clear();
        Games.Leaderboards.scores.clear();
        GoogleApiClient client = new GoogleApiClient.Builder(app).build();
        GamesManager offline = new GamesManager(client, app);
        // The client is built but not connected, so these calls are stored in the database instead
        // of being sent.
        offline.unlockAchievement("u");
        offline.incrementAchievement("i", 2);
        // A manager with a null client also stores its calls, and increments to the same ID add
        // up: 2 + 3 = 5.
        new GamesManager(null, app).incrementAchievement("i", 3);
        assertTrue(Games.Achievements.unlocked.isEmpty() && Games.Achievements.increments.isEmpty());
        GameDatabase db = new GameDatabase(app);
        Map<String, String> pending = new HashMap<>();
        for (Object o : db.getAchievements()) {
            Achievement a = (Achievement) o;
            pending.put(a.getId(), a.getValue() + "/" + a.isIncremental());
        }
        db.close();
        // The unlock is stored as value 0 and not incremental, and the increment as 5 and
        // incremental.
        assertEquals(Map.of("u", "0/false", "i", "5/true"), pending);
        client.connect();
        GamesManager online = new GamesManager(client, app);
        online.syncPendingAchievements();
        // The increment stays 5, not 10, so the first sync removed the rows it sent.
        online.syncPendingAchievements(); // a later connection sends nothing again
        online.addScore(40);
        assertEquals(java.util.Set.of("u"), Games.Achievements.unlocked);
        assertEquals(Map.of("i", 5), Games.Achievements.increments);
        // addScore posts 40 under the leaderboard ID from the string resources.
        assertEquals(Map.of(app.getString(R.string.leaderboard_id), 40L), Games.Leaderboards.scores);
    }
}
