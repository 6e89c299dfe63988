/*
 * Plays button sound 11 and starts AboutActivity over the OptionsActivity without finishing it, so
 * the options screen stays in the back stack.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class OptionsOpenAboutListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsOpenAboutListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		final Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

}
