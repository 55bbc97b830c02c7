package com.mz.platform.widget.label;

/**
 * <P>
 * FileName : ClickListener.java
 * </p>
 * <P>
 * Function : 标签列表点击监听
 * </p>
 */
public interface ClickListener {
    /**
     * position is an index into the labels list, not the child index.
     */
    void onItemClick(int position);
}
