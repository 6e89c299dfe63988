/*
 * Plays button sound 11 and then finishes the GameActivity; its click behaviour is the same as
 * GameQuitListener's.
 */
package com.midavik.pushbox;

import android.view.View;

class GameExitListener implements View.OnClickListener {

	final GameActivity activity;

	GameExitListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.finish();
	}

}
