/*
 * Draws a seven-column level track: a line with one dot per level, a marker bitmap showing the
 * selected level number, and a label under each column. onDraw recomputes the geometry from the
 * width, using a column width of width / 7, and calls drawLevels, which reads the shared
 * UserVipActivity.mTempVipLevel. A touch inside hitRect starts a drag. Moves map x to a column,
 * keep the level at or above the current VIP level, write it to mTempVipLevel, redraw and notify
 * dragListener. On release the level snaps to a column, and is bumped to current + 1 if it equals
 * the current level. hitRect is set only while drawing, so a draw must come before touches are
 * handled.
 */
package com.fendenix.advert.watch.uservip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

public class VipLevelPicture extends View {
	// 保存绘图对象
	private Canvas canvas;
	// 线的画笔对象
	private Paint linePaint;
	// 线所在的 y
	private int lineY;
	// 等级点半径
	private int circleRadius = 12;

	/**
	 * Centre x of columns 1–6: columnWidth / 2 + i × columnWidth. The boundary between columns i+1
	 * and i+2 is this centre plus half a column.
	 */
	private int firstColumnX, secondColumnX, thirdColumnX, fourthColumnX, fifthColumnX, sixthColumnX;

	// 等级图片
	private Bitmap levelBitmap;
	// 控件的宽
	public int viewWidth;
	// 列宽
	public int columnWidth;
	// 图片的高
	private int bitmpaHeight;
	// 图片的宽
	private int bitmpaWidth;
	// 拖动改变图片时，触摸的位置
	private int touchX, touchY;
	// 上一次触摸的位置
	private int lastTouchX, lastTouchY;
	// 图片拖到的最右边
	private int maxDragX;
	// 图片x坐标点
	private int bitmapLeft;
	// 图片拖到的最左边
	private int minDragX;
	// 图片点击或拖动区域
	private Rect hitRect;
	// 画笔对象
	private Paint textPaint;
	// 文字所在y坐标点
	private float textY;
	// 判断是否可拖拽
	public boolean dragging = false;
	// 判断是否拖拽移动改变数量
	private boolean moving = false;
	// 拖动改变数量接口
	private VipRefresher dragListener;
	// 当前的等级
	private int selectedLevel;
	// vip等级
	private int vipLevel;

	/**
	 * 图片标签
	 */
	private String[] levelLabels;
	/**
	 * 标签的y坐标点
	 */
	private int labelY;

	/**
	 * 拖动的最右边
	 */
	private int dragRightBound;

	/**
	 * 拖动的最左边
	 */
	private int dragLeftBound;
	/**
	 * 文本大小
	 */
	private int textSize = ResourceUtil.getDimensionPixelSize(R.dimen.nu);

	public VipLevelPicture(Context context) {
		super(context);
		init();
	}

	public VipLevelPicture(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The starting selection is the stored VIP level; drawLevels replaces it with
		// mTempVipLevel.
		vipLevel = AppConfig.CustomerInfo.VipLevel;
		selectedLevel = vipLevel;
		// 画线的画笔
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL); // 设置填充样式
		linePaint.setStrokeWidth(ResourceUtil.dpToPx(4.0F));// 线宽
		// 等级图片
		levelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lp);

		bitmpaHeight = levelBitmap.getHeight();
		bitmpaWidth = levelBitmap.getWidth();
		// 图片和线之间的间距为8dp
		int lineOffset = ResourceUtil.dpToPx(8.0F);
		// 线所在的 y
		lineY = bitmpaHeight + lineOffset;
		// 标签的y坐标点
		labelY = lineY + bitmpaHeight / 2 + ResourceUtil.dpToPx(5.0F);
		levelLabels = ResourceUtil.getStringArray(R.array.h);
		// 画文字
		textPaint = new Paint();
		textPaint.setColor(ResourceUtil.getColor(R.color.b));
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 取得FontMetrics对象
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// 计算文字高度
		float textHeight = fm.bottom - fm.top;

		// 根据图片的高度和文字高度计算出文字坐标的位置
		textY = bitmpaHeight - (bitmpaHeight - textHeight) / 2 - fm.bottom - fm.bottom / 2;

		// 默认设置为当前等级加一
		UserVipActivity.mTempVipLevel = vipLevel + 1;
	}

	/**
	 * 刷新页面
	 */
	public void drawLevels() {
		// Must only be called from onDraw, because it draws on the canvas that onDraw stores.
		selectedLevel = UserVipActivity.mTempVipLevel;
		if (selectedLevel == 0) {
			selectedLevel = 1;
		}
		// Centres the bitmap over the selected column. With a width of 700 (column 100), level 3
		// and a bitmap 40 wide: 200 + 50 − 20 = 230.
		bitmapLeft = columnWidth * (selectedLevel - 1) + columnWidth / 2 - bitmpaWidth / 2;
		// 画背景线
		linePaint.setColor(ResourceUtil.getColor(R.color.c));
		// 有几个级别
		if (selectedLevel == 0) {
			canvas.drawLine(0, lineY, columnWidth / 2 + circleRadius, lineY, linePaint);// 线
		} else if (selectedLevel == 7) {
			canvas.drawLine(0, lineY, viewWidth, lineY, linePaint);// 线
		} else {
			// The colour-c line runs from the left edge to just past the selected level's dot; at
			// level 7 it spans the whole width.
			canvas.drawLine(0, lineY, columnWidth / 2 + columnWidth * (selectedLevel - 1) + circleRadius, lineY, linePaint);// 线
		}

		// 画圆圈
		for (int i = 0; i < selectedLevel; i++) {
			// Dots up to the selected level use colour c. The rest, and the line after the
			// selected dot, use colour g.
			canvas.drawCircle(columnWidth / 2 + columnWidth * i, lineY, circleRadius, linePaint);
		}
		linePaint.setColor(ResourceUtil.getColor(R.color.g));
		if (selectedLevel < 7 && selectedLevel > 0) {
			canvas.drawLine(columnWidth / 2 + columnWidth * (selectedLevel - 1) + circleRadius - 1, lineY, viewWidth, lineY, linePaint);// 灰线
		}

		for (int i = selectedLevel; i < 7; i++) {
			canvas.drawCircle(columnWidth / 2 + columnWidth * i, lineY, circleRadius, linePaint);
		}

		// 点击变化了级别
		if (dragging) {
			// While dragging, touchX is clamped between the current level's column and the last
			// column before it is used for hitRect and drawing.
			touchX = touchX > maxDragX ? maxDragX : touchX;
			touchX = touchX < minDragX ? minDragX : touchX;
			hitRect = new Rect(touchX, 0, touchX + bitmpaWidth, bitmpaHeight);
			// During a move the bitmap and the colour-c line follow the touch. Otherwise the
			// bitmap sits at its column.
			if (moving) {
				linePaint.setColor(ResourceUtil.getColor(R.color.c));
				canvas.drawLine(minDragX, lineY, touchX + bitmpaWidth / 2, lineY, linePaint);// 线
				// 画图片
				canvas.drawBitmap(levelBitmap, touchX, 0, linePaint);
			} else {
				hitRect = new Rect(bitmapLeft, 0, bitmapLeft + levelBitmap.getWidth(), bitmpaHeight);
				// 画图片
				canvas.drawBitmap(levelBitmap, bitmapLeft, 0, linePaint);
			}

			if (moving) {
				// 画等级文字
				canvas.drawText("" + selectedLevel, touchX + bitmpaWidth / 2, textY, textPaint);
			} else {
				// 画等级文字
				canvas.drawText("" + selectedLevel, bitmapLeft + bitmpaWidth / 2, textY, textPaint);
			}
		} else {
			hitRect = new Rect(bitmapLeft, 0, bitmapLeft + bitmpaWidth, bitmpaHeight);
			// 画图片
			canvas.drawBitmap(levelBitmap, bitmapLeft, 0, linePaint);
			// 画等级文字
			canvas.drawText("" + selectedLevel, bitmapLeft + bitmpaWidth / 2, textY, textPaint);
		}

		// linePaint is reused for the labels, so its text size and anti-aliasing are set on every
		// draw.
		linePaint.setTextSize(ResourceUtil.dpToPx(9.0F));
		linePaint.setColor(ResourceUtil.getColor(R.color.g));
		// 抗锯齿
		linePaint.setAntiAlias(true);
		// Labels for levels already held use colour g, and the rest use colour u. Their x is
		// columnWidth × i + width / 14, about half a column, minus half the text width, which
		// centres each label under its dot. levelLabels needs at least 7 entries.
		for (int i = 0; i < vipLevel; i++) {
			String level = levelLabels[i];
			canvas.drawText(level, columnWidth * i - linePaint.measureText(level) / 2 + (viewWidth / 14), labelY, linePaint);
		}
		linePaint.setColor(ResourceUtil.getColor(R.color.u));
		for (int j = vipLevel; j < 7; j++) {
			String level = levelLabels[j];
			canvas.drawText(level, columnWidth * j - linePaint.measureText(level) / 2 + (viewWidth / 14), labelY, linePaint);
		}
	}

	/**
	 * 设置移动改变数量接口
	 * 
	 * @param listener
	 */
	public void setDragListener(VipRefresher listener) {
		this.dragListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The canvas is kept so drawLevels can draw on it during this pass.
		this.canvas = canvas;
		vipLevel = AppConfig.CustomerInfo.VipLevel;
		viewWidth = getWidth();
		columnWidth = viewWidth / 7;
		firstColumnX = columnWidth / 2;
		secondColumnX = firstColumnX + columnWidth;
		thirdColumnX = secondColumnX + columnWidth;
		fourthColumnX = thirdColumnX + columnWidth;
		fifthColumnX = fourthColumnX + columnWidth;
		sixthColumnX = fifthColumnX + columnWidth;

		// minDragX puts the bitmap over the current level's column. maxDragX puts it over column
		// 7: with a width of 700, 700 − 50 = 650 is the 7th centre.
		minDragX = columnWidth * (vipLevel - 1) + columnWidth / 2 - bitmpaWidth / 2;
		maxDragX = viewWidth - firstColumnX - bitmpaWidth / 2;
		dragLeftBound = columnWidth / 2 - bitmpaWidth / 2;
		// Outside these bounds a move is treated as not moving, so the bitmap is drawn at its
		// column.
		dragRightBound = viewWidth - firstColumnX - bitmpaWidth / 2 - circleRadius / 2;
		drawLevels();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops parents such as the ScrollView from taking the gesture while the finger is
				// down.
				getParent().requestDisallowInterceptTouchEvent(true);
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// 判断点击的位置是否在图片区域内
				if (hitRect.contains(touchX, touchY)) {
					dragging = true;
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				getParent().requestDisallowInterceptTouchEvent(true);
				// moving is set on every move, but drawLevels uses it only while dragging.
				moving = true;
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				if (touchX >= dragRightBound || touchX <= dragLeftBound) {
					moving = false;
				}
				// Maps x to a level by column. Below one column width gives 1; beyond six and a
				// half columns gives 7. An x exactly on a boundary matches no branch and keeps the
				// previous level.
				if (touchX < firstColumnX + (columnWidth / 2)) {
					selectedLevel = 1;
				} else if (touchX > firstColumnX + columnWidth / 2 && touchX < secondColumnX + columnWidth / 2) {
					selectedLevel = 2;
				} else if (touchX > secondColumnX + columnWidth / 2 && touchX < thirdColumnX + columnWidth / 2) {
					selectedLevel = 3;
				} else if (touchX > thirdColumnX + columnWidth / 2 && touchX < fourthColumnX + columnWidth / 2) {
					selectedLevel = 4;
				} else if (touchX > fourthColumnX + columnWidth / 2 && touchX < fifthColumnX + columnWidth / 2) {
					selectedLevel = 5;
				} else if (touchX > fifthColumnX + columnWidth / 2 && touchX < sixthColumnX + columnWidth / 2) {
					selectedLevel = 6;
				} else if (touchX > sixthColumnX + columnWidth / 2) {
					selectedLevel = 7;
				}

				// During a move the level can sit at the current level, but never below it.
				if (selectedLevel <= vipLevel) {
					selectedLevel = vipLevel;
				}
				UserVipActivity.mTempVipLevel = selectedLevel;
				postInvalidate();
				lastTouchX = (int) event.getX();
				lastTouchY = (int) event.getY();
				// Lets the activity update price and points while dragging.
				if (dragListener != null)
					dragListener.refresh();
				break;

			case MotionEvent.ACTION_UP:
				// Hands touch handling back to the parent.
				getParent().requestDisallowInterceptTouchEvent(false);
				moving = false;
				dragging = false;
				// 吸附到最近的等级
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				if (touchX < firstColumnX + (columnWidth / 2)) {
					selectedLevel = 1;
				} else if (touchX > firstColumnX + columnWidth / 2 && touchX < secondColumnX + columnWidth / 2) {
					selectedLevel = 2;
				} else if (touchX > secondColumnX + columnWidth / 2 && touchX < thirdColumnX + columnWidth / 2) {
					selectedLevel = 3;
				} else if (touchX > thirdColumnX + columnWidth / 2 && touchX < fourthColumnX + columnWidth / 2) {
					selectedLevel = 4;
				} else if (touchX > fourthColumnX + columnWidth / 2 && touchX < fifthColumnX + columnWidth / 2) {
					selectedLevel = 5;
				} else if (touchX > fifthColumnX + columnWidth / 2 && touchX < sixthColumnX + columnWidth / 2) {
					selectedLevel = 6;
				} else if (touchX > sixthColumnX + columnWidth / 2) {
					selectedLevel = 7;
				}

				if (selectedLevel <= vipLevel) {
					selectedLevel = vipLevel;
				}
				// Release never leaves the target at the current level. With current 3, a release
				// over column 2 clamps to 3 and then bumps to 4.
				if (vipLevel == selectedLevel) {
					selectedLevel++;
				}
				UserVipActivity.mTempVipLevel = selectedLevel;
				postInvalidate();
				break;
		}

		// Returns true only while a drag is in progress, so the view keeps getting the gesture's
		// events; otherwise the default handling applies.
		if (!dragging)
			return super.onTouchEvent(event);

		return true;
	}
}
