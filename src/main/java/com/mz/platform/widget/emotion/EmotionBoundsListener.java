package com.mz.platform.widget.emotion;

/**
 * Told when an EmotionRelativeLayout changes size: the new width and height, then the old ones.
 */
public interface EmotionBoundsListener {
	void onBoundsChanged(int left, int top, int right, int bottom);
}
