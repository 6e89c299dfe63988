package com.midavik.pushbox;

import android.view.View;

class ShopCloseListener implements View.OnClickListener {

	final ShopActivity activity;

	ShopCloseListener(final ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		// Plays the button sound, then starts the collections purchase.
		activity.purchaseCollections();
	}

}
