/*
 * Plays button sound 11 and marks sign-in as requested. If the Games client is connected it shows
 * achievements; otherwise it records pending action 2 and starts connecting. With a null client
 * only the sound and flag take effect.
 */
package com.midavik.pushbox;

import android.view.View;

class IndexContinueListener implements View.OnClickListener {

	final IndexActivity activity;

	IndexContinueListener(final IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.signInRequested = true;
		if (activity.apiClient != null) {
			if (activity.apiClient.isConnected()) {
				activity.showAchievements();
			} else {
				// Action to run once the connection succeeds
				activity.pendingAction = 2;
				activity.apiClient.connect();
			}
		}
	}

}
