/*
 * Sets signInRequested before connecting, so that onConnectionFailed may start a resolution flow
 * instead of ignoring the failure.
 */
package com.midavik.pushbox;

import android.view.View;

class GameFlagClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameFlagClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.signInRequested = true;
		activity.apiClient.connect();
	}
}
