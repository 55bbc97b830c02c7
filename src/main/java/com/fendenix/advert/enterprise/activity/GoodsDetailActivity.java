/*
 * Shows one goods item fetched from the server by id and offers actions that depend on its status.
 * The launching intent supplies the id, a status code and a view-only flag; initData checks them
 * and getData requests the item. setData then fills the text fields, shows or hides sections by
 * status, and builds the linked-advert and exchange-address lists. A ViewPager with an inline
 * adapter pages through the item's pictures while a listener keeps the page counter in sync.
 * onClick picks an action from the stored status: submit for audit, delete, or open
 * GoodsEditActivity; a successful submit, delete or edit sets RESULT_OK and closes this screen.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.advert.enterprise.business.GoodsBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{
	// 缓存商品所关联广告对应的状态
	public static final String GOODS_STATUS = "goodsStatus";
	/**
	 * Intent extra key for the goods id; initData reads it with a default of -1 and treats -1 as a
	 * parameter error.
	 */
	public static final String GOODS_BEAN_ID= "goodsBeanId";
	/**
	 * Intent extra key for a boolean; when true, setData hides the action button row whatever the
	 * status.
	 */
	public static final String GOODS_IS_JUST_VIEW= "goodsJustView";
	
	/**
	 * Date pattern used for every date this screen shows.
	 */
	private final String FORMAT_TIME = "yyyy-MM-dd";
	
	private ViewPager mVpPics;
	private TextView mTvPage;
	private TextView mTvName;
	private TextView mTvPrice;
	private TextView mTvIntegration;
	private TextView mTvStatus;
	
	/**
	 * 时间[上传/审批/过期等]
	 */
	private View mLayoutTimes;
	private TextView mTvTime;
	/**
	 * 驳回原因
	 */
	private TextView mTvReason;
	
	private View mLineFirst;
	
	private View mLayoutButton;
	/**
	 * 左按钮
	 */
	private Button mBtnLeft;
	/**
	 * 右按钮[编辑]
	 */
	private Button mBtnRight;
	
	private View mLineSecond;
	/**
	 * 关联广告-容器
	 */
	private LinearLayout mLayoutAdvertContent;
	private View mLayoutBindContent;
	
	private View mLineThird;
	private View mLayoutDescript;
	
	private TextView mTvDescriptDetail;
	
	private View mLineForth;
	private LinearLayout mLayoutAddrContent;
	private View mLayoutExchangeContent;
	
	private TextView mTvSite;
	private TextView mTvMail;
	/**
	 * 右侧按钮
	 */
	private View mLayoutRightContent;
	
	/**
	 * Item parsed from the last successful fetch, null until then; the pager adapter and the page
	 * listener both read its picture list.
	 */
	private GoodsBean<PictureBean> mBean;
	
	/**
	 * Status code from the intent, matched as 1 to 5 in setData; onClick reads it again to pick
	 * the left-button action, so both switches must stay in step.
	 */
	private int mStatus;
	private int mGoodsId;
	
	/**
	 * Request code for GoodsEditActivity; onActivityResult only reacts to results that carry it.
	 */
	private final int EDIT_AGAIN_REQUEST = 1006;
	
	private boolean isJustView = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		
		// initView must run first, because the fetch started in initData writes into the views and
		// the adapter that initView wires up.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.goods_detail_title);
		
		mVpPics = (ViewPager) findViewById(R.id.goods_view_pager);
		mTvPage = (TextView) findViewById(R.id.goods_pic_page);
		mTvName = (TextView) findViewById(R.id.goods_detail_name);
		mTvPrice = (TextView) findViewById(R.id.goods_detail_price);
		mTvIntegration = (TextView) findViewById(R.id.goods_detail_integration);
		mTvStatus = (TextView) findViewById(R.id.goods_detail_status);
		
		mLayoutTimes = findViewById(R.id.content_times);
		mTvTime = (TextView) findViewById(R.id.goods_time);
		mTvReason = (TextView) findViewById(R.id.goods_reason);
		mLineFirst = findViewById(R.id.line_first);
		
		mLayoutButton = findViewById(R.id.content_button);
		mBtnLeft = (Button) findViewById(R.id.goods_btn_left);
		mBtnRight = (Button) findViewById(R.id.goods_btn_right);
		
		mLineSecond = findViewById(R.id.line_second);
		mLayoutAdvertContent = (LinearLayout) findViewById(R.id.goods_binding_advert_content);
		mLayoutBindContent = findViewById(R.id.goods_binding_content);
		mLineThird = findViewById(R.id.line_third);
		mLayoutDescript = findViewById(R.id.goods_descript);
		mTvDescriptDetail = (TextView) findViewById(R.id.goods_descript_detail);
		mLineForth = findViewById(R.id.line_forth);
		mLayoutAddrContent = (LinearLayout) findViewById(R.id.goods_addr_content);
		mLayoutExchangeContent = findViewById(R.id.goods_exchange_point_content);
		
		mTvSite = (TextView) findViewById(R.id.goods_checkbox_butttom);
		mTvMail = (TextView) findViewById(R.id.goods_checkbox_top);
		mLayoutRightContent = findViewById(R.id.goods_btn_right_content);
		
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		
		// The adapter is attached before any data arrives; getCount returns 0 while mBean is null,
		// so the pager starts empty.
		mVpPics.setAdapter(mPagerAdapter);
		mVpPics.setOnPageChangeListener(mPageListener);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if(intent != null){
			// The -1 defaults mark missing extras; if either the status or the id is missing, an
			// error dialog is shown and no request is sent.
			mStatus = intent.getIntExtra(GOODS_STATUS, -1);
			mGoodsId = intent.getIntExtra(GOODS_BEAN_ID, -1);
			isJustView = intent.getBooleanExtra(GOODS_IS_JUST_VIEW, false);
			if(mStatus == -1 || mGoodsId == -1)
				showMsg(R.string.get_data_params_error, R.string.tip);
			else
				getData(mGoodsId, mStatus);
		}else
			showMsg(R.string.get_data_params_error, R.string.tip);
	}
	
	/**
	 * 获取整个商品的详情
	 * 
	 * @param id
	 * 			商品的id
	 * @param status
	 * 			商品所关联广告的状态值
	 */
	public void getData(int id, final int status) {
		// The progress dialog opened here is closed in both the success and the failure callback.
		BaseView.showProgressDialog(GoodsDetailActivity.this,"");
		GoodsBusiness.getGoodsById(GoodsDetailActivity.this, id, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject json) {
				BaseView.CloseProgressDialog();
				// If parsing yields null, setData returns at once and the views keep their layout
				// defaults.
				mBean = GoodsBusiness.parseGoodsDetail(json);
				// Existing page views are removed so that setData's notifyDataSetChanged rebuilds
				// the pager from the new picture list.
				if(mVpPics.getChildCount() > 0)
					mVpPics.removeAllViews();
				// Uses the status captured when the request was made, not a value read again
				// later.
				setData(status);
			}
			@Override
			public void onFailure(String response, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(GoodsDetailActivity.this, response), R.string.error_tip_title);
			}
		});
	}
	
	public void resetView() {
		mTvSite.setVisibility(View.GONE);
		mTvMail.setVisibility(View.GONE);
		
		mLayoutTimes.setVisibility(View.GONE);
		mTvReason.setVisibility(View.GONE);
		mLineFirst.setVisibility(View.GONE);
		
		mLayoutButton.setVisibility(View.GONE);
		
		mLayoutRightContent.setVisibility(View.GONE);
		
		mLineSecond.setVisibility(View.GONE);
		mLayoutBindContent.setVisibility(View.GONE);
		mLineForth.setVisibility(View.GONE);
		mLayoutExchangeContent.setVisibility(View.GONE);
	}
	
	/**
	 * 填充数据
	 * @param status
	 */
	public void setData(int status) {
		if(mBean == null)
			return ;
		
		// Makes the pager recount, and because getItemPosition returns POSITION_NONE, recreate
		// every page.
		mPagerAdapter.notifyDataSetChanged();
		
		// The counter starts at the first page, e.g. three pictures give "1/3"; with no pictures
		// the text is left unchanged.
		if(mBean.EnterpriseAdvertProductPictures != null 
				&& mBean.EnterpriseAdvertProductPictures.size() != 0)
			mTvPage.setText("1/" + mBean.EnterpriseAdvertProductPictures.size());
		
		mTvName.setText(mBean.Name);
		// The price is rounded to two decimal places before it is formatted. The shown digits
		// therefore never carry more precision than two decimals.
		mTvPrice.setText(String.format(getString(R.string.exchange_normal_price), NumberUtil.doubleToString(NumberUtil.roundDouble(mBean.UnitPrice, 2).doubleValue(), 2)));
		mTvIntegration.setText(getString(R.string.exchange_need_integration) + mBean.UnitIntegral);
		mTvDescriptDetail.setText(mBean.Describe);
		
		/**
		 * 邮递方式
		 * （0：全部，1：邮递，2:上门自取）
		 */
		if(mBean.ExchangeType == 0){
			// Type 0 shows both delivery views and the next two branches show one each; any other
			// type leaves both as they were.
			mTvSite.setVisibility(View.VISIBLE);
			mTvMail.setVisibility(View.VISIBLE);
		} else if(mBean.ExchangeType == 1){
			mTvSite.setVisibility(View.VISIBLE);
			mTvMail.setVisibility(View.GONE);
		} else if(mBean.ExchangeType == 2){
			mTvMail.setVisibility(View.VISIBLE);
			mTvSite.setVisibility(View.GONE);
		}
		
		// The address section is hidden when the list is null or empty; otherwise addAddrView
		// makes it visible and fills it.
		if(mBean.ProductExchangeAddress == null || mBean.ProductExchangeAddress.size() == 0)
			mLayoutExchangeContent.setVisibility(View.GONE);
		else
			addAddrView();
			
		// Status 1 shows two buttons; 2 shows the submit time and no buttons; 3 shows the
		// rejection reason and an edit button; 4 shows a delete button; 5 keeps the left button
		// disabled. Any other value fills only the common fields.
		switch (status) {
		case 1:
			mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status), getString(R.string.need_submit))));
			mLayoutButton.setVisibility(View.VISIBLE);
			// 显示！[上传提交]
			mBtnLeft.setText(R.string.upload_to_submit);
			// 显示！[重新编辑]
			mBtnRight.setText(R.string.edit_again);
			break;
		case 2:
			mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status), getString(R.string.need_auditing))));
			mLayoutTimes.setVisibility(View.VISIBLE);
			// 显示！[上传提交时间]
			mTvTime.setText(getString(R.string.advert_list_upload_time) + TimeUtil.formatDate(mBean.SubmitVerifyTime, FORMAT_TIME));
			// 显示！[关联广告]
			if(mBean.EnterpriseScreenAdverts != null && mBean.EnterpriseScreenAdverts.size() != 0)
				addBindView();
			break;
		case 3:
			mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status), getString(R.string.not_passed_audit_ad))));
			mLayoutTimes.setVisibility(View.VISIBLE);
			// 显示！[审核时间]
			mTvTime.setText(getString(R.string.advert_list_audit_time) + TimeUtil.formatDate(mBean.VerifyTime, FORMAT_TIME));
			// 显示！[驳回原因]
			mTvReason.setText(mBean.AuditRemark);
			mTvReason.setVisibility(View.VISIBLE);
			// 显示、左按钮！[重新编辑]
			mLayoutButton.setVisibility(View.VISIBLE);
			mLineFirst.setVisibility(View.VISIBLE);
			mBtnLeft.setText(R.string.edit_again);
			mLayoutRightContent.setVisibility(View.GONE);
			if(mBean.EnterpriseScreenAdverts != null && mBean.EnterpriseScreenAdverts.size() != 0)
				addBindView();
			break;
		case 4:
			mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status), getString(R.string.pass_audited))));
			mLayoutTimes.setVisibility(View.VISIBLE);
			// 显示、左按钮！[删除][可以]
			mLayoutButton.setVisibility(View.VISIBLE);
			mLineFirst.setVisibility(View.VISIBLE);
			mLayoutRightContent.setVisibility(View.GONE);
			mBtnLeft.setText(R.string.delete_goods);
			// 显示！[审核时间]
			mTvTime.setText(getString(R.string.advert_list_audit_time) + TimeUtil.formatDate(mBean.VerifyTime, FORMAT_TIME));
			// Linked adverts mean the item is in use, so the delete button stays visible but
			// disabled.
			if(mBean.EnterpriseScreenAdverts != null && mBean.EnterpriseScreenAdverts.size() != 0){
				// 在使用中，不可删除
				mBtnLeft.setEnabled(false);
				addBindView();
			}
			break;
		case 5:
			mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status), getString(R.string.pass_audited))));
			mLayoutTimes.setVisibility(View.VISIBLE);
			// 显示！[审核时间]
			mTvTime.setText(getString(R.string.advert_list_audit_time) + TimeUtil.formatDate(mBean.VerifyTime, FORMAT_TIME));
			if(mBean.EnterpriseScreenAdverts != null && mBean.EnterpriseScreenAdverts.size() != 0)
				// 显示！[关联广告]
				addBindView();
			// 不可删除
			mBtnLeft.setEnabled(false);
			break;
		default:
			break;
		}
		
		// Applied after the switch so that it overrides any button row the status branch made
		// visible.
		if(isJustView)
			mLayoutButton.setVisibility(View.GONE);
	}
	
	/**
	 * 添加关联视图
	 */
	private void addBindView(){
		mLineSecond.setVisibility(View.VISIBLE);
		mLayoutBindContent.setVisibility(View.VISIBLE);
		// Clears rows left by an earlier call, so that a repeated setData does not duplicate them.
		mLayoutAdvertContent.removeAllViews();
		for (int i = 0; i < mBean.EnterpriseScreenAdverts.size(); i++) {
			NewAdBean bean = mBean.EnterpriseScreenAdverts.get(i);
			View view = getLayoutInflater().inflate(R.layout.layout_bind_advert,null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so each row gets a 15 px gap above it.
			params.setMargins(0, 15, 0, 0);
			view.setLayoutParams(params);
			
			TextView name = (TextView) view.findViewById(R.id.bind_name);
			TextView total = (TextView) view.findViewById(R.id.bind_total);
			TextView exchangeable = (TextView) view.findViewById(R.id.bind_exchange);
			TextView hasExchange = (TextView) view.findViewById(R.id.bind_has_exchange);
			TextView remain = (TextView) view.findViewById(R.id.bind_remain);
			TextView time = (TextView) view.findViewById(R.id.bind_time);
			TextView end = (TextView) view.findViewById(R.id.bind_end_time);
			
			name.setText(getString(R.string.binding_txt) + bean.Title);
			total.setText(getString(R.string.total_txt) + String.valueOf(bean.Total));
			exchangeable.setText(getString(R.string.change_txt) + String.valueOf(bean.RemainExchangeTotal));
			hasExchange.setText(getString(R.string.has_changed_txt) + String.valueOf(bean.ExchangeTotal));
			// Remaining count is Total minus ExchangeTotal minus RemainExchangeTotal, e.g. 100, 30
			// and 50 give 20; the result is not clamped, so it goes negative if the two counts add
			// up to more than Total.
			remain.setText(getString(R.string.right_now_txt) + String.valueOf(bean.Total - bean.ExchangeTotal - bean.RemainExchangeTotal));
			
			time.setText(getString(R.string.advert_start_end_txt) 
					+ TimeUtil.formatDate(bean.StartTime, FORMAT_TIME) + getString(R.string.to)
					+ TimeUtil.formatDate(bean.EndTime, FORMAT_TIME));
			end.setText(getString(R.string.end_time_txt) + TimeUtil.formatDate(bean.DeadlineTime, FORMAT_TIME)); 
			
			mLayoutAdvertContent.addView(view);
		}
	}
	
	/**
	 * 添加换领点地址
	 */
	private void addAddrView(){
		mLineForth.setVisibility(View.VISIBLE);
		mLayoutExchangeContent.setVisibility(View.VISIBLE);
		// Clears earlier address rows for the same reason as addBindView.
		mLayoutAddrContent.removeAllViews();
		for (int i = 0; i < mBean.ProductExchangeAddress.size(); i++) {
			ExchangePointBean bean = mBean.ProductExchangeAddress.get(i);
			View view = getLayoutInflater().inflate(R.layout.layout_addr_content, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 15, 0, 0);
			
			TextView name = (TextView) view.findViewById(R.id.addr_name);
			TextView phone = (TextView) view.findViewById(R.id.addr_phone);
			TextView man = (TextView) view.findViewById(R.id.addr_man);
			TextView addr = (TextView) view.findViewById(R.id.addr_addrdetail);
			TextView time = (TextView) view.findViewById(R.id.addr_time);
			
			name.setText(bean.CompanyName);
			time.setText(getString(R.string.time) + bean.ExchangeTime);
			phone.setText(getString(R.string.tell_phone) + bean.ContactNumber);
			man.setText(getString(R.string.man) + getManNames(bean.ExchangeManagementCards));
			addr.setText(getString(R.string.advert_contract_address) + bean.DetailedAddress);
			
			// The remove control in the shared row layout is hidden, because this screen only
			// displays addresses.
			view.findViewById(R.id.addr_remove).setVisibility(View.GONE);
			// Here the layout params go in through addView instead of being set on the view first.
			mLayoutAddrContent.addView(view, params);
		}
	}
	
	/**
	 * Joins the workers' TrueName values with commas. Each name is appended with a trailing comma,
	 * and the substring cuts at the last comma, e.g. A and B give "A,B," and then "A,B"; a null or
	 * empty list gives an empty string.
	 */
	private String getManNames(List<ExchangeWorkerBean> list){
		if(list == null || list.size() == 0)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).TrueName + ",");
		}
		return sb.substring(0, sb.lastIndexOf(","));
	}

	@Override
	public void onClick(View v) {
		// The intent is built on every click, including back, and carries the current mBean, which
		// is null until a fetch has succeeded.
		Intent intent = new Intent(GoodsDetailActivity.this, GoodsEditActivity.class);
		intent.putExtra("goodsBean", mBean);
		
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.goods_btn_left:
			// Status 1 submits, 3 opens the editor and 4 deletes; statuses 2 and 5 have no
			// left-button action here.
			switch (mStatus) {
			case 1:
				submitAudit();
				break;
			case 3:
				startActivityForResult(intent, EDIT_AGAIN_REQUEST);
				break;
			case 4:
				deleteAdvert();
				break;
			}
			break;
		case R.id.goods_btn_right:
			// The right button opens the editor whatever the status.
			startActivityForResult(intent, EDIT_AGAIN_REQUEST);
			break;
		}
	}
	
	/**
	 * 删除商品
	 */
	public void deleteAdvert(){
		BaseView.showProgressDialog(GoodsDetailActivity.this,"");
		// Deletes by the fetched item's Id rather than mGoodsId, so mBean must already be loaded.
		GoodsBusiness.deleteGoods(GoodsDetailActivity.this, mBean.Id, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(GoodsDetailActivity.this, BaseBusiness.getResponseMsg(GoodsDetailActivity.this, result), Toast.LENGTH_LONG);
				// RESULT_OK tells the calling screen that the item changed.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFailure(String response, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure the screen stays open and shows the server's message in a dialog.
				showMsg(BaseBusiness.getResponseMsg(GoodsDetailActivity.this, response), R.string.error_tip_title);
			}
		});
	}
	
	/**
	 * 提交商品审核
	 */
	private void submitAudit(){
		BaseView.showProgressDialog(GoodsDetailActivity.this,"");
		// Like deleteAdvert, this uses mBean.Id and needs a loaded item; on success it reports
		// RESULT_OK and closes.
		GoodsBusiness.submitToAudit(GoodsDetailActivity.this, mBean.Id, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				setResult(RESULT_OK);
				ToastUtil.showToast(GoodsDetailActivity.this, BaseBusiness.getResponseMsg(GoodsDetailActivity.this, result), Toast.LENGTH_LONG);
				finish();
			}
			
			@Override
			public void onFailure(String response, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(GoodsDetailActivity.this, response), R.string.error_tip_title);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful edit is passed on to the caller and this screen closes instead of reloading
		// the item.
		if(requestCode == EDIT_AGAIN_REQUEST && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	private ViewPager.OnPageChangeListener mPageListener= new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// position is zero-based, e.g. position 1 of three pictures shows "2/3"; pages exist
			// only when getCount is above zero, and that needs a non-null picture list.
			mTvPage.setText((position + 1) + "/" + mBean.EnterpriseAdvertProductPictures.size());
		}
		
	};
	
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view is removed only when there is more than one page; with a single page
			// it stays in the container.
			if(getCount() > 1)
				((ViewPager) container).removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = getLayoutInflater().inflate(R.layout.layout_detail_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.detail_image_item);
			
			// Shows a placeholder when there are no pictures; otherwise it downloads the picture
			// at this position into the ImageView, passing 160 by 160.
			if(mBean == null || mBean.EnterpriseAdvertProductPictures == null || mBean.EnterpriseAdvertProductPictures.size() <= 0)
				image.setImageResource(R.drawable.image_square_default);
			else
				BitmapUtil.getInstance().download(mBean.EnterpriseAdvertProductPictures.get(position).PictureUrl, image, 160, 160);
			
			((ViewPager)container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own root view, which is what instantiateItem returns.
			return view == object;
		}

		@Override
		public int getCount() {
			// The count is 0 until the item and its picture list are loaded, which keeps the pager
			// empty before the fetch.
			return mBean == null || mBean.EnterpriseAdvertProductPictures == null ? 0 : mBean.EnterpriseAdvertProductPictures.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and recreate every page on
			// notifyDataSetChanged, so a newly fetched picture list always replaces the old pages.
			return POSITION_NONE;
		}
		
	};
	
}
