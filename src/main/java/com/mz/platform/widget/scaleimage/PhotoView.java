package com.mz.platform.widget.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms: pinch to scale (1x to 4x), double tap to switch between 1x and 2x, drag
 * to move a zoomed image. A single tap goes to the OnTapListener. The image first fits the view
 * the way its scale type says.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	/** set before the fields below while ImageView's constructor reads the layout */
	private ScaleType fitType;
	private OnTapListener tapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (fitType == null)
			fitType = ScaleType.FIT_CENTER;
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null)
					tapListener.onTap();
				return tapListener != null;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getScale() > 1f)
					zoomMatrix.reset();
				else
					zoomMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				applyMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() <= 1f)
					return false;
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;
	}

	/**
	 * The scale type only sets how the unzoomed image fits; zooming works on top of it.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != null && scaleType != ScaleType.MATRIX) {
			fitType = scaleType;
			if (baseMatrix != null)
				updateBaseMatrix();
		}
	}

	@Override
	public ScaleType getScaleType() {
		return fitType;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (zoomMatrix != null) {
			zoomMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
			switch (fitType) {
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			case CENTER:
				baseMatrix.setTranslate((dst.width() - src.width()) / 2, (dst.height() - src.height()) / 2);
				break;
			case CENTER_CROP: {
				float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
				baseMatrix.setScale(scale, scale);
				baseMatrix.postTranslate((dst.width() - src.width() * scale) / 2, (dst.height() - src.height() * scale) / 2);
				break;
			}
			default:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
			}
		}
		applyMatrix();
	}

	/**
	 * Keeps the zoomed image over the view: it is centred while smaller and cannot leave a gap at
	 * an edge while larger.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(zoomMatrix);
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0;
			float dy = 0;
			if (rect.width() <= getWidth())
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			else if (rect.left > 0)
				dx = -rect.left;
			else if (rect.right < getWidth())
				dx = getWidth() - rect.right;
			if (rect.height() <= getHeight())
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			else if (rect.top > 0)
				dy = -rect.top;
			else if (rect.bottom < getHeight())
				dy = getHeight() - rect.bottom;
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A zoomed image keeps the gesture from a parent pager.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
