/*
 * Shows a three-tab ranklist screen whose title, tab labels and rank type come from intent extras
 * stored under the public key constants. Each tab is a RanklistFragment created through the base
 * class addViews, all three given the same type and periods 1, 2 and 3. For types below 200 the
 * user's own rank is requested once; on success it is pushed into every tab's float word, and
 * onPageScroll pushes it again into the tab being shown.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.RanklistUserBean;
import com.fendenix.advert.user.business.UserRankBusiness;
import com.fendenix.base.BaseBlueTabActivity;
import com.fendenix.contract.SystemBase;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdvertUserRanklistDetailActivity extends BaseBlueTabActivity implements View.OnClickListener
{

	public static final String RANKLIST_TYPE_NAME = "Type";
	public static final String RANKLIST_TITLE_NAME = "Name";
	public static final String RANKLIST_TOTAL_NAME = "TotalRankName";
	public static final String RANKLIST_MONTH_NAME = "MonthRankName";
	public static final String RANKLIST_WEEK_NAME = "WeekRankName";

	/**
	 * Stays -1 when the extra is absent.
	 */
	private int mType = -1;
	private String mTitleName;
	private String mTotalRankName;
	private String mMonthRankName;
	private String mWeekRankName;
	private RanklistUserBean mUserRankBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 
		 Intent intent = getIntent();
		 if(intent !=null)
		 {
		  mType = intent.getIntExtra(RANKLIST_TYPE_NAME, -1);
		  mTitleName = intent.getStringExtra(RANKLIST_TITLE_NAME);
			mTotalRankName = intent.getStringExtra(RANKLIST_TOTAL_NAME);
			mMonthRankName = intent.getStringExtra(RANKLIST_MONTH_NAME);
			mWeekRankName = intent.getStringExtra(RANKLIST_WEEK_NAME);
		 }
	
		initView();
	}

	private void initView()
	{
		findViewById(R.id.title_back).setOnClickListener(this);
		if (!TextUtils.isEmpty(mTitleName))
			((TextView) findViewById(R.id.title)).setText(mTitleName);

		// Tabs are built, and the rank requested, only when all three labels are non-empty;
		// otherwise the screen shows just its title bar.
		if (!TextUtils.isEmpty(mTotalRankName) && !TextUtils.isEmpty(mMonthRankName) && !TextUtils.isEmpty(mWeekRankName))
		{

			String[] tab_txt = new String[] { mTotalRankName, mMonthRankName, mWeekRankName };

			try
			{
				List<Class<? extends Fragment>> list = new ArrayList<Class<? extends Fragment>>();
				list.add(RanklistFragment.class);
				list.add(RanklistFragment.class);
				list.add(RanklistFragment.class);

				// Outer key is the tab position 0 to 2, matching tab_txt order; period 1 goes with
				// the total label, 2 with month and 3 with week.
				Map<Integer, Map<String, Integer>> arguments = new HashMap<Integer, Map<String, Integer>>();
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("setArgmentType", mType);
				map.put("setArgmentPeriod", 1);
				arguments.put(0, map);

				map = new HashMap<String, Integer>();
				map.put("setArgmentType", mType);
				map.put("setArgmentPeriod", 2);
				arguments.put(1, map);

				map = new HashMap<String, Integer>();
				map.put("setArgmentType", mType);
				map.put("setArgmentPeriod", 3);
				arguments.put(2, map);

				addViews(tab_txt, list, arguments);

				// Types of 200 and above skip the personal rank request, so no tab receives a
				// float word.
				if (mType < 200)
					initData();
			}
			catch (Exception e)
			{
				// Any exception from tab setup is only printed; if it comes before this point, the
				// rank request is never made.
				e.printStackTrace();
			}
		}
	}

	private void initData()
	{
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("Type", mType);
		UserRankBusiness.getUserRankInfo(this, new JsonHttpResponseHandler()
		{// 成功
			@Override
			public void onSuccess(JSONObject jsonObject)
			{
				mUserRankBean = UserRankBusiness.parseUserRank(jsonObject);
				if (mUserRankBean == null)
				{
					ToastUtil.showToast(AdvertUserRanklistDetailActivity.this, R.string.load_data_failed, Toast.LENGTH_LONG);
				}
				else
				{
					if (mFragmentList != null)
					{
						// Position 0 gets the total rank, 1 the monthly and 2 the weekly; a list
						// with fewer than three fragments simply updates fewer tabs.
						for (int i = 0; i < mFragmentList.size(); i++)
						{
							switch (i)
							{
							case 0:
								((RanklistFragment) mFragmentList.get(0)).setFloatWord(mUserRankBean.TotalRank);
								break;
							case 1:
								((RanklistFragment) mFragmentList.get(1)).setFloatWord(mUserRankBean.MonthRank);
								break;

							case 2:
								((RanklistFragment) mFragmentList.get(2)).setFloatWord(mUserRankBean.WeekRank);
								break;

							default:
								break;
							}
						}
					}
				}
			}

			// 失败
			@Override
			public void onFailure(String responseString, Throwable error)
			{
				ToastUtil.showToast(AdvertUserRanklistDetailActivity.this, R.string.load_data_failed, Toast.LENGTH_LONG);
			}

		}, params);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScroll(int index)
	{
		// Nothing is set until a rank has loaded, so scrolling before the response or after a
		// failure leaves the float word unchanged; indexes above 2 are ignored.
		if (mUserRankBean != null)
		{
			switch (index)
			{
			case 0:
				((RanklistFragment) mFragmentList.get(0)).setFloatWord(mUserRankBean.TotalRank);
				break;
			case 1:
				((RanklistFragment) mFragmentList.get(1)).setFloatWord(mUserRankBean.MonthRank);
				break;

			case 2:
				((RanklistFragment) mFragmentList.get(2)).setFloatWord(mUserRankBean.WeekRank);
				break;

			default:
				break;
			}
		}
	}
}
