/*
 * Shows the detail page of one main-screen ad. The ad passed in the launching intent supplies the
 * title and id, and the id is used to fetch the full detail, whose HTML content is rendered in a
 * WebView. The consultation button stays disabled until a detail with non-empty content arrives.
 * It then opens the consult screen with the ad's enterprise id, ad id and a source label. mBean is
 * shared between the fetch callback, which replaces it with the detailed bean, and the click
 * handler, which reads it.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertConsultAvtivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.MainAdBean;
import com.fendenix.business.MainAdBusiness;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AdMainDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String MAIN_AD_KEY = "mainAdKey";

	private MainAdBean mBean;
	private WebView mWeb;
	private Button mBtnOpt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_main_detail);
		init();
	}

	public void init() {
		this.findViewById(R.id.title_back).setOnClickListener(this);
		TextView title = (TextView) this.findViewById(R.id.title);
		mBtnOpt = (Button) this.findViewById(R.id.title_opt);
		mBtnOpt.setOnClickListener(this);
		mBtnOpt.setText(R.string.consultation);
		mBtnOpt.setVisibility(View.VISIBLE);
		// Starts disabled so the consult click, which reads fields of mBean, can run only after a
		// detail with content has loaded.
		mBtnOpt.setEnabled(false);
		mWeb = (WebView) this.findViewById(R.id.main_ad_detail);
		Intent intent = this.getIntent();
		if (intent != null) {
			mBean = (MainAdBean) intent.getSerializableExtra(MAIN_AD_KEY);
			// If the extra is missing, nothing is fetched: the page stays blank and the button
			// stays disabled.
			if (mBean != null) {
				title.setText(mBean.Title);
				getDataById(mBean.Id);
			}
		} else {
			showMsg(R.string.get_data_params_error, R.string.error_tip_title);
		}
	}

	public void getDataById(int id) {
		BaseView.showProgressDialog(this, "");
		MainAdBusiness.getAdDetail(this, id, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject obj) {
				BaseView.CloseProgressDialog();
				MainAdBean bean = MainAdBusiness.parseDetail(obj);
				if (bean != null && !TextUtils.isEmpty(bean.Content)) {
					// The consult screen then uses the enterprise id and title from the detail
					// response, not from the intent's bean.
					mBean = bean;
					mBtnOpt.setEnabled(true);
					mWeb.loadDataWithBaseURL(null, bean.Content, "text/html",
							"UTF-8", null);
				}
			}

			@Override
			public void onFailure(String responseString, Throwable arg1) {
				BaseView.CloseProgressDialog();
				// A success whose content is empty also leaves the button disabled, since only the
				// content check enables it.
				mBtnOpt.setEnabled(false);
			}

		});
	}

	/***
	 * 简单点击实现
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			// The label is the two resource strings followed by the ad title inside 《 》 brackets.
			StringBuffer buffer = new StringBuffer();
			buffer.append(getString(R.string.source_coming))
					.append(getString(R.string.main_source))
					.append("《" + mBean.Title + "》");
			Intent intent = new Intent(AdMainDetailActivity.this,
					AdvertConsultAvtivity.class);
			intent.putExtra("enterpriseId",
					mBean.EnterpriseId);
			intent.putExtra("enterpriseAdvertId",
					mBean.Id);
			intent.putExtra("sourecKey",
					buffer.toString());
			startActivity(intent);
			break;
		}

	}
}
