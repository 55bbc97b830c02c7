/*
 * Lets a user fill in an investment advert (title, brand, website, amount, introduction, a logo,
 * up to five pictures and an online-day option), then preview it, save it as a draft or publish
 * it. The "publish_config" extra supplies the day options, the gold cost and the user's balance,
 * and "which_type" picks the start state: 0 loads an existing record by id from the server, 2
 * fills the form from a passed bean. Text fields are edited in a separate input screen (request
 * 101) and pictures in a crop screen (request 2000), and both come back through onActivityResult.
 * Fields such as dataModified, currentEditText, logoPicking and selectedPictureIndex carry state
 * between a click and the result it later receives.
 */
package com.fendenix.advert.publish.postboard.investment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;
import com.mz.platform.common.PictureApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PublicizeInvestmentInfoActivity extends BaseActivity {

	/**
	 * 发布投资成功
	 */
	public static final String PUBLISH_INFO_SUCCED = "publish_info_succed";
	/**
	 * 发布信息所需的广币
	 */
	public static final String PUBLISH_GOLD_COUNT = "publish_gold_count";

	/** 投资信息 */
	@ViewInject(R.id.investment_title_view)
	private TextView mTitleView;

	@ViewInject(R.id.investment_brand_view)
	private TextView mBrandView;

	@ViewInject(R.id.investment_website_view)
	private TextView mWebsiteView;

	@ViewInject(R.id.investment_amount_view)
	TextView mAmountView;

	@ViewInject(R.id.investment_introduce_view)
	private TextView mIntroduceView;

	@ViewInject(R.id.add_investment_pic_gridview)
	AdapterGirdView mGirdView;

	@ViewInject(R.id.add_investment_logo)
	RoundedImageView mlogoImageView;

	/**
	 * Set only from the "detail_bean" extra, or created on first use by buildDetailBean;
	 * hasChanges compares its OnlineDayCount with the chosen days.
	 */
	InvestmentDetailInfoBean investmentDetail;

	/**
	 * Rebuilt and reattached to the grid whenever the picture list is replaced or shrinks, rather
	 * than being told its data changed.
	 */
	PictureGridAdapter pictureAdapter;

	List<DictionaryBean> dictionaries;

	/**
	 * Stays null until the amount dictionary is loaded; a click on the amount row uses this to
	 * decide between loading and showing the picker.
	 */
	String[] amountOptions;

	/** 当前选中的图片索引，-1表示未选中图片 */
	int selectedPictureIndex = -1;

	/** 展示的图片列表的最多条数 */
	private final int maxPictureCount = 5;

	/**
	 * Empty for a new record and sent as "Id" in every save and detail request.
	 */
	String investmentId = "";

	/** 投资金额选项的当前索引 */
	int amountOptionIndex = 0;

	String investAmountCode = "";

	/**
	 * After fillDetail this is the same list object as the detail bean's PropagandaPics, so
	 * removals here also change that bean.
	 */
	List<PictureBean> pictures;

	/** 是否是新数据(为true时退出要提示保存) */
	boolean dataModified = false;

	boolean editMode = false;

	/** 修改的logo(小图) */
	PictureBean logoPicture;

	/** 当前编辑的是否是logo */
	boolean logoPicking = false;

	/** 最后浏览的图片 */
	private ArrayList<String> imagePaths;

	/** 当前编辑的那个TextView */
	private TextView currentEditText;

	/**
	 * -1 when the extra is absent, 0 to load by id, 2 to show a bean passed in; it also decides
	 * whether the record id is taken from the bean and which result is set on exit.
	 */
	private int whichType = -1;

	/**
	 * Supplies the day options, the gold cost per publish, the user's current gold and the
	 * per-option tips; it may be null, in which case the defaults 7, 15 and 30 are kept.
	 */
	InvestmentInfoBean investmentInfo;

	@ViewInject(R.id.seven_days_checkbox)
	private CheckBox mSevenBox;

	@ViewInject(R.id.fifteen_days_checkbox)
	private CheckBox mFifteenBox;

	@ViewInject(R.id.thirty_days_checkbox)
	private CheckBox mThirtyBox;

	/**
	 * The three day values start as defaults and are overwritten in initData by the configured
	 * days, in order.
	 */
	private int sevenDays = 7;

	private int fifteenDays = 15;

	private int thirtyDays = 30;

	/**
	 * Together with originalDays, this detects a changed day option; both start equal, so an
	 * untouched page counts as unchanged.
	 */
	int selectedDays = sevenDays;

	int originalDays = sevenDays;

	/** 确认发布 */
	private final int publishConfirmCode = 600;
	/** 保存到赚点钱 */
	private final int saveMakeMoneyCode = 6002;
	/** 确定 */
	private final int sureCode = 6006;

	private final int goldRechargeCode = 61002;

	@Override
	public void addViewIntoContent() {
		// The publish config must be read before initData, because initData uses it to set up the
		// day checkboxes.
		addView(R.layout.activity_publicize_invest_info);
		setTitle(R.string.publish_investment_info);
		setRightTxt(R.string.save_to_draft_box);
		Intent intent = getIntent();
		if (intent != null) {
			investmentInfo = (InvestmentInfoBean) intent
					.getSerializableExtra("publish_config");
		}
		initData();
	}

	private void initData() {
		// Creates fresh empty containers so later code can read pictures and logoPicture without
		// null checks, even on a new, empty form.
		imagePaths = new ArrayList<String>();
		pictures = new ArrayList<PictureBean>();
		logoPicture = new PictureBean();

		/** 初始化发布天数 */
		if (investmentInfo != null && investmentInfo.PublishConfig != null
				&& investmentInfo.PublishConfig.size() > 0) {
			mSevenBox.setChecked(true);
			mFifteenBox.setChecked(false);
			mThirtyBox.setChecked(false);

			// The number of configured options decides how many boxes stay visible: one entry
			// hides the second and third box, two hides the third, and three or more fill all
			// three boxes from the first three entries only.
			switch (investmentInfo.PublishConfig.size()) {
			case 1:
				sevenDays = investmentInfo.PublishConfig.get(0).Day;

				mFifteenBox.setVisibility(View.INVISIBLE);
				mThirtyBox.setVisibility(View.INVISIBLE);

				mSevenBox.setText(sevenDays + getString(R.string.days));
				break;
			case 2:
				sevenDays = investmentInfo.PublishConfig.get(0).Day;
				fifteenDays = investmentInfo.PublishConfig.get(1).Day;

				mThirtyBox.setVisibility(View.INVISIBLE);

				mSevenBox.setText(sevenDays + getString(R.string.days));
				mFifteenBox.setText(fifteenDays + getString(R.string.days));
				break;

			default:
				sevenDays = investmentInfo.PublishConfig.get(0).Day;
				fifteenDays = investmentInfo.PublishConfig.get(1).Day;
				thirtyDays = investmentInfo.PublishConfig.get(2).Day;

				mSevenBox.setText(sevenDays + getString(R.string.days));
				mFifteenBox.setText(fifteenDays + getString(R.string.days));
				mThirtyBox.setText(thirtyDays + getString(R.string.days));
				break;
			}
			// Resets both day values to the first option, so a freshly configured page starts with
			// no day change.
			originalDays = sevenDays;
			selectedDays = sevenDays;
		}

		// An adapter with no data is attached first, so the grid shows its add slot before any
		// detail arrives.
		pictureAdapter = new PictureGridAdapter(this, null, maxPictureCount,
				true);
		mGirdView.setAdapter(pictureAdapter);

		Intent intent = getIntent();
		if (intent != null) {
			investmentId = intent.getStringExtra("investment_id");

			whichType = intent.getIntExtra("which_type", -1);
			if (whichType == 0) {
				loadInvestmentDetail();
			} else if (whichType == 2) {
				investmentDetail = (InvestmentDetailInfoBean) intent
						.getSerializableExtra("detail_bean");
				fillDetail(investmentDetail);
				// A bean passed in counts as unsaved data, so leaving the page offers to save it
				// unless hasChanges finds every field empty.
				dataModified = true;
			}

		}
	}

	void fillDetail(InvestmentDetailInfoBean detailBean) {
		if (detailBean != null) {
			// For type 2 the id already read from the "investment_id" extra is kept; otherwise the
			// bean's own Id becomes the record id.
			if (whichType != 2) {
				investmentId = detailBean.Id;
			}
			// Empty values leave the current view text as it is rather than clearing it.
			if (!TextUtils.isEmpty(detailBean.Title)) {
				mTitleView.setText(detailBean.Title);
			}
			if (!TextUtils.isEmpty(detailBean.Brand)) {
				mBrandView.setText(detailBean.Brand);
			}
			if (!TextUtils.isEmpty(detailBean.OfficialLink)) {
				mWebsiteView.setText(detailBean.OfficialLink);
			}
			if (!TextUtils.isEmpty(detailBean.InvestAmount)) {
				mAmountView.setText(detailBean.InvestAmount);
			}
			if (!TextUtils.isEmpty(detailBean.Desc)) {
				mIntroduceView.setText(detailBean.Desc);
			}
			if (!TextUtils.isEmpty(detailBean.InvestAmountCode)) {
				investAmountCode = detailBean.InvestAmountCode;
			}
			if (detailBean.LogoPic != null
					&& !TextUtils.isEmpty(detailBean.LogoPic.PictureUrl)) {
				ImageLoader.getInstance(this).displayImage(
						detailBean.LogoPic.PictureUrl, mlogoImageView,
						BitmapUtils.createOptionsForType(3008));
				logoPicture.PictureId = detailBean.LogoPic.PictureId;
				logoPicture.PictureUrl = detailBean.LogoPic.PictureUrl;
			}
			if (detailBean.PropagandaPics != null
					&& detailBean.PropagandaPics.size() > 0) {
				pictureAdapter = new PictureGridAdapter(this,
						detailBean.PropagandaPics, maxPictureCount, true);
				mGirdView.setAdapter(pictureAdapter);
				pictures = detailBean.PropagandaPics;
			}
			// Checks the saved day count against each option in order. If none match, the
			// checkboxes and selectedDays keep their current values, but originalDays still takes
			// the saved count, so the two then differ.
			if (detailBean.OnlineDayCount == sevenDays) {
				mSevenBox.setChecked(true);
				mFifteenBox.setChecked(false);
				mThirtyBox.setChecked(false);
				selectedDays = sevenDays;
			} else if (detailBean.OnlineDayCount == fifteenDays) {
				mSevenBox.setChecked(false);
				mFifteenBox.setChecked(true);
				mThirtyBox.setChecked(false);
				selectedDays = fifteenDays;
			} else if (detailBean.OnlineDayCount == thirtyDays) {
				mSevenBox.setChecked(false);
				mFifteenBox.setChecked(false);
				mThirtyBox.setChecked(true);
				selectedDays = thirtyDays;
			}
			originalDays = detailBean.OnlineDayCount;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2000 is the crop screen, opened both for the logo and for grid pictures;
		// logoPicking tells which one the result is for.
		if (requestCode == 2000) {
			switch (resultCode) {
			// RESULT_OK does nothing here and moves on to the crop-path check below.
			case Activity.RESULT_OK:
				break;
			case 2:
				// 删除图片
				if (logoPicking) {
					mlogoImageView.setImageDrawable(ResourceUtil
							.getDrawable(R.drawable.add_pic_selector));
					logoPicture.PictureId = "";
					logoPicture.PictureUrl = "";
				} else {
					pictures.remove(selectedPictureIndex);
					pictureAdapter = new PictureGridAdapter(this, pictures,
							maxPictureCount, true);
					mGirdView.setAdapter(pictureAdapter);
				}
				dataModified = true;
				break;
			case 3:
				// 预览图片
				previewImage();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			// Reached only for RESULT_OK or a deletion. A cropped path is always uploaded through
			// uploadLogo, whether the crop was started from the logo or from the grid.
			if (data != null && data.hasExtra("cropImagePath")) {
				String cropImagePath = data.getStringExtra("cropImagePath");
				if (!TextUtils.isEmpty(cropImagePath)) {
					uploadLogo(cropImagePath);
				}
			}
		} else if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				// currentEditText is the view chosen in onClick just before the input screen
				// opened. The form counts as modified when the new text differs from a non-empty
				// old value, or whenever the old value was empty, even if the new one is empty
				// too.
				String v = data.getStringExtra("content_input");
				String currentContent = currentEditText.getText().toString();
				if (!TextUtils.isEmpty(currentContent)) {
					if (!currentContent.equals(v)) {
						dataModified = true;
					}
				} else {
					dataModified = true;
				}
				currentEditText.setText(v);
			}
		} else if (requestCode == 1121) {
			// Any result for 1121 marks the publish as done and submits it; the result code is not
			// checked.
			publishSucceeded = true;
			submitPublish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.investment_preview, R.id.investment_publish,
			R.id.investment_title, R.id.investment_brand,
			R.id.investment_website, R.id.investment_amount,
			R.id.investment_introduce, R.id.add_investment_logo,
			R.id.thirty_days_checkbox, R.id.fifteen_days_checkbox,
			R.id.seven_days_checkbox, R.id.left_view, R.id.right_view })
	public void onClick(View v) {
		// Defaults for the text-input screen; only the cases that set showInput fill them, and the
		// launch happens once after the switch.
		int maxLength = 40;
		int type = -1;
		String prompt = "";
		String hint = "";
		boolean showInput = false;
		String title = "";
		String content = "";
		String infoContent = "";
		switch (v.getId()) {
		case R.id.investment_preview:
			Intent intent = new Intent(this, PublicizePreviewActivity.class);
			InvestmentDetailInfoBean detailBean = buildDetailBean();
			intent.putExtra("detail_bean", detailBean);
			intent.putExtra("which_type", 0);
			startActivity(intent);
			break;
		case R.id.investment_publish:
			validateAndPublish();
			break;
		case R.id.investment_title:
			showInput = true;
			title = getString(R.string.investment_title);
			prompt = getString(R.string.investment_title_hint);
			hint = getString(R.string.input_investment_title);
			type = 10;
			// Title and website allow 40 characters, brand 20 and the introduction 1000; the type
			// value is passed on to the input screen unchanged.
			maxLength = 40;
			content = getString(R.string.investment_title_limit_tip);
			infoContent = mTitleView.getText().toString();
			currentEditText = mTitleView;
			break;
		case R.id.investment_brand:
			showInput = true;
			title = getString(R.string.investment_brand);
			prompt = getString(R.string.investment_brand_hint);
			hint = getString(R.string.input_investment_brand);
			type = 2;
			maxLength = 20;
			content = getString(R.string.investment_brand_limit_tip);
			infoContent = mBrandView.getText().toString();
			currentEditText = mBrandView;
			break;
		case R.id.investment_website:
			showInput = true;
			title = getString(R.string.investment_website);
			prompt = getString(R.string.investment_website_hint);
			hint = getString(R.string.input_investment_website);
			type = 10;
			maxLength = 40;
			content = getString(R.string.investment_website_limit_tip);
			infoContent = mWebsiteView.getText().toString();
			currentEditText = mWebsiteView;
			break;
		case R.id.investment_amount:
			// The first tap loads the options from the server; later taps reuse the cached array.
			if (amountOptions == null) {
				loadAmountOptions();
			} else {
				showAmountPicker();
			}
			break;
		case R.id.investment_introduce:
			showInput = true;
			title = getString(R.string.investment_introduce);
			prompt = getString(R.string.investment_introduce_hint);
			hint = getString(R.string.input_investment_introduce);
			type = 10;
			maxLength = 1000;
			content = getString(R.string.investment_introduce_limit_tip);
			infoContent = mIntroduceView.getText().toString();
			currentEditText = mIntroduceView;
			break;
		case R.id.add_investment_logo:
			logoPicking = true;
			// Both flags passed to the crop screen are true only when a logo URL already exists;
			// the logo is cropped to 200 by 200.
			boolean leftButton = true;
			if (TextUtils.isEmpty(logoPicture.PictureUrl)) {
				leftButton = false;
			}
			BaseApiHelper.startCropImage(this, 2000, leftButton,
					leftButton, false, 200, 200);
			break;
		case R.id.thirty_days_checkbox:
			// The checkboxes are kept mutually exclusive by hand, so exactly one is checked after
			// any tap.
			mSevenBox.setChecked(false);
			mFifteenBox.setChecked(false);
			mThirtyBox.setChecked(true);
			selectedDays = thirtyDays;
			break;
		case R.id.fifteen_days_checkbox:
			mSevenBox.setChecked(false);
			mFifteenBox.setChecked(true);
			mThirtyBox.setChecked(false);
			selectedDays = fifteenDays;
			break;
		case R.id.seven_days_checkbox:
			mSevenBox.setChecked(true);
			mFifteenBox.setChecked(false);
			mThirtyBox.setChecked(false);
			selectedDays = sevenDays;
			break;

		case R.id.left_view:
			if (whichType == 2) {
				// For a bean passed in, the caller always gets RESULT_OK, even if the user then
				// leaves without saving.
				setResult(Activity.RESULT_OK);
			}
			handleBack(false);
			break;
		case R.id.right_view:
			handleBack(true);
			break;
		}
		if (showInput) {
			BaseApiHelper.startContentActivity(this, title, prompt, hint, content,
					maxLength, type, true, infoContent, 101);
		}
	}

	/**
	 * 处理头部左边和右边的安放按钮
	 * 
	 * @param save
	 *            是否是保存
	 */
	private void handleBack(boolean save) {
		// hasChanges can also set dataModified to true on its own when the day count differs from
		// the loaded record, so it must run before dataModified is read.
		if (!hasChanges()) {
			dataModified = false;
		}
		if (editMode && whichType != -1) {
			setResult(Activity.RESULT_OK);
		}
		if (editMode && originalDays != selectedDays) {
			dataModified = true;
		}
		// With changes, save=true posts the draft at once and save=false asks first; without
		// changes the page exits or, for the draft button, only shows a toast.
		if (dataModified) {
			saveInvestment(save);
		} else {
			exitPage(save);
		}
	}

	/**
	 * 获取投资信息详情
	 */
	private void loadInvestmentDetail() {
		RequestParams params = new RequestParams();
		// The detail is fetched by id; the progress indicator is tied to the request this call
		// returns.
		params.put("Id", investmentId);
		showProgress(
				RequestManager.getInstance(this).get(
						AdvertApiUrls.GET_INVESTMENT_DETAIL, params,
						new DetailLoadCallback(this, this)), false);
	}

	/**
	 * 上传图片
	 * 
	 * @param cropImagePath
	 *            裁剪后的图片路径
	 */
	private void uploadLogo(String cropImagePath) {
		// Upload failures that throw here are only printed, and no progress dialog is shown for
		// them.
		try {
			showProgressDialog(
					PictureApi.uploadPicture(this, cropImagePath,
							new UploadCallback(this, this)), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交保存投资内容
	 * 
	 * @param isSaveToDraft
	 *            是否保存到草稿箱
	 */
	private void saveInvestment(boolean isSaveToDraft) {
		if (isSaveToDraft) {
			// Posts to the save endpoint with the success text for the toast and with the result
			// dialog turned off.
			submitInvestment(
					ResourceUtil.getString(R.string.direct_advert_save_successful),
					AdvertApiUrls.SAVE_INVESTMENT, false);
		} else {
			showDraftDialog();
		}
	}

	/**
	 * 退出页面
	 * 
	 * @param draft
	 *            是否保存
	 */
	private void exitPage(boolean draft) {
		if (draft) {
			// Pressing the draft button with nothing to save only shows a toast and keeps the page
			// open.
			ToastUtil.show(this, R.string.history_not_selected);
		} else {
			// The success flag is returned to the caller only when a publish went through on this
			// page.
			if (publishSucceeded) {
				Intent intent = new Intent();
				intent.putExtra(PUBLISH_INFO_SUCCED, true);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}
	}

	/**
	 * 判断是否有改变
	 */
	private boolean hasChanges() {
		// Starts as true, so any non-empty field, logo, picture or day change counts as a change.
		// Example: a fresh page with empty fields and the default 7 days selected returns false; a
		// record loaded with a title returns true even when nothing was edited.
		boolean hasChanged = true;
		String title = mTitleView.getText().toString();
		String brand = mBrandView.getText().toString();
		String webSite = mWebsiteView.getText().toString();
		String amount = mAmountView.getText().toString();
		String desc = mIntroduceView.getText().toString();

		// When the day count differs from the loaded record, dataModified is set here directly and
		// the method returns true.
		if (whichType != -1 && investmentDetail != null
				&& investmentDetail.OnlineDayCount != selectedDays) {
			dataModified = true;
		} else {
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(brand)
					&& TextUtils.isEmpty(webSite) && TextUtils.isEmpty(amount)
					&& TextUtils.isEmpty(desc)
					&& TextUtils.isEmpty(logoPicture.PictureId)
					&& (pictures == null || pictures.size() <= 0)
					&& originalDays == selectedDays) {
				hasChanged = false;
			}
		}
		return hasChanged;
	}

	/**
	 * 检查投资信息
	 */
	private void validateAndPublish() {
		// Fields are checked top to bottom and only the first missing one is reported, so the user
		// fixes them one at a time.
		if (TextUtils.isEmpty(mTitleView.getText().toString())) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.investment_title_incomplete));
		} else if (TextUtils.isEmpty(mBrandView.getText().toString())) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.investment_brand_incomplete));
		} else if (TextUtils.isEmpty(mWebsiteView.getText().toString())) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.investment_website_incomplete));
		} else if (TextUtils.isEmpty(mAmountView.getText().toString())) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.investment_amount_incomplete));
		} else if (TextUtils.isEmpty(mIntroduceView.getText().toString())) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.investment_introduce_incomplete));
		} else {
			if (TextUtils.isEmpty(logoPicture.PictureId)) {
				ToastUtil.show(this,
						ResourceUtil.getString(R.string.investment_logo_incomplete));
			} else if (pictures == null || pictures.size() <= 0) {
				ToastUtil.show(this, ResourceUtil
						.getString(R.string.investment_advert_photo_incomplete));
			} else {
				// Without a full publish config, a form that passes every check does nothing.
				if (investmentInfo != null && investmentInfo.DefaultConfig != null && investmentInfo.PublishConfig != null) {
					// Not enough gold: the dialog shows the cost and the current balance
					// (formatted through NumberUtil.formatDecimal with 2) and offers the earn-more
					// action with no title.
					if (investmentInfo.DefaultConfig.PublishGoldCount > investmentInfo.CurrentGoldAmount) {
						String tip = String
								.format(ResourceUtil
										.getString(R.string.publish_need_gold_tip),
										investmentInfo.DefaultConfig.PublishGoldCount,
										NumberUtil.formatDecimal(investmentInfo.CurrentGoldAmount, 2));
						showOptionDialog(tip,
								R.string.save_make_money, -1, saveMakeMoneyCode);
					} else {
						// The tip comes from the config entry whose day value matches the choice,
						// tried in order, so if two options have equal days the first one wins.
						String tip = "";
						if (selectedDays == sevenDays) {
							tip = investmentInfo.PublishConfig.get(0).Tip;
						} else if (selectedDays == fifteenDays) {
							tip = investmentInfo.PublishConfig.get(1).Tip;
						} else if (selectedDays == thirtyDays) {
							tip = investmentInfo.PublishConfig.get(2).Tip;
						}
						
						String content = String
								.format(ResourceUtil
										.getString(R.string.confirm_publish),
										investmentInfo.DefaultConfig.PublishGoldCount);
						
						if (!TextUtils.isEmpty(tip)) {
							// A non-empty tip is put on its own line above the cost text.
							content = tip + "\n" + content;
						}
						
						showOptionDialog(content, R.string.sure,
								R.string.activitypublishprivilegeinfo_tip1,
								publishConfirmCode);
					}
				}
			}

		}
	}

	/**
	 * 确定是否保存
	 */
	private void showDraftDialog() {
		// Offers the choices from R.array.save_to_draft; the chosen item and a cancel are each
		// handled by their own listener, which gets this activity.
		OptionDialog exitDialog = new OptionDialog(this, 0, R.array.save_to_draft, null, 201);
		exitDialog.setOwnerActivity(this);
		exitDialog.setItemClickListener(new DraftChoiceListener(this, exitDialog));
		exitDialog.setOnCancelListener(new DraftCancelListener(this));
		exitDialog.show();
	}

	/**
	 * 组合投资信息
	 */
	private InvestmentDetailInfoBean buildDetailBean() {
		// The loaded bean is reused so fields this form does not edit stay as they were; the logo
		// and picture list are set as the same objects, not copies.
		if (investmentDetail == null) {
			investmentDetail = new InvestmentDetailInfoBean();
		}
		investmentDetail.Title = mTitleView.getText().toString();
		investmentDetail.Brand = mBrandView.getText().toString();
		investmentDetail.OfficialLink = mWebsiteView.getText().toString();
		investmentDetail.InvestAmountCode = investAmountCode;
		investmentDetail.InvestAmount = mAmountView.getText().toString();
		investmentDetail.Desc = mIntroduceView.getText().toString();
		investmentDetail.LogoPic = logoPicture;
		investmentDetail.PropagandaPics = pictures;
		investmentDetail.OnlineDayCount = selectedDays;
		return investmentDetail;
	}

	/**
	 * 提交投资信息
	 * 
	 * @param toast
	 *            提示语
	 */
	final void submitInvestment(final String toast, String url,
			final boolean showResultDialog) {
		// Sends the day count as a number and the picture ids as a JSON array; the display text of
		// the amount is not sent, only its code.
		RequestParams params = new RequestParams();
		params.put("Id", investmentId);
		params.put("Title", mTitleView.getText().toString());
		params.put("Brand", mBrandView.getText().toString());
		params.put("OfficialLink", mWebsiteView.getText().toString());
		params.put("InvestAmountCode", investAmountCode);
		params.put("Desc", mIntroduceView.getText().toString());
		params.put("LogoPicId", logoPicture.PictureId);
		params.put("PropagandaPicIds", buildPropagandaPicIds());
		params.put("OnlineDayCount", selectedDays);

		showProgressDialog(
				RequestManager.getInstance(this).post(
						url,
						params,
						new SubmitCallback(this, this, toast,
								showResultDialog)), false);
	}

	/**
	 * 返回图片列表
	 */
	private JSONArray buildPropagandaPicIds() {
		// The ids are turned into JSON with Gson and parsed back into a JSONArray for the request;
		// if parsing fails, null is returned and the error is printed.
		JSONArray jsonArray = null;
		try {
			String str = new Gson().toJson(getPictureIds(),
					new PictureIdListTypeToken(this).getType());
			jsonArray = new JSONArray(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * 展示投资金额选择
	 */
	final void showAmountPicker() {
		// Opens with amountOptionIndex selected; the pick itself is handled by AmountPickListener.
		if (amountOptions != null) {
			DataPickerDialog.showCustomPicker(this, amountOptions, amountOptionIndex, null, -1,
					"", "", new AmountPickListener(this));
		}
	}

	/**
	 * 获取投资金额选项
	 */
	private void loadAmountOptions() {
		// Loads the "InvestAmount" dictionary from the server and shows progress while the request
		// runs.
		showProgress(
				DictionaryLoader.loadDictionary(this, "InvestAmount",
						new AmountOptionsCallback(this, this)), false);
	}

	/**
	 * 发布投资信息
	 */
	final void submitPublish() {
		// Runs only after the 1121 result, once publishSucceeded is already set.
		showProgressDialog(
				DictionaryLoader.submitPublish(this, new PublishCallback(this, this)),
				false);
	}

	@OnItemClick(R.id.add_investment_pic_gridview)
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs on a grid item click. When the add button is shown, any position becomes the
		// selected picture. Otherwise the last cell counts as the add slot: both crop flags are
		// false and no picture index is kept (-1).
		logoPicking = false;
		boolean leftButton = true;
		selectedPictureIndex = -1;
		if (pictureAdapter.isAddButtonShown()) {
			selectedPictureIndex = position;
		} else {
			if (position == pictureAdapter.getCount() - 1) {
				leftButton = false;
			} else {
				selectedPictureIndex = position;
			}
		}
		// Grid pictures are cropped to 720 by 1042, unlike the square logo.
		BaseApiHelper.startCropImage(this, 2000, leftButton, leftButton,
				false, 720, 1042);
		return false;
	}

	/** 预览图片 */
	private void previewImage() {
		// Shows one image only, either the logo or the selected grid picture, starting at position
		// 0.
		imagePaths.clear();
		if (logoPicking) {
			imagePaths.add(logoPicture.PictureUrl);
		} else {
			imagePaths.add(pictures.get(selectedPictureIndex).PictureUrl);
		}

		if (imagePaths == null || imagePaths.size() == 0)
			return;

		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", imagePaths);
		int position = 0;
		intent.putExtra("imagePositionKey", position);
		intent.putExtra("imagePathKey", imagePaths);
		startActivity(intent);
	}

	/**
	 * 获取图片pictureId列表
	 */
	private List<String> getPictureIds() {
		// Returns null when there is no list; otherwise the ids in grid order, with no filtering
		// of empty ones.
		if (pictures == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < pictures.size(); i++) {
			PictureBean picture = pictures.get(i);
			values.add(picture.PictureId);
		}
		return values;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key takes the same path as the left title button and is consumed, so the
		// activity never closes without the save check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (whichType == 2 || publishSucceeded) {
				setResult(Activity.RESULT_OK);
			}
			handleBack(false);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	final void showOptionDialog(String content, int sureTxtId, int title,
			int type) {
		// The negative button reads "sure" only for sureCode and "cancel" for all other types.
		int strSure;
		if (type == sureCode) {
			strSure = R.string.sure;
		} else {
			strSure = R.string.cancel;
		}
		OptionDialog scenicSpotDialog = new OptionDialog(this, content, title);
		scenicSpotDialog.setPositiveButton(sureTxtId,
				new DialogConfirmListener(this, scenicSpotDialog, type));
		scenicSpotDialog.setNegativeButton(strSure,
				new DismissButtonListener(scenicSpotDialog));
		scenicSpotDialog.show();
	}

	/**
	 * Set when the 1121 result comes back; exitPage and onKeyDown read it to report success to the
	 * caller.
	 */
	boolean publishSucceeded = false;

}
