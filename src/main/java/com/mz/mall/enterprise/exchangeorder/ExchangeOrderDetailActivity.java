/*
 * Shows one exchange order's details and, in confirm mode, lets the operator confirm the exchange.
 * At setup it reads the order code and type from the intent, sets section visibility from that
 * type, and requests the detail. showDetail fills the views and may redraw the sections from the
 * server status, after mapStatusCode has converted it to the same 0–4 scale. In confirm mode
 * (1144), updateViewsByStatus also reads the exchange method, scan text and exchange point from
 * the intent. submitExchange then sends those values.
 */
package com.mz.mall.enterprise.exchangeorder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 兑换订单详情
 */
@SuppressLint("SimpleDateFormat")
public class ExchangeOrderDetailActivity extends BaseActivity {

	ExchangeOrderDetailBean detailBean;
	
	private int orderType = 0; // 3：历史订单，4：已取消，1144：确认兑换
	@ViewInject(R.id.enterprise_exchange_order_detail_product_name) private TextView mTvProductName;
	@ViewInject(R.id.enterprise_exchange_order_detail_user_name) private TextView mTvUserName;
	@ViewInject(R.id.enterprise_exchange_order_detail_product_count) private TextView mTvProductCount;
	@ViewInject(R.id.enterprise_exchange_order_detail_product_time) private TextView mTvProductTime;
	@ViewInject(R.id.enterprise_exchange_order_detail_cancel_time) private TextView mTvProductCanceleTime;
	@ViewInject(R.id.enterprise_exchange_order_detail_cancel_reason) private TextView mTvProductCanceleReason;
	@ViewInject(R.id.enterprise_exchange_order_detail_product_spec) private TextView mTvProductSpec;
	@ViewInject(R.id.enterprise_exchange_order_detail_product_price) private TextView mTvProductPrice;
	@ViewInject(R.id.enterprise_exchange_order_detail_exchange_address) private TextView mTvProductExchangeAddress;
	@ViewInject(R.id.enterprise_exchange_order_detail_exchange_person) private TextView mTvProductExchangePerson;
	@ViewInject(R.id.enterprise_exchange_order_detail_exchange_time) private TextView mTvProductExchangeTime;
	
	@ViewInject(R.id.enterprise_exchange_order_detail_cancel_ll) private LinearLayout mLlCancelInfo;
	@ViewInject(R.id.enterprise_exchange_order_detail_exchange_lv) private LinearLayout mLlExchangeInfo;
	@ViewInject(R.id.enterprise_exchange_order_detail_sure_exchange) private TextView mTvSureExchange;
	
	/**
	 * Comes from the intent. In confirm mode it is replaced by the number parsed from scanInfo,
	 * when that text parses.
	 */
	private long orderCode;
	/**
	 * Set from the intent in confirm mode, or from the bean's AddressName for history orders. It
	 * is shown as the exchange location.
	 */
	private String addressName;
	
	private long addressCode;
	private int exchangeType;
	private String scanInfo = "";
	
	
	/**
	 * The order type defaults to 0, and updateViewsByStatus hides every section for that value.
	 */
	private void readIntentExtras() {
		if (getIntent() != null) {
			orderCode = getIntent().getLongExtra("tag_order_code", -1); // 订单code
			if (orderCode == -1) {
				orderCode = getIntent().getIntExtra("tag_order_code", -1); // 订单code
			}
			orderType = getIntent().getIntExtra("tag_order_type", 0); // 订单类型
		}
	}
	
	void showDetail(ExchangeOrderDetailBean bean) {
		if (bean != null) {
			// For example, a server status of 501 maps to 3, the history type.
			int newOrderType = mapStatusCode(bean.OrderStatus);
			
			// Outside confirm mode, the layout is redrawn when the server status differs from the
			// intent type. orderType itself is not changed, so the checks below still use the intent
			// value.
			if(orderType != 1144 && orderType != newOrderType) {
				updateViewsByStatus(newOrderType);
			}
			mTvProductName.setText(""+ bean.ProductName); // 商品名称
			mTvUserName.setText(bean.UserName+"    "+  bean.UserTel); // 用户信息
			mTvProductCount.setText("" + bean.Qty); // 商品数量
			mTvProductTime.setText(DateUtil.format(bean.OrderTime, "yyyy-MM-dd HH:mm")); // 订单生成时间
			mTvProductCanceleTime.setText(DateUtil.format(bean.CancelTime, "yyyy-MM-dd HH:mm")); // 订单取消时间
			mTvProductCanceleReason.setText(""+ bean.CancelReason); // 取消原因
			
			// Defaults to the logged-in user's TrueName. For history orders the bean's Operator
			// replaces it.
			String personName =  ""+AppConfig.currentLogin.TrueName;
			if(orderType == 3) {
				addressName =  bean.AddressName;
				personName =  bean.Operator;
			}
			
			mTvProductExchangeTime.setText(DateUtil.format(bean.ExchangeTime,"yyyy-MM-dd HH:mm")); // 兑换时间
			// In confirm mode the current time overrides the server ExchangeTime set just above.
			if(orderType == 1144) {
				Date now = new Date();
				SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				mTvProductExchangeTime.setText(timeFormat.format(now)); // 兑换时间
			}
			mTvProductExchangeAddress.setText(""+addressName); // 兑换地点
			mTvProductExchangePerson.setText(""+personName); // 兑换人
			mTvProductSpec.setText(""+bean.ProductSpec); // 商品规格
			mTvProductPrice.setText(""+ NumberUtil.format(bean.UnitPrice, 2, false));	// 商品单价
		}
	}
	
	/**
	 * Runs after updateViewsByStatus in addViewIntoContent, so in confirm mode it already uses the
	 * order code parsed from scanInfo.
	 */
	final void requestDetail() {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		String reqKey = ExchangeOrderApi.getOrderDetail(this, params, new OrderDetailResponseHandler(this, this));
		showProgress(reqKey, false);
	}
	
	/**
	 * Types 3 and 4 show the exchange section or the cancel section. 1144 shows the exchange
	 * section plus the confirm button and also loads the confirm extras. Any other value, 1 and 2
	 * included, hides all three.
	 */
	private void updateViewsByStatus(int status) {
		if (status == 3) {
			mLlExchangeInfo.setVisibility(View.VISIBLE);
			mLlCancelInfo.setVisibility(View.GONE);
			mTvSureExchange.setVisibility(View.GONE);
		} else if (status == 4) {
			mLlExchangeInfo.setVisibility(View.GONE);
			mLlCancelInfo.setVisibility(View.VISIBLE);
			mTvSureExchange.setVisibility(View.GONE);
		}else if (status == 1144) {
			setTitle(R.string.enterprise_exchange_order_detail_sure);
			// Defaults: exchange type 2 and address code 0 when the extras are absent.
			exchangeType = getIntent().getIntExtra("tag_exchange_type", 2); // 兑换方式
			scanInfo = getIntent().getStringExtra("tag_input_scan_info"); // 扫描或输入的信息
			addressCode = getIntent().getLongExtra("tag_exchange_address_code", 0); // 兑换点code
			addressName = getIntent().getStringExtra("tag_exchange_address"); // 兑换点名称
			if(!TextUtils.isEmpty(scanInfo)) {
	    		try {
	    			// For example, "12345" becomes order 12345. Text that is not a number leaves
	    			// the intent's order code in place.
	    			orderCode = Long.valueOf(scanInfo);
	    		} catch (NumberFormatException e) {
	    			e.printStackTrace();
	    		}
	    	}
			mLlExchangeInfo.setVisibility(View.VISIBLE);
			mLlCancelInfo.setVisibility(View.GONE);
			mTvSureExchange.setVisibility(View.VISIBLE);
		} else {
			mLlExchangeInfo.setVisibility(View.GONE);
			mLlCancelInfo.setVisibility(View.GONE);
			mTvSureExchange.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps 101→1, 201→2, 501→3 and 504→4. Any other status gives 0.
	 */
	private int mapStatusCode(int orderStatus) {
		int retStatus = 0;
		switch (orderStatus) {
		case 101:
			retStatus = 1;
			break;
		case 201:
			retStatus = 2;
			break;
		case 501:
			retStatus = 3;
			break;
		case 504:
			retStatus =  4;
			break;
		}
		return retStatus;
	}
	
	/**
	 * Sends the order code, exchange point and exchange method. Only confirm mode fills the last
	 * two from the intent, and only confirm mode shows the button that calls this method.
	 */
	private void submitExchange() {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("AddrCode", addressCode);
		params.put("ExchangeType", exchangeType);
		String reqKey = ExchangeOrderApi.confirmExchange(this, params, new ExchangeResponseHandler(this, this));
		showProgress(reqKey, false);
	}
	
	

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_enterprise_exchange_order_detail);
		setTitle(R.string.enterprise_exchange_order_detail_title);
		readIntentExtras();
		// The sections are laid out from the intent type before the detail request, and showDetail
		// may redraw them once the response arrives.
		updateViewsByStatus(orderType);
		requestDetail();
	}
	
	@OnClick({R.id.left_view, R.id.enterprise_exchange_order_detail_sure_exchange})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
			
		case R.id.enterprise_exchange_order_detail_sure_exchange:
			submitExchange();
			break;
		}

	}

}
