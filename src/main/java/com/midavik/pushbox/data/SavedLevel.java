package com.midavik.pushbox.data;

public class SavedLevel {

	private int levelId;
	private int collectionId;
	private char[] state;
	private String history;
	private int pushes;
	private int moves;
	
	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public void setState(char[] state) {
		this.state = state;
	}

	public int getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}

	public int getPushes() {
		return pushes;
	}

	public void setPushes(int pushes) {
		this.pushes = pushes;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public String getHistory() {
		return history;
	}

	public char[] getState() {
		return state;
	}
}
