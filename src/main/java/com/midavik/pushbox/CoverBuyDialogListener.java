/*
 * Dialog button handler that starts the box_collection purchase flow by calling launchPurchase on
 * its CoverActivity.
 */
package com.midavik.pushbox;

import android.content.DialogInterface;

class CoverBuyDialogListener
	implements DialogInterface.OnClickListener
{
	final CoverActivity activity;


	CoverBuyDialogListener(CoverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.launchPurchase("box_collection");
	}
}
