/*
 * Plays button sound 11 and starts ShopActivity over the OptionsActivity without finishing it, so
 * the options screen stays in the back stack.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class OptionsOpenShopListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsOpenShopListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		final Intent intent = new Intent(activity, ShopActivity.class);
		activity.startActivity(intent);
	}

}
