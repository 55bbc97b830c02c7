package com.mz.platform.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * Video surface playing a VideoPlayer2 handed in from outside, so one cached player can move
 * between the inline and the full screen view. Calls made before the player is prepared are kept:
 * a start runs once it is prepared, a seek is applied then.
 */
public class CustomVideoView extends SurfaceView implements MediaController.MediaPlayerControl,
		PlayerListener, SurfaceHolder.Callback {

	private VideoPlayer2 mediaPlayer;
	private boolean surfaceReady;
	private boolean pendingStart;
	private int pendingSeek = -1;
	private int bufferPercentage;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public void setMediaPlayer(VideoPlayer2 player) {
		mediaPlayer = player;
		if (player != null)
			player.setListener(this);
	}

	public VideoPlayer2 getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Shows the player on this surface. An already prepared player is reported as prepared
	 * again, so the new view sets itself up.
	 */
	public void openVideo() {
		if (mediaPlayer == null)
			return;
		if (surfaceReady)
			mediaPlayer.setDisplay(getHolder());
		if (mediaPlayer.isPrepared())
			onPrepared(mediaPlayer);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	private boolean isPrepared() {
		return mediaPlayer != null && mediaPlayer.isPrepared();
	}

	/**
	 * Pausing and seeking work once the player is prepared.
	 */
	public boolean canPauseVideo() {
		return isPrepared();
	}

	@Override
	public void start() {
		if (isPrepared()) {
			mediaPlayer.start();
			pendingStart = false;
		} else {
			pendingStart = true;
		}
	}

	@Override
	public void pause() {
		pendingStart = false;
		if (isPrepared() && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public int getDuration() {
		return isPrepared() ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int position) {
		if (isPrepared())
			mediaPlayer.seekTo(position);
		else
			pendingSeek = position;
	}

	@Override
	public boolean isPlaying() {
		return isPrepared() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return bufferPercentage;
	}

	@Override
	public boolean canPause() {
		return isPrepared();
	}

	@Override
	public boolean canSeekBackward() {
		return isPrepared();
	}

	@Override
	public boolean canSeekForward() {
		return isPrepared();
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(null);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (pendingSeek >= 0) {
			mp.seekTo(pendingSeek);
			pendingSeek = -1;
		}
		if (pendingStart) {
			pendingStart = false;
			mp.start();
		}
		if (preparedListener != null)
			preparedListener.onPrepared(mp);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (width > 0 && height > 0) {
			getHolder().setFixedSize(width, height);
			requestLayout();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null)
			completionListener.onCompletion(mp);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		pendingStart = false;
		return errorListener == null || errorListener.onError(mp, what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
	}
}
