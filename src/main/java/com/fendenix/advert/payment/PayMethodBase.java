/*
 * Base for payment options that each render as one selectable row. createView inflates the row
 * once, fills it from the type and amounts plus the subclass's code, title, description, icon and
 * detail visibility, and caches it in view. Checkbox taps are reported to a CheckOptionGroup
 * together with the pay type code. setListener must be called before the first createView for the
 * option to be added to the group; calling it later only rewires the checkbox click.
 */
package com.fendenix.advert.payment;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public abstract class PayMethodBase {
	protected Context context;
	protected View view;
	protected CheckBox checkBox;
	/**
	 * Null until setListener; createView only registers the option with the group when this is
	 * already set.
	 */
	protected CheckOptionGroup listener;

	public PayMethodBase(Activity context) {
		this.context = context;
	}

	public View createView(int type, double accountAmount, double amount) {
		// Delegates with -1 as the precision argument.
		return createView(type, accountAmount, amount, -1);
	}

	public View createView(int type, double accountAmount, double amount, int balancePayPrecision) {
		// Later calls return the cached row and ignore their arguments; only the row click
		// listener below is set again.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.ox, null);
			checkBox = (CheckBox) view.findViewById(R.id.bnc);
			LinearLayout llLeftPay = (LinearLayout) view
					.findViewById(R.id.bn4);
			TextView tvLeftPay = (TextView) view.findViewById(R.id.bn7);
			TextView tvLeftPayDes = (TextView) view.findViewById(R.id.bn6);
			LinearLayout llRight = (LinearLayout) view.findViewById(R.id.bn5);
			// type <= 0 hides the left part; 3 hides the right part and shows the account amount
			// cast to int (9.8 shows 9); 1 shows both parts with the amount at two decimals; 5
			// hides the left part; other positive types keep the left part with layout text.
			if (type > 0) {
				llLeftPay.setVisibility(View.VISIBLE);
				if (type == 3) {
					llRight.setVisibility(View.GONE);
					tvLeftPay.setText(R.string.t5);
					tvLeftPayDes.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.pd), (int) accountAmount)));
				} else if (type == 1 || type == 5) {
					if (type == 5) {
						llLeftPay.setVisibility(View.GONE);
					} else {
						llLeftPay.setVisibility(View.VISIBLE);
						llRight.setVisibility(View.VISIBLE);
						tvLeftPay.setText(R.string.t6);
						tvLeftPayDes.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.fe), (com.mz.platform.util.MoneyUtils.formatDecimal(accountAmount, 2)))));
					}
				}
			} else {
				llLeftPay.setVisibility(View.GONE);
			}
			checkBox.setTag(getPayTypeCode());

			if (listener != null) {
				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.setOptionChecked(checkBox, getPayTypeCode());
					}
				});
				listener.addOption(checkBox, getPayTypeCode());
			}

			TextView tvPayMethodTitle = (TextView) view
					.findViewById(R.id.bn_);
			tvPayMethodTitle.setText(getTitleRes());
			View tvPayMethodDetail = view
					.findViewById(R.id.bna);
			tvPayMethodDetail
					.setVisibility(isDetailVisible() ? View.VISIBLE : View.INVISIBLE);
			// 支付金额
			TextView mTvCount = (TextView) view.findViewById(R.id.bnb);
			if(type>0){
				// Type 3 casts amount to int, so 25.7 shows as 25; other positive types format it
				// with two decimals; type <= 0 shows the description resource instead of an
				// amount.
				if (type==3) {
					mTvCount.setText(Html.fromHtml(String.format(
							ResourceUtil.getString(R.string.vs),
							(int) amount)));
				}
				else mTvCount.setText(Html.fromHtml(String.format(
						ResourceUtil.getString(R.string.vs),
						(com.mz.platform.util.MoneyUtils.formatDecimal(amount, 2)))));
			}else {
				mTvCount.setText(getDescRes());
			}
			
			ImageView ivLogo = (ImageView) view
					.findViewById(R.id.bn8);
			ivLogo.setImageResource(getIconRes());
		}
		// Set on every call so a tap anywhere on the row clicks the checkbox, which reaches the
		// group if a listener was wired.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox.performClick();
			}
		});
		return view;
	}

	protected abstract String getPayTypeCode();

	/**
	 * 设置选项监听
	 * 
	 * @param listener
	 */
	public void setListener(CheckOptionGroup listener) {
		this.listener = listener;
		// Before createView there is no checkbox; the listener is only stored here, and addOption
		// is not called on this path.
		if (checkBox != null) {
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PayMethodBase.this.listener.setOptionChecked(checkBox, getPayTypeCode());
				}
			});
		}
	}

	/**
	 * 设置选择框是否可用
	 * 
	 * @param enable
	 */
	public void setAvailable(boolean enable) {
		if (checkBox != null) {
			checkBox.setEnabled(enable);
			// performClick toggles the box and fires its click listener, so enabling also reports
			// this option to the group.
			if (enable) {
				checkBox.performClick();
			}
		}
	}

	protected abstract int getTitleRes();

	protected abstract int getDescRes();

	protected abstract int getIconRes();

	protected abstract boolean isDetailVisible();

}
