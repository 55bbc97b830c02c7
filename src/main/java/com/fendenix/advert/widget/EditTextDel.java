/*
 * Text field with a clear icon and an error state. While an error popup exists, the right compound
 * drawable is the error icon and taps re-show the popup; otherwise the clear icon appears when the
 * field is enabled, focused and non-empty, and a tap on it empties the text. setErrorMessage
 * creates or drops the popup and changes the text color. Focus, touch, enable and detach events
 * keep the icon and popup in step.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.mz.platform.dialog.TooltipPopup;
import com.mz.platform.util.ResourceUtil;

/**
 *
 * 自定义文字输入框，带删除和错误提示功能
 *
 */
public class EditTextDel extends EditText {

    private Drawable clearIcon;
    private Drawable errorIcon;
    private boolean clearEnabled = true;

    TooltipPopup errorPopup;

    public EditTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextDel(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(R.drawable.image_btn_gray_close_icon);

        // Any exception from the padding lookup is swallowed, so construction goes on without
        // drawable padding.
        try {
            this.setCompoundDrawablePadding((int) ResourceUtil.dipToPixel(R.dimen.px20));
        } catch (Exception e) {
        }

        this.addTextChangedListener(new EditClearWatcher(this));
        updateClearIcon();
    }

    final void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The error state wins over the clear icon: errorIcon is shown whenever errorPopup is set.
        if (errorPopup != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    this.errorIcon, drawables[3]);
        } else {
            if (clearEnabled && length() > 0 && isFocused() && isEnabled()) {
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                        this.clearIcon, drawables[3]);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                        null, drawables[3]);
            }
        }
    }

    public void replaceText(String text){
        setText(text);
    }

    /**
     * The flag is only read at the next icon refresh or touch, such as a focus or enabled change.
     */
    public void setClearEnabled(boolean enabled){
        clearEnabled = enabled;
    }

    /**
     * 显示错误信息提示，传入空值时清除提示
     */
    public final void setErrorMessage(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            // A previous popup is hidden before it is replaced, so only the newest one can stay on
            // screen.
            if (errorPopup != null) {
                errorPopup.hide();
            }
            this.errorPopup = new TooltipPopup(getContext(), this, errorMessage);
            this.errorIcon = getResources().getDrawable(R.drawable.icon_error);

            // An unfocused field only gets its popup shown once it gains focus, in onFocusChanged.
            if (this.isFocused())
                this.errorPopup.show();

            // The error text color is set here; the other branch sets the normal color back.
            setTextColor(0xfff00500);
            updateClearIcon();
        } else {
            setTextColor(0xff222222);

            if (errorPopup != null) {
                errorPopup.hide();
                errorPopup = null;
            }
            updateClearIcon();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A popup is dropped only if it is showing; one that is hidden stays set and shows again
        // on the next focus.
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.hide();

            errorPopup = null;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The popup is shown only on gaining focus; losing focus does not hide it.
        if (focused && errorPopup != null) {
            this.errorPopup.show();
        }

        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP && isFocused() && isEnabled()) {

            if (clearIcon != null && errorPopup == null && clearEnabled) {
                // The hit zone is the band between the total right padding, which includes the
                // drawable, and the plain right padding, i.e. over the right drawable itself.
                if (event.getX() > (getWidth() - getTotalPaddingRight())
                        && event.getX() < (getWidth() - getPaddingRight())) {
                    setText("");
                }
            } else if (errorPopup != null) {
                // While in error, a tap refreshes a visible popup or shows a hidden one instead of
                // clearing the text.
                if (errorPopup.isShowing())
                    errorPopup.update();
                else
                    errorPopup.show();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }
}
