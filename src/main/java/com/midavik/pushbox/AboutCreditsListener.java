/*
 * Plays button sound 11, then starts CreditsActivity on top of the AboutActivity without finishing
 * it, so the about screen stays in the back stack.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class AboutCreditsListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutCreditsListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.startActivity(new Intent(activity, CreditsActivity.class));
	}

}
