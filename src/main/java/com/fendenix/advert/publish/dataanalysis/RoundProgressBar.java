/*
 * Custom view that draws a ring background, a progress arc starting at the top and, in the hollow
 * style, the percentage in the centre. The constructor reads colours, sizes, maximum, text
 * visibility and style from attributes. setProgress clamps and stores the value and requests a
 * redraw, and onDraw derives both the arc and the text from progress and maxProgress.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.StyleableIds;

public class RoundProgressBar extends View {

	private Paint paint; // 画笔
	private int progressColor; // 当前进度的颜色
	private int backgroundColor; // 圆环背景的颜色
	private int textColor; // 环中间字体的颜色
	private float textSize; // 环中心文字的大小 像素
	private int progress; // 当前进度
	private int maxProgress; // 最大进度
	private float strokeWidth; // 圆环的宽度 像素
	private String centerText; // 圆环中心默认显示百分比，除非有赋值
	private boolean textVisible; // 设置圆环中心的文字是否显示
	private int progressStyle; // 设置圆环的style:STROKE和FILL

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();

		// Attributes are read by index, so positions 0 to 7 must match the order of
		// StyleableIds.indicatorAttrs. The array is recycled once all of them are read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.indicatorAttrs);

		backgroundColor = typedArray
				.getColor(0, ResourceUtil.getColor(R.color.bq)); // 底色
		progressColor = typedArray.getColor(1, ResourceUtil.getColor(R.color.b)); // 前景色
		textColor = typedArray.getColor(3, ResourceUtil.getColor(R.color.b)); // 中间文字颜色
		textSize = typedArray.getDimension(4, ResourceUtil
				.getDimensionPixelOffset(R.dimen.pa));// 中间文字大小
		strokeWidth = typedArray.getDimension(2, ResourceUtil
				.getDimensionPixelOffset(R.dimen.l));// 粗细
		maxProgress = typedArray.getInteger(5, 100); // 最大值
		textVisible = typedArray.getBoolean(6, true);// 是否显示中间文字
		progressStyle = typedArray.getInt(7, 0);// 性质：空心0和实心1

		typedArray.recycle();
	}

	/**
	 * Synchronized so a worker thread can call it. A negative value throws, and anything above
	 * maxProgress is clamped: 150 becomes 100 with the default maximum. postInvalidate then
	 * schedules the redraw.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {
			this.progress = progress;
			postInvalidate();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The centre y also uses getWidth() / 2, so the ring sits in a square at the top of the
		// view. Subtracting half the stroke keeps the stroke inside the width.
		int centerX = getWidth() / 2; // 获取圆心的X坐标
		int radius = (int) (centerX - strokeWidth / 2); // 圆环的半径

		/** 画圆环背景 */
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centerX, centerX, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);

		// Float division, then truncation: progress 1 of 3 gives 33.
		int percent = (int) (((float) progress / (float) maxProgress) * 100);// 文字显示百分比
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		if (textVisible && progressStyle == 0) {
			// 不设置值，显示值为百分比
			if (TextUtils.isEmpty(centerText)) {
				// 数字位数判断
				if (String.valueOf(percent).length() == 1) {
					// Offsets use the width of the percent plus "%": a one-digit value moves left
					// by a quarter of that width, longer values by half of it minus 6 px.
					canvas.drawText("" + percent,
							centerX - textWidth / 4, centerX + textSize / 2
									- 4, paint);
				} else {
					canvas.drawText("" + percent, centerX - textWidth / 2 + 6,
							centerX + textSize / 2 - 4, paint);
				}
			}
			// 设置值就设置圆中的文字为传过来的值
			else {
				canvas.drawText(centerText + "", centerX - textWidth / 2 + 6,
						centerX + textSize / 2 - 4, paint);
			}
			// The "%" sign is drawn after the number at a separate dimension size.
			paint.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.o8));
			canvas.drawText("%", textWidth / 4 * 3 + centerX - textWidth / 2,
					centerX + textSize / 2 - 4, paint);
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);

		RectF oval = new RectF(centerX - radius, centerX - radius, centerX
				+ radius, centerX + radius); // 用于定义的圆弧的形状和大小的界限

		switch (progressStyle) {
		case 0:// 空心
			paint.setStyle(Paint.Style.STROKE);
			// The sweep starts at 270°, the top, and uses integer arithmetic: progress 40 of 100
			// sweeps 144°, and 1 of 100 sweeps 3°.
			canvas.drawArc(oval, 270, 360 * progress / maxProgress, false,
					paint); // 根据进度画圆弧
			break;
		case 1:// 实心
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The fill style draws a pie slice through the centre and skips the arc entirely when
			// progress is 0.
			if (progress != 0)
				canvas.drawArc(oval, 270, 360 * progress / maxProgress, true,
						paint); // 根据进度画圆弧
			break;
		default:
			break;
		}
	}

}
