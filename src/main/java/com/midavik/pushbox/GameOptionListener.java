/*
 * Plays button sound 11 and calls toggleMenu(false, true) on the GameActivity, the same call
 * GameResetListener makes before restarting the level.
 */
package com.midavik.pushbox;

import android.view.View;

class GameOptionListener implements View.OnClickListener {

	final GameActivity activity;

	GameOptionListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.toggleMenu(false, true);
	}

}
