/*
 * Plays button sound 11, then passes the OptionsActivity as both arguments to ShareHelper.share.
 */
package com.midavik.pushbox;

import android.view.View;

import com.midavik.common.ShareHelper;

class OptionsRateListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsRateListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		ShareHelper.share(activity, activity);
	}

}
