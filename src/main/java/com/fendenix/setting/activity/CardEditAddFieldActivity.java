/*
 * Lists the business-card fields that can still be added, split into five groups, and returns the
 * one the user taps. createGroupDataList walks every field in CardInfoBaseData.mBaseDataMap. It
 * counts how many values the field already has and keeps only fields below their maxCount, sorting
 * them by groupTag into five lists. initData gives each non-empty list an adapter and a MyListener
 * whose group number matches that tag. A tap puts the chosen bean in the result Intent under
 * FIELD_INFO and closes the screen with RESULT_OK.
 */
package com.fendenix.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.setting.adapter.CardInfoAddFieldAdpater;
import com.fendenix.setting.bean.CardInfoBaseData;
import com.fendenix.setting.bean.CardInfoFieldsBean;
import com.fendenix.advert.widget.AdapterListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 名片编辑页，添加字段
 */
public class CardEditAddFieldActivity extends BaseActivity implements
		OnClickListener {

	private AdapterListView mListBaseInfo;
	private AdapterListView mListCompanyInfo;
	private AdapterListView mListExtendInfo;

	private AdapterListView mListBeliefInfo;
	private AdapterListView mListSocialInfo;

	public ArrayList<CardInfoFieldsBean> mBaseList = new ArrayList<CardInfoFieldsBean>();
	public CardInfoAddFieldAdpater mBaseAdapter = null;

	public ArrayList<CardInfoFieldsBean> mCompanyList = new ArrayList<CardInfoFieldsBean>();
	public CardInfoAddFieldAdpater mCompanyAdapter = null;

	public ArrayList<CardInfoFieldsBean> mExtendList = new ArrayList<CardInfoFieldsBean>();
	public CardInfoAddFieldAdpater mExtendAdpater = null;

	public ArrayList<CardInfoFieldsBean> mBeliefList = new ArrayList<CardInfoFieldsBean>(); //信仰
	public CardInfoAddFieldAdpater mBeliefAdapter = null;

	public ArrayList<CardInfoFieldsBean> mSocailList = new ArrayList<CardInfoFieldsBean>(); //社区
	public CardInfoAddFieldAdpater mSocialAdapter = null;

	/**
	 * Extra key the caller uses to read the chosen CardInfoFieldsBean from the result Intent.
	 */
	public static final String FIELD_INFO = "fieldinfo";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_edit_add_field);

		initViews();
		initData();
	}

	private void initViews() {
		findViewById(R.id.title_back).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(R.string.add_field);

		mListBaseInfo = (AdapterListView) findViewById(R.id.list_baseinfo_card_add); // 基本信息
		mListCompanyInfo = (AdapterListView) findViewById(R.id.list_company_card_add); // 企业信息
		mListExtendInfo = (AdapterListView) findViewById(R.id.list_extinfo_card_add); // 扩展信息
		mListBeliefInfo = (AdapterListView) findViewById(R.id.list_belief_card_add);//信仰信息
		mListSocialInfo = (AdapterListView) findViewById(R.id.list_social_card_add);//社区信息
	}

	private void initData() {
		createGroupDataList(CardInfoBaseData.mBaseDataMap.values());

		// Groups with no addable fields are hidden instead of shown as empty lists, and their
		// adapter field stays null.
		if (mBaseList.size() < 1) {
			mListBaseInfo.setVisibility(View.GONE);
		} else {
			mBaseAdapter = new CardInfoAddFieldAdpater(this, mBaseList);
			mListBaseInfo.setAdapter(mBaseAdapter);
		}

		if (mCompanyList.size() < 1) {
			mListCompanyInfo.setVisibility(View.GONE);
		} else {
			mCompanyAdapter = new CardInfoAddFieldAdpater(this, mCompanyList);
			mListCompanyInfo.setAdapter(mCompanyAdapter);
		}

		if (mExtendList.size() < 1) {
			mListExtendInfo.setVisibility(View.GONE);
		} else {
			mExtendAdpater = new CardInfoAddFieldAdpater(this, mExtendList);
			mListExtendInfo.setAdapter(mExtendAdpater);
		}
		
		if (mBeliefList.size() < 1) {
			mListBeliefInfo.setVisibility(View.GONE);
		} else {
			mBeliefAdapter = new CardInfoAddFieldAdpater(this, mBeliefList);
			mListBeliefInfo.setAdapter(mBeliefAdapter);
		}
		if (mSocailList.size() < 1) {
			mListSocialInfo.setVisibility(View.GONE);
		} else {
			mSocialAdapter = new CardInfoAddFieldAdpater(this, mSocailList);
			mListSocialInfo.setAdapter(mSocialAdapter);
		}
		
		// The number passed to each listener must equal the groupTag that createGroupDataList uses
		// to fill that list. Base is 0, extend 1, company 2, belief 3 and social 4; a mismatch
		// would return a bean from the wrong list or an index error.
		mListBaseInfo.setOnItemClickListener(new MyListener(0));
		mListCompanyInfo.setOnItemClickListener(new MyListener(2));
		mListExtendInfo.setOnItemClickListener(new MyListener(1));
		mListBeliefInfo.setOnItemClickListener(new MyListener(3));
		mListSocialInfo.setOnItemClickListener(new MyListener(4));

	}

	public void createGroupDataList(Collection<CardInfoFieldsBean> list) {
		if (list == null) {
			return;
		}
		for (CardInfoFieldsBean info : list) {
			List<CardInfoFieldsBean> extinfo = CardInfoBaseData.mExtendDataMap
					.get(info.key);
			// An empty base value counts as zero filled slots and any other value counts as one.
			// Entries in mExtendDataMap under the same key are added on top. For example, value
			// "x" with two extension entries gives 3, so a field whose maxCount is 3 is left out.
			int fieldCount = CardInfoBaseData.mBaseDataMap.get(info.key).value
					.equals("") ? 0 : 1;
			fieldCount += extinfo == null ? 0 : extinfo.size();
			if (fieldCount < info.maxCount) {
				// Fields with a groupTag outside 0 to 4 are never listed.
				if (info.groupTag == 0) {
					mBaseList.add(info);
				} else if (info.groupTag == 2) {
					mCompanyList.add(info);
				} else if (info.groupTag == 1) {
					mExtendList.add(info);
				} else if (info.groupTag == 3) {
					mBeliefList.add(info);
				} else if (info.groupTag == 4) {
					mSocailList.add(info);
				}

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();

			break;

		default:
			break;
		}
	}

	private class MyListener implements OnItemClickListener {

		int gourpid = 0;

		MyListener(int id) {
			gourpid = id;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();

			switch (gourpid) {
			case 0://基本
				// The position indexes the same list the adapter was built from, so the tapped row
				// and the returned bean match.
				intent.putExtra(FIELD_INFO, mBaseList.get(position));
				break;
			case 1://额外
				intent.putExtra(FIELD_INFO, mExtendList.get(position));
				break;
			case 2://公司
				intent.putExtra(FIELD_INFO, mCompanyList.get(position));
				break;
			case 3://信仰
				intent.putExtra(FIELD_INFO, mBeliefList.get(position));
				break;
			case 4://社区
				intent.putExtra(FIELD_INFO, mSocailList.get(position));
				break;
			default:
				break;
			}

			// An unknown group still returns RESULT_OK, but with no FIELD_INFO extra.
			setResult(Activity.RESULT_OK, intent);
			
			finish();
		}
	}


}
