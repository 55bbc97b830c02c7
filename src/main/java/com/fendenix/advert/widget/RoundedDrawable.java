package com.fendenix.advert.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to a rounded rectangle or an oval, scaled into its bounds by a scale
 * type, with an optional border.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final Paint bitmapPaint;
    private final Paint borderPaint;
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();

    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private boolean oval;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setShader(shader);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /**
     * Wraps a drawable (each layer of a layer list) as a RoundedDrawable. Drawables without a
     * size, such as plain colours, are returned as they are.
     */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable == null || drawable instanceof RoundedDrawable)
            return drawable;
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++)
                layers.setDrawable(i, fromDrawable(layers.getDrawable(i)));
            return layers;
        }
        Bitmap bitmap = toBitmap(drawable);
        return bitmap == null ? drawable : new RoundedDrawable(bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        if (scaleType != null && this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
        }
        return this;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        updateShaderMatrix();
        return this;
    }

    public RoundedDrawable setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public Bitmap getSourceBitmap() {
        return bitmap;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        bounds.set(rect);
        updateShaderMatrix();
    }

    /**
     * Places the bitmap in the bounds (less the border) the way the scale type asks.
     */
    private void updateShaderMatrix() {
        float inset = borderWidth > 0 ? borderWidth : 0;
        RectF inner = new RectF(bounds);
        inner.inset(inset / 2, inset / 2);
        RectF source = new RectF(0, 0, bitmapWidth, bitmapHeight);
        shaderMatrix.reset();
        switch (scaleType) {
        case CENTER:
            shaderMatrix.setTranslate(Math.round(inner.centerX() - bitmapWidth / 2f),
                    Math.round(inner.centerY() - bitmapHeight / 2f));
            drawableRect.set(inner);
            break;
        case CENTER_CROP: {
            float scale = Math.max(inner.width() / bitmapWidth, inner.height() / bitmapHeight);
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(inner.centerX() - bitmapWidth * scale / 2,
                    inner.centerY() - bitmapHeight * scale / 2);
            drawableRect.set(inner);
            break;
        }
        case CENTER_INSIDE: {
            float scale = Math.min(1f, Math.min(inner.width() / bitmapWidth, inner.height() / bitmapHeight));
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(inner.centerX() - bitmapWidth * scale / 2,
                    inner.centerY() - bitmapHeight * scale / 2);
            drawableRect.set(inner.centerX() - bitmapWidth * scale / 2, inner.centerY() - bitmapHeight * scale / 2,
                    inner.centerX() + bitmapWidth * scale / 2, inner.centerY() + bitmapHeight * scale / 2);
            break;
        }
        default: {
            Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                    : scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
            shaderMatrix.setRectToRect(source, inner, fit);
            shaderMatrix.mapRect(drawableRect, source);
            break;
        }
        }
        borderRect.set(drawableRect);
        borderRect.inset(-inset / 2, -inset / 2);
        shader.setLocalMatrix(shaderMatrix);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawableRect, bitmapPaint);
            if (borderWidth > 0)
                canvas.drawOval(borderRect, borderPaint);
        } else {
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0)
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }
}
