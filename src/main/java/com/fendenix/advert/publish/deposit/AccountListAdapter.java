package com.fendenix.advert.publish.deposit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 保证金退款账户列表：每行显示账号与户名，右侧勾选标记选出退款账户（最多一个）。
 * 行本身的点击由界面用来修改账户。
 */
public class AccountListAdapter extends BaseAdapter {

	private final Context context;
	private final List<DepositAccountBean> accounts;

	/**
	 * When no account is flagged, the first is preselected so confirm always has an account.
	 */
	public AccountListAdapter(Context context, List<DepositAccountBean> accounts) {
		this.context = context;
		this.accounts = accounts;
		if (getSelectedAccount() == null && accounts.size() > 0) {
			accounts.get(0).isCheck = true;
		}
	}

	/**
	 * The checked account, or null when none is checked.
	 */
	public DepositAccountBean getSelectedAccount() {
		for (DepositAccountBean account : accounts) {
			if (account.isCheck) {
				return account;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public DepositAccountBean getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ib, null);
			holder = new Holder();
			holder.accountNoView = (TextView) view.findViewById(R.id.az2);
			holder.accountNameView = (TextView) view.findViewById(R.id.az3);
			holder.checkView = (ImageView) view.findViewById(R.id.az4);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		final DepositAccountBean bean = accounts.get(position);
		holder.accountNoView.setText(bean.AccountNo);
		holder.accountNameView.setText(bean.AccountName);
		holder.checkView.setImageDrawable(ResourceUtil.getDrawable(bean.isCheck ? R.drawable.xz : R.drawable.y1));
		holder.checkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.isCheck) {
					for (DepositAccountBean account : accounts) {
						account.isCheck = false;
					}
					bean.isCheck = true;
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}

	static class Holder {
		TextView accountNoView;
		TextView accountNameView;
		ImageView checkView;
	}
}
