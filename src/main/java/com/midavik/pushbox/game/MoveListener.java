/*
 * Status codes GameEngine reports after each move or undo; BOX and BOX_ON_GOAL mark pushes, and
 * BACK and FORWARD mark an undone walk and an undone push.
 */
package com.midavik.pushbox.game;

public interface MoveListener {

	static final int FINISH = 4;
	static final int BACK = 5;
	static final int FORWARD = 6;
	static final int IGNORED = -1;
	static final int BOX = 0;
	static final int BOX_ON_GOAL = 1;
	static final int MOVE = 2;
	static final int WALL = 3;

	public abstract void onMove(int status);
}
