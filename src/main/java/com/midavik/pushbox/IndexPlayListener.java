/*
 * Plays button sound 11 and marks sign-in as requested. If the Games client is connected it shows
 * the leaderboard; otherwise it records pending action 1 and connects. A null client leaves only
 * the sound and flag.
 */
package com.midavik.pushbox;

import android.view.View;

class IndexPlayListener implements View.OnClickListener {

	final IndexActivity activity;

	IndexPlayListener(final IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		activity.signInRequested = true;
		if (activity.apiClient != null) {
			if (activity.apiClient.isConnected()) {
				activity.showLeaderboard();
			} else {
				// Action to run once the connection succeeds
				activity.pendingAction = 1;
				activity.apiClient.connect();
			}
		}
	}

}
