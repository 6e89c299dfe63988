/*
 * Click handler that plays sound 11, then calls useSolution, openSolution and
 * toggleSolutionQuestion(false, false) in that order.
 */
package com.midavik.pushbox;

import android.view.View;

class GameResetClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameResetClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		activity.useSolution();
		activity.openSolution();
		activity.toggleSolutionQuestion(
			false,
			false);
	}
}
