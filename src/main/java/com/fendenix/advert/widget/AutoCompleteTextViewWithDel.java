/*
 * Autocomplete text field that shows a clear icon at its right end while it is enabled, focused
 * and holds text, and empties the text when a tap lands on that icon. updateClearIcon recomputes
 * the icon at construction, on focus change and on setEnabled. The touch handler hit-tests the tap
 * against the view's on-screen rectangle.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;

public class AutoCompleteTextViewWithDel extends AutoCompleteTextView {

    private Drawable clearIcon;
    private boolean clearEnabled = true;

    public AutoCompleteTextViewWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCompleteTextViewWithDel(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The icon is loaded once here; the touch handler reads its intrinsic width to size the
        // hit zone.
        clearIcon = getResources().getDrawable(R.drawable.image_btn_gray_close_icon);

        this.setCompoundDrawablePadding((int) ResourceUtil.dipToPixel(R.dimen.px20));

        this.addTextChangedListener(new AutoCompleteClearWatcher(this));
        updateClearIcon();
    }

    /**
     * Package-visible and final; it keeps the left, top and bottom compound drawables and swaps
     * only the right one, for the icon or for null.
     */
    final void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        if (clearEnabled && length() > 0 && isFocused() && isEnabled()) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    this.clearIcon, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    null, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP && isFocused() && isEnabled()) {

            if (clearIcon != null && clearEnabled) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                //是否点到删除按钮
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);

                // The hit zone runs from the icon width plus 35 px left of the right edge to 25 px
                // past it; right 700 with a 40 px icon gives 625 to 725. Raw screen coordinates
                // are compared with the global visible rectangle.
                rect.left = rect.right - clearIcon.getIntrinsicWidth() - 35;
                rect.right += 25;

                if (rect.contains(x, y)) {
                    setText("");
                }
            }
        }

        // The event is always passed on, so the usual cursor handling still runs after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }
}
