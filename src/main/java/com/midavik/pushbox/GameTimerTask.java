/*
 * Timer callback that runs on the timer's background thread and hands each tick to a
 * DelayedGameRunnable on the UI thread.
 */
package com.midavik.pushbox;

import java.util.TimerTask;

class GameTimerTask
	extends TimerTask
{
	final GameActivity activity;


	GameTimerTask(GameActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void run()
	{
		activity
			.runOnUiThread(
				new DelayedGameRunnable(this));
	}
}
