package com.midavik.pushbox;

import android.view.View;

class ShopPurchaseListener implements View.OnClickListener {

	final ShopActivity activity;

	ShopPurchaseListener(final ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		// Plays the button sound, then starts the solution purchase.
		activity.purchaseSolution();
	}
}
