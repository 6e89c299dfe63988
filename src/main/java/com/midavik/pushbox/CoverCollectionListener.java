/*
 * Cover click handler: a paid collection opens dialog 1, and any other cover starts
 * CollectionActivity with its collection id.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.os.Bundle;

import com.midavik.pushbox.view.CoverClickListener;

class CoverCollectionListener
	implements CoverClickListener
{
	final CoverActivity activity;


	CoverCollectionListener(CoverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onCoverClick(int collectionId, boolean paid)
	{
		// Taps are ignored while resumed is false. It is cleared only on navigation, so a paid
		// cover can show its dialog repeatedly.
		if (activity.resumed)
		{
			activity.soundPlayer.playSound(12);
			if (paid)
			{
				activity.showDialog(1);
			}
			else
			{
				activity.resumed = false;
				Bundle extras = new Bundle();
				extras.putInt(
					"collectionId",
					collectionId);
				Intent i =
					new Intent(
						activity,
						CollectionActivity.class);
				i.putExtras(extras);
				activity.startActivity(i);
			}
		}
	}
}
