/*
 * Draws a two-state switch as a thumb drawable that slides over a track drawable, with optional on
 * and off labels beside the thumb. thumbPosition runs from 0 (off) to 1 (on). Drawing, hit
 * testing, dragging and animation all read or write this value. A touch starts in PRESSED or
 * OUTSIDE_PRESSED and becomes DRAGGED after moving past the touch slop. A release without a drag
 * toggles the switch through performClick. A release after a drag settles the state from the fling
 * speed or the thumb's position, then animates the thumb to the matching end. The measured size is
 * the track's intrinsic size.
 */
package com.mz.platform.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.FloatProperty;
import com.fendenix.advert.R;
import com.fendenix.advert.StyleableIds;

public class Switch extends CompoundButton {
    // 滑动的时候，位置信息的属性
    private static final FloatProperty<Switch> THUMB_POS = new FloatProperty<Switch>("thumbPos") {
                                                             public Float getThumbPos(Switch s) {
                                                                 return s.thumbPosition;
                                                             }

                                                             public void setThumbPos(Switch s, float value) {
                                                                 s.setThumbPosition(value);
                                                             }

                                                             @Override
                                                             public Float get(Switch target) {

                                                                 return getThumbPos(target);
                                                             }

                                                             @Override
                                                             public void setValue(Switch target, float value) {
                                                                 setThumbPos(target, value);
                                                             }
                                                         };

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    /**
     * 0 places the thumb at the left end and 1 places it at the right end. Drag code clamps the
     * value into this range.
     */
    float thumbPosition;// 滑块位置比例，0~1
    private int trackHeight;
    private Drawable thumbDrawable;// 滑动的圆
    private Drawable trackDrawable;// 底部滑条

    private int thumbWidth; // 滑块宽度
    private int trackWidth;// 底部滑条的宽度

    private int switchLeft; // 开关区域边界
    private int switchRight;
    private int switchBottom;
    private int switchTop;

    private int switchPadding; // 左或右文字与滑块间隔
    private CharSequence onText; // 显示的文字
    private CharSequence offText;
    private boolean showText; // 是否显示文字

    private ObjectAnimator positionAnimator;

    @SuppressLint("Recycle")
    private VelocityTracker velocityTracker = VelocityTracker.obtain();// 速度跟踪器

    private Layout onLayout; // 开关开启后的文字
    private Layout offLayout; // 开关关闭后的文字
    /**
     * When false, onTouchEvent consumes every event without acting on it.
     */
    private boolean enabled = true;
    private TextPaint textPaint;
    private ColorStateList textColors; // 文字颜色

    private int touchMode;

    private int touchSlop;
    private int minFlingVelocity;
    /**
     * Gesture states stored in touchMode, with 0 meaning no gesture in progress.
     */
    private final static int PRESSED = 1, DRAGGED = 2, OUTSIDE_PRESSED = 3;
    private float touchX, touchY;

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle, int resourceId) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        // Attributes are read by index: 0 thumb, 1 track, 2 on text, 3 off text, 4 padding, 5 show
        // text (default true), 6 text colours and 7 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ratingAttrs, defStyle, resourceId);
        thumbDrawable = typedArray.getDrawable(0);
        if (null != thumbDrawable) {
            thumbDrawable.setCallback(this);
        }
        trackDrawable = typedArray.getDrawable(1);
        if (null != trackDrawable) {
            trackDrawable.setCallback(this);
        }
        onText = typedArray.getText(2);
        offText = typedArray.getText(3);
        showText = typedArray.getBoolean(5, true);
        switchPadding = typedArray.getDimensionPixelSize(4, 0);
        ColorStateList colorStateList = typedArray.getColorStateList(6);

        if (null != colorStateList) {
            textColors = colorStateList;
        } else {
            // Without its own colour list, the labels use the button's inherited text colours.
            textColors = getTextColors();
        }
        int textSize = typedArray.getDimensionPixelSize(7, 0); // 文本大小
        if ((textSize != 0) && (textSize != textPaint.getTextSize())) {
            textPaint.setTextSize(textSize);
            requestLayout();
        }
        typedArray.recycle();

        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        // Calling the override snaps thumbPosition to the starting checked state.
        setChecked(isChecked());
    }

    /**
     * Returns the value limited to the range. For example, clamp(1.3, 0, 1) returns 1 and
     * clamp(-0.2, 0, 1) returns 0.
     */
    public static float clamp(float value, float min, float max) {
        return ((value < min) ? min : ((value > max) ? max : value));
    }

    private Layout makeLayout(CharSequence text) {
        // The layout is exactly as wide as the text's desired width, rounded up, so the label is
        // laid out on one line.
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
    }

    private void setThumbPosition(float position) {
        thumbPosition = position;
        invalidate();
    }

    /**
     * Sends the superclass a cancelled copy of the event so that it ends its own press handling,
     * then recycles the copy.
     */
    private void cancelTouch(MotionEvent e) {
        MotionEvent motionEvent = MotionEvent.obtain(e);
        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(motionEvent);
        motionEvent.recycle();
    }

    private void animateThumbTo(boolean isChecked) {
        final float endPositon = isChecked ? 1.0f : 0.0f;
        // The animation starts from the current thumbPosition, so a thumb released partway slides
        // from where the finger left it.
        positionAnimator = ObjectAnimator.ofFloat(this, THUMB_POS, endPositon);
        positionAnimator.setDuration(250);
        positionAnimator.start();
    }

    private boolean hitThumb(float x, float y) {
        if (null == thumbDrawable) {
            return false;
        }
        // The hit area reaches from one touch slop left of the thumb to the thumb's right edge.
        // Vertically it spans the switch height plus one slop above and one below.
        final int thumbOffset = getThumbOffset();
        final int leftSlop = switchTop - touchSlop;
        final int topSlop = thumbOffset + switchLeft - touchSlop;
        final int rightSlop = topSlop + thumbWidth + touchSlop;
        final int bottomSlop = switchBottom + touchSlop;
        return ((x > topSlop) && (x < rightSlop) && (y > leftSlop) && (y < bottomSlop));
    }

    private int getThumbOffset() {
        // Converts the position ratio to pixels, rounded. For example, with a track 100 wide and a
        // thumb 40 wide the range is 60, so position 0.5 gives 30.5, which becomes 30.
        return (int) ((thumbPosition * getThumbScrollRange()) + 0.5f);
    }

    private void stopDrag(MotionEvent e) {
        touchMode = 0;
        boolean isChecked;
        final boolean isActionUp = ((e.getAction() == MotionEvent.ACTION_UP) && isEnabled());
        final boolean isPreChecked = isChecked();
        if (isActionUp) {
            // Velocity is computed in pixels per second. A fling faster than the system minimum
            // decides the state by its direction, with a rightward fling meaning on.
            velocityTracker.computeCurrentVelocity(1000);
            final float xVelocity = velocityTracker.getXVelocity();
            if (Math.abs(xVelocity) > minFlingVelocity) {
                isChecked = xVelocity > 0;
            } else {
                // A slow release picks the nearer end. The switch is on only when the thumb is
                // past the midpoint.
                isChecked = isThumbRightOfCenter();
            }
        } else {
            isChecked = isPreChecked;
        }
        // The superclass setter is called so that thumbPosition is not snapped. The animation
        // below then moves the thumb from where it is.
        super.setChecked(isChecked);
        animateThumbTo(isChecked);
        cancelTouch(e);
    }

    private boolean isThumbRightOfCenter() {
        return (thumbPosition > 0.5f);
    }

    private int getThumbScrollRange() {
        // With no track, the thumb cannot travel, and a drag jumps straight to an end.
        if (null == trackDrawable) {
            return 0;
        } else {
            return trackWidth - thumbWidth;
        }
    }

    public void setThumbResource(int resourceId) {
        setThumbDrawable(getContext().getResources().getDrawable(resourceId));
    }

    /**
     * Detaches the callback of the old drawable and attaches it to the new one, so only the
     * current drawable can invalidate this view. Then it re-measures.
     */
    public void setTrackDrawable(Drawable drawable) {
        if (null != trackDrawable) {
            trackDrawable.setCallback(null);
        }
        trackDrawable = drawable;
        if (null != trackDrawable) {
            trackDrawable.setCallback(this);
        }
        requestLayout();
    }

    public void setTrackResource(int id) {
        setTrackDrawable(getContext().getResources().getDrawable(id));
    }

    public void setThumbDrawable(Drawable drawable) {
        if (null != thumbDrawable) {
            thumbDrawable.setCallback(null);
        }
        thumbDrawable = drawable;
        if (null != thumbDrawable) {
            thumbDrawable.setCallback(this);
        }
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {

        // Bounds are set here, before super.draw runs onDraw, so the drawables paint at the
        // thumb's current position.
        final int switchLeft = this.switchLeft;
        final int switchTop = this.switchTop;
        final int switchRight = this.switchRight;
        final int switchBottom = this.switchBottom;

        int thumbInitialLeft = switchLeft + getThumbOffset();

        if (null != trackDrawable) {
            trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        }

        if (null != thumbDrawable) {
            // The thumb's width comes from its drawable, and its height fills the switch area.
            final int thumbRight = thumbInitialLeft + thumbDrawable.getIntrinsicWidth();
            thumbDrawable.setBounds(thumbInitialLeft, switchTop, thumbRight, switchBottom);
        }

        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] drawableState = getDrawableState();

        if (null != thumbDrawable) {
            thumbDrawable.setState(drawableState);
        }

        if (null != trackDrawable) {
            trackDrawable.setState(drawableState);
        }

        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Adds the track width to the right padding, so the inherited text layout leaves room for
        // the track.
        return super.getCompoundPaddingRight() + trackWidth;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (null != thumbDrawable) {
            thumbDrawable.jumpToCurrentState();
        }
        if (null != trackDrawable) {
            trackDrawable.jumpToCurrentState();
        }
        // Ends any running slide so that the thumb lands on its final position at once.
        if ((null != positionAnimator) && positionAnimator.isRunning()) {
            positionAnimator.end();
            positionAnimator = null;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra state slot so that the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        if (null != trackDrawable) {
            trackDrawable.draw(canvas);
        }

        if (null != thumbDrawable) {
            thumbDrawable.draw(canvas);
        }

        // Only the label for the current state is drawn, and only when showText built its layout
        // during measure.
        Layout layout = (isChecked() ? onLayout : offLayout);
        if (null != layout) {
            final int drawableState_array[] = getDrawableState();
            if (null != textColors) {
                textPaint.setColor(textColors.getColorForState(drawableState_array, 0));
            }
            textPaint.drawableState = drawableState_array;

            // The label needs the thumb drawable, since its position is taken from the thumb's
            // bounds set in draw.
            final Rect thumbBounds = thumbDrawable.getBounds();
            // When off, the label sits to the right of the thumb after switchPadding. When on, it
            // sits to the left, so it stays on the empty part of the track.
            int left = !isChecked() ? thumbBounds.right + switchPadding : thumbBounds.left - switchPadding - layout.getWidth();
            int top = getHeight() / 2 - layout.getHeight() / 2;
            canvas.translate(left, top);
            layout.draw(canvas);
        }
        canvas.restoreToCount(count);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The switch area always starts at the view's origin and spans the track width and the
        // full view height.
        switchLeft = 0;
        switchTop = 0;
        switchBottom = getHeight();
        switchRight = trackWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (showText) {
            if ((null == onLayout) && (null != onText)) {
                onLayout = makeLayout(onText);
            }
            if ((null == offLayout) && (null != offText)) {
                offLayout = makeLayout(offText);
            }
        }
        // Both drawables must be set before measuring, because their intrinsic sizes are read
        // without a null check.
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        trackWidth = trackDrawable.getIntrinsicWidth();
        trackHeight = trackDrawable.getIntrinsicHeight();
        setMeasuredDimension(trackWidth, trackHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!enabled) {
            return true;
        }
        // Each event is fed to the tracker, so stopDrag can measure the release velocity.
        velocityTracker.addMovement(e);
        final int action = e.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            final float x = e.getX();
            final float y = e.getY();
            if (hitThumb(x, y)) {
                touchMode = PRESSED;
                touchX = x;
                touchY = y;
            } else {
                touchMode = OUTSIDE_PRESSED;
            }
            return true;
        }

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            // Ending a drag settles and animates the state. The event is then still passed to the
            // superclass.
            if (touchMode == DRAGGED) {
                stopDrag(e);
                super.onTouchEvent(e);
                return true;
            }

            // A press that never became a drag toggles through performClick on release, whether it
            // landed on the thumb or not.
            if ((action == MotionEvent.ACTION_UP) && ((touchMode == PRESSED) || (touchMode == OUTSIDE_PRESSED))) {
                performClick();
                touchMode = 0;
                velocityTracker.clear();
                return true;
            }
            touchMode = 0;
            velocityTracker.clear();
            break;
        }

        // Moves matter only for a press that began on the thumb. Presses elsewhere never start a
        // drag.
        case MotionEvent.ACTION_MOVE: {
            switch (touchMode) {
            case PRESSED: {
                final float x = e.getX();
                final float y = e.getY();
                // Moving more than the touch slop on either axis turns the press into a drag. The
                // parent is then told not to intercept, so an enclosing scroller cannot take the
                // gesture.
                if (((Math.abs(x - touchX) > touchSlop) || (Math.abs(y - touchY) > touchSlop))) {
                    touchMode = DRAGGED;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchX = x;
                    touchY = y;
                    return true;
                }
                break;
            }
            case DRAGGED: {
                final float x = e.getX();
                final int thumbScrollRange = getThumbScrollRange();
                final float dif = (x - touchX);
                float newPos;

                if (0 != thumbScrollRange) {
                    // The finger's movement becomes a fraction of the travel range. With a range
                    // of 60, a 15-pixel move to the right adds 0.25 to the position.
                    newPos = dif / thumbScrollRange;
                } else {
                    newPos = dif > 0 ? 1 : -1;
                }

                newPos += thumbPosition;
                newPos = clamp(newPos, 0f, 1f);
                // touchX moves forward only when the thumb actually moves, so a drag held against
                // an end does not lose its reference point.
                if (newPos != thumbPosition) {
                    touchX = x;
                    setThumbPosition(newPos);
                }

                return true;
            }
            default:
                break;
            }
            break;
        }

        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setChecked(boolean checked) {
        // Snaps the thumb to the matching end without animation, unlike toggle and stopDrag.
        if (checked) {
            thumbPosition = 1f;
        } else {
            thumbPosition = 0f;
        }
        super.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
        // A disabled switch that is on gets one pair of thumb and track drawables. Every other
        // case gets the other pair. Each call swaps the drawables and requests a new layout.
        if (!enabled && isChecked()) {
            setThumbResource(R.drawable.a18);
            setTrackResource(R.drawable.a0y);
        } else {
            setThumbResource(R.drawable.a0z);
            setTrackResource(R.drawable.g0);
        }

    }

    @Override
    public void toggle() {
        // Changes the state through the superclass so thumbPosition is not snapped, then animates
        // the thumb to the new end.
        super.setChecked(!isChecked());
        animateThumbTo(isChecked());
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting both drawables lets their invalidation callbacks redraw this view.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }
}
