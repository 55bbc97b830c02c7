/*
 * Draws a vertical strip of letters and reports which letter the finger is over. setLetters must
 * be called before the view is drawn or touched, because onDraw and dispatchTouchEvent both read
 * the list's size. Touch positions are turned into an index and passed to selectItem, which tells
 * the listener only when the letter changes and then redraws.
 */
package com.fendenix.advert.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;

import java.util.ArrayList;

public class QuickLocationRightTool extends View {
	private LetterSelectListener listener;
	// 字母列表
	private ArrayList<String> letters = null;

	// 选择的字母的索引
	private int selectedIndex = -1;

	private Paint paint = new Paint();

	public QuickLocationRightTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public QuickLocationRightTool(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint.setColor(0xFF057AFB);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(ResourceUtil.getDimension(R.dimen.px24));
	}

	/**
	 * The listener is told only about a new, in-range index; a repeat of the current index or an
	 * out-of-range one is ignored.
	 */
	private void selectItem(int index) {
		if (selectedIndex != index && listener != null && index >= 0
				&& index < letters.size()) {
			listener.onLetterSelected(letters.get(index));
			selectedIndex = index;
			invalidate();
		}
	}

	public void setListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	public void setLetters(ArrayList<String> letters) {
		this.letters = letters;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Maps the touch's y position onto equal-height slots. With 20 letters on a 400px view,
		// y=130 gives 130/400*20 = 6.5, truncated to index 6; a touch below the view gives an
		// index of size or more, which selectItem ignores.
		int index = (int) (event.getY() / this.getHeight() * letters.size());
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			selectItem(index);
			break;

		case MotionEvent.ACTION_MOVE:
			selectItem(index);
			break;

		case MotionEvent.ACTION_UP:
			// Lifting the finger clears the selection, so the same letter is reported again on the
			// next touch.
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letters.size();

		for (int i = 0; i < letters.size(); i++) {
			float letterWidth = paint.measureText(letters.get(i));
			float x = (width - letterWidth) / 2;
			// The baseline of each letter sits at the bottom of its slot, so letter i is drawn at
			// y = singleHeight*(i+1).
			canvas.drawText(letters.get(i), x, singleHeight * (i + 1), paint);
		}
	}
}
