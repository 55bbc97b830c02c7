/*
 * Plays a video in a full-screen window, resuming from the position, duration and play state
 * passed in by the starting screen. When the player reports a screen change, its bundle is
 * returned as RESULT_OK data and the activity closes.
 */
package com.mz.platform.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.mz.platform.widget.video.ScreenChangeListener;
import com.mz.platform.widget.video.VideoPlayer;

public class FullScreenVideoActivity extends Activity implements ScreenChangeListener {

	private VideoPlayer player;

	private int currentPlayTime;

	private int totalPlayTime;

	private boolean isPlaying;

	private String videoUri;
	
	private String mediaPlayerId;
	
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras the fields keep their defaults: position 0, not playing, no path and no
		// id.
		if (null != extras) {
			currentPlayTime = extras.getInt("current_play_time");
			totalPlayTime = extras.getInt("total_play_time");
			isPlaying = extras.getBoolean("is_playing");
			videoUri = extras.getString("video_uri");
			mediaPlayerId = extras.getString("mediaplayer_id");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before any content view is attached.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		readExtras();
		
		player = new VideoPlayer(this, "full_screen", mediaPlayerId);
		setContentView(player);
		this.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		player.setScreenChangeListener(this);
		player.updateProgress(currentPlayTime, totalPlayTime);
		player.setVideoPath(videoUri);

		// A playing video, or one at the start, is sought at once; a paused one is given its
		// position through setSeekPosition instead.
		if (isPlaying || currentPlayTime == 0) {
			player.seekTo(currentPlayTime);
		} else {
			player.setSeekPosition(currentPlayTime);
		}
	}

	@Override
	public void onScreenChanged(Bundle returnData) {
		Intent data = new Intent();
		data.putExtras(returnData);
		setResult(RESULT_OK, data);
		finish();
	}
}
