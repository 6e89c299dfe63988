/*
 * Binding callback for the billing service. It stores the service interface on its
 * BillingActivity, restores purchases as soon as the service binds, and clears the reference on
 * disconnect so that callers see null.
 */
package com.midavik.pushbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection
	implements ServiceConnection
{
	final BillingActivity activity;


	BillingServiceConnection(BillingActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onServiceConnected(
		ComponentName name,
		IBinder service)
	{
		activity.billingService =
			IInAppBillingService.Stub.asInterface(
				service);
		activity.restorePurchases();
	}


	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.billingService = null;
	}
}
