/*
 * Robolectric tests of GameDatabase covering saved levels, solutions, achievements, clearAll, and
 * opening a database file named data that was built with an older schema. JUnit makes a new
 * instance for each test, so each test gets its own db field. The two helpers save records whose
 * other fields are fixed.
 */
package com.midavik.pushbox.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

    final Context app = RuntimeEnvironment.getApplication();
    final GameDatabase db = new GameDatabase(app);

    void level(int c, int id, int push, boolean done) {
        LevelRecord r = new LevelRecord();
        r.setCollectionId(c);
        r.setLevelId(id);
        r.setPush(push);
        r.setState("#");
        r.setHistory("");
        r.setDone(done);
        db.saveLevel(r);
    }

    void achievement(String id, int value) {
        Achievement a = new Achievement();
        a.setId(id);
        a.setValue(value);
        a.setIncremental(true);
        db.saveAchievement(a);
    }

    @Test
    public void levelRecords() {
        assertFalse(db.isUpgraded());
        level(1, 2, 9, true);
        // A second save of level (1, 2) with push 7 takes the place of the first, so getPush gives
        // 7 and the level is counted once.
        level(1, 2, 7, true);
        level(1, 0, 5, true);
        level(1, 1, 3, false);
        level(3, 0, 4, true);
        assertEquals(7, db.getPush(1, 2));
        // A level saved as not done gives -1 even though a push of 3 was stored.
        assertEquals(-1, db.getPush(1, 1));
        // Only done levels of collection 1 appear, in id order, with their pushes in the same
        // order: ids 0 and 2, pushes 5 and 7.
        assertArrayEquals(new int[] {0, 2}, db.getDoneLevelIds(1));
        assertArrayEquals(new int[] {5, 7}, db.getDonePushes(1));
        assertEquals(2, db.countDoneLevels(1));
        // Three done levels in all, counting (1,0), (1,2) and (3,0), with the repeated (1,2)
        // counted once.
        assertEquals(3, db.countAllDone());
    }

    @Test
    public void solutionsAchievementsAndClearAll() {
        level(2, 4, 6, true);
        db.saveSolution(2, 4, true);
        assertTrue(db.isSolved(2, 4));
        assertFalse(db.isSolved(2, 5));
        assertEquals(6, db.getPush(2, 4));
        achievement("a", 5);
        // Saving the same id again replaces its value, so two achievements remain.
        achievement("a", 7);
        achievement("b", 1);
        assertEquals(2, db.getAchievements().size());
        assertEquals(7, db.getAchievement("a").getValue());
        db.clearAll();
        assertEquals(0, db.countAllDone());
        assertTrue(db.getAchievements().isEmpty());
        // clearAll erases levels and achievements but keeps saved solutions.
        assertTrue(db.isSolved(2, 4));
    }

    @Test
    public void upgradeFromVersionsOneAndTwo() {
        // The field's connection is closed first so the data file can be deleted and rebuilt by
        // hand.
        db.close();
        for (int version = 1; version <= 2; version++) {
            app.deleteDatabase("data");
            SQLiteDatabase old = app.openOrCreateDatabase("data", 0, null);
            old.setVersion(version);
            old.execSQL("create table level (_id integer primary key autoincrement, id integer not null, collectionId integer not null, state text not null, history text not null, push integer not null, done integer not null)");
            if (version == 2) {
                old.execSQL("create table solution (_id integer primary key autoincrement, id integer not null, collectionId integer not null, solution integer not null)");
            }
            old.execSQL("insert into level (id, collectionId, state, history, push, done) values (15, 7, '#', '', 9, 1), (14, 7, '#', '', 8, 1)");
            old.close();
            GameDatabase upgraded = new GameDatabase(app);
            assertTrue(upgraded.isUpgraded());
            // After upgrading from version 1, level 15 reads -1 while level 14 keeps push 8. From
            // version 2 both keep their pushes.
            assertEquals(version == 1 ? -1 : 9, upgraded.getPush(7, 15));
            assertEquals(8, upgraded.getPush(7, 14));
            // The upgraded file must also take solutions and achievements.
            upgraded.saveSolution(7, 14, true);
            assertTrue(upgraded.isSolved(7, 14));
            Achievement a = new Achievement();
            a.setId("x");
            upgraded.saveAchievement(a);
            assertEquals(1, upgraded.getAchievements().size());
            upgraded.close();
        }
    }
}
