/*
 * Registered as the adapter's selection listener; after each change it enables the delete button
 * only while the adapter reports a selection, and disables it when there is no adapter.
 */
package com.fendenix.advert.watch.collectads;

public class SelectionStateListener implements OnSelectionChangedListener {
    final AdvertCollectActivity activity;

    public SelectionStateListener(AdvertCollectActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除按钮可用性：没有选择项时：不可用；有选择项时：可用
     */
    @Override
    public void onSelectionChanged() {
        if (activity.adapter != null && activity.adapter.hasSelected()) {
            activity.mDeleteBtn.setEnabled(true);
        } else {
            activity.mDeleteBtn.setEnabled(false);
        }
    }
}
