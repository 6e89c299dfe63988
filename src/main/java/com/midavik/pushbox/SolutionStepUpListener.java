/*
 * Plays alternate button sound 12 and moves the SolutionActivity's seek bar forward one step.
 */
package com.midavik.pushbox;

import android.view.View;

class SolutionStepUpListener implements View.OnClickListener {

	final SolutionActivity activity;

	SolutionStepUpListener(final SolutionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(12);
		int newProgress = activity.seekBar.getProgress() + 1;
		// Clamped at the bar's max: with max 10, progress 9 becomes 10, and 10 stays 10.
		if (newProgress > activity.seekBar.getMax()) {
			newProgress = activity.seekBar.getMax();
		}
		activity.seekBar.setProgress(newProgress);
	}

}
