/*
 * Shows the message center list, which MessageCenterListAdapter loads into a pull-to-refresh list
 * starting from the list cached on the previous visit. The title action asks for confirmation,
 * asks the server to delete all messages, and only on success empties the adapter and the local
 * cache. When the screen is destroyed, the adapter's current data is written back to the cache for
 * next time.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.adapter.MessageCenterListAdapter;
import com.fendenix.setting.bean.MessageBean;
import com.fendenix.setting.business.MessageCenterBusiness;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/** 消息中心 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

	/** 请求码 */
	public static final int REQUEST_CODE = 24;
	/** 缓存列表信息文件的路径 */
	public static final String MESSAGE_CACHE_PATH = (SystemBase.DATA_CACHE_PATH + "message_center");
	
	private PullToRefreshListView mListView;
	private MessageCenterListAdapter mAdapter;
	/**
	 * Null or a list read from MESSAGE_CACHE_PATH; it is handed to the adapter as its starting
	 * content.
	 */
	private List<MessageBean> mCacheListData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_activity);
		
		// Must run before initView, because the adapter is built with mCacheListData.
		initData();
		initView();
	}
	
	/** 初始化数据 */
	private void initData() {
		mCacheListData = MessageCenterBusiness.getCacheMessageListInfo();
	}
	
	/** 初始化视图 */
	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.messagecenteractivity_title);
		((TextView) findViewById(R.id.title_opt)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_opt)).setText(R.string.messagecenteractivity_opt_tip);
		((TextView) findViewById(R.id.title_opt)).setOnClickListener(this);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		
		mListView = (PullToRefreshListView) findViewById(R.id.message_center_lv);
		
		// The customerId parameter goes with every list request the adapter makes.
		RequestParams rqParams = new RequestParams();
		rqParams.put("customerId", Integer.valueOf(SystemBase.customerId));
		mAdapter = new MessageCenterListAdapter(this, mListView, "http://service.example/api/adv22messagecenter-list",
				rqParams, mCacheListData);
		mListView.setAdapter(mAdapter);
	}
	
	/** 清空所有的消息记录 */
	private void clearAllMessage() {
		// 将缓存信息清除
		mAdapter.reset();
		// Deleting the cache as well keeps the next visit from showing the cleared messages again.
		MessageCenterBusiness.clearCacheMessageListInfo();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			final ZditDialog dialog = new ZditDialog(this, R.string.messagecenteractivity_msg_tip1, R.string.tip);
			dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					// The confirm dialog closes first, so only the progress dialog remains while
					// the request runs.
					dialog.dismiss();
					
					BaseView.showProgressDialog(MessageCenterActivity.this, "");
					MessageCenterBusiness.requestClearAllMessages(MessageCenterActivity.this, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							
							// Local data is cleared only after the server confirms, so a failed
							// request leaves the list as it was.
							clearAllMessage();
						}
						@Override
						public void onFailure(String responseBody, Throwable error) {
							BaseView.CloseProgressDialog();
							// The server's message is pulled out of the failure body by
							// getResponseMsg and shown as a long toast.
							ToastUtil.showToast(MessageCenterActivity.this,
									BaseBusinessFor2.getResponseMsg(MessageCenterActivity.this, responseBody), Toast.LENGTH_LONG);
						}
					});
				}
			});
			dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		}
	}
	
	/**
	 * Saves the list before super.onDestroy, so the next onCreate can seed the adapter from it.
	 */
	@Override
	public void onDestroy() {
		// 需要判断是否有缓存数据
		if(mAdapter.getCacheInfo() != null) {
		// 缓存信息
		MessageCenterBusiness.cachaMessageListInfo(mAdapter.getCacheInfo());}
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Results with REQUEST_CODE are consumed without any action and not passed to super; every
		// other code is forwarded.
		case REQUEST_CODE:
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
