/*
 * Lets the user pick workers from two tab fragments, AddedWorkerFragment and
 * CloudAddWorkerFragment, and returns the picks to ExchangePointAddActivity. Both fragments call
 * back through onAddAction, which appends a ParamBean to mAddWorkerInfo unless that business-card
 * id is already there. Leaving by the title back button or the Back key goes through onBack, which
 * always returns RESULT_OK with the collected list under ADD_WORKER_BUSINESS_CARDI, even when the
 * list is empty.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.bean.PeopleBusinessCardBean;
import com.fendenix.base.BaseBean;
import com.fendenix.base.BaseBlueTabActivity;
import com.mz.platform.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangePointsAddWorkerActivity extends BaseBlueTabActivity
		implements CloudAddWorkerFragment.OnCallBackToActivityListener,AddedWorkerFragment.OnCallBackToActivityListener{
	private Fragment mClouddView;
	private Fragment mAddedView;

	private ArrayList<ParamBean> mAddWorkerInfo;

	/**
	 * Holds one picked worker; ExchangePointAddActivity.doActionAddWorkerBack reads a list of
	 * these and uses each field for a row and its id.
	 */
	public static class ParamBean extends BaseBean{
		private static final long serialVersionUID = 1L;
		public int businessCardId;
		public String nameWorker;
		public String phoneWorker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAddWorkerInfo = new ArrayList<ExchangePointsAddWorkerActivity.ParamBean>();

		findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBack();
					}
				});
		setTitle(R.string.add_worker);

		// The titles from add_worker_array and this class list go to addViews together; any
		// exception there is only logged and the activity stays open.
		List<Class<? extends Fragment>> list = new ArrayList<Class<? extends Fragment>>();
		list.add(AddedWorkerFragment.class);
		list.add(CloudAddWorkerFragment.class);
		try {
			addViews(getResources().getStringArray(R.array.add_worker_array),
					list);
		} catch (Exception e) {
			LogUtils.e(this.getClass().getSimpleName(),
					"add Fragment list error!");
			e.printStackTrace();
		}
	}

	private void onBack() {
		// The launching Intent is reused as the result, carrying the picked list even if nothing
		// was picked.
		Intent data = getIntent();
		data.putExtra(ExchangePointAddActivity.ADD_WORKER_BUSINESS_CARDI,
				mAddWorkerInfo);
		setResult(RESULT_OK, data);
		finish();
	}

	public void dataFromNet() {
		if (mClouddView != null) {
			((CloudAddWorkerFragment) mClouddView).dataFromNet();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is taken over so leaving this way also returns the picks rather than a cancelled
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScroll(int position) {
		
	}

	@Override
	public void onAddAction(PeopleBusinessCardBean people) {
		// Picks are kept unique by business-card id, so tapping the same person twice leaves one
		// entry.
		for (ParamBean beanTemp : mAddWorkerInfo) {//已有则不再添加
			if(beanTemp.businessCardId == people.BusinessCardId){
				return;
			}
		}
		ParamBean bean = new ParamBean();
		bean.businessCardId = people.BusinessCardId;
		bean.nameWorker = people.TrueName;
		bean.phoneWorker = people.Phone;
		mAddWorkerInfo.add(bean);
	}

	@Override
	public void onAddAction(ExchangeWorkerBean people) {
		// The same duplicate rule applies to picks from the other fragment, since both fill one
		// shared list.
		for (ParamBean beanTemp : mAddWorkerInfo) {//已有则不再添加
			if(beanTemp.businessCardId == people.BusinessCardId){
				return;
			}
		}
		ParamBean bean = new ParamBean();
		bean.businessCardId = people.BusinessCardId;
		bean.nameWorker = people.TrueName;
		bean.phoneWorker = people.Phone;
		mAddWorkerInfo.add(bean);
	}
}
