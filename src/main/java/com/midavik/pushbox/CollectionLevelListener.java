/*
 * Level-grid handler that starts GameActivity for the chosen level, passing the collection id and
 * the level as the "collection" and "level" extras.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.os.Bundle;

import com.midavik.pushbox.view.ItemClickListener;

class CollectionLevelListener
	implements ItemClickListener
{
	final CollectionActivity activity;


	CollectionLevelListener(CollectionActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onItemClick(int level)
	{
		// resumed works as a one-shot guard. Clearing it ignores further taps until it is set
		// again, so a double tap starts only one game.
		if (activity.resumed)
		{
			activity.resumed = false;
			activity.soundPlayer.playSound(12);
			Bundle extras = new Bundle();
			extras.putInt(
				"collection",
				activity.collectionId);
			extras.putInt(
				"level",
				level);
			Intent i =
				new Intent(
					activity,
					GameActivity.class);
			i.putExtras(extras);
			activity.startActivity(i);
		}
	}
}
