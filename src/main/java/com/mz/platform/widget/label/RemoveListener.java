package com.mz.platform.widget.label;

/**
 * <P>
 * FileName : RemoveListener.java
 * </p>
 * <P>
 * Function : 标签删除事件监听
 * </p>
 */
public interface RemoveListener {
    /**
     * Receives the bean just removed; it is called before onOrderChanged.
     */
    void onLabelRemoved(LabelInfoBean info);
}
