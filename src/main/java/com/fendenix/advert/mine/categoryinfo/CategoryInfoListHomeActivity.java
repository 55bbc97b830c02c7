/*
 * Hosts the user's own category-info posts in four pager tabs (published, offline, forced offline,
 * drafts), each a CategoryInfoListFragment given its state through tab arguments. On creation it
 * reads the identity and the entry tab from the intent, builds the pager, requests the badge
 * counts and selects the entry tab. When asked, the count request chains to a publish-config
 * request and then to an account-total request, which leave mPublishConfig and mAccountTotalBean
 * for later publish actions. Child-screen results arrive in onActivityResult, which switches tabs
 * and reloads lists. The delete, take-down and republish helpers do the same after their network
 * calls.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.LazyViewPager;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * "我的分类信息"
 * 
 */
@SuppressLint("UseSparseArrays")
public class CategoryInfoListHomeActivity extends BaseActivity {
	/**
	 * Index of the selected tab, 0–3. Only initTab writes it. refreshCurrentFragment and
	 * currentAdapter read it to find their fragment.
	 */
	private int currentTab = 0;
	private CategoryInfoPagerAdapter<Integer> fragmentAdapter;
	@ViewInject(R.id.n6)
	private LazyViewPager mViewPager;
	@ViewInject(R.id.mw)
	private TextView mTvAlreadyPubish;
	@ViewInject(R.id.mv)
	RoundedCountView mTvAlreadyPubishCount;
	@ViewInject(R.id.mz)
	private TextView mTvPublishEnd;
	@ViewInject(R.id.my)
	RoundedCountView mTvPublishEndCount;
	@ViewInject(R.id.n2)
	private TextView mTvPublishForceEnd;
	@ViewInject(R.id.n1)
	RoundedCountView mTvPublishForceEndCount;
	@ViewInject(R.id.n5)
	private TextView mTvPublishDraftBox;
	@ViewInject(R.id.n4)
	RoundedCountView mTvPublishDraftBoxCount;
	
	public int mIdentityType=1;//发布者身份：个人为1，企业为2
	/**
	 * Also picks the initial tab in addViewIntoContent. When it is non-zero, updateCounts hides
	 * the draft badge.
	 */
	public int mWhereFrom=0;//从哪里进入，默认为0
	/**
	 * Stays null until ConfigCallback succeeds with a non-empty body. goToPublishCategoryInfo
	 * passes whatever value it holds at that moment.
	 */
	public CategoryInfoPublishConfig mPublishConfig;
	/**
	 * Set by AccountTotalCallback at the end of the count → config → account chain.
	 */
	public AccountTotalBean mAccountTotalBean;
	
	/**
	 * Filled by createFragment and keyed by tab position. refreshOnResume reads entry 0 from it.
	 */
	Map<Integer, Fragment> fragmentMap;
	private Map<Integer, Map<String, Integer>> tabArgs;
	
	/**
	 * Instantiates cls with its no-argument constructor. For each entry it calls the public method
	 * named by the key with the value, looked up by the value's runtime class; for example,
	 * {"setType": 2} calls setType(Integer 2). A missing or failing setter is printed and skipped,
	 * and the fragment is still stored. A failed instantiation or a null value reaches the outer
	 * catch, which returns null and stores nothing.
	 */
	final <T> Fragment createFragment(int position,
			Class<? extends Fragment> cls, Map<String, T> maps) {
		Fragment fragment = null;
		try {
			fragment = cls.newInstance();
			if (maps != null && maps.size() != 0) {
				for (Map.Entry<String, T> entry : maps.entrySet()) {
					String methodName = entry.getKey();
					T value = entry.getValue();
					try {
						Method m = cls.getMethod(methodName, value.getClass());
						try {
							m.invoke(fragment, value);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
			}
			fragmentMap.put(position, fragment);
		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}
		return fragment;
	}
	
	/**
	 * Always hides the published badge. The auto-off and forced-off badges take their counts, and
	 * the draft badge shows its count only when mWhereFrom is 0. A true isAutoOff continues the
	 * chain with the config request. The count refresh after result 303 passes false, so it stops
	 * here.
	 */
	final void updateCounts(CategoryInfoListCountBean countBean, boolean isAutoOff) {
		mTvAlreadyPubishCount.setVisibility(View.INVISIBLE);
		mTvPublishEndCount.setCount(countBean.AutoOffCount);
		mTvPublishForceEndCount.setCount(countBean.ForceOffCount);
		if (mWhereFrom == 0){
			mTvPublishDraftBoxCount.setCount(countBean.DraftCount);
		} else {
			mTvPublishDraftBoxCount.setVisibility(View.INVISIBLE);
		}
		
		if(isAutoOff){
			getCategoryInfoConfig();
		}
	}
	
	/**
	 * Waits until the draft badge has been laid out, then copies its layout params to the other
	 * three badges.
	 */
	private void alignCountBadges() {
		mTvPublishDraftBoxCount.getViewTreeObserver().addOnGlobalLayoutListener(
				new BadgeAlignListener(this));
	}
	
	private void setupPager() {
		// Four tabs of the same fragment class. Each tab's argument map calls setType with that
		// tab's index.
		fragmentMap = new HashMap<Integer, Fragment>();
		List<Class<? extends Fragment>> fragmentClass = 
				new ArrayList<Class<? extends Fragment>>();
		fragmentClass.add(CategoryInfoListFragment.class);
		fragmentClass.add(CategoryInfoListFragment.class);
		fragmentClass.add(CategoryInfoListFragment.class);
		fragmentClass.add(CategoryInfoListFragment.class);
		tabArgs = new HashMap<Integer, Map<String, Integer>>();
		Map<String, Integer> tabArg = new HashMap<String, Integer>();
		tabArg.put("setType", 0);
		tabArgs.put(0, tabArg);
		tabArg = new HashMap<String, Integer>();
		tabArg.put("setType", 1);
		tabArgs.put(1, tabArg);
		tabArg = new HashMap<String, Integer>();
		tabArg.put("setType", 2);
		tabArgs.put(2, tabArg);
		tabArg = new HashMap<String, Integer>();
		tabArg.put("setType", 3);
		tabArgs.put(3, tabArg);

		fragmentAdapter = new CategoryInfoPagerAdapter<Integer>(this,
				getSupportFragmentManager(), fragmentClass, tabArgs);
		mViewPager.setAdapter(fragmentAdapter);
		// Tabs are changed in code through initTab's setCurrentItem.
		mViewPager.setScrollable(false);
	}

	/**
	 * Last link of the count → config → account chain. Its request key is registered through
	 * addRequestKey like the others.
	 */
	final void requestAccountTotal() {
		addRequestKey(RequestManager.getInstance(this).getJson(ApiUrls.ACCOUNT_TOTAL_URL,
				new AccountTotalCallback(this, this)));
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.b7);
		// The intent defaults are identity 1 (personal) and entry tab 0 (published).
		Intent nowIntent = getIntent();
		if (nowIntent != null) {
			mIdentityType=nowIntent.getIntExtra("category_info_identity_type", 1);
			mWhereFrom=nowIntent.getIntExtra("where_from_category_home", 0);
		}
		
		if(mIdentityType==2){
			setTitle(R.string.atk);
		}else{
			setTitle(R.string.atl);
		}
		setRightTxt(R.string.atq);
		
		// setupPager must run before switchCategoryTab, because initTab calls setCurrentItem on
		// the pager. An mWhereFrom outside 0–3 falls back to the published tab.
		setupPager();
		getCategoryInfoCount(true);
		switchCategoryTab(mWhereFrom);
		alignCountBadges();
	}

	/**
	 * Reloads the published list, switches to the offline tab and reloads that list too. A post
	 * just taken offline therefore disappears from tab 0 and shows in tab 1.
	 */
	public void autoOffCategoryRefresh() {
		// 被系统自动下线后
		refreshThisFragment(0);
		switchCategoryTab(1);
		refreshThisFragment(1);
	}

	@Override
	protected boolean needsMineListener() {
		return true;
	}

	@Override
	protected void refreshOnResume() {
		// On resume only tab 0 is reloaded, and only when createFragment has already stored it.
		if (fragmentMap != null && fragmentMap.size() > 0) {
			Fragment fragment = fragmentMap.get(0);
			if (fragment instanceof CategoryInfoListFragment) {
				((CategoryInfoListFragment) fragment).sendListReq();
			}
		}
	}

	//获取分类信息配置
	public void getCategoryInfoConfig()
	{
		// ConfigCallback handles the response: it stores mPublishConfig and then requests the
		// account totals.
		addRequestKey(CategoryInfoRequests.requestConfig(this, new ConfigCallback(this, this)));
	}
	
	//获取被下线数量
	public void getCategoryInfoCount(final boolean isAutoOff)
	{
		// CountCallback carries isAutoOff to updateCounts, which uses it to decide whether the
		// config request follows.
		addRequestKey(CategoryInfoRequests.requestList(this, new CountCallback(this, this, isAutoOff)));
	}
	
	/**
	 * Delegates to the pager adapter's getItem and returns null before setupPager has run.
	 */
	public final Fragment getFragment(int index) {
		return fragmentAdapter != null ? fragmentAdapter.getItem(index) : null;
	}
	
	public void goToPublishCategoryInfo(){
		if (AppConfig.currentLogin != null) {
			// Does nothing while no one is logged in. EnterpriseStatus 4 skips the permission
			// check. Otherwise the publish screen opens only when showLackDialog returns false. It
			// opens under request code 201, and onActivityResult handles results 301, 302 and 303
			// for it.
			int[] args = new int[] { 0, 0, R.string.av5 };
			if(AppConfig.currentLogin.EnterpriseStatus==4||!PermissionManager.showLackDialog(
					this, 5, args))
			{
				Intent intent = new Intent(CategoryInfoListHomeActivity.this,
						CategoryInfoPublishSelectFirstActivity.class);
				intent.putExtra("category_info_publish_config", mPublishConfig);
				startActivityForResult(intent, 201);
			}
		}
	}

	/**
	 * Resets all four headers to the normal colour and unselected, then highlights tv and maps it
	 * to its index. A tv matching none of the four leaves currentTab unchanged before
	 * setCurrentItem.
	 */
	public void initTab(TextView tv, RoundedCountView count) {
		int pressedColor = ResourceUtil.getColor(R.color.y);
		int nomalColor = ResourceUtil.getColor(R.color.v);

		mTvAlreadyPubish.setTextColor(nomalColor);
		mTvPublishEnd.setTextColor(nomalColor);
		mTvPublishDraftBox.setTextColor(nomalColor);
		mTvPublishForceEnd.setTextColor(nomalColor);

		mTvAlreadyPubish.setSelected(false);
		mTvPublishEnd.setSelected(false);
		mTvPublishForceEnd.setSelected(false);
		mTvPublishDraftBox.setSelected(false);

		tv.setTextColor(pressedColor);
		tv.setSelected(true);
		if (tv == mTvAlreadyPubish) {
			currentTab = 0;
		} else if (tv == mTvPublishEnd) {
			currentTab = 1;
		} else if (tv == mTvPublishForceEnd) {
			currentTab = 2;
		} else if (tv == mTvPublishDraftBox) {
			currentTab = 3;
		}
		mViewPager.setCurrentItem(currentTab);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// After RESULT_OK, clears the first-refresh preference so the published tab's hint
			// stops showing, then reloads the current list.
			case 108:
				if (resultCode == RESULT_OK) {
					Preferences.getInstance(this).putBoolean("category_info_is_first_refresh", false);
					refreshCurrentFragment();
				}
				break;
			// The result of the publish flow: 301 shows and reloads drafts, 302 does the same for
			// the published tab, and 303 only refreshes the counts without going on to the config
			// request.
			case 201:
				if (resultCode == 301) {
					switchCategoryTab(3);
					refreshCurrentFragment();
				} else if (resultCode == 302) {
					switchCategoryTab(0);
					refreshCurrentFragment();
				}else if(resultCode==303){
					getCategoryInfoCount(false);
				}
				break;
			case 202:
				// Refreshing before and after the switch reloads both the list being left and the
				// list being opened.
				if (resultCode == 301) {
					refreshCurrentFragment();
					switchCategoryTab(3);
					refreshCurrentFragment();
				} else if (resultCode == 302) {
					refreshCurrentFragment();
					switchCategoryTab(0);
					refreshCurrentFragment();
				}
				break;
			case 204:
				if (resultCode == 301) {
					refreshCurrentFragment();
				} else if (resultCode == 302) {
					refreshCurrentFragment();
					switchCategoryTab(0);
					refreshCurrentFragment();
				}
				break;
			// 1109 moves a post from published to offline. For 301, only request 402 also reloads
			// the current list and switches to drafts; the others reload just the current list.
			case 401:
			case 402:
			case 403:
			case 404:
				if (resultCode == 1108 || resultCode == 1107) {
					refreshCurrentFragment();
				} else if (resultCode == 1109) {// 自动下线
					autoOffCategoryRefresh();
				} else {
					if (resultCode == 301) {
						if (requestCode == 402) {
							refreshCurrentFragment();
							switchCategoryTab(3);
						}
						refreshCurrentFragment();
					} else if (resultCode == 302) {
						refreshCurrentFragment();
						switchCategoryTab(0);
						refreshCurrentFragment();
					}
				}
				break;
			// The result of onStatusConfirm's gold purchase. Anything other than RESULT_OK opens
			// the main screen on tab 2 and closes this one.
			case 406:
				if (resultCode != RESULT_OK) {
					startActivity(new Intent(this, MainActivity.class).putExtra("tabPosition", 2));
					finish();
				}
				break;
			default:
			break;
		}
	}
	
	@OnClick({ R.id.mu, R.id.mx, R.id.n0, R.id.n3, R.id.apk, R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apk:// 发布
			goToPublishCategoryInfo();
			
			break;
		case R.id.mu:// 已发布
			switchCategoryTab(0);
			break;
		case R.id.mx:// 已下线
			switchCategoryTab(1);
			break;
		case R.id.n0:// 强制下线
			switchCategoryTab(2);
			break;
		case R.id.n3:// 草稿箱
			switchCategoryTab(3);
			break;
		case R.id.apf:// 返回按钮
			finish();
			break;
		}
	}

	public void refreshCurrentFragment() {
		Fragment fragment = getFragment(currentTab);
		if (fragment != null) {
			// The cast relies on every tab holding a CategoryInfoListFragment, as setupPager
			// arranges.
			CategoryInfoListFragment listFragment = (CategoryInfoListFragment) fragment;
			if (listFragment != null) {
				listFragment.sendListReq();
			}
		}
	}
	
	public void refreshThisFragment(int tabIndex)
	{
		// Tab indexes map one-to-one to fragment indexes. Values outside 0–3 leave -1, and nothing
		// happens.
		int fragmentIndex = -1;
		switch (tabIndex) {
			case 0:// 已发布
				fragmentIndex = 0;
				break;
			case 1:// 已下线
				fragmentIndex = 1;
				break;
			case 2:// 强制下线
				fragmentIndex = 2;
				break;
			case 3:// 草稿箱
				fragmentIndex = 3;
				break;
			default:
				break;
		}
		if (fragmentIndex != -1) {
			Fragment fragment = getFragment(fragmentIndex);
			if (fragment != null) {
				CategoryInfoListFragment listFragment = (CategoryInfoListFragment) fragment;
				if (fragment != null) {
					listFragment.sendListReq();
				}
			}
		}
	}
	
	/** 当前页的列表adapter，页面还没建好时为null */
	private CategoryInfoListAdapter currentAdapter() {
		Fragment fragment = getFragment(currentTab);
		return fragment instanceof CategoryInfoListFragment ? ((CategoryInfoListFragment) fragment).listAdapter : null;
	}

	/**
	 * 删除一条信息：发送删除请求，成功后从当前列表移除该行，删空时重新加载。
	 */
	public void requestDelete(final int position, long postBoardCode) {
		// The adapter is captured before the request, so the row is removed from the list that was
		// current when delete was tapped, even if the tab changes meanwhile. Deleting the only
		// remaining row brings the count to 0, and startRefresh then reloads the list.
		final CategoryInfoListAdapter adapter = currentAdapter();
		showProgressDialog(CategoryInfoRequests.requestDelete(this, postBoardCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int code, String error) {
				closeProgressDialog();
				ToastUtil.showText(CategoryInfoListHomeActivity.this, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgressDialog();
				if (adapter != null) {
					adapter.removeItem(position);
					if (adapter.getCount() <= 0) {
						adapter.startRefresh();
					}
				}
				ToastUtil.showStringResource(CategoryInfoListHomeActivity.this, R.string.at7);
			}
		}), true);
	}

	/**
	 * 下架：发送下架请求，成功后刷新已发布页并转到已下线页。
	 */
	public void requestTakeDown(int position, long postBoardCode) {
		showProgressDialog(CategoryInfoRequests.requestOffline(this, postBoardCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int code, String error) {
				closeProgressDialog();
				ToastUtil.showText(CategoryInfoListHomeActivity.this, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgressDialog();
				ToastUtil.showStringResource(CategoryInfoListHomeActivity.this, R.string.au8);
				// Reloads the published list, shows the offline tab and reloads it.
				autoOffCategoryRefresh();
			}
		}), true);
	}

	/**
	 * 上架：按发布的付费规则重新提交取回的详情（需要支付密码时转去输入，结果回到107/108）；成功后该行离开当前列表，
	 * tabIndex页重新加载。
	 */
	public void republishFromDetail(final int tabIndex, final int position, CategoryInfoDetailBean detail) {
		// Nothing is sent when checkPublishPayment returns false. onActivityResult has a case for
		// 108 but none for 107.
		if (CategoryInfoRequests.checkPublishPayment(this, detail, mPublishConfig, 107, 108)) {
			final CategoryInfoListAdapter adapter = currentAdapter();
			showProgressDialog(CategoryInfoRepository.request(this, CategoryInfoRequests.buildSaveBean(detail, ""),
					new ApiCallback<JSONObject>(this) {
						@Override
						public void onError(int code, String error) {
							closeProgressDialog();
							ToastUtil.showText(CategoryInfoListHomeActivity.this, BaseApiHelper.parseErrorMessage(error));
							// An error shows both a toast and the repository's action dialog for
							// the same message.
							CategoryInfoRepository.showActionDialog(CategoryInfoListHomeActivity.this, error);
						}

						@Override
						public void onSuccess(JSONObject data) {
							closeProgressDialog();
							if (adapter != null) {
								adapter.removeItem(position);
							}
							refreshThisFragment(tabIndex);
						}
					}), true);
		}
	}

	/**
	 * 余额不足对话框的确认：个人(1)去看广告赚银元，企业(2)去购买金币（结果回到406）。
	 */
	public void onStatusConfirm(int type) {
		if (type == 1) {
			// MainActivity opens on tab 0 first, the advert screen opens over it, and this
			// activity finishes. Types other than 1 and 2 are ignored.
			startActivity(new Intent(this, MainActivity.class).putExtra("tabPosition", 0));
			startActivity(new Intent(this, WatchAdvertMainActivity.class));
			finish();
		} else if (type == 2) {
			startActivityForResult(new Intent(this, OfficeBuyActivity.class), 406);
		}
	}

	public void switchCategoryTab(int tabIndex) {
		// Selecting tab 1, 2 or 3 hides that tab's badge. updateCounts has already hidden the
		// published badge.
		if (tabIndex == 0) {// 已发布
			initTab(mTvAlreadyPubish, mTvAlreadyPubishCount);
		} else if (tabIndex == 1) {// 已下线
			initTab(mTvPublishEnd, mTvPublishEndCount);
			mTvPublishEndCount.setVisibility(View.INVISIBLE);
		} else if (tabIndex == 2) {// 强制下线
			initTab(mTvPublishForceEnd, mTvPublishForceEndCount);
			mTvPublishForceEndCount.setVisibility(View.INVISIBLE);
		} else if (tabIndex == 3) {// 草稿箱
			initTab(mTvPublishDraftBox, mTvPublishDraftBoxCount);
			mTvPublishDraftBoxCount.setVisibility(View.INVISIBLE);
		} else {// 默认
			initTab(mTvAlreadyPubish, mTvAlreadyPubishCount);
		}
	}

	private static final class BadgeAlignListener implements ViewTreeObserver.OnGlobalLayoutListener{
		final CategoryInfoListHomeActivity activity;
		BadgeAlignListener(CategoryInfoListHomeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout()
		{
			// Removes itself on the first layout pass so the copy runs once. The three badges then
			// share the draft badge's LayoutParams object.
			activity.mTvPublishDraftBoxCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)activity.mTvPublishDraftBoxCount.getLayoutParams();
			activity.mTvAlreadyPubishCount.setLayoutParams(layout);
			activity.mTvPublishEndCount.setLayoutParams(layout);
			activity.mTvPublishForceEndCount.setLayoutParams(layout);
		}
	}

	/**
	 * Every outcome calls updateCounts, including errors and empty or unparsed bodies, which fall
	 * back to a new bean whose counts are zero. When refresh is true, the config request follows
	 * even after a failure.
	 */
	private static final class CountCallback extends ApiCallback<JSONObject>{
		final CategoryInfoListHomeActivity activity;
		final boolean refresh;
		CountCallback(CategoryInfoListHomeActivity activity, Object tag, boolean refresh)
		{
			super(tag);
			this.activity = activity;
			this.refresh = refresh;
		}

		@Override
		public void onError(int errorCode, String errorInfo)
		{
			activity.closeProgress();
			activity.updateCounts(new CategoryInfoListCountBean(), refresh);
			ToastUtil.showText(activity, 
					BaseApiHelper.parseErrorMessage(errorInfo));
		}

		@Override
		public void onSuccess(JSONObject response)
		{
			activity.closeProgress();
			if (!TextUtils.isEmpty(response.toString())) {
				CategoryInfoListCountBean countBean = CategoryInfoRequests
						.parseCountBean(response.toString());
				if (countBean != null)
					activity.updateCounts(countBean, refresh);
				else
					activity.updateCounts(new CategoryInfoListCountBean(), refresh);
			} else {
				activity.updateCounts(new CategoryInfoListCountBean(), refresh);
			}
		}
	}

	/**
	 * An error ends the chain. Success always goes on to requestAccountTotal; an empty body leaves
	 * mPublishConfig with its previous value.
	 */
	private static final class ConfigCallback extends ApiCallback<JSONObject>{
		final CategoryInfoListHomeActivity activity;
		ConfigCallback(CategoryInfoListHomeActivity activity, Object tag)
		{
			super(tag);
			this.activity = activity;
		}

		@Override
		public void onError(int errorCode, String errorInfo)
		{
			activity.closeProgress();
		}

		@Override
		public void onSuccess(JSONObject response)
		{
			activity.closeProgress();
			if(!TextUtils.isEmpty(response.toString()))
				activity.mPublishConfig=CategoryInfoRequests.parseConfig(response.toString());
			activity.requestAccountTotal();
		}
	}

	/**
	 * Replaces mAccountTotalBean with the parser's result. An error leaves it as it was.
	 */
	private static final class AccountTotalCallback extends ApiCallback<JSONObject>{
		final CategoryInfoListHomeActivity activity;
		AccountTotalCallback(CategoryInfoListHomeActivity activity, Object tag)
		{
			super(tag);
			this.activity = activity;
		}

		@Override
		public void onError(int errorCode, String errorInfo)
		{
			activity.closeProgress();
		}

		@Override
		public void onSuccess(JSONObject response)
		{
			activity.closeProgress();
			activity.mAccountTotalBean = AccountTotalParser.parseAccountTotal(response
					.toString());
		}
	}
}
