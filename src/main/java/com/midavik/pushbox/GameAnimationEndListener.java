/*
 * Animation listener that makes the GameActivity's buttons clickable again by calling
 * setButtonsClickable(true) when an animation ends; start and repeat events are ignored, so
 * nothing changes until the end.
 */
package com.midavik.pushbox;

import android.view.animation.Animation;

class GameAnimationEndListener implements Animation.AnimationListener {

	final GameActivity activity;

	GameAnimationEndListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.setButtonsClickable(true);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

}
