/*
 * Overrides the pending activity transition with platform fade-in and fade-out animations.
 */
package com.midavik.pushbox;

import android.app.Activity;

public class ActivityTransitions
{
	public static void applyFadeTransition(Activity activity)
	{
		activity.overridePendingTransition(
			android.R.anim.fade_in,
			android.R.anim.fade_out);
	}
}
