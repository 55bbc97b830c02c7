/*
 * Shows a one-column list of ranking-list filter options and returns the tapped option to the
 * caller through setResult. The caller's intent picks the source with the from-type extra.
 * Category options are read from the home ranking cache file. Weekly or monthly periods are shown
 * from a local cache file and then refreshed from the server, which rewrites that cache. One inner
 * adapter serves both option kinds, and whichever bean list is non-null decides both the row text
 * and which result extras are sent back.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.HomeOfRankingListBean;
import com.fendenix.advert.user.bean.KeyValueBean;
import com.fendenix.advert.user.bean.RankingListBean;
import com.fendenix.advert.user.bean.TextValueBean;
import com.fendenix.advert.user.business.RankingListBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @ClassName: RankingListConditionChooseActivity
 * @Description: 排行榜搜索条件界面
 * 
 */
public class RankingListConditionChooseActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 排行榜类别
	 */
	public static final int RANKINGLISTSTYLE = 1;
	/**
	 * 周排行
	 */
	public static final int RANKINGLISTTIMEWEEK = 2;
	/**
	 * 月排行
	 */
	public static final int RANKINGLISTTIMEMONTH = 3;
	/**
	 * Intent extra keys: initView reads the title, source type, check flag and ranking type, and
	 * an item tap writes back the key, value and text, so callers must use these same strings.
	 */
	public static final String TITILENAME = "titleName";
	public static final String FROMTYPE = "fromType";
	public static final String ISCHECK = "isCheck";
	public static final String RANKLISTTYPE = "rankListType";
	public static final String RETURNKEY = "key";
	public static final String RETURNVALUE = "value";
	public static final String RETURNTEXT = "text";
	private ListView mListView;
	/**
	 * 缓存key值
	 */
	private String RANK_LIST_SEARCH_MONTHS = "rankListSearchMonths";
	/**
	 * Like the monthly key, this becomes a full cache path only after onCreate prefixes it with
	 * the data cache directory.
	 */
	private String RANK_LIST_SEARCH_WEEKS = "rankListSearchWeeks";
	/**
	 * 排行榜类型
	 */
	private int type = 0;
	/**
	 * Sent to the server as the ranking type when weekly or monthly periods are loaded; defaults
	 * to 0 when the extra is absent.
	 */
	private int rankListType = 0;
	/**
	 * 排行榜是否验票
	 */
	private boolean isCheck = true;
	/**
	 * Only one of these two lists is filled per screen: key-value beans for categories, text-value
	 * beans for periods. The item click handler checks mKVBeans first.
	 */
	private List<KeyValueBean> mKVBeans = null;
	private List<TextValueBean> mTVBeans = null;

	/**
	 * 是否显示加载框
	 */
	private boolean mIsShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_rank_list_condition_choose);
		// The prefixing runs once per instance, before initData reads or writes these files. Each
		// new activity starts again from the bare names, so the prefix is never doubled.
		RANK_LIST_SEARCH_MONTHS = SystemBase.DATA_CACHE_PATH + RANK_LIST_SEARCH_MONTHS;
		RANK_LIST_SEARCH_WEEKS = SystemBase.DATA_CACHE_PATH + RANK_LIST_SEARCH_WEEKS;
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setDividerHeight(0);

		Intent it = getIntent();
		if (it != null) {
			((TextView) findViewById(R.id.title)).setText(it
					.getStringExtra(TITILENAME));
			// Values other than 1, 2 or 3 load nothing in initData and leave the list without an
			// adapter.
			type = it.getIntExtra(FROMTYPE, 0);
			rankListType = it.getIntExtra(RANKLISTTYPE, 0);
			isCheck = it.getBooleanExtra(ISCHECK, true);
		}
	}

	/**
	 * @Description: 初始化数据
	 */
	private void initData() {
		// Category branch: options come from the same cache file the home ranking screen reads,
		// and no network request is made.
		if (type == RANKINGLISTSTYLE) {
			mKVBeans = new ArrayList<KeyValueBean>();
			String cache = FileUtil.readFileByLines(HomeOfRankingListActivity
					.getPath());
			cache = cache.trim();
			List<HomeOfRankingListBean> beans = null;
			if (!TextUtils.isEmpty(cache)) {
				beans = RankingListBusiness.parseRankingBean(cache);
				// If parsing gives no groups, the method returns here before the adapter and the
				// item click listener are set, so the screen shows an empty list.
				if (beans == null || beans.size() == 0) {
					return;
				}

				// isCheck picks the group: the first parsed group when true, the second when
				// false. If only one group exists and isCheck is false, the list stays empty. Each
				// item's Type becomes the returned key, and its Name becomes the shown and
				// returned value.
				if (isCheck) {
					if (beans.size() > 0) {
						// The null check on Items sits in the loop condition, so a group without
						// items adds nothing.
						for (int j = 0; beans.get(0).Items != null && j < beans.get(0).Items.size(); j++) {
							RankingListBean listBean = beans.get(0).Items
									.get(j);
							KeyValueBean bean = new KeyValueBean();
							bean.key = listBean.Type;
							bean.value = listBean.Name;
							mKVBeans.add(bean);
						}
					}
				} else {
					if (beans.size() > 1) {
						for (int j = 0; beans.get(1).Items != null && j < beans.get(1).Items.size(); j++) {
							RankingListBean listBean = beans.get(1).Items
									.get(j);
							KeyValueBean bean = new KeyValueBean();
							bean.key = listBean.Type;
							bean.value = listBean.Name;
							mKVBeans.add(bean);
						}
					}
				}

			}
			mListView.setAdapter(new ConditionAdapter(this, mKVBeans, null));
		} else if (type == RANKINGLISTTIMEWEEK) {
			// Cache first: a cached weekly response is shown at once, and a blocking progress
			// dialog appears only when there is none. The network request runs in both cases.
			String cache = FileUtil.readFileByLines(RANK_LIST_SEARCH_WEEKS).trim();
			mTVBeans = RankingListBusiness.parseConditionTimeBean(cache);
			if (!TextUtils.isEmpty(cache)) {
				mListView
						.setAdapter(new ConditionAdapter(this, null, mTVBeans));
				// mIsShow records whether the dialog was opened, so the callbacks close only a
				// dialog this screen opened.
				mIsShow = false;
			} else {
				BaseView.showProgressDialog(this, "");
				mIsShow = true;
			}
			RankingListBusiness.getConditionTimeInfo("http://service.adplatform.example/api/adv23-top-weeks", rankListType,
					this, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject result) {
							if (mIsShow) {
								BaseView.CloseProgressDialog();
							}
							// The fresh response replaces the cache before it is parsed, so the
							// next visit can show it without waiting.
							FileUtil.cacheStringToFile(result.toString(),
									RANK_LIST_SEARCH_WEEKS);
							mTVBeans = RankingListBusiness
									.parseConditionTimeBean(result
											.toString());
							// A new adapter replaces the one built from the cache, and mTVBeans
							// now holds the fresh list that the click handler indexes.
							mListView
									.setAdapter(new ConditionAdapter(
											RankingListConditionChooseActivity.this,
											null, mTVBeans));
						}

						@Override
						public void onFailure(String response, Throwable e) {
							if (mIsShow) {
								BaseView.CloseProgressDialog();
							}
							// On failure any cached list stays on screen, and the server message
							// is shown as a toast.
							ToastUtil
									.showToast(
											RankingListConditionChooseActivity.this,
											BaseBusiness
													.getResponseMsg(
															RankingListConditionChooseActivity.this,
															response),
											1);
						}
					});
		} else if (type == RANKINGLISTTIMEMONTH) {
			// Same cache-then-network flow as the weekly branch, with its own cache file and
			// endpoint.
			String cache = FileUtil.readFileByLines(RANK_LIST_SEARCH_MONTHS).trim();
			mTVBeans = RankingListBusiness.parseConditionTimeBean(cache);
			if (!TextUtils.isEmpty(cache)) {
				mListView
						.setAdapter(new ConditionAdapter(this, null, mTVBeans));
				mIsShow = false;
			} else {
				BaseView.showProgressDialog(this, "");
				mIsShow = true;
			}
			RankingListBusiness.getConditionTimeInfo("http://service.adplatform.example/api/adv23-top-months", rankListType,
					this, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject result) {
							if (mIsShow) {
								BaseView.CloseProgressDialog();
							}
							FileUtil.cacheStringToFile(result.toString(),
									RANK_LIST_SEARCH_MONTHS);
							mTVBeans = RankingListBusiness
									.parseConditionTimeBean(result
											.toString());
							mListView
									.setAdapter(new ConditionAdapter(
											RankingListConditionChooseActivity.this,
											null, mTVBeans));
						}

						@Override
						public void onFailure(String response, Throwable e) {
							if (mIsShow) {
								BaseView.CloseProgressDialog();
							}
							ToastUtil
									.showToast(
											RankingListConditionChooseActivity.this,
											BaseBusinessFor2
													.getResponseMsg(
															RankingListConditionChooseActivity.this,
															response),
											1);
						}
					});
		}

		// The position indexes the same list the adapter was built from, which is mKVBeans for
		// categories and mTVBeans for periods.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				if (mKVBeans != null) {
					intent.putExtra(RETURNKEY, mKVBeans.get(position).key);
					intent.putExtra(RETURNVALUE, mKVBeans.get(position).value);
					// Example: tapping row 2 of a category list returns that item's Type under key
					// and its Name under value.
					setResult(Activity.RESULT_OK, intent);
				} else if (mTVBeans != null) {
					intent.putExtra(RETURNTEXT, mTVBeans.get(position).Text);
					intent.putExtra(RETURNVALUE, mTVBeans.get(position).Value);
					setResult(Activity.RESULT_OK, intent);
				}
				// Finishes even when neither list exists; in that case no result was set, and the
				// caller gets Android's default cancelled result.
				finish();
			}
		});
	}

	/**
	 * Shows either list in a single-text row. The caller passes exactly one of the two lists as
	 * non-null.
	 */
	private class ConditionAdapter extends BaseAdapter {
		private Context mContext;
		private List<KeyValueBean> mKVBeans;
		private List<TextValueBean> mTVBeans;
		private LayoutInflater mInflater;

		public ConditionAdapter(Context context, List<KeyValueBean> kyBeans,
				List<TextValueBean> tvBeans) {
			mContext = context;
			mKVBeans = kyBeans;
			mTVBeans = tvBeans;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// getView tests the lists the other way round, checking mTVBeans first, so the two
			// agree only when exactly one list is passed.
			return mKVBeans == null ? mTVBeans.size() : mKVBeans.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than a bean; the click handler reads beans from the
			// activity's own lists instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Recycled rows keep their Holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.list_one_line_item,
						null);
				holder.txtTip = (TextView) convertView
						.findViewById(R.id.list_one_line_item_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (mTVBeans == null) {
				holder.txtTip.setText(mKVBeans.get(position).value);
			} else {
				holder.txtTip.setText(mTVBeans.get(position).Text);
			}
			return convertView;
		}

		private class Holder {
			TextView txtTip;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar back button closes the screen without setting a result.
		case R.id.title_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
