/*
 * Plays button sound 11, calls toggleCompletePanel(false, true), then startLevel on the
 * GameActivity, following GameResetListener's order but with the complete panel instead of the
 * menu.
 */
package com.midavik.pushbox;

import android.view.View;

class GameSkipListener implements View.OnClickListener {

	final GameActivity activity;

	GameSkipListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.toggleCompletePanel(false, true);
		activity.startLevel();
	}

}
