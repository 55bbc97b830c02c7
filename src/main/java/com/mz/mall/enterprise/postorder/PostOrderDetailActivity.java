/*
 * Shows one post order's details and lets the merchant act on it, choosing one of four input
 * sections from the order status and the button that opened the screen. addViewIntoContent reads
 * the Intent extras and requests the full detail; refreshViews then fills the views from
 * orderDetail and reveals the matching section, which may load cached-then-fresh cancel reasons or
 * logistics companies. The bottom button goes through submitByStatus, which repeats refreshViews'
 * status/click table so that it submits the visible section. Package-visible fields such as
 * orderDetail, the error strings, the loaded lists and the picked codes are shared with the
 * callback classes.
 */
package com.mz.mall.enterprise.postorder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.common.PictureApi;
import com.mz.mall.mine.mailorder.MailOrderApi;
import com.mz.mall.mine.mailorder.MailOrderReturnReasonBean;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.redpacketadvert.HighlightTextBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PostOrderDetailActivity extends BaseActivity {

	public static final String ORDER_STATUS_NAME = "ORDER_STATUS_NAME";
	public static final String ORDER_BEAN = "PostOrderBean";
	public static final String TITLE = "TITLE";
	public static final String CLICK_TYPE = "CLICK_TYPE";
	/**
	 * Values of the CLICK_TYPE extra; together with the status code they pick which section is
	 * shown and submitted.
	 */
	public static final int CLICK_LEFT = 1;
	public static final int CLICK_RIGHT = 2;
	/**
	 * Shown as the status text as it arrives in the Intent, not taken from the loaded detail.
	 */
	private String orderStatusName;
	private PostOrderBean orderBean;
	private String title;
	/**
	 * Defaults to 0 when the extra is absent, which matches neither constant, so no section
	 * appears.
	 */
	private int clickType;
	@ViewInject(R.id.post_order_detail_riv)
	private RoundedImageView mRiv;
	@ViewInject(R.id.post_order_detail_number_tv)
	private TextView mTvNumber;
	@ViewInject(R.id.post_order_detail_status_tv)
	private TextView mTvStatus;
	@ViewInject(R.id.post_order_detail_merchant_tv)
	private TextView mTvMerchant;
	@ViewInject(R.id.post_order_detail_consignee_tv)
	private TextView mTvConsignee;
	@ViewInject(R.id.post_order_detail_consignee_phone_tv)
	private TextView mTvConsigneePhone;
	@ViewInject(R.id.post_order_detail_consignee_address_tv)
	private TextView mTvConsigneeAddress;
	@ViewInject(R.id.post_order_detail_name_tv)
	private TextView mTvName;
	@ViewInject(R.id.post_order_detail_spec_tv)
	private TextView mTvSpec;
	@ViewInject(R.id.post_order_detail_price_tv)
	private TextView mTvPrice;
	@ViewInject(R.id.post_order_detail_count_tv)
	private TextView mTvCount;
	@ViewInject(R.id.post_order_detail_remaining_time_tv)
	private TextView mTvRemainingTime;
	@ViewInject(R.id.post_order_detail_total_tv)
	private TextView mTvTotal;
	@ViewInject(R.id.post_order_detail_shipment_tv)
	private TextView mTvShipment;
	@ViewInject(R.id.post_order_detail_bootom_btn)
	private TextView mBtnBottom;
	@ViewInject(R.id.post_order_detail_logistics_ll)
	private LinearLayout mLlLogistics;
	@ViewInject(R.id.post_order_detail_logistics_company_tv)
	TextView mTvLogisticsCompany;
	@ViewInject(R.id.post_order_detail_logistics_number_etd)
	private EditTextDel mEtdLogisticsNumber;
	@ViewInject(R.id.post_order_detail_cancel_ll)
	private LinearLayout mLlCancel;
	/**
	 * Package-visible; submitCancel requires its text to be non-empty, and its tag, when set, must
	 * be an Integer index for pickCancelReason.
	 */
	@ViewInject(R.id.post_order_detail_cancel_reason_tv)
	TextView mTvCancelReason;
	@ViewInject(R.id.post_order_detail_cancel_reason_add_et)
	private EditText mEtCancelReasonAdd;
	@ViewInject(R.id.post_order_detail_cancel_reason_add_limit_tv)
	private TextView mTvCancelReasonAddLimit;
	@ViewInject(R.id.post_order_detail_disagree_return_ll)
	private LinearLayout mLlDisagreeReturn;
	@ViewInject(R.id.post_order_detail_disagree_return_reason_et)
	private EditText mEtDisagreeReturnReason;
	@ViewInject(R.id.post_order_detail_disagree_return_reason_limit_tv)
	private TextView mTvDisagreeReturnReasonLimit;
	@ViewInject(R.id.post_order_detail_representations_ll)
	private LinearLayout mLlRepresentations;
	@ViewInject(R.id.post_order_detail_representations_reason_et)
	private EditText mEtRepresentationsReason;
	@ViewInject(R.id.post_order_detail_representations_reason_limit_tv)
	private TextView mTvRepresentationsReasonLimit;
	@ViewInject(R.id.post_order_detail_representations_agv)
	private AdapterGirdView mAgvRepresentations;
	/**
	 * Read from the "STATUS" extra with default 0; 0 matches no case, so neither a section nor a
	 * submit action is available.
	 */
	int orderStatus;
	/**
	 * Null until the detail request fills it; refreshViews and every submit method dereference it
	 * without checking.
	 */
	PostOrderDetailBean orderDetail;
	/**
	 * Sent as ShippingCode; this class only reads it, while the logistics picker callback receives
	 * the matching codes array.
	 */
	int shippingCode;
	private String logisticsCompanyName;
	private String logisticsNumber;
	/**
	 * Sent as CancelCode; like shippingCode, it is read here and paired with the codes array given
	 * to the reason picker callback.
	 */
	int cancelCode;
	private String cancelReason;
	private String cancelComment;
	private String disagreeReturnReason;
	private String representationsReason;
	/**
	 * Created on the first refreshPictureGrid call, and the same list object is handed to the
	 * adapter, so removals here show up in the grid after a refresh.
	 */
	List<PictureBean> pictures;
	private PictureGridAdapter pictureAdapter;
	private int maxPictures = 5;// 维权最多上传五张图片

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_order_detail);
		// With no Intent, or no order bean in it, no request is made and the screen stays
		// unfilled.
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra(TITLE);
			setTitle(title);
			orderStatus = intent.getIntExtra("STATUS", 0);
			orderBean = (PostOrderBean) intent.getSerializableExtra(ORDER_BEAN);
			orderStatusName = intent.getStringExtra(ORDER_STATUS_NAME);
			clickType = intent.getIntExtra(CLICK_TYPE, 0);
			// Defaults to 1 and is stored statically on PostOrderApi before this screen issues any
			// request.
			whereFrom = intent.getIntExtra("where_from", 1);
			PostOrderApi.setWhereFrom(whereFrom);
			if (orderBean != null) {
				loadDetail();
			}
		}
	}

	/**
	 * Requests the detail by order code alone; orderBean must be non-null, as addViewIntoContent
	 * checks before calling.
	 */
	final void loadDetail() {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderBean.getOrderCode());
		showProgress(PostOrderApi.getOrderDetail(this, params,
				new OrderDetailCallback(this, this)), false);
	}

	/**
	 * When non-null, pickCancelReason shows its parsed message instead of opening the picker.
	 */
	String reasonsLoadError;

	/**
	 * When non-null, pickLogisticsCompany shows its parsed message instead of opening the picker.
	 */
	String logisticsCompaniesError;

	/**
	 * Broadcasts a status change: status1 goes under "TITLE", status2 under "STATUS", and the send
	 * time in milliseconds is attached.
	 */
	final void broadcastStatusChange(int status1, int status2) {
		sendBroadcast(new Intent("ACTION_CHANGE_STATUS")
		.putExtra("TITLE", status1).putExtra("STATUS", status2)
		.putExtra("BROADCAST_TIME", System.currentTimeMillis()));
	}
	
	/**
	 * Broadcasts a fragment switch, with the old and new fragment ids, the delete and add types,
	 * and whether a switch is needed, plus the send time.
	 */
	final void broadcastSwitchFragment(int fragmentOld, int fragmentNew ,int deleteType,int addType,boolean isHasChild){
		sendBroadcast(new Intent("ACTION_SWITCH_FRAGMENT")
		.putExtra("FRAGMENT_OLD",fragmentOld)
		.putExtra("FRAGMENT_NEW",fragmentNew)
		.putExtra("DELETE_TYPE",deleteType)
		.putExtra("ADD_TYPE",addType)
		.putExtra("NEED_SWITCH_FRAGMENT",isHasChild)
		.putExtra("BROADCAST_TIME", System.currentTimeMillis()));
		
	}

	List<MailOrderReturnReasonBean> returnReasons;
	/**
	 * Rewritten on every loadReturnReasons call to a per-customer cache path.
	 */
	public static String CASH_GET_REASONS = "cash_get_reasons";
	/**
	 * Fixed base name; the path is rebuilt from it each time, so repeated calls never keep
	 * appending the customer id.
	 */
	private static final String CASH_GET_REASONS_BASE = "cash_get_reasons";
	/**
	 * Index of the last tapped grid cell, passed to the image viewer as its start position.
	 */
	private int previewPosition;

	String cropImagePath;
	boolean hasCroppedImage;
	ArrayList<LogisticsCompanyBean> logisticsCompanies;
	
	public static String CASH_LOGISTICS_COMPANY="cash_logistics_company";
	private static final String CASH_LOGISTICS_COMPANY_BASE = "cash_logistics_company";
	private int whereFrom;

	/**
	 * Fills returnReasons from the per-customer cache first, so the picker has entries before the
	 * network replies, then always requests fresh reasons of the given type.
	 */
	private void loadReturnReasons(int type) {
		// For example, with customer id 42 the key becomes the cache dir followed by
		// "cash_get_reasons42".
		CASH_GET_REASONS=AppStorage.getCacheDir()+CASH_GET_REASONS_BASE+AppConfig.currentLogin.CustomerId;
		String returnReasons_cash = AppStorage.readString(CASH_GET_REASONS).trim();
		if (!TextUtils.isEmpty(returnReasons_cash)) {
			returnReasons = MailOrderApi.parseReturnReasons(returnReasons_cash);
		}
		RequestParams params = new RequestParams();
		params.put("Type", "" + type);
		MailOrderApi.getReturnReasons(this, params, new ReturnReasonsCallback(this,
				this));
	}

	/**
	 * Formats the resource string with limit as its {0} argument, then highlights that limit text
	 * in red; with "200" the count shows in red inside the sentence.
	 */
	final void setLimitText(String limit, TextView textView, int textResId) {
		String end = MessageFormat.format(ResourceUtil.getString(textResId), limit);
		textView.setText(new HighlightTextBuilder(this, end, limit,
				R.color.red_font).highlight().getText());
	}

	/**
	 * Needs orderDetail to be loaded; it sets every detail view, then reveals at most one input
	 * section.
	 */
	final void refreshViews() {
		ImageLoader.getInstance(this).displayImage(orderDetail.getPicUrl(), mRiv, BitmapUtils.createOptionsForType(3021));
		mTvNumber.setText("" + orderDetail.getOrderCode());
		mTvStatus.setText(orderStatusName);
		mTvMerchant.setText(orderDetail.getOrgName());
		mTvConsignee.setText(orderDetail.getUserName());
		mTvConsigneePhone.setText(orderDetail.getUserTel());
		mTvConsigneeAddress.setText(MessageFormat.format(ResourceUtil.getString(R.string.post_order_detail_address), orderDetail.getAddress()));
		mTvName.setText(orderDetail.getProductName());
		mTvSpec.setText(orderDetail.getProductSpec());
		mTvPrice.setText(NumberUtil.format(orderDetail.getUnitPrice(), 2, false));
		mTvCount.setText("x" + orderDetail.getQty());
		mTvRemainingTime.setText(orderDetail.getRemainingTime());
		// The goods total is unit price times quantity, with postage shown separately; for
		// example, 12.5 × 3 shows 37.50.
		mTvTotal.setText(NumberUtil.format(orderDetail.getUnitPrice()
				* orderDetail.getQty(), 2, false));
		mTvShipment.setText(MessageFormat.format(
				ResourceUtil.getString(R.string.post_order_item_shipment),
				NumberUtil.format(orderDetail.getPostage(), 2, false)));
		// 201 and 202 map left to logistics and right to cancel, 203 maps only left to logistics,
		// 401 maps right to disagree-return and 404 maps right to representations. Any other pair
		// shows nothing, and submitByStatus must keep the same table.
		switch (orderStatus) {
		case 201:
			switch (clickType) {
			case CLICK_LEFT:
				showLogisticsSection();
				break;
			case CLICK_RIGHT:
				showCancelSection();
				break;
			default:
				break;
			}
			break;
			
		case 202:
			switch (clickType) {
			case CLICK_LEFT:
				showLogisticsSection();
				break;
			case CLICK_RIGHT:
				showCancelSection();
				break;
			default:
				break;
			}
			break;
			
		case 203:
			switch (clickType) {
			case CLICK_LEFT:
				showLogisticsSection();
				break;
			default:
				break;
			}
			break;
			
		case 401:
			switch (clickType) {
			case CLICK_RIGHT:
				showDisagreeReturnSection();
				break;
			default:
				break;
			}
			break;
			
		case 404:
			switch (clickType) {
			case CLICK_RIGHT:
				showRepresentationsSection();
				break;
			default:
				break;
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Only edits the list; callers must run refreshPictureGrid afterwards for the grid to show the
	 * change.
	 */
	private void removePicture(int index) {
		if (this.pictures != null) {
			this.pictures.remove(index);
		}
	}

	/**
	 * Set to the tapped cell's position before the cropper opens; -1 until a picture cell is
	 * tapped.
	 */
	int editingPictureIndex = -1;

	/**
	 * 105 comes from openPictureChooser and is handled whatever the result code, because
	 * handleCropResult checks for the path extra itself. 2000 comes from openCropImage, where OK
	 * handles the crop, 2 removes the picture being edited and 3 opens the preview; other codes
	 * are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 105:
			handleCropResult(data);
			break;
		case 2000:
			switch (resultCode) {
			case Activity.RESULT_OK:
				hasCroppedImage = true;
				handleCropResult(data);
				break;
			case 2:
				removePicture(editingPictureIndex);
				refreshPictureGrid();
				break;
			case 3:
				previewPictures();
				break;
			}
			break;
		}
	}

	/**
	 * Does nothing when data is null, lacks "cropImagePath" or holds an empty path; otherwise it
	 * starts the upload.
	 */
	private void handleCropResult(Intent data) {
		if (data != null && data.hasExtra("cropImagePath")) {
			cropImagePath = data.getStringExtra("cropImagePath");
			if (!TextUtils.isEmpty(cropImagePath)) {
				uploadCropImage();
			}
		}
	}
	
	/**
	 * Opens the cropper with a fixed 720x1042 output size on request code 2000, whose results
	 * onActivityResult routes by result code.
	 */
	private void openCropImage(int index) {
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		intent.putExtra("need_delete", true);
		intent.putExtra("need_look", true);
		intent.putExtra("width", 720);
		intent.putExtra("height", 1042);
		startActivityForResult(intent, 2000);
	}
	
	/**
	 * Loads the company list each time the section is shown, so the picker gets cached data at
	 * once and fresher data later.
	 */
	private void showLogisticsSection() {
		this.mLlLogistics.setVisibility(View.VISIBLE);
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.post_order_detail_logistics_send));
		loadLogisticsCompanies();
	}
	
	/**
	 * Shows the cancel form with a 200-character hint and a watcher that updates it, then loads
	 * cancel reasons of type 3 for the picker.
	 */
	private void showCancelSection() {
		this.mLlCancel.setVisibility(View.VISIBLE);
		setLimitText("200", mTvCancelReasonAddLimit, R.string.post_order_detail_cancel_reason_add_limit);
		mEtCancelReasonAdd.addTextChangedListener(new LimitTextWatcher(this, mTvCancelReasonAddLimit, R.string.post_order_detail_cancel_reason_add_limit));
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.post_order_detail_cancel_send));
		loadReturnReasons(3);
	}
	/**
	 * Unlike the cancel form, this reason is free text only, so no reason list is loaded.
	 */
	private void showDisagreeReturnSection() {
		this.mLlDisagreeReturn.setVisibility(View.VISIBLE);
		setLimitText("200", mTvDisagreeReturnReasonLimit, R.string.post_order_detail_cancel_reason_add_limit);
		mEtDisagreeReturnReason.addTextChangedListener(new LimitTextWatcher(this, mTvDisagreeReturnReasonLimit, R.string.post_order_detail_cancel_reason_add_limit));
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.post_order_detail_disagree_return_send));
	}
	/**
	 * Builds the picture grid before showing the form, so the add cell is there from the start.
	 */
	private void showRepresentationsSection() {
		this.mLlRepresentations.setVisibility(View.VISIBLE);
		refreshPictureGrid();
		setLimitText("200", mTvRepresentationsReasonLimit, R.string.post_order_detail_cancel_reason_add_limit);
		mEtRepresentationsReason.addTextChangedListener(new LimitTextWatcher(this, mTvRepresentationsReasonLimit, R.string.post_order_detail_cancel_reason_add_limit));
		this.mBtnBottom.setText(ResourceUtil.getString(R.string.post_order_detail_representations_send));
	}

	@OnClick({ R.id.post_order_detail_logistics_company_rl,
			R.id.post_order_detail_cancel_reason_rl,
			R.id.post_order_detail_bootom_btn, R.id.left_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_order_detail_logistics_company_rl:
			pickLogisticsCompany();
			break;
		case R.id.post_order_detail_cancel_reason_rl:
			pickCancelReason();
			break;
		case R.id.post_order_detail_bootom_btn:
			submitByStatus();
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}

	/**
	 * Runs the submit that matches the section refreshViews showed for the same status and click
	 * type; any other pair does nothing.
	 */
	private void submitByStatus() {
		switch (orderStatus) {
		case 201:
			switch (clickType) {
			case CLICK_LEFT:
				submitLogistics();
				break;
			case CLICK_RIGHT:
				submitCancel();
				break;
			default:
				break;
			}
			break;
			
		case 202:
			switch (clickType) {
			case CLICK_LEFT:
				submitLogistics();
				break;
			case CLICK_RIGHT:
				submitCancel();
				break;
			default:
				break;
			}
			break;
			
		case 203:
			switch (clickType) {
			case CLICK_LEFT:
				submitLogistics();
				break;
			default:
				break;
			}
			break;
			
		case 401:
			switch (clickType) {
			case CLICK_RIGHT:
				submitDisagreeReturn();
				break;
			default:
				break;
			}
			break;
			
		case 404:
			switch (clickType) {
			case CLICK_RIGHT:
				submitRepresentations();
				break;
			default:
				break;
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Checks the company first, then the tracking number, and shows only the first missing one; a
	 * request is sent only when both are non-empty.
	 */
	private void submitLogistics() {
		logisticsCompanyName = mTvLogisticsCompany.getText().toString().trim();
		logisticsNumber = mEtdLogisticsNumber.getText().toString().trim();
		if (TextUtils.isEmpty(logisticsCompanyName)) {
			ToastUtil.show(this, R.string.post_order_detail_logistics_company_null);
		} else if (TextUtils.isEmpty(logisticsNumber)) {
			ToastUtil.show(this, R.string.post_order_detail_logistics_number_null);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", orderDetail.getOrderCode());
			params.put("ShippingCode", shippingCode);// 发货
			params.put("ShippingName", logisticsCompanyName);
			params.put("ShippingNo", logisticsNumber);
			showProgress(PostOrderApi.deliverOrder(this, params,
					new ActionSubmitCallback(this, this)), false);
		}
	}

	/**
	 * The picked reason is required, but the added comment may be empty and is sent as it is.
	 */
	private void submitCancel() {
		cancelReason = mTvCancelReason.getText().toString().trim();
		cancelComment = mEtCancelReasonAdd.getText().toString().trim();
		if (TextUtils.isEmpty(cancelReason)) {
			ToastUtil.show(this, R.string.post_order_detail_cancel_reason_null);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", orderDetail.getOrderCode());
			params.put("CancelCode", cancelCode);// 取消订单
			params.put("CancelReason", cancelReason);
			params.put("Comment", cancelComment);
			showProgress(PostOrderApi.cancelOrder(this, params,
					new ActionSubmitCallback(this, this)), false);
		}
	}

	private void submitDisagreeReturn() {
		disagreeReturnReason = mEtDisagreeReturnReason.getText().toString()
				.trim();
		if (TextUtils.isEmpty(disagreeReturnReason)) {
			ToastUtil.show(this,
					R.string.post_order_detail_disagree_return_reason_null);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", orderDetail.getOrderCode());
			params.put("Comment", disagreeReturnReason);
			showProgress(PostOrderApi.disagreeReturn(this, params,
					new ActionSubmitCallback(this, this)), false);
		}
	}

	/**
	 * The reason text is required; picture ids go as a JSON string array, so pictures with ids p1
	 * and p2 send ["p1","p2"], and the key is left out when there are none.
	 */
	private void submitRepresentations() {
		representationsReason = mEtRepresentationsReason.getText().toString()
				.trim();
		if (TextUtils.isEmpty(representationsReason)) {
			ToastUtil.show(this,
					R.string.post_order_detail_representations_reason_null);
		} else {
			RequestParams params = new RequestParams();
			params.put("OrderCode", orderDetail.getOrderCode());
			params.put("OperateType", "" + 1);
			params.put("Comment", representationsReason);
			int picCount = pictures == null ? 0 : pictures.size();
			if (picCount > 0) {
				String[] picIds = new String[picCount];
				for (int i = 0; i < picIds.length; i++) {
					picIds[i] = pictures.get(i).getPicId();
				}
				params.put("PicIds", new Gson().toJson(picIds));
			}
			showProgress(PostOrderApi.applyRepresentations(this, params,
					new ActionSubmitCallback(this, this)), false);
		}
	}

	@OnItemClick(R.id.post_order_detail_representations_agv)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored for every tap, including the add cell, because a later preview result starts the
		// viewer from it.
		previewPosition = position;
		// the last cell adds a picture while the grid is not full
		if (!pictureAdapter.isFull()
				&& position == pictureAdapter.getCount() - 1) {
			openPictureChooser();
		} else if (position < pictureAdapter.getCount()) {
			editingPictureIndex = position;
			openCropImage(position);
		}
	}

	/**
	 * Creates the list and adapter on the first call; later calls pass the same list and limit to
	 * the existing adapter.
	 */
	final void refreshPictureGrid() {
		if (pictures == null) {
			pictures = new ArrayList<PictureBean>();
		}
		if (pictureAdapter == null) {
			pictureAdapter = new PictureGridAdapter(this,
					pictures, maxPictures);
			mAgvRepresentations.setAdapter(pictureAdapter);
		} else {
			pictureAdapter.setData(pictures, maxPictures);
		}
	}

	/**
	 * Unlike openCropImage, this adds a new picture, and its result arrives under request code
	 * 105.
	 */
	private void openPictureChooser() {
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		intent.putExtra("width", 720);
		intent.putExtra("height", 1042);
		startActivityForResult(intent, 105);
	}

	/**
	 * URLs are collected in list order, so previewPosition points at the same picture in the
	 * viewer.
	 */
	private void previewPictures() {
		ArrayList<String> imagePaths = new ArrayList<String>();
		for (PictureBean picture : pictures) {
			imagePaths.add(picture.getPicUrl());
		}
		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", imagePaths);
		intent.putExtra("imagePositionKey", previewPosition);
		this.startActivity(intent);
	}

	/**
	 * Starts the upload with a progress dialog; any exception is only printed, so a failed start
	 * shows no message.
	 */
	private void uploadCropImage() {
		try {
			if (!TextUtils.isEmpty(cropImagePath)) {
				showProgressDialog(PictureApi.uploadPicture(this, cropImagePath,
						new CropUploadCallback(this,
								this)), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When there is no load error and the list is null or empty, tapping does nothing. Reasons and
	 * codes go into parallel arrays, so ReasonPickCallback can map the chosen index back to its
	 * code.
	 */
	private void pickCancelReason() {
		if (reasonsLoadError != null) {
			ToastUtil.show(this, BaseApiHelper.parseErrorMessage(reasonsLoadError));
		} else if (returnReasons != null && returnReasons.size() > 0) {
			String[] reasons = new String[returnReasons.size()];
			int[] codes = new int[returnReasons.size()];
			for (int i = 0; i < returnReasons.size(); i++) {
				reasons[i] = returnReasons.get(i).Content;
				codes[i] = returnReasons.get(i).Code;
			}
			// Reopens on the last chosen index stored as the view's tag, or on the first entry.
			int defaultIndex = mTvCancelReason.getTag() == null ? 0
					: (Integer) mTvCancelReason.getTag();
			DataPickerDialog.showCustomPicker(this, reasons, defaultIndex,
					null, 0, ResourceUtil.getString(R.string.post_order_detail_cancel_reason2),
					"", new ReasonPickCallback(this, codes));
		}
	}

	/**
	 * Same cache-then-network order as loadReturnReasons, with a per-customer cache key rebuilt
	 * from the base name each time.
	 */
	private void loadLogisticsCompanies() {
		CASH_LOGISTICS_COMPANY = AppStorage.getCacheDir()+CASH_LOGISTICS_COMPANY_BASE + AppConfig.currentLogin.CustomerId;
		String logisticsCompanies_cash = AppStorage.readString(CASH_LOGISTICS_COMPANY).trim();
		if (!TextUtils.isEmpty(logisticsCompanies_cash)) {
			logisticsCompanies = PostOrderApi.parseLogisticsCompanies(logisticsCompanies_cash);
		}
		PostOrderApi.getLogisticsCompanies(this, new LogisticsCompaniesCallback(
				this, this));
	}

	/**
	 * Same flow as pickCancelReason: an error shows a toast, an empty or missing list does
	 * nothing, otherwise names and codes open the picker in parallel arrays.
	 */
	private void pickLogisticsCompany() {
		if (logisticsCompaniesError != null) {
			ToastUtil.show(this, BaseApiHelper.parseErrorMessage(logisticsCompaniesError));
		} else if (logisticsCompanies != null && logisticsCompanies.size() > 0) {
			String[] companies = new String[logisticsCompanies.size()];
			int[] codes = new int[logisticsCompanies.size()];
			for (int i = 0; i < logisticsCompanies.size(); i++) {
				companies[i] = logisticsCompanies.get(i).getName();
				codes[i] = logisticsCompanies.get(i).getCode();
			}
			int defaultIndex = mTvLogisticsCompany.getTag() == null ? 0
					: (Integer) mTvLogisticsCompany.getTag();
			DataPickerDialog.showCustomPicker(this, companies, defaultIndex, null, 0,
					ResourceUtil.getString(R.string.post_order_detail_logistics_company2), "",
					new LogisticsPickCallback(this, codes));
		}
	}
}
