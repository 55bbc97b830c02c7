package com.fendenix.advert.mine.integral;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;

import org.json.JSONObject;

/**
 * 我的积分: the silver integral (paid by individuals) and the gold (paid by merchants) of the
 * account, from ACCOUNT_TOTAL; each row opens its own screen to see or get more. Shown when a
 * balance is too low to publish; the totals are read again on every return to this screen.
 */
public class MyIntegralDetailActivity extends BaseActivity {

	@ViewInject(R.id.integral_silver_tv)
	private TextView mTvSilver;
	@ViewInject(R.id.integral_gold_tv)
	private TextView mTvGold;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_my_integral_detail);
		setTitle(R.string.my_integral_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTotals();
	}

	private void loadTotals() {
		showProgress(RequestManager.getInstance(this).getJson(ApiUrls.ACCOUNT_TOTAL, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgress();
				ToastUtil.showText(MyIntegralDetailActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				AccountTotalBean bean = AccountTotalParser.parseAccountTotal(response.toString());
				if (bean != null) {
					mTvSilver.setText(MoneyUtils.formatAmount(bean.SilverIntegral, 2, false));
					mTvGold.setText(MoneyUtils.formatAmount(bean.GoldIntegral, 2, false));
				}
			}
		}), false);
	}

	@OnClick({ R.id.apf, R.id.integral_silver_rl, R.id.integral_gold_rl })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.integral_silver_rl:
				startActivity(new Intent(this, MySilverActivity.class));
				break;
			case R.id.integral_gold_rl:
				startActivity(new Intent(this, GoldActivity.class));
				break;
		}
	}
}
