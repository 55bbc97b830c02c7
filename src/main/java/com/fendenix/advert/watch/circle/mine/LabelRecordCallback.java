/*
 * Delivers loaded recent labels back on the main thread.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

public interface LabelRecordCallback
{
    void onLabelsLoaded(List<LabelInfoBean> labelRecords);
}
