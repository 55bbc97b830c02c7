/*
 * Lets a user create or edit an exchange goods entry and send it to the server. One GoodsBean in
 * mBean holds the state: initData takes it from the launching intent or starts an empty one,
 * setData copies it into the form, and setBeanData copies the form back into it before saving.
 * Pictures go from the crop screen through uploadImage into mBean's picture list, and every
 * picture change rebuilds the grid adapter from that list. Exchange addresses come back from
 * SelectAddrActivity as a whole bean that replaces mBean. Saving a draft calls submitData
 * directly, while submitting runs checkData first; both finish the activity with RESULT_OK on
 * success.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.EnterpriseNewAdPictureAdapter;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.business.GoodsBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.PictureBusiness;
import com.fendenix.category.CategoryActivity;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.MD5Util;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交商品的Activity
 * */
public class GoodsEditActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Intent extra key for a serializable GoodsBean to edit; when it is absent or null, an empty
	 * bean is created instead.
	 */
	public static final String GOODS_EDIT_BEAN = "goodsBean";
	/** 选择商品地址所跳转的页面 */
	private final int SELECT_ADDR_REQUEST = 1002;
	private MyGridView mGvPicList;
	private EnterpriseNewAdPictureAdapter mAdapter;
	private EditText mEtName, mEtPrice, mEtTotalNum, mEtEach, mEtDescription;
	private TextView mTvTypes, mTvIntegration;
	private LinearLayout mLayoutAddr;
	/**
	 * Outer section around the address rows: on-site exchange shows it, and unchecking on-site
	 * hides it, while mLayoutAddr holds one row per exchange point.
	 */
	private View mLayoutContent;
	/** 最大的图片显示列表个数 */
	private final int MAX_PIC_LIST = 5;

	/** 积分和RMB汇率 */
	public static final float PRICE_INTEGRATION_RATIO = 100;
	/**
	 * Local path of the last cropped image, set in onActivityResult and read by the upload call
	 * and then, after success, as the source copied into the image cache.
	 */
	private String mFileUploadPath;
	/** 兑换商品的Bean */
	private GoodsBean<PictureBean> mBean;
	/** 现场兑换复选框 */
	private CheckBox mCbSite;
	/** 邮寄兑换复选框 */
	private CheckBox mCbMail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_edit);
		// init must run before initData, because setData writes into the views and replaces the
		// adapter that init creates.
		init();
		initData();
	}

	public void init() {
		((TextView) findViewById(R.id.title)).setText(R.string.add_exchange_goods);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.select_goods_type).setOnClickListener(this);
		// 获取地址点击事件
		findViewById(R.id.add_goods_site_exchange_place).setOnClickListener(this);
		// 提交点击事件
		findViewById(R.id.goods_submit).setOnClickListener(this);

		Button opt = (Button) findViewById(R.id.title_opt);
		opt.setText(R.string.save_temporary);
		opt.setOnClickListener(this);
		opt.setVisibility(View.VISIBLE);

		// 商品类型
		mTvTypes = (TextView) findViewById(R.id.goods_type_result);
		// 商品名称
		mEtName = (EditText) findViewById(R.id.et_goods_name);

		// 商品的图片列表
		mGvPicList = (MyGridView) findViewById(R.id.goods_picture_list);
		// 商品价格
		mEtPrice = (EditText) findViewById(R.id.et_goods_price);
		mTvIntegration = (TextView) findViewById(R.id.goods_price_integration);

		// 商品的总数量
		mEtTotalNum = (EditText) findViewById(R.id.et_goods_total_num);
		// 每人每天总数量
		mEtEach = (EditText) findViewById(R.id.et_goods_total_each);

		// 兑换方式中的现场兑换复选框
		mCbSite = (CheckBox) findViewById(R.id.exchange_site);
		// 兑换方式中的邮寄兑换复选框
		mCbMail = (CheckBox) findViewById(R.id.exchange_mail);
		// 兑换方式中的现场兑换复选框的点击事件
		mCbSite.setOnClickListener(this);
		// 兑换方式中的邮寄兑换复选框的点击事件
		mCbMail.setOnClickListener(this);
		// 现场兑换地址
		mLayoutAddr = (LinearLayout) findViewById(R.id.goods_exchange_addr_content);
		mLayoutContent = findViewById(R.id.goods_site_exchange_addr);

		// 商品描述
		mEtDescription = (EditText) findViewById(R.id.et_goods_describe);

		// The points label starts at zero so it is filled before the price watcher ever fires.
		mTvIntegration.setText(String.format(getString(R.string.goods_need_integration), "0"));
		// 商品价格编辑框的文字改变监听事件
		mEtPrice.addTextChangedListener(mPriceWatcher);

		// Starts with no pictures; setData, uploadImage and deletePic each replace this adapter
		// with one built from mBean's picture list.
		mAdapter = new EnterpriseNewAdPictureAdapter(this, null, MAX_PIC_LIST);
		mGvPicList.setAdapter(mAdapter);
		mGvPicList.setOnItemClickListener(this);
		mGvPicList.setOnItemLongClickListener(this);
	}

	/**
	 * 初始化商品的数据
	 * */
	public void initData() {
		Intent intent = getIntent();
		// Every branch leaves mBean non-null, which the click handlers and setBeanData rely on.
		if (intent != null) {
			@SuppressWarnings("unchecked")
			GoodsBean<PictureBean> bean = (GoodsBean<PictureBean>) intent
					.getSerializableExtra(GOODS_EDIT_BEAN);
			if (bean != null) {
				mBean = bean;
				setData();
			} else {
				mBean = new GoodsBean<PictureBean>();
			}
		} else {
			mBean = new GoodsBean<PictureBean>();
		}
	}

	/** 文字改变的监听事件 */
	private TextWatcher mPriceWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable e) {
			String str = e.toString();
			if (!TextUtils.isEmpty(str)) {
				int potPosition = str.indexOf(".");
				// When more than one digit follows the point, the digit right after the point is
				// deleted: typing 4 into 12.3 gives 12.34, which becomes 12.4; the edit re-enters
				// this watcher with the shortened text.
				if (potPosition > 0) {
					if (str.length() - potPosition - 1 > 1) {
						str = e.delete(potPosition + 1, potPosition + 2).toString();
					}
				} else if (potPosition == 0) {
					str = "0.";
					mEtPrice.setText(str);
					mEtPrice.setSelection(str.length());
				}
				// Points are the price times 100, truncated toward zero: 12.5 gives 1250.
				long price = (long) (Double.parseDouble(str) * PRICE_INTEGRATION_RATIO);
				mTvIntegration.setText(String.format(getString(R.string.goods_need_integration), String.valueOf(price)));
			} else {
				mTvIntegration.setText(
						String.format(getString(R.string.goods_need_integration), "0"));
			}
		}
	};
	
	/**
	 * 根据传进来的数据填充数据到每个字段中
	 * */
	public void setData() {
		// Only a bean with a nonzero Id is shown; a new bean leaves the form blank.
		if (mBean != null && mBean.Id != 0) {
			if (mBean.CategoryId > 0) {
				// CategoryId indexes the type_array resource directly, and only positive ids are
				// looked up.
				mTvTypes.setText(getResources().getStringArray(R.array.type_array)[mBean.CategoryId]);
			}
			mEtName.setText(mBean.Name);
			mAdapter =  new EnterpriseNewAdPictureAdapter(this, mBean.EnterpriseAdvertProductPictures,
					MAX_PIC_LIST);
			mGvPicList.setAdapter(mAdapter);
			if (mBean.UnitPrice > 0) {
				// Price is rounded to one decimal, the same precision the price watcher allows
				// while typing.
				mEtPrice.setText(NumberUtil.doubleToString(NumberUtil.roundDouble(mBean.UnitPrice, 1).doubleValue(), 1));
			}
			if (mBean.PerPersonNumber > 0) {
				mEtTotalNum.setText(String.valueOf(mBean.PerPersonNumber));
			}
			if (mBean.PerPersonPerDayNumber > 0) {
				mEtEach.setText(String.valueOf(mBean.PerPersonPerDayNumber));
			}

			// ExchangeType codes, the same ones setBeanData writes: 0 both methods, 1 on-site
			// only, 2 mail only. The address rows are built only when on-site is on; any other
			// value, such as -1 for no method, leaves both boxes unchanged.
			switch (mBean.ExchangeType) {
			case 0:
				mCbSite.setChecked(true);
				mCbMail.setChecked(true);
				addAddrView();
				break;
			case 1:
				mCbSite.setChecked(true);
				mCbMail.setChecked(false);
				addAddrView();
				break;
			case 2:
				mCbMail.setChecked(true);
				mCbSite.setChecked(false);
				break;
			}
			mEtDescription.setText(mBean.Describe);
		}
	}

	/**
	 * 开始裁剪图片
	 * */
	public void startCropImage() {
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		// Asks the crop screen for a 400 by 400 image; request code 4 is the one onActivityResult
		// matches to start the upload.
		intent.putExtra("width", 400);
		intent.putExtra("height", 400);
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK or carry no data are ignored for every request code.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 4:// 裁切照片之后
				if (data.hasExtra("cropImagePath")) {
					mFileUploadPath = data.getStringExtra("cropImagePath");
					uploadImage();
				}
				break;
			// SelectAddrActivity is given mBean and returns a full bean, which replaces mBean
			// before the address rows are redrawn from its ProductExchangeAddress.
			case SELECT_ADDR_REQUEST:
				@SuppressWarnings("unchecked")
				GoodsBean<PictureBean> temp = (GoodsBean<PictureBean>) data
						.getSerializableExtra("goodsBeanKey");
				if (temp != null) {
					mBean = temp;
					addAddrView();
				}
				break;
			case 1003:
				mTvTypes.setText(data.getStringExtra("categoryName"));
				// Category result from CategoryActivity; a missing id extra becomes 0, which
				// checkData treats as no category chosen.
				mBean.CategoryId = data.getIntExtra("categoryId", 0);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 添加地址列表
	 * */
	private void addAddrView() {
		// Shows the section first, then clears and rebuilds every row, so repeated calls do not
		// duplicate rows.
		mLayoutContent.setVisibility(View.VISIBLE);
		mLayoutAddr.removeAllViews();
		if (mBean == null || mBean.ProductExchangeAddress == null) {
			return;
		}
		for (int i = 0; i < mBean.ProductExchangeAddress.size(); i++) {
			final ExchangePointBean bean = mBean.ProductExchangeAddress
					.get(i);

			// Each row is inflated without a parent and appended below, one per exchange point in
			// list order.
			final View view = getLayoutInflater().inflate(
					R.layout.layout_addr_content, null);
			TextView name = (TextView) view.findViewById(R.id.addr_name);
			TextView phone = (TextView) view.findViewById(R.id.addr_phone);
			TextView man = (TextView) view.findViewById(R.id.addr_man);
			TextView addr = (TextView) view.findViewById(R.id.addr_addrdetail);
			TextView time = (TextView) view.findViewById(R.id.addr_time);

			name.setText(bean.CompanyName);
			time.setText(getString(R.string.time)
					+ bean.ExchangeTime);
			phone.setText(getString(R.string.tell_phone)
					+ bean.ContactNumber);
			man.setText(getString(R.string.man)
					+ getManNames(bean.ExchangeManagementCards));
			addr.setText(getString(R.string.advert_contract_address)
					+ bean.DetailedAddress);

			// 删除事件
			view.findViewById(R.id.addr_remove).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Removing a row deletes the point from mBean as well as from the
							// screen, so the next save no longer sends it.
							mBean.ProductExchangeAddress.remove(bean);

							mLayoutAddr.removeView(view);
						}
					});
			mLayoutAddr.addView(view);
		}

	}

	/**
	 * 得到兑换人名字
	 * */
	private String getManNames(List<ExchangeWorkerBean> list) {
		// Null or empty lists give an empty string; otherwise TrueName values are joined with
		// commas and the trailing comma is cut off, so names A and B give "A,B".
		if (list == null || list.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).TrueName + ",");
		}
		String temp = sb.substring(0, sb.lastIndexOf(","));
		return temp;
	}

	/**
	 * 上传图片文件
	 * */
	public void uploadImage() {
		try {
			// The progress dialog is closed in both the success and failure callbacks.
			BaseView.showProgressDialog(GoodsEditActivity.this, "");
			PictureBusiness.uploadPicture(GoodsEditActivity.this, mFileUploadPath,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							// The server returns the new picture's id in Result, and the display
							// URL is derived from that id.
							int id = response.optInt("Result");
							String url = PictureBusiness.getUrlById(id);
							if (mBean.EnterpriseAdvertProductPictures == null) {
								mBean.EnterpriseAdvertProductPictures = new ArrayList<PictureBean>();
							}
							PictureBean bean = new PictureBean();
							bean.PictureId = id;
							bean.PictureUrl = url;
							mBean.EnterpriseAdvertProductPictures.add(bean);
							// Copies the local cropped file into the image cache, using the MD5 of
							// the new URL as its file name.
							FileUtil.copyFiles(
									mFileUploadPath,
									SystemBase.IMAGE_CACHE_PATH + File.separator
											+ MD5Util.md5(url), true);

							// A new adapter is built from the grown list and set on the grid in
							// place of the old one.
							mAdapter = new EnterpriseNewAdPictureAdapter(
									GoodsEditActivity.this, mBean.EnterpriseAdvertProductPictures,
									MAX_PIC_LIST);
							mGvPicList.setAdapter(mAdapter);
						}

						@Override
						public void onFailure(String responseBody, Throwable e) {
							BaseView.CloseProgressDialog();
							showMsg(BaseBusiness.getResponseMsg(GoodsEditActivity.this,
									responseBody), R.string.error_tip_title);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://返回键
			finish();
			break;
		case R.id.title_opt://保存草稿
			// Draft save sets Isverify to -1 and skips checkData, so an incomplete entry can still
			// be stored.
			mBean.Isverify = -1;
			setBeanData();
			submitData();
			break;
		case R.id.goods_submit://提交服务器
			// Submission sets Isverify to 0 and goes through checkData, which calls submitData
			// only when every rule passes.
			mBean.Isverify = 0;
			setBeanData();
			checkData();
			break;
		case R.id.select_goods_type://选择商品类型
			Intent intentType = new Intent(this, CategoryActivity.class);
			intentType.putExtra("isSecondType", false);
			startActivityForResult(intentType, 1003);
			break;
		case R.id.exchange_site://现场兑换复选框
			// Checking the site box shows the address section; unchecking it hides the section and
			// discards every address both from mBean and from the screen.
			if (mCbSite.isChecked()) {
				addAddrView();
				mLayoutContent.setVisibility(View.VISIBLE);
			} else {
				mLayoutContent.setVisibility(View.GONE);
				if (mBean.ProductExchangeAddress != null) {
					mBean.ProductExchangeAddress.clear();
				}
				mLayoutAddr.removeAllViews();
			}
			break;
		case R.id.add_goods_site_exchange_place://添加兑换地点
			Intent in = new Intent(this, SelectAddrActivity.class);
			// mBean is passed whole; on RESULT_OK the bean returned by the address screen replaces
			// it.
			in.putExtra("goodsBeanKey", mBean);
			startActivityForResult(in, SELECT_ADDR_REQUEST);
			break;
		default:
			break;
		}
	}

	/**
	 * 图片列表项的点击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// When the grid is full, taps do nothing; otherwise only the last cell, which is not a
		// picture while below the maximum, opens the cropper.
		if (mAdapter.getMax()) {
			return;
		} else {
			if (position == mAdapter.getCount() - 1) {
				startCropImage();
			}
		}
	}

	/**
	 * 把界面的数据设置到bean中。
	 * */
	public void setBeanData() {
		// Blank numeric fields become 0, which checkData reports as missing; UnitIntegral is only
		// updated here when a price is present.
		mBean.Name = mEtName.getText().toString().trim();

		String price = mEtPrice.getText().toString().trim();
		String totalNum = mEtTotalNum.getText().toString().trim();
		String eachNum = mEtEach.getText().toString().trim();
		mBean.Describe = mEtDescription.getText().toString().trim();

		if (TextUtils.isEmpty(price)) {
			mBean.UnitPrice = 0;
		} else {
			mBean.UnitPrice = Double.parseDouble(price);
			mBean.UnitIntegral = (long) (mBean.UnitPrice * PRICE_INTEGRATION_RATIO);
		}

		if (TextUtils.isEmpty(totalNum)) {
			mBean.PerPersonNumber = 0;
		} else {
			mBean.PerPersonNumber = Long.parseLong(totalNum);
		}

		if (TextUtils.isEmpty(eachNum)) {
			mBean.PerPersonPerDayNumber = 0;
		} else {
			mBean.PerPersonPerDayNumber = Long.parseLong(eachNum);
		}

		// Maps the two boxes to ExchangeType: both checked 0, neither -1, site only 1, mail only
		// 2.
		if (mCbMail.isChecked() && mCbSite.isChecked()) {
			mBean.ExchangeType = 0;
		} else if (!mCbMail.isChecked() && !mCbSite.isChecked()) {
			mBean.ExchangeType = -1;
		} else {
			mBean.ExchangeType = mCbSite.isChecked() ? 1 : 2;
		}
	}

	/**
	 * 检查数据项的完整性，如果检查通过提交数据
	 * */
	public void checkData() {
		// Rules are checked in order and only the first failure is shown; for example, a
		// PerPersonNumber of 5 with a PerPersonPerDayNumber of 10 is rejected.
		if (mBean.CategoryId == 0) {
			showMsg(R.string.select_goods_types, R.string.tip);
		} else if (TextUtils.isEmpty(mBean.Name)) {
			showMsg(R.string.input_goods_name, R.string.tip);
		} else if (mBean.EnterpriseAdvertProductPictures == null
				|| mBean.EnterpriseAdvertProductPictures.size() == 0) {
			showMsg(R.string.select_goods_picture, R.string.tip);
		} else if (mBean.UnitPrice == 0) {
			showMsg(R.string.input_goods_price, R.string.tip);
		} else if (mBean.PerPersonNumber == 0) {
			showMsg(R.string.input_total_nums, R.string.tip);

		} else if (mBean.PerPersonPerDayNumber == 0) {
			showMsg(R.string.each_is_zero, R.string.tip);
		} else if (mBean.PerPersonNumber < mBean.PerPersonPerDayNumber) {
			showMsg(R.string.each_is_more_than_total, R.string.tip);
		} else if (mBean.ExchangeType == -1) {
			showMsg(R.string.set_exchange_type, R.string.tip);
		} else if (mBean.ExchangeType == 1
				&& (mBean.ProductExchangeAddress == null || mBean.ProductExchangeAddress
						.size() == 0)) {
			// This check runs only for ExchangeType 1; it requires at least one exchange address.
			showMsg(R.string.set_exchange_places, R.string.tip);
		} else if (TextUtils.isEmpty(mBean.Describe)) {
			showMsg(R.string.input_goods_description, R.string.tip);
		} else {
			// Here the points are rounded to the nearest whole number: a price of 0.29 times 100
			// is 28.999999999999996 in double arithmetic and gives 29.
			mBean.UnitIntegral = Math.round(mBean.UnitPrice * PRICE_INTEGRATION_RATIO);
			submitData();
		}
	}

	/**
	 * 提交数据到服务器
	 * */
	public void submitData() {
		// Used by both draft save and full submit. On success it shows the server message, sets
		// RESULT_OK for the caller and finishes. On failure it keeps the form open and shows an
		// error dialog.
		BaseView.showProgressDialog(this, "");
		GoodsBusiness.submitGoods(this, mBean, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {

				BaseView.CloseProgressDialog();
				ToastUtil.showToast(GoodsEditActivity.this, BaseBusiness.getResponseMsg(
						GoodsEditActivity.this, result), Toast.LENGTH_LONG);
				GoodsEditActivity.this.setResult(RESULT_OK);
				GoodsEditActivity.this.finish();
			}

			@Override
			public void onFailure(String responseBody, Throwable e) {
				BaseView.CloseProgressDialog();
				showMsg(
						BaseBusiness.getResponseMsg(GoodsEditActivity.this, responseBody),
						R.string.error_tip_title);
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, final View arg1,
			int position, long arg3) {
		// Long press deletes any picture cell; the last cell is skipped only below the maximum,
		// where it is not a picture.
		if (mAdapter.getMax() || position != mAdapter.getCount() - 1) {
			deletePicByPosition(position);
		}
		return false;
	}

	/**
	 * 删除图片
	 * */
	private void deletePicByPosition(final int position) {
		// Asks for confirmation; only the yes button looks up the picture and starts the server
		// delete.
		final ZditDialog dialog = new ZditDialog(this, R.string.delete_pic_ensure, R.string.tip);
		dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener() {

			@Override
			public void onClick(String firstText, String secondText) {
				dialog.dismiss();
				// The picture is read from the adapter when the user confirms, using the position
				// captured at the long press.
				final PictureBean bean = (PictureBean) mAdapter.getItem(position);
				deletePic(bean.PictureId, position);
			}
		});
		dialog.setNegativeButton(R.string.no, new ZditDialog.DialogOnClickListener() {

			@Override
			public void onClick(String firstText, String secondText) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void deletePic(final int picId, final int position) {
		BaseView.showProgressDialog(this, "");
		// The server delete runs first; the local list and the grid change only in onSuccess, so a
		// failed request leaves the picture in place.
		PictureBusiness.deletePicture(this, picId, 3,
				SystemBase.enterpriseId, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						removePicBean(picId);
						mAdapter = new EnterpriseNewAdPictureAdapter(
								GoodsEditActivity.this, mBean.EnterpriseAdvertProductPictures,
								MAX_PIC_LIST);
						mGvPicList.setAdapter(mAdapter);
						showMsg(BaseBusiness.getResponseMsg(GoodsEditActivity.this, result),
								R.string.tip);
					}

					@Override
					public void onFailure(String response, Throwable e) {
						BaseView.CloseProgressDialog();
						showMsg(BaseBusiness.getResponseMsg(GoodsEditActivity.this,
								response), R.string.tip);
					}
				});
	}

	private void removePicBean(int picId) {
		// Removes only the first picture with a matching id; the break leaves the loop right after
		// the removal, before the iterator advances again.
		for (PictureBean bean : mBean.EnterpriseAdvertProductPictures) {
			if (bean.PictureId == picId) {
				mBean.EnterpriseAdvertProductPictures.remove(bean);
				break;
			}
		}
	}

}
