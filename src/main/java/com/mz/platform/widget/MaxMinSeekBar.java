/*
 * Draws a two-thumb range slider: a track, a highlighted bar between the two chosen values, and,
 * for each thumb, an indicator image on the track, a thumb image above it and a text label inside
 * the thumb. Values run from minValue to maxValue, 0 to 100 with 10 and 90 selected by default,
 * and map linearly to x positions inset by half a thumb width at each end. Touch handling is a
 * small state machine: a down on a thumb arms a drag, the first move takes the gesture from the
 * parent, later moves update the value, and up or cancel reports the final value to the
 * TabProvider, which also supplies the label texts. An optional middle value keeps the low thumb
 * below it and the high thumb at or above it.
 */
package com.mz.platform.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class MaxMinSeekBar extends View {
	private Drawable indicatorDrawable;
	private Drawable thumbDrawable;
	private Drawable activeThumbDrawable;
	private Drawable trackDrawable;

	/**
	 * Range bounds and the current selection, all in value units rather than pixels.
	 */
	private int minValue;
	private int maxValue;
	private int selectedMin;
	private int selectedMax;

	private int thumbWidth;
	private int thumbHeight;
	private int trackHeight;
	private int indicatorHeight;
	private Paint textPaint;
	private Paint trackPaint;

	/**
	 * Supplies the thumb labels and receives the final value after a drag; while null, labels are
	 * a fixed prefix plus the number.
	 */
	private TabProvider listener;

	private boolean hasMiddleValue = false;
	private int middleValue;

	/**
	 * Fixed y of the thumb image's top edge, read from resources.
	 */
	private int thumbTop;

	/**
	 * When false, onTouchEvent consumes every event without acting on it.
	 */
	private boolean enabled = true;
	/**
	 * 0 means no thumb, 1 the low thumb and 2 the high thumb; set as a side effect of hit testing
	 * and cleared by finishDrag.
	 */
	private int selectedThumb;
	/**
	 * 0 idle, 1 pressed on a thumb, 2 dragging after the first move.
	 */
	private int dragState;
	/**
	 * The thumb hit by the last down that landed on a thumb. finishDrag does not reset it, so it
	 * keeps deciding hit-test priority and draw order.
	 */
	private int pressedThumb;

	public MaxMinSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(attrs);
	}

	public MaxMinSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(attrs);
	}

	/** 把 value 限制在 min,max 之间..第二个参数必须小于第三个参数,第一个参数最好在 max与 min之间 */
	private float clamp(float value, float min, float max) {
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}

	/** 根据当前拖动条数值计算横坐标位置 */
	private int thumbPosition(boolean min) {
		int value = min ? this.selectedMin : this.selectedMax;
		// Example: width 500, thumbWidth 40, range 0 to 100, value 25 gives 0.25 * 460 + 20 = 135.
		return (int) ((float) (value - minValue) / (maxValue - minValue) * (this.getWidth() - thumbWidth) + thumbWidth / 2);
	}

	private void updateThumb(int v, boolean min) {
		// With a middle value of 50, a low thumb dragged to 60 becomes 49 and a high thumb dragged
		// to 30 becomes 50. Without one, the thumbs cannot meet: the low one stops one unit below
		// selectedMax and the high one one unit above selectedMin.
		if (hasMiddleValue) {
			if (min) {
				if (v > middleValue)
					this.selectedMin = middleValue - 1;
				else
					this.selectedMin = v;
			} else {
				if (v < middleValue)
					this.selectedMax = middleValue;
				else
					this.selectedMax = v;
			}
		} else {
			if (min) {
				if (v >= this.selectedMax)
					this.selectedMin = this.selectedMax - 1;
				else
					this.selectedMin = v;
			} else {
				if (v <= this.selectedMin)
					this.selectedMax = this.selectedMin + 1;
				else
					this.selectedMax = v;
			}
		}
		invalidate();
	}

	private void initResources(AttributeSet attrs) {
		indicatorDrawable = ResourceUtil.getDrawable(R.drawable.zy);
		thumbDrawable = ResourceUtil.getDrawable(R.drawable.zz);
		activeThumbDrawable = ResourceUtil.getDrawable(R.drawable.a00);
		trackDrawable = ResourceUtil.getDrawable(R.drawable.zx);
		minValue = 0;
		maxValue = 100;

		selectedMin = 10;
		selectedMax = 90;
		// setListener can widen thumbWidth later so the widest label fits.
		thumbWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.c1);
		thumbHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.b8);
		trackHeight = trackDrawable.getIntrinsicHeight();
		indicatorHeight = indicatorDrawable.getIntrinsicHeight();

		textPaint = new Paint();
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(ResourceUtil.getDimensionPixelOffset(R.dimen.nc));
		textPaint.setColor(ResourceUtil.getColor(R.color.b3));

		selectedThumb = 0;
		dragState = 0;
		pressedThumb = 0;

		trackPaint = new Paint();
		trackPaint.setColor(ResourceUtil.getColor(R.color.ay));
		thumbTop = ResourceUtil.getDimensionPixelOffset(R.dimen.p);
	}

	/** draws the bitmap label pointing to the slider. */
	private void drawThumb(Canvas canvas, boolean min) {
		// y holds the thumb's horizontal centre, as computed by thumbPosition.
		int y = thumbPosition(min);
		int indicatorLeft = y - indicatorHeight / 2;
		// The indicator is as wide as its intrinsic height, sits at the view's bottom and is
		// centred on the thumb.
		this.indicatorDrawable.setBounds(indicatorLeft, this.getHeight() - indicatorHeight, y
				+ indicatorHeight / 2, this.getHeight());
		this.indicatorDrawable.draw(canvas);

		int thumbLeft = y - thumbWidth / 2;
		int thumbRight = y + thumbWidth / 2;
		int thumbTop1 = this.thumbTop;
		int thumbBottom = thumbTop1 + this.thumbHeight;

		// The low thumb uses the active image whenever it is the selected thumb; the high thumb
		// only while it is selected and a drag is under way.
		if ((min && selectedThumb == 1) || (!min && selectedThumb == 2 && dragState != 0)) {
			this.activeThumbDrawable.setBounds(thumbLeft, thumbTop1, thumbRight, thumbBottom);
			this.activeThumbDrawable.draw(canvas);
		} else {
			this.thumbDrawable.setBounds(thumbLeft, thumbTop1, thumbRight, thumbBottom);
			this.thumbDrawable.draw(canvas);
		}

		String label = min ? minLabel() : maxLabel();
		// 文本水平居中
		int textWidth = (int) textPaint.measureText(label);
		// drawText 纵向对齐以baseline为准
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Baseline = thumb centre - (top + bottom) / 2. With top -20 and bottom 6, the baseline
		// lies 7 px below the centre, which centres the glyph box.
		float textTop = thumbTop1 + thumbHeight / 2 - (fontMetrics.top + fontMetrics.bottom) / 2;
		canvas.drawText(label, y - textWidth / 2, textTop, textPaint);
	}

	/** 移动thumbDrawable */
	private void moveThumb(MotionEvent event) {
		// Example: width 500, thumbWidth 40, x 250 gives (250 - 20) / 460 = 0.5, so value 50 on a
		// 0 to 100 range; the clamp pins touches past either end to min or max.
		float p = (event.getX() - thumbWidth / 2) / (this.getWidth() - thumbWidth);
		p = clamp(p, 0, 1);
		int value = (int) ((float) (maxValue - minValue) * p + minValue);
		int current = selectedThumb == 1 ? this.selectedMin : this.selectedMax;
		if (value != current) {
			updateThumb(value, selectedThumb == 1);
		}
	}

	private boolean isTouchOnThumb(float x, float y) {
		// With no earlier press the low thumb is tested first; after that the last pressed thumb
		// goes first, so overlapping thumbs yield the one moved last. Short-circuiting means only
		// the first hit sets selectedThumb.
		if (pressedThumb == 0)
			return this.hitTestThumb(true, x, y) || this.hitTestThumb(false, x, y);
		else
			return hitTestThumb(pressedThumb == 1, x, y) || hitTestThumb(pressedThumb != 1, x, y);
	}

	private boolean hitTestThumb(boolean min, float x, float y) {
		int left = this.thumbPosition(min) - this.thumbWidth / 2;
		int right = this.thumbPosition(min) + this.thumbWidth / 2;
		// Only x is tested, so a touch anywhere in the thumb's column counts as a hit.
		boolean onX = left < x && x < right;
		boolean onThumb = onX;
		if (onThumb) {
			if (min) {
				selectedThumb = 1;
			} else {
				selectedThumb = 2;
			}
		}
		return onThumb;
	}

	private void finishDrag(MotionEvent event) {
		if (listener != null) {
			// The low thumb reports through onTabSelected, the high one through onTabChanged.
			if (selectedThumb == 1) {
				listener.onTabSelected(selectedMin);
			} else {
				listener.onTabChanged(selectedMax);
			}
		}
		dragState = 0;
		selectedThumb = 0;
		// The up was not passed to super, so a cancel copy lets the default handling end the
		// gesture as cancelled.
		cancelEvent(event);
		invalidate();
	}

	/** Passes a cancel copy of this event to the default touch handling. */
	private void cancelEvent(MotionEvent event) {
		// A copy is used so the caller's event is left untouched, and recycle returns the copy to
		// the pool.
		MotionEvent canceledEvent = MotionEvent.obtain(event);
		canceledEvent.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(canceledEvent);
		canceledEvent.recycle();
	}

	private String minLabel() {
		return listener != null ? listener.getTabTitle(selectedMin) : "最小" + selectedMin;
	}

	private String maxLabel() {
		return listener != null ? listener.getTabSubtitle(selectedMax) : "最大" + selectedMax;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		// Setting a bound also moves the matching thumb to it; the selected-value setters below
		// neither clamp nor redraw.
		this.minValue = minValue;
		this.selectedMin = this.minValue;
	}

	public void setListener(TabProvider listener) {
		this.listener = listener;
		if (this.listener != null) {
			// The thumb grows, never shrinks, to fit the label for the current maxValue plus
			// padding on both sides, so call this after setMaxValue.
			int maxLabelWidth = (int) textPaint.measureText(this.listener.getTabSubtitle(this.maxValue))
					+ ResourceUtil.getDimensionPixelSize(R.dimen.v) * 2;
			if (maxLabelWidth > thumbWidth)
				thumbWidth = maxLabelWidth;
		}
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		this.selectedMax = this.maxValue;
	}

	public int getSelectedMin() {
		return selectedMin;
	}

	public void setSelectedMin(int selectedMin) {
		this.selectedMin = selectedMin;
	}

	public int getSelectedMax() {
		return selectedMax;
	}

	public void setSelectedMax(int selectedMax) {
		this.selectedMax = selectedMax;
	}

	public void setMiddleValue(int middleValue) {
		this.middleValue = middleValue;
		// The middle value only takes effect strictly inside the range, and no call shown here
		// turns hasMiddleValue off again.
		if (middleValue > minValue && middleValue < maxValue) {
			hasMiddleValue = true;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 首先底下的一条线
		trackDrawable.setBounds(thumbWidth / 2, this.getHeight() - indicatorHeight / 2 - trackHeight / 2, this
				.getWidth()
				- thumbWidth / 2, this.getHeight()
				- (indicatorHeight - trackHeight) / 2);
		trackDrawable.draw(canvas);

		// 中间的线
		int thumbMinX = thumbPosition(true);
		int thumbMaxX = thumbPosition(false);
		// The highlighted bar spans the two thumb centres within the same band.
		canvas.drawRect(thumbMinX, this.getHeight() - (indicatorHeight + trackHeight) / 2, thumbMaxX,
				this.getHeight() - (indicatorHeight - trackHeight) / 2, trackPaint);

		// 往上的图片
		if (pressedThumb == 1) {
			drawThumb(canvas, false);
			drawThumb(canvas, true);
		} else if (pressedThumb == 2) {
			drawThumb(canvas, true);
			drawThumb(canvas, false);
		} else {
			drawThumb(canvas, true);
			drawThumb(canvas, false);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is fixed to a resource size plus the indicator's height; the width is kept
		// from super's measurement.
		int requestHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.bj)
				+ indicatorDrawable.getIntrinsicHeight();
		setMeasuredDimension(getMeasuredWidthAndState(), requestHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return true;
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isTouchOnThumb(event.getX(), event.getY())) {
				dragState = 1;
				pressedThumb = selectedThumb;
			} else {
				// A down off both thumbs goes to the default handling and no drag starts.
				return super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			switch (dragState) {
			case 1:
				dragState = 2;
				// From the first move on, the parent may no longer intercept, so a scrolling
				// container cannot steal the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				moveThumb(event);
				break;
			case 2:
				moveThumb(event);
				break;
			default:
				return super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Only a real drag reports a value; a press that never moved just returns to idle.
			if (dragState == 2) {
				finishDrag(event);
			} else {
				dragState = 0;
				return super.onTouchEvent(event);
			}
			break;
		default:
			return super.onTouchEvent(event);
		}

		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if(enabled) {
			trackPaint.setColor(ResourceUtil.getColor(R.color.ay));
		} else {
			trackPaint.setColor(ResourceUtil.getColor(R.color.e));
		}
		// postInvalidate redraws with the new bar colour.
		postInvalidate();
	}

}
