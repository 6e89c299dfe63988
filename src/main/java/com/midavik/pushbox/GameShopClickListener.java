/*
 * Opens ShopActivity on top of the game and passes the Bundle from buildGameState as extras. The
 * game is not finished, so going back returns to it.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class GameShopClickListener
	implements View.OnClickListener
{
	final GameActivity activity;


	GameShopClickListener(GameActivity activity)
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
				ShopActivity.class);
		i.putExtras(activity.buildGameState());
		activity.startActivity(i);
	}
}
