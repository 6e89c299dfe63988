/*
 * Plays button sound 11 and calls advanceLevel(true) on the GameActivity rather than restarting
 * the current level through startLevel.
 */
package com.midavik.pushbox;

import android.view.View;

class GameRetryListener implements View.OnClickListener {

	final GameActivity activity;

	GameRetryListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.advanceLevel(true);
	}

}
