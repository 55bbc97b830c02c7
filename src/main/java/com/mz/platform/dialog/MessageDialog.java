/*
 * Minimal message dialog: onCreate inflates its layout and fills the text view only when message
 * is non-empty. It also stops touches outside the dialog from dismissing it.
 */
package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 简约的消息对话框
 */
public class MessageDialog extends Dialog {
	private TextView messageView;
	private String message;

	public MessageDialog(Context context) {
		// Uses the same dialog style as OptionDialog.
		super(context, R.style.j);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m7);
		messageView = (TextView) findViewById(R.id.bc5);
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		// 控制点击空白处对话框是否消失
		setCanceledOnTouchOutside(false);
	}

}
