/*
 * Dialog button handler with an empty body; declining the reset leaves stored progress and score
 * as they are.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class ResetScoreCancelListener implements DialogInterface.OnClickListener {

	final OptionsActivity activity;

	ResetScoreCancelListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
