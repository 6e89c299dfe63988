/*
 * Plays button sound 11 and finishes the GameActivity; its click behaviour is the same as
 * GameExitListener's.
 */
package com.midavik.pushbox;

import android.view.View;

class GameQuitListener implements View.OnClickListener {

	final GameActivity activity;

	GameQuitListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.finish();
	}

}
