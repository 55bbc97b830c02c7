/*
 * Lets the user add exchange-place managers by mobile number and delete them from a list, keeping
 * the list in step with server replies. initManagerList builds the adapter when the content view
 * is added. The add button checks the typed number and posts it. Tapping a row opens a confirm
 * dialog whose first button posts a delete. Each successful call edits the adapter in place and
 * sets changed, which the close button and the back key turn into RESULT_OK so the calling screen
 * knows to reload.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * @描述：	添加名片
 */
public class ExchangeManagerAddActivity extends BaseActivity {

	@ViewInject(R.id.x4)
	private PullToRefreshSwipeListView mListView;
	
	@ViewInject(R.id.x3)
	EditTextDel mPhone;
	
	/**
	 * Built in initManagerList; add and delete callbacks change this adapter in place
	 * instead of reloading the list.
	 */
	ExchangeManagerAdapter adapter;
	/**
	 * Set by any successful add or delete; decides whether leaving the screen reports RESULT_OK.
	 */
	boolean changed = false;
	
	/**
	 * The position is captured by the dialog listener, so it must still point at the same row when
	 * the first button is pressed.
	 */
	private void showDeleteConfirm(final int position)
	{
		final OptionDialog dialog = new OptionDialog(ExchangeManagerAddActivity.this, R.string.a34, R.string.a32);
		dialog.setFirstButton(R.string.o,new ButtonListener() {
			@Override
			public void onAction()
			{
				dialog.dismiss();
				deleteManager(position);
			}
		});
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction()
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Posts the number as Account to the validate endpoint. On success the reply's Data is
	 * appended as a manager; a reply without Data leaves the list as it is but still clears the
	 * field and sets changed.
	 */
	private void addManager(String phone)
	{		
		RequestParams params = new RequestParams();	
		params.put("Account", phone);	
		
		showProgressDialog(RequestManager.getInstance(ExchangeManagerAddActivity.this).postJson(ApiUrls.EXCHANGE_MANAGER_VALIDATE, params,	 
				new ApiCallback<JSONObject>(ExchangeManagerAddActivity.this) {

					@Override
					public void onError(int responseCode, String errorMessage) {
						closeProgressDialog();						
						ToastUtil.showText(ExchangeManagerAddActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
					}

					@Override
					public void onSuccess(JSONObject t) {
						closeProgressDialog();
						changed = true;
						mPhone.setText("");
						Gson gson = new Gson();
						// The TypeToken keeps the generic type of Data, so Gson builds an
						// ExchangeManagerBean rather than a map.
						BaseResponseBean<ExchangeManagerBean> bean = gson.fromJson(t.toString(), new TypeToken<BaseResponseBean<ExchangeManagerBean>>(){}.getType());
						if(bean != null && bean.Data != null)
						{
							adapter.addItem(bean.Data);
						}
					}
				}), true);
	}
	/**
	 * Reads the row's Id before sending. The same position is removed from the adapter only after
	 * the server confirms, and the reply's message is shown as a toast.
	 */
	final void deleteManager(final int position)
	{		
		RequestParams params = new RequestParams();		
		params.put("ExchangeManagerId", ((ExchangeManagerBean) adapter.getItem(position)).Id);		
		showProgressDialog(RequestManager.getInstance(ExchangeManagerAddActivity.this).postJson(ApiUrls.EXCHANGE_MANAGER_DELETE, params, new ApiCallback<JSONObject>(ExchangeManagerAddActivity.this) {

			@Override
			public void onError(int responseCode, String errorMessage) {
				closeProgressDialog();
				ToastUtil.showText(ExchangeManagerAddActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject t) {
				closeProgressDialog();
				changed = true;
				adapter.dismissItem(position);				
				ToastUtil.showText(ExchangeManagerAddActivity.this, BaseApiHelper.parseErrorMessage(t));
			}
		}), true);
	}
	
	private void initManagerList() {
		
    	RequestParams params = new RequestParams();
		params.put("pageSize", 30);
		// Pages of 30 rows are requested; the last argument is 0 here, where the check screen
		// passes R.layout.h4.
		adapter = new ExchangeManagerAdapter(ExchangeManagerAddActivity.this, mListView, ApiUrls.EXCHANGE_MANAGER_LIST, params, 0);
		mListView.initListView();
		mListView.setAdapter(adapter);
		adapter.setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position)
			{
				showDeleteConfirm(position);
				return false;
			}
		});
		adapter.setEmptyTextRes(-1);
		adapter.setEmptyMessageRes(R.string.a35);
		adapter.setEmptyImageRes(R.drawable.x1);
	}
	
	@OnClick({R.id.x2, R.id.apf})
	private void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.apf:
			// Without RESULT_OK the caller keeps its list as it was.
			if(changed)
				setResult(RESULT_OK);
			finish();
			break;
		case R.id.x2:
			// The text is trimmed, so input made only of spaces counts as empty and gets the first
			// message, not the format message.
			String phone = mPhone.getText().toString().trim();
			if(TextUtils.isEmpty(phone))
			{
				ToastUtil.showStringResource(ExchangeManagerAddActivity.this, R.string.n9);
			}
			else if(!BaseApiHelper.isMobileNumber(phone))
			{
				ToastUtil.showStringResource(ExchangeManagerAddActivity.this, R.string.n_);
			}
			else
			{
				addManager(phone);
			}
			break;
		}
	}
	
	@Override
    public void addViewIntoContent() {
		addView(R.layout.ch);
		setTitle(R.string.a2q);
		
		initManagerList();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// When something changed, the result is set and the activity finishes here, and the
			// key still goes on to the base class; with no change the base class alone handles it.
			if(changed) {
				setResult(RESULT_OK);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
