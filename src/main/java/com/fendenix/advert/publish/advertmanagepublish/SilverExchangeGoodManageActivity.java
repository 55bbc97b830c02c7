/*
 * Hub for managing exchange goods. On open it requests unread counts and shows the failed and
 * approved counts as badges. Taps open ExchangeGoodManageCommonListActivity with a TYPE_NAME of
 * draft box, listed, pending or failed, or open the publish screen; opening a list with a badge
 * hides that badge.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class SilverExchangeGoodManageActivity extends BaseActivity {

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fp);
		setTitle(R.string.g9);

		requestUnreadCounts();
	}

	private void requestUnreadCounts() {
		SilverGoodManageApi.fetchGoodUnread(this,  new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject object) {
				SilverGoodManageUnreadBean bean = SilverGoodManageApi.parseGoodUnread(object.toString());
				updateCounts(bean);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {

			}
		});
	}

	/**
	 * Only failed and approved counts are filled; the draft badge is never given a count here and
	 * is only hidden on tap.
	 */
	private void updateCounts(SilverGoodManageUnreadBean bean) {
		mTvFailNum.setCount(bean.AuditFailedCount);
		mTvBindedNum.setCount(bean.AuditSucceedCount);
	}

	@ViewInject(R.id.aka)
	private RoundedCountView mTvDraftBoxNum;
	@ViewInject(R.id.akh)
	private RoundedCountView mTvFailNum;
	@ViewInject(R.id.akd)
	private RoundedCountView mTvBindedNum;

	@OnClick({ R.id.apf,  R.id.ak9, R.id.akb, R.id.ake, R.id.akf, R.id.ak8 })
	private void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// 返回
		case R.id.apf:
			finish();
			break;
		case R.id.ak9:// 草稿箱
			intent = new Intent(this, ExchangeGoodManageCommonListActivity.class);
			intent.putExtra(ExchangeGoodManageCommonListActivity.TYPE_NAME, ExchangeGoodManageCommonListActivity.TYPE_DRAFT_BOX);
			// Only hides the view; the count itself is not reset in this class.
			mTvDraftBoxNum.setVisibility(View.INVISIBLE);
			break;
		case R.id.akb:// 已上架
			intent = new Intent(this, ExchangeGoodManageCommonListActivity.class);
			intent.putExtra(ExchangeGoodManageCommonListActivity.TYPE_NAME,ExchangeGoodManageCommonListActivity.TYPE_BINDED_SILVER_EXCHANGE_GOOD);
			mTvBindedNum.setVisibility(View.INVISIBLE);
			break;
		case R.id.ake:// 待审核
			intent = new Intent(this, ExchangeGoodManageCommonListActivity.class);
			intent.putExtra(ExchangeGoodManageCommonListActivity.TYPE_NAME,ExchangeGoodManageCommonListActivity.TYPE_EXAMING_SILVER_EXCHANGE_GOOD);
			// The pending list has no badge, so nothing is hidden.
			break;
		case R.id.akf:// 未通过
			intent = new Intent(this, ExchangeGoodManageCommonListActivity.class);
			intent.putExtra(ExchangeGoodManageCommonListActivity.TYPE_NAME,ExchangeGoodManageCommonListActivity.TYPE_FAIL_SILVER_EXCHANGE_GOOD);
			mTvFailNum.setVisibility(View.INVISIBLE);
			break;
		case R.id.ak8:// 发布
			intent = new Intent(this, NewBindExchangeGoodActivity.class);
			// The only route that adds an extra besides the list type.
			intent.putExtra("FromWhere", 10001);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
