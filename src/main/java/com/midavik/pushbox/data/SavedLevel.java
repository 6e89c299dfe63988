/*
 * Plain holder for a level in progress: ids, board text, move history, push count and a solution
 * step. The history is a char array, the same form MoveBuffer takes in its constructor and returns
 * from toArray.
 */
package com.midavik.pushbox.data;

public class SavedLevel {

	private int levelId;
	private int collectionId;
	private char[] history;
	private String board;
	private int pushes;
	private int solutionStep;
	
	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public void setHistory(char[] history) {
		this.history = history;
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

	public int getSolutionStep() {
		return solutionStep;
	}

	public void setSolutionStep(int solutionStep) {
		this.solutionStep = solutionStep;
	}

	public String getBoard() {
		return board;
	}

	public char[] getHistory() {
		return history;
	}
}
