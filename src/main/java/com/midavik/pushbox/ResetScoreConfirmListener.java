/*
 * On confirm, wipes all stored progress through the OptionsActivity's GameDatabase, sets the
 * preference score to 0 and shows the reset toast.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.midavik.pushbox.data.GameDatabase;

class ResetScoreConfirmListener implements DialogInterface.OnClickListener {

	final OptionsActivity activity;

	ResetScoreConfirmListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Created lazily and kept on the activity, so later confirmations reuse the same store.
		if (activity.progressStore == null) {
			activity.progressStore = new GameDatabase(activity);
		}
		activity.progressStore.clearAll();
		final SharedPreferences.Editor preferencesEditor = activity.preferences.edit();
		// Writes 0 directly rather than through GamesManager.addScore, so nothing is submitted to
		// the leaderboard.
		preferencesEditor.putInt("score", 0);
		preferencesEditor.commit();
		ToastHelper.showToast(activity, R.string.toast_reset);
	}

}
