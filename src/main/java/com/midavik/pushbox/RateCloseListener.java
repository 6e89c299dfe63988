/*
 * Plays button sound 11 and finishes the RateActivity without touching the showRate preference
 * that the other rate buttons clear.
 */
package com.midavik.pushbox;

import android.view.View;

class RateCloseListener implements View.OnClickListener {

	final RateActivity activity;

	RateCloseListener(final RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.finish();
	}

}
