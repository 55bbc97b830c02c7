package com.mz.platform.widget.scaleimage;

/**
 * Told of a single tap on a PhotoView.
 */
public interface OnTapListener {
	void onTap();
}
