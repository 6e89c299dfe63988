/*
 * Receives the MoveListener status codes that Game forwards while it is notifying.
 */
package com.midavik.pushbox.game;

public interface GameListener {

	public abstract void onGameEvent(int what);
}
