/*
 * Shows one order's details and lets the enterprise mark a paid order as shipped. initData reads
 * the order id from the launching Intent, and getOrderDetail fetches the order through
 * OrderBusiness. setData then fills the views and reveals the ship button or the logistics section
 * according to the status code. Confirming shipment opens a two-field dialog, and sendLogistics
 * posts the company and tracking number. On success the order is fetched again so the screen shows
 * the new state. mBean keeps the last loaded order, and the product row uses it to hand the
 * product list to AdvertOrderGoodsListActivity through a cache file.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.advert.enterprise.business.OrderBusiness;
import com.fendenix.advert.user.activity.AdvertOrderGoodsListActivity;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Intent extra key under which callers pass the order id as a String.
	 */
	public static final String ORDER_ID_KEY = "orderIdKey";
	
	private ImageView mIvPic;
	private TextView mTvProName, mTvPrice, mTvCount, mTvStatus, mTvAddr;
	private TextView mTvName, mTvPhone, mTvOrderNum, mTvOrderTime, mTvLogistis, mTvLogNum, mTvSendTime;
	
	private Button mBtnSend;
	private View mLogContent, mLine;
	
	/**
	 * Read once in initData and reused by sendLogistics, so shipping always targets the order this
	 * screen was opened with.
	 */
	private String mOrderId;
	/**
	 * Stays null until the first successful load, and the product row ignores clicks until then.
	 */
	private OrderBean mBean;
	
	/* (non-Javadoc)
	 * @see com.fendenix.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
		// initView must run first because the response callback writes into the views it looks up.
		initView();
		initData();
	}
	/**初始化
	 * 
	 */
	public void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.order_info);
		findViewById(R.id.title_back).setOnClickListener(this);
		
		mIvPic = (ImageView) findViewById(R.id.order_image);
		mTvProName = (TextView) findViewById(R.id.txt_order_first);
		mTvPrice = (TextView) findViewById(R.id.txt_order_second);
		mTvCount = (TextView) findViewById(R.id.txt_order_third);
		mTvStatus = (TextView) findViewById(R.id.order_status);
		mTvAddr = (TextView) findViewById(R.id.order_addr);
		mTvName = (TextView) findViewById(R.id.order_name);
		mTvPhone = (TextView) findViewById(R.id.order_phone);
		mTvOrderNum = (TextView) findViewById(R.id.order_num);
		mTvOrderTime = (TextView) findViewById(R.id.order_time);
		mTvLogistis = (TextView) findViewById(R.id.order_logistic);
		mTvLogNum = (TextView) findViewById(R.id.order_logistic_num);
		mTvSendTime = (TextView) findViewById(R.id.order_logistic_time);
		mBtnSend = (Button) findViewById(R.id.btn_order_sure_send);
		mBtnSend.setOnClickListener(this);
		findViewById(R.id.product_items).setOnClickListener(this);
		mLogContent = findViewById(R.id.logistic_content);
		mLine = findViewById(R.id.order_detail_line);
	}
	
	/**初始化数据
	 * 
	 */
	public void initData(){
		Intent intent = getIntent();
		// Without an Intent no request is made and the layout keeps its default contents.
		if(intent != null){
			mOrderId = intent.getStringExtra(ORDER_ID_KEY);
			getOrderDetail();
		}
	}
	
	/**获取订单详情
	 * 
	 */
	public void getOrderDetail(){
		// The progress dialog is closed in both callbacks, so every finished request removes it.
		BaseView.showProgressDialog(this, "");
		OrderBusiness.getOrderInfoById(this, mOrderId, 
				new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject responseJson) {
				BaseView.CloseProgressDialog();
				// setData ignores a null bean, so a response that parses to nothing leaves the
				// views as they were.
				setData(OrderBusiness.parseOrder(responseJson));
			}
			
			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(OrderDetailActivity.this, content), R.string.error_tip_title);
			}
		});
	}
	
	/**填充数据
	 * @param bean 订单详情实体类
	 */
	public void setData(OrderBean bean){
		if(bean != null){
			mBean = bean;
			// Only the first product fills the header; a null or empty list leaves the image and
			// product texts as the layout defines them.
			if(bean.Products != null && bean.Products.size() != 0){
				BitmapUtil.getInstance().download(bean.Products.get(0).PictureUrl, mIvPic);
				mTvProName.setText(bean.Products.get(0).Name);
				// The price is rounded by NumberUtil.roundDouble, inserted into the html_price
				// format and rendered with Html.fromHtml, so the format string may carry markup.
				mTvPrice.setText(Html.fromHtml(String.format(getString(R.string.html_price), String.valueOf(NumberUtil.roundDouble(bean.Products.get(0).Price, 1)))));
				mTvCount.setText(String.format(getString(R.string.str_count), bean.Products.get(0).Count));
			}
			
			mTvAddr.setText(bean.Address);
			mTvName.setText(bean.Addressee);
			mTvPhone.setText(bean.Phone);
			mTvOrderNum.setText(bean.OrderSerialNo);
			mTvOrderTime.setText(TimeUtil.formatDate(bean.OrderTime, "yyyy-MM-dd"));
			
			// Views are only ever made visible here, never hidden, so a reload cannot remove the
			// ship button or the logistics block on its own. Code 2 alone shows the button, codes
			// 3 and 4 show logistics, and an unknown code leaves the status text unchanged.
			switch (bean.OrderStatus) {
			case 0:	//未支付
				mTvStatus.setText(R.string.not_pay);
				break;
			case 1://支付中
				mTvStatus.setText(R.string.paying);
				break;
			case 2://待发货
				mTvStatus.setText(R.string.has_payed);
				mBtnSend.setVisibility(View.VISIBLE);
				break;
			case 3://已发货
				mTvStatus.setText(R.string.has_send);
				mLogContent.setVisibility(View.VISIBLE);
				mTvLogistis.setText(bean.LogisticsName);
				mTvLogNum.setText(bean.LogisticsNo);
				// The delivery time keeps hours, minutes and seconds, while the order time above
				// shows only the date.
				mTvSendTime.setText(TimeUtil.formatDate(bean.DeliveryTime, "yyyy-MM-dd HH:mm:ss"));
				break;
			case 4:	//完成
				mTvStatus.setText(R.string.has_finish);
				mLogContent.setVisibility(View.VISIBLE);
				mTvLogistis.setText(bean.LogisticsName);
				mTvLogNum.setText(bean.LogisticsNo);
				mTvSendTime.setText(TimeUtil.formatDate(bean.DeliveryTime, "yyyy-MM-dd HH:mm:ss"));
				break;
			case 5:	//取消
				mTvStatus.setText(R.string.has_cancel);
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://标题返回
			finish();
			break;
		case R.id.btn_order_sure_send://确认发货
			showLogistisDialog();
			break;
		case R.id.product_items:
			// Clicking before the details have loaded does nothing.
			if(mBean == null){
				break;
			}
			Intent intent = new Intent(this, AdvertOrderGoodsListActivity.class);
			// Copies count, price, name and picture of every product into ProductSelectBean
			// objects for the goods list screen.
			ArrayList<ProductSelectBean> beanList = new ArrayList<ProductSelectBean>();
			for(OrderBean.Product bean : mBean.Products){
				ProductSelectBean beanTemp = new ProductSelectBean();
				beanTemp.totalBuyNum = bean.Count;
				beanTemp.UnitPrice = bean.Price;
				beanTemp.Name = bean.Name;
				beanTemp.PictureUrl = bean.PictureUrl;
				beanList.add(beanTemp);
			}
			// The intent carries no extras, so the list reaches the next screen only through this
			// file. The path combines the cache path with businessId, and an empty list writes an
			// empty string instead of "[]".
			FileUtil.cacheStringToFile(beanList.size() == 0 ? "" : new Gson().toJson(beanList), 
					SystemBase.DATA_CACHE_PATH + "_" + SystemBase.businessId + "_BuyProductList");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**显示物流信息输入框
	 * 
	 */
	private void showLogistisDialog(){
		final ZditDialog dialog = new ZditDialog(this, R.string.logistis_title);
		dialog.setInputNum(104);
		dialog.setFirstHint(R.string.input_log_company);
		dialog.setSecondHint(R.string.input_log_num);
		dialog.setPositiveButton(R.string.done, new ZditDialog.DialogOnClickListener() {
			
			@Override
			public void onClick(String firstText, String secondText) {
				// Both fields are required; if either is empty a toast is shown and the dialog
				// stays open for correction.
				if(TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)){
					ToastUtil.showToast(OrderDetailActivity.this, R.string.logistics_is_null, Toast.LENGTH_LONG);
				}else{
					// The dialog is closed before the request starts, so a failed request means
					// opening it again.
					dialog.cancel();
					sendLogistics(firstText, secondText);		//请求接口发送物流信息
				}
			}
		});
		dialog.show();
	}
	
	/**请求订单发货接口
	 * @param logistics 物流公司名称
	 * @param logNum 物流单号
	 */
	public void sendLogistics(String logistics, String logNum){
		BaseView.showProgressDialog(this, "");
		OrderBusiness.sendOrder(this, mOrderId, logistics, logNum, 
				new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject responseJson) {
				BaseView.CloseProgressDialog();
				// The button is hidden here because setData never hides it; the reload that
				// follows then shows the shipped status and logistics data.
				mBtnSend.setVisibility(View.GONE);
				getOrderDetail();
			}
			
			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(OrderDetailActivity.this, content), R.string.error_tip_title);
			}
		});
	}
}
