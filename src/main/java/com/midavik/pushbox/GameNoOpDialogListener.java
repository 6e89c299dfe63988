package com.midavik.pushbox;

import android.content.DialogInterface;

class GameNoOpDialogListener implements android.content.DialogInterface.OnClickListener {

	final GameActivity activity;

	GameNoOpDialogListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
