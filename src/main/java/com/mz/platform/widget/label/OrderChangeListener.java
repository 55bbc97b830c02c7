package com.mz.platform.widget.label;

/**
 * <P>
 * FileName : OrderChangeListener.java
 * </p>
 * <P>
 * Function : 标签列表变化监听
 * </p>
 */
public interface OrderChangeListener {
    /**
     * Called after a swap or a removal, once the labels are refilled.
     */
    void onOrderChanged();
}
