/*
 * Receives the current number of selected consults each time ConsultListAdapter changes it.
 */
package com.fendenix.advert.publish.consult;

/**
 * 咨询列表选中状态变化
 */
public interface ConsultSelectionListener {
    void onSelectNumChanged(int num);
}
