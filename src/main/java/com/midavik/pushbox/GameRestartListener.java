/*
 * Plays button sound 11 and calls toggleMenu(true, true) on the GameActivity, with a first flag
 * opposite to GameOptionListener and GameResetListener.
 */
package com.midavik.pushbox;

import android.view.View;

class GameRestartListener implements View.OnClickListener {

	final GameActivity activity;

	GameRestartListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.toggleMenu(true, true);
	}

}
