/*
 * Runnable that drives a GifTextView's animation: each run, unless paused, advances a frame and
 * calls postInvalidate, then reposts itself after frameDelay while playing, or removes its pending
 * posts.
 */
package com.mz.platform.widget.emotion;

class GifRedrawTask implements Runnable{

	final GifTextView textView;
	
	GifRedrawTask(GifTextView textView) {
		this.textView = textView;
	}

	@Override
    public void run() {
        // decode the next frame 
        if (!textView.paused) {
			textView.nextFrame();
			textView.postInvalidate(); 
        }
        if (textView.playing) {
        	if(null != textView.handler)
        		textView.handler.postDelayed(this, textView.frameDelay); 
        } else {
        	if(null != textView.handler)
        		textView.handler.removeCallbacks(this);
        }
    }
}
