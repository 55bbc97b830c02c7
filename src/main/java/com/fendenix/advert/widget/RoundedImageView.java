/*
 * An ImageView that wraps its image, and optionally its background, in RoundedDrawable. It pushes
 * corner radius, border width, border colour, the oval flag and scale type into each wrapped
 * layer, and each setter that changes one of these reapplies them through updateDrawable and
 * updateBackground. It also has an error state made of a red border, an icon painted at the top
 * and a TooltipPopup shown on touch. It can fill a placeholder colour while there is no image and
 * draw a mark in the top right corner.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fendenix.advert.R;
import com.fendenix.advert.StyleableIds;
import com.mz.platform.dialog.TooltipPopup;
import com.mz.platform.util.ResourceUtil;

/**
 * @Description : 可加圆角、边框效果的ImageView
 */
public class RoundedImageView extends ImageView {
	/**
	 * Indexed by the scale-type attribute value, so this order must match the values that
	 * attribute defines.
	 */
	private static final ScaleType[] SCALE_TYPES = { ScaleType.MATRIX,
			ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER,
			ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP,
			ScaleType.CENTER_INSIDE
	};

	private int imageResId;
	private float cornerRadius = 20.0f;
	private float borderWidth = 1.0f;
	private int borderColor = getResources().getColor(
			R.color.border_color);

	private ScaleType scaleType;
	private Drawable sourceDrawable;
	private Drawable backgroundDrawable;

	private boolean oval = false;
	private boolean roundBackground = false;

	private TooltipPopup errorPopup;
	private Paint errorPaint;
	private Bitmap errorIcon;
	private String errorMessage;
	private int errorX;

	/** colour filling the rounded shape while there is no image; 0 for none */
	private int placeholderColor;
	private Paint placeholderPaint;
	/** mark drawn over the top right corner of the image */
	private Drawable markDrawable;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.listAttrs, defStyle, 0);

		// Attributes are read by position in StyleableIds.listAttrs.
		int index = a.getInt(0, -1);
		// A missing scale type falls back to FIT_CENTER.
		if (index >= 0) {
			setScaleType(SCALE_TYPES[index]);
		} else {
			setScaleType(ScaleType.FIT_CENTER);
		}

		cornerRadius = a.getDimensionPixelSize(1, -1);
		borderWidth = a.getDimensionPixelSize(2, -1);

		// getDimensionPixelSize returns the -1 default when an attribute is absent, so these
		// restore the field defaults of 20 and 1.
		if (cornerRadius < 0) {
			cornerRadius = 20.0f;
		}
		if (borderWidth < 0) {
			borderWidth = 1.0f;
		}

		roundBackground = a.getBoolean(4, false);
		oval = a.getBoolean(5, false);

		updateDrawable();
		updateBackground(true);
		// Only a rounded background is rewrapped and set here.
		if (roundBackground) {
			super.setBackgroundDrawable(backgroundDrawable);
		}

		a.recycle();
	}

	private Drawable loadDrawable() {
		Resources rs = getResources();
		if (rs != null) {
			Drawable d = null;

			// A failed lookup is logged and imageResId is cleared, so a later setImageResource
			// with the same id is not skipped.
			if (this.imageResId != 0) {
				try {
					d = rs.getDrawable(this.imageResId);
				} catch (Exception e) {
					Log.w("RoundedImageView", "Unable to find resource: "
							+ imageResId, e);
					this.imageResId = 0;
				}
			}

			d = RoundedDrawable.fromDrawable(d);
			return d;
		}

		return null;
	}

	private void applyRoundingTo(Drawable d) {
		if (d == null) {
			return;
		}

		// A RoundedDrawable gets every current setting, a LayerDrawable is walked layer by layer,
		// and other drawables are left as they are.
		if (d instanceof RoundedDrawable) {
			((RoundedDrawable) d).setScaleType(this.scaleType)
					.setCornerRadius(this.cornerRadius).setBorderWidth(this.borderWidth)
					.setBorderColor(this.borderColor).setOval(this.oval);
		} else if (d instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) d;

			for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
				applyRoundingTo(ld.getDrawable(i));
			}
		}
	}

	private void updateBackground(boolean isFresh) {
		if (!roundBackground) {
			return;
		}

		// Only a newly supplied background is wrapped; otherwise the existing wrapper just gets
		// the current settings again.
		if (isFresh) {
			backgroundDrawable = RoundedDrawable
					.fromDrawable(backgroundDrawable);
		}

		applyRoundingTo(backgroundDrawable);
	}

	private void updateDrawable() {
		applyRoundingTo(sourceDrawable);
	}

	public void setCornerRadius(float radius) {
		if (cornerRadius != radius) {
			cornerRadius = radius;
			updateDrawable();
			updateBackground(false);
		}
	}

	public void setBorderColor(int color) {
		if (this.borderColor != color) {
			this.borderColor = color;
			updateDrawable();
			updateBackground(false);
			// A redraw is requested only when there is a border to show.
			if (borderWidth > 0) {
				invalidate();
			}
		}
	}

	public final void showError(String errorInfo) {
		if (!TextUtils.isEmpty(errorInfo)) {
			setBorderColor(ResourceUtil.getColor(R.color.red_font));
			errorMessage = errorInfo;
			if (errorPopup != null) {
				errorPopup.hide();
			}
			errorPopup = new TooltipPopup(getContext(), this, errorInfo);
			errorIcon = ResourceUtil.getBitmap(R.drawable.icon_error);
			errorPaint = new Paint();
			// Places the icon 10 px in from the right edge, using the width at the time of the
			// call; the popup is created here but shown only on touch.
			errorX = getWidth() - errorIcon.getWidth() - 10;
		} else {
			// Null or empty text clears the error: grey border, popup hidden and the icon bitmap
			// recycled.
			setBorderColor(ResourceUtil
					.getColor(R.color.layout_grey3));
			if (errorPopup != null) {
				errorPopup.hide();
				errorPopup = null;
				errorMessage = null;
			}
			if (errorIcon != null && !errorIcon.isRecycled()) {
				errorIcon.recycle();
			}
			errorPaint = null;
			errorIcon = null;
		}
	}

	public final void showErrorAt(String errorInfo, int x) {
		if (!TextUtils.isEmpty(errorInfo)) {
			setBorderColor(ResourceUtil.getColor(R.color.red_font));
			errorMessage = errorInfo;
			if (errorPopup != null) {
				errorPopup.hide();
			}
			errorPopup = new TooltipPopup(getContext(), this, errorInfo);
			errorIcon = ResourceUtil.getBitmap(R.drawable.icon_error);
			errorPaint = new Paint();
			// Same as showError, except the icon ends 10 px left of the given x.
			errorX = x - errorIcon.getWidth() - 10;
		} else {
			setBorderColor(ResourceUtil
					.getColor(R.color.layout_grey3));
			if (errorPopup != null) {
				errorPopup.hide();
				errorPopup = null;
				errorMessage = null;
			}
			if (errorIcon != null && !errorIcon.isRecycled()) {
				errorIcon.recycle();
			}
			errorPaint = null;
			errorIcon = null;
		}
	}

	public void setBorderWidth(float width) {
		if (this.borderWidth != width) {
			this.borderWidth = width;
			updateDrawable();
			updateBackground(false);
			invalidate();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (errorPopup != null && errorPopup.isShowing()) {
			errorPopup.hide();
			errorPopup = null;
		}
	}

	public void setPlaceholderColor(int color) {
		placeholderColor = color;
		invalidate();
	}

	/**
	 * @param resId drawable shown on the top right corner, 0 removes it
	 */
	public void setMarkResource(int resId) {
		markDrawable = resId == 0 ? null : getResources().getDrawable(resId);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The placeholder is painted before the image in the same shape, either an oval or a
		// rectangle rounded by cornerRadius.
		if (getDrawable() == null && placeholderColor != 0) {
			if (placeholderPaint == null)
				placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			placeholderPaint.setColor(placeholderColor);
			if (oval)
				canvas.drawOval(0, 0, getWidth(), getHeight(), placeholderPaint);
			else
				canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, placeholderPaint);
		}
		super.onDraw(canvas);

		if (markDrawable != null) {
			int w = markDrawable.getIntrinsicWidth();
			// The mark is drawn at its intrinsic size, flush with the top right corner and above
			// the image.
			markDrawable.setBounds(getWidth() - w, 0, getWidth(), markDrawable.getIntrinsicHeight());
			markDrawable.draw(canvas);
		}

		if (errorPopup != null && errorIcon != null) {
			// The icon is painted last, 5 px from the top, and only while an error is set.
			canvas.drawBitmap(errorIcon, errorX, 5, errorPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down shows the error popup or refreshes its position; the event still goes on to
			// the base handling.
			if (errorPopup != null) {
				if (errorPopup.isShowing()) {
					errorPopup.update();
				} else {
					errorPopup.show();
				}

			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		backgroundDrawable = background;
		updateBackground(true);
		super.setBackgroundDrawable(backgroundDrawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		imageResId = 0;
		sourceDrawable = RoundedDrawable.fromBitmap(bm);
		updateDrawable();
		super.setImageDrawable(sourceDrawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		imageResId = 0;
		sourceDrawable = RoundedDrawable.fromDrawable(drawable);
		updateDrawable();
		super.setImageDrawable(sourceDrawable);
	}

	@Override
	public void setImageResource(int resId) {
		// A repeat of the same id is ignored. setImageBitmap and setImageDrawable clear
		// imageResId, so a later call with an earlier id still loads.
		if (imageResId != resId) {
			imageResId = resId;
			sourceDrawable = loadDrawable();
			updateDrawable();
			super.setImageDrawable(sourceDrawable);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// Lets ImageView load the URI, then rewraps the result like any other drawable.
		setImageDrawable(getDrawable());
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		assert scaleType != null;

		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;

			// For these types the view itself gets FIT_XY so the wrapper fills the bounds. The
			// requested type reaches the wrappers through updateDrawable and is what getScaleType
			// returns; MATRIX passes through unchanged.
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}

			updateDrawable();
			updateBackground(false);
			invalidate();
		}
	}
}
