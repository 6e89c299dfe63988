/*
 * Dialog button handler with an empty body, so its button does nothing beyond the dialog's default
 * dismissal.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class OptionsCancelListener implements DialogInterface.OnClickListener {

	final OptionsActivity activity;

	OptionsCancelListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
