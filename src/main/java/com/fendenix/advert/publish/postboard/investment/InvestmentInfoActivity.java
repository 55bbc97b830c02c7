/*
 * Investment management hub. It loads the InvestmentInfoBean through DictionaryLoader when opened,
 * and again whenever a child screen returns RESULT_OK for request code 99. From the loaded counts
 * it shows badges for unshelved and force-unshelved ads. Clicks open the draft, published,
 * unshelved or force-unshelved list in InvestmentCommonActivity, or the publish screen, or the
 * explanation web page. The list and publish screens get the current infoBean under
 * "publish_config".
 */
package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

/**
 * 招商管理
 */
public class InvestmentInfoActivity extends BaseActivity {
	public static final String PUBLIC_CONFIG = "publish_config";
	/**
	 * Still null before the first load finishes; a click made then passes null to the child
	 * screen.
	 */
	InvestmentInfoBean infoBean;

	@ViewInject(R.id.force_unshelve_investment_info_num)
	private TextView mForceOffLineCount;
	@ViewInject(R.id.unshelve_investment_info_num)
	private TextView mOffLineCount;

	/**
	 * Matches the literal 99 used as the request code in onClick and in onActivityResult.
	 */
	public static final int PUBLIC_SUCCED = 99; // 发布广告成功

	final void loadInfo() {
		showProgressDialog(DictionaryLoader.loadInvestmentInfo(this, new LoadInfoCallback(this, this)), false);
	}

	/**
	 * A count of 5 shows "5" and 150 shows the above-99 text; a count of 0 leaves the badge as it
	 * was, because badges are hidden only when their list is opened.
	 */
	final void refreshCounts() {
		if (infoBean != null) {
			if (infoBean.OfflineCount > 0) {
				mOffLineCount.setVisibility(View.VISIBLE);
				if (infoBean.OfflineCount < 100) {
					mOffLineCount.setText(infoBean.OfflineCount + "");
				} else {
					mOffLineCount.setText(getString(R.string.unread_num_above99));
				}
			}
			if (infoBean.ForceOfflineCount > 0) {
				mForceOffLineCount.setVisibility(View.VISIBLE);
				if (infoBean.ForceOfflineCount < 100) {
					mForceOffLineCount.setText(infoBean.ForceOfflineCount + "");
				} else {
					mForceOffLineCount.setText(getString(R.string.unread_num_above99));
				}
			}
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_investment_info);
		setTitle(R.string.investment_info_manage);
		setRightTxt(R.string.illustration);
		loadInfo();
	}

	@Override
	protected void onActivityResult(final int statusCode, final int resultCode,
			final Intent intent) {
		// The base class still receives every result after this check.
		if (statusCode == 99 && resultCode == -1) {
			// 成功就刷新
			loadInfo();
		}
		super.onActivityResult(statusCode, resultCode, intent);
	}

	@OnClick({ R.id.right_view, R.id.left_view, R.id.investment_info_editbox,
			R.id.publish_investment_info, R.id.published_investment_info,
			R.id.unshelve_investment_info, R.id.force_unshelve_investment_info })
	public void onClick(final View view) {
		Intent intent = null;
		int type = -1;
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.INVESTMENT_ILLUSTRATION);
			break;
		case R.id.investment_info_editbox:
			type = InvestmentCommonActivity.UNCOMMITTED;
			break;
		case R.id.publish_investment_info:
			intent = new Intent(this, PublicizeInvestmentInfoActivity.class);
			intent.putExtra(PUBLIC_CONFIG, infoBean);
			break;
		case R.id.published_investment_info:
			type = InvestmentCommonActivity.PLAYING;
			break;
		case R.id.unshelve_investment_info:
			// The badge is hidden as soon as its list is opened.
			mOffLineCount.setVisibility(View.GONE);
			type = InvestmentCommonActivity.PLAY_OVER;
			break;
		case R.id.force_unshelve_investment_info:
			mForceOffLineCount.setVisibility(View.GONE);
			type = InvestmentCommonActivity.FORCE_UNSHELVE;
			break;
		default:
			break;
		}
		// type stays -1 for the left, right, publish and unknown buttons, so only the list buttons
		// build an InvestmentCommonActivity intent here.
		if (type != -1) {
			intent = new Intent(this, InvestmentCommonActivity.class);
			intent.putExtra(InvestmentCommonActivity.WHICH_TYPE, type);
			intent.putExtra(PUBLIC_CONFIG, infoBean);
		}
		if (intent != null) {
			startActivityForResult(intent, 99);
		}
	}
}
