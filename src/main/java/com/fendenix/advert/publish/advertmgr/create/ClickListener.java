/*
 * Queues a tapped minus or plus button to the adapter's handler, which steps that row's count by
 * one.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;

    ClickListener(ProductListAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        adapter.sendViewMessage(v, 10002);
    }
}
