/*
 * Robolectric tests that drive the options, shop, about and credits screens by clicking their
 * views and then check what they start, show or store. Each test first calls Host.bindStore, which
 * returns the StoreStandIn that the billing tests fill with owned purchases. Screens share state
 * through the default SharedPreferences and a GameDatabase, and the tests read both back. The
 * launch, click and press helpers idle the main looper so that posted work runs before any
 * assertion. Work that runs off the main thread, such as promo checks and purchase consumption, is
 * awaited by polling.
 */
package com.midavik.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.StoreStandIn;
import com.midavik.promo.PromoServerStandIn;
import com.midavik.pushbox.data.Achievement;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndShopTest {

    @Test
    public void optionsToggleKeepResetAndNavigate() {
        Host.bindStore();
        GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());
        // The level is saved as done and an achievement and a score of 40 are seeded, so the reset
        // below has something to erase and the Cancel path can be checked against a done count of
        // 1.
        LevelRecord level = new LevelRecord();
        level.setState("#@#");
        level.setHistory("");
        level.setPush(3);
        level.setDone(true);
        db.saveLevel(level);
        Achievement star = new Achievement();
        star.setId("star");
        db.saveAchievement(star);
        prefs().edit().putInt("score", 40).commit();
        // Nothing has set the sound or vibrate keys yet, so the first launch shows both as on.
        OptionsActivity options = launch(OptionsActivity.class, null);
        assertEquals("Sound: on", text(options, R.id.sound));
        assertEquals("Vibrate: on", text(options, R.id.vibrate));
        options.findViewById(R.id.sound).performClick();
        options.findViewById(R.id.vibrate).performClick();
        assertEquals("Sound: off", text(options, R.id.sound));
        assertEquals("Vibrate: off", text(options, R.id.vibrate));
        // The default true passed to getBoolean means a missing key fails this check as well, so
        // both clicks must have written false.
        assertFalse(prefs().getBoolean("sound", true) || prefs().getBoolean("vibrate", true));
        // A second instance checks that the toggles are read back from preferences on create, not
        // only shown on the first screen.
        OptionsActivity again = launch(OptionsActivity.class, null);
        assertEquals("Sound: off", text(again, R.id.sound));
        assertEquals("Vibrate: off", text(again, R.id.vibrate));
        again.findViewById(R.id.sound).performClick();
        assertEquals("Sound: on", text(again, R.id.sound));

        opened(ShopActivity.class, click(options, R.id.shop));
        opened(AboutActivity.class, click(options, R.id.more));
        options.findViewById(R.id.reset).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Erase all your progress?", shadowOf(ask).getMessage().toString());
        // The negative button must leave progress alone, so one done level is still counted.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, db.countAllDone());
        options.findViewById(R.id.reset).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, db.countAllDone());
        assertTrue(db.getAchievements().isEmpty());
        // The default -1 tells a missing key apart from the 0 that the reset writes.
        assertEquals(0, prefs().getInt("score", -1));
        assertEquals("Progress reset", toast());

        opened(IndexActivity.class, click(options, R.id.back));
        assertTrue(options.isFinishing());
        db.close();
    }

    @Test
    public void promoCodeRefusedOrUnreachableShowsErrorAndAcceptedUnlocks() throws Exception {
        Host.bindStore();
        OptionsActivity options = launch(OptionsActivity.class, null);
        // With nothing listening on the port the connection fails, and the same invalid-code
        // dialog is expected as for a refusal.
        redeemAndExpectError(options); // no promo server running
        // Only the port of this address is used to start the local server, so the promo.server
        // property must point at this machine.
        URL url = new URL(System.getProperty("promo.server", "http://localhost:8765/promo"));
        HttpServer server = PromoServerStandIn.start(url.getPort());
        try {
            redeemAndExpectError(options); // the server refuses the code
        } finally {
            // Stopping in finally frees the port even if an assertion fails.
            server.stop(0);
        }
        // The accepted path is driven by calling the result handler directly, since the local
        // server only refuses codes.
        options.onPromoResult(true);
        assertTrue(prefs().getBoolean("unlocked", false));
        // The default 2 makes this check fail if the key was never written.
        assertEquals(7, prefs().getInt("solution", 2));
        assertEquals("Code accepted!", toast());
    }

    private static void redeemAndExpectError(OptionsActivity options) throws Exception {
        options.findViewById(R.id.promo).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("FREEBOX");
        press(ask, AlertDialog.BUTTON_POSITIVE);
        ProgressDialog progress = null; // may be closed already
        // Scans every dialog shown so far and keeps the last ProgressDialog, because the check may
        // already have dismissed it, and earlier calls left older ones in the list.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            progress = shown instanceof ProgressDialog ? (ProgressDialog) shown : progress;
        }
        assertEquals("Checking code...", shadowOf(progress).getMessage().toString());
        ProgressDialog checking = progress;
        // The check finishes on another thread, so this polls until the progress dialog is gone.
        await(() -> !checking.isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must be a new error dialog, not the code prompt.
        assertTrue(error.isShowing() && error != ask);
        assertEquals("This code is not valid.", shadowOf(error).getMessage().toString());
        // Dismissing the error lets the next call's getLatestAlertDialog find its own new prompt.
        press(error, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void shopShowsPricesStartsPurchasesAndGoesBack() {
        Host.bindStore();
        ShopActivity shop = launch(ShopActivity.class, null);
        assertEquals("$1.99", text(shop, R.id.price_collections));
        assertEquals("$0.99", text(shop, R.id.price_solution));
        // No solution key is set yet, so the shop shows two.
        assertEquals("2 solutions left", text(shop, R.id.solution_num));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.collections_layout).getVisibility());
        // Each buy button must start the store's purchase screen for its own product id.
        assertEquals("box_collection", buy(shop, R.id.collections));
        assertEquals("box_solution", buy(shop, R.id.solution));
        opened(OptionsActivity.class, click(shop, R.id.back));
        assertTrue(shop.isFinishing());

        // Being unlocked hides the collections offer, and a count of 1 checks the singular
        // wording.
        prefs().edit().putBoolean("unlocked", true).putInt("solution", 1).commit();
        // These extras stand for a game in progress, and going back must hand every one of them to
        // GameActivity unchanged.
        Bundle state = new Bundle();
        state.putInt("level", 2);
        state.putInt("collection", 1);
        state.putInt("push", 4);
        state.putInt("solutionStep", 3);
        state.putString("board", "#@$.#");
        state.putCharArray("history", new char[] {'r', 'R'});
        ShopActivity fromGame = launch(ShopActivity.class, new Intent().putExtras(state));
        assertEquals(View.GONE, fromGame.findViewById(R.id.collections_layout).getVisibility());
        assertEquals("1 solution left", text(fromGame, R.id.solution_num));
        Intent game = click(fromGame, R.id.back);
        opened(GameActivity.class, game);
        Bundle extras = game.getExtras();
        for (String key : new String[] {"level", "collection", "push", "solutionStep"}) {
            assertEquals(state.getInt(key), extras.getInt(key));
        }
        assertEquals(state.getString("board"), extras.getString("board"));
        assertArrayEquals(state.getCharArray("history"), extras.getCharArray("history"));
        // The shop adds solutionMessage on its way back to the game.
        assertTrue(extras.getBoolean("solutionMessage"));
    }

    @Test
    public void purchaseAnswersFollowTheBillingRules() throws Exception {
        StoreStandIn store = Host.bindStore();
        ShopActivity shop = launch(ShopActivity.class, null);
        // The store must own t1 so that consuming it after the purchase can succeed.
        store.own("box_solution", "t1");
        // Request code 3 is the one the buy buttons use, as checked in buy.
        shop.onActivityResult(3, Activity.RESULT_OK, answer("box_solution", "t1"));
        String ok = "Thank you for your purchase!";
        assertToast(1, ok);
        // After one solution purchase the count reads 7, and the label shows the same number.
        assertEquals(7, prefs().getInt("solution", 2));
        assertEquals("7 solutions left", text(shop, R.id.solution_num));
        // Consumption runs in the background, so this waits until the store no longer lists the
        // purchase.
        await(() -> !owned(store, "box_solution"));
        // t2 was never given to the store, yet the answer still counts as a successful collection
        // purchase.
        shop.onActivityResult(3, Activity.RESULT_OK, answer("box_collection", "t2"));
        assertToast(2, ok);
        assertTrue(prefs().getBoolean("unlocked", false));
        assertEquals(View.GONE, shop.findViewById(R.id.collections_layout).getVisibility());

        String error = "The purchase could not be completed.";
        // An unknown product, a result code other than OK, unparsable data and a null intent each
        // give one error toast, so the count climbs from 3 to 6.
        shop.onActivityResult(3, Activity.RESULT_OK, answer("box_other", "t3"));
        assertToast(3, error);
        shop.onActivityResult(3, Activity.RESULT_FIRST_USER, answer("box_solution", "t4"));
        assertToast(4, error);
        shop.onActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertToast(5, error);
        shop.onActivityResult(3, Activity.RESULT_OK, null);
        assertToast(6, error);
        // A cancelled purchase shows nothing, with or without data.
        shop.onActivityResult(3, Activity.RESULT_CANCELED, new Intent());
        shop.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals(6, ShadowToast.shownToastCount());
        // The count is still 7, so none of the failed answers granted a solution.
        assertEquals(7, prefs().getInt("solution", 2));
    }

    @Test
    public void ownedPurchasesAreRestoredWhenBillingConnects() throws Exception {
        StoreStandIn store = Host.bindStore();
        // The first launch finds an empty store and must not write either key.
        launch(OptionsActivity.class, null);
        assertFalse(prefs().contains("unlocked") || prefs().contains("solution"));
        store.own("box_collection", "c1");
        store.own("box_solution", "s1");
        // The second launch sees both purchases and restores them. The solution is consumed and
        // leaves the store, while the collection stays owned.
        launch(OptionsActivity.class, null);
        assertTrue(prefs().getBoolean("unlocked", false));
        await(() -> !owned(store, "box_solution"));
        assertTrue(owned(store, "box_collection"));

        ActivityController<OptionsActivity> shown = Robolectric.buildActivity(OptionsActivity.class).setup();
        // Even after the disconnect callback, destroying the screen must still unbind this same
        // connection, and Robolectric records each unbound connection.
        shown.get().billingConnection.onServiceDisconnected(null);
        shown.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
                .contains(shown.get().billingConnection));
    }

    @Test
    public void aboutOpensItsLinksCreditsAndBack() {
        Host.bindStore();
        AboutActivity about = launch(AboutActivity.class, null);
        Intent other = click(about, R.id.other);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertTrue(other.getDataString().startsWith("market://search?q="));
        Intent share = click(about, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(about.getString(R.string.app_url), send.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = click(about, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.midavik.pushbox", rate.getDataString());
        Intent feedback = click(about, R.id.feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:pushbox@example.com", mail.getDataString());
        opened(CreditsActivity.class, click(about, R.id.credits));

        // From here Robolectric refuses intents that no installed activity handles, so the market
        // links start nothing and click returns null.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Play Store
        assertNull(click(about, R.id.other));
        assertNull(click(about, R.id.rate));
        Intent back = click(about, R.id.back);
        opened(OptionsActivity.class, back);
        // CLEAR_TOP makes back return to the existing options screen rather than stacking a new
        // one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(about.isFinishing());
    }

    @Test
    public void creditsShowVersionAndNamesAndGoBack() {
        Host.bindStore();
        CreditsActivity credits = launch(CreditsActivity.class, null);
        assertEquals("Version 1.0", text(credits, R.id.credits_version));
        assertEquals("First Steps", text(credits, R.id.credits_levels_1a));
        opened(AboutActivity.class, click(credits, R.id.back));
        assertTrue(credits.isFinishing());
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the screen through create, start, resume and visible, and idling then runs
        // anything those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling afterwards lets the click handler's posted work and the dialog dismissal finish.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void opened(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The product of the store screen the button started. */
    private static String buy(ShopActivity shop, int id) {
        shop.findViewById(id).performClick();
        var request = shadowOf(shop).getLastIntentSenderRequest();
        assertEquals(3, request.requestCode);
        PendingIntent screen = ((RoboIntentSender) request.intentSender).getPendingIntent();
        return shadowOf(screen).getSavedIntent().getStringExtra("productId");
    }

    private static Intent answer(String product, String token) {
        return new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + product + "\",\"purchaseToken\":\"" + token + "\"}");
    }

    private static boolean owned(StoreStandIn store, String product) {
        // This is a substring match on the printed purchase list, so a product id inside a longer
        // id would also match.
        return store.getPurchases(3, "com.midavik.pushbox", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").toString().contains(product);
    }

    private static String toast() {
        // The app's toasts use a custom view, and their text sits in R.id.text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text))
                .getText().toString();
    }

    private static void assertToast(int count, String text) {
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(text, toast());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart, about 10 seconds in all. Each round idles the main
        // looper so callbacks posted from background threads can run, and the test fails if the
        // condition is still false at the end.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
