package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 发布结果：去看已发布的特权信息，并关闭编辑页
 */
class PublishResultConfirmListener implements ButtonListener {

	final ActivityPublishPrivilegeInfo activity;
	private final OptionDialog dialog;

	PublishResultConfirmListener(ActivityPublishPrivilegeInfo activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ActivityPrivilegeList.class)
				.putExtra(ActivityPrivilegeList.TYPE, ActivityPrivilegeList.TYPE_PUBLICED));
		activity.closePage();
	}
}
