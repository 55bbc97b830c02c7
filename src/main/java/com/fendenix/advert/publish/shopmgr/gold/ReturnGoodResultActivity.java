/*
 * Shows one of three states of a goods-return dispute, picked by the "type" extra: return
 * succeeded, arbitration in progress, or arbitration finished. The first two share one layout and
 * are filled straight from resources. The success state uses the "order_role" extra to word the
 * message for a customer or a merchant. The finished state uses its own layout, reads an order id
 * and requests the arbitration result. showArbitrationResult fills four text views from an
 * ArbitrationFinishBean.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.PhoneUtil;

/**
 * 退货结果界面(售货结果、仲裁中和仲裁结果共用)
 *售货结果
 *售货成功后显示
 *仲裁中
 *客服介入处理中显示
 *仲裁结果
 *客服介入完成并给定处理结果后显示
 */
public class ReturnGoodResultActivity extends BaseActivity {

	/**
	 * 售货成功
	 */
	public static final int RETURN_GOOD_SUCCESS = 1001;
	/**
	 * 仲裁中
	 */
	public static final int RETURN_GOOD_ARBITRATING = 1002;

	/**
	 * 仲裁结果
	 */
	public static final int RETURN_GOOD_ARBITRATION_FINISH = 1003;

	/**
	 * 传递类型
	 */
	public static final String TYPE = "type";

	/**
	 * 传递角色
	 */
	public static final String ORDER_ROLE = "order_role";
	
	/**
	 * 订单号
	 */
	public static final String ORDER_ID = "order_id";

	/**
	 * 角色标志
	 */
	private boolean isCustomerRole = false;
	/**
	 * 订单号
	 */
	private int orderId;

	/**
	 * 商品归属
	 */
	@ViewInject(R.id.return_good_common_good_belong_with)
	private TextView mTvGoodBelongWith;
	
	/**
	 * 仲裁说明
	 */
	@ViewInject(R.id.return_good_common_arbitration_illustration)
	private TextView mTvArbitrationIll;
	
	/**
	 * 维权账款给客户
	 */
	@ViewInject(R.id.return_good_common_customer)
	private TextView mTvCustomer;
	
	/**
	 * 维权账款给企业
	 */
	@ViewInject(R.id.return_good_common_enterprise)
	private TextView mTvEnterprise;

	// 结果传递过来
	@Override
	public void addViewIntoContent() {
		// A missing type reads as 0 and falls to the default branch.
		int type = getIntent().getIntExtra(TYPE, 0);
		// The layout must be chosen before the show methods below, because they look up views
		// inside it.
		switch (type) {
		case RETURN_GOOD_SUCCESS:
		case RETURN_GOOD_ARBITRATING:
			addView(R.layout.activity_return_good_result_common);
			break;
		case RETURN_GOOD_ARBITRATION_FINISH:
			addView(R.layout.activity_return_good_arbitration_finish);
			break;
		default:
			addView(0);
			break;
		}
		setTitle(R.string.return_good_common_title);
		// The role extra is read only in the success state. The order id is read only in the
		// finished state.
		if (type == RETURN_GOOD_SUCCESS) {
			isCustomerRole = getIntent().getBooleanExtra(ORDER_ROLE, false);
			showReturnSuccess();
		} else if (type == RETURN_GOOD_ARBITRATING) {
			showArbitrating();
		} else if (type == RETURN_GOOD_ARBITRATION_FINISH) {
			orderId =  getIntent().getIntExtra(ORDER_ID, 0);
			loadArbitrationFinish();
		} else {
			showCancelableMsg(ResourceUtil.getString(R.string.unknow_from_where), R.string.tip);
		}
	}
	
	/**
	 * 客服仲裁完成加载数据
	 */
	final void loadArbitrationFinish() {
		if(orderId == 0){
			showCancelableMsg(ResourceUtil.getString(R.string.unknow_from_where), R.string.tip);
		}
		// The result arrives through ReturnGoodDetailCallback, and the request key is handed to
		// showProgress.
		showProgress(CompanyManager.loadArbitrationResult(this, orderId, new ReturnGoodDetailCallback(this,
				this)), false);
	}
	
	/**
	 * 客服仲裁结果
	 * @param info
	 */
	final void showArbitrationResult(ArbitrationFinishBean info){
		// Both gold amounts go through NumberUtil.formatDecimal with 2 as the decimal count before
		// being put into their templates.
		mTvEnterprise.setText(ResourceUtil.getFormattedString(R.string.arbitration_result_gold_belong_with_enterprise, NumberUtil.formatDecimal(info.EnterpriseGold,2)));
		mTvCustomer.setText(ResourceUtil.getFormattedString(R.string.arbitration_result_gold_belong_with_customer, NumberUtil.formatDecimal(info.CustomerGold, 2)));
		mTvGoodBelongWith.setText(info.ProductOwner);
		mTvArbitrationIll.setText(info.Comment);
	}

	/**
	 * 页面设置 售货成功状态设置
	 */
	private void showReturnSuccess() {
		// 图片显示
		ImageView mImageView = (ImageView) findViewById(R.id.return_good_common_img);
				mImageView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.img_return_success));

		// 售货成功内容显示
		TextView mTextView = (TextView) findViewById(R.id.return_good_common_text);
		// isCustomerRole picks which role word is put into the success template.
		mTextView.setText(ResourceUtil.getFormattedString(R.string.customer_service_return_success_tip,
				ResourceUtil.getString(isCustomerRole ? R.string.customer : R.string.merchant)));

	}

	/**
	 * 页面设置 仲裁中状态过的 设置
	 */
	private void showArbitrating() {
		ImageView mImageView = (ImageView) findViewById(R.id.return_good_common_img);
		
		mImageView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.img_return_arbitrating));

		TextView textView = (TextView) findViewById(R.id.return_good_common_text);
		textView.setText(R.string.customer_service_return_arbitrating_tip);

		// The call row is made visible only in the arbitration-in-progress state. Its image is the
		// second click target handled below.
		findViewById(R.id.return_good_common_call_layout).setVisibility(
				View.VISIBLE);
	}

	
	@OnClick({ R.id.left_view,
			R.id.return_good_common_call_img })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;

		case R.id.return_good_common_call_img:
			// 拨打客服电话
			 PhoneUtil.call(this,ResourceUtil.getString(R.string.customer_telephone_number));
			break;
		}
	}
}
