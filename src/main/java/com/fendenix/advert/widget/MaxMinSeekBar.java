/*
 * Draws a horizontal range selector with two draggable thumbs over a track, each thumb with a tip
 * bubble above it that shows its label. onTouchEvent hit-tests a thumb on press, turns moves into
 * values through dragThumb and moveThumb, and on release reports the moved value to the
 * LabelFormatter. Each value change calls invalidate, so onDraw repaints the track, the selected
 * span and the thumbs. minSelected and maxSelected are shared by drawing, hit-testing and
 * dragging. moveThumb keeps them apart, either on each side of a split point or by at least one
 * unit.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;

/**
 * @Description : 双缩略图SeekBar
 */
public class MaxMinSeekBar extends View {

	/**
	 * Optional; when set it supplies both labels and receives the final value after each drag.
	 */
	private LabelFormatter formatter;

	private Drawable thumbDrawable;
	private Drawable tipDrawable;
	private Drawable tipPressedDrawable;
	private Drawable trackDrawable;
	/**
	 * Horizontal extent of a thumb's touch area and tip bubble, which setLabelFormatter may widen;
	 * half of it is the inset at each end of the track.
	 */
	private int thumbWidth;
	private int tipHeight;
	private int trackHeight;
	private int thumbHeight;
	private Paint textPaint;
	private Paint selectedPaint;
	private int tipTop;

	private int minValue;
	private int maxValue;
	/**
	 * Selected range inside minValue..maxValue, starting at 10..90 on the default 0..100 scale.
	 */
	private int minSelected;
	private int maxSelected;

	/**
	 * While splitEnabled, the min thumb stays below this value and the max thumb at or above it.
	 */
	private int splitPoint;
	private boolean splitEnabled = false;

	private final static int STATE_NORMAL = 0;
	private final static int STATE_PRESSED = 1;
	private final static int STATE_DRAGGING = 2;

	private final static int THUMB_MIN = 1;
	private final static int THUMB_MAX = 2;

	/**
	 * One of the STATE_ values: PRESSED after a down on a thumb, DRAGGING from the first move,
	 * back to NORMAL on up or cancel.
	 */
	private int touchState;
	/**
	 * THUMB_MIN, THUMB_MAX, or 0 for none; set as a side effect of hitTestThumb.
	 */
	private int pressedThumb;
	private int lastPressedThumb;	 //最后按下的 滑块 缩略图

	public MaxMinSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(attrs);
	}

	public MaxMinSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(attrs);
	}

	private float clamp(float value, float min, float max) {
		if (value < min) {
			return min;
		} else if (value > max) {
			return max;
		}
		return value;
	}

	private int getThumbX(boolean min) {
		int value = min ? minSelected : maxSelected;
		// Maps the value linearly onto the width minus one thumb, then shifts it by half a thumb
		// so the centre stays inside the view. Example: range 0..100, width 600, thumbWidth 100,
		// value 10 gives 0.1 * 500 + 50 = 100. Needs maxValue > minValue.
		return (int) ((float) (value - minValue) / (float) (maxValue - minValue) * (getWidth() - thumbWidth) + thumbWidth / 2);
	}

	private void dragThumb(MotionEvent event) {
		float x = event.getX();
		int contentWidth = getWidth() - thumbWidth;

		// Inverse of getThumbX, clamped to the range; thumbWidth / 2 is integer division. Example:
		// width 600, thumbWidth 100, x 300 gives (300 - 50) / 500 = 0.5, which is value 50 on a
		// 0..100 scale.
		float percent = clamp((x - thumbWidth / 2) / contentWidth, 0, 1);
		int value = (int) (percent * (maxValue - minValue) + minValue);

		int valueOld = pressedThumb == THUMB_MIN ? minSelected : maxSelected;
		// Skipping an unchanged value avoids a redraw for every move smaller than one unit.
		if (value != valueOld) {
			moveThumb(value, pressedThumb == THUMB_MIN);
		}
	}

	private void moveThumb(int value, boolean min) {
		// In split mode the thumbs are bounded by splitPoint rather than by each other, so min
		// stays at most splitPoint - 1 and max at least splitPoint. Example: split 50, dragging
		// min to 70 leaves it at 49.
		if (splitEnabled) {
			if (min) {
				if (value > splitPoint) {
					minSelected = splitPoint - 1;
				} else {
					minSelected = value;
				}
			} else {
				if (value < splitPoint) {
					maxSelected = splitPoint;
				} else {
					maxSelected = value;
				}
			}
		} else {
			// Without a split, a thumb pushed onto or past the other stops one unit short of it,
			// which keeps minSelected < maxSelected.
			if (min) {
				if (value >= maxSelected) {
					minSelected = maxSelected - 1;
				} else {
					minSelected = value;
				}
			} else {
				if (value <= minSelected) {
					maxSelected = minSelected + 1;
				} else {
					maxSelected = value;
				}
			}
		}
		invalidate();
	}

	private void drawThumb(Canvas canvas, boolean min) {
		int x = getThumbX(min);

		// draw thumb
		int left = x - thumbHeight / 2;
		int top = getHeight() - thumbHeight;
		int right = x + thumbHeight / 2;
		int bottom = getHeight();
		thumbDrawable.setBounds(left, top, right, bottom);
		thumbDrawable.draw(canvas);

		// draw tip
		left = x - thumbWidth / 2;
		right = x + thumbWidth / 2;
		top = tipTop;
		bottom = top + tipHeight;

		// The pressed tip background marks the thumb being held; for the max thumb a touch must
		// also be in progress.
		if ((min && pressedThumb == THUMB_MIN)
				|| (!min && pressedThumb == THUMB_MAX && touchState != STATE_NORMAL)) {
			tipPressedDrawable.setBounds(left, top, right, bottom);
			tipPressedDrawable.draw(canvas);
		} else {
			tipDrawable.setBounds(left, top, right, bottom);
			tipDrawable.draw(canvas);
		}

		// draw text
		String text = min ? getMinLabel() : getMaxLabel();
		int labelW = (int) textPaint.measureText(text);

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Centres the text vertically in the tip. Font top is negative and bottom positive, so
		// subtracting their midpoint from the tip's centre line gives the baseline.
		float baseoffset = (fontMetrics.bottom + fontMetrics.top) / 2;
		float baseline = tipTop + tipHeight / 2 - baseoffset;

		canvas.drawText(text, x - labelW / 2, baseline, textPaint);
	}

	private void initFromAttributes(AttributeSet attrs) {
		// 获取资源
		thumbDrawable = ResourceUtil.getDrawable(R.drawable.seekbar_thumb);
		tipDrawable = ResourceUtil.getDrawable(R.drawable.seekbar_tip_bg);
		tipPressedDrawable = ResourceUtil.getDrawable(R.drawable.seekbar_tip_bg_press);
		trackDrawable = ResourceUtil.getDrawable(R.drawable.seekbar_bg);

		minValue = 0;
		maxValue = 100;
		minSelected = 10;
		maxSelected = 90;

		thumbWidth = ResourceUtil.getDimensionPixelSize(R.dimen.px100);
		tipHeight = ResourceUtil.getDimensionPixelSize(R.dimen.px70);
		trackHeight = trackDrawable.getIntrinsicHeight();
		thumbHeight = thumbDrawable.getIntrinsicHeight();

		textPaint = new Paint();
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.font_18px));
		textPaint.setColor(ResourceUtil.getColor(R.color.common_btn_black_text));

		pressedThumb = 0;
		touchState = STATE_NORMAL;
		lastPressedThumb = 0;

		selectedPaint = new Paint();
		selectedPaint.setColor(ResourceUtil.getColor(R.color.common_btn_red_text));

		tipTop = ResourceUtil.getDimensionPixelSize(R.dimen.px8);
	}

	/**
	 * Tests only the horizontal span of the thumb's tip and ignores y; on a hit it records the
	 * thumb in pressedThumb.
	 */
	private boolean hitTestThumb(boolean min, float x, float y) {
		int thumbLeft = getThumbX(min) - thumbWidth / 2;
		int thumbRight = getThumbX(min) + thumbWidth / 2;
		boolean result = (x > thumbLeft && x < thumbRight);
		if (result) {
			pressedThumb = min ? THUMB_MIN : THUMB_MAX;
		}
		return result;
	}

	/**
	 * When the thumbs overlap, the one pressed last is tested first; this matches onDraw, which
	 * paints that thumb on top.
	 */
	private boolean hitTestThumbs(float x, float y) {
		if (lastPressedThumb == 0) {
			return hitTestThumb(true, x, y) || hitTestThumb(false, x, y);
		}

		return hitTestThumb(lastPressedThumb == THUMB_MIN, x, y)
				|| hitTestThumb(lastPressedThumb != THUMB_MIN, x, y);
	}

	/**
	 * Reports only the thumb that was dragged, then resets the touch state and cancels the base
	 * View's press handling.
	 */
	private void finishDrag(MotionEvent event) {
		if (formatter != null){
			if (pressedThumb == THUMB_MIN) {
				formatter.onMinChanged(minSelected);
			} else {
				formatter.onMaxChanged(maxSelected);
			}
		}
		touchState = STATE_NORMAL;
		pressedThumb = 0;
		cancelTouch(event);
		invalidate();
	}

	private void cancelTouch(MotionEvent event) {
		// A copy is sent so the caller's event is left unchanged; the copy is recycled after use.
		MotionEvent ev = MotionEvent.obtain(event);
		ev.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(ev);
		ev.recycle();
	}

	private String getMinLabel() {
		if (formatter != null) {
			return formatter.formatMin(minSelected);
		}
		return "最小" + minSelected;
	}

	private String getMaxLabel() {
		if (formatter != null) {
			return formatter.formatMax(maxSelected);
		}
		return "最大" + maxSelected;
	}

	public int getMinSelected() {
		return minSelected;
	}

	/**
	 * Also resets the min selection to the new lower bound.
	 */
	public void setMinValue(int min) {
		minValue = min;
		minSelected = minValue;
	}

	public void setLabelFormatter(LabelFormatter formatter){
		this.formatter = formatter;
		if (this.formatter != null){
			// Widens thumbWidth so the tip fits the label for maxValue, as measured at call time,
			// plus px15 on each side; it never narrows it.
			int tipWidth = (int) textPaint.measureText(this.formatter.formatMax(maxValue)) + ResourceUtil.getDimensionPixelOffset(R.dimen.px15) * 2;
			if (tipWidth > thumbWidth){
				thumbWidth = tipWidth;
			}
		}
	}

	public int getMaxSelected() {
		return maxSelected;
	}

	public void setMaxValue(int max) {
		maxValue = max;
		maxSelected = maxValue;
	}

	/**
	 * Stored without range checks or a redraw; the caller keeps it below maxSelected.
	 */
	public void setMinSelected(int selectedmin) {
		minSelected = selectedmin;
	}

	public void setMaxSelected(int maxselected) {
		maxSelected = maxselected;
	}

	public void setSplitPoint(int splitPoint) {
		this.splitPoint = splitPoint;
		// Turned on only for a point strictly inside minValue..maxValue; nothing here turns it
		// off.
		if (splitPoint > minValue && splitPoint < maxValue) {
			splitEnabled = true;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		int left = thumbWidth / 2;
		// The track is centred vertically on the thumbs' centre line near the bottom edge and
		// inset by half a thumb at each end.
		int top = getHeight() - (thumbHeight / 2) - (trackHeight / 2);
		int right = getWidth() - (thumbWidth / 2);
		int bottom = getHeight() - (thumbHeight - trackHeight) / 2;

		// draw track
		trackDrawable.setBounds(left, top, right, bottom);
		trackDrawable.draw(canvas);

		// draw between thumb
		int lineLeft = getThumbX(true);
		int lineRight = getThumbX(false);

		top = getHeight() - (thumbHeight + trackHeight) / 2;
		bottom = getHeight() - (thumbHeight - trackHeight) / 2;
		// The highlight spans from the min thumb's centre to the max thumb's centre, at the
		// track's height.
		canvas.drawRect(lineLeft, top, lineRight, bottom, selectedPaint);

		// draw max/min thumb
		if (lastPressedThumb == THUMB_MIN) {
			drawThumb(canvas, false);
			drawThumb(canvas, true);
		} else if (lastPressedThumb == THUMB_MAX) {
			drawThumb(canvas, true);
			drawThumb(canvas, false);
		} else {
			drawThumb(canvas, true);
			drawThumb(canvas, false);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width comes from the parent's spec; height is a fixed px82 band for the tips plus the
		// thumb's own height.
		int height = ResourceUtil.getDimensionPixelSize(R.dimen.px82) + thumbDrawable.getIntrinsicHeight();
		int desiredWidth = getMeasuredWidthAndState();
		setMeasuredDimension(desiredWidth, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The down is claimed only when it lands on a thumb, so touches elsewhere fall
				// through to the base View.
				if (hitTestThumbs(event.getX(), event.getY())) {
					lastPressedThumb = pressedThumb;
					touchState = STATE_PRESSED;
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A press released without moving returns to NORMAL and does not notify the
				// formatter.
				if (touchState == STATE_DRAGGING) {
					finishDrag(event);
					return true;
				}
				touchState = STATE_NORMAL;
				break;

			case MotionEvent.ACTION_MOVE:
				switch (touchState) {
					case STATE_PRESSED:
						// The first move starts a drag and stops parents from intercepting the
						// rest of the gesture, so a scrolling container cannot take it over.
						touchState = STATE_DRAGGING;
						getParent().requestDisallowInterceptTouchEvent(true);
						dragThumb(event);
						return true;
					case STATE_DRAGGING:
						dragThumb(event);
						return true;
					default:
						break;
				}
			default:
				break;
		}

		return super.onTouchEvent(event);
	}

}
