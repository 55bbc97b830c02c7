package com.mz.mall.enterprise.exchangeorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

/**
 * OK of the input-code dialog: the typed order number opens the confirm screen (exchange by
 * number, type 2); an empty field only shows a hint.
 */
class InputCodeConfirmListener implements View.OnClickListener {

	private final ExchangeOrderHomeActivity activity;
	private final EditText codeEdit;
	private final OptionDialog dialog;

	InputCodeConfirmListener(ExchangeOrderHomeActivity activity, EditText codeEdit, OptionDialog dialog) {
		this.activity = activity;
		this.codeEdit = codeEdit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(activity, R.string.please_input_exchange_code_string);
			return;
		}
		dialog.dismiss();
		activity.startOrderDetail(code, 2);
	}
}
