/*
 * Chooses what the enterprise tab shows from the global SystemBase.enterpriseId and relation. A
 * nonzero id with relation 1 gets the enterprise panel, both zero get a create-enterprise prompt,
 * and any other pair gets a staff notice naming the enterprise from the stored login info. For the
 * panel, onResume requests the enterprise summary from the server and also fills the views from a
 * cache file; each server success rewrites that file. CACHE_FILE is a static string that onCreate
 * prefixes and onDestroy restores. Clicks launch activities for result, and RESULT_OK makes the
 * host MainActivity reset its view.
 */
package com.fendenix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.bean.EnterpriseMainBean;
import com.fendenix.bean.LoginBean;
import com.fendenix.business.EnterpriseMainBusiness;
import com.fendenix.business.LoginBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.json.JSONObject;

public class AdvertEnterpriseFragment extends Fragment implements
		View.OnClickListener {
	public static final int ENTERPRISE_REQUEST_CODE = 3002;
	/**
	 * Static and mutable, so it is shared by every instance; onCreate and onDestroy must
	 * alternate, because each onCreate prepends to whatever value it finds.
	 */
	public static String CACHE_FILE = "_advertCacheFile";
	private ImageView mIvLogo;
	private TextView mTvName;
	private TextView mTvGold;
	private TextView mTvBroading;
	private TextView mTvBroaded;
	private EnterpriseMainBean mInfoBean;
	private VerticalViewPager mSelectorViewpager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// Without a container there is nowhere to attach the view, so none is built.
		if (container == null) {
			return null;
		}
		if (SystemBase.enterpriseId != 0 && SystemBase.relation == 1) {
			rootView = inflater.inflate(R.layout.activity_advert_main, null);
			initView(rootView);
			initData();
		} else if (SystemBase.enterpriseId == 0 && SystemBase.relation == 0) {
			rootView = inflater
					.inflate(R.layout.fragment_create_enterprise, null);
			rootView.findViewById(R.id.create_enterprise_btn)
					.setOnClickListener(this);
		} else {
			rootView = inflater
					.inflate(R.layout.fragment_not_enterprise, null);
			LoginBean bean = LoginBusiness.parseUserInfo(getActivity());
			TextView tip = (TextView) rootView.findViewById(R.id.is_staff_txt);
			// The resource string is formatted with the enterprise name and parsed as HTML, so it
			// can carry markup.
			tip.setText(Html.fromHtml(String.format(
					getString(R.string.is_staff_tip), bean.EnterpriseName)));
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For example, the cache path, then the business id, then "_advertCacheFile" form the full
		// file path.
		CACHE_FILE = SystemBase.DATA_CACHE_PATH + SystemBase.businessId
				+ CACHE_FILE;
	}

	public void initView(View rootView) {
		mIvLogo = (ImageView) rootView.findViewById(R.id.enterprise_image);
		mTvName = (TextView) rootView.findViewById(R.id.enterprise_name);
		mTvGold = (TextView) rootView.findViewById(R.id.enterprise_gold);
		mTvBroading = (TextView) rootView
				.findViewById(R.id.enterprise_broadcasting);
		mTvBroaded = (TextView) rootView
				.findViewById(R.id.enterprise_broadcasted);
		rootView.findViewById(R.id.enterprise_info).setOnClickListener(this);
		mSelectorViewpager = (VerticalViewPager) rootView
				.findViewById(R.id.verticalviewpager);
		mSelectorViewpager
				.setAdapter(new AdvertEnterpriseSelectorFragmentAdapter(
						getChildFragmentManager()));
	}

	public void initData() {
		mInfoBean = new EnterpriseMainBean();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same test as onCreateView, so the views bound in initView exist before setBaseData
		// writes to them.
		if (SystemBase.enterpriseId != 0 && SystemBase.relation == 1) {
			getBaseData();
			// The cached copy is read and shown within this call; the server result later
			// overwrites both the views and the file.
			String content = FileUtil.readFileByLines(CACHE_FILE);
			if (!TextUtils.isEmpty(content)) {
				setBaseData(content);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CACHE_FILE = "_advertCacheFile";
	}

	public void getBaseData() {
		EnterpriseMainBusiness.getMainInfo(getActivity(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject obj) {
						// The response is cached even when the fragment is detached; only the view
						// update needs isAdded, because setBaseData calls getString.
						FileUtil.cacheStringToFile(obj.toString(), CACHE_FILE);
						if (isAdded()) {
							setBaseData(obj.toString());
						}
					}

					@Override
					public void onFailure(String responseString,
							Throwable arg1) {
					}

				});
	}

	public void setBaseData(String JsonMain) {
		// An empty or null string keeps whatever the views already show.
		if (JsonMain == null || JsonMain.length() == 0) {
			return;
		}
		mInfoBean = EnterpriseMainBusiness.parseMain(JsonMain);
		// If parsing fails, mInfoBean becomes null and the views keep their previous values.
		if (mInfoBean != null) {
			BitmapUtil.getInstance().download(mInfoBean.LogoUrl, mIvLogo, false);
			if (!TextUtils.isEmpty(mInfoBean.Name)) {
				mTvName.setText(mInfoBean.Name);
			}
			// Each count is formatted into its HTML string resource before display.
			mTvGold.setText(Html.fromHtml(String.format(
					getString(R.string.enterprise_golds),
					mInfoBean.EnterpriseIntegral)));
			mTvBroading
					.setText(Html.fromHtml(String.format(
							getString(R.string.enterprise_broadcasting),
							mInfoBean.PlayingCount)));
			mTvBroaded
					.setText(Html.fromHtml(String.format(
							getString(R.string.enterprise_broadcasted),
							mInfoBean.PlayendCount)));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.enterprise_info:
			intent = new Intent(getActivity(), EnterpriseDetailActivity.class);
			break;
		case R.id.create_enterprise_btn:
			intent = new Intent(getActivity(), EnterpriseEditActivity.class);
			intent.putExtra("createNewKey", true);
			break;
		}
		// Other view ids leave intent null, so nothing is launched.
		if (intent != null) {
			startActivityForResult(intent, ENTERPRISE_REQUEST_CODE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ENTERPRISE_REQUEST_CODE) {
			// The cast requires the host activity to be MainActivity.
			if (resultCode == Activity.RESULT_OK) {
				((MainActivity) getActivity()).resetView();
			}
		}
	}
}
