/*
 * Lets the user arrange personal or organisation labels in a LabelDefineView and search for more
 * by keyword. Startup runs as a fixed chain: addViewIntoContent reads the intent,
 * requestLabelSettings applies limits from a dictionary, then requestLabels loads the labels and
 * setupLabelView wires the view, adapter and listeners. Search results share labelList with the
 * adapter and stay visible until a pick or an empty keyword hides them. Leaving through the
 * confirm button or the back key goes to confirmAndFinish, which saves or returns the labels only
 * when hasChanges was set.
 */
package com.fendenix.advert.mine.label;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.label.LabelInfoBean;
import com.mz.platform.widget.label.OrderChangeListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectLabelActivity  extends BaseActivity{
	
	@ViewInject(R.id.anu)
	LabelDefineView mLabelDefineView;

	int whereFrom; //1--个人 2--机构
	/**
	 * Set only when auto_save is false, from the wait_save_data extra; it then replaces the
	 * fetched user labels.
	 */
	public ArrayList<LabelInfoBean> mWaitSaveLabel;
	private ListView labelListView;
	/**
	 * Shared by reference with the adapter, so showLabels fills it in place instead of replacing
	 * it.
	 */
	ArrayList<LabelInfoBean> labelList = new ArrayList<LabelInfoBean>();
	private LabelAdapter adapter;
	/**
	 * When true, confirmAndFinish posts the labels to the server; when false, it only hands them
	 * back to the caller.
	 */
	boolean autoSave = true;
	/**
	 * Set only by the view's order-change callback; while it is false, leaving the screen returns
	 * no result.
	 */
	boolean hasChanges = false;
	
	private void setupLabelView(LabelBean selfLabelBean) {
		// 关键字标签
		labelListView = mLabelDefineView.getListView();

		adapter = new LabelAdapter(SelectLabelActivity.this, labelList);
		labelListView.setAdapter(adapter);

		mLabelDefineView.setLabelData(selfLabelBean);
		mLabelDefineView.setChangeListener(new OrderChangeListener() {
			//选择标签的顺序发生变化
			@Override
			public void onOrderChanged() {
				hasChanges = true;
			}
		});
		mLabelDefineView.setListener(new KeywordListener() {
			@Override
			public void onKeywordChanged(String keyword) {
				// Empty text never starts a request; it only hides the result list.
				if (!TextUtils.isEmpty(keyword)) {
					SelectLabelActivity.this.onKeywordChanged(keyword);
				} else {
					hideSearchResults();
				}
			}
		});

		// labelList at pos is the tapped search result, because the adapter draws its rows from
		// the same list.
		labelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				mLabelDefineView.addLabelFromBean(labelList.get(pos));
				hideSearchResults();
			}
		});
	}
	
	private void showLabels(ArrayList<LabelInfoBean> labels){
		labelListView.setVisibility(View.VISIBLE);
		// The list is cleared and refilled rather than reassigned, because the adapter holds this
		// exact list object.
		labelList.clear();
		labelList.addAll(labels);
		adapter.notifyDataSetChanged();
	}

	final void onKeywordChanged(String text) {
		if (TextUtils.isEmpty(text)) {
			hideSearchResults();
		} else {
			// The returned key goes to addRequestKey rather than to showProgress, as the other
			// requests' keys do.
			String tag = LabelApi.searchLabels(this, text, new ApiCallback<JSONObject>(SelectLabelActivity.this) {
				
				@Override
				public void onError(int statusCode, String content) {
					closeProgress();
					hideSearchResults();
				}
				
				@Override
				public void onSuccess(JSONObject content) {
					closeProgress();
					ArrayList<LabelInfoBean> list = LabelApi.parseLabelList(content.toString());
					// A null list, from a parse failure or missing Data, hides the results instead
					// of showing the previous ones.
					if (list != null) {
						showLabels(list);
					} else {
						hideSearchResults();
					}
				}
			});
			addRequestKey(tag);
		}
	}

	/**
	 * Loads the "LabelSetting" dictionary without cache and applies its limits. Labels load
	 * after a successful non-null parse, or with the default limits when the request fails.
	 */
	private void requestLabelSettings() {
		showProgress(DictApi.fetchDictionaryNoCache(SelectLabelActivity.this,
				"LabelSetting", new ApiCallback<JSONObject>(SelectLabelActivity.this) {
					@Override
					public void onError(int statusCode, String content) {
						closeProgress();
						requestLabels();
					}

					@Override
					public void onSuccess(JSONObject content) {
						closeProgress();
						try {
							List<DictionaryBean> listdata = DictApi.parseDictionaryItems(content.toString());
							if (listdata != null) {
								for (int i = 0; i < listdata.size(); i++) {
									// whereFrom 1 reads UserLabelMaxQty and any other value reads
									// OrgLabelMaxQty; the other two codes apply to both.
									if (whereFrom == 1) {
										if (listdata.get(i).ItemCode.equals("UserLabelMaxQty")) {
											int count = Integer
													.parseInt(listdata.get(i).Value);
											mLabelDefineView.setMaxCount(count);
										}
									}else {
										if (listdata.get(i).ItemCode.equals("OrgLabelMaxQty")) {
											int count = Integer
													.parseInt(listdata.get(i).Value);
											mLabelDefineView.setMaxCount(count);
										}
									}
									
									// Values are passed to the view as they stand; a non-numeric
									// Value throws, the catch below ends the loop, and
									// requestLabels is never called.
									if (listdata.get(i).ItemCode.equals("RecommendMaxQty")) {
										int length = Integer.parseInt(listdata
												.get(i).Value);
										mLabelDefineView.setMaxLength(length);
									}
									if (listdata.get(i).ItemCode.equals("DiyLabelMaxLength")) {
										int size = Integer.parseInt(listdata
												.get(i).Value);
										mLabelDefineView.setLabelsPerRow(size);
									}
								}
								requestLabels();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}), true);

	}
	
	final void requestLabels() {
		showProgress(LabelApi.fetchLabels(SelectLabelActivity.this, whereFrom,
				new ApiCallback<JSONObject>(SelectLabelActivity.this) {
					@Override
					public void onError(int statusCode, String content) {
						closeProgress();
						ToastUtil.showText(SelectLabelActivity.this, BaseApiHelper.parseErrorMessage(content));
					}

					@Override
					public void onSuccess(JSONObject content) {
						closeProgress();
						LabelBean bean = LabelApi.parseLabelBean(content.toString());
						if (bean != null) {
							// The organisation list is copied into UserLabelList first and the
							// autoSave check runs after it, so a waiting list from the caller
							// overrides both.
							if (whereFrom ==2) {
								bean.UserLabelList =  bean.OrgLabelList;
							}
							if (!autoSave) {
								bean.UserLabelList =  mWaitSaveLabel;
							}
							setupLabelView(bean);
						}
					}
				}), false);

	}
	
	final void hideSearchResults() {
		labelListView.setVisibility(View.GONE);
	}

	private void hideSoftKeyboard() {
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}


	private void confirmAndFinish() {
		hideSoftKeyboard();
		
		if (mLabelDefineView == null) {
			finish();
			return;
		} else {
			final ArrayList<LabelInfoBean> list = mLabelDefineView
					.getUserLabels();
			// A null list from the view, like hasChanges still being false below, closes the
			// screen with no result set.
			if (list == null){
				finish();
				return;
			}
			if (hasChanges) {
				//如果标签的顺序发生了变化，则重新提交标签顺序
				if (autoSave){
					// On success the logged-in user's Labels are refreshed when whereFrom is 1 and
					// the list is returned under select_data; on error a toast shows and the
					// screen stays open.
					showProgress(LabelApi.saveLabels(this, whereFrom, list, new ApiCallback<JSONObject>(this) {
						@Override
						public void onError(int statusCode, String content) {
							closeProgress();
							ToastUtil.showText(SelectLabelActivity.this, BaseApiHelper.parseErrorMessage(content));
						}

						@Override
						public void onSuccess(JSONObject content) {
							closeProgress();
							if (whereFrom == 1) {
								if (AppConfig.currentLogin != null) {
									AppConfig.currentLogin.Labels = list;
								}
							}

							Intent data = new Intent();
							data.putExtra("select_data", list);
							setResult(RESULT_OK, data);
							finish();
						}
					}), false);
				} else {
					// Without autoSave nothing is sent; the list goes straight back to the caller
					// under select_data.
					Intent data = new Intent();
					data.putExtra("select_data", list);
					setResult(RESULT_OK, data);
					finish();
				}
			} else {
				finish();
			}
		}	
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.g8);
		setTitle(R.string.b2v);

		Intent intent = getIntent();
		if (intent != null) {
			// Defaults are where_from 1 and auto_save true; a missing wait_save_data becomes an
			// empty list, so requestLabels never puts null into UserLabelList.
			whereFrom = intent.getIntExtra("where_from", 1);
			autoSave = intent
			        .getBooleanExtra("auto_save", true);
			if (autoSave == false) {
				mWaitSaveLabel = (ArrayList<LabelInfoBean>) intent
						.getSerializableExtra("wait_save_data");
				if (mWaitSaveLabel == null) {
					mWaitSaveLabel = new ArrayList<LabelInfoBean>();
				}
			}
			if (whereFrom == 1) {
				// Only user labels open in edit mode; organisation labels open with it off.
				mLabelDefineView.setEditMode(true);
			} else {
				mLabelDefineView.setEditMode(false);
			}
		}
		// Runs even without an intent, with whereFrom left at 0, which fetchLabels treats as the
		// user list.
		requestLabelSettings();
	}

	@OnClick({R.id.apf})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.apf:
				confirmAndFinish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽BACK键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// confirmAndFinish decides when to close, so a pending save can finish first;
			// super.onKeyDown is not called for this key.
			confirmAndFinish();
			return false;
		}
		
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
