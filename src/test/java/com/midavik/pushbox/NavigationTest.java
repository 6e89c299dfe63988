/*
 * Robolectric tests of moving between the main menu, the collection covers and the level list.
 * They also cover the rate and share prompts, the Play Games screens, closing older screens when a
 * new menu opens, and upgrading version-2 progress. setUp binds the billing service and clears the
 * static achievement and score records. The view helpers fold what is shown into short strings, so
 * each assertion compares one value.
 */
package com.midavik.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The tests append LEADERBOARD or ACHIEVEMENTS to this prefix to get the action of each Play
     * Games screen.
     */
    private static final String GAMES = "com.google.android.gms.games.SHOW_";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        Host.bindStore();
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Stores done levels, three numbers each: collection, level, pushes. */
    private void solve(int... done) {
        GameDatabase db = new GameDatabase(app);
        // Reads triples, so a length that is not a multiple of 3 indexes past the end.
        for (int i = 0; i < done.length; i += 3) {
            LevelRecord r = new LevelRecord();
            r.setCollectionId(done[i]);
            r.setLevelId(done[i + 1]);
            r.setPush(done[i + 2]);
            r.setState("");
            r.setHistory("");
            r.setDone(true);
            db.saveLevel(r);
        }
        db.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * The current page's dot uses a different drawable and reads as "o"; every other dot reads as
     * ".".
     */
    private static String dots(Activity a) {
        ViewGroup d = a.findViewById(R.id.page_indicator);
        String s = "";
        for (int i = 0; i < d.getChildCount(); i++) {
            s += res(((ImageView) d.getChildAt(i)).getDrawable()) == R.drawable.page_indicator ? "." : "o";
        }
        return s;
    }

    private static String started(Activity a) {
        // This takes the next started intent off the queue, so each call sees a newer start, or
        // null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /**
     * Finds the pager child by its title text and throws an AssertionError naming the title when
     * no created page matches.
     */
    private static View page(Activity a, String title) {
        ViewGroup pager = a.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.title).equals(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /** A cover as shown: progress, then the done, stars and padlock marks (+ shown). */
    private static String cover(Activity a, String title) {
        // For example, "3/3++-" means all three levels solved, with the done and stars marks
        // showing and no padlock.
        View v = page(a, title);
        String marks = text(v, R.id.progress);
        for (int id : new int[] {R.id.done, R.id.stars, R.id.padlock}) {
            marks += v.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
        }
        return marks;
    }

    private static void tapCover(Activity a, int collection) {
        // The title is looked up by collection index in R.array.title, then that page's cover is
        // clicked.
        String title = a.getResources().getStringArray(R.array.title)[collection];
        page(a, title).findViewById(R.id.cover).performClick();
    }

    @Test
    public void collectionsShowEachCoverAndFollowThePage() {
        // The solved triples give collection 0 all three levels (2, 2 and 3 pushes) and collection
        // 1 level 0 (9 pushes), 4 in all.
        solve(0, 0, 2, 0, 1, 2, 0, 2, 3, 1, 0, 9);
        IndexActivity menu = open(IndexActivity.class, null);
        menu.findViewById(R.id.play).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertEquals(".CoverActivity", play.getComponent().getShortClassName());
        ActivityController<CoverActivity> ctl = Robolectric.buildActivity(CoverActivity.class, play);
        CoverActivity a = ctl.setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("4 levels solved", text(pager.getRootView(), R.id.total));
        assertEquals("3/3++-", cover(a, "First Steps"));
        assertEquals("1/3---", cover(a, "Back Yard"));
        // Collection 2 is locked and shows only the padlock.
        assertEquals("0/3--+", cover(a, "Loading Dock"));

        assertEquals("o.......", dots(a));
        pager.setCurrentItem(2);
        assertEquals("..o.....", dots(a));

        // Unlocking through preferences shows on the covers only after a pause and resume.
        prefs.edit().putBoolean("unlocked", true).commit();
        ctl.pause().resume();
        assertEquals("0/3---", cover(a, "Loading Dock"));

        // Back starts the main menu and finishes the cover screen.
        a.findViewById(R.id.back).performClick();
        assertEquals(".IndexActivity", started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lockedCoverBuysTheCollectionsWhenResumed() {
        ActivityController<CoverActivity> ctl = Robolectric.buildActivity(CoverActivity.class).setup();
        CoverActivity a = ctl.get();
        // Cover 0 is open and starts the level list.
        tapCover(a, 0);
        assertEquals(".CollectionActivity", started(a));
        // Before a pause and resume, a locked cover shows no purchase dialog.
        tapCover(a, 3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ctl.pause().resume();
        tapCover(a, 3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Accepting starts the purchase screen with request code 3 for product box_collection.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest buy = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(3, buy.requestCode);
        Intent screen = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals("box_collection", screen.getStringExtra("productId"));

        // A successful result carrying purchase data unlocks the collections at once and removes
        // the padlock.
        a.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"box_collection\",\"purchaseToken\":\"t\"}"));
        assertTrue(prefs.getBoolean("unlocked", false));
        assertEquals("0/3---", cover(a, "Loading Dock"));
    }

    @Test
    public void levelListShowsResultsOpensLevelsAndGoesBack() {
        // Collection 1 has level 0 done in 3 pushes and level 2 done in 5, so 2 of 3 show as 66%
        // (truncated from 66.7).
        solve(1, 0, 3, 1, 2, 5);
        CoverActivity covers = open(CoverActivity.class, null);
        tapCover(covers, 1);
        Intent i = shadowOf(covers).getNextStartedActivity();
        assertEquals(1, i.getIntExtra("collectionId", -1));
        CollectionActivity list = open(CollectionActivity.class, i);
        assertEquals("66% solved", text(list.getWindow().getDecorView(), R.id.percent));

        ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewById(R.id.collection)).getChildAt(0);
        String look = "";
        for (int b = 0; b < row.getChildCount(); b++) {
            View button = row.getChildAt(b);
            look += text(button, R.id.level_number);
            for (int id : new int[] {R.id.star_1, R.id.star_2, R.id.star_3}) {
                look += button.findViewById(id).getVisibility() == View.VISIBLE ? "*" : "-";
            }
            look += res(button.findViewById(R.id.button_layout).getBackground())
                    == R.drawable.button_level2 ? "done " : "open ";
        }
        // Level 3 at 5 pushes against par 4 shows two stars, and solved levels use the
        // button_level2 background.
        assertEquals("1***done 2---open 3**-done ", look);

        // The unsolved second level starts GameActivity with collection 1 and level 1. The third
        // button starts nothing in this test.
        row.getChildAt(1).performClick();
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(".GameActivity 1 1", game.getComponent().getShortClassName() + " "
                + game.getIntExtra("collection", -1) + " " + game.getIntExtra("level", -1));
        row.getChildAt(2).performClick();
        assertNull(started(list));

        // Back finishes the list and reopens the covers on collection 1's page.
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
        Intent back = shadowOf(list).getNextStartedActivity();
        CoverActivity again = open(CoverActivity.class, back);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
    }

    private String prompt(int playCount) {
        // When a prompt opens, playCount is reset to 0; otherwise it stays at the value set here.
        prefs.edit().putInt("playCount", playCount).commit();
        String shown = started(open(CoverActivity.class, null));
        assertEquals(shown == null ? playCount : 0, prefs.getInt("playCount", -1));
        return shown;
    }

    /** Taps a prompt's button (it finishes): what it stored, what it started. */
    private String answer(Class<? extends Activity> type, int button, String key) {
        // The key is removed first, so reading it with a default of true shows whether the button
        // wrote false. The result joins that flag with the started intent's action and data.
        prefs.edit().remove(key).commit();
        Activity a = open(type, null);
        a.findViewById(button).performClick();
        assertTrue(a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        return prefs.getBoolean(key, true) + " " + (i == null ? null : i.getAction() + " " + i.getData());
    }

    @Test
    public void rateThenSharePromptsAfterFortyStarts() {
        // 39 starts shows nothing and 40 shows the rate prompt. Rate stores false and opens the
        // store page, later leaves the key unset, and cancel stores false.
        assertNull(prompt(39));
        assertEquals(".RateActivity", prompt(40));
        assertEquals("false android.intent.action.VIEW market://details?id=com.midavik.pushbox",
                answer(RateActivity.class, R.id.rate, "showRate"));
        assertEquals("true null", answer(RateActivity.class, R.id.later, "showRate"));
        assertEquals("false null", answer(RateActivity.class, R.id.cancel, "showRate"));

        // With showRate now false, 40 starts shows the share prompt instead. Once both flags are
        // false, nothing is shown.
        assertEquals(".ShareActivity", prompt(40));
        assertEquals("false android.intent.action.CHOOSER null",
                answer(ShareActivity.class, R.id.share, "showShare"));
        assertEquals("true null", answer(ShareActivity.class, R.id.later, "showShare"));
        assertEquals("false null", answer(ShareActivity.class, R.id.cancel, "showShare"));
        assertNull(prompt(40));
    }

    @Test
    public void playGamesSendsPendingResultsAndOpensItsScreens() {
        // A score of 700 and an achievement queued without a client are both sent while the main
        // menu is set up.
        prefs.edit().putInt("score", 700).commit();
        new GamesManager(null, app).unlockAchievement("pending");
        ActivityController<IndexActivity> ctl = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity menu = ctl.get();
        String board = menu.getString(R.string.leaderboard_id);
        assertEquals(Long.valueOf(700), Games.Leaderboards.scores.get(board));
        assertTrue(Games.Achievements.unlocked.contains("pending"));

        // The leaderboard button starts its screen for a result, passing the leaderboard ID as an
        // extra.
        menu.findViewById(R.id.leaderboard).performClick();
        Intent shown = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(GAMES + "LEADERBOARD " + board,
                shown.getAction() + " " + shown.getStringExtra("leaderboardId"));
        menu.apiClient.disconnect();
        menu.findViewById(R.id.achievements).performClick();
        assertEquals(GAMES + "ACHIEVEMENTS",
                shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        menu.apiClient.disconnect();
        // Reconnecting later does not reopen a screen that was already shown.
        menu.apiClient.connect(); // a later connection opens nothing
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        Intent level = new Intent(app, GameActivity.class).putExtra("collection", 0).putExtra("level", 0);
        GameActivity game = open(GameActivity.class, level);
        // The sign-in panel is hidden while connected and appears on a connection failure. The
        // sign-in button connects and hides it again.
        View panel = game.findViewById(R.id.google_signin);
        assertEquals(View.GONE, panel.getVisibility());
        game.apiClient.disconnect();
        game.onConnectionFailed(new com.google.android.gms.common.ConnectionResult(null));
        assertEquals(View.VISIBLE, panel.getVisibility());
        game.findViewById(R.id.sign_in_button).performClick();
        assertTrue(game.apiClient.isConnected());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void newMainMenuClosesTheScreensBehindIt() {
        OptionsActivity options = open(OptionsActivity.class, null);
        IndexActivity older = open(IndexActivity.class, null);
        // Idling one second moves the clock on, so the new menu's time is later than both earlier
        // start times, and the strict check in KillReceiver finishes both.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        IndexActivity menu = open(IndexActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(options.isFinishing());
        assertTrue(older.isFinishing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void progressOfVersionTwoIsUpgradedAndScored() {
        // Builds the version-2 tables of the "data" database by hand so that opening the menu runs
        // the upgrade.
        SQLiteDatabase old = app.openOrCreateDatabase("data", 0, null);
        old.execSQL("create table level (_id integer primary key autoincrement, id integer not null, "
                + "collectionId integer not null, state text not null, history text not null, "
                + "push integer not null, done integer not null)");
        old.execSQL("create table solution (_id integer primary key autoincrement, id integer not null, "
                + "collectionId integer not null, solution integer not null)");
        old.execSQL("insert into level (collectionId, id, push, state, history, done) values "
                + "(0,0,2,'','',1), (0,1,2,'','',1), (0,2,3,'','',1), (1,2,5,'','',1)");
        old.setVersion(2);
        old.close();

        IndexActivity menu = open(IndexActivity.class, null);
        // Collection 0 was fully solved, so its complete and star achievements are unlocked.
        assertEquals(java.util.Set.of(menu.getString(R.string.achievement_complete_id_0),
                menu.getString(R.string.achievement_star_id_0)), Games.Achievements.unlocked);
        GameDatabase db = new GameDatabase(app);
        assertTrue(db.getAchievements().isEmpty()); // sent once connected
        db.close();
        // The score is 3 × 300 + 250. Collection 0's levels score 300 each at 3 stars, and
        // collection 1's level 2 scores 250 at 5 pushes against par 4 (2 stars).
        assertEquals(3 * 300 + 250, prefs.getInt("score", 0));
    }
}
