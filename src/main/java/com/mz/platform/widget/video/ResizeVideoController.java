package com.mz.platform.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layer over a ResizeVideoView holding the playback controls, sized like the video: 16:9 of its
 * width, or the video's own ratio within the space when the aspect is kept.
 */
public class ResizeVideoController extends RelativeLayout {

	private int aspectWidth;
	private int aspectHeight;
	private boolean keepAspect;

	public ResizeVideoController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectWidth(int width) {
		aspectWidth = width;
	}

	public void setAspectHeight(int height) {
		aspectHeight = height;
	}

	public void setKeepAspect(boolean keepAspect) {
		this.keepAspect = keepAspect;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		if (!keepAspect || aspectWidth <= 0 || aspectHeight <= 0) {
			height = (int) (width / 16f * 9);
		} else {
			height = MeasureSpec.getSize(heightMeasureSpec);
			if (aspectWidth * height > aspectHeight * width)
				height = aspectHeight * width / aspectWidth;
			else if (aspectWidth * height < aspectHeight * width)
				width = aspectWidth * height / aspectHeight;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
