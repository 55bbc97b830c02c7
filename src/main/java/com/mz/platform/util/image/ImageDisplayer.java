package com.mz.platform.util.image;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Displayer that fades a loaded picture in over its placeholder.
 */
public class ImageDisplayer extends FadeInBitmapDisplayer {

    public ImageDisplayer() {
        super(300);
    }
}
