/*
 * Vibrates for game events while the vibrate preference is on. The preference is read once at
 * construction, defaulting to true, and setVibrationEnabled changes it afterwards.
 */
package com.midavik.pushbox;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.midavik.pushbox.game.MoveListener;

public class VibrationHelper {

	private Vibrator vibrator;
	private boolean vibrationEnabled;

	public VibrationHelper(final Context context) {
		super();
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibrate", true);
	}

	public void vibrateForEvent(final int vibrationEvent) {
		if (!vibrationEnabled) {
			return;
		}
		// A duration of 0 means no vibration, so every event other than WALL falls through without
		// calling the vibrator.
		long duration = 0;
		// Only an impossible move (event 3) vibrates
		if (vibrationEvent == MoveListener.WALL) {
			duration = 80;
		}
		if (duration != 0) {
			// vibrate(long) takes milliseconds and needs the VIBRATE permission.
			vibrator.vibrate(duration);
		}
	}

	public void setVibrationEnabled(final boolean vibrationEnabled) {
		this.vibrationEnabled = vibrationEnabled;
	}

}
