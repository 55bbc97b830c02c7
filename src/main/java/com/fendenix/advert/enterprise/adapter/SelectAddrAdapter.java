/*
 * Lists exchange points loaded through AbsBaseAdapter and lets the user pick several of them. The
 * selection is kept twice: mSelected holds the beans returned by getSelected, and mSelectKeys
 * holds their Ids for the contains checks done as each row binds. Row taps and checkbox taps both
 * toggle a point in these two lists, and EmptyData is told when a load brings no points.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SelectAddrAdapter extends
		AbsBaseAdapter<ExchangePointBean, SelectAddrAdapter.Holder> {

	class Holder {
		CheckBox mCheckBox;
		TextView mTvCompany;
		TextView mTvAddr;
		TextView mTvMan;
		TextView mTvPhone;
		TextView mTvTime;
	}

	/**
	 * May be null, in which case empty results are not reported to anyone.
	 */
	private EmptyData mListener;

	/**
	 * A non-null initial selection becomes this list itself, so later toggles change the caller's
	 * list too; mSelectKeys is rebuilt from it.
	 */
	private List<ExchangePointBean> mSelected;
	private List<Integer> mSelectKeys;

	public SelectAddrAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param, List<ExchangePointBean> select,
			EmptyData listener) {
		super(context, listView, url, param);
		this.setButtomAutoRequest(false);
		mListener = listener;
		if (select == null) {
			mSelected = new ArrayList<ExchangePointBean>();
			mSelectKeys = new ArrayList<Integer>();
		} else {
			mSelected = select;
			mSelectKeys = getSelectKeys();
		}
	}

	private List<Integer> getSelectKeys() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < mSelected.size(); i++) {
			list.add(mSelected.get(i).Id);
		}
		return list;
	}

	public List<ExchangePointBean> getSelected() {
		return mSelected;
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		ExchangePointBean bean = getItem(position);
		boolean flag = false;
		int location = -1;
		for (int i = 0; i < mSelected.size(); i++) {
			if (bean.Id == mSelected.get(i).Id) {
				flag = true;
				location = i;
			}
		}
		if (flag) {
			mSelected.remove(location);
			// The Integer cast picks List.remove(Object), removing the Id value rather than the
			// element at index Id.
			mSelectKeys.remove((Integer) bean.Id);
		} else {
			mSelected.add(bean);
			mSelectKeys.add(bean.Id);
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins the workers' TrueName values with commas and drops the trailing one, so "A" and "B"
	 * give "A,B"; a null or empty list gives "".
	 */
	private String getManNames(List<ExchangeWorkerBean> list) {
		if (list == null || list.size() == 0)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).TrueName + ",");
		}
		return sb.substring(0, sb.lastIndexOf(","));
	}

	@Override
	protected void setViewContent(final Holder holder, final ExchangePointBean bean,
			int position) {
		holder.mTvAddr.setText(bean.DetailedAddress);
		holder.mTvCompany.setText(bean.CompanyName);
		holder.mTvMan.setText(getManNames(bean.ExchangeManagementCards));
		holder.mTvPhone.setText(bean.ContactNumber);
		holder.mTvTime.setText(bean.ExchangeTime);
		// The checkbox state comes from the Id list, so a recycled row shows the current selection
		// rather than its previous one.
		if (mSelectKeys.contains(bean.Id)) {
			holder.mCheckBox.setChecked(true);
		} else {
			holder.mCheckBox.setChecked(false);
		}

		holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Adds only when the box is now checked and the Id is not yet held; the bean goes
				// in ahead of any entry with the same Id, or at the end.
				if (holder.mCheckBox.isChecked() && !mSelectKeys.contains(bean.Id)) {
					mSelectKeys.add(bean.Id);
					boolean flag = false;
					for (int i = 0; i < mSelected.size(); i++) {
						ExchangePointBean temp = mSelected.get(i);
						if (temp.Id == bean.Id) {
							mSelected.add(i, bean);
							flag = true;
							break;
						}
					}
					if (!flag) {
						mSelected.add(bean);
					}
					return;
				}
				// Unchecking, or checking an Id already held, removes the Id and the first bean
				// with that Id. No redraw follows, since the box already shows its new state.
				mSelectKeys.remove((Integer) bean.Id);
				for (int i = 0; i < mSelected.size(); i++) {
					ExchangePointBean temp = mSelected.get(i);
					if (temp.Id == bean.Id) {
						mSelected.remove(i);
						break;
					}
				}
			}
		});
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.layout_select_addr_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		hold.mCheckBox = (CheckBox) view.findViewById(R.id.select_check);
		hold.mTvCompany = (TextView) view.findViewById(R.id.select_name);
		hold.mTvAddr = (TextView) view.findViewById(R.id.select_addr);
		hold.mTvMan = (TextView) view.findViewById(R.id.select_man);
		hold.mTvPhone = (TextView) view.findViewById(R.id.select_phone);
		hold.mTvTime = (TextView) view.findViewById(R.id.select_time);
		return hold;
	}

	@Override
	protected void onSuccess(String json) {
		// Parses the reply as a JSON array of points before passing it to the base list; a null or
		// empty result then also triggers onEmptyData.
		ArrayList<ExchangePointBean> resultBean = new Gson().fromJson(json,
				new TypeToken<ArrayList<ExchangePointBean>>() {
				}.getType());
		addListData(resultBean, true);
		if (mListener == null) {
			return;
		}
		if (resultBean == null || resultBean.size() == 0) {
			mListener.onEmptyData();
		}
	}

	@Override
	protected void onDataEmpty() {
		if (mListener != null) {
			mListener.onEmptyData();
		}
	}

	public interface EmptyData {
		public void onEmptyData();
	}

}
