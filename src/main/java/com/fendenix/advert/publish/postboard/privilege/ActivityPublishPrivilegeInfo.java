/*
 * Builds and edits a privilege offer: a title, content, a choice of online days, an optional
 * voucher picture, an optional discount date range and a panel of pictures. readIntent picks the
 * starting data (new, passed in, or loaded by id) and keeps a copy in originalInfo. initViews
 * labels the day buttons from shared config and then fills the views. Edits reach the views
 * through onClick and onActivityResult. readViewsToInfo copies the views back into privilegeInfo
 * before preview, validation, a draft save, publishing or the isDataChanged check against the
 * snapshot. Network work goes through PrivilegeOperations and PictureApi, whose callback objects
 * get this activity.
 */
package com.fendenix.advert.publish.postboard.privilege;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.WrapContentViewGroup;
import com.fendenix.advert.R;
import com.mz.platform.common.PictureApi;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityPublishPrivilegeInfo extends BaseActivity implements View.OnClickListener, PicturePickerListener {

	/**
	 * Request codes that onActivityResult uses to tell results apart. The picture panel uses the
	 * literal 7 instead of a field.
	 */
	private final int titleRequestCode = 10;
	private final int contentRequestCode = 24;
	private final int picRequestCode = 17;

	/**
	 * Date format of the two date text views. The info object stores dates as
	 * yyyy-MM-dd'T'HH:mm:ss, and the code converts between the two formats in fillViews and
	 * readViewsToInfo.
	 */
	public static final String TIME_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Length of the default discount range: when the info has no discount dates, the end date is
	 * today plus this many days.
	 */
	private final int defaultOnlineDays = 7;

	@ViewInject(R.id.privilege_title_tv)
	private TextView mPrivilegeTitleTv;

	@ViewInject(R.id.privilege_content_tv)
	private TextView mPrivilegeContentTv;
	
	@ViewInject(R.id.broadcast_pic_ll)
	WrapContentViewGroup mBroadcastPicLl;
	
	@ViewInject(R.id.day_7_rb)
	private RadioButton mDayLeftRb;

	@ViewInject(R.id.day_15_rb)
	private RadioButton mDayCenterRb;

	@ViewInject(R.id.day_30_rb)
	private RadioButton mDayRightRb;

	@ViewInject(R.id.no_need_verify_tv)
	private View mNoNeedVerifyTv;

	@ViewInject(R.id.need_verify_rl)
	private View mNeedVerifyRl;

	@ViewInject(R.id.no_need_verify_rb)
	private RadioButton mNoNeedVerifyRb;

	@ViewInject(R.id.need_verify_rb)
	private RadioButton mNeedVerifyRb;

	@ViewInject(R.id.need_verify_img)
	ImageView mNeedVerifyImg;

	@ViewInject(R.id.no_time_tv)
	private View mNoTimeTv;

	@ViewInject(R.id.no_time_rb)
	private RadioButton mNoTimeRb;

	@ViewInject(R.id.need_time_rb)
	private RadioButton mNeedTimeRb;

	@ViewInject(R.id.need_time_rl)
	private View mNeedTimeRl;

	@ViewInject(R.id.datetime_from_tv)
	TextView mDatetimeFromTv;

	@ViewInject(R.id.datetime_to_tv)
	TextView mDatetimeToTv;

	@ViewInject(R.id.preview_btn)
	private Button mPreviewBtn;

	@ViewInject(R.id.publish_btn)
	private Button mPublishBtn;

	/**
	 * Panel picture chosen in OnSubViewClicked, kept so a later result with request code 7 can
	 * view or remove it. It is reset to null after it is used.
	 */
	ImageView selectedPicView;

	/**
	 * Index of the chosen panel picture, passed to the image viewer as the start position. It is
	 * reset to -1 after it is used.
	 */
	private int selectedPicPosition;

	public static final int TYPE_NEW = 1;
	public static final int TYPE_EDIT_ID = 2;
	public static final int TYPE_EDIT_DATA = 3;
	public static final String TYPE = "type";
	public static final String DATA = "data";
	public static final String ID = "id";
	
	/**
	 * Stays TYPE_NEW when the activity was started without an intent.
	 */
	private int editType = TYPE_NEW;

	private String privilegeId;
	
	/**
	 * Guard against repeat taps on the draft button. It is cleared here only when nothing ends up
	 * being saved.
	 */
	boolean submitting;

	/**
	 * The info being edited; readViewsToInfo writes into it.
	 */
	BeanPrivilegeInfo privilegeInfo = null;
	
	/**
	 * Snapshot taken in readIntent, which isDataChanged compares against privilegeInfo.
	 */
	BeanPrivilegeInfo originalInfo = null;
	
	/**
	 * Read once from shared CommonData when the activity is built. Only the first three entries
	 * are used, one per day radio button.
	 */
	private List<BeanPrivilegeMainInfo.PublishConfigInfo> publishConfigs = CommonData.mBeanPrivilegeMainInfo.PublishConfig;
	@Override
	public void addViewIntoContent() {
		// The layout must be added before initViews touches the injected views. readIntent must
		// run first so that editType is known.
		addView(R.layout.activity_publish_privilege_info);
		readIntent();
		initViews();
	}

	private void readIntent() {
		Intent curIntent = getIntent();
		if (curIntent != null) {
			editType = curIntent.getIntExtra(TYPE, TYPE_NEW);
			switch (editType) {
			case TYPE_NEW:
				privilegeInfo = new BeanPrivilegeInfo();
				break;
			case TYPE_EDIT_ID:
				privilegeId = curIntent.getStringExtra(ID);
				break;
			case TYPE_EDIT_DATA:
				privilegeInfo = (BeanPrivilegeInfo) curIntent.getSerializableExtra(DATA);
				if (privilegeInfo == null)
					privilegeInfo = new BeanPrivilegeInfo();
				break;
			}
		}
		try {
			originalInfo = privilegeInfo.copy();
			// Gives the snapshot the voucher id that readViewsToInfo derives from the image tag,
			// so an unchanged voucher compares equal.
			originalInfo.VoucherPicId = privilegeInfo.VoucherPic == null?null:privilegeInfo.VoucherPic.PictureId;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		this.setTitle(R.string.activitypublishprivilegeinfo_title);
		this.setRightTxt(R.string.activitypublishprivilegeinfo_info24);// 保存到草稿箱
		String day = ResourceUtil.getString(R.string.activitypublishprivilegeinfo_info19);
		// Each shown day button gets its label and an Integer tag from one config. For example, a
		// Day of 15 gives the text "15" plus the day suffix and the tag 15. Buttons with no config
		// are hidden and keep no tag.
		if(publishConfigs != null){
			switch(publishConfigs.size()){
				case 0:
					break;
				case 1:
					mDayCenterRb.setVisibility(View.GONE);
					mDayRightRb.setVisibility(View.GONE);
					mDayLeftRb.setText(publishConfigs.get(0).Day + day);
					mDayLeftRb.setTag(Integer.valueOf( publishConfigs.get(0).Day));
					break;
				case 2:
					mDayRightRb.setVisibility(View.GONE);
					mDayLeftRb.setText(publishConfigs.get(0).Day + day);
					mDayLeftRb.setTag(Integer.valueOf( publishConfigs.get(0).Day));
					mDayCenterRb.setText(publishConfigs.get(1).Day + day);
					mDayCenterRb.setTag(Integer.valueOf( publishConfigs.get(1).Day));
					break;
				default:
					mDayLeftRb.setText(publishConfigs.get(0).Day + day);
					mDayLeftRb.setTag(Integer.valueOf( publishConfigs.get(0).Day));
					mDayCenterRb.setText(publishConfigs.get(1).Day + day);
					mDayCenterRb.setTag(Integer.valueOf( publishConfigs.get(1).Day));
					mDayRightRb.setText(publishConfigs.get(2).Day + day);
					mDayRightRb.setTag(Integer.valueOf( publishConfigs.get(2).Day));
					break;
			}
		}
		// Each radio tag holds the view that the button reveals. onClick toggles those views, and
		// readViewsToInfo reads their visibility as the selection state.
		mNoTimeRb.setTag(mNoTimeTv);
		mNeedTimeRb.setTag(mNeedTimeRl);
		mNoNeedVerifyRb.setTag(mNoNeedVerifyTv);
		mNeedVerifyRb.setTag(mNeedVerifyRl);

		// TYPE_EDIT_ID has no data yet, so the views are not filled here; the page waits on the
		// load started by loadPrivilege.
		if (editType == TYPE_NEW) {
			fillViews();
		} else if (editType == TYPE_EDIT_ID) {
			loadPrivilege();
		} else if (editType == TYPE_EDIT_DATA) {
			fillViews();
		}
	}
	
	@OnClick({ R.id.privilege_title_ll, R.id.privilege_content_ll, R.id.no_need_verify_rb, R.id.need_verify_rb, R.id.need_verify_img,
			   R.id.no_time_rb, R.id.need_time_rb, R.id.datetime_from_tv, R.id.datetime_to_tv, R.id.preview_btn, R.id.publish_btn, R.id.left_view, R.id.right_view })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:// 关闭
			// Closing with unsaved edits offers a draft save instead of finishing at once.
			// isDataChanged also writes the views into privilegeInfo.
			if (isDataChanged()) {
				showSaveDraftDialog();
			} else {
				closePage();
			}
			break;
		case R.id.right_view:// 保存草稿
			if (!submitting) {
				submitting = true;
				// A draft is saved only when something changed and not every field is empty.
				// Otherwise the flag is reset so the button works again.
				if (isDataChanged()) {
					if (checkCanSubmit()) {
						savePrivilege(false, false);
					} else {
						submitting = false;
					}
				} else {
					ToastUtil.show(ActivityPublishPrivilegeInfo.this, ResourceUtil.getString(R.string.history_not_selected));
					submitting = false;
				}
			}
			break;
			
		case R.id.privilege_title_ll:
			String titleContent = mPrivilegeTitleTv != null ? mPrivilegeTitleTv.getText().toString().trim() : "";
			// Passes the current trimmed title and titleRequestCode, so the edited text comes back
			// to the title branch of onActivityResult.
			BaseApiHelper.startContentActivity(this, getString(R.string.activitypublishprivilegeinfo_info31), getString(R.string.activitypublishprivilegeinfo_info30), getString(R.string.activitypublishprivilegeinfo_info36), getString(R.string.activitypublishprivilegeinfo_info32), 40, 10, true, titleContent, titleRequestCode);
			break;
		case R.id.privilege_content_ll:
			String content = mPrivilegeContentTv != null ? mPrivilegeContentTv.getText().toString().trim() : "";
			BaseApiHelper.startContentActivity(this, getString(R.string.activitypublishprivilegeinfo_info33), getString(R.string.activitypublishprivilegeinfo_info34), getString(R.string.activitypublishprivilegeinfo_info37), getString(R.string.activitypublishprivilegeinfo_info35), 1000, 10, true, content, contentRequestCode);
			break;
		case R.id.no_need_verify_rb:
			((View) mNoNeedVerifyRb.getTag()).setVisibility(View.VISIBLE);
			((View) mNeedVerifyRb.getTag()).setVisibility(View.GONE);
			break;
		case R.id.need_verify_rb:
			((View) mNeedVerifyRb.getTag()).setVisibility(View.VISIBLE);
			((View) mNoNeedVerifyRb.getTag()).setVisibility(View.GONE);
			break;
		case R.id.need_verify_img:
			// The image's tag holds its PictureBean. The two option flags are set only when a
			// voucher picture already exists.
			if (mNeedVerifyImg.getTag() == null) {
				BaseApiHelper.startCropImage(this, picRequestCode, false, false, true, 800, 800);
			} else {
				BaseApiHelper.startCropImage(this, picRequestCode, true, true, true, 800, 800);
			}
			break;
		case R.id.no_time_rb:
			((View) mNoTimeRb.getTag()).setVisibility(View.VISIBLE);
			((View) mNeedTimeRb.getTag()).setVisibility(View.GONE);
			break;
		case R.id.need_time_rb:
			((View) mNeedTimeRb.getTag()).setVisibility(View.VISIBLE);
			((View) mNoTimeRb.getTag()).setVisibility(View.GONE);
			break;
		case R.id.datetime_from_tv:
			DatePickerHelper.show(this, mDatetimeFromTv.getText().toString().trim(), mDatetimeToTv.getText()
					.toString().trim(), true, new FromDateSelectedListener(this));
			break;

		case R.id.datetime_to_tv:
			DatePickerHelper.show(this, mDatetimeFromTv.getText().toString().trim(), mDatetimeToTv.getText()
					.toString().trim(), false, new ToDateSelectedListener(this));
			break;

		case R.id.preview_btn:
			//预览
			readViewsToInfo();
			// Stamps the current time on both times so the detail screen can show the preview with
			// them.
			privilegeInfo.RefreshTime = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
			privilegeInfo.PublishTime = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
			Intent previewIntent = new Intent(this, ActivityPrivilegeInfoDetail.class);
			previewIntent.putExtra("type", 1);
			previewIntent.putExtra("privilegeinfo", privilegeInfo);
			startActivity(previewIntent);
			break;
		case R.id.publish_btn:
			readViewsToInfo();
			if (validateInfo()) {
				showPublishConfirm();
			}
			break;
		default:
			break;
		}
	}

	boolean isFirstShow = true;
	
	final void fillViews() {
		// Registers a layout listener on the picture container before filling the other views.
		mBroadcastPicLl.getViewTreeObserver().addOnGlobalLayoutListener(new PicturePanelLayoutListener(this));
		if (!TextUtils.isEmpty(privilegeInfo.Title)) {
			mPrivilegeTitleTv.setText(privilegeInfo.Title);
		}
		if (!TextUtils.isEmpty(privilegeInfo.Content)) {
			mPrivilegeContentTv.setText(privilegeInfo.Content);
		}
		// A day button without a tag fails the cast or the unboxing. The catch then leaves the
		// remaining buttons unchecked; for example, with one config, a mismatch on the left button
		// throws at the center button.
		try {
		if (((Integer) mDayLeftRb.getTag()).intValue() == privilegeInfo.OnlineDayCount) {
			mDayLeftRb.setChecked(true);
		} else if (((Integer) mDayCenterRb.getTag()).intValue() == privilegeInfo.OnlineDayCount) {
			mDayCenterRb.setChecked(true);
		} else if (((Integer) mDayRightRb.getTag()).intValue() == privilegeInfo.OnlineDayCount) {
			mDayRightRb.setChecked(true);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (privilegeInfo.IsNeedVoucher) {
			// performClick runs the matching onClick branch, which shows the voucher view and
			// hides the other, and it checks the radio button.
			mNeedVerifyRb.performClick();
			mNeedVerifyImg.setTag(privilegeInfo.VoucherPic);
			// Loads the voucher picture URL into the image, or an empty string when the info has
			// no voucher picture.
			ImageLoader.getInstance(this).display(mNeedVerifyImg.getTag() == null?"":((PictureBean) mNeedVerifyImg.getTag()).PictureUrl, mNeedVerifyImg, BitmapUtils.createOptionsForType(3005));
		}

		if (privilegeInfo.HasDiscountDate) {
			mNeedTimeRb.performClick();
			mDatetimeFromTv.setText(DateUtil.convertFormat(privilegeInfo.DiscountStartDate, "yyyy-MM-dd'T'HH:mm:ss", TIME_FORMAT));
			mDatetimeToTv.setText(DateUtil.convertFormat(privilegeInfo.DiscountEndDate, "yyyy-MM-dd'T'HH:mm:ss", TIME_FORMAT));
		} else {
			// With no stored range, the dates default to today through today plus
			// defaultOnlineDays. Calendar.add carries into the next month or year, so a start on
			// the first of a month gives an end on the eighth.
			mDatetimeFromTv.setText(DateUtil.format(new Date().getTime(), TIME_FORMAT));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			c.add(Calendar.DAY_OF_YEAR, defaultOnlineDays);
			mDatetimeToTv.setText(DateUtil.format(c.getTimeInMillis(), TIME_FORMAT));
		}
	}

	PicturePanel picturePanel;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == titleRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String inputContent = data.getStringExtra("content_input");
				mPrivilegeTitleTv.setText(inputContent);
			}
		} else if (requestCode == contentRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String inputContent = data.getStringExtra("content_input");
				mPrivilegeContentTv.setText(inputContent);
			}
		} else if (requestCode == picRequestCode) {
			// Result code 3 opens the viewer on the voucher picture alone. Result code 2 clears
			// the tag and the image, so the next tap starts a fresh pick.
			if (resultCode == 3) {
				@SuppressWarnings("serial")
				ArrayList<String> imagePathList = new ArrayList<String>() {
					{
						add(((PictureBean) mNeedVerifyImg.getTag()).PictureUrl);
					}
				};
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putStringArrayListExtra("imagePathKey", imagePathList);
				startActivity(intent);
			} else if (resultCode == 2) {
				mNeedVerifyImg.setTag(null);
				mNeedVerifyImg.setImageDrawable(null);
			} else if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.hasExtra("cropImagePath")) {
					// Uploads the cropped file and shows progress tied to that request.
					// CropResultCallback gets the result.
					showProgress(PictureApi.uploadPicture(this, data.getStringExtra("cropImagePath"), new CropResultCallback(this, this)), false);
				}
			}
		} else if (requestCode == 7) {
			if (resultCode == 3) {
				ArrayList<String> imagePathList = new ArrayList<String>();
				// Lists every panel URL and passes the chosen index, so the viewer opens on the
				// tapped picture.
				for (PictureBean pictureBean : picturePanel.getPictures()) {
					imagePathList.add(pictureBean.PictureUrl);
				}
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putStringArrayListExtra("imagePathKey", imagePathList);
				intent.putExtra("imagePositionKey", selectedPicPosition);
				startActivity(intent);
				selectedPicView = null;
				selectedPicPosition = -1;
			} else if (resultCode == 2) {
				picturePanel.removePicture(selectedPicView);
				selectedPicView = null;
				selectedPicPosition = -1;
			} else if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.hasExtra("cropImagePath")) {
					// Posting defers handling the crop until after onActivityResult returns.
					new Handler().post(new CropImagePostRunnable(this, data));
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void readViewsToInfo() {
		privilegeInfo.Title = mPrivilegeTitleTv.getText().toString().trim();
		privilegeInfo.Content = mPrivilegeContentTv.getText().toString().trim();

		// If neither the left nor the center button is checked, the right button's tag is used.
		if (mDayLeftRb.isChecked()) {
			privilegeInfo.OnlineDayCount = (Integer) mDayLeftRb.getTag();
		} else if (mDayCenterRb.isChecked()) {
			privilegeInfo.OnlineDayCount = (Integer) mDayCenterRb.getTag();
		} else {
			privilegeInfo.OnlineDayCount = (Integer) mDayRightRb.getTag();
		}
		// The discount range counts as off when the view tagged on the "no time" button is
		// visible. The text dates are then converted back to the stored format.
		if (((View) mNoTimeRb.getTag()).getVisibility() == View.VISIBLE) {
			privilegeInfo.HasDiscountDate = false;
			privilegeInfo.DiscountStartDate = null;
			privilegeInfo.DiscountEndDate = null;
		} else {
			privilegeInfo.HasDiscountDate = true;
			privilegeInfo.DiscountStartDate = DateUtil.convertFormat(mDatetimeFromTv.getText().toString().trim(), TIME_FORMAT, "yyyy-MM-dd'T'HH:mm:ss");
			privilegeInfo.DiscountEndDate = DateUtil.convertFormat(mDatetimeToTv.getText().toString().trim(), TIME_FORMAT, "yyyy-MM-dd'T'HH:mm:ss");
		}

		// Turning the voucher off also clears both voucher fields, so a stale picture is not sent.
		if (((View) mNoNeedVerifyRb.getTag()).getVisibility() == View.VISIBLE) {
			privilegeInfo.IsNeedVoucher = false;

			privilegeInfo.VoucherPicId = null;
			privilegeInfo.VoucherPic = null;
		} else {
			privilegeInfo.IsNeedVoucher = true;

			privilegeInfo.VoucherPicId = mNeedVerifyImg.getTag() == null ? null
					: ((PictureBean) mNeedVerifyImg.getTag()).PictureId;
			privilegeInfo.VoucherPic = mNeedVerifyImg.getTag() == null ? null
					: (PictureBean) mNeedVerifyImg.getTag();
		}
		List<String> tmpPicIds = new ArrayList<String>();
		for (PictureBean pictureBean : picturePanel.getPictures()) {
			tmpPicIds.add(pictureBean.PictureId);
		}
		// The edited info gets its own clone of the current picture id list, which isDataChanged
		// compares with the snapshot's list. A snapshot without a list takes the ids of the
		// pictures the page opened with, as the panel was filled from them.
		privilegeInfo.PropagandaPicIds = (ArrayList<String>) ((ArrayList<String>) tmpPicIds).clone();
		// The snapshot's id list is built only once, the first time it is missing. A snapshot with
		// no pictures gets an empty list.
		if (originalInfo.PropagandaPicIds == null) {
			originalInfo.PropagandaPicIds = new ArrayList<String>();
			if (originalInfo.PropagandaPics != null) {
				for (PictureBean pictureBean : originalInfo.PropagandaPics) {
					originalInfo.PropagandaPicIds.add(pictureBean.PictureId);
				}
			}
		}
	}

	/**
	 * 检查是否可以提交（提交或保存草稿）
	 */
	final boolean checkCanSubmit() {
		// Only rejects a form that is entirely blank; partial drafts can be saved.
		boolean canSubmit = true;
		if (isInfoEmpty()) {
			canSubmit = false;
			ToastUtil.show(this, R.string.activitypublishprivilegeinfo_info25);
		}
		return canSubmit;
	}

	/**
	 * 判断信息是否为空，更新属性时需同步修改
	 */
	private boolean isInfoEmpty() {
		// Returns true only when every field is unset, including no checked day button, no
		// pictures, no voucher and no date range. Any one filled field makes it false.
		return	(TextUtils.isEmpty(privilegeInfo.Title)) &&
				(TextUtils.isEmpty(privilegeInfo.Content)) &&
				(!mDayLeftRb.isChecked()) &&
				(!mDayCenterRb.isChecked()) &&
				(!mDayRightRb.isChecked()) &&
				(privilegeInfo.PropagandaPicIds == null || privilegeInfo.PropagandaPicIds.size() <= 0) &&
				(!privilegeInfo.IsNeedVoucher) &&
				(!privilegeInfo.HasDiscountDate);
	}

	/**
	 * 验证信息是否完整
	 */
	private boolean validateInfo() {
		// The checks run in order, and only the first failure shows its message: the title, then
		// the content, then at least one picture, then a voucher picture when a voucher is
		// required.
		boolean isValid = true;
		if (TextUtils.isEmpty(privilegeInfo.Title)) {
			ToastUtil.show(this, R.string.activitypublishprivilegeinfo_info26);
			isValid = false;
		} else if (TextUtils.isEmpty(privilegeInfo.Content)) {
			ToastUtil.show(this, R.string.activitypublishprivilegeinfo_info27);
			isValid = false;
		} else if (privilegeInfo.PropagandaPicIds == null || privilegeInfo.PropagandaPicIds.size() <= 0) {
			ToastUtil.show(this, R.string.activitypublishprivilegeinfo_info28);
			isValid = false;
		}  else if (privilegeInfo.IsNeedVoucher && TextUtils.isEmpty(privilegeInfo.VoucherPicId)) {
			ToastUtil.show(this, R.string.activitypublishprivilegeinfo_info29);
			isValid = false;
		}
		return isValid;
	}

	final void publishPrivilege() {
		// Sends privilegeInfo as it stands, so readViewsToInfo must have run first. Progress stays
		// on screen for the request.
		showProgress(PrivilegeOperations.publish(this, privilegeInfo, new PublishPrivilegeCallback(this, this)), false);
	}

	final void closePage() {
		finish();
	}

	final void loadPrivilege() {
		// Loads the info for privilegeId, the id read from the intent in TYPE_EDIT_ID mode.
		showProgress(PrivilegeOperations.load(this, privilegeId, new LoadPrivilegeCallback(this, this)), false);
	}
	
	private void showPublishConfirm() {
		String tip = "";
		// The tip comes from the config whose button is checked, using the same index mapping as
		// initViews.
		if (mDayLeftRb.isChecked()) {
			tip = publishConfigs.get(0).Tip;
		} else if (mDayCenterRb.isChecked()) {
			tip = publishConfigs.get(1).Tip;
		} else if (mDayRightRb.isChecked()) {
			tip = publishConfigs.get(2).Tip;
		}
		
		// Casting the gold count to int and appending "" passes a String, so MessageFormat inserts
		// it as is; for example, 1200 stays "1200" and gets no locale grouping.
		String content = MessageFormat.format(ResourceUtil.getString(R.string.activitypublishprivilegeinfo_tip2), tip, (int) CommonData.mBeanPrivilegeMainInfo.DefaultConfig.PublishGoldCount + "");
		OptionDialog dia = new OptionDialog(this, content, ResourceUtil.getString(R.string.activitypublishprivilegeinfo_tip1));
		dia.setNegativeButton(R.string.cancel, new DismissButtonListener(dia));
		dia.setPositiveButton(R.string.sure, new ConfirmPublishListener(this, dia));
		dia.show();
	}

	/**
	 * 保存优惠草稿
	 */
	final void savePrivilege(boolean publish, boolean change) {
		
		// A draft save from the title bar passes false for both flags. SavePrivilegeCallback
		// receives the flags.
		showProgress(PrivilegeOperations.save(this, privilegeInfo, new SavePrivilegeCallback(this, this, publish, change)), false);
	}
	
	private void showSaveDraftDialog() {
		// Options come from the save_to_draft array. A pick goes to SaveDraftListener, and
		// cancelling the dialog goes to DraftDialogCancelListener.
		OptionDialog notice = new OptionDialog(this, 0, R.array.save_to_draft, null, 201);
		notice.setOwnerActivity(this);
		notice.setItemClickListener(new SaveDraftListener(this, notice));
		notice.setOnCancelListener(new DraftDialogCancelListener(this));
		notice.show();
	}
	
	private boolean isDataChanged() {
		// Has a side effect: it first overwrites privilegeInfo from the views, then compares it
		// with originalInfo.
		readViewsToInfo();
		// compareWith is true when the two match, hence the negation.
		boolean isChanged = !privilegeInfo.compareWith(originalInfo);
		return isChanged;
	}
	
	void showPublishResult(BeanPrivilegePublishResult info){
		// A missing result shows no dialog.
		if(info == null)
			return;
		// Two lines: the gold spent, then the gold remaining, each formatted through
		// MessageFormat.
		String content = MessageFormat.format(getString(R.string.activitypublishprivilegeinfo_tip3), info.PublishGoldCount)+"\n"+
		MessageFormat.format(getString(R.string.activitypublishprivilegeinfo_tip4), info.RemainGoldCount);
		OptionDialog dialog = new OptionDialog(this, content, -1 );
		dialog.setNegativeButton(R.string.cancel, new CancelDialogListener(this, dialog));
		dialog.setPositiveButton(R.string.activitypublishprivilegeinfo_tip5, new PublishResultConfirmListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// The back key follows the same path as the close button.
		if (isDataChanged()) {
			showSaveDraftDialog();
		} else {
			closePage();
		}
	}
	
	@Override
	public void OnSubViewClicked(ImageView imageView, int index) {
		// An untagged image is an empty slot, so a new picture is picked. Otherwise the view and
		// index are kept for the request code 7 result.
		if (imageView.getTag() == null) {
			BaseApiHelper.startCropImage(this, 7, false, false, true, 800, 800);
		} else {
			selectedPicView = imageView;
			selectedPicPosition = index;
			BaseApiHelper.startCropImage(this, 7, true, true, true, 800, 800);
		}
	}
}
