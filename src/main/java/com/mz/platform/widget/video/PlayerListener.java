/*
 * Declares the callbacks VideoPlayer2 forwards from its MediaPlayer events; the results of onError
 * and onInfo go back to MediaPlayer as its handled flag.
 */
package com.mz.platform.widget.video;

import android.media.MediaPlayer;

public interface PlayerListener {
	// 准备播放完成监听
	public void onPrepared(MediaPlayer mp);

	// 视频尺寸改变时监听
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height);

	// 播放完成监听
	void onCompletion(MediaPlayer mp);

	// 播放错误监听
	boolean onError(MediaPlayer mp, int what, int extra);

	// 播放信息监听
	boolean onInfo(MediaPlayer mp, int what, int extra);

	// 缓冲更新监听
	void onBufferingUpdate(MediaPlayer mp, int percent);
}
