/*
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder can't load on the JVM). It
 * shows the GIF's first frame, decoded by BitmapFactory; start() plays one loop of the GIF's length
 * (the sum of its frame delays) on that frame, then tells the animation listeners it completed.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Bitmap firstFrame;
	private final int duration;
	private boolean running;
	private final Runnable loopEnd = new Runnable() {
		@Override
		public void run() {
			running = false;
			for (AnimationListener listener : new ArrayList<AnimationListener>(listeners)) {
				listener.onAnimationCompleted();
			}
		}
	};

	/** Throws IOException when the resource is not a GIF. */
	public GifDrawable(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] gif = out.toByteArray();
		if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
			throw new IOException("not a GIF");
		}
		firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
		if (firstFrame == null) {
			throw new IOException("GIF not decoded");
		}
		duration = length(gif);
	}

	/** Sum of the frame delays in milliseconds, walking the GIF's blocks. */
	private static int length(byte[] b) {
		int total = 0;
		int i = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0);
		while (i < b.length && b[i] != 0x3B) {
			if (b[i] == 0x21) {
				if (i + 5 < b.length && (b[i + 1] & 0xFF) == 0xF9) {
					total += ((b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8) * 10;
				}
				i += 2;
			} else if (b[i] == 0x2C && i + 9 < b.length) {
				i += 11 + ((b[i + 9] & 0x80) != 0 ? 3 << ((b[i + 9] & 7) + 1) : 0);
			} else {
				break;
			}
			while (i < b.length && b[i] != 0) {
				i += (b[i] & 0xFF) + 1;
			}
			i++;
		}
		return total;
	}

	public int getDuration() {
		return duration;
	}

	public void addAnimationListener(AnimationListener listener) {
		listeners.add(listener);
	}

	@Override
	public void start() {
		if (!running) {
			running = true;
			handler.postDelayed(loopEnd, duration);
		}
	}

	@Override
	public void stop() {
		running = false;
		handler.removeCallbacks(loopEnd);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	/** Back to the loop's start: a running loop starts over. */
	public void reset() {
		handler.removeCallbacks(loopEnd);
		if (running) {
			handler.postDelayed(loopEnd, duration);
		}
	}

	public void recycle() {
		stop();
		firstFrame.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		if (!firstFrame.isRecycled()) {
			canvas.drawBitmap(firstFrame, null, getBounds(), paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return firstFrame.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return firstFrame.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
