/*
 * Click handler on the credits screen that plays sound 11, opens AboutActivity with CLEAR_TOP, and
 * finishes CreditsActivity so it does not stay underneath.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class CreditsAboutClickListener
	implements View.OnClickListener
{
	final CreditsActivity activity;


	CreditsAboutClickListener(CreditsActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		Intent i =
			new Intent(
				activity,
				AboutActivity.class);
		i.setFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}
}
