/*
 * EditText that calls a BackKeyListener when the back key arrives, before the input method gets
 * the key.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

// 在输入法处理按键之前监听返回键
public class EditTextPreIme extends EditText {

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private BackKeyListener backKeyListener;

    public void setBackKeyListener(BackKeyListener listener){
        backKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // There is no action check, so the listener fires for both the down and the up event of
        // each press. The event still goes to super, so the input method can still close on back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
            backKeyListener.onBackKey();
        }

        return super.dispatchKeyEventPreIme(event);
    }
}
