/*
 * Lets the user edit the labels attached to an advert and returns them to the caller.
 * addViewIntoContent reads the pending labels from the intent, then requestLabelSettings loads
 * limits from a dictionary and, on success or error, requestLabelList fetches suggested labels
 * before initLabelView wires up the LabelDefineView. Typing a keyword runs searchLabel, whose
 * results fill a suggestion list; tapping one adds that label and hides the list. Back and the apf
 * click both go through saveAndFinish, which returns the labels only after the order-change
 * listener has fired.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Intent;
import android.text.TextUtils;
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
import com.fendenix.advert.mine.label.KeywordListener;
import com.fendenix.advert.mine.label.LabelAdapter;
import com.fendenix.advert.mine.label.LabelApi;
import com.fendenix.advert.mine.label.LabelBean;
import com.fendenix.advert.mine.label.LabelDefineView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdvertSelectLabelActivity extends BaseActivity {

	/**
	 * Compared against mLabelType in addViewIntoContent to choose the title and edit mode.
	 */
	public static final int TYPE_CIRCLE = 1;

	public static final int TYPE_ADVERT = 2;

	/**
	 * Backs the suggestion adapter; showLabels refills it in place.
	 */
	ArrayList<LabelInfoBean> mLabelList = new ArrayList<LabelInfoBean>();
	private ListView mListView;
	private LabelAdapter mAdapter;
	@ViewInject(R.id.anu)
	LabelDefineView mLabelDefineView;
	/**
	 * Set only by the order-change listener and checked in saveAndFinish to decide whether to
	 * return a result.
	 */
	boolean mLabelChanged = false;
	/**
	 * Labels passed in with the intent, shown as the user's labels; never null after
	 * addViewIntoContent.
	 */
	public ArrayList<LabelInfoBean> mWaitSaveLabel;

	/**
	 * Equals TYPE_ADVERT and is passed to both the keyword search and the label list request.
	 */
	private int mLabelType = 2;

	private void initLabelView(LabelBean bean) {
		// The suggestion list lives inside the label view rather than in this activity's layout.
		mListView = mLabelDefineView.getListView();
		mAdapter = new LabelAdapter(this, mLabelList);
		mListView.setAdapter(mAdapter);
		mLabelDefineView.setLabelData(bean);

		mLabelDefineView.setChangeListener(new OrderChangeListener() {

			@Override
			public void onOrderChanged() {
				mLabelChanged = true;
			}
		});
		this.mLabelDefineView.setListener(new KeywordListener() {
			@Override
			public void onKeywordChanged(String keyword) {
				searchLabel(keyword);
			}

		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mLabelList, which showLabels keeps identical to the
				// adapter's data.
				mLabelDefineView.addLabelFromBean(mLabelList.get(position));
				hideSuggestions();
			}
		});
	}

	/**
	 * Clears and refills the same list object and notifies the adapter, so the adapter keeps a
	 * valid reference.
	 */
	private void showLabels(ArrayList<LabelInfoBean> labels) {
		mListView.setVisibility(View.VISIBLE);
		mLabelList.clear();
		mLabelList.addAll(labels);
		mAdapter.notifyDataSetChanged();
	}

	final void searchLabel(String keyword) {
		// An empty keyword hides the suggestions instead of sending a request.
		if (TextUtils.isEmpty(keyword)) {
			hideSuggestions();
		} else {
			addRequestKey(AdvertCreateHelper.requestKeywordSearch(this, mLabelType, keyword,
					new ApiCallback<JSONObject>(this) {

						@Override
						public void onError(int errorCode, String msg) {
							closeProgress();
							hideSuggestions();
						}

						@Override
						public void onSuccess(JSONObject obj) {
							closeProgress();
							ArrayList<LabelInfoBean> labels = LabelApi.parseLabelList(obj.toString());
							if (labels != null) {
								showLabels(labels);
							} else
								hideSuggestions();
						}
					}));
		}
	}

	private void requestLabelSettings() {
		showProgress(DictApi.fetchDictionaryNoCache(this, "LabelSetting", new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject o) {
				closeProgress();
				try {

					List<DictionaryBean> datas = DictApi.parseDictionaryItems(o.toString());
					if (datas != null) {
						for (int i = 0; i < datas.size(); i++) {

							// Values are parsed as ints. A non-numeric value throws, the catch
							// below swallows it, and requestLabelList is then not reached.
							if (datas.get(i).ItemCode.equals("OrgLabelMaxQty")) {
								int maxCount = Integer.parseInt(datas.get(i).Value);
								mLabelDefineView.setMaxCount(maxCount);
							}
							if (datas.get(i).ItemCode.equals("RecommendMaxQty")) {
								int maxLenth = Integer.parseInt(datas.get(i).Value);
								mLabelDefineView.setMaxLength(maxLenth);
							}
							if (datas.get(i).ItemCode.equals("DiyLabelMaxLength")) {
								int labelPerRow = Integer.parseInt(datas.get(i).Value);
								mLabelDefineView.setLabelsPerRow(labelPerRow);
							}
							
						}
						// Reached only when the dictionary parses to a non-null list; a null list
						// leaves the label view unbuilt.
						requestLabelList();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				// Without the settings the limits keep their defaults; the labels still load.
				requestLabelList();
			}
		}), true);
	}

	final void requestLabelList() {
		showProgress(AdvertCreateHelper.requestThrowList(this, mLabelType, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject o) {
				closeProgress();
				ArrayList labels = (ArrayList) AdvertCreateHelper.parseLabelList(o.toString());
				// The label view is built from the labels passed in with the intent; the fetched
				// labels are offered as the push list, which stays empty when the reply does not parse.
				LabelBean bean = new LabelBean();
				bean.UserLabelList = mWaitSaveLabel;
				bean.PushLabelList = labels != null ? labels : new ArrayList();
				initLabelView(bean);
			}

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();

				LabelBean bean = new LabelBean();
				bean.UserLabelList = mWaitSaveLabel;
				bean.PushLabelList = new ArrayList();
				initLabelView(bean);

				// The view is still built with an empty push list before the server message is
				// shown.
				ToastUtil.showText(AdvertSelectLabelActivity.this, BaseApiHelper.parseErrorMessage(msg));
			}
		}), false);
	}

	final void hideSuggestions() {
		mListView.setVisibility(View.GONE);
	}

	private void hideKeyboard() {
		// peekDecorView returns null when no window decor exists yet, so the keyboard call is
		// skipped then.
		View view = getWindow().peekDecorView();
		if (view != null) {
			// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
			InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void saveAndFinish() {
		hideKeyboard();
		if (mLabelDefineView != null) {
			ArrayList<LabelInfoBean> labels = mLabelDefineView.getUserLabels();
			// A result is set only when the view returns labels and their order changed; otherwise
			// the activity finishes without setting RESULT_OK.
			if (labels != null && mLabelChanged) {
				Intent intent = new Intent();
				intent.putExtra("select_data", labels);
				setResult(RESULT_OK, intent);
			}
		}
		finish();
	}

	@OnClick({ R.id.apf })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			saveAndFinish();
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addViewIntoContent() {
		addView(R.layout.g8);
		setTitle(R.string.b2v);

		Intent intent = getIntent();
		if (intent != null) {

			// A missing extra is replaced by an empty list so initLabelView always has user
			// labels.
			mWaitSaveLabel = (ArrayList<LabelInfoBean>) intent.getSerializableExtra("wait_save_data");
			if (mWaitSaveLabel == null)
				mWaitSaveLabel = new ArrayList<LabelInfoBean>();

			// With mLabelType at 2 this takes the advert branch, which sets the advert title and
			// turns on edit mode.
			switch (mLabelType) {
			case AdvertSelectLabelActivity.TYPE_CIRCLE:
				break;
			case AdvertSelectLabelActivity.TYPE_ADVERT:
				setTitle(R.string.afu);
				mLabelDefineView.setEditMode(true);
				break;
			}

		}

		// Starts the chain: settings first, then the label list, then the label view.
		requestLabelSettings();
	}

	@Override
	public void onBackPressed() {
		saveAndFinish();
	}

}
