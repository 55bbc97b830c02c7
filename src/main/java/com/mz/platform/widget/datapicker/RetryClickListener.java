/*
 * Retry button of the failed view: repeats the server fetch with the level and context of the
 * callback that failed.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AreaLoadCallback outer;

    RetryClickListener(AreaLoadCallback areaLoadCallback) {
        outer = areaLoadCallback;
    }

    @Override
    public void onClick(View v) {
        AreaUtils.fetchAreasFromServer(outer.level, outer.context);
    }

}
