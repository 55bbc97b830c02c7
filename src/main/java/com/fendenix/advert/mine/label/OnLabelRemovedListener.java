package com.fendenix.advert.mine.label;

import com.mz.platform.widget.label.LabelInfoBean;

/**
 * Fired just before the label is removed from the adapter's list.
 */
public interface OnLabelRemovedListener {
	/**
	 * 标签移除事件回调
	 *
	 * @param removedLabel
	 * @param notEmpty 删除标签后是否仍有标签
	 */
	void onLabelRemoved(LabelInfoBean removedLabel, boolean notEmpty);
}
