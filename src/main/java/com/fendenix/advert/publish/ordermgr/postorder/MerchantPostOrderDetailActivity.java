package com.fendenix.advert.publish.ordermgr.postorder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.order.postorder.OtherLogisticsCompanyActivity;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 纯兑换订单和带钱另订单通用 "商户补邮费"的订单详情
 */
public class MerchantPostOrderDetailActivity extends BaseActivity {
	public static final String TITLE = "title";
	public static final String TAG_ORDER_CODE = "tag_order_code";
	public static final String TAG_IS_FROM_ORDER_DETAIL = "tag_is_from_order_detail";//是否为商户补邮费的订单详情中进入的
	public static final String CLICK_TYPE = "CLICK_TYPE";
	public static final int CLICK_LEFT = 1;
	public static final int CLICK_RIGHT = 2;
	public static final int CLICK_CENTER = 3;
	
	public static final String ORDER_STATUS_NAME = "order_status_name";
	
	public static String CASH_GET_REASONS = "cash_get_reasons";
	public static String CASH_LOGISTICS_COMPANY = "cash_logistics_company";//物流公司记录
	private static final String CASH_LOGISTICS_COMPANY_BASE = "cash_logistics_company";
	
	int status;
	private long orderCode;
	private String statusName;
	boolean fromOrderDetail;//是否为商户补邮费的订单详情中进入的
	
	@ViewInject(R.id.afb)
	private FeeInOrderView feeView;
	@ViewInject(R.id.afa)
	private ProductInOrderView productView;
	
	@ViewInject(R.id.abs)
	private TextView mTvNumber;// 订单号码
	@ViewInject(R.id.abt)
	private TextView mTvStatus;// 订单状态
	@ViewInject(R.id.abv)
	private TextView mTvMerchant;// 商户名称
	@ViewInject(R.id.abx)
	private TextView mTvConsignee;// 收货人
	@ViewInject(R.id.aby)
	private TextView mTvConsigneePhone;// 收货电话
	@ViewInject(R.id.abz)
	private TextView mTvConsigneeAddress;// 收货地址
	
	@ViewInject(R.id.afc)
	private LinearLayout mLlLogistics;//录入物流信息
	@ViewInject(R.id.afe)
	TextView mTvLogisticsCompany;//物流公司
	@ViewInject(R.id.afh)
	private EditTextDel mEtdLogisticsNumber;//物流单号
	
	@ViewInject(R.id.afi)
	private LinearLayout mLlCancel;//取消退货
	@ViewInject(R.id.afk)
	private TextView mTvCancelReason;//取消原因类型
	@ViewInject(R.id.afl)
	private EditText mEtCancelReasonAdd;//另附退货原因
	@ViewInject(R.id.afm)
	private TextView mTvCancelReasonAddLimit;//另附退货原因中的字数限制
	
	@ViewInject(R.id.afn)
	private LinearLayout mLlDisagreeReturn;//不同意退换货
	@ViewInject(R.id.afo)
	private EditText mEtDisagreeReturnReason;//不同意退换货原因
	@ViewInject(R.id.afp)
	private TextView mTvDisagreeReturnReasonLimit;//不同意退换货原因中的字数限制
	
	@ViewInject(R.id.afq)
	private LinearLayout mLlRepresentations;//再次申诉
	@ViewInject(R.id.aft)
	private AdapterGirdView mAgvRepresentations;//表单对象图片列表
	@ViewInject(R.id.afr)
	private EditText mEtRepresentationsReason;//申诉理由
	@ViewInject(R.id.afs)
	private TextView mTvRepresentationsReasonLimit;//申诉理由中的字数限制
	
	@ViewInject(R.id.afu)
	private TextView mBtnBottom;//底部操作按钮
	
	private String title2;
	
	MerchantPostOrderDetailBean orderDetail;// 订单的详情
	ArrayList<LogisticsCompanyBean> logisticsCompanies;//物流公司列表
	String logisticsLoadError;
	int shippingCode;//物流公司编码
	private String shippingName;//物流公司名字
	private String shippingNo;//物流单号
	private String disagreeReturnComment;//不同意退换货原因
	
	
	/**
	 * The BROADCAST_TIME extra lets the list screen drop any change-status broadcast whose send
	 * time is not later than the last one it handled.
	 */
	final void sendChangeStatusBroadcast(int oldTitle, int newStatus) {
		sendBroadcast(new Intent(MerchantPostOrderListActivity.ACTION_CHANGE_STATUS)
						.putExtra(MerchantPostOrderListActivity.TITLE, oldTitle)
						.putExtra(MerchantPostOrderListActivity.STATUS, newStatus)
						.putExtra(MerchantPostOrderListActivity.BROADCAST_TIME, System.currentTimeMillis()));
	}
	
	/**
	 * Carries the old and new fragment, the status to remove and the status to add, plus a send
	 * time under the same time key the list screen uses.
	 */
	final void sendSwitchFragmentBroadcast(int oldFragment, int newFragment, int deleteType, int addType, boolean need) {
		sendBroadcast(new Intent("PUBLISH_ACTION_SWITCH_FRAGMENT")
						.putExtra("PUBLISH_FRAGMENT_OLD", oldFragment)
						.putExtra("PUBLISH_FRAGMENT_NEW", newFragment)
						.putExtra("PUBLISH_DELETE_TYPE", deleteType)
						.putExtra("PUBLISH_ADD_TYPE", addType)
						.putExtra("PUBLISH_NEED_SWITCH_FRAGMENT", need)
						.putExtra("PUBLISH_BROADCAST_TIME", System.currentTimeMillis()));
	}
	
	/**
	 * 高亮文本限制的字数,并设置为textView
	 */
	final void setHighlightedLimitText(String limit, TextView textView, int stringCode) {
		// The limit fills {0} of the string resource, and then that same text is colored. For
		// example, "200" with R.string.ark highlights "200" inside the formatted sentence. If
		// highlightText returns null, the view keeps its old text.
		CharSequence highlightedText = SpanUtils.highlightText(MessageFormat.format(ResourceUtil.getString(stringCode), limit), limit, ResourceUtil.getColor(R.color.y));
		if(null != highlightedText) {
			textView.setText(highlightedText);
		}
	}
	
	/**
	 * Loads the order detail for orderCode. Views are filled only when parsing gives a non-null
	 * bean. On error the screen closes, since there is nothing to show.
	 */
	private void requestOrderDetail() {
		RequestParams params = new RequestParams();
		params.put("OrderCode", Long.valueOf(orderCode));
		showProgress(PostOrderApi.requestLogisticsCompanies(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject responJson) {
				closeProgress();
				orderDetail = PostOrderApi.parseOrderDetail(responJson.toString());
				if(null != orderDetail) showOrderDetail();
			}
			
			@Override
			public void onError(int statusCode, String content) {
				closeProgress();
				ToastUtil.showText(MerchantPostOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(content));
				finish();
			}
		}), false);
	}
	
	final void showOrderDetail() {
		// The status text comes from the intent extra, not from orderDetail.Status.
		this.mTvNumber.setText("" + orderDetail.OrderCode);
		this.mTvStatus.setText(statusName);
		this.mTvMerchant.setText(orderDetail.OrgName);
		this.mTvConsignee.setText(orderDetail.ContactName);
		this.mTvConsigneePhone.setText(orderDetail.ContactTel);
		this.mTvConsigneeAddress.setText(MessageFormat.format(ResourceUtil.getString(R.string.ari), orderDetail.Address));
		
		if(null != this.orderDetail.Products && this.orderDetail.Products.size() > 0) {
			// Only the first product is shown, even if the order has more.
			Products product =this.orderDetail.Products.get(0);
			ImageLoader.with(this).display(product.PictureUrl, productView.getImage(), BitmapUtils.createOptionsForType(3022));
			productView.setTitle(product.ProductName);
			productView.showSpec(product.ProductSpec);
		}

		feeView.getPersonView().setVisibility(View.GONE);
		showPricesByMall();
		showInputByStatus();
	}
	
	/**
	 * Price and fee lines depend on the mall type. A mall type other than these two leaves the
	 * product and fee views untouched.
	 */
	private void showPricesByMall() {
		Products product = this.orderDetail.Products.get(0);
		if(MallState.mall == MallType.EXCHANGE_MALL) {																//纯兑换的情况
			String silverPrice = MoneyUtils.format(product.SilverPrice, 2, false) + "银元";
			productView.setTwoLinesDisplay(silverPrice, product.TransQty);
			String silverAmount = MoneyUtils.format(orderDetail.SilverAmount, 2, false) + "银元";
			String postFee = "￥" + MoneyUtils.format(orderDetail.Postage, 2, false);
			// In the exchange mall, postage is shown apart from the silver total, together with
			// PostageFlag.
			feeView.displayPostFee(silverAmount, postFee, orderDetail.PostageFlag);
		} else if(MallState.mall == MallType.MIAO_MALL) {															//商品另定单的定单详情中
			String silverPrice = MoneyUtils.format(product.SilverPrice, 2, false) + "银元";
			String cashPrice = "￥"+ MoneyUtils.format(product.CashPrice, 2, false);
			productView.setThreeLinesDisplay(cashPrice, silverPrice, product.TransQty);
			String silverAmount = MoneyUtils.format(orderDetail.SilverAmount, 2, false) + "银元";
			// The cash total includes postage. For example, CashAmount 10 and Postage 5 with
			// SilverAmount 20 give "￥15.00+20.00银元".
			String cashAmount = "￥"+ MoneyUtils.format(orderDetail.CashAmount + orderDetail.Postage, 2, false);
			String amount = cashAmount + "+" + silverAmount;
			feeView.displayContainPostFee(amount, orderDetail.Postage);
		}
	}
	
	private void showInputByStatus() {
		// These status groups must match submitByStatus. 201–203 show the remaining time and
		// logistics input, 401 shows the disagree-return input, and any other status hides the
		// time and shows no input.
		switch(this.status) {
			case 201:
			case 202:
			case 203:
				String time = ResourceUtil.getString(R.string.ao5) + orderDetail.RemainingTime;
				feeView.setTime(time);
				showLogisticsInput();//录入物流信息
				break;
			case 401:
				this.feeView.getTimeView().setVisibility(View.GONE);
				showDisagreeReturnInput();//不同意退换货
				break;
			default:
				this.feeView.getTimeView().setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * 录入物流信息
	 */
	private void showLogisticsInput() {
		this.mLlLogistics.setVisibility(View.VISIBLE);
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.arj));
		// The company list is fetched here so the picker has data when it is opened.
		loadLogisticsCompanies();
	}
	
	/**
	 * 不同意退换货
	 */
	private void showDisagreeReturnInput() {
		this.mLlDisagreeReturn.setVisibility(View.VISIBLE);
		setHighlightedLimitText("200", this.mTvDisagreeReturnReasonLimit, R.string.ark);
		EditText editText = this.mEtDisagreeReturnReason;
		// The watcher rewrites the limit text as the user types, using the same string resource.
		editText.addTextChangedListener(new WordCountWatcher(this, this.mTvDisagreeReturnReasonLimit, R.string.ark));
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.arl));
	}
	
	/**
	 * 根据不同的订单状态,提交不同类型
	 */
	private void submitByStatus() {
		// For any other status the bottom button does nothing.
		switch(this.status) {
			case 201:
			case 202:
			case 203:
				submitLogistics();//提交物流
				break;
			case 401:
				submitDisagreeReturn();//不同意退换货
				break;
		}
	}
	
	/**
	 * 提交物流信息
	 */
	private void submitLogistics() {
		// The company name may come from the picker or from the other-company screen. shippingCode
		// is whatever was last set there, and 0 if nothing set it.
		shippingName = this.mTvLogisticsCompany.getText().toString().trim();
		shippingNo = this.mEtdLogisticsNumber.getText().toString().trim();
		// Both name and number are required; a missing one only shows a toast and sends nothing.
		if(TextUtils.isEmpty(shippingName)) {
			ToastUtil.showStringResource(this, R.string.arm);
		} else if(TextUtils.isEmpty(shippingNo)) {
			ToastUtil.showStringResource(this, R.string.arn);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", Long.valueOf(orderDetail.OrderCode));
			params.put("ShippingCode", Integer.valueOf(shippingCode));
			params.put("ShippingName", shippingName);
			params.put("ShippingNo", shippingNo);
			showProgress(PostOrderApi.requestUpdateLogistics(this, params, new ApiCallback<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject responJson) {
					closeProgress();
					// The server's message is shown on success as well.
					ToastUtil.showText(MerchantPostOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(responJson));
					if(fromOrderDetail) {//中订单详情中进入的
						// The list screen maps result 54 to title aro and status 301.
						setResult(54);
					} else {//中列表中进入的
						//订单状态为已录入物流信息
						sendSwitchFragmentBroadcast(2, 3, status, 301, true);
						sendChangeStatusBroadcast(R.string.aro, 301);
					}
					finish();
				}
				
				@Override
				public void onError(int statusCode, String content) {
					closeProgress();
					ToastUtil.showText(MerchantPostOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(content));
				}
			}), false);
		}
	}
	
	/**
	 * 不同意退货,提交数据
	 */
	private void submitDisagreeReturn() {
		this.disagreeReturnComment = this.mEtDisagreeReturnReason.getText().toString().trim();
		if (TextUtils.isEmpty(this.disagreeReturnComment)) {
			ToastUtil.showStringResource(this, R.string.arp);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", Long.valueOf(orderDetail.OrderCode));
			params.put("Comment", disagreeReturnComment);
			showProgress(PostOrderApi.requestRefundOrder(this, params, new ApiCallback<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject responJson) {
					closeProgress();
					ToastUtil.showText(MerchantPostOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(responJson));
					if(fromOrderDetail) {//中订单详情中进入的
						// The list screen maps result 50 to title arq and status 403.
						setResult(50);
					} else {//中列表中进入的
						// Old and new fragment are both 4, and the switch flag is false.
						sendSwitchFragmentBroadcast(4, 4, status, 403, false);
						sendChangeStatusBroadcast(R.string.arq, 403);
					}
					finish();
				}
				
				@Override
				public void onError(int statusCode, String content) {
					closeProgress();
					ToastUtil.showText(MerchantPostOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(content));
				}
			}), false);
		}
	}
	
	//加载物流公司列表
	private void loadLogisticsCompanies() {
		// The cache key joins the cache prefix, the key field and the current customer id, so each
		// customer has its own cached list.
		CASH_LOGISTICS_COMPANY = AppStorage.getCachePrefix() + CASH_LOGISTICS_COMPANY_BASE + AppConfig.currentLogin.CustomerId;
		String value = AppStorage.getCachedValue(CASH_LOGISTICS_COMPANY).trim();
		// A non-empty cached list is used without a network call. Otherwise the response is parsed
		// and then cached under the same key.
		if(!TextUtils.isEmpty(value)) {
			this.logisticsCompanies = PostOrderApi.parseLogisticsCompanies(value);
		} else {
			PostOrderApi.requestCount(this, new ApiCallback<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject responJson) {
					closeProgress();
					logisticsCompanies = PostOrderApi.parseLogisticsCompanies(responJson.toString());
					AppStorage.putCachedValue(responJson.toString(), CASH_LOGISTICS_COMPANY);
				}
				
				@Override
				public void onError(int statusCode, String content) {
					closeProgress();
					// The error is kept so the picker can show it when opened.
					logisticsLoadError = content;
				}
			});
		}
	}
	
	/**
	 * 显示物流公司选择控件
	 */
	private void showLogisticsPicker() {
		// A load error takes priority. While the list is null or empty, the picker does not open.
		if (null != logisticsLoadError) {
			ToastUtil.showText(this, BaseApiHelper.parseErrorMessage(logisticsLoadError));
		} else if (null != this.logisticsCompanies && this.logisticsCompanies.size() > 0) {
			final String[] logisticsCompanyNames = new String[this.logisticsCompanies.size()];
			final int[] logisticsCompanyCodes = new int[this.logisticsCompanies.size()];
			for (int i = 0; i < this.logisticsCompanies.size(); i++) {
				logisticsCompanyNames[i] = this.logisticsCompanies.get(i).Name;
				logisticsCompanyCodes[i] = this.logisticsCompanies.get(i).Code;
			}
			
			DataPickerDialog.showCustomPicker(this, 
												logisticsCompanyNames, 
												this.mTvLogisticsCompany.getTag() != null ? ((Integer)this.mTvLogisticsCompany.getTag()).intValue() : 0, 
												null, 
												0, 
												ResourceUtil.getString(R.string.ars), 
												"", 
												new OnSingleDataPickedListener() {
				@Override
				public void onSinglePicked(int index, String itemName,
						int parent, String parentName) {
					// The last entry opens free-text company entry. Its index is remembered so the
					// result can take that entry's code.
					if (index == (logisticsCompanyNames.length - 1)) {
						Intent intent = new Intent(getApplicationContext(), OtherLogisticsCompanyActivity.class);
						startActivityForResult(intent, 34);
						selectedCompanyIndex = index;
					} else {
						mTvLogisticsCompany.setText(itemName);
						shippingCode = logisticsCompanyCodes[index];
						mTvLogisticsCompany.setTag(Integer.valueOf(index));
					}
				}
			});
		}
	}
	
	/**
	 * -1 means the other-company entry has not been picked.
	 */
	int selectedCompanyIndex = -1;
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.eu);
		
		Intent intent = this.getIntent();
		// With no intent, nothing is loaded and the views stay empty.
		if (null != intent) {
			title2 = intent.getStringExtra(TITLE);
			setTitle(title2);
			// Missing extras leave status 0 and orderCode -1.
			status = intent.getIntExtra(MerchantPostOrderListActivity.STATUS, 0);
			this.orderCode = IntentUtils.getLongOrIntExtra(intent, TAG_ORDER_CODE, -1L);
			statusName = intent.getStringExtra(ORDER_STATUS_NAME);
			this.fromOrderDetail = intent.getBooleanExtra(TAG_IS_FROM_ORDER_DETAIL, false);
			requestOrderDetail();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 34: {
				if (resultCode == Activity.RESULT_OK && null != data) {
					String logisticsCompanyName = data.getStringExtra("tag_logistics_company");
					if (!TextUtils.isEmpty(logisticsCompanyName)) {
						this.mTvLogisticsCompany.setText(logisticsCompanyName);
						// The typed name is shown anyway. The code and tag change only when the
						// remembered index is above 0 and inside the list.
						if (null != this.logisticsCompanies && this.selectedCompanyIndex > 0 && this.selectedCompanyIndex < this.logisticsCompanies.size()) {
							this.shippingCode = this.logisticsCompanies.get(this.selectedCompanyIndex).Code;
							this.mTvLogisticsCompany.setTag(Integer.valueOf(this.selectedCompanyIndex));
						}
					}
				}
			}
				break;
			default:
				break;
		}
	}
	
	/**
	 * afj is bound but has no case below, so clicking it does nothing.
	 */
	@OnClick({R.id.apf,
		R.id.afu,
		R.id.afd,
		R.id.afj})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.apf://返回
				finish();
				break;
			case R.id.afd://选择物流公司
				showLogisticsPicker();
				break;
			case R.id.afu://提交相应操作
				submitByStatus();
				break;
		}
	}
}
