/*
 * Shows one merchant's details. It reads the merchant id from the launching intent and requests
 * the summary. On success it fills the contact, phone, address and certificate-count views, then
 * builds custom sections below them. Each custom section is either a text block or an auto-playing
 * picture carousel, and the carousels are kept in a list so pause, resume and destroy can stop and
 * restart them. A title-bar menu offers going to the main screen or starting a consultation, which
 * depends on the current login's identity and enterprise status.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.NameAuthActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.store.productdetails.ProductConsultActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : View商户详情 <br>
 * 
 */
public class BusinessMerchantDetailActivity extends BaseActivity {

	@ViewInject(R.id.kk)
	private TextView mContacts;
	@ViewInject(R.id.kl)
	private TextView mPhoneNumber;
	@ViewInject(R.id.kn)
	private TextView mAddress;
	@ViewInject(R.id.kp)
	private TextView mQalifacationCount;
	@ViewInject(R.id.kq)
	private LinearLayout mCustomContent;
	@ViewInject(R.id.kj)
	private LinearLayout mContactsly;
	/** 数据 */
	BusinessMerchantDetailBean detail;
	/** 内容容器 */
	@ViewInject(R.id.kw)
	private LinearLayout mTextContentLy;
	
	/**
	 * Merchant id from the "enterprise_id" extra, or -1 when absent; it is reused for the summary
	 * request, the qualification screen and the consult screen.
	 */
	private long enterpriseCode;
	/**
	 * Carousels created for picture sections, kept so the lifecycle callbacks can stop or restart
	 * their auto-play; null until the first picture section is added.
	 */
	private List<ScrollerViewPager> pagers;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.au);
		setTitle(R.string.x0);
		setRightDrawable(R.drawable.e7);
		// The id must be read before the request, because the request sends it.
		readEnterpriseId();
		requestMerchantDetail();
	}

	private void readEnterpriseId(){
		enterpriseCode = IntentUtils.getLongOrIntExtra(getIntent(), "enterprise_id", -1);
	}
	
	final void requestMerchantDetail() {
		// The progress indicator wraps the request; both failure paths below close it and show a
		// retry view whose click calls this method again.
		showProgress(BusinessMerchantApi.requestMerchantSummary(this, enterpriseCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorId, String error) {
				closeProgress();
				showFailedView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestMerchantDetail();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				// A null parse result is treated like a network error, so the user gets the same
				// retry view.
				detail = BusinessMerchantApi.parseMerchantDetail(result.toString());
				if (detail != null) {
					bindMerchantDetail();
				} else {
					showFailedView(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestMerchantDetail();
						}
					});
				}
			}
		}), false);
	}

	final void bindMerchantDetail() {
		if (detail != null) {
			// An empty or null contact hides the whole contact row instead of showing a blank
			// label, while phone and address are set even when empty.
			if (TextUtils.isEmpty(detail.Contacts)) {

				mContactsly.setVisibility(View.GONE);

			} else {
				mContactsly.setVisibility(View.VISIBLE);
				mContacts.setText(detail.Contacts);
			}
			mPhoneNumber.setText(detail.Tel);
			mAddress.setText(detail.Address);
			mQalifacationCount.setText(ResourceUtil.getFormattedString(R.string.xc, detail.CertsCount));

			addCustomContent();
		}
	}

	/***
	 * 设置自定义内容
	 */
	private void addCustomContent() {
		// Resets the carousel list before the sections are rebuilt.
		if(pagers != null){
			pagers.clear();
		}
		int size = detail.OrgContent.size();
		for (int i = 0; i < size; i++) {
			OrgContentBean bean = detail.OrgContent.get(i);
			// Type 1 adds text blocks and type 2 adds a carousel; any other type is skipped.
			switch (bean.Type) {
			case 1:
				addContentSection(bean);
				break;
			case 2:
				addPictureSection(bean);
				break;
			}
		}
	}

	/**
	 * 新增文本类型
	 * 
	 * @param bean
	 */
	private void addContentSection(OrgContentBean bean) {
		// Each content item becomes its own inflated block that repeats the section title, so a
		// section with three items shows the title three times.
		int size = bean.Content.size();
		for (int i = 0; i < size; i++) {
			MerchantContentBean contentBean = bean.Content.get(i);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aw, null);
			TextView tvTitle = (TextView) layout.findViewById(R.id.kx);
			tvTitle.setText(bean.Title);
			TextView tvContent = (TextView)layout.findViewById(R.id.ky);
			SpanUtils.setSpanText(tvContent, contentBean.ContentTxt);
			// Blocks with empty text are still added but hidden, so there is one child per item.
			if (TextUtils.isEmpty(contentBean.ContentTxt)) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every block is added below the previous one with the same top margin.
			lp.topMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.c);
			mCustomContent.addView(layout, lp);
		}
	}


	/***
	 * 显示轮播的图片
	 * 
	 * @param list
	 */
	private void bindPictures(final List<MerchantContentBean> list, ScrollerViewPager mViewPager, PointIndicateView pointIndicateView) {
		// A null or empty list leaves the pager without an adapter and without auto-play.
		if (list == null || list.size() < 1)
			return;
		MerchantBannerAdapter adapter = new MerchantBannerAdapter(BusinessMerchantDetailActivity.this, list, 3011);
		mViewPager.setAdapter(adapter);

		// The indicator is bound to the pager with the page count and starting page 0; the scroll
		// callbacks do nothing.
		pointIndicateView.setup(mViewPager, list.size(), 0, true, new PageScrollListener() {

			@Override
			public void onScrollStateChanged(int state) {
			}

			@Override
			public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onScrollPageSelected(int position) {
			}
		});
		// Auto-play starts here, and onPause and onResume stop and restart it through the carousel
		// list.
		mViewPager.startAutoPlay();
	}

	/**
	 * 新增图片类型
	 * @param bean
	 */
	private void addPictureSection(final OrgContentBean bean){
		if(pagers == null){
			pagers = new ArrayList<ScrollerViewPager>();
		}
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.od, null);
		ScrollerViewPager mViewPager = (ScrollerViewPager)layout.findViewById(R.id.bl4);
		PointIndicateView pointIndicateView = (PointIndicateView)layout.findViewById(R.id.bl5);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// An empty section is still added, hidden, and its pager is still recorded in the carousel
		// list, so the lifecycle calls reach it too.
		if( bean.Content.size() == 0){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
			bindPictures(bean.Content, mViewPager, pointIndicateView);
		}
		lp.topMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.c);
		mCustomContent.addView(layout, lp);
		pagers.add(mViewPager);
	}
	
	private void showMoreMenu() {
		ListPopup popup = new ListPopup(this);
		popup.addItems(ResourceUtil.getStringArray(R.array.a8));
		// The two icons pair by position with the two strings of the menu array, matching the two
		// cases handled below.
		popup.addItemIds(new Integer[]{R.drawable.d9, R.drawable.or});
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(BusinessMerchantDetailActivity.this, MainActivity.class);
					startActivity(intent);
					break;
				case 1:
					startConsult();
					break;
				}
			}
		});
		// The menu drops down from the title bar's right image set in addViewIntoContent.
		popup.showAsDropDown(rightImage);
	}
	
	/**
	 * 商家服务
	 */
	final void startConsult() {
		//权限管理
		if (PermissionManager.checkAndPrompt(this, 3)) {
			// When the permission check returns true it has already prompted, so the consult flow
			// stops here.
			return;
		}
		// Identity status 1 or enterprise status 4 opens the consult screen, and identity status 3
		// shows a message. Anything else, including no login, shows a dialog whose positive button
		// opens name authentication.
		if(AppConfig.currentLogin != null && (AppConfig.currentLogin.IdentityStatus == 1 || AppConfig.currentLogin.EnterpriseStatus == 4)){
			Intent intent = new Intent(this, ProductConsultActivity.class);
			intent.putExtra("org_code_key", enterpriseCode);
			// The merchant id is passed as both the organization code and the product code.
			intent.putExtra("product_code_key", enterpriseCode);
			intent.putExtra("type_key", 10);
			intent.putExtra("extendid_key", 0);
			startActivity(intent);
		}else if(AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 3){
			ToastUtil.showStringResource(this, R.string.f6);
		} else {
			final OptionDialog dialog = new OptionDialog(this, R.string.f5, R.string.a61);
			dialog.setNegativeButton(R.string.t9, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton(R.string.qa, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					//实名认证
					startActivity(new Intent(BusinessMerchantDetailActivity.this, NameAuthActivity.class));
				}
			});
			dialog.show();
		}	
	}
	
	/**
	 * One handler covers the back button, the menu button, the qualification row and the phone
	 * row; the qualification screen gets the same enterprise_id extra this screen was started
	 * with.
	 */
	@OnClick({ R.id.apf, R.id.apj, R.id.ko, R.id.km })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apj:
			showMoreMenu();
			break;
		case R.id.ko:
			intent = new Intent(this, BusinessDetailAptitudeActivity.class);
			intent.putExtra("enterprise_id", enterpriseCode);
			startActivity(intent);
			break;
		case R.id.km:
			PhoneUtil.callPhone(this, detail.Tel, -1);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pagers != null) {
			for (ScrollerViewPager pager : pagers) {
				if (pager != null) {
					pager.stopAutoPlay();
				}
			}
		}
		// Auto-play is stopped before the references are dropped.
		pagers = null;
		detail = null;
	}
	
	@Override
	public void onPause() {
		// Auto-play is stopped while the screen is not in front and restarted in onResume.
		super.onPause();
		if (pagers != null) {
			for (ScrollerViewPager pager : pagers) {
				if (pager != null) {
					pager.stopAutoPlay();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (pagers != null) {
			for (ScrollerViewPager pager : pagers) {
				if (pager != null) {
					pager.startAutoPlay();
				}
			}
		}
	}
}
