/*
 * Click handler that plays sound 11, then opens the solution if solutionAvailable is set, and
 * otherwise calls toggleSolutionQuestion(true, true).
 */
package com.midavik.pushbox;

import android.view.View;

class GameToggleClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameToggleClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		if (!activity.solutionAvailable)
		{
			activity.toggleSolutionQuestion(
				true,
				true);
		}
		else
		{
			activity.openSolution();
		}
	}
}
