/*
 * Builds the separate row views of a payment result screen. Each method inflates one layout
 * through the stored Context and fills it from its arguments, an OrderInfoBean or a
 * ConsumeBankBean. Every inflate call passes a null root, so no returned view is attached to a
 * parent and the caller must add each one to its own container. The Context is the only shared
 * state, so the methods can be called in any order and repeatedly, and each call gives a new view.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 支付结果
 * 
 */
public class ManagerPaymentResultView {
	/**
	 * Used to inflate layouts and read resources, and held for the life of this object.
	 */
	private Context context;

	public ManagerPaymentResultView(Context context) {
		this.context = context;

	}

	/**
	 * 空白信息视图
	 * 
	 * @return View
	 */
	public View createEmptyView() {
		// Passing empty as true makes createRemarkView return its layout without touching the
		// text, which gives a blank block.
		return createRemarkView(null, true);
	}

	/**
	 * 分割线
	 * 
	 * @return View
	 */
	public View createDividerView() {
		View v = new View(context);
		// Full-width row whose height is R.dimen.i converted to whole pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
						.getDimensionPixelSize(R.dimen.i));
		v.setBackgroundColor(context.getResources().getColor(R.color.g));
		// getDimension returns a float and the cast drops the fraction, so 15.7 px becomes a 15 px
		// margin. These params are LinearLayout.LayoutParams, so they suit a LinearLayout parent.
		params.leftMargin = (int) context.getResources().getDimension(
				R.dimen.e);
		v.setLayoutParams(params);
		return v;
	}

	/**
	 * 顶部视图
	 * 
	 * @return View
	 */
	public View createHeaderView() {
		View hView = LayoutInflater.from(context).inflate(R.layout.ol, null);
		Drawable dw = context.getResources().getDrawable(R.drawable.xn);
		// The left padding of bmc is the intrinsic width of drawable xn plus R.dimen.c, so 40 px +
		// 12 px gives 52 px. setPadding also sets the top, right and bottom padding to 0,
		// replacing any padding from the layout.
		int padding = dw.getIntrinsicWidth();
		padding += context.getResources().getDimensionPixelSize(R.dimen.c);
		hView.findViewById(R.id.bmc).setPadding(padding, 0, 0, 0);
		return hView;
	}

	/**
	 * 页尾视图
	 * 
	 * @return View
	 */
	public View createFooterView() {
		View fView = LayoutInflater.from(context).inflate(R.layout.ot, null);
		Drawable dw = context.getResources().getDrawable(R.drawable.xz);
		// Same padding rule as createHeaderView, measured from drawable xz and applied to bmn.
		int padding = dw.getIntrinsicWidth();
		padding += context.getResources().getDimensionPixelSize(R.dimen.c);
		fView.findViewById(R.id.bmn).setPadding(padding, 0, 0, 0);
		return fView;
	}

	/**
	 * 区块头部视图
	 * 
	 * @return View
	 */
	public View createSectionHeaderView() {
		View headerView = LayoutInflater.from(context).inflate(R.layout.om,
				null);
		Drawable dw = context.getResources().getDrawable(R.drawable.xo);
		// Same padding rule, measured from drawable xo and applied to bmd.
		int padding = dw.getIntrinsicWidth();
		padding += context.getResources().getDimensionPixelSize(R.dimen.c);
		headerView.findViewById(R.id.bmd).setPadding(padding, 0, 0, 0);
		return headerView;
	}

	/**
	 * 按钮视图
	 * 
	 * @return View
	 */
	public View createSubmitView(View.OnClickListener c) {
		// Differs from createButtonView only in the layout it inflates; both put the listener on
		// the bka view.
		View headerView = LayoutInflater.from(context).inflate(R.layout.os,
				null);
		headerView.findViewById(R.id.bka).setOnClickListener(c);
		return headerView;
	}

	/**
	 * 按钮视图
	 * 
	 * @return View
	 */
	public View createButtonView(View.OnClickListener listener) {
		View buttonView = LayoutInflater.from(context).inflate(R.layout.ov,
				null);
		buttonView.findViewById(R.id.bka).setOnClickListener(listener);
		return buttonView;
	}

	/**
	 * 信息
	 * 
	 * @return View
	 */
	public View createRemarkView(String text, boolean empty) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.oj,
				null);
		// When empty is set, text is ignored and bm4 keeps whatever the layout gives it.
		if (!empty) {
			TextView tv = (TextView) headerView.findViewById(R.id.bm4);
			// Null text and empty text both show as an empty string.
			if (TextUtils.isEmpty(text)) {
				tv.setText("");
			} else {
				tv.setText(text);
			}
		}
		return headerView;
	}

	/**
	 * 支付状态
	 * 
	 * @return View
	 */
	public View createStatusView(boolean isSuccess) {
		// Shares layout ou with createTimeView. isSuccess picks the icon and label pair: xu with
		// tq, or xt with tr.
		View headerView = LayoutInflater.from(context).inflate(R.layout.ou,
				null);
		ImageView iv = (ImageView) headerView.findViewById(R.id.bmo);
		TextView tv = (TextView) headerView.findViewById(R.id.er);
		if (isSuccess) {
			iv.setImageResource(R.drawable.xu);
			tv.setText(R.string.tq);
		} else {
			iv.setImageResource(R.drawable.xt);
			tv.setText(R.string.tr);
		}
		return headerView;
	}

	/**
	 * 支付时间
	 * 
	 * @return View
	 */
	public View createTimeView(String time) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.ou,
				null);
		ImageView iv = (ImageView) headerView.findViewById(R.id.bmo);
		TextView tv = (TextView) headerView.findViewById(R.id.er);
		LinearLayout ll = (LinearLayout) headerView.findViewById(R.id.bmp);
		TextView timeTextView = (TextView) headerView.findViewById(R.id.bmq);
		// Reuses the status layout: the icon is hidden and the bmp block holding the time line is
		// shown instead.
		iv.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
		tv.setText(R.string.ts);
		// time and the pattern go to DateUtil.reformatDate, the result is placed into string vt by
		// String.format, and Html.fromHtml renders any markup in that string.
		timeTextView.setText(Html.fromHtml(String.format(
				ResourceUtil.getString(R.string.vt),
				DateUtil.reformatDate(time, "yyyy-MM-dd HH:mm:ss"))));

		return headerView;
	}

	/**
	 * 金额行
	 * 
	 * @return View
	 */
	public View createAmountRowView(String title, String rightOfText,
			double amount) {
		View amountView = LayoutInflater.from(context).inflate(R.layout.or,
				null);
		TextView tvTitleLeft = (TextView) amountView.findViewById(R.id.g_);
		TextView tvTitleRight = (TextView) amountView.findViewById(R.id.bki);
		TextView TextViewAmount = (TextView) amountView.findViewById(R.id.ga);

		tvTitleLeft.setText(title);
		tvTitleRight.setText(rightOfText);
		// The amount is formatted to 2 digits by MoneyUtils and placed after the currency sign.
		TextViewAmount.setText(" ¥ "
				+ MoneyUtils.formatMoney(amount, 2));

		return amountView;
	}

	/**
	 * 支付金额
	 * 
	 * @param amount
	 * @return View
	 */
	public View createPriceView(double amount) {
		// Unlike createAmountRowView, the amount is shown with no currency sign, still formatted
		// to 2 digits by MoneyUtils.
		View aView = LayoutInflater.from(context).inflate(R.layout.oq, null);
		((TextView) aView.findViewById(R.id.bmm)).setText(MoneyUtils.formatMoney(
				amount, 2));
		return aView;
	}

	/**
	 * 购买信息
	 * 
	 * @return View
	 */
	public View createOrderInfoView(OrderInfoBean data, int payType) {
		View licView = LayoutInflater.from(context)
				.inflate(R.layout.on, null);
		TextView tvType = (TextView) licView.findViewById(R.id.bmg);
		// payType 31 selects label ah3; any other value, 0 included, selects tf.
		if (payType == 31) {
			tvType.setText(R.string.ah3);
		} else {
			tvType.setText(R.string.tf);
		}
		TextView tvName = (TextView) licView.findViewById(R.id.bme);
		TextView tvNumber = (TextView) licView.findViewById(R.id.bmh);
		TextView tvOrder = (TextView) licView.findViewById(R.id.bmi);
		TextView tvPayType = (TextView) licView.findViewById(R.id.bmj);
		TextView tvStatus = (TextView) licView.findViewById(R.id.bmk);
		tvName.setText(data.product);
		// num is converted to a String first, because setText(int) would treat it as a string
		// resource id.
		tvNumber.setText(String.valueOf(data.num));

		tvOrder.setText(data.order);
		tvPayType.setText(data.type);
		tvStatus.setText(data.status);
		return licView;
	}

	/**
	 * 购买信息
	 */
	public static class OrderInfoBean {
		public String product;
		public int num;
		public String order;
		public String type;
		public String status;
	}

	/**
	 * 消费银行支付信息
	 * 
	 * @return View
	 */
	public View createConsumeBankView(ConsumeBankBean data, int payType) {
		View licView = LayoutInflater.from(context)
				.inflate(R.layout.on, null);
		TextView tvType = (TextView) licView.findViewById(R.id.bmg);
		RelativeLayout cash = (RelativeLayout) licView
				.findViewById(R.id.bmf);
		// Reuses the order info layout but hides the bmf block. Only the name, order code, pay
		// type and status are filled, and the bmh count is left as inflated.
		cash.setVisibility(View.GONE);
		// Same payType 31 rule as createOrderInfoView.
		if (payType == 31) {
			tvType.setText(R.string.ah3);
		} else {
			tvType.setText(R.string.tf);
		}
		TextView tvName = (TextView) licView.findViewById(R.id.bme);
		TextView tvOrder = (TextView) licView.findViewById(R.id.bmi);
		TextView tvPayType = (TextView) licView.findViewById(R.id.bmj);
		TextView tvStatus = (TextView) licView.findViewById(R.id.bmk);
		tvName.setText(data.ProductName);
		// OrderCode is a long, so String.valueOf produces the text. PayType and Status are turned
		// into text by PaymentRequests2.
		tvOrder.setText(String.valueOf(data.OrderCode));
		tvPayType.setText(PaymentRequests2.getPaymentHint(data.PayType));
		tvStatus.setText(PaymentRequests2.getPaymentErrorHint(data.Status));

		return licView;
	}

	/**
	 * 银行信息
	 * 
	 * @return View
	 */
	public View createBankInfoView(ConsumeBankBean data, int payType) {
		// data.BankInfo is dereferenced without a check, so it must be set before this is called.
		View bankView = LayoutInflater.from(context).inflate(
				R.layout.ok, null);

		TextView tvYear = (TextView) bankView.findViewById(R.id.bm6);
		TextView toTalConsume = (TextView) bankView.findViewById(R.id.bm7);
		TextView totalIntegral = (TextView) bankView.findViewById(R.id.bm8);
		TextView willReturn = (TextView) bankView.findViewById(R.id.bm_);
		TextView remainIntegral = (TextView) bankView.findViewById(R.id.bma);
		TextView nextReturn = (TextView) bankView.findViewById(R.id.bmb);
		// bonus
		LinearLayout becomeBonus = (LinearLayout) bankView
				.findViewById(R.id.bm9);

		// 无剩余积分时改用下一期数据
		double sRemainInt = data.BankInfo.RemainIntegral;
		double sWillReturn = data.BankInfo.WillReturn;
		// A positive RemainIntegral hides bm9 and keeps the current values. Zero or below shows
		// bm9 and swaps both values to the Next ones. For example, RemainIntegral 0,
		// NextRemainIntegral 300 and NextWillReturn 30 show 300 remaining and 30 next return, each
		// passed to MoneyUtils with 2 digits.
		if (sRemainInt > 0) {
			becomeBonus.setVisibility(View.GONE);
		} else {
			becomeBonus.setVisibility(View.VISIBLE);
			sRemainInt = data.BankInfo.NextRemainIntegral;
			sWillReturn = data.BankInfo.NextWillReturn;
		}
		// Each value is put into its string resource with String.format and then parsed by
		// Html.fromHtml, so markup in vz and et is rendered.
		tvYear.setText(Html.fromHtml(String.format(
				ResourceUtil.getString(R.string.vz),
				data.BankInfo.Year)));
		toTalConsume.setText(Html.fromHtml(String.format(
				ResourceUtil.getString(R.string.et),
				MoneyUtils.formatMoney(data.BankInfo.TotalConsume,
						2, false))));
		totalIntegral.setText(Html.fromHtml(String.format(MoneyUtils.formatMoney(
				data.BankInfo.TotalIntegral,
				2, false))));
		// This row always uses the current WillReturn, whichever branch ran above.
		willReturn.setText(Html.fromHtml(String.format(
				ResourceUtil.getString(R.string.et),
				MoneyUtils.formatMoney(data.BankInfo.WillReturn,
						2, false))));
		remainIntegral.setText(Html.fromHtml(String.format(MoneyUtils.formatMoney(
				sRemainInt, 2, false))));
		// Only this row and remainIntegral use the values chosen above.
		nextReturn.setText(Html.fromHtml(String.format(
				ResourceUtil.getString(R.string.et),
				MoneyUtils.formatMoney(sWillReturn,
						2, false))));
		return bankView;
	}

	/**
	 * 操作按钮
	 * 
	 * @return View
	 */
	public View createActionView(View.OnClickListener listener) {
		View actionView = LayoutInflater.from(context).inflate(
				R.layout.op, null);
		View action = actionView.findViewById(R.id.bka);
		// The listener goes on the bka view inside layout op; createSubmitView and
		// createButtonView use the same id in their layouts.
		action.setOnClickListener(listener);
		return actionView;
	}

	public View createLoadingView() {
		// Inflates layout oi with no data and no listeners.
		return LayoutInflater.from(context).inflate(R.layout.oi,
				null);
	}
	
	public View createRetryView(View.OnClickListener retryListener) {
		View loadingView = LayoutInflater.from(context).inflate(R.layout.oo,
				null);
		// retryListener is set on the gj view of layout oo.
		loadingView.findViewById(R.id.gj).setOnClickListener(retryListener);
		return loadingView;
	}
}
