/*
 * Shows the signed-in user's profile page from fields of AppConfig.UserSession: account line, real
 * name, avatar, verification images, VIP badge, and entry rows whose visibility depends on session
 * flags. getContainerView inflates the layout and injects every @ViewInject field, and initData
 * and refreshView rely on that binding. initData fills only the account line. refreshView reads
 * the session again, switches images and row visibility, sends a USER_INFO request and sets the
 * VIP badge. A tap on any bound row starts its matching activity from onClick.
 */
package com.fendenix.advert.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.AboutAcitivity;
import com.fendenix.advert.mine.CommonSettingActivity;
import com.fendenix.advert.mine.ExchangePlacesListActivity;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.mine.PersonalAuthActivity;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;
import com.fendenix.advert.mine.thx.ThxActivity;
import com.fendenix.advert.mine.trading.MyTradingCurrencyActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.RoundedImageView;

public class MineFragment extends BaseFragment {
	@ViewInject(R.id.mine_info_account)
	private TextView mAccount;
	@ViewInject(R.id.mine_info_name)
	private TextView mName;
	@ViewInject(R.id.mine_logo)
	private RoundedImageView mUserLogo;
	@ViewInject(R.id.mine_auth_phone)
	private ImageView mIvPhoneAuth;
	@ViewInject(R.id.mine_auth_name)
	private ImageView mIvNameAuth;
	@ViewInject(R.id.site_exchange_entry)
	private View mExchangeEntry;
	@ViewInject(R.id.site_exchange_entry_top_line)
	private View mTopLine;
	@ViewInject(R.id.site_exchange_entry_bottom_line)
	private View mBottomLine;
	@ViewInject(R.id.mine_gold_line)
	private ImageView mGoldLine;
	@ViewInject(R.id.mine_gold)
	private RelativeLayout mGold;
	@ViewInject(R.id.mine_trading_currency)
	private RelativeLayout mTradingCurrency;
	@ViewInject(R.id.mine_trading_currency_top_line)
	private ImageView mTradingCurrencyTopLine;
	/**
	 * VIP level compared in refreshView: a user at exactly this level, or with EnterpriseStatus 4,
	 * sees the gold and trading-currency rows.
	 */
	private final int goldVipLevel = 7;

	@ViewInject(R.id.silver_account)
	TextView mSilverAccount;
	@ViewInject(R.id.cash_account)
	TextView mCashAccount;
	@ViewInject(R.id.gold_account)
	TextView mGoldAccount;
	@ViewInject(R.id.mine_trading_currency_account)
	TextView mTradingCurrencyAccount;

	/**
	 * Sends the USER_INFO request through RequestManager; the response goes to UserInfoCallback,
	 * which gets this fragment in both constructor arguments.
	 */
	private void requestUserInfo() {
		RequestManager.getInstance(this.getActivity()).request(ApiUrls.USER_INFO, new UserInfoCallback(this, this));
	}

	/**
	 * Bound by the OnClick annotation to ten row ids, each mapped to one activity; an id outside
	 * the switch leaves intent null, so nothing starts.
	 */
	@OnClick({ R.id.mine_info, R.id.mine_auth, R.id.mine_thks, R.id.mine_silver, R.id.mine_cash, R.id.mine_gold, R.id.mine_trading_currency, R.id.site_exchange_entry, R.id.mine_setting, R.id.mine_about })
	private void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.mine_info:
			intent = new Intent(getActivity(), PersonalActivity.class);
			break;
		case R.id.mine_auth:
			intent = new Intent(getActivity(), PersonalAuthActivity.class);
			break;
		case R.id.mine_thks:
			intent = new Intent(getActivity(), ThxActivity.class);
			break;
		case R.id.mine_silver:
			intent = new Intent(getActivity(), MySilverActivity.class);
			break;
		case R.id.mine_cash:
			intent = new Intent(getActivity(), MyMoneyHomeActivity.class);
			break;
		case R.id.mine_gold:
			intent = new Intent(getActivity(), GoldActivity.class);
			break;
		case R.id.mine_trading_currency:
			intent = new Intent(getActivity(), MyTradingCurrencyActivity.class);
			break;
		case R.id.site_exchange_entry:
			intent = new Intent(getActivity(), ExchangePlacesListActivity.class);
			break;
		case R.id.mine_setting:
			intent = new Intent(getActivity(), CommonSettingActivity.class);
			break;
		case R.id.mine_about:
			intent = new Intent(getActivity(), AboutAcitivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			this.startActivity(intent);
		}

	}

	/**
	 * Inflates the mine layout and runs ViewUtils.inject so each annotated field points at its
	 * view; the other methods read those fields without null checks.
	 */
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_fragment_mine, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// Formats the account string resource with the session user name; refreshView does not
		// touch this line again.
		mAccount.setText(getString(R.string.account_txt, AppConfig.UserSession.UserName));
	}

	/**
	 * The phone and name images are only ever switched to their pass versions here; no branch sets
	 * them back, so they keep whatever image they had when a check fails.
	 */
	public void refreshView() {
		if (AppConfig.UserSession.IsPhoneVerified) {
			mIvPhoneAuth.setImageResource(R.drawable.icon_mine_auth_phone_pass);
		}
		// IdentityStatus 1 is the only value that shows the name pass image.
		if (AppConfig.UserSession.IdentityStatus == 1) {
			mIvNameAuth.setImageResource(R.drawable.icon_mine_auth_name_pass);
		}
		// The exchange entry and both divider lines are shown for an exchange admin or
		// EnterpriseStatus 4; with no else branch they otherwise keep the visibility they already
		// have.
		if (AppConfig.UserSession.IsExchangeAdmin || AppConfig.UserSession.EnterpriseStatus == 4) {
			mBottomLine.setVisibility(View.VISIBLE);
			mTopLine.setVisibility(View.VISIBLE);
			mExchangeEntry.setVisibility(View.VISIBLE);
		}

		/* 金米管理后台以及我的黄金的显隐 */
		if (AppConfig.UserSession.VipLevel == goldVipLevel || AppConfig.UserSession.EnterpriseStatus == 4) {
			// Unlike the exchange rows, these four views are set on both branches; e.g. VipLevel 7
			// shows them, while VipLevel 6 with EnterpriseStatus 3 hides all four.
			mGold.setVisibility(View.VISIBLE);
			mGoldLine.setVisibility(View.VISIBLE);
			mTradingCurrency.setVisibility(View.VISIBLE);
			mTradingCurrencyTopLine.setVisibility(View.VISIBLE);
		} else {
			mGold.setVisibility(View.GONE);
			mGoldLine.setVisibility(View.GONE);
			mTradingCurrency.setVisibility(View.GONE);
			mTradingCurrencyTopLine.setVisibility(View.GONE);
		}

		// A null or empty TrueName shows the placeholder string instead.
		if (TextUtils.isEmpty(AppConfig.UserSession.TrueName)) {
			mName.setText(R.string.name_hava_no_edit);
		} else {
			mName.setText(AppConfig.UserSession.TrueName);
		}
		// Loads the avatar from PhotoUrl with the display options BitmapUtils builds for type
		// 3008.
		ImageLoader.getInstance(getActivity()).displayImage(AppConfig.UserSession.PhotoUrl, mUserLogo, BitmapUtils.createOptionsForType(3008));
		// Every refreshView call sends a new user-info request.
		requestUserInfo();
		setVipBadge();
	}

	/**
	 * Picks drawable vip0 to vip7 from VipLevel and places it to the right of the name; a level
	 * outside 0 to 7 leaves badge null, so mName keeps its previous compound drawable.
	 */
	private void setVipBadge() {
		Drawable badge = null;
		switch (AppConfig.UserSession.VipLevel) {
		case 0:
			badge = ResourceUtil.getDrawable(R.drawable.vip0);
			break;
		case 1:
			badge = ResourceUtil.getDrawable(R.drawable.vip1);
			break;
		case 2:
			badge = ResourceUtil.getDrawable(R.drawable.vip2);
			break;
		case 3:
			badge = ResourceUtil.getDrawable(R.drawable.vip3);
			break;
		case 4:
			badge = ResourceUtil.getDrawable(R.drawable.vip4);
			break;
		case 5:
			badge = ResourceUtil.getDrawable(R.drawable.vip5);
			break;
		case 6:
			badge = ResourceUtil.getDrawable(R.drawable.vip6);
			break;
		case 7:
			badge = ResourceUtil.getDrawable(R.drawable.vip7);
			break;
		}
		if (badge != null) {
			mName.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
		}
	}
}
