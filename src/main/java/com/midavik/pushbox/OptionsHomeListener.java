/*
 * Plays button sound 11 and returns to IndexActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
 * activities above an existing IndexActivity in the task. It then finishes the options screen
 * itself.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class OptionsHomeListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsHomeListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		final Intent intent = new Intent(activity, IndexActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}
