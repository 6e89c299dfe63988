/*
 * Click handler that plays sound 11 and then calls GameActivity.advanceLevel(false); the restart
 * behaviour lives in that method.
 */
package com.midavik.pushbox;

import android.view.View;

class GameRestartClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameRestartClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		activity.advanceLevel(
			false);
	}
}
