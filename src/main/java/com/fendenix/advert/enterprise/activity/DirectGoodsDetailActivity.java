/*
 * Shows one direct-purchase goods item taken from the starting Intent: the bean under DIRECT_BEAN,
 * a status code from 1 to 5 under DIRECT_STATUS, and an editable flag under DIRECT_EDIT. setData
 * fills the text views and chooses the status label, time, reason and buttons for that status. A
 * ViewPager pages through the bean's pictures with a "current/total" counter. The bottom buttons
 * either submit the item for audit or open DirectGoodsEditActivity for a result. A successful
 * submit, or an OK result from editing, sets RESULT_OK and closes this screen. initView has to run
 * before initData because setData writes into the views that initView looks up.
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
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.business.DirectGoodsBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 直购商品查看
 */
public class DirectGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager mVpPics;
	/**
	 * Holds the "current/total" picture counter, e.g. "2/5".
	 */
	private TextView mTvPage;

	private TextView mTvName;// 商品名称
	private TextView mTvPrice;// 价格
	private TextView mTvStock;// 库存
	private TextView mTvStatus;// 状态
	private View mLayoutTimes;// 上传和审核时间布局
	private View mLineFirst;// 第一根线
	private TextView mTvTime;// 上传和审核时间
	private TextView mTvReason;// 未通过原因
	private View mLayoutButton;// 按钮布局
	private Button mBtnLeft;
	private Button mBtnRight;
	private TextView mTvDescriptDetail;// 描述
	private View mLayoutRightContent;// 右边按钮布局

	// 邮寄方式
	private TextView mTvSite;

	/**
	 * 状态
	 */
	private int mStatus;

	/**
	 * DirectGoodsBean 传递的bean Key
	 */
	public final static String DIRECT_BEAN = "goodsBean";
	/**
	 * 商品的状态，用于判断，1未提交，2审核中，3未通过，4销售中，5已售罄 Key
	 */
	public final static String DIRECT_STATUS = "goodsStatus";

	/**
	 * 是否是编辑状态可以编辑，true可编辑，false不可以编辑
	 */
	public final static String DIRECT_EDIT = "directEdit";

	/**
	 * Pattern used to format both the submit time and the verify time.
	 */
	private final String FORMAT_TIME = "yyyy-MM-dd";// 时间显示格式

	/**
	 * The only request code that onActivityResult reacts to.
	 */
	private final int EDIT_AGAIN_REQUEST = 1006;// 再次编辑资料请求码

	private DirectGoodsBean mBean;

	/**
	 * Stays true unless the Intent passes false, and when false it hides the button row for every
	 * status.
	 */
	private boolean isEdit = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);

		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.goods_detail_title);

		mVpPics = (ViewPager) findViewById(R.id.goods_view_pager);
		mTvPage = (TextView) findViewById(R.id.goods_pic_page);
		mTvName = (TextView) findViewById(R.id.goods_detail_name);
		mTvPrice = (TextView) findViewById(R.id.goods_detail_price);
		mTvStock = (TextView) findViewById(R.id.goods_detail_integration);
		mTvStatus = (TextView) findViewById(R.id.goods_detail_status);
		mLayoutTimes = findViewById(R.id.content_times);
		mLineFirst = findViewById(R.id.line_first);
		mTvTime = (TextView) findViewById(R.id.goods_time);
		mTvReason = (TextView) findViewById(R.id.goods_reason);
		mLayoutButton = findViewById(R.id.content_button);
		mBtnLeft = (Button) findViewById(R.id.goods_btn_left);
		mBtnRight = (Button) findViewById(R.id.goods_btn_right);
		mTvDescriptDetail = (TextView) findViewById(R.id.goods_descript_detail);
		mLayoutRightContent = findViewById(R.id.goods_btn_right_content);
		mTvSite = (TextView) findViewById(R.id.goods_checkbox_top);

		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);

		// Set before any bean is loaded, so getCount returns 0 until setData sets the adapter
		// again with the bean present.
		mVpPics.setAdapter(mPagerAdapter);
		mVpPics.setOnPageChangeListener(mPageListener);

	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mBean = (DirectGoodsBean) intent.getSerializableExtra(DIRECT_BEAN);
			// -1 marks a missing status; then, as with a missing bean, an error dialog is shown
			// and the views keep their layout defaults.
			mStatus = intent.getIntExtra(DIRECT_STATUS, -1);
			isEdit = intent.getBooleanExtra(DIRECT_EDIT, true);
			if (mStatus != -1 && mBean != null) {
				setData();
			} else {
				showMsg(R.string.get_data_params_error, R.string.tip);
			}
		} else {
			showMsg(R.string.get_data_params_error, R.string.tip);
		}
	}

	private void setData() {
		if (mBean != null) {
			mVpPics.setAdapter(mPagerAdapter);
			// The counter is set only when there are pictures: three pictures give "1/3".
			if (mBean.Pictures != null && mBean.Pictures.size() != 0) {
				mTvPage.setText("1/" + mBean.Pictures.size());
			}
			mTvName.setText(mBean.Name);
			mTvPrice.setText(Html.fromHtml(String.format(getString(R.string.html_price),
					NumberUtil.doubleToString(mBean.UnitPrice, 1))));
			mTvStock.setText(String.format(getString(R.string.str_storage), mBean.Stock));
			mTvDescriptDetail.setText(mBean.Describe);
			// Type 0 and type 1 each get a label. Any other value of zero or more makes the view
			// visible with its layout text, and a negative value leaves its visibility as the
			// layout sets it.
			if (mBean.PostageType == 0) {// PostageType 1货到付款，0买方付邮费
				mTvSite.setText(R.string.free_postage_pay);
			} else if (mBean.PostageType == 1) {
				mTvSite.setText(R.string.arrive_pay);
			}
			if (mBean.PostageType >= 0) {
				mTvSite.setVisibility(View.VISIBLE);
			}

			// Status 1 shows both buttons, submit on the left and edit on the right. Status 2
			// shows only the upload time. Status 3 adds the audit time and the reason and keeps
			// only the left edit button. Statuses 4 and 5 keep only the left edit button.
			switch (mStatus) {
			case 1:// 未提交
				// 提交审核
				mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status),
						getString(R.string.need_submit))));
				mLayoutButton.setVisibility(View.VISIBLE);
				mBtnLeft.setText(R.string.upload_to_submit);
				mBtnRight.setText(R.string.edit_again);
				break;
			case 2:// 审核中
				mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status),
						getString(R.string.need_auditing))));
				mLayoutTimes.setVisibility(View.VISIBLE);
				mTvTime.setText(getString(R.string.advert_list_upload_time)
						+ TimeUtil.formatDate(mBean.SubmitVerifyTime, FORMAT_TIME));
				break;
			case 3:// 审核未通过
				mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status),
						getString(R.string.not_passed_audit_ad))));
				mLayoutTimes.setVisibility(View.VISIBLE);
				mTvTime.setText(getString(R.string.advert_list_audit_time)
						+ TimeUtil.formatDate(mBean.VerifyTime, FORMAT_TIME));
				mTvReason.setText(mBean.CheckRemark);
				mTvReason.setVisibility(View.VISIBLE);
				mLayoutButton.setVisibility(View.VISIBLE);// 显示按钮
				mLineFirst.setVisibility(View.VISIBLE);
				mBtnLeft.setText(R.string.edit_again);
				mLayoutRightContent.setVisibility(View.GONE);
				break;
			case 4:// 销售中
			case 5:// 已售罄
				mTvStatus.setText(Html.fromHtml(String.format(getString(R.string.goods_status),
						getString(mStatus == 4 ? R.string.saling : R.string.sales_out))));
				mLayoutButton.setVisibility(View.VISIBLE);
				mLineFirst.setVisibility(View.VISIBLE);
				mBtnLeft.setText(R.string.edit_again);
				mLayoutRightContent.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// Runs after the switch, so it overrides whatever the status branch made visible.
			if (!isEdit) {
				mLineFirst.setVisibility(View.GONE);
				mLayoutButton.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 监听viewpager滑动
	 */
	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Positions are zero-based, so position 0 of 4 pictures shows "1/4".
			mTvPage.setText((position + 1) + "/" + mBean.Pictures.size());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * ViewPager 适配器
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Inflates a new page each time. A null picture entry falls back to the default square
			// image; otherwise BitmapUtil loads the PictureUrl into the image.
			View view = getLayoutInflater().inflate(R.layout.layout_detail_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.detail_image_item);

			if (mBean.Pictures.get(position) != null) {
				BitmapUtil.getInstance().download(mBean.Pictures.get(position).PictureUrl, image,
						160, 160);
			} else {
				image.setImageResource(R.drawable.image_square_default);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (getCount() > 1) {
				((ViewPager) container).removeView((View) object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Zero pages while the bean or its picture list is null.
			return mBean != null && mBean.Pictures != null ? mBean.Pictures.size() : 0;// Item个数
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager rebuild every page when the adapter is notified of a
			// change.
			return POSITION_NONE;
		}

	};

	public void onClick(View v) {
		// The edit Intent is built on every click, including the back button, and carries the bean
		// as shown under "directGoodsBean".
		Intent intent = new Intent(this, DirectGoodsEditActivity.class);
		intent.putExtra("directGoodsBean", mBean);
		switch (v.getId()) {
		case R.id.title_back://标题栏返回键
			finish();
			break;
		case R.id.goods_btn_left:// 底部左边按钮
			// The left button's action depends on status: 1 submits, while 3, 4 and 5 open the
			// editor; status 2 does nothing, and that status never shows the button.
			switch (mStatus) {
			case 1:
				submitToAudit();// 提交审核
				break;
			case 3:
				startActivityForResult(intent, EDIT_AGAIN_REQUEST);// 再次编辑资料
				break;
			case 4:
				startActivityForResult(intent, EDIT_AGAIN_REQUEST);// 再次编辑资料，销售中
				break;
			case 5:
				startActivityForResult(intent, EDIT_AGAIN_REQUEST);// 再次编辑资料，已售罄
				break;
			default:
				break;
			}
			break;
		case R.id.goods_btn_right:// 底部右边按钮，再次编辑
			// The right button is visible only in the status 1 layout.
			startActivityForResult(intent, EDIT_AGAIN_REQUEST);// 再次编辑
			break;
		default:
			break;
		}
	}

	  /**
     * 提交到审核
     */
    public void submitToAudit() {
    	// These fields are written into the shown bean itself before it is sent to
    	// DirectGoodsBusiness.saveData.
    	mBean.Isverify = 0;
    	// Both callbacks close this dialog, whether the request succeeds or fails.
    	BaseView.showProgressDialog(this, "");
		mBean.BusinessCardId = SystemBase.businessId;
    	DirectGoodsBusiness.saveData(this, mBean, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(DirectGoodsDetailActivity.this, BaseBusiness.getResponseMsg(DirectGoodsDetailActivity.this, result),
						Toast.LENGTH_LONG);
				// The server's message is shown as a toast first; then the caller gets RESULT_OK
				// and this screen closes.
				DirectGoodsDetailActivity.this.setResult(RESULT_OK);
				DirectGoodsDetailActivity.this.finish();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure the screen stays open with the error message, so the user can try
				// submitting again.
				DirectGoodsDetailActivity.this.showMsg(BaseBusiness.getResponseMsg(
						DirectGoodsDetailActivity.this, responseBody),
						R.string.error_tip_title);
			}
		});
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the editor passes RESULT_OK on and closes this screen; a
		// cancelled edit leaves the details showing as they were.
		if (requestCode == EDIT_AGAIN_REQUEST && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
    }
}
