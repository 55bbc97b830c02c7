/*
 * Edits six yes-or-no audience filters held in a DirectThrowTargetBean. addViewIntoContent reads
 * the bean from the USER_DATA extra and copies it into the switches through showUser. The finish
 * button builds a new bean with collectUser and returns it under the same key with RESULT_OK. Each
 * row click toggles that row's switch. With JUST_LOOK set, every switch and row is disabled and
 * the finish button is hidden, so the screen can only be closed.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.Switch;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.DirectThrowTargetBean;

public class AdvertSetUserActivity extends BaseActivity {

	public static final String USER_DATA = "user_data";
	public static final String JUST_LOOK = "just_look";
	@ViewInject(R.id.ck)
	private TextView mTvFinishSetting;

	private boolean justLook;// 仅查看，不可修改

	@ViewInject(R.id.e7)
	private RelativeLayout mRlCollectSilver;
	@ViewInject(R.id.e8)
	private Switch mCollectSilverAdvert;

	@ViewInject(R.id.ea)
	private RelativeLayout mRlReadSilver;
	@ViewInject(R.id.eb)
	private Switch mReadSilverAdvert;

	@ViewInject(R.id.e9)
	private RelativeLayout mRlCollectExchangeGoods;
	@ViewInject(R.id.e_)
	private Switch mCollectExchangeGoods;

	@ViewInject(R.id.ec)
	private RelativeLayout mRlFollowEnterprise;
	@ViewInject(R.id.ed)
	private Switch mFollowEnterprise;

	@ViewInject(R.id.ee)
	private RelativeLayout mRlReadRed;
	@ViewInject(R.id.ef)
	private Switch mReadRedAdvert;

	@ViewInject(R.id.eg)
	private RelativeLayout mRlExchangedExchangeGoods;
	@ViewInject(R.id.eh)
	private Switch mExchangedGoods;

	/**
	 * 显示定制用户
	 */
	private void showUser(DirectThrowTargetBean user) {
		// A missing bean leaves each switch in its layout state, and the read-only lockdown below
		// runs either way.
		if (user != null) {
			// The pairing of switches and fields here must match collectUser exactly,
			// otherwise values would shift between options on each round trip.
			mCollectSilverAdvert.setChecked(user.CollectedSilverAdvert);
			mReadSilverAdvert.setChecked(user.CollectedSilverProduct);
			mCollectExchangeGoods.setChecked(user.CollectedBrandProduct);
			mFollowEnterprise.setChecked(user.FollowingOrg);
			mReadRedAdvert.setChecked(user.ExchangedBrandProduct);
			mExchangedGoods.setChecked(user.ExchangedSilverProduct);
		}
		if (justLook) {
			mCollectSilverAdvert.setEnabled(false);
			mReadSilverAdvert.setEnabled(false);
			mCollectExchangeGoods.setEnabled(false);
			mFollowEnterprise.setEnabled(false);
			mReadRedAdvert.setEnabled(false);
			mExchangedGoods.setEnabled(false);

			mRlCollectSilver.setEnabled(false);
			mRlReadSilver.setEnabled(false);
			mRlCollectExchangeGoods.setEnabled(false);
			mRlFollowEnterprise.setEnabled(false);
			mRlReadRed.setEnabled(false);
			mRlExchangedExchangeGoods.setEnabled(false);

			mTvFinishSetting.setVisibility(View.GONE);
		}
	}

	private DirectThrowTargetBean collectUser() {
		// A fresh bean is built from the current switch states; nothing from the bean passed in is
		// carried over.
		DirectThrowTargetBean user = new DirectThrowTargetBean();
		user.CollectedSilverAdvert = mCollectSilverAdvert.isChecked();
		user.CollectedSilverProduct = mReadSilverAdvert.isChecked();
		user.CollectedBrandProduct = mCollectExchangeGoods.isChecked();
		user.FollowingOrg = mFollowEnterprise.isChecked();
		user.ExchangedBrandProduct = mReadRedAdvert.isChecked();
		user.ExchangedSilverProduct = mExchangedGoods.isChecked();
		return user;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.s);
		setTitle(R.string.ahb);

		Intent intent = getIntent();
		if (intent != null) {
			justLook = intent.getBooleanExtra(JUST_LOOK, false);
			// getSerializableExtra returns null when the extra is absent, and showUser accepts
			// null.
			showUser((DirectThrowTargetBean) intent
					.getSerializableExtra(USER_DATA));
		}
	}

	@OnClick({ R.id.ck, R.id.apf, R.id.ea, R.id.e9, R.id.ec, R.id.ee,
			R.id.e7, R.id.eg })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ck:// 完成
			intent = new Intent();

			DirectThrowTargetBean user = collectUser();
			// 定制人群
			intent.putExtra(AdvertSetUserActivity.USER_DATA, user);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.apf:// 关闭
			finish();
			break;
		// Row ids differ from switch ids; each row case toggles its paired switch, for example row
		// ea toggles mReadSilverAdvert.
		case R.id.ea:
			mReadSilverAdvert.toggle();
			break;
		case R.id.e7:
			mCollectSilverAdvert.toggle();
			break;
		case R.id.e9:
			mCollectExchangeGoods.toggle();
			break;
		case R.id.ec:
			mFollowEnterprise.toggle();
			break;
		case R.id.eg:
			mExchangedGoods.toggle();
			break;
		case R.id.ee:
			mReadRedAdvert.toggle();
			break;
		default:
			break;
		}
	}
}
