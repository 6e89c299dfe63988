/*
 * Plays button sound 11, commits showShare as false and finishes the ShareActivity. It writes the
 * same flag as ShareDoneListener but shares nothing.
 */
package com.midavik.pushbox;

import android.content.SharedPreferences;
import android.view.View;

class ShareLaterListener implements View.OnClickListener {

	final ShareActivity activity;

	ShareLaterListener(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		final SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putBoolean("showShare", false);
		editor.commit();
		activity.finish();
	}
}
