/*
 * Order-filling screen: it takes the total cost, item count and product name from the launching
 * intent, and reads the cached product selection into a JSON array of product id and amount. It
 * then fetches the shipping addresses and shows either a card for the last-used address or an
 * add-address prompt. mConsigneeId, mPostageType and mBuyProductStr are the state shared between
 * setup, the address picker and order submission. Submitting needs a consignee id. On success it
 * opens payment selection, and when that returns RESULT_OK this screen passes RESULT_OK back and
 * finishes.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertOrderGoodsListActivity;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.advert.user.business.ShoppingProductBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.ConsigneeInfoBean;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 
 * @Description: 商品订单页面
 * @ClassName: AdvertProductOrderActivity
 * 
 */
public class AdvertProductOrderActivity extends BaseActivity implements View.OnClickListener {

	private double mTotalCost = 0;// 由上一页面传入
	private int mTotalProductNum = 0;// 由上一页面传入
	private String mBuyProductStr;// 购买的商品列表的json串，含Id， 购买数量
	private String mProductName = "";// 由上一页面传入
	public static final String TOTAL_COST = "total_cost";
	public static final String TOTAL_GOODS_NUM = "total_goods_num";
	public static final String PRODUCT_NAME = "product_name";

	private OrderUnifyBean mOrderBean = null;

	/**
	 * Request code for the payment screen; an OK result for it closes this screen too.
	 */
	private int mRequestCode = 24;// 跳转页面， 关闭标志碼
	/**
	 * Request code for the address manager; its result replaces the shown address and
	 * mConsigneeId.
	 */
	private int mRequestCode2 = 25;// 获取地址详情

	private TextView mTotalCostText;
	private TextView mTotalGoodsNumText;

	private Button mSubmitIndentBtn;

	private ArrayList<ConsigneeInfoBean> mConsigneeInfoBean; // 收货地址bean类
	/**
	 * Stays -1 until an address is known; checkParamInfo blocks submission while it is -1.
	 */
	private int mConsigneeId = -1; // 最后使用地址的id
	/**
	 * Set by setParams, which runs before initView reads it for the postage label.
	 */
	private int mPostageType = 0; // 0 为 免邮费， 1为到付款

	private String mAddressee; // 收货人
	private String mAddress;// 地址
	private String mPhone;// 电话

	/**
	 * Stays null until the address response or an address result arrives; its string tag records
	 * which layout was inflated.
	 */
	private View mDynamicView;// 动态布局

	private TextView mOrderOwnerName; // 收件人名称
	private TextView mOrderOwnerAddress; // 收件人地址
	private TextView mOrderOwnerPhone; // 收件人电话
	private TextView mPostTypeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_product_order);
		// initData must run before initView, because setParams inside it decides mPostageType,
		// which initView displays.
		initData();
		initView();
	}

	private void initData() {
		BaseView.showProgressDialog(this, "");// 转圈，
		setParams();// 初始化资源
		mTotalCost = getIntent().getDoubleExtra(TOTAL_COST, 0);
		mTotalProductNum = getIntent().getIntExtra(TOTAL_GOODS_NUM, 0);
		mProductName = getIntent().getStringExtra(PRODUCT_NAME);

		// 获取地址
		ShoppingProductBusiness.getShippingAddresses(AdvertProductOrderActivity.this, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mConsigneeInfoBean = ShoppingProductBusiness.parseToConsigneeInfoListBean(response.toString());
				// Skips inflation if a card is already in place, for example when an address
				// result arrived before this response, so the container never gets two views.
				if (mDynamicView == null) {
					// If the list is empty, null, or has no entry marked last-used, this shows the
					// no-address layout and mConsigneeId stays -1.
					initViewWhenDataReady();
				}
			}

			@Override
			public void onFailure(String rawJsonData, Throwable e) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(AdvertProductOrderActivity.this, BaseBusiness.getResponseMsg(
					AdvertProductOrderActivity.this, rawJsonData), 1);
			}
		});

	}

	private void initViewWhenDataReady() {
		if (haveAddress()) {

			// 有地址的情况
			mDynamicView = LayoutInflater.from(this).inflate(R.layout.order_have_address, null);
			// onActivityResult compares this tag to decide whether the layout must be swapped.
			mDynamicView.setTag("R.layout.order_have_address");
			mOrderOwnerName = (TextView)(mDynamicView.findViewById(R.id.order_owner_name_oha));
			mOrderOwnerName.setText(mAddressee);
			mOrderOwnerAddress = (TextView)(mDynamicView.findViewById(R.id.order_owner_address_detail_oha));
			mOrderOwnerAddress.setText(mAddress);
			mOrderOwnerPhone = (TextView)(mDynamicView.findViewById(R.id.order_owner_phone_detail_oha));
			// After the card is filled, the container is made clickable, so tapping it reaches the
			// dynamic_add_aapo case in onClick.
			mOrderOwnerPhone.setText(mPhone);
			((LinearLayout)(AdvertProductOrderActivity.this.findViewById(R.id.dynamic_add_aapo)))
				.setOnClickListener(AdvertProductOrderActivity.this);

		} else {

			// 无地址情况
			mDynamicView = LayoutInflater.from(this).inflate(R.layout.order_no_address, null);
			mDynamicView.setTag("R.layout.order_no_address");
			// The add button opens the address manager with mConsigneeId still -1.
			mDynamicView.findViewById(R.id.add_address_btn_ona).setOnClickListener(this);

		}
		((LinearLayout)(AdvertProductOrderActivity.this.findViewById(R.id.dynamic_add_aapo)))
			.addView(mDynamicView);
	}

	private void initView() {
		// init buttons
		mSubmitIndentBtn = (Button)(this.findViewById(R.id.btn_confirm_buy_aaps_aaits));
		mSubmitIndentBtn.setVisibility(View.VISIBLE);
		mSubmitIndentBtn.setText(R.string.submit_indent);
		mSubmitIndentBtn.setOnClickListener(this);

		((TextView)(this.findViewById(R.id.title))).setText("填写订单");
		this.findViewById(R.id.title_back).setOnClickListener(this);

		// init textviews
		mTotalCostText = (TextView)findViewById(R.id.tv_total_cost_money_aaits);
		mTotalGoodsNumText = (TextView)findViewById(R.id.tv_product_total_number_aaits);
		// The cost passed in is shown with two decimals through NumberUtil.
		mTotalCostText.setText("¥" + NumberUtil.doubleToString(mTotalCost, 2));
		mTotalGoodsNumText.setText(Html.fromHtml(getResources().getString(
			R.string.total_product_number_string, mTotalProductNum)));
		// The separate count label is hidden because the count is already shown in
		// mTotalGoodsNumText.
		this.findViewById(R.id.total_product_num_tv_aaits).setVisibility(View.GONE);
		mPostTypeTextView = ((TextView)(this.findViewById(R.id.order_submit_payment_post_type_tv_aapo)));
		// A value of 0 shows free postage and 1 shows cash on delivery; it is 1 when any bought
		// product has PostageType 1.
		mPostTypeTextView.setText(mPostageType == 0 ? "免邮费" : "货到付款");
		this.findViewById(R.id.goto_product_list_activity_ll_aapo).setOnClickListener(this);
	}

	/**
	 * Takes the first entry whose IsLastUsing is true and copies its name, address, phone and id
	 * into the fields, so calling this has side effects.
	 */
	private boolean haveAddress() {
		if (mConsigneeInfoBean == null || mConsigneeInfoBean.size() == 0) {
			return false;
		}
		for (ConsigneeInfoBean infoBean : mConsigneeInfoBean) {
			if (infoBean.IsLastUsing == true) {
				mAddressee = infoBean.Addressee;
				mAddress = infoBean.Address;
				mPhone = infoBean.Phone;
				mConsigneeId = infoBean.Id;
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.btn_confirm_buy_aaps_aaits:

				// Without a consignee id nothing is sent and a prompt is shown instead.
				if (checkParamInfo() == false) {
					return;
				}

				BaseView.showProgressDialog(this, "");// 转圈，
				ShoppingProductBusiness.submitOrder(AdvertProductOrderActivity.this,
					mConsigneeId, mPostageType, mBuyProductStr, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							mOrderBean = ShoppingProductBusiness.parseToOrderUnifyBean(response.toString());

							// product_price is the average unit price, mTotalCost divided by
							// mTotalProductNum: 30.0 over 3 items gives 10.0.
							Intent intent = new Intent(AdvertProductOrderActivity.this,
								PaymentSelectMainActivity.class);
							intent.putExtra("order_id", mOrderBean.OrderSerialNo);
							intent.putExtra("total_price", mOrderBean.TotalPrice);
							intent.putExtra("order_type", mOrderBean.OrderType);
							intent.putExtra("product_name", mProductName);
							intent.putExtra("product_num",
								Long.valueOf(mTotalProductNum));
							intent.putExtra("product_price", Double.valueOf(mTotalCost
								/ mTotalProductNum));
							// Started for a result, so onActivityResult can close this screen
							// after a successful payment.
							startActivityForResult(intent, mRequestCode);
						}

						@Override
						public void onFailure(String rawJsonData, Throwable e) {
							BaseView.CloseProgressDialog();
							showMsg(
								BaseBusiness.getResponseMsg(AdvertProductOrderActivity.this, rawJsonData),
								R.string.tip);
						}
					});
				break;
			// Tapping the address card and pressing the add button both open the address manager,
			// passing the current id so it can be marked.
			case R.id.dynamic_add_aapo:
				Intent intent = new Intent(AdvertProductOrderActivity.this,
					AdvertCustomerAddrManagerActivity.class);
				intent.putExtra("consignee_id_in", mConsigneeId);
				startActivityForResult(intent, mRequestCode2);
				break;
			case R.id.goto_product_list_activity_ll_aapo:
				// The product list is opened without a request code, so nothing comes back from
				// it.
				Intent intent2 = new Intent(AdvertProductOrderActivity.this, AdvertOrderGoodsListActivity.class);
				startActivity(intent2);
				break;
			case R.id.add_address_btn_ona:
				Intent intentTemp = new Intent(AdvertProductOrderActivity.this, AdvertCustomerAddrManagerActivity.class);
				intentTemp.putExtra("consignee_id_in", mConsigneeId);
				startActivityForResult(intentTemp, mRequestCode2);
				break;
		}
	}

	private boolean checkParamInfo() {
		// An id of -1 means no address is set: none came back from the server, none is marked
		// last-used, or the picker result lacked consignee_id.
		if (mConsigneeId == -1) {
			showMsg("请添加邮寄地址", R.string.tip);
			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == mRequestCode) {
			if (resultCode == RESULT_OK) {
				// Passes the payment success on to this screen's caller before closing.
				setResult(RESULT_OK);
				finish();
			}
		} else if (requestCode == mRequestCode2) {

			if (resultCode == RESULT_OK && data != null) {

				// If the no-address layout or no view is showing, the container is cleared and the
				// address card is put in its place. The container then opens the picker on tap, as
				// in initViewWhenDataReady.
				if (mDynamicView == null || !mDynamicView.getTag().equals("R.layout.order_have_address")) {
					((LinearLayout)(AdvertProductOrderActivity.this.findViewById(R.id.dynamic_add_aapo)))
						.removeAllViews();
					mDynamicView = LayoutInflater.from(this).inflate(R.layout.order_have_address, null);
					mDynamicView.setTag("R.layout.order_have_address");
					((LinearLayout)(AdvertProductOrderActivity.this.findViewById(R.id.dynamic_add_aapo)))
						.addView(mDynamicView);
					((LinearLayout)(AdvertProductOrderActivity.this.findViewById(R.id.dynamic_add_aapo)))
						.setOnClickListener(this);
				}
				
				mAddressee = data.getStringExtra("consignee_addressee");
				mAddress = data.getStringExtra("consignee_address");
				mPhone = data.getStringExtra("consignee_phone");
				// A result without consignee_id resets the id to -1, which blocks submission
				// again.
				mConsigneeId = data.getIntExtra("consignee_id", -1);

				// The card is looked up again because it may have been replaced just above.
				mOrderOwnerName = (TextView)(mDynamicView.findViewById(R.id.order_owner_name_oha));
				mOrderOwnerName.setText(mAddressee);
				mOrderOwnerAddress = (TextView)(mDynamicView.findViewById(R.id.order_owner_address_detail_oha));
				mOrderOwnerAddress.setText(mAddress);
				mOrderOwnerPhone = (TextView)(mDynamicView.findViewById(R.id.order_owner_phone_detail_oha));
				mOrderOwnerPhone.setText(mPhone);
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	};

	/**
	 * Gson serializes each entry by its field names, so the array holds objects with ProductId and
	 * Amount keys.
	 */
	public class ParamBean {
		public int ProductId;
		public int Amount;
	}

	private void setParams() {
		ArrayList<ParamBean> paramBeans = new ArrayList<ParamBean>();
		ArrayList<ProductSelectBean> beans = null;
		// load from cache.
		String json = FileUtil.readFileByLines(SystemBase.DATA_CACHE_PATH
			+ "_" + SystemBase.businessId + "_BuyProductList").trim();
		// If the cache is empty, beans stays null and mBuyProductStr becomes "[]".
		if (!TextUtils.isEmpty(json)) {
			beans = new Gson()
				.fromJson(json, new TypeToken<ArrayList<ProductSelectBean>>() {}.getType());
		}
		if (beans != null) {
			for (ProductSelectBean bean : beans) {
				// Only rows with a positive buy count are sent. For the rows {Id 7, totalBuyNum 2}
				// and {Id 9, totalBuyNum 0}, this yields [{"ProductId":7,"Amount":2}].
				if (bean.totalBuyNum > 0) {
					if (bean.PostageType == 1) {
						mPostageType = 1;
					}
					ParamBean paramBean = new ParamBean();
					paramBean.Amount = bean.totalBuyNum;
					paramBean.ProductId = bean.Id;
					paramBeans.add(paramBean);
				}
			}
		}
		mBuyProductStr = new Gson().toJson(paramBeans);
	}
}
