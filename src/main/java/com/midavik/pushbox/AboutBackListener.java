/*
 * Click handler that plays button sound 11 through the AboutActivity's SoundPlayer, then calls
 * that activity's openDeveloperPage.
 */
package com.midavik.pushbox;

import android.view.View;

class AboutBackListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutBackListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.openDeveloperPage();
	}

}
