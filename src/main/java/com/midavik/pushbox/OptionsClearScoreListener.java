package com.midavik.pushbox;

import android.view.View;

class OptionsClearScoreListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsClearScoreListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.toggleVibrate();
		activity.soundPlayer.playSound(11);
		activity.vibrationController.vibrateForEvent(3);
	}

}
