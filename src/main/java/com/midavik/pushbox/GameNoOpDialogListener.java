/*
 * Dialog button handler with an empty body, so its button does nothing beyond the dialog's default
 * dismissal.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class GameNoOpDialogListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	GameNoOpDialogListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
