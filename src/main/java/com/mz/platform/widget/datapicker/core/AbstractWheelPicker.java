/*
 * Base view for a wheel-style picker. It reads its styling from XML attributes and measures itself
 * from a content size that subclasses compute. Item drawing is clipped to the padded area, and raw
 * touch events become down, move, up and cancel callbacks with per-move deltas and a velocity
 * tracker. updateLayout is the common path that re-clamps the selection, stops scrolling and
 * recomputes layout, size and visible range; it runs after setters and whenever the adapter's
 * observer reports a change.
 */
package com.mz.platform.widget.datapicker.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import com.fendenix.advert.StyleableIds;

public abstract class AbstractWheelPicker<T extends WheelAdapter> extends View {


    public AbstractWheelPicker(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.init(attrs);
    }


    public AbstractWheelPicker(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(attrs);
    }

    /**
     * UNSPECIFIED takes the preferred size, EXACTLY keeps the given size, and AT_MOST takes the
     * smaller of the two. For example, AT_MOST 300 with a preferred size of 420 gives 300.
     */
    private int resolveSize(int mode, int spec, int size) {

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                spec = size;
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                spec = Math.min(size, spec);
        }
        return spec;
    }


    /**
     * Order matters: the paints use the colours and divider width that readAttributes has just
     * stored, and computeContentSize runs after a subclass's initPaints override has built its
     * helpers.
     */
    private void init(AttributeSet attrs) {

        readAttributes(attrs);
        this.initPaints();
        this.computeContentSize();
    }


    /**
     * Resets the scroll offsets and builds the paints from the colours already read. Text size is
     * set to 70 regardless of the attributes. clipRect starts empty and gets its bounds only in
     * onSizeChanged.
     */
    protected void initPaints() {

        scrollX = 0;
        scrollY = 0;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(70);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(dividerWidth);

        clipRect = new Rect();
    }


    /**
     * Stores the index without a range check; updateLayout then lowers it to the last item if it
     * is past the end.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
        this.updateLayout();
    }


    protected abstract void drawBackground(Canvas canvas);


    /**
     * Without XML attributes, fixed defaults apply: 5 visible items, item size 20 px and divider
     * width 1 px. Otherwise each value is read by its index into the styleable array, using the
     * same defaults, and the array is recycled afterwards.
     */
    protected void readAttributes(AttributeSet attrs) {

        if (attrs == null) {
            textColor = 0xFF000000;
            dividerColor = 0xFFCCCCCC;
            selectedIndex = 0;
            visibleItemCount = 5;
            itemSize = 20;
            dividerWidth = 1;
            return;
        }
        final TypedArray array = this.getContext().obtainStyledAttributes(attrs,
                StyleableIds.progressAttrs);
        selectedIndex = array.getInt(0, 0);
        visibleItemCount = array.getInt(2, 5);
        itemSize = array.getDimensionPixelSize(3, 20);
        textColor = array.getColor(5, 0xFF000000);
        dividerColor = array.getColor(6, 0xFFCCCCCC);
        dividerWidth = array.getDimensionPixelSize(7, 1);

        array.recycle();
    }


    protected abstract void onTouchDown(MotionEvent event);


    /**
     * A null adapter is ignored and the current one is kept. When swapping, the observer is
     * removed from the old adapter before a new one is registered on the new adapter, so the old
     * adapter no longer notifies this view. A negative index, or one above the item count, resets
     * to 0; updateLayout then handles an index equal to the count.
     */
    public synchronized void setAdapter(T adapter) {

        if (adapter == null) {
            return;
        }
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
            dataObserver = null;
        }
        this.adapter = adapter;

        if (this.selectedIndex > this.adapter.getItemCount() || this.selectedIndex < 0) {
            selectedIndex = 0;
        }

        if (dataObserver == null) {
            dataObserver = new PickerDataObserver(this);
            this.adapter.registerObserver(dataObserver);
        }
        this.updateLayout();
    }


    public int getSelectedIndex() {

        return selectedIndex;
    }


    /**
     * Sets visibleCount, which is a separate field from the visibleItemCount read from attributes;
     * updateVisibleRange uses visibleItemCount.
     */
    public void setVisibleCount(int count) {

        visibleCount = count;
    }


    protected abstract void drawItems(Canvas canvas);


    protected abstract void onTouchMove(MotionEvent event);


    /**
     * For a non-cyclic adapter, the range covers the selected item plus half the visible count and
     * one extra item on each side, clamped to valid indices. With selection 1, 5 visible items and
     * 10 items, first is max(0, 1-2-1)=0 and last is min(1+2+1, 9)=4. A cyclic adapter keeps
     * whatever range was set before.
     */
    protected void updateVisibleRange() {

        if (adapter == null || adapter.isCyclic()) {
            return;
        }
        firstVisibleIndex = Math.max(0, selectedIndex - visibleItemCount / 2 - 1);
        lastVisibleIndex = Math.min(selectedIndex + visibleItemCount / 2 + 1,
                adapter.getItemCount() - 1);
    }


    protected abstract void drawForeground(Canvas canvas);


    protected abstract void onTouchUp(MotionEvent event);


    /**
     * Clamps a selection past the end to the last item; with an empty adapter this makes it -1.
     * Scrolling stops before the layout is recomputed, and postInvalidate schedules the redraw,
     * which allows this to be called off the UI thread.
     */
    public void updateLayout() {

        if (this.adapter != null && selectedIndex >= this.adapter.getItemCount())
            selectedIndex = this.adapter.getItemCount() - 1;
        stopScrolling();
        computeItemLayout();
        computeContentSize();
        updateVisibleRange();
        postInvalidate();
    }

    protected abstract void onTouchCancel(MotionEvent event);

    protected abstract void computeItemLayout();

    protected abstract void computeContentSize();

    protected abstract void stopScrolling();

    /**
     * Inclusive index range of the items to draw, maintained by updateVisibleRange.
     */
    protected int firstVisibleIndex;

    protected int lastVisibleIndex;
    protected int visibleCount = 2;
    /**
     * Created on the first touch event and recycled on up or cancel, so it is null between
     * gestures.
     */
    protected VelocityTracker velocityTracker;
    protected Paint textPaint;
    protected Paint dividerPaint;

    protected PickerDataObserver dataObserver;
    protected T adapter;
    protected Rect clipRect;
    protected int selectedIndex;
    protected int visibleItemCount;
    /**
     * Centre of clipRect, set in onSizeChanged.
     */
    protected float centerX;
    protected float centerY;
    protected float scaleFactor;
    protected int itemSize;
    protected int contentWidth;
    protected int contentHeight;
    protected int measuredWidth;
    protected int measuredHeight;
    protected int textColor;
    protected int dividerColor;
    protected int dividerWidth;
    /**
     * Position of the previous touch event; each move stores the change since that event in deltaX
     * and deltaY.
     */
    protected float lastTouchX;
    protected float lastTouchY;
    protected float deltaX;
    protected float deltaY;
    /**
     * Current scroll offset, changed by touch moves, flings and scroll animation in the subclass.
     */
    protected float scrollX;
    protected float scrollY;
    protected float dragFactor = 0.4F;
    protected int rangeStart;
    protected int rangeEnd;

    /**
     * Unregisters from the adapter so the adapter no longer holds a reference to this view through
     * the observer after detach.
     */
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
            dataObserver = null;
        }
    }

    /**
     * Background and foreground draw across the whole view, while items are clipped to the padded
     * area; save and restore keep that clip from reaching drawForeground.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        this.drawBackground(canvas);
        canvas.save();
        canvas.clipRect(clipRect);
        drawItems(canvas);
        canvas.restore();
        drawForeground(canvas);
    }

    /**
     * The preferred size is the subclass's content size plus padding. For example, contentHeight
     * 300 with 10 px top and bottom padding, measured AT_MOST 250, gives a height of 250.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int measureModeW = MeasureSpec.getMode(widthMeasureSpec);
        final int measureModeH = MeasureSpec.getMode(heightMeasureSpec);
        final int sourceWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sourceHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int preferWidth = this.contentWidth
                + (this.getPaddingLeft() + this.getPaddingRight());
        final int preferHeight = this.contentHeight
                + (this.getPaddingTop() + this.getPaddingBottom());

        final int width = this.resolveSize(measureModeW, sourceWidth, preferWidth);
        final int height = this.resolveSize(measureModeH, sourceHeight, preferHeight);

        this.measuredWidth = width;
        this.measuredHeight = height;

        this.setMeasuredDimension(width, height);
    }

    /**
     * Sets the drawing area to the view minus padding. A 200x300 view with 10 px padding gives
     * clipRect (10,10,190,290) and a centre of (100,150).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        clipRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h
                - getPaddingBottom());
        centerX = clipRect.centerX();
        centerY = clipRect.centerY();
    }


    /**
     * Returns true for every event, so this view receives the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per 600 ms and must be computed before onTouchUp, because
                // the subclass fling reads it and the tracker is recycled straight afterwards.
                velocityTracker.computeCurrentVelocity(600);
                onTouchUp(event);

                velocityTracker.recycle();
                velocityTracker = null;

                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - lastTouchX;
                deltaY = event.getY() - lastTouchY;

                lastTouchX = event.getX();
                lastTouchY = event.getY();

                onTouchMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept again and drops the tracker before the subclass
                // handles the cancel.
                getParent().requestDisallowInterceptTouchEvent(false);
                velocityTracker.recycle();
                velocityTracker = null;
                this.onTouchCancel(event);
                break;
        }
        return true;
    }

}
