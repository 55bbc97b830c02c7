/*
 * Loads one product's details by its code and fills a read-only page, showing audit error messages
 * beside the sections they concern. addViewIntoContent reads product_code and where_from, then
 * loadDetail sends the request with DetailCallback. showDetail renders a
 * CommodityProductDetailBean into the views. Tapping a grid picture calls openImagePreview, which
 * reads the pictures list that showDetail replaced.
 */
package com.mz.mall.enterprise.productmgr;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommodityProductDetailActivity extends BaseActivity {

	@ViewInject(R.id.product_info_name)
	private TextView mProductInfoName;

	@ViewInject(R.id.product_info_style)
	private TextView mProductInfoStyle;

	@ViewInject(R.id.product_info_featured)
	private TextView mFeatured;

	@ViewInject(R.id.product_info_description)
	private TextView mDescription;

	@ViewInject(R.id.product_info_service)
	private TextView mService;

	@ViewInject(R.id.product_info_color_params)
	private TextView mProductInfoColorParams;

	@ViewInject(R.id.product_info_pic)
	private AdapterGirdView mPicGirdView;

	@ViewInject(R.id.product_info_sales_property)
	private TextView mSalesProperty;

	@ViewInject(R.id.product_info_unshelve_style)
	private TextView mUnshelveStyle;

	@ViewInject(R.id.error_content)
	private LinearLayout mAuditMessageLayout;

	@ViewInject(R.id.error_info)
	private TextView mAuditReason;

	@ViewInject(R.id.product_info)
	private TextView mProductInfo;

	@ViewInject(R.id.product_info_exchanged_ways)
	private TextView mExchangedWays;

	@ViewInject(R.id.product_info_publish_num)
	private TextView mPublishNum;

	@ViewInject(R.id.product_info_pic_error)
	private TextView mPicError;

	@ViewInject(R.id.product_info_featured_error)
	private TextView mFeaturedError;

	@ViewInject(R.id.product_info_description_error)
	private TextView mDescriptionError;

	@ViewInject(R.id.product_info_service_error)
	private TextView mServiceError;

	@ViewInject(R.id.gold_good_other_problem_layout)
	private LinearLayout mWebsiteLayout;

	@ViewInject(R.id.error_line)
	private View mLineView;
	
	/**
	 * Replaced by the bean's list in showDetail, and openImagePreview indexes it by grid position.
	 */
	List<PictureBean> pictures;
	private ArrayList<String> picturePaths;
	
	/**
	 * Upper limit on pictures shown in the grid. showDetail lowers it to the picture count when
	 * there are fewer, so 3 pictures give 3.
	 */
	private int gridMaxCount = 5;

	/**
	 * Value 2 or 3 hides the other-problem layout, and 1, 4 or 5 shows it. Any other value leaves
	 * the layout as laid out.
	 */
	private int whereFrom;

	void showDetail(CommodityProductDetailBean bean) {
		pictures = bean.Pictures;
		switch (whereFrom) {
		case 1:
			mWebsiteLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			mWebsiteLayout.setVisibility(View.GONE);
			break;
		case 3:
			mWebsiteLayout.setVisibility(View.GONE);
			break;
		case 4:
			mWebsiteLayout.setVisibility(View.VISIBLE);
			// For case 4, the error line is shown only when OtherErrMsg is empty.
			if (bean.AuditMessage != null) {
				if (TextUtils.isEmpty(bean.AuditMessage.OtherErrMsg)) {
					mLineView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 5:
			mWebsiteLayout.setVisibility(View.VISIBLE);
			break;
		}

		// OtherErrMsg fills the general error box and BasicErrMsg fills the product info line.
		// Each view stays hidden when its message is empty.
		if (bean.AuditMessage != null) {
			if (!TextUtils.isEmpty(bean.AuditMessage.OtherErrMsg)) {
				mAuditMessageLayout.setVisibility(View.VISIBLE);
				mAuditReason.setText(bean.AuditMessage.OtherErrMsg);
			}
			if (!TextUtils.isEmpty(bean.AuditMessage.BasicErrMsg)) {
				mProductInfo.setVisibility(View.VISIBLE);
				mProductInfo.setText(bean.AuditMessage.BasicErrMsg);
			}

		}
		if (!TextUtils.isEmpty(bean.Name)) {
			mProductInfoName.setText(bean.Name);
		}
		if (!TextUtils.isEmpty(bean.Type)) {
			mProductInfoStyle.setText(bean.Type);
		}
		// Joins each price as the spec, a space and the UnitPrice passed through
		// NumberUtil.formatDecimal with 2, with newlines only between entries. Two prices give two
		// lines with no trailing newline.
		StringBuffer buffer = new StringBuffer();
		if (bean.Prices != null && bean.Prices.size() > 0) {
			for (int i = 0; i < bean.Prices.size(); i++) {
				buffer.append(bean.Prices.get(i).ProductSpec
						+ " "
						+ NumberUtil.formatDecimal(bean.Prices.get(i).UnitPrice,
								2));
				if (i != bean.Prices.size() - 1) {
					buffer.append("\n");
				}
			}
		}
		// With no prices, the colour and parameter view keeps its layout text.
		if (!TextUtils.isEmpty(buffer.toString())) {
			mProductInfoColorParams.setText(buffer.toString());
		}

		if (bean.AuditMessage != null
				&& !TextUtils.isEmpty(bean.AuditMessage.PicErrMsg)) {
			mPicError.setVisibility(View.VISIBLE);
			mPicError.setText(bean.AuditMessage.PicErrMsg);
		}

		// Copies PicId and PicUrl into PictureId and PictureUrl on every picture before the grid
		// adapter receives the list.
		if(bean.Pictures != null && bean.Pictures.size() > 0) {
			for (int i = 0; i < bean.Pictures.size(); i++) {
				bean.Pictures.get(i).PictureId = bean.Pictures.get(i).PicId;
				bean.Pictures.get(i).PictureUrl = bean.Pictures.get(i).PicUrl;
			}
		}
		if (bean.Pictures != null && bean.Pictures.size()>0) {
			mPicGirdView.setVisibility(View.VISIBLE);
			if(bean.Pictures.size()<gridMaxCount){
				gridMaxCount = bean.Pictures.size();
			}
			PictureGridAdapter adapter = new PictureGridAdapter(this,
					bean.Pictures, gridMaxCount, false);
			mPicGirdView.setAdapter(adapter);
			mPicGirdView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					openImagePreview(position);
				}

			});

		} else {
			mPicGirdView.setVisibility(View.GONE);
		}

		if (bean.AuditMessage != null
				&& !TextUtils.isEmpty(bean.AuditMessage.SalesErrMsg)) {
			mSalesProperty.setVisibility(View.VISIBLE);
			mSalesProperty.setText(bean.AuditMessage.SalesErrMsg);
		}

		// Stock is always written, 0 included.
		mPublishNum.setText("" + bean.OnhandQty);

		// OfflineType 1 (sold out) and 2 (activity ended) choose a reason text. Other values leave
		// the view unchanged.
		int reasonResId = -1;
		if (1 == bean.OfflineType) {// 售空下架
			reasonResId = R.string.gold_good_detail_sell_end;
		} else if (2 == bean.OfflineType) {// 活动结束，自动下架
			reasonResId = R.string.gold_good_detail_auto_end;
		}
		if (reasonResId != -1) {
			mUnshelveStyle.setText(reasonResId);
		}

		// Reuses the price buffer for the exchange methods, so it must be emptied first.
		buffer.delete(0, buffer.length());

		// The mail flag and the local flag each add a label when equal to 1, with a tab between
		// them when both are set. With neither set, the view is left unchanged.
		if (1 == bean.PostFlag) {
			buffer.append(getString(R.string.mail_post));
		}
		if (1 == bean.LocaleFlag) {
			if (1 == bean.PostFlag) {
				buffer.append("\t");
			}
			buffer.append(getString(R.string.new_bind_exchange_good_exchange_method_sence));
		}
		if (1 == bean.PostFlag
				|| 1 == bean.LocaleFlag) {
			mExchangedWays.setText(buffer.toString());
		}

		if (bean.AuditMessage != null
				&& !TextUtils.isEmpty(bean.AuditMessage.FeatureErrMsg)) {
			mFeaturedError.setVisibility(View.VISIBLE);
			mFeaturedError.setText(bean.AuditMessage.FeatureErrMsg);
		}

		if (!TextUtils.isEmpty(bean.Feature)) {
			mFeatured.setText(bean.Feature);
		}

		if (bean.AuditMessage != null
				&& !TextUtils.isEmpty(bean.AuditMessage.IntroErrMsg)) {
			mDescriptionError.setVisibility(View.VISIBLE);
			mDescriptionError.setText(bean.AuditMessage.IntroErrMsg);
		}
		if (!TextUtils.isEmpty(bean.Description)) {
			mDescription.setText(bean.Description);
		}

		if (bean.AuditMessage != null
				&& !TextUtils.isEmpty(bean.AuditMessage.ProtocolErrMsg)) {
			mServiceError.setVisibility(View.VISIBLE);
			mServiceError.setText(bean.AuditMessage.ProtocolErrMsg);
		}
		if (!TextUtils.isEmpty(bean.Clause)) {
			mService.setText(bean.Clause);
		}
	}

	/**
	 * Shows progress tied to the request. DetailCallback receives both this activity and rp.
	 */
	void loadDetail(RequestParams rp) {
		showProgress(
				RequestManager.getInstance(this).request(ApiConstants.PRODUCT_DETAIL_URL, rp,
						new DetailCallback(this, this, rp)), false);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.commodity_product_detail);
		setTitle(R.string.good_detail);
		picturePaths = new ArrayList<String>();
		long productCode = -1;
		Intent intent = getIntent();
		if (intent != null) {
			// Reads a long extra first, then an int extra, so product_code can be passed as either
			// type. Without an intent, -1 is still sent as ProductCode.
			productCode = intent.getLongExtra("product_code", -1);
			if (productCode == -1) {
				productCode = intent.getIntExtra("product_code", -1);
			}
			whereFrom = intent.getIntExtra("where_from",
					-1);
		}

		pictures = new ArrayList<PictureBean>();

		RequestParams rp = new RequestParams();
		rp.put("ProductCode", productCode);
		loadDetail(rp);
	}

	@OnClick({ R.id.left_view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes only the tapped picture's PicUrl, at position 0, so the preview shows that single
	 * image. It reads from the pictures list that showDetail set.
	 */
	private void openImagePreview(int postion) {
		picturePaths.clear();
		picturePaths.add(pictures.get(postion).PicUrl);
		if (picturePaths != null && picturePaths.size() > 0) {
			Intent intent = new Intent(this, ImageViewActivity.class);
			intent.putStringArrayListExtra("imagePathKey",
					picturePaths);
			intent.putExtra("imagePositionKey", 0);
			intent.putExtra("imagePathKey", picturePaths);
			startActivity(intent);
		}
	}
}
