/*
 * Drives the first step of a two-step ad editor, reading and writing the static bean
 * AddSilverAdActivity.mSaveSumbitBean that the host activity and this fragment share.
 * getContainerView inflates the layout and injects the annotated views, and only then can
 * initData, setData, getData or setPic touch them. setData copies the bean into the form, getData
 * copies the form back, and showAuditErrors marks fields that carry server audit messages. Photo
 * changes go through CropImageMainActivity, return in onActivityResult, are uploaded by
 * uploadImage, and land in the bean's Pictures list, which PhotoAdapter renders in the grid.
 */
package com.fendenix.advert.publish.silvermanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.common.webview.WebKeys;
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

import org.json.JSONObject;

import java.util.ArrayList;

public class WriteMessageFragment extends BaseFragment{
	@ViewInject(R.id.silver_picture_list)
	private AdapterGirdView mAddPhoto; 
	
	@ViewInject(R.id.silver_manage_new_adcontent_ll)
	private LinearLayout mAdContentLL;
	
	@ViewInject(R.id.new_one_content)
	private TextView mContent;
	
	@ViewInject(R.id.advert_base_error)//基本信息
	private TextView mBaseError;
	
	@ViewInject(R.id.advert_pic_error)
	private TextView mPicError;
	
	@ViewInject(R.id.error_content)//其他信息
	private View mOtherErrorContent;
	
	@ViewInject(R.id.error_info)
	private TextView mOtherError;
	
	@ViewInject(R.id.silver_name)
	private EditTextDel mSilverName;
	
	@ViewInject(R.id.silver_phone)
	private EditTextDel mSilverPhone;
	
	@ViewInject(R.id.silver_adcore)
	private EditTextDel mSilverCore;
	
	@ViewInject(R.id.silver_adword)
	private EditTextDel mSilverWord;
	
	@ViewInject(R.id.silver_adlinkurl)
	private EditTextDel mSilverLinkurl;
	
	@ViewInject(R.id.silver_address)
	private EditTextDel mSilverAddress;
	
	@ViewInject(R.id.silver_new_first_phone_cb)
	private CheckBox mIsPhoneCB;
	
	@ViewInject(R.id.silver_new_first_address_cb)
	private CheckBox mIsAddressCB;
	
	@ViewInject(R.id.tab_one)
	private LinearLayout mTabOne;
	
	@ViewInject(R.id.step_one_title)
	private TextView mStepOneTitle;
	
	@ViewInject(R.id.step_two_title)
	private TextView mStepTwoTitle;
	
	@ViewInject(R.id.buttom_content)
	private View mButtomView;
	
	private PhotoAdapter photoAdapter;
	/**
	 * Upper length limit handed to ContentActivity as "content_num" when the user edits the ad
	 * text.
	 */
	private int contentMaxLength=500;
	/**
	 * Capacity given to PhotoAdapter; once it is reached, isFull() turns every grid cell into an
	 * existing photo.
	 */
	private final int maxPhotoCount=10;
	/**
	 * Grid position of the photo being edited, or -1 when none is selected; it decides where an
	 * uploaded picture is inserted or which one is deleted.
	 */
	int selectedPhotoIndex=-1;
	/**
	 * Set when the crop editor returns an edited image, so that a successful upload first removes
	 * the picture at selectedPhotoIndex and then puts the new one in its place.
	 */
	boolean replacingPhoto=false;
	/**
	 * Request code for picking a new picture; onActivityResult matches on it.
	 */
	public final int SELECT_PIC = 105;
	/**
	 * Local path of the last cropped image, read by uploadImage and cleared after each upload
	 * attempt.
	 */
	String cropImagePath;

	/**
	 * The index comes from selectedPhotoIndex, which onItemClick sets before the crop editor
	 * opens.
	 */
	private void removePicture(int index){
		AddSilverAdActivity.mSaveSumbitBean.Pictures.remove(index);
	}
	/**
	 * Null data or a missing or empty "cropImagePath" extra ends here with no upload and no change
	 * to the picture list.
	 */
	private void handleCropResult(Intent data){
		if (data != null&& data.hasExtra("cropImagePath")) {
			cropImagePath = data.getStringExtra("cropImagePath");
			if(!TextUtils.isEmpty(cropImagePath))
				uploadImage();
		}
	}
	
	/**
	 * Each non-empty audit message is shown on the widget for its own field; a message that is
	 * empty leaves that widget unchanged, so nothing shown earlier is hidden here.
	 */
	private void showAuditErrors(){
		if(AddSilverAdActivity.mSaveSumbitBean.AuditMessage != null){
			AuditMessageBean auditMessageBean = AddSilverAdActivity.mSaveSumbitBean.AuditMessage; 
			if (!TextUtils.isEmpty(auditMessageBean.BasicErrmsg)) {
				mBaseError.setText(auditMessageBean.BasicErrmsg);
				mBaseError.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(auditMessageBean.PicErrmsg)) {
				mPicError.setText(auditMessageBean.PicErrmsg);
				mPicError.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(auditMessageBean.OtherErrmsg)) {
				mOtherError.setText(auditMessageBean.OtherErrmsg);
				mOtherErrorContent.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(auditMessageBean.PhoneErrmsg)) {
				mSilverPhone.setErrorMessage(auditMessageBean.PhoneErrmsg);
			}
			if (!TextUtils.isEmpty(auditMessageBean.ContentErrmsg)) {
				// Only an error icon is shown for content; the message text itself is passed to
				// ContentActivity when the content row is tapped.
				mContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error, 0);
			}
			if (!TextUtils.isEmpty(auditMessageBean.UrlErrmsg)) {
				mSilverLinkurl.setErrorMessage(auditMessageBean.UrlErrmsg);
			}
			if (!TextUtils.isEmpty(auditMessageBean.AddressErrmsg)) {
				mSilverAddress.setErrorMessage(auditMessageBean.AddressErrmsg);
			}
		}
	}
	
	/**
	 * Opens the cropper with delete and view options enabled, and its result comes back under
	 * request code 2000. The picture being edited is tracked through selectedPhotoIndex, not
	 * through the intent.
	 */
	private void startEditCrop(int index) {
		if (getActivity() != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CropImageMainActivity.class);
			intent.putExtra("need_delete", true);
			intent.putExtra("need_look", true);
			intent.putExtra("width", 720);
			intent.putExtra("height", 1042);
			startActivityForResult(intent, 2000);
		}
	}
	
	@OnClick({R.id.step_two_title,R.id.silver_manage_new_adcontent_ll,R.id.advert_new_protocol})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.step_two_title:
			((AddSilverAdActivity)mActivity).onTabChanged(1);
			break;
		case R.id.silver_manage_new_adcontent_ll:
			Intent contentIntent = new Intent(getActivity(), ContentActivity.class);
			contentIntent.putExtra("content_hint", ResourceUtil.getString(R.string.common_content_hint));
			contentIntent.putExtra("content_title", ResourceUtil.getString(R.string.common_content_title));
			contentIntent.putExtra("content_num", contentMaxLength);
			if (AddSilverAdActivity.mSaveSumbitBean.Content!=null) {
				contentIntent.putExtra("content_input", AddSilverAdActivity.mSaveSumbitBean.Content);
			}
			if (AddSilverAdActivity.mSaveSumbitBean != null && AddSilverAdActivity.mSaveSumbitBean.AuditMessage != null) {
				if (!TextUtils.isEmpty(AddSilverAdActivity.mSaveSumbitBean.AuditMessage.ContentErrmsg)) {
					contentIntent.putExtra("content_input_error", AddSilverAdActivity.mSaveSumbitBean.AuditMessage.ContentErrmsg);
				}
			}
			// The edited text returns under request code 101 in onActivityResult.
			startActivityForResult(contentIntent, 101);
			break;
		case R.id.advert_new_protocol://广告规范
			Intent intent=new Intent(mActivity, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ADVERT_PROTOCOL);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.activity_publish_silver_new_first, null);
		// Fields marked @ViewInject stay null until this injection runs, so every other method
		// depends on this having been called first.
		ViewUtils.inject(this, view);
		return view;
	}

	public void getData(){
		// These four text fields are always overwritten, including with empty strings.
		AddSilverAdActivity.mSaveSumbitBean.Title=mSilverName.getText().toString();
		AddSilverAdActivity.mSaveSumbitBean.Slogan=mSilverWord.getText().toString();
		AddSilverAdActivity.mSaveSumbitBean.SloganCoreWord=mSilverCore.getText().toString();
		AddSilverAdActivity.mSaveSumbitBean.LinkUrl=mSilverLinkurl.getText().toString();
		// Tel and Address are taken only when their checkboxes are currently ticked. The stored
		// flags are then refreshed from the same checkboxes.
		if (mIsPhoneCB.isChecked()) {
			AddSilverAdActivity.mSaveSumbitBean.Tel=mSilverPhone.getText().toString();
		}
		if (mIsAddressCB.isChecked()) {
			AddSilverAdActivity.mSaveSumbitBean.Address=mSilverAddress.getText().toString();
		}
		AddSilverAdActivity.mSaveSumbitBean.IsShowTel=mIsPhoneCB.isChecked();
		AddSilverAdActivity.mSaveSumbitBean.IsShowAddress=mIsAddressCB.isChecked();
	}
	
	@Override
	public void initData() {
		// Styles the step indicator for step one (highlighted tab background, white text for step
		// one, red for step two) and hides the bottom view.
		mButtomView.setVisibility(View.GONE);
		mTabOne.setBackgroundResource(R.drawable.silver_manage_tab_one_bg);
		mStepOneTitle.setTextColor(ResourceUtil.getColor(R.color.common_btn_white_text));
		mStepTwoTitle.setTextColor(ResourceUtil.getColor(R.color.common_btn_red_text));
		setPic();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the code reads the extras without checking data for null.
				Bundle bundle=data.getExtras();
				String s=bundle.getString("content_input");
				setContent(s);
				
				// The error icon is cleared only when an earlier non-null content differs from the
				// new one; for example "abc" changed to "abcd" removes the icon, but a first entry
				// (previous null) leaves it in place.
				if (AddSilverAdActivity.mSaveSumbitBean.Content!=null) {
					if(!AddSilverAdActivity.mSaveSumbitBean.Content.equals(s)){
						mContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				}
				
				// Stored after the comparison above, because that comparison needs the old value.
				AddSilverAdActivity.mSaveSumbitBean.Content=s;
			}
			break;
		case SELECT_PIC:
			handleCropResult(data);
			break;
		case 2000:
			switch (resultCode) {
			// -1 is the value of Activity.RESULT_OK, meaning an edited image came back that should
			// replace the selected picture.
			case -1:
				replacingPhoto=true;
				handleCropResult(data);
				break;
			case 2:// 删除图片
				removePicture(selectedPhotoIndex);
				setPic();
				break;
			case 3:// 查看大图
				// Collects the URL of every picture in grid order for the full-size viewer.
				ArrayList<String> paths = new ArrayList<String>();
				for(PictureBean bean : AddSilverAdActivity.mSaveSumbitBean.Pictures){
					paths.add(bean.PictureUrl);
				}
				Intent intent = new Intent(mActivity, ImageViewActivity.class);
				intent.putStringArrayListExtra("imagePathKey", paths);
				intent.putExtra("imagePathKey", paths);
				startActivity(intent);
				break;
			default:
				break;
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * When the grid is not full, its last cell is the add button. Example: 3 photos with room left
	 * gives a count of 4, so position 3 adds a picture and positions 0 to 2 edit one. When full,
	 * every position edits.
	 */
	@OnItemClick(R.id.silver_picture_list)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 未满时最后一项为添加按钮
		if (!photoAdapter.isFull() && position == photoAdapter.getCount() - 1) {
			startCropImage();
		} else if(photoAdapter.isFull() || position < photoAdapter.getCount() - 1) {
			selectedPhotoIndex=position;
			startEditCrop(position);
		}
	}
	
	/**
	 * Fills only the text fields from the contact info and leaves both checkboxes unchanged; a
	 * null bean does nothing.
	 */
	public void setAddressAndPhone(EnterpriseContactInfoBean bean){
		if (bean!=null) {
			mSilverPhone.setText(bean.Tel);
			mSilverAddress.setText(bean.FullAddress);
		}
	}
	
	/**
	 * Shows only whether content exists, never the content text itself.
	 */
	public void setContent(String s){
		if (TextUtils.isEmpty(s)) {
			mContent.setText(ResourceUtil.getString(R.string.not_write));
		}else {
			mContent.setText(ResourceUtil.getString(R.string.writed));
		}
	}
	
	/**
	 * A null bean field keeps whatever the widget already holds. Audit errors are applied after
	 * the text is filled in, and the checkboxes are set last from the stored flags.
	 */
	public void setData(){
		if (AddSilverAdActivity.mSaveSumbitBean.Title!=null) {
			mSilverName.replaceText(AddSilverAdActivity.mSaveSumbitBean.Title);
		}
		if (AddSilverAdActivity.mSaveSumbitBean.SloganCoreWord!=null) {
			mSilverCore.replaceText(AddSilverAdActivity.mSaveSumbitBean.SloganCoreWord);
		}
		if (AddSilverAdActivity.mSaveSumbitBean.Slogan!=null) {
			mSilverWord.replaceText(AddSilverAdActivity.mSaveSumbitBean.Slogan);
		}
		if (AddSilverAdActivity.mSaveSumbitBean.Tel!=null) {
			mSilverPhone.replaceText(AddSilverAdActivity.mSaveSumbitBean.Tel);
		}
		if (AddSilverAdActivity.mSaveSumbitBean.Address!=null) {
			mSilverAddress.replaceText(AddSilverAdActivity.mSaveSumbitBean.Address);
		}
		if (AddSilverAdActivity.mSaveSumbitBean.LinkUrl!=null) {
			mSilverLinkurl.replaceText(AddSilverAdActivity.mSaveSumbitBean.LinkUrl);
		}
		setContent(AddSilverAdActivity.mSaveSumbitBean.Content);
		setPic();
		showAuditErrors();
		mIsPhoneCB.setChecked(AddSilverAdActivity.mSaveSumbitBean.IsShowTel);
		mIsAddressCB.setChecked(AddSilverAdActivity.mSaveSumbitBean.IsShowAddress);
	}
	
	/**
	 * Creates the shared bean and its Pictures list on demand, so callers can rely on both being
	 * non-null. The adapter is built once and after that is only handed the list again to refresh
	 * the grid.
	 */
	public void setPic(){
		if(AddSilverAdActivity.mSaveSumbitBean == null)
			AddSilverAdActivity.mSaveSumbitBean = new EnterpriseGetAdvertDetailBean();
		if (AddSilverAdActivity.mSaveSumbitBean.Pictures==null) {
			AddSilverAdActivity.mSaveSumbitBean.Pictures=new ArrayList<PictureBean>();
		}
		if(photoAdapter == null){
			photoAdapter = new PhotoAdapter(mActivity, AddSilverAdActivity.mSaveSumbitBean.Pictures, maxPhotoCount);
			mAddPhoto.setAdapter(photoAdapter);
		}else{
			photoAdapter.setPictures(AddSilverAdActivity.mSaveSumbitBean.Pictures);
		}
	}
	
	/**
	 * Picks a brand-new picture at the same 720x1042 crop size as editing, without the delete or
	 * view options; the result returns under SELECT_PIC.
	 */
	public void startCropImage() {
		if (getActivity() != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CropImageMainActivity.class);
			intent.putExtra("width", 720);
			intent.putExtra("height", 1042);
			startActivityForResult(intent, SELECT_PIC);
		}
	}

	// 上传图片
	public void uploadImage() {
		// The value returned by PictureApi.uploadPicture is passed to showProgressDialog, and both
		// callbacks close that dialog.
		if (getActivity() != null) {
			if (!TextUtils.isEmpty(cropImagePath)) {
				try {
					if (!TextUtils.isEmpty(cropImagePath)) {
						String serverPath =PictureApi.uploadPicture(getActivity(), cropImagePath, new ApiCallback<JSONObject>(this) {
							@Override
							public void onError(int errorNo, String errorMsg) {
								((BaseActivity) mActivity).closeProgressDialog();
								// Failure resets the replacement state, so the next picture is
								// appended rather than placed at a stale index.
								replacingPhoto=false;
								selectedPhotoIndex=-1;
								ToastUtil.show(mActivity, BaseApiHelper.parseErrorMessage(errorMsg));
								cropImagePath=null;
							}

							@Override
							public void onSuccess(JSONObject result) {
								((BaseActivity) mActivity).closeProgressDialog();
								// Removing before inserting at the same index keeps the photo's
								// position: [A,B,C] with index 1 becomes [A,C], then [A,N,C].
								if(replacingPhoto&&-1!=selectedPhotoIndex&&AddSilverAdActivity.mSaveSumbitBean.Pictures.size()>0){
									AddSilverAdActivity.mSaveSumbitBean.Pictures.remove(selectedPhotoIndex);
									replacingPhoto=false;
								}
								// The toast text is whatever BaseApiHelper.parseErrorMessage
								// derives from the success response.
								ToastUtil.show(mActivity, BaseApiHelper.parseErrorMessage(result));
								try {
									Gson gson = new Gson();
									BaseResponseBean<PictureBean> data = gson.fromJson(result.toString(), new TypeToken<BaseResponseBean<PictureBean>>() {}.getType());
									PictureBean pictureBean = data.Data;
									if(AddSilverAdActivity.mSaveSumbitBean.Pictures == null)
										AddSilverAdActivity.mSaveSumbitBean.Pictures = new ArrayList<PictureBean>();
									if(AddSilverAdActivity.mSaveSumbitBean.PictureIds == null)
										AddSilverAdActivity.mSaveSumbitBean.PictureIds = new ArrayList<>();
									// If the list is empty, for example after replacing the only
									// photo ([A] becomes []), the picture is appended instead of
									// inserted, giving [N].
									if (selectedPhotoIndex!=-1&&AddSilverAdActivity.mSaveSumbitBean.Pictures.size()>0) {
										AddSilverAdActivity.mSaveSumbitBean.Pictures.add(selectedPhotoIndex, pictureBean);
									}
									else {
										AddSilverAdActivity.mSaveSumbitBean.Pictures.add(pictureBean);
									}
									// Resetting the index makes later uploads append, and setPic
									// then refreshes the grid.
									selectedPhotoIndex=-1;
									setPic();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Cleared after success as well as after error, so a stale path is
								// never uploaded again.
								cropImagePath=null;
							}
						});
						((BaseActivity) mActivity).showProgressDialog(serverPath, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
