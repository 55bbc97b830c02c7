/*
 * Shows recharge packages as single-choice rows and tracks the chosen count and cost for the
 * caller to read. The constructor sets the largest AdsCount as the input threshold and preselects
 * row 0. Each bind in getView paints a row from mData and mSelectItem, and clicks go through
 * setSelectPosition, which updates the totals and redraws. When the last row carries that
 * threshold count, it shows an editable count instead, and typing there writes mInputCount,
 * rechangeNum and rechangeNumMoney directly.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.RechargeBean;
import com.fendenix.utils.NumberUtil;

import java.util.List;

/**
 * 企业版直充Adapter
 */
public class RechargeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<RechargeBean> mData;
	// 充值费用
	private double rechangeNumMoney = 0;
	// 充值量
	private long rechangeNum = 0;
	// 最大充值量
	private long RECHAGE_MIN_LIMIT = 100000;
	/**
	 * Count typed into the input row; set back to 0 whenever a fixed row is chosen.
	 */
	private long mInputCount;
	/**
	 * Unit suffix added after each fixed row's count, read once from resources.
	 */
	private String mCountLast;

	/**
	 * Index of the checked row; it starts at 0 to match the totals that setMaxNum preloads from
	 * row 0.
	 */
	private int mSelectItem = 0;

	public RechargeAdapter(Context ctx, List<RechargeBean> list) {
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.mCountLast = ctx.getString(R.string.recharge_ch);
		this.mData = list;
		setMaxNum();
	}

	/**
	 * Raises the threshold to the largest AdsCount in the list, so counts 10000, 50000 and 200000
	 * give 200000; if none is above zero, the default 100000 stays. It then preloads row 0's cost
	 * and count. A null or empty list returns early and leaves every value at its default.
	 */
	private void setMaxNum() {
		if (null == mData || mData.size() == 0)
			return;
		long max = 0;
		for (int i = 0; i < mData.size(); i++) {
			RechargeBean bean = mData.get(i);
			max = Math.max(max, bean.AdsCount);
		}
		if (max > 0) {
			RECHAGE_MIN_LIMIT = max;
		}
		rechangeNumMoney = mData.get(0).Cost;
		rechangeNum = mData.get(0).AdsCount;
	}

	/**
	 * 获取充值金额
	 */
	public double getRechargeNumMoney() {
		return rechangeNumMoney;
	}

	/**
	 * 获取充值量
	 */
	public long getRechargeNum() {
		return rechangeNum;
	}

	public long getMinNum() {
		return RECHAGE_MIN_LIMIT;
	}

	/**
	 * True when the last row, the custom-count row, is selected; the caller then reads the typed
	 * count from getInputCount.
	 */
	public boolean isInputCount() {
		return mSelectItem == mData.size() - 1;
	}

	public long getInputCount() {
		return mInputCount;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.accuracy_direct_recharge_item, null);
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.check);
			holder.tvCount = (TextView) convertView.findViewById(R.id.txt_recharge_amount_item);
			holder.etInputCount = (EditText) convertView.findViewById(R.id.edit_input_recharge_amount);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_direct_price);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_direct_total_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setItem(holder, position, convertView);
		return convertView;
	}

	/**
	 * A fixed row copies its Cost and AdsCount and clears mInputCount, while the last row zeroes
	 * both totals until a count is typed. notifyDataSetChanged redraws every row so only the new
	 * one shows as checked.
	 */
	private void setSelectPosition(int position) {
		mSelectItem = position;
		if (position != mData.size() - 1) {
			rechangeNumMoney = mData.get(position).Cost;
			rechangeNum = mData.get(position).AdsCount;
			mInputCount = 0;
		} else {
			rechangeNumMoney = 0;
			rechangeNum = 0;
		}
		notifyDataSetChanged();
	}

	class Holder {
		CheckBox cbSelect;
		TextView tvCount;
		TextView tvPrice;
		TextView tvTotal;
		EditText etInputCount;
	}

	private void setItem(final Holder holder, final int position, View convertView) {
		final RechargeBean bean = mData.get(position);
		if (mSelectItem == position) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
			holder.cbSelect.setChecked(true);
		} else {
			convertView.setBackgroundResource(R.drawable.grey_white_no_cornor_selector);
			holder.cbSelect.setChecked(false);
		}

		// 最后一个{RECHAGE_MIN_LIMIT}元以上
		if (RECHAGE_MIN_LIMIT == bean.AdsCount && position == mData.size() - 1) {
			// A row is drawn as the input row only when it is last and its AdsCount equals the
			// threshold; any other row takes the fixed-row branch.
			holder.tvCount.setVisibility(View.GONE);
			holder.tvPrice.setText("¥" + bean.UnitPrice);
			holder.tvTotal.setText("¥0.00");
			holder.etInputCount.setText("");
			holder.etInputCount.setVisibility(View.VISIBLE);
			holder.etInputCount.setHint(mContext.getString(R.string.min_recharge, RECHAGE_MIN_LIMIT));
			holder.etInputCount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Clearing the field shows "¥0.0" but leaves the stored count and cost as they
					// were.
					if (TextUtils.isEmpty(s.toString())) {
						holder.tvTotal.setText("¥" + Double.toString(0));
					} else {
						// Cost is count times unit price, so 120000 at UnitPrice 0.05 gives
						// rechangeNumMoney 6000.0.
						mInputCount = Long.valueOf(s.toString());
						rechangeNumMoney = mInputCount * bean.UnitPrice;
						rechangeNum = mInputCount;
						holder.tvTotal.setText("¥" + NumberUtil.doubleToString(rechangeNumMoney, 2));
					}
				}
			});
			// Only the selected input row accepts typing, so no count can be entered while a fixed
			// row is chosen.
			if (mSelectItem == position) {
				holder.etInputCount.setEnabled(true);
			} else {
				holder.etInputCount.setEnabled(false);
			}
		} else {
			holder.tvPrice.setText("¥" + bean.UnitPrice);
			holder.tvTotal.setText("¥" + bean.Cost);
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.etInputCount.setVisibility(View.GONE);
			holder.tvCount.setText(bean.AdsCount + mCountLast);
			holder.etInputCount.setEnabled(false);
		}

		holder.cbSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking a checked CheckBox unchecks it, so the current row is checked again to
				// keep one selection.
				if (mSelectItem == position) {
					holder.cbSelect.setChecked(true);
				} else {
					setSelectPosition(position);
				}
			}
		});

		// A tap anywhere on the row also selects it; a tap on the current row changes nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectItem != position) {
					setSelectPosition(position);
				}
			}
		});
	}
}
