/*
 * Replays a fixed move string on a GameEngine for step-by-step viewing. step counts the moves
 * replayed so far. A forward step feeds the engine one move, a back step undoes one move through
 * the engine's history, and engine events reach the GameListener only while notifying is true.
 */
package com.midavik.pushbox.game;

public class Game implements MoveListener {

	private GameEngine engine;
	private GameListener listener;
	boolean notifying;
	private int step;
	private char[] moves;

	public Game(String state, String moves, GameListener listener) {
		notifying = true;
		step = 0;
		engine = new GameEngine(state, new char[0], this);
		this.listener = listener;
		// Lowercased because GameEngine only reads lowercase direction letters; the engine marks
		// pushes in its own history.
		this.moves = moves.toCharArray();
		for (int i = 0; i < this.moves.length; i++) {
			this.moves[i] = Character.toLowerCase(this.moves[i]);
		}
	}

	public void stepForward() {
		if (hasNextMove()) {
			step++;
			engine.move(moves[step - 1]);
		}
	}

	public void seek(int position) {
		int stepCount;
		if (position > step) {
			stepCount = position - step;
			notifying = false;
			// All but the last step run silently, so the listener gets one event per seek; from
			// step 2, seek(5) runs two silent steps and then one notified step.
			for (int i = 0; i < stepCount - 1; i++) {
				stepForward();
			}
			notifying = true;
			stepForward();
		} else if (position < step) {
			stepCount = step - position;
			notifying = false;
			for (int i = 0; i < stepCount - 1; i++) {
				stepBack();
			}
			notifying = true;
			stepBack();
		}
	}

	public void stepBack() {
		if (hasPreviousMove()) {
			step--;
			engine.undo(false);
		}
	}

	@Override
	public void onMove(int status) {
		if (notifying) {
			listener.onGameEvent(status);
		}
	}

	public boolean hasNextMove() {
		return step < moves.length;
	}

	public boolean hasPreviousMove() {
		return engine.canStep(false);
	}

	public int getPosition() {
		return step;
	}

	public int getMoveCount() {
		return moves.length;
	}

	public GameEngine getEngine() {
		return engine;
	}
}
