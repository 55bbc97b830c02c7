/*
 * Shows the manager list with a confirm-then-delete action on each row, and a right-hand button
 * that opens the add screen. init builds the adapter on the inherited list view. A delete removes
 * its row once the server confirms, and reloads the list when it becomes empty. A RESULT_OK from
 * the add screen under request code 1001 triggers a full refresh.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseListActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class ExchangeManagerCheckActivity extends BaseListActivity
{
	ExchangeManagerAdapter adapter;

	final void deleteManager(final int position)
	{
		// A position with no loaded item yields null, and then no request is sent.
		ExchangeManagerBean bean = (ExchangeManagerBean) adapter.getItem(position);
		if(bean != null)
		{
			RequestParams params = new RequestParams();		
			params.put("ExchangeManagerId", bean.Id);					
			
			showProgressDialog(RequestManager.getInstance(ExchangeManagerCheckActivity.this).postJson(ApiUrls.EXCHANGE_MANAGER_DELETE, params, new ApiCallback<JSONObject>(ExchangeManagerCheckActivity.this) {

				@Override
				public void onError(int responseCode, String errorMessage) {
					closeProgressDialog();
					showMsg(BaseApiHelper.parseErrorMessage(errorMessage), R.string.q);
				}

				@Override
				public void onSuccess(JSONObject t) {
					closeProgressDialog();
					if(adapter != null)
					{
						adapter.dismissItem(position);
						// 列表删空后重新加载
						if(adapter.getCount() <= 0)
						{
							adapter.startRefresh();
						}
					}
				}
			}), true);
		}
	}
	final void showDeleteConfirm(final int position)
	{
		final OptionDialog dialog = new OptionDialog(this, R.string.a33, R.string.a32);
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			
			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		// The delete request is sent before the dialog is cancelled; it runs behind its own
		// progress dialog.
		dialog.setFirstButton(R.string.o, new ButtonListener() {
			
			@Override
			public void onAction() {
				deleteManager(position);
				dialog.cancel();
			}
		});
		dialog.show();
	}
	private void initManagerList()
	{
		RequestParams params = new RequestParams();
		params.put("pageSize", 30);
		// Passes R.layout.h4 as the last argument, where the add screen passes 0.
		adapter = new ExchangeManagerAdapter(ExchangeManagerCheckActivity.this, mListView, ApiUrls.EXCHANGE_MANAGER_LIST, params, R.layout.h4);				
		mListView.initListView();
		mListView.setAdapter(adapter);
		adapter.setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				showDeleteConfirm(position);
				return false;
			}
		});		
		
		adapter.setEmptyTextRes(-1);
		adapter.setEmptyMessageRes(R.string.nb);
		adapter.setEmptyImageRes(R.drawable.x1);
	}

	@Override
	public void init()
	{
		setTitle(R.string.a2q);
		setRightTxt(R.string.a2z);
		initManagerList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// 1001 matches the code used to open the add screen, which returns RESULT_OK only after it
		// added or deleted something.
		if(resultCode == RESULT_OK && requestCode == 1001 && adapter != null)
		{
			adapter.startRefresh();
		}
	}

	@OnClick({R.id.apf, R.id.apk})
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			startActivityForResult(new Intent(this, ExchangeManagerAddActivity.class), 1001);
			break;
		}
	}
}
