/*
 * Lets the user choose a bank branch for the province and city passed in the intent, returning the
 * chosen name as RESULT_DATA with RESULT_OK. The main list pages branches from the server, with
 * province and city as request parameters. Typing in the search box filters the branches already
 * loaded into that list and shows the matches in a separate list, which is visible only while the
 * text is non-empty. A name can also be typed into the bank name field and returned with the
 * confirm button.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.BankBranchSelectListAdapter;
import com.fendenix.advert.user.adpater.SearchBankListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

public class BankBranchSelectActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	/**
	 * Intent keys: province and city come in, the chosen branch name goes out.
	 */
	public static final String PROVINCE_NAME = "province_name";
	public static final String CITY_NAME = "city_name";
	public static final String RESULT_DATA = "result_data";

	private String mProvinceName;
	private String mCityName;

	private PullToRefreshListView mContentListView;
	private BankBranchSelectListAdapter mContentAdapter;
	private EditText mSearchEt;
	private EditText mBankNameEt;

	private ListView mSearchContentListView;
	private SearchBankListAdapter mSearchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_branch_select_activity);
		initData();
		initView();
	}

	/**
	 * Runs before initView, which sends these values as request parameters; a missing extra leaves
	 * the field null.
	 */
	private void initData() {
		mProvinceName = getIntent().getStringExtra(PROVINCE_NAME);
		mCityName = getIntent().getStringExtra(CITY_NAME);
	}

	private void initView() {
		mContentListView = (PullToRefreshListView) findViewById(R.id.content_list_sll);

		mSearchContentListView = (ListView) findViewById(R.id.search_content_list_sll);
		mSearchEt = (EditText) findViewById(R.id.title_search);
		mSearchEt.addTextChangedListener(this);

		mBankNameEt = (EditText) findViewById(R.id.bank_name_et);
		findViewById(R.id.sure_btn).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);

		RequestParams params = new RequestParams();
		params.put("province", mProvinceName);
		params.put("city", mCityName);

		mContentAdapter = new BankBranchSelectListAdapter(this,
				mContentListView, "http://service.app.example/api/ad/v2.1/bankBranch/list", params);
		mContentListView.setAdapter(mContentAdapter);

		mSearchAdapter = new SearchBankListAdapter(this);
		mSearchContentListView.setAdapter(mSearchAdapter);
		mSearchContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Search rows are plain strings, so the tapped text is returned as is.
				String bean = (String) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra(RESULT_DATA, bean);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	/**
	 * Rejects only a name that is empty after trimming; any other text is accepted.
	 */
	private boolean check() {
		if (TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.sure_btn:
			if (!check()) {
				ToastUtil.showToast(this, R.string.bankbranchselectactivity_sure_btn_check, 0);
				break;
			}
			Intent intent = new Intent();
			intent.putExtra(RESULT_DATA, mBankNameEt.getText().toString()
					.trim());
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A non-empty query reruns the search on each edit. When nothing matches, the adapter
		// keeps its previous rows while the search list stays shown; clearing the text hides the
		// list.
		if (!TextUtils.isEmpty(s.toString())) {
			ArrayList<String> bean = searchInfo(s.toString());
			if (bean.size() != 0) {
				mSearchAdapter.setContentDataList(bean);
				mSearchAdapter.notifyDataSetChanged();
			}
			if (mSearchContentListView.getVisibility() == View.GONE) {
				mSearchContentListView.setVisibility(View.VISIBLE);
			}
		} else {
			mSearchContentListView.setVisibility(View.GONE);
		}
	}

	// keeps the branches containing every single character of the key
	private ArrayList<String> searchInfo(String key) {
		// The key is split into single UTF-16 characters, and a fixed string resource is removed
		// from each loaded branch before matching, so that text never counts toward a match. A
		// branch passes if it contains each character anywhere, in any order: "ab" also matches a
		// name where b comes before a. A repeated key character needs only one occurrence. Matches
		// keep list order and are returned with their full original names.
		ArrayList<String> result = new ArrayList<String>();
		if (key.length() == 0) {
			return result;
		}
		ArrayList<String> tempList = new ArrayList<String>();
		for (int i = 0; i < key.length(); i++) {
			tempList.add(key.substring(i, i + 1));
		}
		boolean isAdd = true;
		for (String bean : mContentAdapter.getListData()) {
			String beanTemp = bean.replace(getString(R.string.bankbranchselectactivity_search_key), "");
			for (String beanStr : tempList) {
				if (!beanTemp.contains(beanStr)) {
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				result.add(bean);
			}
			isAdd = true;
		}
		return result;
	}

}
