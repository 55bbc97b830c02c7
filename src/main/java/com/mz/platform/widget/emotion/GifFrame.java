package com.mz.platform.widget.emotion;

import android.graphics.Bitmap;

/**
 * One frame: its bitmap and how long it stays before the next.
 */
class GifFrame {
	  /**
     * The bitmap of this gif frame.
     */
    public Bitmap bitmap;

    /**
     * The delay for this gif frame.
     */
    public int delay;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
