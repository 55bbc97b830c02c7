/*
 * Retry button handler for a failed label search. It sends loadLabels again with the keyword the
 * failed call used.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;

class RetryLoadListener implements android.view.View.OnClickListener {
    final LoadLabelsCallback parent;

    RetryLoadListener(LoadLabelsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.adapter.loadLabels(parent.keyword);
    }
}
