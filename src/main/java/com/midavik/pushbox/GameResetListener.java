/*
 * Plays button sound 11, calls toggleMenu(false, true) on the GameActivity, then startLevel, so
 * the menu is toggled before the level restarts.
 */
package com.midavik.pushbox;

import android.view.View;

class GameResetListener implements View.OnClickListener {

	final GameActivity activity;

	GameResetListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.toggleMenu(false, true);
		activity.startLevel();
	}

}
