/*
 * Preloads the game's sound clips into a SoundPool and plays them by event number, scaled to the
 * current music-stream volume. Button events and MoveListener events share one SparseIntArray
 * keyed by event, so a later put with the same key replaces the earlier clip. The enabled flag is
 * read once from the sound preference, defaulting to true, and afterwards changes only through
 * setSoundEnabled.
 */
package com.midavik.pushbox;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import com.midavik.pushbox.game.MoveListener;

public class SoundPlayer {

	private AudioManager audioManager;
	private SoundPool soundPool;
	private SparseIntArray soundIds;
	private boolean soundEnabled;

	public SoundPlayer(final Context context) {
		super();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// At most 5 streams play at once; the last argument is the sample-rate quality, where 0 is
		// the default.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		// Events 11 and 12 are button presses, 0 to 4 are game moves
		soundIds.put(11, soundPool.load(context, R.raw.button, 1));
		soundIds.put(12, soundPool.load(context, R.raw.button_alt, 1));
		soundIds.put(MoveListener.MOVE, soundPool.load(context, R.raw.move, 1));
		soundIds.put(MoveListener.FINISH, soundPool.load(context, R.raw.complete, 1));
		soundIds.put(MoveListener.WALL, soundPool.load(context, R.raw.move_impossible, 1));
		soundIds.put(MoveListener.BOX, soundPool.load(context, R.raw.move_box, 1));
		soundIds.put(MoveListener.BOX_ON_GOAL, soundPool.load(context, R.raw.move_box_goal, 1));

		soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound", true);
	}

	public void playSound(final int soundEvent) {
		if (!soundEnabled) {
			return;
		}
		// Events with no loaded clip return -1 and are skipped without error.
		final int sound = soundIds.get(soundEvent, -1);
		if (sound != -1) {
			// Volume is the music stream's current level over its max; for example, 6 of 15 gives
			// 0.4 for both channels.
			final float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Priority 1, no loop (0) and normal playback rate (1).
			soundPool.play(sound, volume, volume, 1, 0, 1);
		}
	}

	public void setSoundEnabled(final boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

}
