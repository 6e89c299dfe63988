/*
 * Animation listener that sets the GameActivity's completeLayout to INVISIBLE when an animation
 * ends. INVISIBLE keeps the view's layout space, unlike GONE. Start and repeat events are ignored.
 */
package com.midavik.pushbox;

import android.view.View;
import android.view.animation.Animation;

class HideViewOnAnimationEndListener implements Animation.AnimationListener {

	final GameActivity activity;

	HideViewOnAnimationEndListener(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.completeLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
