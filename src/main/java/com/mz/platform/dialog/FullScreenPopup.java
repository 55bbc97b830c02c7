/*
 * Base class for popups that cover the whole window: the subclass content is placed before an
 * overlay, and touching the overlay closes the popup. The constructor inflates the root layout,
 * asks the subclass for its content through createContentView and inserts it at index 0 of the
 * root LinearLayout.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fendenix.advert.R;

/**
 * 全屏的弹出框。
 *
 */
public abstract class FullScreenPopup extends PopupWindow {

    private View rootView;
    private View overlayView;
    protected Context context;

    public FullScreenPopup(Context context) {
        super(context);
        this.context = context;
        initView(this.context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.gx, null);
        // Runs inside the superclass constructor, before any subclass constructor body or field
        // initializer, so implementations can rely only on context.
        View contentView = createContentView();
        ((LinearLayout) rootView).addView(contentView, 0);
        setContentView(rootView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        overlayView = rootView.findViewById(R.id.ard);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // Returning false leaves the touch event unconsumed after the dismiss.
                return false;
            }
        });
    }

    /* Create the contentView of the popupWindow. */
    protected abstract View createContentView();
}
