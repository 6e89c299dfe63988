/*
 * Click handler that plays sound 11, opens CoverActivity with the current collection id as the
 * "collectionId" extra, and finishes the collection screen.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CollectionCoverClickListener
	implements View.OnClickListener
{
	final CollectionActivity activity;


	CollectionCoverClickListener(CollectionActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		activity.soundPlayer.playSound(11);
		Bundle extras = new Bundle();
		extras.putInt(
			"collectionId",
			activity.collectionId);
		Intent i =
			new Intent(
				activity,
				CoverActivity.class);
		i.putExtras(extras);
		// CLEAR_TOP removes any activities stacked above an existing CoverActivity in the task.
		i.setFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}
}
