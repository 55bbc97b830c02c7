/*
 * LinearLayout that draws a line along its bottom edge over its children, using a color and stroke
 * width from resources.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;

/**
 * 自定义LinearLayout，带底边线
 */
public class LinearLayoutWithBottomLine extends LinearLayout {
    private Paint paint;

    public LinearLayoutWithBottomLine(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        initPaint();
    }

    private void initPaint() {
        paint.setColor(ResourceUtil.getColor(R.color.common_line));
        paint.setStrokeWidth(ResourceUtil.dipToPixel(R.dimen.px2));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so it sits above the children. The stroke is centered on
        // y = height, so under default clipping only its upper half shows.
        canvas.drawLine(0, (float)this.getHeight(), (float)this.getWidth(), (float)this.getHeight(), paint);
    }
}
