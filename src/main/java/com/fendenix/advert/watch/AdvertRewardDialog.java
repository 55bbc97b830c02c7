/*
 * Inflates a reward layout inside an OptionDialog and routes its three buttons and its dismissal
 * to a RewardDialogListener. buildDialog runs once from the constructor: it wires the listeners,
 * picks the text and visible hint view by dialogType, and finally lets a non-empty caller message
 * replace that text. show only displays the dialog already built.
 */
package com.fendenix.advert.watch;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

/**
 * 从广告获取奖励后出现的对话框(正确的获奖或者应该成为VIP)
 */
public class AdvertRewardDialog {

	private View dialogView;
	private Context context;

	private TextView messageText;
	private View silverHintView;
	private View vipHintView;
	/** 基础银币数 */
	private final int baseEarnAmount = 500;
	/** 按钮立即开启VIP */
	private Button confirmButton;
	/** 按钮稍后开启VIP */
	private Button laterButton;
	/** 按钮开通VIP */
	private Button vipButton;
	/** 对话框 */
	OptionDialog dialog;
	/** 回调接口 */
	RewardDialogListener listener;
	/** 获得银币对话框或者成为VIP对话框 */
	private final int typeOneValue = 1, typeZeroValue = 0;
	/** 对话框类型 0:成为VIP对话框1:获得银币对话框 */
	private int dialogType = 0;
	/** 显示的内容 */
	private String message;

	public AdvertRewardDialog(Context context, String message, RewardDialogListener listener) {
		this.dialogType = typeZeroValue;
		this.context = context;
		this.message = message;
		this.listener = listener;
		buildDialog();
	}

	private void buildDialog() {
		dialogView = LayoutInflater.from(context).inflate(R.layout.gu, null);
		dialog = new OptionDialog(context, dialogView);
		// Every dismissal is reported as onCancel, including those the buttons below cause by
		// calling dismiss before their own callback.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onCancel();
			}
		});
		confirmButton = (Button) dialogView.findViewById(R.id.aqy);
		laterButton = (Button) dialogView.findViewById(R.id.aqz);
		vipButton = (Button) dialogView.findViewById(R.id.ar1);
		messageText = (TextView) dialogView.findViewById(R.id.aqw);
		silverHintView = dialogView.findViewById(R.id.ar0);
		vipHintView = dialogView.findViewById(R.id.aqx);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onNeedVip();
			}
		});
		laterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onRewardResult(false);
			}
		});
		vipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onRewardResult(true);
			}
		});

		// Type 1 shows the silver hint with the wy text, and type 0 shows the VIP hint with the wz
		// text. Both format the amount from getEarnAmount.
		if (dialogType == typeOneValue) {
			messageText.setText(context.getString(R.string.wy, getEarnAmount()));
			silverHintView.setVisibility(View.VISIBLE);
			vipHintView.setVisibility(View.GONE);
		} else if (dialogType == typeZeroValue) {
			messageText.setText(context.getString(R.string.wz, getEarnAmount()));
			silverHintView.setVisibility(View.GONE);
			vipHintView.setVisibility(View.VISIBLE);
		}
		// A non-empty message overrides the formatted text. The hint view chosen above stays as
		// set.
		if (!TextUtils.isEmpty(message)) {
			messageText.setText("" + message);
		}
	}

	/**
	 * 计算银币奖励
	 * 
	 * @return
	 */
	private long getEarnAmount() {
		// The amount is 500 plus 200 per VIP level; for example, VipLevel 2 gives 500 + 400 = 900.
		// The sum is computed as int and widened to long only on return.
		return baseEarnAmount + AppConfig.CustomerInfo.VipLevel * 200;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		if (dialog != null)
			dialog.show();
	}

}
