/*
 * Shows one direct-buy product. The product comes as a serialized bean in the launching intent, or
 * else it is fetched by id. The bean fills the price, stock, postage, description, company and a
 * swipeable picture pager. Buying opens a quantity dialog, and a confirmed quantity is checked
 * against stock. It is then written as a one-item JSON list to a cache file keyed by the business
 * id and passed to the order screen with the total cost. When that screen returns RESULT_OK the
 * product is fetched again. The pager adapter, the page listener and the click handlers all read
 * the shared mDirectBean.
 */
package com.fendenix.advert.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertProductOrderActivity;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.business.DirectBuyDetailBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：商品详情
 */
public class DirectBuyDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the product id, used when no bean is passed; an id of 0 or no id counts
	 * as missing.
	 */
	public static final String GOOD_ID = "buyProductId";
	/**
	 * Intent extra key for a serialized DirectGoodsBean; when it is present, no network request is
	 * made.
	 */
	public static final String DIRECT_GOODS_BEAN = "directGoods";
	private TextView mTvPage;
	private TextView mTvPrice;
	private TextView mTvStock;
	private TextView mTvDescriptDetail;
	private TextView mTvSite;//0包邮 1非包邮
	private TextView mTvCompany;
	private Button mBtnBuy;
	private ViewPager mVpPics;
	private int mGoodId;
	/**
	 * Display mode from the "type" extra. A value of 2 hides the buy button, and the value is
	 * forwarded to the enterprise screen; -1 means it was not supplied.
	 */
	private int mType = -1;
	/**
	 * Matched in onActivityResult to recognise the order screen's result.
	 */
	private int mRequestCode = 24; //启动订单界面的requestCode
	/**
	 * Product on screen; it is null until the intent or the network response fills it, so the
	 * click handlers check it first.
	 */
	private DirectGoodsBean mDirectBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_buy_detail);
		
		// initView must run first so the fields exist before initData can reach setData.
		initView();
		initData();
	}
	
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		mVpPics = (ViewPager) findViewById(R.id.goods_view_pager);
		mTvPage = (TextView) findViewById(R.id.goods_pic_page);
		mTvPrice = (TextView) findViewById(R.id.goods_detail_price);
		mTvStock = (TextView) findViewById(R.id.goods_detail_integration);
		mTvDescriptDetail = (TextView) findViewById(R.id.goods_descript_detail);
		mTvSite = (TextView) findViewById(R.id.goods_checkbox_top);
		mTvCompany = (TextView) findViewById(R.id.company_name);
		findViewById(R.id.company_name_content).setOnClickListener(this);
		mBtnBuy = (Button) findViewById(R.id.direct_buy);
		mBtnBuy.setOnClickListener(this);
		mVpPics.setAdapter(mPagerAdapter);
		mVpPics.setOnPageChangeListener(mPageListener);
	}
	
	/**
	 * 描述：查看详情界面初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mDirectBean = (DirectGoodsBean) intent.getSerializableExtra(DIRECT_GOODS_BEAN);
			mType = intent.getIntExtra("type", -1);
			// Only type 2 hides the button; any other value, including the default -1, leaves it
			// visible.
			if (mType != -1 && mType == 2) { //type 为 2 时不显示购买按钮
				mBtnBuy.setVisibility(View.GONE);
			}
			if (mDirectBean != null) {
				setData();
			} else {
				// Shown before the request; the callbacks in getDirectGoodsInfo close it on
				// success or failure.
				BaseView.showProgressDialog(this, "");
				//没有传入商品时按商品id请求详情
				if (intent.getIntExtra(DirectBuyDetailActivity.GOOD_ID, 0) != 0) {
					mGoodId = getIntent().getIntExtra(DirectBuyDetailActivity.GOOD_ID, 0);
					getDirectGoodsInfo();
				} else {
					showMsg(R.string.get_data_params_error, R.string.tip);
				}
			}
		} else {
			showMsg(R.string.get_data_params_error, R.string.tip);
		}
	}
	
	/**
	 * 获取详情界面信息
	 */
	private void getDirectGoodsInfo() {
		// Requests the product by mGoodId. On success the response is parsed into a new bean and
		// the screen is refilled; on failure the server message is shown in a cancelable dialog.
		DirectBuyDetailBusiness.getDirectGoodsBean(this, mGoodId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mDirectBean = DirectBuyDetailBusiness.parseDirectGood(response.toString());
				setData();
			}
			
			@Override
			public void onFailure(String responseString, Throwable throwable) {
				BaseView.CloseProgressDialog();
				showCancelableMsg(BaseBusiness.getResponseMsg(DirectBuyDetailActivity.this, responseString), R.string.error_tip_title);
			};
		});
	}
	
	/**
	 * 赋值操作
	 */
	private void setData() {
		if (mDirectBean != null) {
			// Setting the adapter again makes the pager ask getCount and build pages for the
			// current picture list, as after the refetch that follows a purchase.
			mVpPics.setAdapter(mPagerAdapter);
			// The indicator starts at "1/N" only when pictures exist; with none it keeps its
			// earlier text.
			if (mDirectBean.Pictures != null && mDirectBean.Pictures.size() != 0) {
				mTvPage.setText("1/" + mDirectBean.Pictures.size());
			}
			((TextView) findViewById(R.id.title)).setText(mDirectBean.Name);
			mTvCompany.setText(mDirectBean.EnterpriseName);
			// The unit price is passed through NumberUtil.roundDouble with argument 1, formatted
			// into html_price and rendered as HTML.
			mTvPrice.setText(Html.fromHtml(String.format(getString(R.string.html_price), NumberUtil.roundDouble(mDirectBean.UnitPrice, 1))));
			mTvStock.setText(String.format(getString(R.string.str_storage), mDirectBean.Stock));
			mTvDescriptDetail.setText(mDirectBean.Describe);
			// PostageType 0 shows free postage; any other value shows the pay-on-arrival text.
			if (mDirectBean.PostageType == 0) { //0包邮
				mTvSite.setText(R.string.free_postage_pay);
			} else {
				mTvSite.setText(R.string.arrive_pay); //1非包邮
			}
			mTvSite.setVisibility(View.VISIBLE);
			// Zero or negative stock disables the buy button, so the quantity dialog can't be
			// opened.
			if (mDirectBean.Stock <= 0) {
				mBtnBuy.setEnabled(false);
			}
		}
	}
	
	/**
	 * Quantity field of the latest dialog, read by its add, minus and ok listeners.
	 */
	private EditText numsText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.direct_buy: //立即购买
				if (mDirectBean != null) {
					showNums();
				}
				break;
			case R.id.company_name_content: { //点击商家信息
				if (mDirectBean != null) {
					Intent intent = new Intent(this, EnterpriseDirectDetailActivity.class);
					intent.putExtra("enterpriseId", mDirectBean.EnterpriseId);
					intent.putExtra("type", mType);
					startActivity(intent);
					// This screen finishes after opening the enterprise screen, so Back skips over
					// it.
					finish();
				}
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * 描述：购买时输入份数
	 */
	private void showNums() {
		// Builds the quantity dialog. Add and minus step the value by one, and ok closes the
		// dialog and hands a positive number to checkInput.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = View.inflate(this, R.layout.binding_motify, null);
		TextView title = (TextView) view.findViewById(R.id.nums_title);
		title.setText(R.string.buy_total_nums);
		 numsText = (EditText) view.findViewById(R.id.binding_dialog_nums);
		Button add = (Button) view.findViewById(R.id.binding_dialog_add);
		Button minus = (Button) view.findViewById(R.id.binding_dialog_minus);
		Button cancel = (Button) view.findViewById(R.id.binding_dialog_cancel);
		Button ok = (Button) view.findViewById(R.id.binding_dialog_ok);
		numsText.setText("1");
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = numsText.getText().toString();
				// An empty field makes the button do nothing instead of parsing an empty string.
				if (TextUtils.isEmpty(str)) {
					return;
				}
				int temp = Integer.valueOf(str) + 1;
				numsText.setText(String.valueOf(temp));
			}
		});
		
		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = numsText.getText().toString();
				if (TextUtils.isEmpty(str)) {
					return;
				}
				int temp = Integer.valueOf(str) - 1;
				// From 1, minus gives 0, which fails temp > 0, so the field stays at 1.
				if (temp > 0) {
					numsText.setText(String.valueOf(temp));
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = numsText.getText().toString();
				if (!TextUtils.isEmpty(str)) {
					int num = Integer.parseInt(str);
					// A typed 0 still reaches here; it gets a toast and the dialog stays open.
					if (num <= 0) {
						ToastUtil.showToast(DirectBuyDetailActivity.this, R.string.goods_total_is_zero, Toast.LENGTH_LONG);
					} else {
						dialog.dismiss();
						checkInput(num);
					}
				}
			}
		});
		//对话框1/10留边
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// Width is nine tenths of the screen: 1080 / 10 * 9 = 972 px. Integer division runs first,
		// so a width of 1085 also gives 972.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, params);
		dialog.show();
	}
	
	/**
	 * 描述：检测库存是否足够
	 * @param num 输入大小
	 */
	private void checkInput(int num) {
		// With stock 5 and num 6 a message shows the stock, and no order screen opens.
		if (num > mDirectBean.Stock) {
			showMsg(String.format(getString(R.string.stock_is_not_enougth), mDirectBean.Stock), R.string.tip);
		} else {
			try {
				// Builds a one-element array copying the bean's fields plus totalBuyNum and
				// isSelect set to true.
				JSONArray array = new JSONArray();
				JSONObject json = new JSONObject();
				json.put("Id", mDirectBean.Id);
				json.put("Name", mDirectBean.Name);
				json.put("Describe", mDirectBean.Describe);
				json.put("UnitPrice", mDirectBean.UnitPrice);
				json.put("PostageType", mDirectBean.PostageType);
				json.put("Stock", mDirectBean.Stock);
				json.put("SubmitVerifyTime", mDirectBean.SubmitVerifyTime);
				
				JSONArray temp = new JSONArray();
				if (mDirectBean.Pictures != null) {
					for (int i = 0; i < mDirectBean.Pictures.size(); i++) {
						JSONObject obj = new JSONObject();
						PictureBean bean = mDirectBean.Pictures.get(i);
						obj.put("PictureId", bean.PictureId);
						obj.put("PictureUrl", bean.PictureUrl);
						temp.put(obj);
					}
				}
				json.put("Pictures", temp);
				json.put("totalBuyNum", num);
				json.put("isSelect", true);
				array.put(json);
				
				// The file name joins DATA_CACHE_PATH, businessId and a fixed suffix, so each
				// business id gets its own file.
				FileUtil.cacheStringToFile(array.toString(), SystemBase.DATA_CACHE_PATH + "_" + SystemBase.businessId + "_BuyProductList");
				Intent intent = new Intent(this, AdvertProductOrderActivity.class);
				// Quantity times the unrounded unit price; 3 at 12.5 gives 37.5.
				intent.putExtra("total_cost", num * mDirectBean.UnitPrice); //计算商品总价格
				intent.putExtra("total_goods_num", num); //商品总数
				intent.putExtra("product_name", mDirectBean.Name); //产品名称
				startActivityForResult(intent, mRequestCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Shows a 1-based page over the count; position 2 of 5 gives "3/5".
			mTvPage.setText((position + 1) + "/" + mDirectBean.Pictures.size());
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) { }
		
		@Override
		public void onPageScrollStateChanged(int arg0) { }
	};
	
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page inflates its own layout and loads the picture URL through BitmapUtil; a
			// null list entry shows the default square image.
			View view = getLayoutInflater().inflate(R.layout.layout_detail_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.detail_image_item);
			if (mDirectBean.Pictures.get(position) != null) {
				BitmapUtil.getInstance().download(mDirectBean.Pictures.get(position).PictureUrl, image);
			} else {
				image.setImageResource(R.drawable.image_square_default);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			int count = getCount();
			// With one page or none, the view is left in the container.
			if (count > 1) {
				((ViewPager) container).removeView(((View) object));
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Returns 0 while the bean or its list is null, as when initView first sets the
			// adapter.
			return mDirectBean != null && mDirectBean.Pictures != null ? mDirectBean.Pictures.size() : 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page stale on a data-set change, so pages are rebuilt
			// instead of reused.
			return PagerAdapter.POSITION_NONE;
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the order screen's code is handled here; other results go to the superclass.
		if (requestCode == mRequestCode) {
			if (resultCode == RESULT_OK) { //直接购买订单成功，更新界面
				// Refetches by the current product's id, so stock and price reflect the completed
				// order.
				mGoodId = mDirectBean.Id;
				getDirectGoodsInfo();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
