/*
 * Shows two love-fund amounts. addViewIntoContent inflates the layout, sets the title and
 * right-hand text, then calls getData. getData requests the data, parses the response with
 * MyMoneyRequests.parseMyLoveAccount and writes Personal and Pool into the two text views. A
 * failed request swaps in a failure view whose click calls getData again, so each retry repeats
 * the same request.
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class LoveAccountDetailActivity extends BaseActivity {
	@ViewInject(R.id.a1g)
	private TextView mTvLoveAccountSelf;
	@ViewInject(R.id.a1i)
	private TextView mTvLoveAccountPool;
	
	/**设置爱心账户数据*/
	private void showAccountInfo(MyLoveAccountBean  loveAccount) {
		// Each amount is formatted to two decimals and placed into the et string template.
		mTvLoveAccountSelf.setText(ResourceUtil.getFormattedString(R.string.et,MoneyUtils.formatMoney(loveAccount.Personal, 2,false)));
		mTvLoveAccountPool.setText(ResourceUtil.getFormattedString(R.string.et,MoneyUtils.formatMoney(loveAccount.Pool, 2,false)));
	}
	
	@OnClick({ R.id.apf,R.id.apk})
	private void onCilck(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			// The right-hand control opens the shared web view page selected by checksumKey12.
			Intent intent=new Intent(this,WebViewActivity.class);
        	intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey12);
        	startActivity(intent);
			break;
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.d1);
		setTitle(R.string.kc);
		setRightTxt(R.string.ex);
		getData();
	}
	
	public void getData(){
		showProgress(MyMoneyRequests.requestWithdrawRecords(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgress();
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				showAccountInfo(MyMoneyRequests.parseMyLoveAccount(response.toString()));
			}
		}), false);
	}
	
}
