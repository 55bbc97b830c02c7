package com.fendenix.advert.watch.postboard;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消删除收藏：关闭对话框
 */
class DeleteCancelListener implements ButtonListener {

	final FavoriteListFragment fragment;
	private final OptionDialog dialog;

	DeleteCancelListener(FavoriteListFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
