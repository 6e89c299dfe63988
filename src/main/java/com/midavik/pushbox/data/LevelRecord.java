/*
 * Carries one level's saved progress for GameDatabase.saveLevel and holds two static scoring
 * rules: a star rating from push count against the level's par, and a score per star count.
 */
package com.midavik.pushbox.data;

import android.content.Context;

import com.midavik.pushbox.LevelResources;

public class LevelRecord {

	/**
	 * Par is read from the collection's int array resource at levelIndex. With par 20, 20 pushes
	 * give 3 stars, 25 give 2, 30 give 1 and 31 give 0; a push of -1 always gives 0.
	 */
	public static int rateSolution(Context context, int push, int levelIndex,
			int collectionIndex) {
		int[] pars = context.getResources().getIntArray(
				LevelResources.parArrays[collectionIndex]);
		int par = pars[levelIndex];
		int rating = 0;
		if (push != -1) {
			if (push <= par) {
				rating = 3;
			} else if (push <= (par * 1.25)) {
				rating = 2;
			} else if (push <= (par * 1.5)) {
				rating = 1;
			}
		}
		return rating;
	}

	private int levelId;
	private int collectionId;
	private int push;
	private String state;
	private String history;
	private boolean done;

	public static int getScore(int stars) {
		int score;
		switch (stars) {
		// Default falls into case 0, so any star count outside 1 to 3 scores 200.
		default:
		case 0:
			score = 200;
			break;
		case 1:
			score = 220;
			break;
		case 2:
			score = 250;
			break;
		case 3:
			score = 300;
			break;
		}
		return score;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getCollectionId() {
		return collectionId;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}

	public int getPush() {
		return push;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public String getState() {
		return state;
	}

	public String getHistory() {
		return history;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
