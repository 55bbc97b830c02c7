/*
 * Draws a line chart of one or two integer series from string arrays on a fixed grid whose size
 * comes from the screen dimensions, and shows a marker popup for a tapped point. Callers pass data
 * through setData and toggle the second series with setShowSecond. onDraw paints the grid, the
 * labels and each series, and records a square hit area around every drawn point. onTouchEvent
 * tests a tap against the squares from the last draw, sets the selection markers and invalidates,
 * so the next onDraw paints the popups. At least one draw must run before touches are handled,
 * because the hit lists are created in onDraw.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个折线图控件
 *
 */
public class ChartView extends View {

	// 点选中显示部分
	// 数值文本
	private ChartMarker firstSelection; // 第一条折线 选中
	/**
	 * Set by a tap on a second-series point; onDraw clears it whenever the second series is
	 * hidden, so it only shows while showSecond is true.
	 */
	private ChartMarker secondSelection; // 第二条折线 选中
	/**
	 * Rebuilt on every onDraw in drawing order, so for a run of points starting at index 0, point
	 * 0's square comes before point 1's.
	 */
	private List<Rect> firstHitRects;// 选中范围
	private List<Rect> secondHitRects;// 选中范围

	// X,Y方向数值和文本
	private int screenWidth = ResourceUtil.getScreenWidth();
	/**
	 * Sizes come from the screen, not from the view's measured size, so the layout in pixels does
	 * not depend on the view's bounds.
	 */
	private int screenHeight = ResourceUtil.getScreenHeight();

	// 原点左边
	private int marginLeft = (int) (0.1 * screenWidth);
	/**
	 * Pixel row of the lowest y label; larger values sit higher because canvas y grows downward.
	 */
	private int originY = (int) (0.24 * screenHeight);

	// x,y方向单位的长度
	private int columnWidth = (int) (0.13 * screenWidth);
	/**
	 * One row on screen covers the step yLabels[1] minus yLabels[0], and one column covers the gap
	 * between two x labels.
	 */
	private int rowHeight = (int) (0.04 * screenHeight);
	// x,y方向下x轴，y轴长度
	private int plotWidth = columnWidth * 6;
	/**
	 * Six columns and five rows, so the grid draws at least seven vertical and six horizontal
	 * lines and reads that many x and y labels.
	 */
	private int plotHeight = rowHeight * 5;

	/**
	 * Distance from the label margin to the y axis; every point and vertical line is shifted right
	 * by it.
	 */
	private int axisOffset = ResourceUtil
			.getDimensionPixelOffset(R.dimen.c);

	private int pointRadius = 5;
	private int circleStrokeWidth = 3;
	private int lineStrokeWidth = 2;

	// 选中区域拉伸补偿
	private int hitPadding = (int) (0.02 * screenWidth);
	private boolean showSecond = false; // 是否显示第二条折线
	/**
	 * True when the last tap selected a second-series point; while the second series is hidden it
	 * keeps its previous value, and firstSelection is cleared only while it is false.
	 */
	private boolean secondTouched = false;

	/* 图像的数据 */
	public String[] xLabels; // x轴的标注
	/**
	 * Parsed as integers; only the first two fix the scale, and the others are only drawn as text.
	 */
	public String[] yLabels; // y轴的标注
	/**
	 * Integer strings indexed like xLabels; a value that does not parse leaves a gap with no
	 * segment to or from that index.
	 */
	public String[] firstValues; // 第一条折线的值
	public String[] secondValues; // 第二条折线的值

	public void setShowSecond(boolean showSecond) {
		this.showSecond = showSecond;
		// Redraws now; setData and resetSelection do not invalidate, so their changes appear on
		// the next draw.
		invalidate();
	}

	public void setData(String[] xLabels, String[] yLabels, String[] firstValues, String[] secondValues) {
		this.xLabels = xLabels;
		this.yLabels = yLabels;
		this.firstValues = firstValues;
		this.secondValues = secondValues;
	}

	public boolean isShowSecond() {
		return showSecond;
	}

	public void resetSelection(boolean showSecond) {
		this.showSecond = showSecond;
		firstSelection = null;
		secondSelection = null;
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Maps a value to a pixel row, where one label step equals rowHeight; e.g. yLabels "0","20",
	 * rowHeight 40, originY 480 and value 50 give 480 - 50 * 40 / 20 = 380.
	 */
	private int parseValueToY(String s) {
		int result = -999;
		try {
			result = Integer.parseInt(s);
			result = originY
					- (result - Integer.parseInt(yLabels[0])) * rowHeight
					/ (Integer.parseInt(yLabels[1]) - Integer
				.parseInt(yLabels[0]));
		} catch (Exception e) {
			// 换算失败时返回已解析出的值
		}
		// If s is not an integer the result is -999 and callers skip that point; if s parses but
		// the scale cannot be computed, such as equal first two labels dividing by zero, the raw
		// parsed number comes back instead.
		return result;
	}

	/**
	 * Draws the segment ending at index i, so point 0 is drawn only through i == 1, and a point
	 * with no valid neighbour gets neither a circle nor a hit square.
	 */
	private void drawFirstSeries(int i, Paint paint, Canvas canvas) {
		if (i > 0 && parseValueToY(firstValues[i - 1]) != -999
				&& parseValueToY(firstValues[i]) != -999) {
			paint.setStrokeWidth(lineStrokeWidth); // 直线
			paint.setColor(ResourceUtil.getColor(R.color.c));
			// A computed y of exactly 0 is drawn on the baseline instead.
			int y1 = parseValueToY(firstValues[i - 1]) == 0 ? originY
					: parseValueToY(firstValues[i - 1]);
			int y2 = parseValueToY(firstValues[i]) == 0 ? originY
					: parseValueToY(firstValues[i]);
			// Point i sits at marginLeft + i * columnWidth + axisOffset, the same x as vertical
			// grid line i.
			canvas.drawLine(marginLeft + (i - 1) * columnWidth + axisOffset,
							y1, marginLeft + columnWidth * i + axisOffset, y2,
							paint);

			int x = marginLeft + columnWidth * i + axisOffset;

			paint.setStrokeWidth(circleStrokeWidth); // 圆
			canvas.drawCircle(x, y2, pointRadius, paint);

			// 圆圈起点绘制
			if (i == 1) {
				// Point 0 has no segment ending at it, so its circle and hit square are added with
				// the first segment, ahead of point 1's square.
				int originx = marginLeft + axisOffset;
				int originy = parseValueToY(firstValues[0]) == 0 ? originY
						: parseValueToY(firstValues[0]);
				canvas.drawCircle(originx, originy, pointRadius, paint);

				// 第一个章圆圈
				Rect originHitRect = new Rect(originx - hitPadding, originy
						- hitPadding, originx + hitPadding, originy
						+ hitPadding);

				firstHitRects.add(originHitRect);
			}

			// Square of side 2 * hitPadding centred on the point; onTouchEvent reads the index
			// back from its centre.
			Rect hitRect = new Rect(x - hitPadding, y2 - hitPadding,
					x + hitPadding, y2 + hitPadding);

			firstHitRects.add(hitRect);
		}
	}

	// 绘画第二个选中浮窗
	private void drawSecondPopup(Paint paint, Canvas canvas) {
		// Reset to the label size before measuring, because drawFirstPopup may have left the paint
		// at the value text size.
		paint.setTextSize(ResourceUtil
				.getDimensionPixelSize(R.dimen.ne)); // 文本区域
		float textWidth = paint.measureText(secondSelection.text);
		int offset = ResourceUtil
				.getDimensionPixelOffset(R.dimen.r);
		Drawable markerShape = getContext().getResources()
				.getDrawable(R.drawable.tt);
		// Marker is twice the text width plus 2 * offset wide, centred on the point; screenHeight
		// / 100 truncates first, so at 1920 it spans from 114 to 19 px above the point.
		markerShape.setBounds((int) (secondSelection.x - textWidth - offset),
				secondSelection.y - screenHeight / 100 * 6,
				(int) (secondSelection.x + textWidth + offset), secondSelection.y
						- screenHeight / 100);
		markerShape.draw(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourceUtil
				.getColor(R.color.br));
		canvas.drawCircle(secondSelection.x, secondSelection.y, pointRadius,
				paint);
		paint.setColor(ResourceUtil
				.getColor(R.color.b));
		paint.setTextSize(ResourceUtil
				.getDimensionPixelSize(R.dimen.no));
		// Text starts 0.8 of its width left of the point, with its baseline 2.7% of the screen
		// height above it, inside the marker.
		canvas.drawText(secondSelection.text, secondSelection.x - 4.0f / 5.0f
				* textWidth, secondSelection.y - (int) (0.027 * screenHeight),
				paint);

	}

	/**
	 * Same steps as drawFirstSeries, using the second colour, values and hit list.
	 */
	private void drawSecondSeries(int i, Paint paint, Canvas canvas) {
		if (i > 0 && parseValueToY(secondValues[i - 1]) != -999
				&& parseValueToY(secondValues[i]) != -999) {
			paint.setStrokeWidth(lineStrokeWidth); // 直线
			paint.setColor(ResourceUtil
					.getColor(R.color.br));
			int y1 = parseValueToY(secondValues[i - 1]) == 0 ? originY
					: parseValueToY(secondValues[i - 1]);
			int y2 = parseValueToY(secondValues[i]) == 0 ? originY
					: parseValueToY(secondValues[i]);
			canvas.drawLine(marginLeft + (i - 1) * columnWidth + axisOffset,
							y1, marginLeft + columnWidth * i + axisOffset, y2,
							paint);

			int x = marginLeft + columnWidth * i + axisOffset;

			paint.setStrokeWidth(circleStrokeWidth); // 圆
			canvas.drawCircle(x, y2, pointRadius, paint);

			// 圆圈起点绘制
			if (i == 1) {
				int originx = marginLeft + axisOffset;
				int originy = parseValueToY(secondValues[0]) == 0 ? originY
						: parseValueToY(secondValues[0]);
				canvas.drawCircle(originx, originy, pointRadius, paint);

				// 第一个章圆圈
				Rect originHitRect = new Rect(originx - hitPadding, originy
						- hitPadding, originx + hitPadding, originy
						+ hitPadding);

				secondHitRects.add(originHitRect);
			}

			Rect hitRect = new Rect(x - hitPadding, y2 - hitPadding,
					x + hitPadding, y2 + hitPadding);

			secondHitRects.add(hitRect);
		}
	}

	private void drawFirstPopup(Paint paint, Canvas canvas) {

		// No text size is set before measuring, so the width uses the label size set in onDraw,
		// while the text itself is drawn at the value size set below.
		float textWidth = paint.measureText(firstSelection.text);
		int offset = ResourceUtil
				.getDimensionPixelOffset(R.dimen.r);
		Drawable markerShape = getContext().getResources()
				.getDrawable(R.drawable.tu);
		markerShape.setBounds((int) (firstSelection.x - textWidth - offset),
				firstSelection.y - screenHeight / 100 * 6,
				(int) (firstSelection.x + textWidth + offset), firstSelection.y
						- screenHeight / 100);
		markerShape.draw(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourceUtil
				.getColor(R.color.c));
		canvas.drawCircle(firstSelection.x, firstSelection.y, pointRadius,
				paint);
		paint.setColor(ResourceUtil
				.getColor(R.color.b));
		paint.setTextSize(ResourceUtil
				.getDimensionPixelSize(R.dimen.no));
		canvas.drawText(firstSelection.text, firstSelection.x - 4.0f / 5.0f
				* textWidth, firstSelection.y - (int) (0.027 * screenHeight),
				paint);

	}

	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fresh lists on every draw, so only points drawn now can be tapped.
		firstHitRects = new ArrayList<Rect>();
		secondHitRects = new ArrayList<Rect>();
		Paint paint = new Paint();
		// One paint is shared by every step below; it stays in stroke style until a popup switches
		// it to fill.
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(ResourceUtil
				.getColor(R.color.g));
		paint.setTextSize(ResourceUtil
				.getDimensionPixelSize(R.dimen.ne));

		// Any exception, such as too few labels or values for the grid, stops the rest of the
		// drawing, popups included.
		try {
			// 横坐标轴和纵坐标轴的文本
			canvas.drawLine(marginLeft + axisOffset, originY - plotHeight,
					marginLeft + axisOffset, originY, paint);

			// Runs for rows 0 to 5, one grid line and one y label each.
			for (int i = 0; i * rowHeight <= plotHeight; i++) {
				paint.setColor(ResourceUtil
						.getColor(R.color.g));
				canvas.drawLine(marginLeft, originY - rowHeight * i, marginLeft
								+ plotWidth + 2 * axisOffset, originY - rowHeight
								* i, paint);

				paint.setColor(ResourceUtil
						.getColor(R.color.v));
				canvas.drawText(yLabels[i], marginLeft - axisOffset * 3, originY
						- rowHeight * i + 5, paint);
			}
			paint.setColor(ResourceUtil
					.getColor(R.color.g));
			canvas.drawLine(marginLeft, originY, marginLeft + plotWidth + 2
					* axisOffset, originY, paint);
			// Runs for columns 0 to 6, plus column 7 when 2 * axisOffset reaches columnWidth,
			// drawing the line, label and series segment for each.
			for (int i = 0; columnWidth * i <= plotWidth + 2 * axisOffset; i++) {
				// Hairline for grid lines; reset on each column because the series calls raise the
				// stroke width.
				paint.setStrokeWidth(0);
				paint.setColor(ResourceUtil
						.getColor(R.color.g));
				canvas.drawLine(marginLeft + columnWidth * i + axisOffset,
								originY, marginLeft + columnWidth * i
										+ axisOffset, originY - plotHeight, paint);

				paint.setColor(ResourceUtil
						.getColor(R.color.v));
				canvas.drawText(xLabels[i], marginLeft + columnWidth * i - 10,
						originY + 2 * axisOffset, paint);

				// 两条折线
				if (showSecond) {
					drawFirstSeries(i, paint, canvas);
					drawSecondSeries(i, paint, canvas);
				} else {
					drawFirstSeries(i, paint, canvas);
				}
			}

			// 最外圈绘制, firstSelection
			if (firstSelection != null) {
				drawFirstPopup(paint, canvas);
			}

			// secondSelection
			if (secondSelection != null && showSecond) {
				drawSecondPopup(paint, canvas); // 第二个选中浮窗
			} else {
				// Hidden series: dropping the marker keeps an old one from reappearing when the
				// series is shown again.
				secondSelection = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 设置出现点击区域
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Claiming the down event makes the view receive the matching up event.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			// 第一系列
			for (int i = 0; i < firstHitRects.size(); i++) {
				// First-series squares are tested first, so where they overlap the second series
				// the first wins.
				Rect rect = firstHitRects.get(i);
				if (rect.contains(x, y)) {
					int midX = (rect.left + rect.right) / 2;
					int midY = (rect.top + rect.bottom) / 2;
					// The centre's x gives back the point index, e.g. marginLeft 108, axisOffset
					// 10, columnWidth 140, midX 398 gives 280 / 140 = 2.
					String value = firstValues[(midX - marginLeft - axisOffset) / columnWidth].toString();
					firstSelection = new ChartMarker(midX, midY, value);
					invalidate();
					// Returning here keeps the second-series marker and flag unchanged.
					return super.onTouchEvent(event);
				}
			}

			// 第二系列
			if (showSecond) {
				for (int i = 0; i < secondHitRects.size(); i++) {
					Rect rect = secondHitRects.get(i);
					if (rect.contains(x, y)) {
						int midX = (rect.left + rect.right) / 2;
						int midY = (rect.top + rect.bottom) / 2;
						String value = secondValues[(midX - marginLeft - axisOffset) / columnWidth].toString();
						secondSelection = new ChartMarker(midX, midY, value);
						secondTouched = true;
						invalidate();
						return super.onTouchEvent(event);
					} else {
						// Each miss clears the flag and marker, so after the loop they show only
						// whether some square was hit.
						secondTouched = false;
						secondSelection = null;
					}
				}
			}

			if (!secondTouched) {
				// A tap that hits no point clears the first marker too.
				firstSelection = null;
			}

			invalidate();
		}

		return super.onTouchEvent(event);
	}

}
