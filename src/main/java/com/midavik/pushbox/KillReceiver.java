package com.midavik.pushbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KillReceiver
	extends BroadcastReceiver
{
	final BillingActivity activity;


	KillReceiver(BillingActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onReceive(
		Context context,
		Intent intent)
	{
		// A new main menu closes every screen started before it
		if (activity.startTime < intent.getLongExtra("time", 0))
		{
			activity.finish();
		}
	}
}
