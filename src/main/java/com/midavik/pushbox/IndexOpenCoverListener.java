/*
 * Plays button sound 11 and starts CoverActivity over the IndexActivity without finishing it, so
 * the index screen stays in the back stack.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class IndexOpenCoverListener implements View.OnClickListener {

	final IndexActivity activity;

	IndexOpenCoverListener(final IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		final Intent intent = new Intent(activity, CoverActivity.class);
		activity.startActivity(intent);
	}

}
