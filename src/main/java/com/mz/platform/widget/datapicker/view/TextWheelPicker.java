package com.mz.platform.widget.datapicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mz.platform.widget.datapicker.core.OnValueChangedListener;
import com.mz.platform.widget.datapicker.core.ScrollWheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The selected item sits between two divider lines in the middle;
 * dragging or flinging turns the wheel, which then settles on the nearest item and tells its
 * listeners (with the picker, the new index and the item's text). A cyclic wheel wraps around.
 */
public class TextWheelPicker extends ScrollWheelPicker<TabAdapter> {

	private List<OnValueChangedListener> listeners;
	private boolean cyclic;
	/** 1 aligns items to the left, 2 to the right, anything else centres them */
	private int itemAlignment;
	private int itemHeight;

	public TextWheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextWheelPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(TabAdapter adapter) {
		if (adapter != null)
			adapter.setCyclic(cyclic);
		setAdapter(adapter);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		if (adapter != null)
			adapter.setCyclic(cyclic);
		updateLayout();
	}

	public void setCurrentItem(int index) {
		setSelectedIndex(index);
	}

	public int getCurrentItem() {
		return getSelectedIndex();
	}

	public void setItemAlignment(int alignment) {
		itemAlignment = alignment;
		invalidate();
	}

	public void addChangingListener(OnValueChangedListener listener) {
		if (listeners == null)
			listeners = new ArrayList<OnValueChangedListener>();
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Replaces all listeners by this one.
	 */
	public void setOnValueChangedListener(OnValueChangedListener listener) {
		if (listeners != null)
			listeners.clear();
		addChangingListener(listener);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void computeItemLayout() {
		itemHeight = (int) Math.ceil(textPaint.getFontSpacing()) + itemSize;
	}

	@Override
	protected void computeContentSize() {
		computeItemLayout();
		float width = 0;
		for (int i = 0; i < count(); i++)
			width = Math.max(width, textPaint.measureText(adapter.getItemText(i)));
		contentWidth = (int) width + itemSize * 2;
		contentHeight = itemHeight * Math.max(1, visibleItemCount);
	}

	@Override
	protected void updateVisibleRange() {
		int half = visibleItemCount / 2 + 1;
		firstVisibleIndex = selectedIndex - half;
		lastVisibleIndex = selectedIndex + half;
		if (!cyclic) {
			firstVisibleIndex = Math.max(0, firstVisibleIndex);
			lastVisibleIndex = Math.min(count() - 1, lastVisibleIndex);
		}
	}

	/**
	 * A drag may turn the wheel from the first item to the last, or anywhere when cyclic.
	 */
	@Override
	protected void onTouchDown(MotionEvent event) {
		super.onTouchDown(event);
		getParent().requestDisallowInterceptTouchEvent(true);
		if (cyclic)
			setFlingBounds(-itemHeight * 1000, itemHeight * 1000);
		else
			setFlingBounds(-(count() - 1 - selectedIndex) * itemHeight, selectedIndex * itemHeight);
	}

	@Override
	protected void onScrollChanged(float scrollX, float scrollY, boolean stop) {
		if (stop && itemHeight > 0) {
			int index = selectedIndex - Math.round(scrollY / itemHeight);
			int n = count();
			if (n > 0)
				index = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
			this.scrollX = 0;
			this.scrollY = 0;
			boolean changed = index != selectedIndex;
			selectedIndex = index;
			updateVisibleRange();
			if (changed && listeners != null && n > 0) {
				for (OnValueChangedListener listener : new ArrayList<OnValueChangedListener>(listeners))
					listener.onValueChanged(this, index, adapter.getItemText(index));
			}
		}
		invalidate();
	}

	@Override
	protected void drawBackground(Canvas canvas) {
	}

	@Override
	protected void drawItems(Canvas canvas) {
		int n = count();
		if (n == 0 || itemHeight == 0)
			return;
		int shift = Math.round(scrollY / itemHeight);
		int half = visibleItemCount / 2 + 1;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
		for (int i = selectedIndex - shift - half; i <= selectedIndex - shift + half; i++) {
			if (!cyclic && (i < 0 || i >= n))
				continue;
			int index = ((i % n) + n) % n;
			float y = centerY + (i - selectedIndex) * itemHeight + scrollY;
			float distance = Math.abs(y - centerY) / itemHeight;
			// Items fade out away from the middle.
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 1))));
			String text = adapter.getItemText(index);
			float x;
			if (itemAlignment == 1) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				x = clipRect.left + itemSize;
			} else if (itemAlignment == 2) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
				x = clipRect.right - itemSize;
			} else {
				textPaint.setTextAlign(Paint.Align.CENTER);
				x = centerX;
			}
			canvas.drawText(text, x, y + baselineOffset, textPaint);
		}
		textPaint.setAlpha(255);
	}

	@Override
	protected void drawForeground(Canvas canvas) {
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(clipRect.left, top, clipRect.right, top, dividerPaint);
		canvas.drawLine(clipRect.left, bottom, clipRect.right, bottom, dividerPaint);
	}
}
