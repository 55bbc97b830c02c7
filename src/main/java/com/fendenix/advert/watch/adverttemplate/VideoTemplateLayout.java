/*
 * Embeds a web video player in a template layout. initView inflates the content and finds the
 * container, which loadVideo needs. Each loadVideo call first builds a player, adds it to the
 * container and sets its padding and background.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.video.WebVideoPlayer;
import com.fendenix.advert.R;

public class VideoTemplateLayout extends BaseTemplateLayout {
	public LinearLayout container;
	public WebVideoPlayer videoPlayer;
	
	
	public VideoTemplateLayout(Context context) {
		super(context);
	}

	private void createPlayer() {
		videoPlayer = new WebVideoPlayer(context);
		container.addView(videoPlayer);	
		
		// The same dimension resource pads all four sides.
		int padding = context.getResources().getDimensionPixelOffset(R.dimen.e);
		videoPlayer.setPadding(padding, padding, padding, padding);
		videoPlayer.setBackgroundColor(ResourceUtil.getColor(R.color.b));
	}

	@Override
	public void initView() {
		inflateContent(R.layout.n9);
		container = (LinearLayout) contentView.findViewById(R.id.bg8);
	}

	public void loadVideo(Activity activity, String videoUrl) {
		createPlayer();
		
		// A null or empty URL passes true to showLoading and makes the player INVISIBLE, which
		// keeps its layout space. A real URL sets the source, then plays it.
		if(TextUtils.isEmpty(videoUrl)) {
			showLoading(ResourceUtil.getString(R.string.b54), true);
			videoPlayer.setVisibility(View.INVISIBLE);
		} else {
			showLoading(ResourceUtil.getString(R.string.b54), false);
			videoPlayer.setVisibility(View.VISIBLE);
			videoPlayer.setSource(activity, videoUrl);
			videoPlayer.play(activity, videoUrl);
		}
	}
}
