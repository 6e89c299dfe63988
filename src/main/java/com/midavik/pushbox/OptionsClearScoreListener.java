/*
 * Calls the OptionsActivity's toggleVibrate, then plays button sound 11 and requests the WALL
 * event. WALL is the one event VibrationHelper turns into an 80 ms vibration while vibration is
 * enabled.
 */
package com.midavik.pushbox;

import android.view.View;

import com.midavik.pushbox.game.MoveListener;

class OptionsClearScoreListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsClearScoreListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.toggleVibrate();
		activity.soundPlayer.playSound(11);
		activity.vibrationController.vibrateForEvent(MoveListener.WALL);
	}

}
