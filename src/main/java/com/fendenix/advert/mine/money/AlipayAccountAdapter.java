/*
 * Shows the bound Alipay accounts as rows with a check icon and tracks the chosen one through each
 * bean's isCheck flag. The constructor presets a choice for lists of one or two accounts. A tap on
 * an unchecked icon moves the flag to that row and redraws the list, and getCheckedAccount reads
 * the flag back for the caller.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/***
 * 支付宝账号绑定列表中ListView的Adapter
 * 
 */
public class AlipayAccountAdapter extends AccountBaseAdapter {

	private Context context;
	List<AlipayAccountBean> accounts;

	/**
	 * Presets the choice. A single account is checked. With two accounts, the first is checked
	 * when its AccountType is 2, otherwise the second. Empty lists and lists of three or more keep
	 * their flags as given.
	 */
	public AlipayAccountAdapter(Context context, List<AlipayAccountBean> accounts) {
		super(context);
		this.context = context;
		this.accounts = accounts;
		// 修正选中状态
		if (accounts.size() == 1) {
			accounts.get(0).isCheck = true;
		} else if (accounts.size() == 2) {
			if (accounts.get(0).AccountType == 2) {
				accounts.get(0).isCheck = true;
			} else {
				accounts.get(1).isCheck = true;
			}
		}
	}

	/**
	 * Returns the first bean whose isCheck is set, or null for an empty list or when none is
	 * checked.
	 */
	public AlipayAccountBean getCheckedAccount() {
		if (accounts.size() > 0) {
			for (int i = 0; i < accounts.size(); i++) {
				if (accounts.get(i).isCheck) {
					return accounts.get(i);
				}
			}
			return null;
		}
		return null;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; getView reads rows from accounts directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		AlipayAccountViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ib, null);
			holder = new AlipayAccountViewHolder(this);
			holder.accountNoView = (TextView) view.findViewById(R.id.az2);
			holder.accountNameView = (TextView) view.findViewById(R.id.az3);
			holder.checkView = (ImageView) view.findViewById(R.id.az4);
			view.setTag(holder);
		} else {
			holder = (AlipayAccountViewHolder) view.getTag();
		}
		final AlipayAccountBean bean = accounts.get(position);
		holder.accountNoView.setText(bean.AccountNo);
		holder.accountNameView.setText(bean.AccountName);
		if (bean.isCheck) {
			holder.checkView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.xz));
		} else {
			holder.checkView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.y1));
		}
		holder.checkView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing every flag before setting this one keeps the selection single; tapping
				// an already checked icon does nothing.
				if (!bean.isCheck) {
					for (int i = 0; i < accounts.size(); i++) {
						accounts.get(i).isCheck = false;
					}
					bean.isCheck = true;
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
}
