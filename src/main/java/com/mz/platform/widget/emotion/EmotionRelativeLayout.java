package com.mz.platform.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout reporting its size changes, from which a screen tells the soft keyboard coming
 * (the layout shrinks) and going.
 */
public class EmotionRelativeLayout extends RelativeLayout {

	private EmotionBoundsListener boundsListener;

	public EmotionRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBoundsChangedListener(EmotionBoundsListener listener) {
		boundsListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (boundsListener != null && oldw != 0 && oldh != 0)
			boundsListener.onBoundsChanged(w, h, oldw, oldh);
	}
}
