/*
 * Screen for composing a recruitment post, to be published at once or saved as a draft.
 * publishInfo is the shared draft: title and responsibility text come back from ContentActivity
 * through onActivityResult, the list-type fields come from RecruitmentApi.getDictionary with one
 * callback per field, and gender comes from a DataPickerDialog. mainBean arrives as the
 * PUBLISH_CONFIG extra and supplies the online-day choices and the gold balance and cost used by
 * publish. hasChanges records unsaved edits and decides whether a draft save or an exit prompt is
 * needed. canPublish gates the title-bar save.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.gold.GetMoreGoldActivity;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

/**
 * 职业码头发布
 *
 */
public class RecruitmentPublishActivity extends BaseActivity {
	
	/**
	 * Dictionary keys passed to RecruitmentApi.getDictionary; each picker method sends one of
	 * these to fetch its option list.
	 */
	public final String COMPANY_SALARY = "CompanySalary";// 月薪范围
	public final String EDUCATION = "Education";// 学历
	public final String EXPERIENCE = "WorkingYears";// 从业年限
	public final String RECRUITMENT_COUNT = "RecruitmentCount";//招聘人数
	
	/**
	 * Sent to ContentActivity as "content_num" for the responsibility editor; titleMaxLength plays
	 * the same role for the title.
	 */
	private final int responsibilityMaxLength = 1000;//职责与要求的字数
	private final int titleMaxLength = 40;//标题字数
	/**
	 * Sent as "content_limit_num" for the title editor; the responsibility editor passes the
	 * literal 10 for the same extra.
	 */
	private final int contentLimitNum = 10;//标题字数提示阈值
	
	/**
	 * Sentinel for "gender not chosen": validateInput rejects it, and fillViews leaves the gender
	 * view unchanged because it matches none of 0, 1 or 2.
	 */
	public static final int GENDER_NOT_WRITE = 100;// 未填写性别状态
	
	/**
	 * Request codes for the two ContentActivity editors; onActivityResult matches on them.
	 */
	public static final int TITLE = 1200;// 标题
	public static final int RESPONSIBILITY = 1201;// 职责与要求
	
	public static final int PUBLISH_TAG = 1300;// 发布标志
	/**
	 * Request code for GetMoreGoldActivity; a RESULT_OK under this code makes onActivityResult
	 * call RecruitmentApi.publish.
	 */
	public static final int CODE_BUY_SUCCESS = 1301;// 发布时候是积分不够跳转过去充值成功
	
	/**
	 * Intent extra keys: PUBLISH_CONFIG carries the RecruitmentMainBean, and ID carries the id of
	 * an existing post for loadInfo to fetch.
	 */
	public static final String PUBLISH_CONFIG = "publish_config";
	public static final String REPUBLISH = "republish";// 是否重新发布
	public static final String ID = "id";// id
	
	
	@ViewInject(R.id.recruitment_title_text)private TextView mTvTitle;
    @ViewInject(R.id.recruitment_salary_text)TextView mTvSalary;
    @ViewInject(R.id.recruitment_education_text)TextView mTvEducation;
    @ViewInject(R.id.recruitment_experience_text)TextView mTvExperience;
    @ViewInject(R.id.recruitment_count_text)TextView mTvCount;
    @ViewInject(R.id.recruitment_gender_text)TextView mTvGender;
    @ViewInject(R.id.recruitment_publish_responsibilities_requirements_text)private TextView mTvResponsibility;
    
    @ViewInject(R.id.days_radio_group)private RadioGroup mDaysGroup;
	/**
	 * The three day buttons map to positions 0, 1 and 2 of mainBean.PublishConfig.
	 */
	@ViewInject(R.id.radio_btn1)private RadioButton mDaysGroupBtn1;
	@ViewInject(R.id.radio_btn2)private RadioButton mDaysGroupBtn2;
	@ViewInject(R.id.radio_btn3)private RadioButton mDaysGroupBtn3;
	
    /**
     * The draft being edited; it is sent whole to RecruitmentApi.submit and to the preview screen.
     */
    RecruitmentInfoBean publishInfo;
    /**
     * hasChanges is set true by editor results and cleared by addViewIntoContent and fillViews;
     * canPublish must be true for the right_view click to save a draft.
     */
    boolean hasChanges, canPublish;

    /**
     * Tip of the selected day option; publish puts it in front of the cost text in the confirm
     * dialog.
     */
    private String publishTip;

    RecruitmentMainBean mainBean;// 用于保存发布配置和当前积分类

	@Override
    public void addViewIntoContent() {
		addView(R.layout.activity_recruitment_publish);
		setTitle(R.string.post_board_publish_recruitment_info);
		setRightTxt(R.string.save_to_draft_box);
		
		publishInfo = new RecruitmentInfoBean();
		publishInfo.Gender = GENDER_NOT_WRITE;
        mainBean = (RecruitmentMainBean) getIntent().getSerializableExtra(PUBLISH_CONFIG);
        
        updatePublishDayButtons();

		mDaysGroup.setOnCheckedChangeListener(new DaysCheckedListener(this));
		
		// 默认是第一个按钮
        mDaysGroup.check(R.id.radio_btn1);
        hasChanges = false;
        canPublish = true;
        loadInfo();
    }

    /**
     * 更新发布天数按钮
     */
    private void updatePublishDayButtons(){
        // Without a config the buttons keep their layout defaults.
        if(mainBean == null || mainBean.PublishConfig == null) return;
        // Unused buttons are made INVISIBLE, not GONE, so they keep their space. Entries past the
        // third are not shown. Example: with two entries of 7 and 15 days, the buttons read 7 and
        // 15 followed by the "days" string, and button 3 is hidden.
        switch (mainBean.PublishConfig.size()){
            case 0:
                mDaysGroupBtn1.setVisibility(View.INVISIBLE);
                mDaysGroupBtn2.setVisibility(View.INVISIBLE);
                mDaysGroupBtn3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mDaysGroupBtn1.setText(mainBean.PublishConfig.get(0).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn1.setVisibility(View.VISIBLE);
                mDaysGroupBtn2.setVisibility(View.INVISIBLE);
                mDaysGroupBtn3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mDaysGroupBtn1.setText(mainBean.PublishConfig.get(0).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn2.setText(mainBean.PublishConfig.get(1).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn1.setVisibility(View.VISIBLE);
                mDaysGroupBtn2.setVisibility(View.VISIBLE);
                mDaysGroupBtn3.setVisibility(View.INVISIBLE);
                break;
            default:
                mDaysGroupBtn1.setText(mainBean.PublishConfig.get(0).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn2.setText(mainBean.PublishConfig.get(1).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn3.setText(mainBean.PublishConfig.get(2).Day + ResourceUtil.getString(R.string.days));
                mDaysGroupBtn1.setVisibility(View.VISIBLE);
                mDaysGroupBtn2.setVisibility(View.VISIBLE);
                mDaysGroupBtn3.setVisibility(View.VISIBLE);
                break;
        }
    }

	/**
	 * newSave true is the "publish now" path (bottom_btn2 calls it with true, true, false). It
	 * validates the input and then shows either a confirm dialog or a shortage dialog. newSave
	 * false is the draft path from right_view: it submits only when hasChanges is set.
	 */
	final void publish(boolean newSave, boolean savePost, boolean addSilver) {

		if (newSave) {
			if (validateInput()) {
				// validateInput returned true, so mainBean and DefaultConfig are non-null here.
				// Example: a balance of 50 and a cost of 30 gives 20, so the confirm dialog is
				// shown; a balance of 20 gives -10, so the shortage dialog offers SaveGetListener
				// instead.
				double more = mainBean.CurrentGoldAmount - mainBean.DefaultConfig.PublishGoldCount;
				if (more >= 0) {// 积分够			
					OptionDialog publishDialog = new OptionDialog(this, publishTip + "," +
                            ResourceUtil.getString(R.string.confirm_publish,
                                    NumberUtil.formatNumber(mainBean.DefaultConfig.PublishGoldCount,0)),
                            R.string.confirm_publish_title);
					publishDialog.setNegativeButton(R.string.cancel, new DismissButtonListener(publishDialog));
					publishDialog.setPositiveButton(R.string.ok, new ConfirmPublishListener(this, newSave, savePost, addSilver, publishDialog));
					publishDialog.show();
				} else {
					OptionDialog confirmDialog = new OptionDialog(this,
                            ResourceUtil.getString(R.string.publish_recruitment_dialog_tip1,NumberUtil.formatNumber(mainBean.DefaultConfig.PublishGoldCount,0))
							+ ResourceUtil.getString(R.string.publish_recruitment_dialog_tip2,NumberUtil.formatNumber(mainBean.CurrentGoldAmount,0)),0);
					confirmDialog.setNegativeButton(R.string.cancel, new DismissButtonListener(confirmDialog));
					confirmDialog.setPositiveButton(R.string.buddle_no_gold_save_get, new SaveGetListener(this, savePost, confirmDialog));
					confirmDialog.show();
				}
			}
		} else {
			// With nothing changed, no request is sent: addSilver true opens the gold purchase
			// screen for a result, otherwise a toast is shown.
			if (!hasChanges) {
            	if (addSilver) {
					startActivityForResult(new Intent(this, GetMoreGoldActivity.class), CODE_BUY_SUCCESS);
				} else {
					ToastUtil.showToast(this, R.string.silver_add_no_save);
				}
			} else {
				ToastUtil.showToast(this, R.string.saving);
				// The same three flags go through to submitRecruitment and on to SubmitCallback.
				submitRecruitment(newSave, savePost, addSilver);
			}
		}
	}

	final void loadInfo() {
		// A non-empty ID extra means an existing post is being edited. canPublish is turned off,
		// so the right_view draft save does nothing until something sets it back.
		String id = getIntent().getStringExtra(ID);
        if (!TextUtils.isEmpty(id)) {
        	canPublish = false;
			LoadInfoCallback callback = new LoadInfoCallback(this, this);
			showProgress(RecruitmentApi.getInfo(this, id, callback), false);
		}
	}

	/**
	 * 选择发布天数
	 */
	void selectPublishDay(int position){
		if(mainBean != null && mainBean.PublishConfig != null && mainBean.PublishConfig.size() > 0){
			if(mainBean.PublishConfig.get(position) != null) {
				this.publishInfo.OnlineDayCount = mainBean.PublishConfig.get(position).Day;
				publishTip = mainBean.PublishConfig.get(position).Tip;
			}
		}
	}

	final void submitRecruitment(boolean newSave, boolean savePost,
			boolean addSilver) {
		// newSave is passed both to RecruitmentApi.submit and to SubmitCallback, so the request
		// and its result handling follow the same path.
		showProgressDialog(RecruitmentApi.submit(this, publishInfo, new SubmitCallback(this, this, newSave, addSilver, savePost), newSave), true);
	}

	/**
	 * Shows a loaded publishInfo in the views. Empty fields keep their hint text and colour;
	 * filled ones switch to black_font. hasChanges ends false because the views now match the
	 * loaded data.
	 */
	final void fillViews() {
		// 标题
		if (!TextUtils.isEmpty(publishInfo.Title)) {
			mTvTitle.setText(publishInfo.Title);
			mTvTitle.setTextColor(ResourceUtil.getColor(R.color.black_font));
		}

		// 薪水
        if (!TextUtils.isEmpty(publishInfo.CompanySalary)) {
			mTvSalary.setText(publishInfo.CompanySalary);
			mTvSalary.setTextColor(ResourceUtil.getColor(R.color.black_font));
        }

		// 学历
        if (!TextUtils.isEmpty(publishInfo.Education)) {
			mTvEducation.setText(publishInfo.Education);
			mTvEducation.setTextColor(ResourceUtil.getColor(R.color.black_font));
        }

		// 从业年限
        if (!TextUtils.isEmpty(publishInfo.WorkingYears)) {
			mTvExperience.setText(publishInfo.WorkingYears);
			mTvExperience.setTextColor(ResourceUtil.getColor(R.color.black_font));
        }

		// 招聘人数
        if (!TextUtils.isEmpty(publishInfo.RecruitmentCount)) {
			mTvCount.setText(publishInfo.RecruitmentCount);
			mTvCount.setTextColor(ResourceUtil.getColor(R.color.black_font));
        }

		// 职责与要求
        if (!TextUtils.isEmpty(publishInfo.Responsibility)) {
			mTvResponsibility.setText(publishInfo.Responsibility);
			mTvResponsibility.setTextColor(ResourceUtil.getColor(R.color.black_font));
        }
		
		// 性别
		if(publishInfo.Gender == 0) {
			mTvGender.setText(ResourceUtil.getString(R.string.unlimited));
			mTvGender.setTextColor(ResourceUtil.getColor(R.color.black_font));
		} else if (publishInfo.Gender == 1) {
			mTvGender.setText(ResourceUtil.getString(R.string.man));
			mTvGender.setTextColor(ResourceUtil.getColor(R.color.black_font));
		} else if (publishInfo.Gender == 2) {
			mTvGender.setText(ResourceUtil.getString(R.string.woman));
			mTvGender.setTextColor(ResourceUtil.getColor(R.color.black_font));
		}

		// OnlineDayCount is matched against up to the first three configured Days; the size checks
		// keep get(1) and get(2) within range. Example: with Days 7, 15 and 30 and OnlineDayCount
		// 15, radio_btn2 is checked. With no match, the current check stays.
		if(mainBean != null && mainBean.PublishConfig != null && mainBean.PublishConfig.size() > 0) {
			if(publishInfo.OnlineDayCount == mainBean.PublishConfig.get(0).Day)
				mDaysGroup.check(R.id.radio_btn1);
			else if(mainBean.PublishConfig.size() > 1 && publishInfo.OnlineDayCount == mainBean.PublishConfig.get(1).Day)
				mDaysGroup.check(R.id.radio_btn2);
			else if(mainBean.PublishConfig.size() > 2 && publishInfo.OnlineDayCount == mainBean.PublishConfig.get(2).Day)
				mDaysGroup.check(R.id.radio_btn3);
		}

		hasChanges = false;
	}

	/**
	 * 点击事件
     */
    @OnClick({ R.id.bottom_btn1, R.id.bottom_btn2, R.id.recruitment_title,
                   R.id.recruitment_salary, R.id.recruitment_education,
                   R.id.recruitment_experience, R.id.recruitment_count,
                   R.id.recruitment_gender,
                   R.id.recruitment_publish_responsibilities_requirements,
                   R.id.left_view, R.id.right_view })
	private void onClick(View v) {
		switch (v.getId()) {
        case R.id.right_view:
			// Title-bar save writes a draft: newSave, savePost and addSilver are all false.
			if (canPublish)
				publish(false, false, false);
            break;
		case R.id.left_view:
			confirmExit();
			break;
		case R.id.bottom_btn1: // 预览
			// The preview shows the current publishInfo, including unsaved edits.
			Intent intent = new Intent(this, RecruitmentDetailActivity.class);
		    intent.putExtra("bean", publishInfo);
			startActivity(intent);
			break;
		case R.id.bottom_btn2: // 立即发布
			publish(true, true, false);
			break;
		case R.id.recruitment_title: // 标题
			Intent intent1 = new Intent(this, ContentActivity.class);
			// Existing text is prefilled only when it is non-empty, so an empty title opens the
			// editor showing just its hint.
			if (!TextUtils.isEmpty(publishInfo.Title)) {
				intent1.putExtra("content_input", publishInfo.Title);
			}
			intent1.putExtra("content_limit_num", contentLimitNum);
            intent1.putExtra("content_limit_tip", ResourceUtil.getString(R.string.post_board_publish_recruitment_title_num_tip));
			intent1.putExtra("content_hint", ResourceUtil.getString(R.string.post_board_publish_recruitment_title_tip));
            intent1.putExtra("content_title", ResourceUtil.getString(R.string.recruitment_title));
			intent1.putExtra("content_num", titleMaxLength);
			startActivityForResult(intent1, TITLE);
			break;
		case R.id.recruitment_salary: // 薪水
			pickCompanySalary();
			break;
		case R.id.recruitment_education: // 学历
			pickEducation();
			break;
		case R.id.recruitment_experience: // 从业年限
			pickWorkingYears();
			break;
		case R.id.recruitment_count: // 招聘人数
			pickRecruitmentCount();
			break;
		case R.id.recruitment_gender: // 性别
			pickGender();
			break;
		case R.id.recruitment_publish_responsibilities_requirements: // 职责与要求
			Intent intent2 = new Intent(this, ContentActivity.class);
			if (!TextUtils.isEmpty(publishInfo.Responsibility)) {
				intent2.putExtra("content_input", publishInfo.Responsibility);
			}
			intent2.putExtra("content_limit_num", 10);
            intent2.putExtra("content_limit_tip", ResourceUtil.getString(R.string.post_board_publish_recruitment_content_num_tip));
			intent2.putExtra("content_num", responsibilityMaxLength);
			intent2.putExtra("content_title", getString(R.string.responsibilities_requirements));
			intent2.putExtra("content_description", getString(R.string.post_board_publish_recruitment_responsibilities_requirements_tip));
			startActivityForResult(intent2, RESPONSIBILITY);
			break;
		}
	}

	/**
	 * 验证输入内容
	 */
	private boolean validateInput() {
        // Checks the fields in a fixed order and toasts only the first one missing. For the
        // list-type fields it tests the *Code value, not the display text. The last branch returns
        // false with no toast when the publish config is missing.
        if (TextUtils.isEmpty(publishInfo.Title)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip1);
        } else if (TextUtils.isEmpty(publishInfo.CompanySalaryCode)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip2);
        } else if (TextUtils.isEmpty(publishInfo.EducationCode)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip3);
        } else if (TextUtils.isEmpty(publishInfo.WorkingYearsCode)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip4);
        } else if (TextUtils.isEmpty(publishInfo.RecruitmentCountCode)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip5);
        } else if(publishInfo.Gender == GENDER_NOT_WRITE) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip6);
        } else if (TextUtils.isEmpty(publishInfo.Responsibility)) {
            ToastUtil.showToast(this, R.string.publish_recruitment_toast_tip7);
        } else if(mainBean == null || mainBean.DefaultConfig ==null){
			return false;
		} else {
            return true;
        }

		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from either editor replaces the text, turns it black and marks the draft as
        // changed; other result codes are ignored.
        if (requestCode == TITLE && resultCode == Activity.RESULT_OK) {//职员标题
			this.publishInfo.Title = data.getStringExtra("content_input");
			mTvTitle.setText(publishInfo.Title);
			mTvTitle.setTextColor(ResourceUtil.getColor(R.color.black_font));
			hasChanges = true;
        } else if (requestCode == RESPONSIBILITY && resultCode == Activity.RESULT_OK) {
			this.publishInfo.Responsibility = data.getStringExtra("content_input");
			mTvResponsibility.setText(publishInfo.Responsibility);
			mTvResponsibility.setTextColor(ResourceUtil.getColor(R.color.black_font));
			hasChanges = true;
		} else if (requestCode == CODE_BUY_SUCCESS && resultCode == Activity.RESULT_OK) {// 从购买积分界面返回并购买积分成功,继续发布招聘信息
			// After a successful purchase, this calls RecruitmentApi.publish with
			// PublishResultCallback rather than submitRecruitment.
			PublishResultCallback callback = new PublishResultCallback(this, this);
			showProgress(RecruitmentApi.publish(this, callback), false);
		}
	}

	/**
	 * 选择月薪
	 */
	private void pickCompanySalary() {
		// Fetches the options asynchronously; SalaryPickCallback holds this activity to handle the
		// list. The other three pick methods follow the same pattern with their own key and
		// callback.
		SalaryPickCallback callback = new SalaryPickCallback(this);
		RecruitmentApi.getDictionary(this, COMPANY_SALARY, callback);
	}

	/**
	 * 选择学历
	 */
	private void pickEducation() {
		EducationPickCallback callback = new EducationPickCallback(this);
		RecruitmentApi.getDictionary(this, EDUCATION, callback);
	}
	
	/**
	 * 从业年限
	 */
	private void pickWorkingYears() {
		WorkingYearsPickCallback callback = new WorkingYearsPickCallback(this);
		RecruitmentApi.getDictionary(this, EXPERIENCE, callback);
	}
	
	/**
	 * 招聘人数
	 */
	private void pickRecruitmentCount() {
		RecruitmentCountPickCallback callback = new RecruitmentCountPickCallback(this);
		RecruitmentApi.getDictionary(this, RECRUITMENT_COUNT, callback);
	}

	/**
	 * 招聘性别
	 */
	private void pickGender() {
		// Gender options come from the add_silver_sex array, starting at index 0, and
		// GenderPickListener handles the selection.
		DataPickerDialog.showCustomPicker(this, ResourceUtil.getStringArray(R.array.add_silver_sex), 0, null, -1, "", null, new GenderPickListener(this));
	}

	/**
	 * 退出前确认是否保存到草稿箱
	 */
	private void confirmExit() {
		// hasChanges--true表示用户没有保存或者没有提交，需要提示保存到草稿箱，然后退出
		if (hasChanges) {
			// The choices come from the save_to_draft array: an item click goes to
			// SaveDraftListener, and cancelling goes to DraftCancelListener.
			OptionDialog dialog = new OptionDialog(this, 0, R.array.save_to_draft, null, 201);
			dialog.setOwnerActivity(this);
            dialog.setItemClickListener(new SaveDraftListener(this));//保存到草稿箱
            dialog.setOnCancelListener(new DraftCancelListener(this));//取消保存到草稿箱
            dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through confirmExit, so unsaved edits are offered the draft prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
