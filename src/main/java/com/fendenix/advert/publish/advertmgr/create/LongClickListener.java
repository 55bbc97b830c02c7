/*
 * Starts the handler's repeating count step on a long press of a minus or plus button; returning
 * false also lets the normal click run on release.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class LongClickListener implements View.OnLongClickListener {
    final ProductListAdapter adapter;

    LongClickListener(ProductListAdapter a) {
        adapter = a;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.sendViewMessage(v, 10003);
        return false;
    }
}
