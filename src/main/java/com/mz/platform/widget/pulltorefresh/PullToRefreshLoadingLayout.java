package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Pull event listener of a PullToRefreshBase: plays the sound added for a loading state when the
 * pull enters that state.
 */
public class PullToRefreshLoadingLayout<V extends View> {

	private final Context context;
	private final Map<LoadingState, Integer> soundMap = new HashMap<LoadingState, Integer>();
	private MediaPlayer player;

	public PullToRefreshLoadingLayout(Context context) {
		this.context = context;
	}

	/**
	 * @param resId raw sound resource played on entering state
	 */
	public final void addSoundEvent(LoadingState state, int resId) {
		soundMap.put(state, resId);
	}

	public void onPullEvent(PullToRefreshBase<V> base, LoadingState state, RefreshMode mode) {
		Integer resId = soundMap.get(state);
		if (resId != null)
			playSound(resId);
	}

	private void playSound(int resId) {
		if (player != null) {
			player.stop();
			player.release();
		}
		player = MediaPlayer.create(context, resId);
		if (player != null)
			player.start();
	}
}
