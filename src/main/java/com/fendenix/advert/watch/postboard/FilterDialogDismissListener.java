package com.fendenix.advert.watch.postboard;

import android.content.DialogInterface;

/**
 * 筛选下拉框关闭时恢复当前页筛选按钮的样式
 */
class FilterDialogDismissListener implements DialogInterface.OnDismissListener {

	final PostBoardMainActivity activity;

	FilterDialogDismissListener(PostBoardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.resetButtonStyles(activity.getPos());
	}
}
