/*
 * Tracks whether the finger is still down on a minus or plus button, through the adapter's
 * touchReleased flag that ends the handler's repeating steps.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class TouchListener implements View.OnTouchListener {

    final ProductListAdapter adapter;

    TouchListener(ProductListAdapter a) {
        adapter = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                adapter.touchReleased = false;

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                adapter.touchReleased = true;
                break;
        }
        // Returning false leaves the event to the view, so its click and long-click listeners
        // still run.
        return false;
    }
}
