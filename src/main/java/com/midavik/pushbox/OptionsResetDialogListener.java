/*
 * Plays button sound 11 and shows managed dialog 1 through Activity.showDialog, which calls
 * onCreateDialog with that id the first time.
 */
package com.midavik.pushbox;

import android.view.View;

class OptionsResetDialogListener implements View.OnClickListener {

	final OptionsActivity activity;

	OptionsResetDialogListener(final OptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		activity.showDialog(1);
	}

}
