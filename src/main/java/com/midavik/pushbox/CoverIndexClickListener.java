/*
 * Click handler that plays sound 11, returns to IndexActivity with CLEAR_TOP so that activities
 * above an existing instance are removed, and finishes the cover screen.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class CoverIndexClickListener
	implements View.OnClickListener
{
	final CoverActivity activity;


	CoverIndexClickListener(CoverActivity activity)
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
				IndexActivity.class);
		i.setFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}
}
