/*
 * Shows one product that can be exchanged for silver. On create it binds the views, reads the
 * launch extras, fetches the product from the server and fills in prices, counts, a picture pager
 * and the exchange points. The parsed product in mExchangeProductBean is set only in the success
 * callback, and the click handlers read it afterwards. Tapping exchange either asks for real-name
 * authentication on high-value items or opens ExchangeRequestActivity for a result. A RESULT_OK
 * from that screen closes this one with RESULT_OK as well.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.user.adpater.ExchangeProductDetailGalleryAdapter;
import com.fendenix.advert.user.business.ECshopExchangeBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.setting.activity.TrueNameAuthActivity;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换商品详情
 */

public class ExchangeProductDetailActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Keys for extras read from the launching intent: the product and advert ids default to -1
	 * when missing, and the exchange flag defaults to true.
	 */
	public static final String PRODUCT_ID_INT = "product_id_int";
	public static final String ADVERT_ID_INT = "advert_id_int";
	public static final String PRODUCT_EXCHANGE_BOOLEAN = "product_exchange_boolean";

	/**
	 * Request code for ExchangeRequestActivity, matched again in onActivityResult.
	 */
	private static final int mRequestCode = 24;

	/**
	 * Keys for the extras written into the ExchangeRequestActivity intent in onClick.
	 */
	public static final String PRODUCT_NAME_STR = "product_name";
	public static final String AVAILABLE_EXCHANGE_NUM = "available_exchange_num";
	public static final String NEED_SILVER_NUM = "need_silver_num";
	public static final String AVAILABLE_SILVER_NUM = "available_silver_num";
	public static final String EXCHANGE_TYPE = "exchange_type";
	public static final String LAST_ADDRESS = "last_address";

	/**
	 * Stays null until the server response is parsed, so the shop-name click checks for null
	 * before using it.
	 */
	private GoodsBean<PictureBean> mExchangeProductBean;

	private LinearLayout mExchangePointInfoLayout;

	private TextView mExchangeSceneTypeTextView;

	private TextView mExchangePostTypeTextView;

	private TextView mAvailableSilverTextView;

	private TextView mProductDescriptTextView;

	private TextView mShopNameTextView;

	private TextView mInavailableTextView;

	private TextView mSoonNumTextView;

	private TextView mAvailableNumTextView;

	private TextView mPriceTextView;

	private TextView mSilverNeedTextView;

	private Intent mIntentData;

	private Button mExchangeSubmitTextView;

	private TextView mPagerNumShowTextView;

	/**
	 * The pager counter is shown as "current/total", for example "2/5".
	 */
	private int pagerTotalNum = 0;

	private int pagerCurrentNum = 0;

	private ViewPager mAdvertPictureSwitcher;

	/**
	 * The "type" extra, -1 when absent. Value 2 hides the bottom bar, and the value is forwarded
	 * to the enterprise detail screen.
	 */
	private int mType;

	/**
	 * Picture URLs in the product's order, handed to the gallery adapter.
	 */
	private ArrayList<String> mPageViewList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_product_detail_activity);

		// initView must run first, because the response callback started in initData writes into
		// the views it looks up.
		initView();
		initData();
	}

	private void initData()
	{
		mIntentData = getIntent();

		if (null != mIntentData)
		{
			/** 根据不同运行入口进行不同的入口操作 **/
			mType = mIntentData.getIntExtra("type", -1);
			// Entry type 2 hides the bottom bar, which holds the exchange button.
			if (mType == 2)
			{
				findViewById(R.id.buttom_view).setVisibility(View.GONE);
			}
		}

		// The progress dialog is closed in both the success and the failure callback.
		BaseView.showProgressDialog(this, "");
		// Requests the details with the product and advert ids from the intent, or -1 for any id
		// that was not supplied.
		ECshopExchangeBusiness.getExchangeProductDetailInfo(this, mIntentData.getIntExtra(PRODUCT_ID_INT, -1),
				mIntentData.getIntExtra(ADVERT_ID_INT, -1), new JsonHttpResponseHandler()
				{

					public void onSuccess(JSONObject response)
					{
						BaseView.CloseProgressDialog();

						try
						{
							// Any exception thrown while parsing or filling the views lands in the
							// catch below and shows the generic error tip.
							mExchangeProductBean = ECshopExchangeBusiness.parseToExchangeProductBean(response.toString());

							initViewWhenDataReady();
						}
						catch (Exception e)
						{
							LogUtils.e(ExchangeProductDetailActivity.class.getSimpleName(), "data error from server,Gson cannot analysis them：" + e.toString());
							doErrorAction();
						}
					}

					@Override
					public void onFailure(String responseBody, Throwable error)
					{
						BaseView.CloseProgressDialog();
						// Shows the server's message taken from the failed response body.
						showCancelableMsg(BaseBusiness.getResponseMsg(ExchangeProductDetailActivity.this, responseBody), R.string.tip);
					}

				});
	}

	/**
	 * 数据错误时的处理
	 */
	private void doErrorAction()
	{
		showCancelableMsg(getResources().getString(R.string.common_error_tip1), R.string.tip);
	}

	private void initView()
	{

		((TextView) findViewById(R.id.title_total_cost_tv_aaits)).setText("可用银元：");
		// Back and shop-name clicks go to onClick, which switches on the view id.
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.exchange_product_detail_shop_name_ll_epda).setOnClickListener(this);
		// Hides the total-count view, which this screen does not use.
		findViewById(R.id.tv_product_total_number_aaits).setVisibility(View.GONE);
		mSilverNeedTextView = (TextView) findViewById(R.id.exchange_product_detail_silver_need_tv_epda);
		mPriceTextView = (TextView) findViewById(R.id.exchange_product_detail_price_tv_epda);
		mAvailableNumTextView = (TextView) findViewById(R.id.exchange_product_detail_avaiable_num_tv_epda);
		mSoonNumTextView = (TextView) findViewById(R.id.exchange_product_detail_soon_num_tv_epda);
		mInavailableTextView = (TextView) findViewById(R.id.exchange_product_detail_inavaiable_num_tv_epda);
		mShopNameTextView = (TextView) findViewById(R.id.exchange_product_detail_shop_name_tv_epda);
		mProductDescriptTextView = (TextView) findViewById(R.id.exchange_product_detail_product_info_tv_epda);
		mAvailableSilverTextView = (TextView) findViewById(R.id.tv_total_cost_money_aaits);

		mExchangePointInfoLayout = (LinearLayout) findViewById(R.id.exchange_product_detail_point_info_ll_epda);
		mExchangePostTypeTextView = (TextView) findViewById(R.id.exchange_product_detail_post_tv_epda);
		mExchangeSceneTypeTextView = (TextView) findViewById(R.id.exchange_product_detail_scene_tv_epda);

		mPagerNumShowTextView = (TextView) findViewById(R.id.exchange_product_detail_advert_page_num_epda);

		mAdvertPictureSwitcher = (ViewPager) findViewById(R.id.exchange_product_detail_advert_page_epda);

		mAdvertPictureSwitcher.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				// The pager position is zero-based, so the first picture reads "1/N". With 3
				// pictures, position 1 reads "2/3".
				pagerCurrentNum = position + 1;
				mPagerNumShowTextView.setText(new StringBuilder().append(pagerCurrentNum).append("/").append(pagerTotalNum));

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
	}

	private void initViewWhenDataReady()
	{
		mExchangeSubmitTextView = (Button) findViewById(R.id.btn_confirm_buy_aaps_aaits);
		mExchangeSubmitTextView.setText("立即兑换");
		mExchangeSubmitTextView.setOnClickListener(this);
		mExchangeSubmitTextView.setVisibility(View.VISIBLE);
		mExchangeSubmitTextView.setEnabled(mIntentData.getBooleanExtra(PRODUCT_EXCHANGE_BOOLEAN, true));
		// This call overrides the previous one. The button is enabled only when the extra allows
		// it and stock remains, so extra true with 0 remaining gives a disabled button.
		mExchangeSubmitTextView.setEnabled(mIntentData.getBooleanExtra(PRODUCT_EXCHANGE_BOOLEAN, true) && mExchangeProductBean.RemainExchangeTotal > 0);
		((TextView) findViewById(R.id.title)).setText(mExchangeProductBean.Name);

		// A null picture list gives a total of 0, and then the counter stays hidden.
		pagerTotalNum = mExchangeProductBean.EnterpriseAdvertProductPictures == null ? 0 : mExchangeProductBean.EnterpriseAdvertProductPictures.size();
		// The current page is 1 whenever the list is non-null, but the counter is made visible
		// only when the total is nonzero.
		pagerCurrentNum = mExchangeProductBean.EnterpriseAdvertProductPictures == null ? 0 : 1;
		if (pagerTotalNum != 0)
		{
			mPagerNumShowTextView.setText(new StringBuilder().append(pagerCurrentNum).append("/").append(pagerTotalNum));
			mPagerNumShowTextView.setVisibility(View.VISIBLE);
		}

		List<PictureBean> pictureListBean = mExchangeProductBean.EnterpriseAdvertProductPictures;

		if (pictureListBean != null)
		{
			for (PictureBean pictureBean : pictureListBean)
			{
				// One URL per picture, so the pager pages follow the list order.
				mPageViewList.add(pictureBean.PictureUrl);
			}
		}

		mSilverNeedTextView.setText(String.valueOf(mExchangeProductBean.UnitIntegral));
		mPriceTextView.setText("¥" + String.valueOf(mExchangeProductBean.UnitPrice));
		mAvailableNumTextView.setText(String.valueOf(mExchangeProductBean.RemainExchangeTotal));
		// The "soon" count is derived: bound minus remaining minus exchanged. For example 50
		// bound, 30 remaining and 15 exchanged show 5.
		mSoonNumTextView.setText(String.valueOf(mExchangeProductBean.BindingCount - mExchangeProductBean.RemainExchangeTotal - mExchangeProductBean.ExchangeTotal));
		mInavailableTextView.setText(String.valueOf(mExchangeProductBean.ExchangeTotal));
		mShopNameTextView.setText(mExchangeProductBean.EnterpriseName);
		mProductDescriptTextView.setText(mExchangeProductBean.Describe);
		mAvailableSilverTextView.setText(String.valueOf(mExchangeProductBean.CustomerRemainIntegral));
		mAdvertPictureSwitcher.setAdapter(new ExchangeProductDetailGalleryAdapter(this, mPageViewList));

		// Type 1 hides the post text and type 2 hides the scene text. Any other value leaves both
		// visible.
		if (mExchangeProductBean.ExchangeType == 1)
		{
			mExchangePostTypeTextView.setVisibility(View.INVISIBLE);
		}
		else if (mExchangeProductBean.ExchangeType == 2)
		{
			mExchangeSceneTypeTextView.setVisibility(View.INVISIBLE);
		}

		// Inflates one row per exchange point and appends it. The section title becomes visible
		// only when at least one row is added.
		for (ExchangePointBean bean : mExchangeProductBean.ProductExchangeAddress)
		{
			findViewById(R.id.exchange_product_detail_point_info_title_tv_epda).setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(this).inflate(R.layout.exchange_point_info_item, null);

			((TextView) view.findViewById(R.id.exchange_point_info_item_area_tv_epii)).setText(bean.CompanyName);
			((TextView) view.findViewById(R.id.exchange_point_info_item_adress_tv_epii)).setText(bean.DetailedAddress);
			((TextView) view.findViewById(R.id.exchange_point_info_item_time_tv_epii)).setText(bean.ExchangeTime);
			((TextView) view.findViewById(R.id.exchange_point_info_item_worker_tv_epii)).setText(bean.ContactNumber);

			// The row is added with MATCH_PARENT for both width and height.
			mExchangePointInfoLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back:
				finish();
				break;

			case R.id.btn_confirm_buy_aaps_aaits:
				// When exchange is not allowed, a dialog appears. Confirming dismisses it and
				// opens TrueNameAuthActivity, and cancel only dismisses it.
				if (!checkAllowExchange())
				{
					final ZditDialog dialog = new ZditDialog(this, "超过100元价值的兑换必须实名认证", R.string.tip);
					dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener()
					{

						@Override
						public void onClick(String results, String callbackStr)
						{
							dialog.dismiss();
							startActivity(new Intent(ExchangeProductDetailActivity.this, TrueNameAuthActivity.class));
						}
					});
					dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener()
					{

						@Override
						public void onClick(String results, String callbackStr)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				else
				{
					// Passes the product's name, stock, unit silver, the user's silver, exchange
					// type, last address and both ids. The result comes back under mRequestCode.
					Intent exchangeRequest = new Intent(this, ExchangeRequestActivity.class);
					exchangeRequest.putExtra(PRODUCT_NAME_STR, mExchangeProductBean.Name);
					exchangeRequest.putExtra(AVAILABLE_EXCHANGE_NUM, mExchangeProductBean.RemainExchangeTotal);
					exchangeRequest.putExtra(NEED_SILVER_NUM, mExchangeProductBean.UnitIntegral);
					exchangeRequest.putExtra(AVAILABLE_SILVER_NUM, mExchangeProductBean.CustomerRemainIntegral);
					exchangeRequest.putExtra(ADVERT_ID_INT, mIntentData.getIntExtra(ADVERT_ID_INT, -1));
					exchangeRequest.putExtra(PRODUCT_ID_INT, mIntentData.getIntExtra(PRODUCT_ID_INT, -1));
					exchangeRequest.putExtra(EXCHANGE_TYPE, mExchangeProductBean.ExchangeType);
					exchangeRequest.putExtra(LAST_ADDRESS, mExchangeProductBean.LastAddress);
					startActivityForResult(exchangeRequest, mRequestCode);					
				}
				break;

			case R.id.exchange_product_detail_shop_name_ll_epda:
				// Ignores the tap while the details have not loaded yet.
				if (mExchangeProductBean == null)
				{
					break;
				}
				// Forwards the enterprise id, the advert id, the entry type and the AdverinfoBean
				// extra from the launch intent.
				Intent intentData = new Intent(this, EnterpriseDirectDetailActivity.class);
				intentData.putExtra("enterpriseId", mExchangeProductBean.EnterpriseId);
				intentData.putExtra("enterpriseAdvertId", mIntentData.getIntExtra(ADVERT_ID_INT, -1));

				intentData.putExtra("type", mType);
				intentData.putExtra("AdverinfoBean", mIntentData.getSerializableExtra("AdverinfoBean"));

				startActivity(intentData);
				break;
		}
	}

	/**
	 * 是否允许进行兑换
	 * 
	 * @return
	 */
	private boolean checkAllowExchange()
	{
		// Integer division sets the threshold at 10000. UnitIntegral 10000 gives 100 and requires
		// real-name authentication, while 9999 gives 99 and is allowed.
		if ((mExchangeProductBean.UnitIntegral / 100) >= 100)
		{
			return checkAuthenUser();
		}
		return true;
	}

	/**
	 * 检查用户实名认证状态
	 * 
	 * @return
	 */
	private boolean checkAuthenUser()
	{
		// 用户是否实名认证状态，1已经实名认证通过
		return SystemBase.nameCheckState == 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Only a RESULT_OK from the exchange request closes this screen and passes RESULT_OK
			// up. Any other result keeps it open.
			case mRequestCode:
				if(resultCode==RESULT_OK)
				{
					setResult(RESULT_OK);
					finish();
				}
				break;

			default:
				// Request codes this screen did not start go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

}
