/*
 * Plays button sound 11, commits showRate as false, opens the market through the RateActivity,
 * then finishes it. The preference is written before openMarket, so it is saved even if that call
 * throws.
 */
package com.midavik.pushbox;

import android.content.SharedPreferences;
import android.view.View;

class RateYesListener implements View.OnClickListener {

	final RateActivity activity;

	RateYesListener(final RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		final SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putBoolean("showRate", false);
		editor.commit();
		activity.openMarket();
		activity.finish();
	}

}
