package com.mz.platform.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays one short sound from res/raw through a SoundPool. The sound loads in the background; a
 * play asked for before it has loaded starts once it has.
 */
public class SoundPlayer {
	private SoundPool pool;
	private final int soundId;
	private boolean loaded;
	private boolean playPending;

	public SoundPlayer(Context context, int rawResId) {
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = status == 0;
				if (loaded && playPending) {
					play();
				}
			}
		});
		soundId = pool.load(context, rawResId, 1);
	}

	public void play() {
		if (pool == null) {
			return;
		}
		if (loaded) {
			playPending = false;
			pool.play(soundId, 1f, 1f, 1, 0, 1f);
		} else {
			playPending = true;
		}
	}

	public void start() {
		play();
	}

	/**
	 * Frees the pool; later plays do nothing.
	 */
	public void release() {
		if (pool != null) {
			pool.release();
			pool = null;
		}
	}
}
