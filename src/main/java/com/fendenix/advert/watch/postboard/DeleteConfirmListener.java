package com.fendenix.advert.watch.postboard;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 确认删除收藏：关闭对话框并向服务器取消该条收藏
 */
class DeleteConfirmListener implements ButtonListener {

	final FavoriteListFragment fragment;
	private final int position;
	private final OptionDialog dialog;

	DeleteConfirmListener(FavoriteListFragment fragment, int position, OptionDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// Despite its name, openProductDetail sends the cancel-collection request for the row.
		fragment.openProductDetail(position);
	}
}
