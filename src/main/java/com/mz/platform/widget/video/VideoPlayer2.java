/*
 * Extends MediaPlayer so that one object plays a URI and relays its events to a single
 * PlayerListener. openVideo registers internal relay listeners, sets the source and starts
 * asynchronous preparation. The prepared flag turns true in the prepared callback and false on any
 * error, and setup failures are reported through the same onError path. Width and height are
 * stored values that this class never sets itself.
 */
package com.mz.platform.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public class VideoPlayer2 extends MediaPlayer {
	private int width = 0;
	private int height = 0;
	private int audioSessionId;
	boolean prepared = false;
	PlayerListener listener;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void openVideo(Context context, Uri uri) {
		openVideo(context, uri, null);
	}

	public void openVideo(Context context, Uri uri,
			Map<String, String> headers) {
		// The session id is captured on the first open and reapplied on later opens, so a reused
		// player keeps the same audio session.
		if (audioSessionId != 0) {
			this.setAudioSessionId(audioSessionId);
		} else {
			audioSessionId = getAudioSessionId();
		}
		// Registered before setDataSource and prepareAsync so every event from this open passes
		// through the relay.
		setOnPreparedListener(onPreparedListener);
		setOnVideoSizeChangedListener(onVideoSizeChangedListener);
		setOnCompletionListener(onCompletionListener);
		setOnErrorListener(onErrorListener);
		setOnInfoListener(onInfoListener);
		setOnBufferingUpdateListener(onBufferingUpdateListener);
		try {
			setDataSource(context, uri, headers);
			// 在后台准备视频
			prepareAsync();
		} catch (IOException ex) {
			// IOException and IllegalArgumentException become an unknown-error callback with extra
			// 0; other exceptions, such as IllegalStateException, propagate to the caller.
			if (listener != null) {
				listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			return;
		} catch (IllegalArgumentException ex) {
			if (listener != null) {
				listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			return;
		}
	}

	OnPreparedListener onPreparedListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			if (listener != null) {
				listener.onPrepared(mp);
			}
		}
	};

	OnVideoSizeChangedListener onVideoSizeChangedListener = new OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			if (listener != null) {
				listener.onVideoSizeChanged(mp, width, height);
			}
		}
	};

	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (listener != null) {
				listener.onCompletion(mp);
			}
		}
	};

	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true with no listener tells MediaPlayer the error was handled, so it does
			// not go on to call the completion callback.
			prepared = false;
			if (listener != null) {
				return listener.onError(mp, what, extra);
			}
			return true;
		}
	};

	private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (listener != null) {
				return listener.onInfo(mp, what, extra);
			}
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (listener != null) {
				listener.onBufferingUpdate(mp, percent);
			}
		}
	};

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	public boolean isPrepared() {
		return prepared;
	}
}
