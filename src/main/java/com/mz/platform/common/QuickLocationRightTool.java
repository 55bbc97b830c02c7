/*
 * Draws a vertical column of index strings spread evenly over the view's height and reports the
 * one under the finger to a listener. Touch position is mapped to an index by proportion. The
 * listener fires only when the index changes, so dragging within one cell reports once. setItems
 * must be called before touches arrive, because dispatchTouchEvent reads items.size() without a
 * null check.
 */
package com.mz.platform.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 右边快速定位浮动栏的View
 */
public class QuickLocationRightTool extends View {

	/** 字母浮动栏的每个字母的数据资源 */
	private ArrayList<String> items = null;

	/** 保存当前选择的字母位置 */
	private int selectedIndex = -1;

	private Paint paint = new Paint();

	private OnQuickLocationListener listener;

	public QuickLocationRightTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public QuickLocationRightTool(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// A fixed ARGB colour with bold, anti-aliased text, sized from the px24 dimension.
		paint.setColor(0xff057afb);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(ResourceUtil.getDimension(R.dimen.px24));
	}

	/**
	 * 设置选择子项目
	 * 
	 * @param selectIndex
	 */
	private void selectItem(int selectIndex) {
		// A repeat of the current index is ignored. Out-of-range indices, such as -1 from a touch
		// above the view, are ignored and leave the selection unchanged. The selection is stored
		// only when a listener is set.
		if (selectedIndex != selectIndex) {
			if (listener != null && selectIndex >= 0
					&& selectIndex < items.size()) {
				listener.onLetterSelected(items.get(selectIndex));
				selectedIndex = selectIndex;
				invalidate();
			}
		}
	}

	/**
	 * 设置字母浮动栏的响应监听器
	 * 
	 * @param listener
	 */
	public void setListener(OnQuickLocationListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();// 获取到手指处的动作
		final float y = event.getY();// 获取到手指处的Y位置

		// Proportional mapping: with 26 items on a 520px view, y=130 gives 130/520*26 = 6.5, which
		// truncates to 6. A y at or past the bottom edge gives items.size(), and selectItem
		// rejects it.
		final int i = (int) (y / getHeight() * items.size());// 算出当前手指所在的item位置

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			selectItem(i);
			break;

		case MotionEvent.ACTION_MOVE:
			selectItem(i);
			break;
		// Releasing clears the selection, so the next touch on the same cell reports again.
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			break;
		}

		// Consuming every event keeps the later move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (items == null || items.isEmpty()) {
			return;
		}
		final int height = this.getHeight();
		final int width = this.getWidth();
		// Integer division: 26 items in 530px give 20px per cell, and the remaining 10px at the
		// bottom go unused.
		int singleHeight = height / items.size();// 获取每一个item的高

		for (int i = 0; i < items.size(); i++) {
			final float xPos = (width - paint.measureText(items.get(i))) / 2;
			// yPos is the text baseline, placed at the bottom of cell i.
			final int yPos = (i + 1) * singleHeight;
			canvas.drawText(items.get(i), xPos, yPos, paint);
		}
	}

}
