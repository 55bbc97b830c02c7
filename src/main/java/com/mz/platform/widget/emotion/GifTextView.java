package com.mz.platform.widget.emotion;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose animated emotion images play: while started, each frameDelay the next frame of
 * every animated image is shown. Frames stand still while paused or while its list scrolls.
 */
public class GifTextView extends TextView {

	final Handler handler = new Handler();
	boolean paused;
	boolean playing;
	int frameDelay = 100;
	private boolean scrolling;
	private final GifRedrawTask redrawTask = new GifRedrawTask(this);

	public GifTextView(Context context) {
		super(context);
	}

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * Plays while the list stands still and stops while it scrolls.
	 */
	public void updatePlayback(boolean scrolling) {
		setScrolling(scrolling);
		if (scrolling)
			stopGif();
		else
			startGif();
	}

	public void startGif() {
		if (!playing && hasAnimation()) {
			playing = true;
			handler.postDelayed(redrawTask, frameDelay);
		}
	}

	public void stopGif() {
		playing = false;
		handler.removeCallbacks(redrawTask);
	}

	private AnimationDrawable[] animations() {
		CharSequence text = getText();
		if (!(text instanceof Spanned))
			return new AnimationDrawable[0];
		ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
		int count = 0;
		AnimationDrawable[] found = new AnimationDrawable[spans.length];
		for (ImageSpan span : spans) {
			Drawable drawable = span.getDrawable();
			if (drawable instanceof AnimationDrawable)
				found[count++] = (AnimationDrawable) drawable;
		}
		AnimationDrawable[] result = new AnimationDrawable[count];
		System.arraycopy(found, 0, result, 0, count);
		return result;
	}

	private boolean hasAnimation() {
		return animations().length > 0;
	}

	/**
	 * Shows the next frame of each animated image; the shortest frame sets the next delay.
	 */
	void nextFrame() {
		if (scrolling)
			return;
		int delay = Integer.MAX_VALUE;
		for (AnimationDrawable animation : animations()) {
			int frames = animation.getNumberOfFrames();
			if (frames == 0)
				continue;
			int next = 0;
			for (int i = 0; i < frames; i++)
				if (animation.getFrame(i) == animation.getCurrent())
					next = (i + 1) % frames;
			animation.selectDrawable(next);
			delay = Math.min(delay, animation.getDuration(next));
		}
		if (delay != Integer.MAX_VALUE && delay > 0)
			frameDelay = delay;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopGif();
	}
}
