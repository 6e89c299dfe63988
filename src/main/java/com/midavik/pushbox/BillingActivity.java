/*
 * Base activity that wires in-app billing and Google Play Games into the screens deriving from it.
 * onCreate binds the Play Store billing service, registers KillReceiver for the KILL action and
 * builds the API client; once bound, BillingServiceConnection stores the service and calls
 * restorePurchases. launchPurchase starts the buy flow with request code 3, and onActivityResult
 * applies the product through UnlockStore and then calls the onBillingUpdated hook. The client
 * connects in onStart and disconnects in onStop, and each connection syncs pending achievements.
 * The receiver and the billing binding made in onCreate are released in onDestroy.
 */
package com.midavik.pushbox;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.midavik.pushbox.billing.PurchaseInfo;
import com.midavik.pushbox.billing.UnlockStore;

public class BillingActivity
	extends Activity
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop; GameFlagClickListener
	 * may also connect it on demand.
	 */
	protected GoogleApiClient apiClient;


	/**
	 * Set by GameFlagClickListener; while it is false, onConnectionFailed ignores failures instead
	 * of launching a resolution screen.
	 */
	protected boolean signInRequested = false;
	/**
	 * Registered in onCreate for the KILL action and unregistered in onDestroy.
	 */
	private BroadcastReceiver killReceiver;
	private IntentFilter filter;
	private void createKillReceiver()
	{
		killReceiver = new KillReceiver(this);
	}


	protected long startTime;


	/**
	 * Null until BillingServiceConnection binds, and null again after a disconnect;
	 * restorePurchases checks for this, while in launchPurchase a null service ends in the catch
	 * block and the error toast.
	 */
	protected IInAppBillingService billingService;
	protected ServiceConnection billingConnection;


	/**
	 * Handed to UnlockStore whenever a product is applied.
	 */
	protected SharedPreferences preferences;
	protected SoundPlayer soundPlayer;


	/**
	 * Called by BillingServiceConnection once the service binds. It asks version 3 of the billing
	 * API for owned in-app items and parses each purchase JSON; box_collection is applied to the
	 * UnlockStore again, and a box_solution that has a token is consumed.
	 */
	protected void restorePurchases()
	{
		try
		{
			// The service may not be bound yet or may have disconnected; in that case nothing is
			// restored.
			if (billingService != null)
			{
				Bundle activeProducts =
					billingService.getPurchases(
						3,
						"com.midavik.pushbox",
						"inapp",
						null);
				// 0 is the billing API's OK response; any other code skips the list.
				if (activeProducts.getInt("RESPONSE_CODE") == 0)
				{
					for (String purchase :
						activeProducts
							.getStringArrayList(
								"INAPP_PURCHASE_DATA_LIST"))
					{
						PurchaseInfo info =
							new PurchaseInfo(purchase);
						// A purchase whose JSON yields no product id is skipped.
						if (info.getProductId() != null)
						{
							if (info
								.getProductId()
								.equals(
									"box_collection"))
							{
								UnlockStore store =
									new UnlockStore(
										preferences);
								store.applyProduct(
										"box_collection");
							}
							// box_solution is consumable, so a leftover purchase is consumed here
							// and can be bought again.
							if (info
									.getProductId()
									.equals(
										"box_solution") &&
								info.getPurchaseToken() != null)
							{
								UnlockStore
									.consumeProduct(
										billingService,
										info.getPurchaseToken());
							}
						}
					}
				}
			}
		}
		catch (RemoteException e) {}
	}


	@Override
	public void onConnectionSuspended(int cause) {}


	/**
	 * Runs after each successful connect, including the automatic one in onStart, so pending
	 * achievements are synced whenever the client connects.
	 */
	@Override
	public void onConnected(Bundle bundle)
	{
		GamesManager sync = new GamesManager(
				apiClient,
				this);
		sync.syncPendingAchievements();
	}


	@Override
	public void onConnectionFailed(ConnectionResult connection)
	{
		// Only resolve the failure when the user asked to sign in
		if (signInRequested)
		{
			// A failure without a resolution is left as is.
			if (connection.hasResolution())
			{
				try
				{
					// Starts the resolution UI with request code 69; if the intent cannot be sent,
					// the failure is ignored.
					connection.startResolutionForResult(
						this,
						69);
				}
				catch (IntentSender.SendIntentException e) {}
			}
		}
	}


	/**
	 * Hook for subclasses, called only after a purchase has been applied successfully; it does
	 * nothing here.
	 */
	public void onBillingUpdated() {}


	/**
	 * Sends the developer payload "payload". Any exception, such as a null billingService or a
	 * response without BUY_INTENT, shows the billing error toast instead of a purchase screen.
	 */
	public void launchPurchase(String product)
	{
		try
		{
			Bundle response =
				billingService.getBuyIntent(
					3,
					"com.midavik.pushbox",
					product,
					"inapp",
					"payload");

			PendingIntent flow =
				response.getParcelable("BUY_INTENT");
			startIntentSenderForResult(
				flow.getIntentSender(),
				3,
				new Intent(),
				Integer.valueOf(0),
				Integer.valueOf(0),
				Integer.valueOf(0));
		}
		catch (Exception e)
		{
			ToastHelper.showToast(
				this,
				R.string.billing_error);
		}
	}


	/**
	 * A purchase counts as a success only with RESULT_OK, purchase data, a product id, a token,
	 * and applyProduct returning true. A cancel returns without a toast, and every other outcome
	 * shows the error toast.
	 */
	@Override
	protected void onActivityResult(
		int requestCode,
		int resultCode,
		Intent data)
	{
		// Request code 3 is the purchase flow started in launchPurchase
		if (requestCode == 3)
		{
			// data can be null, so it is checked before the extra is read.
			String purchaseData =
				data == null ? null : data.getStringExtra(
					"INAPP_PURCHASE_DATA");
			// Starts as an error and is cleared only when the product is applied.
			boolean purchaseError = true;

			if (resultCode == RESULT_OK && purchaseData != null)
			{
				PurchaseInfo info =
					new PurchaseInfo(purchaseData);
				if (info.getProductId() != null)
				{
					if (info.getPurchaseToken() != null)
					{
						// box_solution is consumed right away so it can be bought again, and is
						// then applied like any other product.
						if (info
							.getProductId()
							.equals("box_solution"))
						{
							UnlockStore
								.consumeProduct(
									billingService,
									info.getPurchaseToken());
						}
						UnlockStore store =
							new UnlockStore(
								preferences);
						// The boolean from applyProduct decides between the success toast and the
						// error toast.
						if (store.applyProduct(info
							.getProductId()))
						{
							purchaseError = false;
						}
					}
				}
			}

			else if (resultCode == RESULT_CANCELED) {return;}

			if (purchaseError)
			{
				ToastHelper.showToast(
					this,
					R.string.billing_error);
			}
			else
			{
				ToastHelper.showToast(
					this,
					R.string.billing_ok);
				onBillingUpdated();
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(
			AudioManager.STREAM_MUSIC);

		preferences =
			PreferenceManager
				.getDefaultSharedPreferences(this);
		soundPlayer =
			((PushBox) getApplication())
				.getSoundPlayer(
					getApplicationContext());

		// The receiver stays registered for the whole life of the activity and is removed in
		// onDestroy.
		filter = new IntentFilter();
		filter.addAction("com.midavik.pushbox.KILL");
		createKillReceiver();
		if (killReceiver != null)
		{
			registerReceiver(
				killReceiver,
				filter);
		}

		billingConnection =
			new BillingServiceConnection(
				this);

		Intent serviceIntent =
			new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to the Play Store package makes the bind explicit, which newer
		// platform versions require for bindService.
		serviceIntent
			.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the service if needed, and the binding lasts until onDestroy
		// unbinds it.
		bindService(
			serviceIntent,
			billingConnection,
			Context.BIND_AUTO_CREATE);

		// The client is only built here and first connects in onStart.
		GoogleApiClient.Builder builder =
			new GoogleApiClient.Builder(this);
		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		builder.addApi(Plus.API);
		builder.addScope(Plus.SCOPE_PLUS_LOGIN);
		builder.addApi(Games.API);
		builder.addScope(Games.SCOPE_GAMES);
		apiClient = builder.build();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (billingConnection != null)
		{
			unbindService(billingConnection);
		}
		if (killReceiver != null)
		{
			unregisterReceiver(killReceiver);
		}
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Only runs on API levels above 4 (DONUT).
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)
		{
			ActivityTransitions.applyFadeTransition(
				this);
		}
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		apiClient.connect();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
		apiClient.disconnect();
	}
}
