package com.mz.platform.common.crop;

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

/**
 * 裁切图片
 */
public class CropImageView extends View {

	protected Context context;
	protected Drawable image;
	protected CropOverlay overlay;

	// 屏幕宽度
	private int screenWidth;
	// 屏幕高度
	private int screenHeight;
	
	private float lastTouchX = 0;
	private float lastTouchY = 0;
	private float pinchX0 = 0;
	private float pinchY0 = 0;
	private float pinchX1 = 0;
	private float pinchY1 = 0;

	/**
	 * Touch state advances drag, then pointer-down (pinch origins recorded), then zoom; zooming
	 * starts only on the second multi-pointer event.
	 */
	private final int modeDrag = 1;
	private final int modePointerDown = 2;
	private final int modeZoom = 3;
	private int touchMode = modeDrag;

	// Defaults
	private final int defaultWidth = 300;
	private final int defaultHeight = 300;

	// Parameters
	private int outputWidth = defaultWidth;
	private int outputHeight = defaultHeight;
	private boolean loadFromPath = false;

	// Aspect ratio of the image
	protected float aspectRatio = 0;

	// The maximum amount to scale the image
	protected final float maxScale = 5.0f;

	// The minimum amount to scale the image
	protected final float minScale = 0.333333f;

	// The image bounds at its 'natural resolution' of 100% scale and centered
	// in the available space
	protected Rect baseBounds = new Rect();

	// The current image bounds relative to the base bounds
	protected Rect imageBounds = new Rect();

	// The crop bounds (the *inside* of the crop frame)
	protected Rect cropBounds = new Rect();

	// Keeps track of when the image needs recalculation
	protected boolean needsLayout = true;
	
	/**
	 * The rotation the current bitmap was decoded at; onDraw re-decodes when rotation % 360
	 * differs from it.
	 */
	protected int appliedRotation = 0;
	protected int rotation = 0;

	private int drawWidth = 0;
	private int drawHeight = 0;
	/**
	 * True after an odd number of quarter turns, so the drawn width and height trade places.
	 */
	private boolean swapped = false;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context c) {
		this.context = c;
		// Load up the crop overlay
		overlay = new CropOverlay(c);
		screenWidth = ResourceUtil.getScreenWidth();
		screenHeight = ResourceUtil.getScreenHeight();
	}
	
	/**
	 * Needs aspectRatio and the view size set first; updateBounds computes aspectRatio before
	 * calling this.
	 */
	private void layoutImage() {
		float density = ResourceUtil.getDensity();
		// Calculate view space
		if (swapped) {
			int h = image.getIntrinsicHeight();
			drawHeight = Math.min(getHeight(),
					(int) (density * h + 0.5f));
			drawWidth = (int) (drawHeight / aspectRatio);
		} else {
			// Check to see if width overflows
			int w = image.getIntrinsicWidth();
			drawWidth = Math.min(getWidth(),
					(int) (density * w + 0.5f));
			drawHeight = (int) (drawWidth / aspectRatio);
		}
		// Calculate the top left coordinates of the image within the view space
		int left = (getWidth() - drawWidth) / 2;
		int top = (getHeight() - drawHeight) / 2;
		int right = left + drawWidth;
		int bottom = top + drawHeight;
		// set base bounds
		baseBounds.set(left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;

		// scale imageBounds by the largest amount you can such that it doesn't
		// set imageBounds larger than screenBounds.
		int divisor = 2;

		// scale to fit. Scaling down by 1/divisor give a little boarder room.
		// Integer division: the factor is a whole number.
		float scale = Math.min(screenWidth / width, screenHeight / height)
				/ divisor;
		int scaledWidth = (int) (width * scale);
		int scaledHeight = (int) (height * scale);
		// Each side grows by the scaled size, so the total width is width * (1 + 2 * scale); three
		// times the base when scale is 1.
		left = left - scaledWidth;
		top = top - scaledHeight;
		right = right + scaledWidth;
		bottom = bottom + scaledHeight;
		// set image bounds relative to base bounds
		imageBounds.set(left, top, right, bottom);
	}

	/**
	 * Gives an empty crop rect at least one pixel per axis, pulled back inside the view at its far
	 * edge, because Bitmap.createBitmap rejects a zero width or height.
	 */
	private void fixCropRect() {
		if (cropBounds.left == cropBounds.right) {
			if (cropBounds.left >= getWidth()) {
				cropBounds.left = getWidth() - 1;
				cropBounds.right = getWidth();
			} else {
				cropBounds.right = cropBounds.left + 1;
			}
		}
		if (cropBounds.top == cropBounds.bottom) {
			if (cropBounds.top >= getHeight()) {
				cropBounds.top = getHeight() - 1;
				cropBounds.bottom = getHeight();
			} else {
				cropBounds.bottom = cropBounds.top + 1;
			}
		}
	}
	
	/**
	 * Crop and base bounds are recomputed only when needsLayout is set, but the bounds are pushed
	 * to the drawables on every call because dragging and zooming change imageBounds.
	 */
	protected void updateBounds() {
		if (needsLayout) {
			aspectRatio = (float) image.getIntrinsicWidth()
					/ image.getIntrinsicHeight();
			layoutImage();

			// Calculate the crop bounds
			int left, top, right, bottom;
			int width = ResourceUtil.dpToPx((float)outputWidth);
			int height = ResourceUtil.dpToPx((float)outputHeight);
			// Output size is in dp. Example: 300x200 dp at 3x is 900 px; in a 500 px view it
			// becomes 500x333, keeping the output ratio. The screen clamps below do not keep it.
			if (width > getWidth()) {
				width = getWidth();
				height = width * outputHeight / outputWidth;
			}
			if (height > getHeight()) {
				height = getHeight();
				width = height * outputWidth / outputHeight;
			}
			if (width > screenWidth) {
				width = screenWidth;
			}
			if (height > screenHeight) {
				height = screenHeight;
			}
			if (outputWidth == outputHeight) {
				int minSize = Math.min(width, height);
				width = minSize;
				height = minSize;
			}
			// Centered horizontally on the screen width; top sits at a third of the spare height
			// plus 50 px.
			left = (screenWidth - width) / 2;
			top = (screenHeight - height) / 3 + 50;
			right = left + width;
			bottom = top + height;
			cropBounds.set(left, top, right, bottom);
			needsLayout = false;
		}

		image.setBounds(imageBounds);
		overlay.setBounds(cropBounds);
	}

	public void rotate(float degrees) {
		rotation = (int) (rotation + degrees);
		// rotation accumulates without bound and the remainder keeps its sign, hence the checks on
		// abs.
		float r = rotation % 360;
		if (Math.abs(r) == 90 || Math.abs(r) == 270) {
			swapped = true;
			// A quarter turn swaps the drawn size around the current center, and baseBounds is
			// reset so the current size counts as 100% for zoom limits.
			imageBounds.set(imageBounds.centerX() - drawHeight/2, 
					imageBounds.centerY() - drawWidth/2,
					imageBounds.centerX() + drawHeight/2,
					imageBounds.centerY() + drawWidth/2);
			baseBounds.set(imageBounds);
		} else {
			swapped = false;
			imageBounds.set(imageBounds.centerX() - drawWidth/2, 
					imageBounds.centerY() - drawHeight/2,
					imageBounds.centerX() + drawWidth/2,
					imageBounds.centerY() + drawHeight/2);
			baseBounds.set(imageBounds);
		}
		invalidate();
	}

	public void setImage(Drawable image, int width, int height,
			boolean loadFromPath) {
		this.image = image;

		// A width or height of zero or less keeps the previous output size.
		if (width > 0)
			outputWidth = width;
		if (height > 0)
			outputHeight = height;

		this.loadFromPath = loadFromPath;

		needsLayout = true;
		invalidate();
	}

	protected void clampImage() {
		boolean updated = false;
		int left = imageBounds.left;
		int top = imageBounds.top;
		// Keeps left within [-width, view width] and top likewise, so the image may sit just
		// outside the view but no further.
		if (imageBounds.left < -imageBounds.width()) {
			left = -imageBounds.width();
			updated = true;
		}
		if (imageBounds.top < -imageBounds.height()) {
			top = -imageBounds.height();
			updated = true;
		}
		if (imageBounds.left > getWidth()) {
			left = getWidth();
			updated = true;
		}
		if (imageBounds.top > getHeight()) {
			top = getHeight();
			updated = true;
		}
		imageBounds.offsetTo(left, top);
		if (updated) {
			invalidate();
		}
	}

	public Bitmap cropBitmap() {
		if (loadFromPath) {
			// Decode the uploaded image file instead of cropping the view
			int width = 720, height = 1280;
			Bitmap decoded = null;
			try {
				decoded = BitmapUtils.decodeSampledFile(CropPaths.uploadDir, new int[] {width, height}, 0);
			} catch (OutOfMemoryError e) {
			}
			return decoded;
		}

		Bitmap original = null;
		Bitmap tempCropped = null;
		Bitmap cropped = null;
		try {
			original = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(original);
			canvas.drawColor(0xFFFFFFFF);
			image.draw(canvas);

			// Set up transformation parameters
			Matrix transformation = new Matrix();
			// Example: an image zoomed to twice its base width gives s = 0.5.
			float s = (float) baseBounds.width() / imageBounds.width();
			transformation.postScale(s, s);
			
			// Set up crop
			fixCropRect();
			// Where the crop runs past the right edge, the whole bitmap width from 0 is taken
			// instead; past the bottom edge alone, the cut runs from the crop top to the bottom.
			if (cropBounds.left + cropBounds.width() > original.getWidth() &&
				cropBounds.height() + cropBounds.top > original.getHeight()) {
				tempCropped = Bitmap.createBitmap(original, 0, 0,
					original.getWidth(), original.getHeight(), transformation, true);
			} else if (cropBounds.left + cropBounds.width() > original.getWidth() &&
				cropBounds.height() + cropBounds.top <= original.getHeight()) {
				tempCropped = Bitmap.createBitmap(original, 0, cropBounds.top,
					original.getWidth(), cropBounds.height(), transformation, true);
			} else if (cropBounds.left + cropBounds.width() <= original.getWidth() &&
				cropBounds.height() + cropBounds.top > original.getHeight()) {
				tempCropped = Bitmap.createBitmap(original, cropBounds.left, cropBounds.top,
					cropBounds.width(), original.getHeight() - cropBounds.top, transformation, true);
			} else {
				tempCropped = Bitmap.createBitmap(original, cropBounds.left,
					cropBounds.top, cropBounds.width(), cropBounds.height(),
					transformation, true);
			}
			original.recycle();
			original = null;
			
			// Scale bitmap to output parameters
			cropped = Bitmap.createScaledBitmap(tempCropped, outputWidth,
                    outputHeight, false);
			tempCropped.recycle();
			tempCropped = null;
		} catch (Exception e) {
			// Any exception yields null, because cropped is assigned only at the last step.
			return cropped;
		} finally {
			// Release intermediate bitmaps left over by a failure
			if (original != null && !original.isRecycled()) {
				original.recycle();
			}
			
			if (tempCropped != null && !tempCropped.isRecycled()) {
				tempCropped.recycle();
			}
		}
		return cropped;
	}
	
	public int getRotationDegrees() {
		return rotation;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null && image.getIntrinsicWidth() != 0
				&& image.getIntrinsicHeight() != 0) {
			int r = rotation % 360;
			// A change in rotation reloads the stored file decoded at that angle. The old drawable
			// is detached before its bitmap is recycled, and a non-bitmap drawable is caught here
			// as an exception.
			if (appliedRotation != r) {
				appliedRotation = r;
				try {
					Bitmap decoded = BitmapUtils.decodeSampledFile(CropPaths.uploadDir, new int[] {screenWidth, screenHeight}, r);
					image.setCallback(null);
					((BitmapDrawable) image).getBitmap().recycle();
					image = null;
					image = new BitmapDrawable(getResources(), decoded);
					layoutImage();
					// Old pinch origins refer to the previous layout.
					pinchX0 = 0;
					pinchX1 = 0;
					pinchY0 = 0;
					pinchY1 = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Calculate the image and crop bounds
			updateBounds();

			// Draw the image
			image.draw(canvas);

			// Save canvas state before clipping
			canvas.save();
			if (!loadFromPath) {
				// Clip the crop bounds out of canvas
				canvas.clipRect(cropBounds, Region.Op.DIFFERENCE);

				
				// Draw backing
				canvas.drawColor(Color.parseColor("#a0000000"));

				// Update state of canvas
				canvas.restore();

				// Draw the overlay
				overlay.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Figure out the touch mode
		int pointerCount = event.getPointerCount();
		if (pointerCount > 1) {
			if (touchMode == modeDrag) {
				// Switch to pointer down mode
				touchMode = modePointerDown;
				pinchX0 = event.getX(0);
				pinchY0 = event.getY(0);
				pinchX1 = event.getX(1);
				pinchY1 = event.getY(1);
			} else if (touchMode == modePointerDown) {
				// Switch to zoom mode
				touchMode = modeZoom;
			}
		} else {
			// Transitioning back to drag mode from a different mode
			if (touchMode == modeZoom || touchMode == modePointerDown) {
				// Reseeding the last touch stops the first one-finger move from jumping by the
				// distance covered while pinching.
				pinchX0 = 0;
				pinchY0 = 0;
				pinchX1 = 0;
				pinchY1 = 0;
				lastTouchX = event.getX();
				lastTouchY = event.getY();
			}
			touchMode = modeDrag;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == modeZoom) {
				// Pinch zooming
				float x0 = event.getX(0);
				float y0 = event.getY(0);
				float x1 = event.getX(1);
				float y1 = event.getY(1);
				// Despite the names, the ...VerticalDistance values hold the x spread and the
				// ...HorizontalDistance values hold the y spread.
				float oldVerticalDistance = Math.abs(pinchX1 - pinchX0);
				float oldHorizontalDistance = Math.abs(pinchY1 - pinchY0);
				float newVerticalDistance = Math.abs(x1 - x0);
				float newHorizontalDistance = Math.abs(y1 - y0);

				// Change scale based on which direction movement is in
				float s = 1.0f;
				// Example: the x spread moves from 200 to 250 while y barely changes, giving s =
				// 1.25.
				if (Math.abs(newHorizontalDistance - oldHorizontalDistance) > Math
						.abs(newVerticalDistance - oldVerticalDistance)) {
					// Spread along y changed more
					s = newHorizontalDistance / oldHorizontalDistance;
				} else {
					// Spread along x changed more
					s = newVerticalDistance / oldVerticalDistance;
				}

				int centerX = imageBounds.centerX();
				int centerY = imageBounds.centerY();
				int w,h;
				if (swapped) {
					w = (int) (imageBounds.height() * s);
					h = (int) (w / aspectRatio);
				} else {
					w = (int) (imageBounds.width() * s);
					h = (int) (w / aspectRatio);
				}
				
				// Example: base 400 wide and w 2400 gives scale 6, clamped to w = 2000. The new
				// size keeps the center fixed.
				float scale = w / (float)baseBounds.width();
				if (swapped) {
					if (scale >= maxScale) {
						w = (int) (baseBounds.width() * maxScale);
						h = (int) (w / aspectRatio);
					} else if (scale <= minScale) {
						w = (int) (baseBounds.width() * minScale);
						h = (int) (w / aspectRatio);
					}
				}  else {
					if (scale >= maxScale) {
						w = (int) (baseBounds.width() * maxScale);
						h = (int) (w / aspectRatio);
					} else if (scale <= minScale) {
						w = (int) (baseBounds.width() * minScale);
						h = (int) (w / aspectRatio);
					}
				}
				
				if (swapped) {
					imageBounds.set(centerX - h / 2, centerY - w / 2, centerX
							+ h / 2, centerY + w / 2);
				} else {
					imageBounds.set(centerX - w / 2, centerY - h / 2, centerX
							+ w / 2, centerY + h / 2);
				}
				invalidate();

				// Save touches for next iteration
				pinchX0 = x0;
				pinchY0 = y0;
				pinchX1 = x1;
				pinchY1 = y1;
			} else if (touchMode == modeDrag) {
				// Get movement distance for x and y since last touch
				int dx = (int) (event.getX() - lastTouchX);
				int dy = (int) (event.getY() - lastTouchY);
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				if (dx != 0 || dy != 0) {
					// Drag the image
					imageBounds.offset(dx, dy);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Clamping waits for the finger to lift, so the image moves freely during the drag.
			clampImage();
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
