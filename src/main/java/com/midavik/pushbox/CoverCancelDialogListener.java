/*
 * Dialog button handler that does nothing, so pressing it triggers no action beyond the dialog's
 * own handling.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class CoverCancelDialogListener
	implements DialogInterface.OnClickListener
{
	final CoverActivity activity;


	CoverCancelDialogListener(CoverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
