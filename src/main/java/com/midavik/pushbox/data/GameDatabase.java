/*
 * Reads and writes game progress in SQLite through DatabaseHelper. Level rows are keyed by level
 * id and collection id and hold the board state, move history, push count and done flag; solution
 * rows hold one flag per level, and achievements are keyed by a string id. Each save deletes the
 * old row for its key and inserts the new one inside one transaction, so a key has at most one row
 * and the counting queries can count rows. Missing rows come back as -1, null, false or an empty
 * array.
 */
package com.midavik.pushbox.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GameDatabase {

	private DatabaseHelper helper;
	private SQLiteDatabase db;
	/**
	 * Set by DatabaseHelper.onUpgrade when the schema moves to version 3, and read through
	 * isUpgraded.
	 */
	boolean upgraded;

	public GameDatabase(Context context) {
		// Reset before the helper opens the file, because opening is what runs onUpgrade and may
		// set it to true.
		upgraded = false;
		helper = new DatabaseHelper(this, context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Counts the finished levels of one collection; this equals a level count because saveLevel
	 * keeps one row per level.
	 */
	public int countDoneLevels(int collectionId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select id from level where collectionId=");
		builder.append(collectionId);
		builder.append(" and done=1");
		Cursor cursor = db.rawQuery(builder.toString(), new String[0]);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Returns the stored push count of a finished level, or -1 when the level has no done row;
	 * rateSolution rates -1 as 0 stars.
	 */
	public int getPush(int collectionId, int levelId) {
		int push = -1;
		StringBuilder builder = new StringBuilder();
		builder.append("select push from level where collectionId=");
		builder.append(collectionId);
		builder.append(" and id=");
		builder.append(levelId);
		builder.append(" and done=1");
		Cursor cursor = db.rawQuery(builder.toString(), new String[0]);
		if (cursor.moveToFirst()) {
			push = cursor.getInt(cursor.getColumnIndexOrThrow("push"));
		}
		cursor.close();
		return push;
	}

	/**
	 * Returns null when no row has this id; incremental reads back as true only for a stored 1.
	 */
	public Achievement getAchievement(String id) {
		Achievement achievement = null;
		Cursor cursor = db.rawQuery("select * from achievement where id=?",
				new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			achievement = new Achievement();
			achievement.setId(cursor.getString(cursor
					.getColumnIndexOrThrow("id")));
			achievement.setValue(cursor.getInt(cursor
					.getColumnIndexOrThrow("value")));
			achievement
					.setIncremental(cursor
							.getInt(cursor.getColumnIndexOrThrow("incremental")) == 1);
		}
		cursor.close();
		return achievement;
	}

	public void close() {
		helper.close();
	}

	/**
	 * Replaces the level's solution flag; if any step throws, endTransaction runs without
	 * setTransactionSuccessful and the delete is rolled back together with the insert.
	 */
	public void saveSolution(int collectionId, int id, boolean solution) {
		try {
			db.beginTransaction();
			db.delete(
					"solution",
					new StringBuilder().append("id=").append(id)
							.append(" and collectionId=").append(collectionId)
							.toString(), null);
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("collectionId", collectionId);
			values.put("solution", solution ? 1 : 0);
			db.insert("solution", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The same delete-then-insert replace as saveSolution, keyed by the achievement id.
	 */
	public void saveAchievement(Achievement achievement) {
		try {
			db.beginTransaction();
			db.delete("achievement", "id=?",
					new String[] { String.valueOf(achievement.getId()) });
			ContentValues values = new ContentValues();
			values.put("id", achievement.getId());
			values.put("value", achievement.getValue());
			values.put("incremental", achievement.isIncremental() ? 1 : 0);
			db.insert("achievement", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Writes a level's full record and replaces any earlier row with the same level id and
	 * collection id.
	 */
	public void saveLevel(LevelRecord level) {
		try {
			db.beginTransaction();
			db.delete(
					"level",
					new StringBuilder().append("id=").append(level.getLevelId())
							.append(" and collectionId=")
							.append(level.getCollectionId()).toString(), null);
			ContentValues values = new ContentValues();
			values.put("id", level.getLevelId());
			values.put("collectionId", level.getCollectionId());
			values.put("push", level.getPush());
			values.put("state", level.getState());
			values.put("history", level.getHistory());
			values.put("done", level.isDone() ? 1 : 0);
			db.insert("level", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns every stored achievement in cursor order, or an empty list.
	 */
	public List<Achievement> getAchievements() {
		Cursor cursor = db.rawQuery("select * from achievement",
				new String[0]);
		List<Achievement> list = new ArrayList<Achievement>();
		while (cursor.moveToNext()) {
			Achievement achievement = new Achievement();
			achievement.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
			achievement.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("value")));
			achievement.setIncremental(cursor.getInt(cursor.getColumnIndexOrThrow("incremental")) == 1);
			list.add(achievement);
		}
		cursor.close();
		return list;
	}

	/**
	 * False both when no row exists and when the stored flag is 0.
	 */
	public boolean isSolved(int collectionId, int id) {
		boolean solved = false;
		StringBuilder builder = new StringBuilder();
		builder.append("select solution from solution where collectionId=");
		builder.append(collectionId);
		builder.append(" and id=");
		builder.append(id);
		Cursor cursor = db.rawQuery(builder.toString(), new String[0]);
		if (cursor.moveToFirst()) {
			solved = cursor.getInt(cursor.getColumnIndexOrThrow("solution")) == 1;
		}
		cursor.close();
		return solved;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	/**
	 * Ids of finished levels in ascending order; the array is sized from the cursor count before
	 * it is filled.
	 */
	public int[] getDoneLevelIds(int collectionId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select id from level where collectionId=");
		builder.append(collectionId);
		builder.append(" and done=1");
		builder.append(" order by id");
		Cursor cursor = db.rawQuery(builder.toString(), new String[0]);
		int[] ids = new int[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			ids[index] = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
			index++;
		}
		cursor.close();
		return ids;
	}

	public int countAllDone() {
		Cursor cursor = db.rawQuery("select id from level where done=1",
				new String[0]);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Push counts of finished levels, ordered by level id so that index i lines up with
	 * getDoneLevelIds(collectionId)[i].
	 */
	public int[] getDonePushes(int collectionId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select id, push from level where collectionId=");
		builder.append(collectionId);
		builder.append(" and done=1");
		builder.append(" order by id");
		Cursor cursor = db.rawQuery(builder.toString(), new String[0]);
		int[] pushes = new int[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			pushes[index] = cursor.getInt(cursor.getColumnIndexOrThrow("push"));
			index++;
		}
		cursor.close();
		return pushes;
	}

	public void clearAchievements() {
		db.delete("achievement", null, null);
	}

	/**
	 * Removes level progress and achievements; the solution table is left as it is.
	 */
	public void clearAll() {
		db.delete("level", null, null);
		db.delete("achievement", null, null);
	}
}
