/*
 * Runs a dialog-style screen where the user writes an appeal reason of up to 200 characters,
 * attaches up to five photos and submits the appeal for one order. The order code and appeal type
 * come from the launching intent. Tapping a grid cell opens CropImageMainActivity under request
 * code 2000 or 105. A result carrying a crop path is uploaded through PictureApi, result 2 removes
 * the selected photo and refreshes the grid, and result 3 opens a full-screen preview. Submitting
 * sends OrderCode, OperateType 2, Comment and a JSON array of picture ids through
 * MailOrderApi.submitAppeal, together with the appeal type.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MailOrderAddAppealDialogActivity extends BaseActivity
{
	/** 申诉类型 */
	private long mAppealType;
	/** 申诉原因 */
	@ViewInject(R.id.mail_order_send_appeal_reason)
	private EditText mEtAppealInputContent;
	/** 输入长度 */
	@ViewInject(R.id.mail_order_send_appeal_reason_length)
	private TextView mTvAppealInputLength;
	/**订单代码*/
	private long mOrderCode;
	
	/**
	 * Characters typed so far. This class only reads it, in updateInputLengthHint, and never
	 * assigns it beyond the initial 0.
	 */
	int mInputLength = 0;
	
	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_mine_mail_order_appeal_dialog_view);
		setHeadVisible(false);
		setBaseBg(android.R.color.transparent);
		
		if (getIntent() != null)
		{
			// The extra may have been put as a long or as an int. Bundle returns the default when
			// the stored type differs, so -1 triggers the int read. For example, an int extra of
			// 42 makes getLongExtra return -1 and getIntExtra return 42.
			mOrderCode = getIntent().getLongExtra("order_code", -1);
			if (mOrderCode == -1)
			{
				mOrderCode = getIntent().getIntExtra("order_code", -1);
			}
			// Same long-then-int fallback as the order code. Here 0 is the "not found" marker, so
			// a real type of 0 also falls through to the int read.
			mAppealType = getIntent().getLongExtra("tag_order_appeal_type", 0);
			if (mAppealType == 0)
			{
				mAppealType = getIntent().getIntExtra("tag_order_appeal_type", 0);
			}
		}
		
		initViews();
	}
	
	private void initViews()
	{
		// Creates the empty picture list and binds the adapter before the text watcher is
		// attached, so the grid is ready before any callback can run.
		refreshPictureGrid();
		updateInputLengthHint();
		mEtAppealInputContent.addTextChangedListener(new AppealInputLengthWatcher(this));
	}
	
	final void updateInputLengthHint()
	{
		// Remaining characters out of 200. For example, 35 typed characters shows 165.
		int mLeftLength = 200 - mInputLength;
		mTvAppealInputLength.setText(Html.fromHtml(ResourceUtil.formatString(R.string.mail_order_apply_for_return_input_length,
				mLeftLength)));
	}
	
	@OnClick( { R.id.appeal_dialog_dismiss_tv, R.id.appeal_dialog_cancle, R.id.appeal_dialog_ok })
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.appeal_dialog_dismiss_tv:
			case R.id.appeal_dialog_cancle:
			{
				finish();
				break;
			}
			case R.id.appeal_dialog_ok:
			{
				String reason = mEtAppealInputContent.getText().toString();
				// Only a null or zero-length reason is rejected. Whitespace-only text still passes
				// to submitAppeal.
				if(TextUtils.isEmpty(reason))
				{
					ToastUtil.show(this, R.string.mail_order_send_appeal_please_input_reason_title);
					return;
				}
				
				submitAppeal(reason);
				
				break;
			}
		}
	}
	
	private void submitAppeal(String reason)
	{
		RequestParams params = new RequestParams();
		params.put("OrderCode", mOrderCode);
		params.put("OperateType", 2);
		params.put("Comment", reason);
		// PicIds is always sent. It holds one id per photo in list order, or is an empty array
		// when no photo was added.
		JSONArray array = new JSONArray();
		
		if(mPictures != null && mPictures.size() > 0)
		{
			for (int i = 0; i < mPictures.size(); i++)
	        {
				array.put(mPictures.get(i).PicId);//put照片Id
			}
		}
		
		params.put("PicIds",array);
		
		// The appeal type travels as a separate argument, not inside params. The returned request
		// key ties the non-cancelable progress indicator to this request.
		String requestKey = MailOrderApi.submitAppeal(this, params,mAppealType,new SubmitDoneCallback(this, this));
		showProgress(requestKey, false);
	}
	
	/***************************************************照片******************************************************************/
	/** 图片列表*/
	List<PictureBean> mPictures;
	private PictureGridAdapter mPictureAdapter;
	/** 显示多张图片的GridView */
	@ViewInject(R.id.mail_order_send_appeal_upload_iamges_gridview)
	private AdapterGirdView mAgvImage;
	/** 最多上传5张照片 */
	private int mMaxPictureCount = 5;
	/** 选中图片的位置 */
	private int mImagePosition;
	boolean mHasCroppedImage;
	/**
	 * Index of the photo last tapped. A later result code 2 under request 2000 removes the photo
	 * at this index.
	 */
	int mSelectedIndex = -1;
	String mCropImagePath;
	
	@OnItemClick(R.id.mail_order_send_appeal_upload_iamges_gridview)
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		mImagePosition = position;
		// The picture selector opens only when isAddButtonShown() is false and the last cell is
		// tapped. Every other tap with a position below getCount() goes to the crop screen.
		if (mPictureAdapter.isAddButtonShown()
				|| position != mPictureAdapter.getCount() - 1)
		{
			if (position < mPictureAdapter.getCount())
			{
				mSelectedIndex = position;
				startCropImage(position);
			}
		}
		else
		{
			openPictureSelector();
		}
	}
	
	private void handleCropResult(Intent data)
	{
		// Does nothing unless the returned intent carries a non-empty cropImagePath. This is also
		// what filters out a cancelled request 105, whose result code is not checked.
		if (data != null && data.hasExtra("cropImagePath"))
		{
			mCropImagePath = data.getStringExtra("cropImagePath");
			if (!TextUtils.isEmpty(mCropImagePath))
			{
				uploadImage();
			}
		}
	}
	
	private void removePicture(int index)
	{
		if (mPictures != null)
		{
			mPictures.remove(index);
		}
	}
	
	final void refreshPictureGrid()
	{
		// Lazily creates the list so that onItemClick, submitAppeal and removePicture can work
		// against the same list instance the adapter was given.
		if (mPictures == null)
		{
			mPictures = new ArrayList<PictureBean>();
		}
		if (mPictureAdapter == null)
		{
			mPictureAdapter = new PictureGridAdapter(this,
					mPictures, mMaxPictureCount, true);
			mAgvImage.setAdapter(mPictureAdapter);
		}
		else
		{
			// On later calls the adapter receives the current list again with the limit of 5, so
			// removals become visible.
			mPictureAdapter.setPicturesWithLimit(mPictures, mMaxPictureCount);
		}
	}
	
	private void startCropImage(int position)
	{
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		// The need_delete and need_look flags, together with request code 2000, are what route the
		// delete (2) and preview (3) result codes in onActivityResult.
		intent.putExtra("need_delete", true);
		intent.putExtra("need_look", true);
		intent.putExtra("width", 720);
		intent.putExtra("height", 1042);
		startActivityForResult(intent, 2000);
	}
	
	private void openPictureSelector()
	{
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		intent.putExtra("width", 720);
		intent.putExtra("height", 1042);
		startActivityForResult(intent, 105);
	}
	
	private void openImagePreview()
	{
		ArrayList<String> imageList = new ArrayList<String>();
		for (PictureBean unit : mPictures)
		{
			imageList.add(unit.PicUrl);
		}
		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", imageList);
		// The preview opens at the cell position recorded by the last grid tap.
		intent.putExtra("imagePositionKey", mImagePosition);
		startActivity(intent);
	}

	private void uploadImage()
	{
		try
		{
			if (!TextUtils.isEmpty(mCropImagePath))
			{
				// The upload uses the path stored by handleCropResult. The returned request key
				// drives a progress dialog whose second argument is true, unlike the submit
				// progress.
				String mRequestKey = PictureApi.uploadPicture(this,
						mCropImagePath,new ImageUploadCallback(this, this));
				showProgressDialog(mRequestKey, true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 105:
			{
				handleCropResult(data);
				break;
			}
			case 2000:
			{
				// Under request 2000, only RESULT_OK, 2 and 3 are handled. Any other result code
				// leaves the photos unchanged.
				switch (resultCode)
				{
					case RESULT_OK:
					{
						mHasCroppedImage = true;
						handleCropResult(data);
						break;
					}

					case 2:
					{
						removePicture(mSelectedIndex);
						refreshPictureGrid();
						break;
					}

					case 3:
					{
						openImagePreview();
						break;
					}
				}
				break;
			}
		}
	}
}
