/*
 * Click handler that plays sound 11 and calls toggleSolutionQuestion(false, true), the same method
 * the toggle and reset listeners call with other flags.
 */
package com.midavik.pushbox;

import android.view.View;

class GameUndoClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameUndoClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		activity.toggleSolutionQuestion(
			false,
			true);
	}
}
