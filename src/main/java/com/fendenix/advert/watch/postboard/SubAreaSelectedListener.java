package com.fendenix.advert.watch.postboard;

import android.widget.PopupWindow;

/**
 * 地区弹框关闭时恢复该页筛选按钮的样式
 */
class SubAreaSelectedListener implements PopupWindow.OnDismissListener {

	final PostBoardMainActivity activity;
	private final int pageIndex;

	SubAreaSelectedListener(PostBoardMainActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onDismiss() {
		activity.resetButtonStyles(pageIndex);
	}
}
