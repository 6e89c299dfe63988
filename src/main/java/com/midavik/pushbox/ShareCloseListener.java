/*
 * Plays button sound 11 and finishes the ShareActivity, leaving the showShare preference
 * unchanged.
 */
package com.midavik.pushbox;

import android.view.View;

class ShareCloseListener implements View.OnClickListener {

	final ShareActivity activity;

	ShareCloseListener(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.finish();
	}
}
