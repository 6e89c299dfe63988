/*
 * Leaves the shop. With a saved game it reopens GameActivity carrying that game's state; otherwise
 * it goes to OptionsActivity. In both cases CLEAR_TOP and finish remove the shop from the stack.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShopBackListener implements View.OnClickListener {

	final ShopActivity activity;

	ShopBackListener(final ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.soundPlayer.playSound(11);
		Intent intent;
		// The bundle uses the same keys SolutionReplayListener sends, plus solutionMessage set to
		// true, so the game screen receives the full saved position.
		if (activity.savedGame != null) {
			intent = new Intent(activity, GameActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putInt("level", activity.savedGame.getLevelId());
			bundle.putInt("collection", activity.savedGame.getCollectionId());
			bundle.putInt("push", activity.savedGame.getPushes());
			bundle.putInt("solutionStep", activity.savedGame.getSolutionStep());
			bundle.putString("board", activity.savedGame.getBoard());
			bundle.putCharArray("history", activity.savedGame.getHistory());
			bundle.putBoolean("solutionMessage", true);
			intent.putExtras(bundle);
		} else {
			intent = new Intent(activity, OptionsActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}
