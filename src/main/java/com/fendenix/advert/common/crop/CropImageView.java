/*
 * A view that draws a decoded image beneath a fixed crop frame, lets the user drag, pinch-zoom and
 * rotate it in 90° steps, and renders the framed area as a bitmap. setImage stores the drawable
 * and sets needLayout. onDraw re-decodes CropPaths.tempImagePath when the rotation has changed,
 * lets updateBounds lay out once per needLayout, and then draws the image, a dim mask outside the
 * frame and the overlay. Touch events move or resize imageRect, which crop() later reads together
 * with cropRect and cropBounds.
 */
package com.fendenix.advert.common.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;

public class CropImageView extends View {

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected Context context;
	protected Drawable drawable;
	protected CropOverlay overlay;
	private int screenWidth, screenHeight;
	/**
	 * One finger drags; a second finger first records a pinch baseline, and scaling starts on the
	 * event after that.
	 */
	private final int stateDrag = 1;
	private final int statePinchStart = 2;
	private final int statePinching = 3;

	private float touchX = 0, touchY = 0;
	/**
	 * These hold the finger positions of the previous pinch event and are zeroed whenever a pinch
	 * ends or the image is re-decoded.
	 */
	private float pinchX0 = 0, pinchY0 = 0, pinchX1 = 0, pinchY1 = 0;
	private int touchState = stateDrag;

	private final int defaultWidth = 300; // use dip
	private final int defaultHeight = 300;

	/**
	 * Used twice: as dp for the frame size, and as the exact pixel size of the bitmap that crop()
	 * returns.
	 */
	private int outputWidth = defaultWidth; // output pixels
	private int outputHeight = defaultHeight;
	private boolean noCropMode = false;
	/**
	 * Intrinsic width over height, recomputed in updateBounds; every resize derives height from
	 * width through it.
	 */
	protected float aspectRatio = 0;
	/**
	 * Zoom limits are the image width over the cropRect width, from 5 times down to about a third.
	 */
	protected final float maxScale = 5.0f;
	protected final float minScale = 0.333333f;

	/**
	 * cropRect is the fitted image rectangle from layoutImage and the reference for the zoom
	 * limits and the crop scale, imageRect is where the drawable currently sits, and cropBounds is
	 * the fixed frame.
	 */
	protected Rect cropRect = new Rect();
	protected Rect imageRect = new Rect();
	protected Rect cropBounds = new Rect();

	protected boolean needLayout = true;

	/**
	 * rotation adds up every rotate() call, and appliedRotation holds the value modulo 360 last
	 * decoded in onDraw.
	 */
	protected int appliedRotation = 0;
	protected int rotation = 0;

	private int drawWidth = 0, drawHeight = 0;

	// 是否旋转了90度，或者270度
	private boolean rotatedSwap = false;

	private void init(Context context) {
		this.context = context;
		this.overlay = new CropOverlay(context);
		this.screenWidth = ResourceUtil.getScreenWidth();
		this.screenHeight = ResourceUtil.getScreenHeight();
	}

	private void layoutImage() {

		float density = ResourceUtil.getDensity();

		// After a 90° or 270° turn the height is fitted to the view, otherwise the width, capped
		// at intrinsic size times density. For example, 400×300 at density 2 in a 1080-wide view
		// gives min(1080, 800) = 800 wide, 800 / 1.333 = 600 high, and a left edge of 140.
		if (rotatedSwap) {
			drawHeight = Math.min(getHeight(),
					(int) (drawable.getIntrinsicHeight() * density + 0.5f));
			drawWidth = (int) (drawHeight / aspectRatio);
		} else {
			drawWidth = Math.min(getWidth(),
					(int) (drawable.getIntrinsicWidth() * density + 0.5f));
			drawHeight = (int) (drawWidth / aspectRatio);
		}

		int left = (getWidth() - drawWidth) / 2;
		int top = (getHeight() - drawHeight) / 2;
		int right = left + drawWidth;
		int bottom = top + drawHeight;
		cropRect.set(left, top, right, bottom);

		int bitmapWidth = right - left;
		int bitmapHeight = bottom - top;
		// Integer division throughout: a 1080×1920 screen and a 270×480 image give min(4, 4) / 2 =
		// 2, so imageRect reaches 540 px beyond each side. An image wider than half the screen
		// gives 0, and imageRect equals cropRect.
		float scale = Math.min(this.screenWidth / bitmapWidth, this.screenHeight
				/ bitmapHeight)/2;
		imageRect.set( (int)(left - (bitmapWidth * scale)),(int)(top - (bitmapHeight * scale)), (int)(right
				+ (bitmapWidth * scale)),(int) (bottom + (bitmapHeight * scale)));
	}

	protected void updateBounds() {
		if (needLayout) {
			aspectRatio = (float) drawable.getIntrinsicWidth()
					/ (float) drawable.getIntrinsicHeight();
			// layout image
			layoutImage();

			// get crop bounds
			int w = ResourceUtil.dpToPx((float) outputWidth);
			int h = ResourceUtil.dpToPx((float) outputHeight);

			if (w > getWidth()) {
				w = getWidth();
				h = outputHeight * w / outputWidth;
			}

			if (h > getHeight()) {
				h = getHeight();
				w = outputWidth * h / outputHeight;
			}
			// The screen caps clip each side on its own, without keeping the ratio.
			if (w > this.screenWidth) {
				w = this.screenWidth;
			}
			if (h > this.screenHeight) {
				h = this.screenHeight;
			}
			// Equal output sides force a square frame the size of the smaller side.
			if (outputWidth == outputHeight) {
				h = Math.min(w, h);
				w = h;
			}
			// Centred horizontally, with the top at a third of the spare height plus 50 px; a 1920
			// px screen and a 900 px frame give 1020 / 3 + 50 = 390.
			int left = (this.screenWidth - w) / 2;
			int top = ((this.screenHeight - h) / 3) + 50;
			cropBounds.set(left, top, left + w, top + h);

			needLayout = false;
		}

		// Bounds are applied on every call, since touches move imageRect between draws.
		drawable.setBounds(imageRect);
		overlay.setBounds(cropBounds);

	}

	public void rotate(float r) {
		rotation += r;
		// Java's % keeps the sign, so abs lets -90 and -270 count as swaps too.
		float realR = rotation % 360;
		if (Math.abs(realR) == 90 || Math.abs(realR) == 270) {
			rotatedSwap = true;
			// The current width and height swap about imageRect's centre, dropping any zoom;
			// cropRect follows, and onDraw decodes the turned bitmap next.
			imageRect.set(imageRect.centerX() - drawHeight / 2,
					imageRect.centerY() - drawWidth / 2, imageRect.centerX()
							+ drawHeight / 2, imageRect.centerY() + drawWidth
							/ 2);
			cropRect.set(imageRect);
		} else {
			rotatedSwap = false;
			imageRect.set(imageRect.centerX() - drawWidth / 2,
					imageRect.centerY() - drawHeight / 2, imageRect.centerX()
							+ drawWidth / 2, imageRect.centerY() + drawHeight
							/ 2);
			cropRect.set(imageRect);

		}
		this.invalidate();
	}

	public void setImage(Drawable d, int outputW, int outputH, boolean noCrop) {
		this.drawable = d;
		// Non-positive sizes keep the previous output size, 300 by default.
		if (outputW > 0) {
			this.outputWidth = outputW;
		}

		if (outputH > 0) {
			this.outputHeight = outputH;
		}
		this.noCropMode = noCrop;
		// Forces the next draw to recompute the aspect ratio, the layout and the frame.
		this.needLayout = true;

		this.invalidate();
	}

	protected void clampOffset() {
		int l = imageRect.left;
		int t = imageRect.top;

		boolean dirty = false;
		// The left edge stays between minus the width and the view width, so an 800-wide image at
		// -900 moves to -800; only the position changes, never the size.
		if (imageRect.left < -imageRect.width()) {
			l = -imageRect.width();
			dirty = true;
		}
		if (imageRect.top < -imageRect.height()) {
			t = -imageRect.height();
			dirty = true;
		}
		if (imageRect.left > getWidth()) {
			l = getWidth();
			dirty = true;
		}
		if (imageRect.top > getHeight()) {
			t = getHeight();
			dirty = true;
		}
		imageRect.offsetTo(l, t);

		if (dirty)
			invalidate();
	}

	public Bitmap crop() {
		// No-crop mode decodes the temp file again within 720×1280 bounds with 0 as the last
		// argument, so drag, zoom and rotation play no part.
		if (noCropMode) {
			return BitmapUtils.decodeSampledFile(CropPaths.tempImagePath, new int[]{720,1280}, 0);
		}
		
		// The drawable draws at its imageRect bounds into a view-sized bitmap, so it matches the
		// screen without the mask or overlay.
		Bitmap fullImageBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(fullImageBitmap);
		drawable.draw(c);
		Matrix matrix = new Matrix();
		// Fitted width over current width: a 1600-wide zoomed image over an 800-wide cropRect
		// gives 0.5.
		float scale = (float) cropRect.width() / (float) imageRect.width();
		matrix.postScale(scale, scale);

		Bitmap croppedBitmap = null;
		// Past both edges the whole bitmap is used; past the right edge only, the full width with
		// the frame's rows; past the bottom only, the height ends at the bitmap's bottom;
		// otherwise the frame itself is used.
		if (cropBounds.left + cropBounds.width() > fullImageBitmap.getWidth()
				&& cropBounds.height() + cropBounds.top > fullImageBitmap
						.getHeight()) {
			croppedBitmap = Bitmap.createBitmap(fullImageBitmap, 0, 0,
					fullImageBitmap.getWidth(), fullImageBitmap.getHeight(),
					matrix, true);
		} else if (cropBounds.left + cropBounds.width() > fullImageBitmap
				.getWidth()
				&& cropBounds.height() + cropBounds.top <= fullImageBitmap
						.getHeight()) {
			croppedBitmap = Bitmap.createBitmap(fullImageBitmap, 0,
					cropBounds.top, fullImageBitmap.getWidth(),
					cropBounds.height(), matrix, true);
		} else if (cropBounds.left + cropBounds.width() <= fullImageBitmap
				.getWidth()
				&& cropBounds.height() + cropBounds.top > fullImageBitmap
						.getHeight()) {
			croppedBitmap = Bitmap.createBitmap(fullImageBitmap,
					cropBounds.left, cropBounds.top, cropBounds.width(),
					fullImageBitmap.getHeight() - cropBounds.top, matrix, true);
		} else {
			croppedBitmap = Bitmap.createBitmap(fullImageBitmap,
					cropBounds.left, cropBounds.top, cropBounds.width(),
					cropBounds.height(), matrix, true);
		}
		
		fullImageBitmap.recycle();
		
		// The result is stretched, unfiltered, to exactly outputWidth × outputHeight pixels.
		Bitmap retBitmap = Bitmap.createScaledBitmap(croppedBitmap, outputWidth,
				outputHeight, false); 
		croppedBitmap.recycle();
		return retBitmap;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zero intrinsic sizes are skipped, because aspectRatio divides by the height.
		if (drawable != null && drawable.getIntrinsicWidth() != 0
				&& drawable.getIntrinsicHeight() != 0) {
			int realRotation = rotation % 360;
			// Re-decoding happens only when the effective rotation differs from the last decoded
			// one.
			if (appliedRotation != realRotation) {
				appliedRotation = realRotation;
				try {
					Bitmap decoded = BitmapUtils.decodeSampledFile(CropPaths.tempImagePath, new int[]{screenWidth,screenHeight}, realRotation);
					// free bitmap
					drawable.setCallback(null);
					((BitmapDrawable) drawable).getBitmap().recycle();
					drawable = null;
					drawable = new BitmapDrawable(getResources(), decoded);
					// The layout is redone for the new bitmap, using the rotatedSwap value set by
					// rotate().
					layoutImage();
					// 初始化所有点
					pinchX0 = 0;
					pinchX1 = 0;
					pinchY0 = 0;
					pinchY1 = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			updateBounds();

			drawable.draw(canvas);
			canvas.save();

			if (!noCropMode) {
				// Everything outside the frame gets a black layer at alpha 0xa0; restore() removes
				// the clip before the overlay is drawn.
				canvas.clipRect(cropBounds, Region.Op.DIFFERENCE);

				canvas.drawColor(Color.parseColor("#a0000000"));
				canvas.restore();

				overlay.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x0, y0, x1, y1;
		float dx, dy, dx0, dy0, dx1, dy1;

		if (event.getPointerCount() > 1) {
			if (touchState == stateDrag) {
				touchState = statePinchStart;
				pinchX0 = event.getX(0);
				pinchY0 = event.getY(0);
				pinchX1 = event.getX(1);
				pinchY1 = event.getY(1);
			} else if (touchState == statePinchStart) {
				touchState = statePinching;
			}
		} else {
			// Leaving a pinch re-anchors the drag at the current finger, so the next move starts
			// from there.
			if (touchState == statePinchStart || touchState == statePinching) {
				// prevent bitmap 'Jump'
				pinchX0 = 0;
				pinchY0 = 0;
				pinchX1 = 0;
				pinchY1 = 0;
				touchX = event.getX();
				touchY = event.getY();
			}
			touchState = stateDrag;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Releasing the finger applies the limits set in clampOffset.
			clampOffset();
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == statePinching) {
				x0 = event.getX(0);
				y0 = event.getY(0);
				x1 = event.getX(1);
				y1 = event.getY(1);

				dx0 = Math.abs(pinchX1 - pinchX0);
				dy0 = Math.abs(pinchY1 - pinchY0);
				dx1 = Math.abs(x1 - x0);
				dy1 = Math.abs(y1 - y0);

				float scale;

				// The axis whose finger spacing changed more sets the scale, so a spacing of 200
				// growing to 300 gives 1.5.
				boolean dragY = Math.abs(dy1 - dy0) > Math.abs(dx1 - dx0);

				if (dragY) {
					scale = dy1 / dy0;
				} else {
					scale = dx1 / dx0;
				}

				// resize image
				int centerX = imageRect.centerX();
				int centerY = imageRect.centerY();
				int newWidth, newHeight;
				// When swapped, the on-screen height stands in for the image width.
				if (rotatedSwap) {
					newWidth = (int) (imageRect.height() * scale);
					newHeight = (int) (newWidth / aspectRatio);
				} else {
					newWidth = (int) (imageRect.width() * scale);
					newHeight = (int) (newWidth / aspectRatio);
				}
				// maintain scale limits
				float newScale = (float) newWidth / 
						(float) cropRect.width();
				if (rotatedSwap) {
					if (newScale >= maxScale) {
						newWidth = (int) (cropRect.width() *maxScale); 
						newHeight = (int) (newWidth / aspectRatio);
					} else if (newScale <= minScale) {
						newWidth = (int) (cropRect.width() * minScale); 
						newHeight = (int) (newWidth / aspectRatio);
					}
				} else {
					if (newScale >= maxScale) {
						newWidth = (int) (cropRect.width() * maxScale); 
						newHeight = (int) (newWidth / aspectRatio);
					} else if (newScale <= minScale) {
						newWidth = (int) (cropRect.width() * minScale); 
						newHeight = (int) (newWidth / aspectRatio);
					}
				}
				// In the swapped state, width and height are exchanged when the rectangle is set.
				if (rotatedSwap) {
					imageRect.set(centerX - newHeight / 2,
							centerY - newWidth / 2,
							centerX + newHeight / 2,
							centerY + newWidth / 2);
				} else {
					imageRect.set(centerX - newWidth / 2,
							centerY - newHeight / 2,
							centerX + newWidth / 2,
							centerY + newHeight / 2);
				}
				this.invalidate();

				// The baseline moves with each event, so each scale is relative to the previous
				// step.
				pinchX0 = x0;
				pinchY0 = y0;
				pinchX1 = x1;
				pinchY1 = y1;
			} else if (touchState == stateDrag) {
				// drag offset
				dx = (int) (event.getX() - touchX);
				dy = (int) (event.getY() - touchY);
				touchX = event.getX();
				touchY = event.getY();
				if (dx != 0 || dy != 0) {
					imageRect.offset((int)dx, (int)dy);
					this.invalidate();
				}
				
			}
			break;
		}

		// Every event is consumed, so later moves in the gesture keep arriving.
		return true;
	}
}
