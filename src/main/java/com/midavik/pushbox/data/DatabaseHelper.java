/*
 * Creates and migrates the SQLite file "data" at schema version 3, which holds level progress,
 * solution flags and achievements; GameDatabase owns it and learns of a migration through its
 * upgraded field.
 */
package com.midavik.pushbox.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

	final GameDatabase owner;

	DatabaseHelper(GameDatabase owner, Context context) {
		super(context, "data", null, 3);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table level (_id integer primary key autoincrement, id integer not null, collectionId integer not null, state text not null, history text not null, push integer not null, done integer not null)");
		db.execSQL("create table solution (_id integer primary key autoincrement, id integer not null, collectionId integer not null, solution integer not null)");
		db.execSQL("create table achievement (_id integer primary key autoincrement, id text not null, value integer not null, incremental integer not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1 && newVersion >= 2) {
			db.execSQL("create table solution (_id integer primary key autoincrement, id integer not null, collectionId integer not null, solution integer not null)");
			// Upgrading from version 1 also removes any saved row for level 15 of collection 7.
			db.execSQL("delete from level where id=15 and collectionId=7");
		}
		if ((oldVersion == 1 || oldVersion == 2) && newVersion == 3) {
			db.execSQL("create table achievement (_id integer primary key autoincrement, id text not null, value integer not null, incremental integer not null)");
			// This runs inside getWritableDatabase in the GameDatabase constructor, after that
			// constructor has reset the flag to false.
			owner.upgraded = true;
		}
	}
}
