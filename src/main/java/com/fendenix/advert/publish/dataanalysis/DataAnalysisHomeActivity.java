/*
 * Entry page for data analysis: enterprise VIP users get a list of analysis items loaded from the
 * server, and other users get an intro page with buttons to buy VIP or read about it. A successful
 * purchase returns through onActivityResult and reloads the list. Server items are sorted by Type
 * and renumbered 0 to n-1, so a tapped row position picks the next screen; positions 1 to 3 open
 * the same statistics screen with typeFromWhere 11, 13 or 12.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 数据分析首页
 */
public class DataAnalysisHomeActivity extends BaseActivity {

	public static final int DATA_ANALYSIS = 1001;
	/**
	 * Server error codes compared against the result of BaseApiHelper.parseErrorCode.
	 */
	public final int BUY_VIP_TODAY = 30066;
	public final int NOT_VIP = 30065;
	public final int NOT_ENTERPRISE = 32001;
	/**
	 * Row positions, valid because sortAndNumber renumbers items from 0 in Type order.
	 */
	public final int MYENTERPRISE = 0;
	public final int SILVERADVERT = 1;
	public final int MIAODUIADVERT = 2;
	public final int DIRECTADVERT = 3;
	@ViewInject(R.id.tn)
	private ListView mListView;

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.i1);
		if(AppConfig.currentLogin != null && AppConfig.currentLogin.IsEnterpriseVip) {
			addHomeListLayout();
			// Sets an adapter with a null list so the page has one before the request returns.
			showHomeItems(null);
			requestHomeList();
		} else {
			showVipIntroPage();
		}
	}

	/**
	 * 数据分析首页
	 */
	private void showVipIntroPage() {
		View view = addView(R.layout.c5);

		view.findViewById(R.id.to).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//购买vip
				Intent intent = new Intent(DataAnalysisHomeActivity.this,MerchantVipMainActivity.class);
				// The request code lets onActivityResult reload the list after a successful
				// purchase.
				startActivityForResult(intent, DATA_ANALYSIS);
			}
		});
		view.findViewById(R.id.tp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//查看vip功能
				Intent intent = new Intent(DataAnalysisHomeActivity.this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey45);
				startActivity(intent);
			}
		});
	}


	final void addHomeListLayout() {
		addView(R.layout.c4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == DATA_ANALYSIS && resultCode == RESULT_OK) {
			requestHomeList();
		}
	}


	/**
	 * 购买vip
	 */
	final void showBuyVipTodayView() {
		View view = addView(R.layout.p8);
		((ImageView)view.findViewById(R.id.bfl)).setImageResource(R.drawable.u9);
		view.findViewById(R.id.boh).setVisibility(View.GONE);
		TextView tvName = (TextView) view.findViewById(R.id.bfm);
		tvName.setText(R.string.i2);
	}
	/**
	 * 数据首页列表
	 */
	private void requestHomeList() {
		showProgress(DataAnalysisApi.requestAnalysisHome(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errCode, String text) {
				closeProgress();
				int errorcode = BaseApiHelper.parseErrorCode(text);
				// Buy-today and unknown errors replace the page or close it; not-VIP and
				// not-enterprise only show the message and keep the page.
				if (errorcode == BUY_VIP_TODAY) {
					showBuyVipTodayView();
				} else if (errorcode == NOT_ENTERPRISE || errorcode == NOT_VIP) {
					ToastUtil.showText(DataAnalysisHomeActivity.this, BaseApiHelper.parseErrorMessage(text));
				} else {
					ToastUtil.showText(DataAnalysisHomeActivity.this, BaseApiHelper.parseErrorMessage(text));
					finish();
				}
			}
			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				List<DataAnalysisHomeBean> home = DataAnalysisApi.parseHomeList(result.toString());
				// An empty or missing list is handled as an error, reading the code from the
				// success body itself.
				if (home == null || home.size() == 0) {
					int errorcode = BaseApiHelper.parseErrorCode(result);
					if (errorcode == BUY_VIP_TODAY) {
						showBuyVipTodayView();
					} else {
						ToastUtil.showText(DataAnalysisHomeActivity.this, BaseApiHelper.parseErrorMessage(result));
						finish();
					}
				} else {
					if(home != null) {
						if(AppConfig.currentLogin != null) {
							// Records VIP status locally, so the next visit goes straight to the
							// list.
							AppConfig.currentLogin.IsEnterpriseVip = true;
						}
						// Adds the list layout before filling it, which the intro-page path has
						// not done yet.
						addHomeListLayout();
						showHomeItems(home);
					}
				}
			}
		}), false);
	}


	private void showHomeItems(List<DataAnalysisHomeBean> lstDataAnalysisHome) {
		ListAdapter adapter = new DataAnalysisHomeAdapter(this, sortAndNumber(lstDataAnalysisHome));
		mListView.setAdapter(adapter);
	}

	/**
	 * Sorts the given list in place by Type, then overwrites each Type with its position; e.g.
	 * Types 5, 2, 9 become 2, 5, 9 and then 0, 1, 2. A null list stays null.
	 */
	private List<DataAnalysisHomeBean> sortAndNumber(List<DataAnalysisHomeBean> list) {
		if (list == null) {
			return null;
		}

		List<DataAnalysisHomeBean> result = new ArrayList<DataAnalysisHomeBean>();
		Collections.sort(list, new Comparator<DataAnalysisHomeBean>() {

			@Override
			public int compare(DataAnalysisHomeBean lhs, DataAnalysisHomeBean rhs) {
				if (lhs.Type < rhs.Type) {
					return -1;
				} else if (lhs.Type > rhs.Type) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		for (int i = 0; i < list.size(); i++) {
			DataAnalysisHomeBean map = list.get(i);
			map.Type = i;
			result.add(map);
		}
		return result;
	}
	@OnClick(R.id.apf)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		default:
			break;
		}
	}

	@OnItemClick(R.id.tn)
	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// The position is the renumbered Type, so rows past 3 do nothing.
		switch (position) {
		case MYENTERPRISE:
			intent = new Intent(this, MyEnterpriseDetailActivity.class);
			break;
		case SILVERADVERT:
			intent = new Intent(this, AdvertCommonDataStatisActivity.class);
			intent.putExtra("typeFromWhere", 11);
			break;
		case MIAODUIADVERT:
			intent = new Intent(this, AdvertCommonDataStatisActivity.class);
			intent.putExtra("typeFromWhere", 13);
			break;
		case DIRECTADVERT:
			intent = new Intent(this, AdvertCommonDataStatisActivity.class);
			intent.putExtra("typeFromWhere", 12);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
