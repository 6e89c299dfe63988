/*
 * Plays alternate button sound 12 and moves the SolutionActivity's seek bar back one step.
 */
package com.midavik.pushbox;

import android.view.View;

class SolutionStepDownListener implements View.OnClickListener {

	final SolutionActivity activity;

	SolutionStepDownListener(final SolutionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.soundPlayer.playSound(12);
		int newProgress = activity.seekBar.getProgress() - 1;
		// Clamped at 0: progress 0 gives -1 here and stays 0.
		if (newProgress < 0) {
			newProgress = 0;
		}
		activity.seekBar.setProgress(newProgress);
	}

}
