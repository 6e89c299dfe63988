/*
 * Plays button sound 11 and then calls the AboutActivity's sendFeedback method when the view it is
 * attached to is clicked.
 */
package com.midavik.pushbox;

import android.view.View;

class AboutRateListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutRateListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.sendFeedback();
	}

}
