/*
 * Dialog button handler that finishes the GameActivity whichever button index is passed; unlike
 * the view listeners here, it plays no sound.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class GameFinishDialogListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	GameFinishDialogListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}

}
