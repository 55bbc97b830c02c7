package com.fendenix.advert.watch.postboard;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 定位失败提示的"知道了"：关闭提示
 */
class LocationFailConfirmListener implements ButtonListener {

	final PostBoardMainActivity activity;
	private final OptionDialog dialog;

	LocationFailConfirmListener(PostBoardMainActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
