/*
 * Runs step one of building a red packet advert: a name, a description, a slogan core word and an
 * image grid. Tapping a grid cell opens the crop screen; its result is uploaded, and the returned
 * picture is appended or put back at the tapped slot. setThrowBean fills the form from an existing
 * bean, where stepType 1 makes it read-only and stepType 2 shows audit errors. getData validates
 * the fields and copies them back. loadTemplate shows a cached default description as the hint at
 * once, then refreshes it from the server.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.silvermanage.PhotoAdapter;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RedPacketAdvertStepOneFragment extends BaseFragment
{
	/**
	 * Used as the "no pending slot" value of pendingImageIndex; uploads then append rather than
	 * insert.
	 */
	public static final int ADVERT_CODE = -1;
	public static final String RED_PACKET_ADVERT_TYPE = "red_packet_advert_type";

	@ViewInject(R.id.red_packet_advert_step_one_image_agv)
	private AdapterGirdView mAgvImage;
	@ViewInject(R.id.red_packet_advert_step_one_name_etd)
	private EditTextDel mEtdName;
	@ViewInject(R.id.red_packet_advert_step_one_description_tv)
	private EditText mEtDescription;
	@ViewInject(R.id.red_packet_advert_step_one_description_limit_tv)
	private TextView mTvDescriptionLimit;
	@ViewInject(R.id.red_packet_advert_step_one_slogancoreword_etd)
	private EditTextDel mEtdSloganCoreWord;
	@ViewInject(R.id.red_packet_advert_step_one_image_hint_tv)
	private TextView mTvImageHint;

	@ViewInject(R.id.error_content)
	private LinearLayout mTvContentError;
	@ViewInject(R.id.error_info)
	private TextView mTvInfoError;
	@ViewInject(R.id.red_packet_advert_step_one_name_error_tv)
	private TextView mTvNameError;
	@ViewInject(R.id.red_packet_advert_step_one_description_error_tv)
	private TextView mTvDescriptionError;
	@ViewInject(R.id.red_packet_advert_step_one_image_error_tv)
	private TextView mTvImageError;
	@ViewInject(R.id.red_packet_advert_step_one_slogancoreword_error_tv)
	private TextView mTvSloganCoreWordError;

	private PhotoAdapter imageAdapter;
	List<PictureBean> pictures;
	/**
	 * Limits the grid to three images unless setThrowBean resets it to the count of existing
	 * pictures in read-only mode.
	 */
	private int maxImageCount = 3;
	/**
	 * Only a suffix at first; loadTemplate rewrites it into a full path holding the cache
	 * directory and the customer id.
	 */
	String templateCacheKey = "cache_default_template";
	DefaultTemplateBean template;
	private int selectedPosition;
	private int stepType;
	/**
	 * Grid slot of the tapped existing image; the delete, re-crop and upload steps all act on this
	 * index.
	 */
	int pendingImageIndex = -1;
	/**
	 * Set only when the crop screen returns a re-crop of an existing image, so the upload replaces
	 * that slot instead of adding one.
	 */
	boolean replacingImage;
	String cropImagePath;

	@OnItemClick(R.id.red_packet_advert_step_one_image_agv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		selectedPosition = position;
		// With load type 1 the grid is preview-only; otherwise taps either add or edit images.
		if (((RedPacketAdvertAddActivity) getActivity()).getLoadType() != 1)
		{
			// When the grid is not full, its last cell is the add button rather than a picture, so
			// that position starts a new crop.
			if (!imageAdapter.isFull()
                    && position == imageAdapter.getCount() - 1)// 点击的是添加按钮
			{
				startCropNewImage();
			}
			else if (position < imageAdapter.getCount())
			{// 点击的是预览图
				pendingImageIndex = position;
				startCropImage(position);
			}
		}
		else
		{
			previewImages();
		}
	}

	private TextWatcher descriptionWatcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void afterTextChanged(Editable s)
		{
			// Builds the remaining-length text for a 4 to 500 character description: length 2
			// gives "2-498" (still need 2, may add 498), length 100 gives "400", and 500 or more
			// gives "0".
			String str = s.toString();
			if (str != null)
			{
				int strLen = str.length();
				String limitLen = "";
				int min = 4, max = 500;
				if (strLen >= 0 && strLen < min)
				{
					limitLen = min - strLen + "-" + (max - strLen);
				}
				else if (strLen >= min && strLen < max)
				{
					limitLen = max - strLen + "";
				}
				else
				{
					limitLen = "0";
				}

				showDescriptionLimit(limitLen);
			}
		}
	};

	@Override
	public View getContainerView()
	{
		// ViewUtils.inject fills the annotated fields from this root view, so it must run before
		// any method touches them.
		View rootView = View.inflate(getActivity(), R.layout.activity_red_packet_advert_step_one, null);
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		return rootView;
	}

	@Override
	public void initData()
	{
		refreshImageGrid();
		loadTemplate();
		// "4-500" is what the watcher would show for empty text, so the counter is right before
		// the first edit.
		showDescriptionLimit("4-500");
		mEtDescription.addTextChangedListener(descriptionWatcher);
	}

	public void setThrowBean(ThrowBean bean, int stepType)
	{
		this.stepType = stepType;
		mEtdName.setText(bean.Name);
		mEtDescription.setText(bean.Description);
		mEtdSloganCoreWord.setText(bean.SloganCoreWord);
		String[] pictureIds = bean.PictureIds;
		String pictures[] = bean.PictureUrls;
		// Mode 1 shows a submitted advert read-only, so hints and counters are hidden and editing
		// is turned off; mode 2 shows each non-empty audit message next to its field.
		switch (stepType)
		{
			case 1:
				mTvDescriptionLimit.setVisibility(View.INVISIBLE);
				mTvImageHint.setVisibility(View.INVISIBLE);
				mEtdName.setHint("");
				mEtDescription.setHint("");
				mEtdSloganCoreWord.setHint("");
				mEtdName.setEnabled(false);
				mEtDescription.setKeyListener(null);
				if (pictureIds != null && pictures != null
						&& pictureIds.length == pictures.length)
				{
					// Capping the grid at the existing picture count stops new images being added
					// in read-only mode.
					maxImageCount = pictures.length;
				}
				mEtdSloganCoreWord.setEnabled(false);
				break;
			case 2:
				AuditMessagesBean auditMessages = bean.AuditMessages;
				if (auditMessages != null)
				{
					String errorInfo = auditMessages.OtherErrmsg;
					if (!TextUtils.isEmpty(errorInfo))
					{
						mTvInfoError.setText(errorInfo);
						mTvContentError.setVisibility(View.VISIBLE);
					}
					String errorName = auditMessages.NameErrorMessage;
					if (!TextUtils.isEmpty(errorName))
					{
						mTvNameError.setText(errorName);
						mTvNameError.setVisibility(View.VISIBLE);
					}
					String errorDescription = auditMessages.DescriptionErrorMessage;
					if (!TextUtils.isEmpty(errorDescription))
					{
						mTvDescriptionError.setText(errorDescription);
						mTvDescriptionError.setVisibility(View.VISIBLE);
					}
					String errorImage = auditMessages.PicErrmsg;
					if (!TextUtils.isEmpty(errorImage))
					{
						mTvImageError.setText(errorImage);
						mTvImageError.setVisibility(View.VISIBLE);
					}
					String errorSloganCoreWord = auditMessages.SloganCoreWordErrmsg;
					if (!TextUtils.isEmpty(errorSloganCoreWord))
					{
						mTvSloganCoreWordError.setText(errorSloganCoreWord);
						mTvSloganCoreWordError.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
		// Pictures are rebuilt only when ids and urls pair up one to one; id i goes with url i,
		// and any mismatch keeps the current list.
		if (pictureIds != null && pictures != null && pictureIds.length == pictures.length)
		{
			this.pictures = new ArrayList<PictureBean>();
			for (int i = 0; i < pictureIds.length; i++)
			{
				PictureBean bean2 = new PictureBean();
				bean2.PictureId = pictureIds[i];
				bean2.PictureUrl = pictures[i];
				this.pictures.add(bean2);
			}
			refreshImageGrid();
		}
	}

	// 显示描述剩余字数
	private void showDescriptionLimit(String limit)
	{
		// Inserts the limit into the string resource, then marks the limit part in red.
		String str = MessageFormat.format(
                ResourceUtil.getString(R.string.red_packet_advert_step_one_description_limit),
                limit);
		HighlightTextBuilder s = new HighlightTextBuilder(mContext, str, limit, R.color.red_font).build();
		mTvDescriptionLimit.setText(s.getText());
	}

	@OnClick(R.id.red_packet_advert_step_two_tv)
	public void OnClick(View view)
	{
		switch (view.getId())
		{
			case R.id.red_packet_advert_step_two_tv:
				RedPacketAdvertAddActivity advertActivity = (RedPacketAdvertAddActivity) getActivity();
				// Moves the host activity to the second step; this fragment saves nothing itself.
				advertActivity.switchFragment(1);
				break;
			default:
				break;
		}
	}

	public ThrowBean getData(ThrowBean bean)
	{
		if (bean == null)
		{
			bean = new ThrowBean();
		}
		// Cleared first so each early return below leaves the step marked incomplete; the caller
		// checks this flag rather than a return value.
		bean.isStepOneComplete = false;
		String name = mEtdName.getText().toString().trim();
		if (TextUtils.isEmpty(name))
		{
			ToastUtil.showToast(mContext, R.string.red_packet_advert_step_one_name_null);
			return bean;
		}
		else
		{
			String description = mEtDescription.getText().toString().trim();
			if (TextUtils.isEmpty(description))
			{
				// An empty description falls back to the hint, which holds the template text from
				// loadTemplate.
				description = mEtDescription.getHint().toString().trim();
			}
			else
			{
				// Length counts the untrimmed text, and read-only mode skips the 4 to 500 check
				// because the text can't be edited there.
				int descriptionLen = mEtDescription.getText().toString().length();
				if (stepType != 1
						&& (descriptionLen < 4 || descriptionLen > 500))
				{
					ToastUtil.showToast(mContext, R.string.red_packet_advert_step_one_description_error);
					return bean;
				}
			}
			if (pictures == null || pictures.size() <= 0)
			{
				ToastUtil.showToast(mContext, R.string.red_packet_advert_step_one_image_null);
				return bean;
			}
			else
			{
				bean.isStepOneComplete = true;
				bean.Name = name;
				bean.Description = description;
				int picturesSize = pictures != null ? pictures.size() : 0;
				if (picturesSize > 0)
				{
					// Only picture ids are copied back; urls stay in the local list for preview.
					String pictureIds[] = new String[picturesSize];
					for (int i = 0; i < picturesSize; i++)
					{
						pictureIds[i] = pictures.get(i).PictureId;
					}
					bean.PictureIds = pictureIds;
				}
				String sloganCoreWord = mEtdSloganCoreWord.getText().toString().trim();
				// An empty slogan leaves any earlier value in the bean as it was.
				if (!TextUtils.isEmpty(sloganCoreWord))
				{
					bean.SloganCoreWord = sloganCoreWord;
				}
			}
		}
		return bean;
	}

	// 获取平台默认值
	private void loadTemplate()
	{
		// Mutates the field itself, so the key becomes the full cache path for this customer and
		// onSuccess below writes to the same file.
		templateCacheKey = AppStorage.getCachePath() + templateCacheKey + AppConfig.currentLogin.CustomerId;
		// Reads the cache before the request so a hint appears at once, even offline.
		template = RedPacketAdvertRequest.parseDefaultTemplate(AppStorage.readCache(templateCacheKey).trim());
		showDescriptionHint();
		RedPacketAdvertRequest.getDefaultTemplate(mContext, new ApiCallback<JSONObject>(RedPacketAdvertStepOneFragment.this)
		{
			@Override
			public void onError(int statusCode, String failMsg)
			{
				// On failure the hint stays at whatever template the cache held.
				showDescriptionHint();
			}

			@Override
			public void onSuccess(JSONObject jsonString)
			{
				// Saves the fresh response so the next load can show it without waiting for the
				// network.
				AppStorage.writeCache(jsonString.toString(), templateCacheKey);
                RedPacketAdvertStepOneFragment.this.template = RedPacketAdvertRequest.parseDefaultTemplate(jsonString
						.toString());
                RedPacketAdvertStepOneFragment.this.showDescriptionHint();
			}
		});
	}

	final void showDescriptionHint()
	{
		// A missing template or empty text leaves the current hint unchanged.
		if (template != null)
		{
			String text = template.Text;
			if (!TextUtils.isEmpty(text))
			{
				mEtDescription.setHint(text);
			}
		}
	}

	final void refreshImageGrid()
	{
		// The adapter is built once from this list with the current cap; later calls pass the list
		// and cap again through setData.
		if (pictures == null)
		{
			pictures = new ArrayList<PictureBean>();
		}
		if (imageAdapter == null)
		{
			imageAdapter = new PhotoAdapter(mContext, pictures, maxImageCount);
			mAgvImage.setAdapter(imageAdapter);
		}
		else
		{
			imageAdapter.setData(pictures, maxImageCount);
		}
	}

	private void uploadCroppedImage()
	{
		try
		{
			if (!TextUtils.isEmpty(cropImagePath))
			{
				String newBitmapFilePath = PictureApi.uploadPicture(getActivity(), cropImagePath, new ApiCallback<JSONObject>(RedPacketAdvertStepOneFragment.this)
				{
					@Override
					public void onSuccess(JSONObject jsonString)
					{
						((BaseActivity) mContext).closeProgressDialog();
						// On a replace, the old picture is removed and the new one is inserted at
						// the same index: [A,B,C] with slot 1 becomes [A,C], then [A,new,C].
						if (replacingImage && pendingImageIndex != RedPacketAdvertStepOneFragment.ADVERT_CODE && pictures.size() > 0)
						{
							pictures.remove(pendingImageIndex);
							replacingImage = false;
						}
						ToastUtil.showToast(mContext, BaseApiHelper.parseErrorMessage(jsonString));
						try
						{
							Gson gson = new Gson();
							// The response is read as a generic wrapper whose Data holds the
							// uploaded picture's id and url.
							java.lang.reflect.Type type = new TypeToken<BaseResponseBean<PictureBean>>()
							{
							}.getType();
							BaseResponseBean<PictureBean> baseResponseBean = gson.fromJson(jsonString.toString(), type);
							if (pictures == null)
							{
                                pictures = new ArrayList<PictureBean>();
							}
							if (pendingImageIndex != RedPacketAdvertStepOneFragment.ADVERT_CODE)
							{
                                pictures.add(pendingImageIndex, baseResponseBean.Data);
                                // Resets to the sentinel so the next upload appends unless another
                                // slot is tapped.
                                pendingImageIndex = RedPacketAdvertStepOneFragment.ADVERT_CODE;
							}
							else
							{
                                pictures.add(baseResponseBean.Data);
							}
                            refreshImageGrid();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Cleared so a later result without a path doesn't upload the same file
						// again.
						cropImagePath = null;
					}

					@Override
					public void onError(int errorCode, String errorInfo)
					{
						((BaseActivity) mContext).closeProgressDialog();
						// A failed upload drops the pending replace state, so the old picture
						// stays in its slot.
						replacingImage = false;
						pendingImageIndex = RedPacketAdvertStepOneFragment.ADVERT_CODE;
						cropImagePath = null;
						ToastUtil.showToast(mContext, BaseApiHelper.parseErrorMessage(errorInfo));
					}
				});
				((BaseActivity) mContext).showProgressDialog(newBitmapFilePath, true);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Request codes match startCropNewImage (105) and startCropImage (2000).
			case 105:// 新增图片裁剪
				onCropResult(data);
				break;
			case 2000:// 已有图片的操作
				// Result codes from the crop screen for an existing image: 2 deletes it, -1
				// re-crops it, 3 opens the preview.
				switch (resultCode)
				{
					case 2:// 删除
						removeImage(pendingImageIndex);
						refreshImageGrid();
						break;
					case -1:// 重新裁剪
						replacingImage = true;
						onCropResult(data);
						break;
					case 3:// 查看
						previewImages();
						break;
				}
				break;
		}
	}

	private void removeImage(int pendingImageIndex2)
	{
		if (pictures != null)
		{
			// List.remove(int) removes by position, so this is the slot index, not a picture.
			pictures.remove(pendingImageIndex2);
		}
	}

	private void onCropResult(Intent data)
	{
		if (data != null)
		{
			// Only an extra with a non-empty path starts an upload; a cancelled crop returns
			// nothing and changes nothing.
			if (data.hasExtra("cropImagePath"))
			{
				cropImagePath = data.getStringExtra("cropImagePath");
				if (!TextUtils.isEmpty(cropImagePath))
				{
					uploadCroppedImage();
				}
			}
		}
	}

	private void startCropNewImage()
	{
		if (getActivity() != null)
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), CropImageMainActivity.class);
			// Asks the crop screen for a 720 by 1042 result, the same size used when re-cropping.
			intent.putExtra("width", 720);
			intent.putExtra("height", 1042);
			startActivityForResult(intent, 105);
		}
	}

	private void startCropImage(int imageIndex)
	{
		if (getActivity() != null)
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), CropImageMainActivity.class);
			// These extras let the crop screen return the delete and preview result codes handled
			// in onActivityResult.
			intent.putExtra("need_delete", true);
			intent.putExtra("need_look", true);
			intent.putExtra("width", 720);
			intent.putExtra("height", 1042);
			startActivityForResult(intent, 2000);
		}
	}

	private void previewImages()
	{
		// Passes every url in grid order, with the tapped position, so the viewer opens on that
		// image.
		ArrayList<String> images = new ArrayList<String>();
		for (PictureBean bean : pictures)
		{
			images.add(bean.PictureUrl);
		}
		Intent intent = new Intent(mContext, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", images);
		intent.putExtra("imagePositionKey", selectedPosition);
		startActivity(intent);
	}
}
