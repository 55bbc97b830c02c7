/*
 * Shows the signed-in user's profile card and account balances, and sends taps on its entries to
 * other screens. initData sets up the card and its listeners once. refreshView then reloads the
 * card from AppConfig.currentLogin, drawing the avatar either at once or after requestVipPrivilege
 * stores a new VIP level. It ends with requestAccountTotal, which fills the four balance labels
 * through formatAmount. refreshData marks the login as needing a fresh VIP request before
 * redrawing, and initData and refreshView do nothing while the login is null. In debug mode a long
 * press on the card opens a menu that stores another server setting and restarts the process.
 */
package com.fendenix.advert.main.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.CustomerInfoView;
import com.mz.platform.widget.OnCloseListener;
import com.mz.platform.widget.OnConfirmListener;
import com.mz.platform.widget.OnLoadMoreListener;
import com.mz.platform.widget.OnRefreshListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.CommonSettingActivity;
import com.fendenix.advert.mine.ExchangePlacesListActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.mine.blesspacket.BlessRedPacketMainActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoListHomeActivity;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.label.SelectLabelActivity;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;
import com.fendenix.advert.mine.thx.ThxActivity;
import com.fendenix.advert.watch.circle.mine.QrCodeDialog;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.watch.uservip.PrivilegeVipBean;

import org.json.JSONObject;

/**
 * 我的
 * 
 */
public class MineFragment extends BaseFragment {

	/**
	 * Profile card that initData configures and refreshView updates with the login's name, avatar
	 * and labels.
	 */
	@ViewInject(R.id.ph)
	CustomerInfoView mMineInfo;
	/**
	 * Four balance labels filled only by requestAccountTotal's success callback. Barter and gold
	 * use whole numbers, cash a two-decimal string template, and silver its own shortening.
	 */
	@ViewInject(R.id.b7_)
	TextView mBarterAccount;
	@ViewInject(R.id.b79)
	TextView mCashAccount;
	@ViewInject(R.id.b7a)
	TextView mGoldAccount;
	@ViewInject(R.id.b78)
	TextView mSilverAccount;

	/**
	 * Shown together with mExchangeEntry and mPersonalImg when the login is an exchange admin;
	 * refreshView never hides them again.
	 */
	@ViewInject(R.id.b7k)
	private ImageView mWaiterLine;
	@ViewInject(R.id.b7p)
	private View mExchangeEntry;
	@ViewInject(R.id.b7o)
	private ImageView mPersonalImg;
	/**
	 * Gold separator and row, which refreshView keeps visible only while EnterpriseStatus equals
	 * 4.
	 */
	@ViewInject(R.id.t9)
	private View mGoldLine;
	@ViewInject(R.id.jw)
	private LinearLayout mGoldItem;


	/**
	 * Passed unchanged to bindPhotoUrl on every refresh; nothing in this class changes it.
	 */
	private int refreshCounter = 61;
	/**
	 * 第一次默认不刷新
	 */
	private boolean firstRefresh = true;
	@Override
	public View getContainerView() {
		View v = View.inflate(getActivity(), R.layout.kr, null);
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	protected boolean isAutoRefresh() {
		return true;
	}

	@Override
	protected void refreshData() {
		// Sets NeedRequest so the following refreshView fetches the VIP level again instead of
		// reusing the stored one.
		if(AppConfig.currentLogin!=null)
		{
			AppConfig.currentLogin.NeedRequest = true;
		}
		refreshView(true);
	}

	@Override
	public void initData() {
		if(AppConfig.currentLogin!=null)
		{
			// initData only hides the gold row; showing it again is left to refreshView.
			if (AppConfig.currentLogin.EnterpriseStatus != 4) {
				mGoldLine.setVisibility(View.GONE);
				mGoldItem.setVisibility(View.GONE);
			}
			mMineInfo.setInfoHeight(420);
			mMineInfo.setInfoBackgroundColor(R.color.c_);
			mMineInfo.setName(getDisplayName(), 1, AppConfig.currentLogin.Gender);
			mMineInfo.setInfoBackground(R.drawable.ez);
			mMineInfo.setLabels(AppConfig.currentLogin.Labels, true);
			mMineInfo.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					//个人信息
					startActivity(new Intent(getActivity(), PersonalActivity.class));
				}
			});
			mMineInfo.setOnCloseListener(new OnCloseListener() {
				@Override
				public void onClose() {
					//个人信息
					startActivity(new Intent(getActivity(), PersonalActivity.class));
				}
			});
			mMineInfo.setOnConfirmListener(new OnConfirmListener() {
				@Override
				public void onConfirm() {
					// 二维码弹窗
					if (!PermissionManager.checkAndPrompt(mActivity, 1)) {
						if (circleMineDialog != null && circleMineDialog.isImageLoaded()) {
							circleMineDialog.refresh();
						} else {
							circleMineDialog = new QrCodeDialog(mActivity);
						}
						circleMineDialog.show();
					}
				}
			});
			mMineInfo.setOnRefreshListener(new OnRefreshListener() {
				/**
				 * 标签
				 */
				@Override
				public void onRefresh() {
					{
						Intent selectLabelIntent = new Intent(getActivity(), SelectLabelActivity.class);
						selectLabelIntent.putExtra("where_from", 1);
						startActivity(selectLabelIntent);
					}
				}
			});
			mMineInfo.setOnLongClickListener(new OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					showLocationSwitchMenu();
					// Returns false, so the long press is not reported as consumed.
					return false;
				}});
			// Called with true, so the first draw is not swallowed by the firstRefresh guard.
			refreshView(true);
		}
	}

	public void refreshView(boolean fromUser) {
		// Only the first call with fromUser false is dropped: refreshView(false) twice skips once
		// and runs the second time. A call with true runs and leaves the flag untouched.
		if (!fromUser && firstRefresh) {
			firstRefresh = false;
			return;
		}
		// Without a login there is nothing to show, as in initData.
		if (AppConfig.currentLogin == null) {
			return;
		}
		if (AppConfig.currentLogin.EnterpriseStatus != 4) {
			mGoldLine.setVisibility(View.GONE);
			mGoldItem.setVisibility(View.GONE);
		} else {
			mGoldLine.setVisibility(View.VISIBLE);
			mGoldItem.setVisibility(View.VISIBLE);
		}
		// With NeedRequest set, the avatar waits for requestVipPrivilege's callback to draw it
		// with the new level. The flag is cleared at once, so a failed request is not repeated
		// until refreshData sets it again.
		if (AppConfig.currentLogin.NeedRequest) {
			requestVipPrivilege();
			AppConfig.currentLogin.NeedRequest = false;
		} else {
			mMineInfo.setAvatar(AppConfig.currentLogin.PhotoUrl, getVipIconRes(), 24);
		}
		mMineInfo.setName(getDisplayName(), 1, AppConfig.currentLogin.Gender);
		if (AppConfig.currentLogin.IsExchangeAdmin) {
			mWaiterLine.setVisibility(View.VISIBLE);
			mExchangeEntry.setVisibility(View.VISIBLE);
			mPersonalImg.setVisibility(View.VISIBLE);
		}
		mMineInfo.bindPhotoUrl(refreshCounter, AppConfig.currentLogin.PhotoUrl);
		mMineInfo.setLabels(AppConfig.currentLogin.Labels, true);

		// Balances are fetched on every refresh that gets this far, independent of the VIP
		// request.
		requestAccountTotal();
	}



	Preferences preferences;
	/**
	 * 打开切换地址菜单
	 */
	final void showLocationSwitchMenu()
	{
		// The menu exists only in debug mode; otherwise the long press does nothing.
		if(AppConfig.debugMode)
		{
			ListPopup pop = new ListPopup(mActivity);
			String [] items = ResourceUtil.getStringArray(R.array.a_);
			// Entries sit one place after their envType, so envType -1 is entry 0. The current
			// entry is shown in parentheses, e.g. envType 2 marks entry 3.
			String defaultItem = items[AppConfig.envType+1];
			int length = items.length;
			String [] showItems = new String[length];
			for(int i = 0;i<length ; i++)
			{
				if(i!=AppConfig.envType+1)showItems[i] = items[i];
				else
					showItems[i] = "("+defaultItem+")";
			}
			pop.addItems(showItems);
			preferences = Preferences.getInstance(mActivity);
			pop.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					int selectedLocation = 0;
					// Maps the position back to an envType by subtracting one for positions 0 to
					// 6; any other position leaves 0.
					switch(position)
					{
					case 0:selectedLocation = -1;break;
					case 1:selectedLocation = 0;break;
					case 2:selectedLocation = 1;break;
					case 3:selectedLocation = 2;break;
					case 4:selectedLocation = 3;break;
					case 5:selectedLocation = 4;break;
					case 6:selectedLocation = 5;break;
					}
					// Choosing the current environment does nothing. Any other choice is committed
					// to preferences, the launcher activity is started and the process is ended,
					// so the new value is read by a fresh process.
					if(selectedLocation!= AppConfig.envType)
					{
						preferences.commitInt("server_location_switch", selectedLocation);
						preferences.save();
						restartApp();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}});
			pop.showAsDropDown(mMineInfo);
		}
	}
	void restartApp()
	{
		// Uses the package's own launch intent; FLAG_ACTIVITY_CLEAR_TOP clears activities above it
		// if it is already in the task.
		Intent i = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName() );
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(i);
	}
	private String getDisplayName() {
		// Trims TrueName and writes the trimmed value back into the login, then falls back to
		// UserName when it is null or empty, e.g. "  " becomes "" and UserName is shown.
		String trueName = AppConfig.currentLogin.TrueName;
		if (trueName != null) {
			trueName = trueName.trim();
			AppConfig.currentLogin.TrueName = trueName;
		}
		return TextUtils.isEmpty(trueName) ? AppConfig.currentLogin.UserName : AppConfig.currentLogin.TrueName;
	}

	/** 我的二维码 */
	QrCodeDialog circleMineDialog;

	private void requestAccountTotal() {
		// The request key is handed to the host activity, which must be a BaseActivity for the
		// cast to work. Errors leave the labels as they were.
		String key = RequestManager.getInstance(getActivity()).getJson(ApiUrls.ACCOUNT_TOTAL_URL, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject response) {
				AccountTotalBean accountTotalBean = AccountTotalParser.parseAccountTotal(response.toString());
				if (accountTotalBean != null) {
					// Silver is truncated to a whole number and, past four digits, shown in units
					// of ten thousand: 123456 becomes "12" plus R.string.ju.
					String silverStr = String.valueOf((long)accountTotalBean.SilverIntegral);
					if (silverStr.length() > 4) {
						silverStr = (long)(accountTotalBean.SilverIntegral / 10000.0) + getString(R.string.ju);
					}
					mSilverAccount.setText(silverStr);
					mCashAccount.setText(getString(R.string.a_q, formatAmount(accountTotalBean.CashIntegral, false)));
					mBarterAccount.setText(formatAmount(accountTotalBean.BarterCode, true));
					mGoldAccount.setText(formatAmount(accountTotalBean.GoldIntegral, true));
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
		});
		((BaseActivity) mActivity).addRequestKey(key);
	}

	/**
	 * Counts the digits before the decimal point of the two-decimal string to decide on
	 * shortening. With isBarter (gold passes it too), results are whole numbers: 123456.78 gives
	 * 12 plus R.string.ju, and 1234.5 gives 1234. Otherwise the two decimals stay, so 123456.78
	 * gives MoneyUtils.format of 12.345678 plus the suffix.
	 */
	final String formatAmount(double amount, boolean isBarter) {
		String amountStr = MoneyUtils.format(amount, 2, false);
		int amountLength = amountStr.contains(".") ? amountStr.substring(0, amountStr.indexOf(".")).length() : amountStr.length();
		boolean isShort = amountLength > 4;
		if (isShort) {
			if (isBarter) {
				amountStr = (long) (amount / (float) 10000) + getString(R.string.ju);
			} else {
				amountStr = MoneyUtils.format(amount / (float) 10000, 2, false) + getString(R.string.ju);
			}
		} else {
			if (isBarter) {
				amountStr = String.valueOf((long)amount);
			}
		}
		return amountStr;
	}

	/**
	 * 请求vip特权
	 */
	private void requestVipPrivilege() {
		RequestManager.getInstance(getActivity()).getJson(ApiUrls.USER_VIP_PRIVILEGE_URL, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject response) {

				BaseResponseBean<PrivilegeVipBean> vipBean = null;
				// Parsing failures are caught and leave vipBean null, so the stored VipLevel and
				// avatar are kept.
				try {
					vipBean = new Gson().fromJson(response.toString(), new TypeToken<BaseResponseBean<PrivilegeVipBean>>() {
					}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (vipBean != null) {
					// Stores the level on the shared login so later refreshes without a request
					// draw the same badge.
					AppConfig.currentLogin.VipLevel = vipBean.Data.VipLevel;
					mMineInfo.setAvatar(AppConfig.currentLogin.PhotoUrl, getVipIconRes(), 24);
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
		});
	}

	/**
	 * Levels 1 to 7 each map to a badge drawable; any other level returns 0.
	 */
	final int getVipIconRes() {
		int r = 0;
		switch (AppConfig.currentLogin.VipLevel) {
			case 1:
				r = R.drawable.oj;
				break;
			case 2:
				r = R.drawable.ok;
				break;
			case 3:
				r = R.drawable.ol;
				break;
			case 4:
				r = R.drawable.om;
				break;
			case 5:
				r = R.drawable.on;
				break;
			case 6:
				r = R.drawable.oo;
				break;
			case 7:
				r = R.drawable.op;
				break;
		}
		return r;
	}

	/**
	 * Codes b7e and b7h need permission check 1 and b7l needs check 5; a true result returns
	 * without navigating. Product management is opened with is_from_user set, which
	 * ProductMangementActivity reads to pick its mode.
	 */
	@OnClick({R.id.jo, R.id.t5, R.id.t7, R.id.b7s, R.id.b7p, R.id.b7e, R.id.apg, R.id.b7v, R.id.b7h, R.id.b7b, R.id.jw, R.id.b7l})
	private void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.jo:
			intent = new Intent(getActivity(), MySilverActivity.class);
			break;
		case R.id.jw:
			intent = new Intent(getActivity(), GoldActivity.class);
			break;
		case R.id.t5:
			intent = new Intent(getActivity(), MyMoneyHomeActivity.class);
			break;
		case R.id.t7:
			intent = new Intent(getActivity(), MyBarterActivity.class);
			break;
		case R.id.b7p:
			intent = new Intent(getActivity(), ExchangePlacesListActivity.class);
			break;
		case R.id.b7e:
			if (!PermissionManager.checkAndPrompt(mActivity, 1)) {
				intent = new Intent(getActivity(), ProductMangementActivity.class);
				intent.putExtra("is_from_user", true);
			} else {
				return;
			}
			break;
		case R.id.apg:
			intent = new Intent(getActivity(), CommonSettingActivity.class);
			break;
		case R.id.b7s:
			intent = new Intent(getActivity(), CategoryInfoListHomeActivity.class);
			intent.putExtra("category_info_identity_type", 1);
			break;
		case R.id.b7v:
			intent = new Intent(getActivity(), AdvertCollectActivity.class);
			break;
		case R.id.b7h:
			if (!PermissionManager.checkAndPrompt(mActivity, 1)) {
				intent = new Intent(getActivity(), DeliveryAddressManageActivity.class);
			} else {
				return;
			}
			break;
		case R.id.b7b:
			intent = new Intent(getActivity(), ThxActivity.class);
			break;
		case R.id.b7l:
			if (!PermissionManager.checkAndPrompt(mActivity, 5)) {
				intent = new Intent(getActivity(), BlessRedPacketMainActivity.class);
			} else {
				return;
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
