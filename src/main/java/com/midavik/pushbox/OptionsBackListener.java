/*
 * Calls the OptionsActivity's toggleSound, then plays button sound 11 through its SoundPlayer; the
 * toggle always runs before the sound.
 */
package com.midavik.pushbox;

import android.view.View;

class OptionsBackListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsBackListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.toggleSound();
		activity.soundPlayer.playSound(11);
	}

}
