package com.fendenix.advert.mine.order.postorder;

import android.view.View;

import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

/**
 * 追加申诉：以对话框样式盖在申诉进度上，填写理由和图片后提交（OperateType 2），成功时以RESULT_OK返回。
 * extras: tag_order_code, tag_order_appeal_type
 */
public class MyMailOrderAddAppealDialogActivity extends MyMailOrderSendAppealActivity {

	@Override
	protected int getOperateType() {
		return 2;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.my_mail_order_add_appeal_dialog);
		// 无标题栏、透明底，看起来是一个对话框
		setHeadVisible(false);
		setBaseBg(android.R.color.transparent);
		orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "tag_order_code", -1L);
		appealType = getIntent().getIntExtra("tag_order_appeal_type", 0);
		initForm();
	}

	@OnClick({R.id.appeal_dialog_cancle})
	public void onCancelClick(View v) {
		finish();
	}
}
