/*
 * Lets an enterprise user create or edit one direct-sale goods record held in a DirectGoodsBean,
 * which comes from the launching intent or is created empty. That bean is stamped with the
 * session's enterprise and business card ids. Adding a picture goes through the crop screen and
 * then an upload. Each uploaded picture is appended to the bean and the grid adapter is rebuilt. A
 * long press deletes a picture on the server first and then from the bean. Submit and temporary
 * save both copy the form into the bean with setBeanData; only submit then runs checkData before
 * submitData sends it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.EnterpriseNewAdPictureAdapter;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.business.DirectGoodsBusiness;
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

import org.json.JSONObject;

/**
 * 直销商品编辑界面
 */
public class DirectGoodsEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Intent extra key under which an existing DirectGoodsBean is passed in for editing; without
	 * it a new bean is created.
	 */
	public static final String DIRECT_GOODS_BEAN = "directGoodsBean";
	
	/**
	 * Cap handed to every adapter instance built in this class; the adapter's getMax and its
	 * trailing add cell are judged against it.
	 */
	private final int MAX_PIC_LIST = 5;
	
	private MyGridView mGvPicList;
	private TextView mTvTypes;
	private EditText mEtName;
	private EditText mEtPrice;
	private EditText mEtTotal;
	private CheckBox mCbSite;
	private CheckBox mCbMail;
	private EditText mEtDescription;
	private EnterpriseNewAdPictureAdapter mAdapter;
	

	/**
	 * The record being edited, shared by all handlers: form values and picture lists are written
	 * into it before every save.
	 */
	private DirectGoodsBean mBean;
	/**
	 * Path of the last cropped image, set in onActivityResult and read by uploadImage and its
	 * success callback.
	 */
	private String mFileUploadPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_goods_edit);
		// init must run first, because setData writes into the views that init looks up.
		init();
		initData();
	}
	
	public void init()
	{
		TextView mTvTitle = (TextView)findViewById(R.id.title);
		mTvTitle.setText(R.string.add_direct_goods);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.select_goods_type).setOnClickListener(this);
		findViewById(R.id.goods_submit).setOnClickListener(this);
		Button mBtnOpt = (Button)findViewById(R.id.title_opt);
		mBtnOpt.setText(R.string.save_temporary);
		mBtnOpt.setOnClickListener(this);
		mBtnOpt.setVisibility(View.VISIBLE);
		mTvTypes = (TextView)findViewById(R.id.goods_type_result);
		mEtName = (EditText)findViewById(R.id.et_goods_name);
		mGvPicList = (MyGridView)findViewById(R.id.goods_picture_list);
		// 限制价格输入框只能输入一位小数
		mEtPrice = (EditText)findViewById(R.id.et_goods_price);
		mEtPrice.addTextChangedListener(mPriceWatcher);
		mEtTotal = (EditText)findViewById(R.id.et_goods_total);
		mCbSite = (CheckBox)findViewById(R.id.exchange_site);
		mCbMail = (CheckBox)findViewById(R.id.exchange_mail);
		mCbSite.setOnClickListener(this);
		mCbMail.setOnClickListener(this);
		mEtDescription = (EditText)findViewById(R.id.et_goods_describe);
		
		// Starts with no pictures; setData, upload and delete each replace this adapter with a new
		// one built on mBean.Pictures.
		mAdapter = new EnterpriseNewAdPictureAdapter(this, null, MAX_PIC_LIST);
		mGvPicList.setAdapter(mAdapter);
		mGvPicList.setOnItemClickListener(this);
		mGvPicList.setOnItemLongClickListener(this);
	}
	
	
	public void initData()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			DirectGoodsBean mGoodsBean = (DirectGoodsBean)intent.getSerializableExtra(DIRECT_GOODS_BEAN);
			if (mGoodsBean != null)
			{
				mBean = mGoodsBean;
				setData();
			}
			else
			{
				mBean = new DirectGoodsBean();
			}
		}
		else
		{
			mBean = new DirectGoodsBean();
		}
		
		// Set on every path, so ids carried by an incoming bean are replaced with the current
		// session's values.
		mBean.EnterpriseId = SystemBase.enterpriseId;
		mBean.BusinessCardId = SystemBase.businessId;
	}
	
	public void setData()
	{
		// Only a bean with a nonzero Id is treated as already saved; a new bean leaves the form
		// blank.
		if (mBean == null || mBean.Id == 0)
		{
			return;
		}
		// 已经上传的图片id列表
		if (mBean.Pictures != null && mBean.Pictures.size() != 0)
		{
			// Pictures already stored on the server are mirrored into PictureIds, which checkData
			// and the save request use; the ids are appended to any list already present.
			if (mBean.PictureIds == null)
			{
				mBean.PictureIds = new ArrayList<Integer>();
			}
			for (int i = 0; i < mBean.Pictures.size(); i++)
			{
				mBean.PictureIds.add(mBean.Pictures.get(i).PictureId);
			}
		}
		// 商品类型
		if (mBean.CategoryId >= 0)
		{
			// CategoryId is used directly as the index into the type_array resource to get the
			// display text.
			mTvTypes.setText(getResources().getStringArray(R.array.type_array)[mBean.CategoryId]);
		}
		// 商品名称
		mEtName.setText(mBean.Name);
		// 图片列表
		mAdapter = new EnterpriseNewAdPictureAdapter(this, mBean.Pictures, MAX_PIC_LIST);
		mGvPicList.setAdapter(mAdapter);
		//单价
		if (mBean.UnitPrice > 0)
		{
			// Shown with one decimal place, the same precision the price watcher allows.
			mEtPrice.setText(String.valueOf(NumberUtil.doubleToString(mBean.UnitPrice, 1)));
		}
		// A zero stock, like a zero price above, leaves the field empty.
		if (mBean.Stock > 0)
		{
			mEtTotal.setText(String.valueOf(mBean.Stock));
		}
		mEtDescription.setText(mBean.Describe);
		// PostageType 0 matches the on-site checkbox and 1 the mail checkbox, the same mapping
		// setBeanData writes back; other values leave both boxes as laid out.
		if (mBean.PostageType == 0)
		{
			mCbSite.setChecked(true);
			mCbMail.setChecked(false);
		}
		else if (mBean.PostageType == 1)
		{
			mCbMail.setChecked(true);
			mCbSite.setChecked(false);
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While getMax() is false the last cell is the add cell, and tapping it starts cropping;
		// taps on picture cells do nothing here.
		if (!mAdapter.getMax() && position == mAdapter.getCount() - 1)
		{
			startCropImage();
		}

	}
	
	/**开始截图*/
	public void startCropImage()
	{
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		intent.putExtra("width", 400);
		intent.putExtra("height", 400);
		// Request code 4 routes the result to the crop branch of onActivityResult.
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 4:
				// 截图返回结果，上传图片
				if (resultCode == RESULT_OK && data != null && data.hasExtra("cropImagePath"))
				{
					mFileUploadPath = data.getStringExtra("cropImagePath");
					uploadImage();
				}
				break;
			// 1003 matches the category picker started in onClick; a missing categoryId extra
			// yields 0.
			case 1003:
				if (resultCode == RESULT_OK && data != null) {
					mTvTypes.setText(data.getStringExtra("categoryName"));
					mBean.CategoryId = data.getIntExtra("categoryId", 0);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void uploadImage()
	{
		try {
			BaseView.showProgressDialog(this, "");
			PictureBusiness.uploadPicture(this, mFileUploadPath, new JsonHttpResponseHandler()
			{
				@Override
				public void onSuccess(JSONObject result) {
					BaseView.CloseProgressDialog();
					// The server returns the new picture id in "Result", and the picture URL is
					// derived from that id.
					int pictureId = result.optInt("Result");
					String fileName = PictureBusiness.getUrlById(pictureId);
					if (mBean.PictureIds== null)
					{
						mBean.PictureIds = new ArrayList<Integer>();
					}
					PictureBean pictureBean = new PictureBean();
					pictureBean.PictureId = pictureId;
					pictureBean.PictureUrl = fileName;

					// PictureIds and Pictures are kept in step: the ids are saved and validated,
					// while the PictureBeans feed the grid.
					mBean.PictureIds.add(pictureId);
					if (mBean.Pictures == null)
					{
						mBean.Pictures = new ArrayList<PictureBean>();
					}
					mBean.Pictures.add(pictureBean);
					// The cache file is named by the MD5 of the picture URL, so the cropped file
					// is stored under the name that matches that URL.
					FileUtil.copyFiles(mFileUploadPath, SystemBase.IMAGE_CACHE_PATH + File.separator+ MD5Util.md5(fileName), true);
					// Rebuilt rather than refreshed, so the grid's add cell reappears or
					// disappears according to the new picture count.
					mAdapter = new EnterpriseNewAdPictureAdapter(DirectGoodsEditActivity.this, mBean.Pictures, MAX_PIC_LIST);
					mGvPicList.setAdapter(mAdapter);
				}

				@Override
				public void onFailure(String content, Throwable error) {
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(DirectGoodsEditActivity.this, content), R.string.error_tip_title);
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while starting the upload are only printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps at most one digit after the decimal point. For example, typing 4 after "12.3" gives
	 * "12.34": the dot is at 2 and the length is 5, so diff is 2 and the old digit at index 3 is
	 * deleted, leaving "12.4". A leading dot becomes "0.".
	 */
	private TextWatcher mPriceWatcher = new TextWatcher()
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String contents = s.toString();
            int lenght=contents.length();
            if(!TextUtils.isEmpty(contents))
            {
                int potPosition = contents.indexOf(".");
                if( potPosition > 0)
                {
                    int diff=(lenght-potPosition)-1;
                    if(diff>1)
                    {
                        //超过一位小数，则删掉原来的小数位，保留新输入的
                        contents = s.delete(potPosition+1, potPosition+2).toString();
                    }
                }
                else if( potPosition == 0)
                {
                    contents = "0.";
                    // setText re-enters the watcher as well; "0." has its dot at 1 and diff 0, so
                    // it is left as is.
                    mEtPrice.setText(contents);
                    mEtPrice.setSelection(contents.length());
                }
            }
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_goods_type:
				Intent intent = new Intent(this, CategoryActivity.class);
				// 选择商品类型
				intent.putExtra("isSecondType", false);
				// The chosen category comes back through request code 1003 in onActivityResult.
				startActivityForResult(intent, 1003);
				break;
			case R.id.title_back:
				finish();
				break;
			case R.id.goods_submit:
				// 提交审核
				mBean.Isverify = 0;
				setBeanData();
				checkData();
				break;
			case R.id.title_opt:
				// 暂存
				mBean.Isverify = -1;
				setBeanData();
				submitData();
				break;
			// The two checkboxes act as a pair: checking one clears the other, and unchecking the
			// checked one re-checks it, so one stays checked.
			case R.id.exchange_site:
				if (mCbSite.isChecked()) {
					mCbMail.setChecked(false);
				} else {
					mCbSite.setChecked(true);
				}
				break;
			case R.id.exchange_mail:
				if (mCbMail.isChecked()) {
					mCbSite.setChecked(false);
				} else {
					mCbMail.setChecked(true);
				}
				break;
		}
	}
	
	/**
	 * Copies trimmed form text into the bean; an empty price or stock becomes 0, and text that
	 * parseDouble or parseLong cannot read throws NumberFormatException.
	 */
	public void setBeanData()
	{
		mBean.Name = mEtName.getText().toString().trim();
		String price = mEtPrice.getText().toString().trim();
		String totals = mEtTotal.getText().toString().trim();
		mBean.Describe = mEtDescription.getText().toString().trim();
		if (TextUtils.isEmpty(price))
		{
			mBean.UnitPrice = 0;
		}
		else
		{
			mBean.UnitPrice = Double.parseDouble(price);
		}
		if (TextUtils.isEmpty(totals))
		{
			mBean.Stock = 0;
		}
		else
		{	
			mBean.Stock = Long.parseLong(totals);
		}
		// -1 marks that no exchange method is chosen, which checkData rejects.
		if (!mCbMail.isChecked() && !mCbSite.isChecked())
		{
			mBean.PostageType = -1;
		}
		else
		{
			mBean.PostageType = mCbSite.isChecked() ? 0 : 1;
		}
		
	}
	
	/**
	 * 检测输入数据
	 */
	public void checkData()
	{
		// Checks run in order; the first failure shows its message and stops, and submitData is
		// reached only when all of them pass. CategoryId -1 means no category was chosen.
		if (mBean.CategoryId == -1)
		{
			showMsg(R.string.select_goods_types, R.string.tip);
		}
		else if (TextUtils.isEmpty(mBean.Name))
		{
			showMsg(R.string.input_goods_name, R.string.tip);
		}
		else if (mBean.PictureIds == null || mBean.PictureIds.size() == 0)
		{
			showMsg(R.string.select_goods_picture, R.string.tip);
		}
		else if (mBean.UnitPrice == 0)
		{
			showMsg(R.string.input_goods_price, R.string.tip);
		}
		else if (mBean.UnitPrice == 0)
		{
			showMsg(R.string.input_goods_zero, R.string.tip);
		}
		else if (mBean.Stock == 0)
		{
			showMsg(R.string.goods_total_is_zero, R.string.tip);
		}
		else if (mBean.PostageType == -1)
		{
			showMsg(R.string.set_exchange_type, R.string.tip);
		}
		else if (TextUtils.isEmpty(mBean.Describe))
		{
			showMsg(R.string.input_goods_description, R.string.tip);
		}
		else
		{
			submitData();
		}
	}
	
	/**
	 * Used for both draft and submit; on success it toasts the server message, reports RESULT_OK
	 * to the caller and closes.
	 */
	public void submitData()
	{
		BaseView.showProgressDialog(this, "");
		DirectGoodsBusiness.saveData(this, mBean, new JsonHttpResponseHandler()
		{
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				// 提交成功
				ToastUtil.showToast(DirectGoodsEditActivity.this,
						BaseBusiness.getResponseMsg(DirectGoodsEditActivity.this, result),
						Toast.LENGTH_LONG);
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(DirectGoodsEditActivity.this, content), R.string.error_tip_title);
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press on the add cell is ignored; any other cell asks to delete its picture.
		if (!mAdapter.getMax() && position == mAdapter.getCount() - 1)
		{
			return false;
		}
		deletePicByPosition(position);
		return false;
	}
	
	/**
	 * 根据位置删除图片
	 * @param position
	*/
	private void deletePicByPosition(final int position)
	{
		// Deletion waits for confirmation, and the PictureBean is read from the adapter by
		// position only when yes is pressed.
		final ZditDialog dialog = new ZditDialog(this, R.string.delete_pic_ensure, R.string.tip);
		dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener()
		{
			@Override
			public void onClick(String sign, String value) {
				dialog.dismiss();
				PictureBean bean = (PictureBean) mAdapter.getItem(position);
				deletePic(bean.PictureId, position);
			}
		});
		dialog.setNegativeButton(R.string.no, new ZditDialog.DialogOnClickListener()
		{
			@Override
			public void onClick(String sign, String value) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 删除图片
	 * @param picId
	*/
	private void deletePic(final int picId, final int position)
	{
		BaseView.showProgressDialog(this, "");
		// The local lists and grid change only after the server confirms the delete; on failure
		// they are left as they were.
		PictureBusiness.deletePicture(this, picId, 3, SystemBase.enterpriseId, new JsonHttpResponseHandler()
		{
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				removePicBean(picId);
				mAdapter = new EnterpriseNewAdPictureAdapter(DirectGoodsEditActivity.this, mBean.Pictures, MAX_PIC_LIST);
				mGvPicList.setAdapter(mAdapter);
				showMsg(BaseBusiness.getResponseMsg(DirectGoodsEditActivity.this, result),
						R.string.tip);
			}

			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(
						BaseBusiness.getResponseMsg(DirectGoodsEditActivity.this,
								content), R.string.tip);
			}
		});
	}
	
	/**
	 * Removes the first picture with a matching id from both lists. The loop variable shadows the
	 * field, hence this.mBean, and the break stops iteration right after the removal so the list
	 * is not walked after being modified.
	 */
	private void removePicBean(int picId)
	{
		for (PictureBean mBean : mBean.Pictures)
		{
			if (mBean.PictureId == picId)
			{
				this.mBean.Pictures.remove(mBean);
				this.mBean.PictureIds.remove(Integer.valueOf(picId));
				break;
			}
		}
	}
	
}
