/*
 * Shows a read-only preview of one goods item. addViewIntoContent reads the product id and
 * requests its detail. The success callback parses the JSON, and bindProductDetail fills the
 * banner, prices, exchange modes, counts, merchant block, description fragment and exchange
 * places. ExchangeType 0 shows both the post and the on-site tips, 2 shows only post, and 1 shows
 * only on-site. The bean is stored in productDetail for showExchangePlaces, a failed request shows
 * a retry view, and banner autoplay follows the lifecycle.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.BannerAdapter;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;
import com.fendenix.advert.watch.store.productdetails.SilverDesTabFragment;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览界面 商品
 * 
 */
public class SilverProductPreviewActivity extends BaseActivity {
	public static final String PRODUCT_ID_KEY = "product_id_key";
	@ViewInject(R.id.akk)
	private ScrollerViewPager mScrollPager;
	@ViewInject(R.id.akl)
	private PointIndicateView mIndicate;

	@ViewInject(R.id.z9)
	private TextView mProductName;
	@ViewInject(R.id.yw)
	private TextView mNeedPostage;
	@ViewInject(R.id.akn)
	private TextView mSilverPrice;
	@ViewInject(R.id.akp)
	private TextView mMerchantPrice;
	@ViewInject(R.id.a2g)
	private ImageView mMerchantLogo;
	@ViewInject(R.id.al1)
	private TextView mMerchantName;
	@ViewInject(R.id.al3)
	private ImageView mIsVip;
	@ViewInject(R.id.al4)
	private ImageView mIsCb;

	@ViewInject(R.id.ala)
	private LinearLayout mExchangePlaceAll;
	@ViewInject(R.id.alb)
	private LinearLayout mExchangePlaceContainer;
	@ViewInject(R.id.akr)
	private View mPostExchangeTip;
	@ViewInject(R.id.akq)
	private TextView mSiteExchangeTip;
	@ViewInject(R.id.akw)
	private TextView mAvailableExchangeNum;
	@ViewInject(R.id.akz)
	private TextView mProductMerchant;
	@ViewInject(R.id.aky)
	private TextView mExchangedProductNum;
	@ViewInject(R.id.akx)
	private TextView mUpcomingProductNum;

	private long productId = -1;
	private SilverProductDetailBean productDetail;
	private ArrayList<BannerBean> bannerList;

	private SilverDesTabFragment desTabFragment;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fr);
		setRightDrawable(R.drawable.e7);
		// The right image is set and then disabled, so it is visible but does not react.
		rightImage.setEnabled(false);

		// The id may arrive as a long or an int extra. A value of -1 means it is absent, and
		// requestProductDetail then returns without sending anything.
		productId = IntentUtils.getLongOrIntExtra(getIntent(), PRODUCT_ID_KEY,
				-1L);

		desTabFragment = (SilverDesTabFragment) getSupportFragmentManager()
				.findFragmentById(R.id.al_);

		// This sends the product detail request, so productId must already be
		// read and the fragment found by this point.
		requestProductDetail();
	}

	@OnClick({ R.id.apf, R.id.a_s })
	public void onClick(View v) {
		// Both ids are registered, but only apf finishes the screen; a_s falls through to the
		// empty default.
		switch (v.getId()) {

		case R.id.apf:
			finish();
			break;

		default:
			break;
		}

	};

	/**
	 * Maps ExchangeDay values 1 to 7 to day strings, joins them with commas, adds a space and
	 * appends ExchangeTime. For [1, 3] the result is day1,day3 followed by a space and
	 * ExchangeTime. A null ExchangeDay yields ExchangeTime alone.
	 */
	private String formatExchangeTime(ExchangePlaceBean placeBean) {
		String exchangeTime = "";
		if (placeBean.ExchangeDay != null) {
			// An exception while mapping, such as unboxing a null entry, is thrown before joining
			// starts, so the day part stays empty.
			try {
				List<Integer> weeks = placeBean.ExchangeDay;
				String[] Week_dayStr = new String[weeks.size()];
				for (int i = 0; i < weeks.size(); i++) {
					int value = weeks.get(i);
					switch (value) {
					case 1:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.arz);
						break;
					case 2:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as0);
						break;
					case 3:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as1);
						break;
					case 4:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as2);
						break;
					case 5:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as3);
						break;
					case 6:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as4);
						break;
					case 7:
						Week_dayStr[i] = ResourceUtil
								.getString(R.string.as5);
						break;
					default:
						break;
					}
				}
				exchangeTime = "";
				for (int i = 0; i < Week_dayStr.length; i++) {
					exchangeTime += Week_dayStr[i];
					if (i < Week_dayStr.length - 1)
						exchangeTime += ",";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The separating space is added only when there is day text.
		if (!TextUtils.isEmpty(exchangeTime))
			exchangeTime += " ";

		exchangeTime += placeBean.ExchangeTime;

		return exchangeTime;

	}

	private void bindProductDetail(SilverProductDetailBean productDetail) {
		// A null bean leaves both the screen and productDetail unchanged.
		if (productDetail == null)
			return;

		// Stored before showExchangePlaces runs, since that method reads this field rather than
		// taking a parameter.
		this.productDetail = productDetail;
		setTitle(this.productDetail.Name);

		// The name goes to both the title bar and the name view. A negative Postage hides the
		// postage line; zero or more shows it with two decimals.
		mProductName.setText(this.productDetail.Name);

		// 运费
		if (this.productDetail.Postage < 0) {
			mNeedPostage.setVisibility(View.GONE);
		} else {
			mNeedPostage.setText(ResourceUtil.getFormattedString(
					R.string.aj8, MoneyUtils.formatMoney(
							this.productDetail.Postage, 2)));
			mNeedPostage.setVisibility(View.VISIBLE);
		}

		// Builds one banner per picture URL and sets up the banners only when at least one exists,
		// so with no pictures the pager is left without an adapter.
		bannerList = new ArrayList<BannerBean>();
		if (this.productDetail.Pictures != null) {
			for (PictureBean picture : this.productDetail.Pictures) {
				BannerBean b = new BannerBean();
				b.Image = picture.PictureUrl;
				bannerList.add(b);
			}
		}

		// 设置BANNER
		if (bannerList.size() > 0)
			setupBanners(bannerList);

		// 设置兑换价格
		mSilverPrice.setText(String.valueOf(productDetail.UnitIntegral));
		// 定义价格
		mMerchantPrice.setText(ResourceUtil.getFormattedString(
				R.string.a_q, MoneyUtils.formatMoney(
						productDetail.UnitPrice, 2)));

			// 邮寄
			mPostExchangeTip
					.setVisibility(productDetail.ExchangeType == 2
							|| productDetail.ExchangeType == 0 ? View.VISIBLE
							: View.GONE);
			// 到店自取
			mSiteExchangeTip
					.setVisibility(productDetail.ExchangeType == 1
							|| productDetail.ExchangeType == 0 ? View.VISIBLE
							: View.GONE);

		// 可兑换商品数量
		mAvailableExchangeNum.setText(String
				.valueOf(productDetail.ExchangeableCount));
		// 即将上架商品数量
		mUpcomingProductNum.setText(String
				.valueOf(productDetail.RemainExchangeCount));
		// 已兑换商品数量
		mExchangedProductNum.setText(String
				.valueOf(productDetail.ExchangedCount));

		// 商家信息
		if (this.productDetail.EnterpriseInfo != null) {
			// The logo loads whenever EnterpriseInfo exists. The name, VIP style, merchant line
			// and IsCb icon are set only when the name is non-empty.
			ImageLoader.with(this).display(
					productDetail.EnterpriseInfo.LogoUrl, mMerchantLogo,
					BitmapUtils.createOptionsForType(3008));

			if (!TextUtils.isEmpty(productDetail.EnterpriseInfo.Name)) {
				mMerchantName.setText(productDetail.EnterpriseInfo.Name);

				StatusIconUtils.setStatusStyle(
						productDetail.EnterpriseInfo.OrgVipLevel,
						mMerchantName, mIsVip);

				mProductMerchant.setText(ResourceUtil
						.getString(R.string.a_k)
						+ productDetail.EnterpriseInfo.Name);

                if (productDetail.EnterpriseInfo.IsCb) {
                    mIsCb.setVisibility(View.VISIBLE);
                } else {
                    mIsCb.setVisibility(View.GONE);
                }
			}
		}

		// 该子页面专门负责显示商品详情
		desTabFragment.setDetailInfo(productDetail);

		// 显示兑换地点
		showExchangePlaces();

	}

	/**
	 * Sets the adapter with type 3011, then links the indicator at page 0 with listener callbacks
	 * that do nothing, then starts autoplay.
	 */
	private void setupBanners(ArrayList<BannerBean> bannerList) {
		if (bannerList == null || bannerList.size() < 1)
			return;

		mScrollPager.setAdapter(new BannerAdapter(this, bannerList,
				3011));
		// 设置标签
		mIndicate.setup(mScrollPager, bannerList.size(), 0, true,
				new PageScrollListener() {

					@Override
					public void onScrollStateChanged(int state) {

					}

					@Override
					public void onScrollPositionChanged(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onScrollPageSelected(int position) {

					}
				});

		// 开始自动播放
		mScrollPager.startAutoPlay();
	}

	/**
	 * Starts from an empty response, so a parse exception returns that object's Data instead of
	 * propagating; the caller skips binding when the result is null.
	 */
	final SilverProductDetailBean parseProductDetail(String json) {
		BaseResponseBean<SilverProductDetailBean> response = new BaseResponseBean<SilverProductDetailBean>();
		try {
			Gson gson = new Gson();
			response = gson
					.fromJson(
							json,
							new TypeToken<BaseResponseBean<SilverProductDetailBean>>() {
							}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.Data;
	}

	/**
	 * Fills the exchange place list. It adds one row per non-null address
	 * and puts a divider before every row except index 0. The container is only ever appended to,
	 * so each call adds another full set of rows. With no addresses the whole section is hidden.
	 */
	private void showExchangePlaces() {
		if (productDetail != null
				&& productDetail.ProductExchangeAddress != null
				&& productDetail.ProductExchangeAddress.size() > 0) {
			int size = productDetail.ProductExchangeAddress.size();
			for (int i = 0; i < size; i++) {
				ExchangePlaceBean exchangePlace = productDetail.ProductExchangeAddress
						.get(i);
				if (exchangePlace == null)
					continue;

				// 非第一个ADD分割线
				if (i != 0) {
					View divider = View.inflate(this,
							R.layout.ke, null);
					mExchangePlaceContainer.addView(divider);
				}

				View exchangePlaceView = View.inflate(this,
						R.layout.kf, null);
				TextView phone = (TextView) exchangePlaceView
						.findViewById(R.id.b5v);
				phone.setText(exchangePlace.Tel);

				ImageView phone_statue = (ImageView) exchangePlaceView
						.findViewById(R.id.ua);
				ImageView fax_statue = (ImageView) exchangePlaceView
						.findViewById(R.id.um);

                // Both icons are disabled in every row, whatever the place data holds.
                phone_statue.setEnabled(false);
                fax_statue.setEnabled(false);

				TextView address = (TextView) exchangePlaceView
						.findViewById(R.id.b5u);
				address.setText(exchangePlace.LocationName);

				TextView openTime = (TextView) exchangePlaceView
						.findViewById(R.id.b5w);
				// The open-time text combines the day list and the time range through
				// formatExchangeTime.
				String exchangeTime = formatExchangeTime(exchangePlace);
				openTime.setText(exchangeTime);

				mExchangePlaceContainer.addView(exchangePlaceView);
			}
		}else{
			//设置兑换未找到
			mExchangePlaceAll.setVisibility(View.GONE);
		}

	}

	final void requestProductDetail() {
		// Without an id extra no request is sent and the screen stays unbound.
		if (productId == -1)
			return;

		// The id is sent under the ProductCode key.
		RequestParams params = new RequestParams();
		// 设置参数
		params.put("ProductCode", productId);

		showProgress(RequestManager.getInstance(this).getJson(ApiUrls.SILVER_PRODUCT_DETAIL, params,
				new ApiCallback<JSONObject>(SilverProductPreviewActivity.this) {

					@Override
					public void onSuccess(JSONObject result) {
						// A null parse result leaves the screen unbound without showing the failed
						// view.
						closeProgress();
						SilverProductDetailBean product = parseProductDetail(result
								.toString());
						if (product != null)
							bindProductDetail(product);
					}

					@Override
					public void onError(int errorCode, String errorInfo) {
						closeProgress();
						// The retry listener calls requestProductDetail again, which resends with
						// the same productId.
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestProductDetail();
							}
						});
					}
				}), false);

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Autoplay stops on pause and destroy and restarts on resume, so the banner does not
		// scroll while the screen is hidden.
		if (mScrollPager != null)
			mScrollPager.stopAutoPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mScrollPager != null)
			mScrollPager.stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mScrollPager != null)
			mScrollPager.startAutoPlay();
	}
}
