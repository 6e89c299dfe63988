/*
 * Returns from the solution viewer to GameActivity. It passes the game's level, collection,
 * pushes, board and history, plus the viewer's own solutionStep, then reports RESULT_CANCELED and
 * finishes.
 */
package com.midavik.pushbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SolutionReplayListener implements View.OnClickListener {

	final SolutionActivity activity;

	SolutionReplayListener(final SolutionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(11);
		final Bundle bundle = new Bundle();
		bundle.putInt("level", activity.gameState.getLevelId());
		bundle.putInt("collection", activity.gameState.getCollectionId());
		bundle.putInt("push", activity.gameState.getPushes());
		// Taken from the activity, not gameState, so the game resumes at the step the viewer
		// reached.
		bundle.putInt("solutionStep", activity.solutionStep);
		bundle.putString("board", activity.gameState.getBoard());
		bundle.putCharArray("history", activity.gameState.getHistory());
		final Intent intent = new Intent(activity, GameActivity.class);
		intent.putExtras(bundle);
		// CLEAR_TOP removes activities above an existing GameActivity in the task instead of
		// stacking another on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// RESULT_CANCELED reaches a caller only if this activity was started for a result.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
