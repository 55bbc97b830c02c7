/*
 * Shows the read-only detail of one recruitment post. getContainerView inflates the layout and
 * binds the annotated views. The host then calls initViews with the post and initEnterpriseViews
 * with the company data, and both write straight into those bound views. initEnterpriseViews also
 * stores the contact number in the phone field, which the click handler reads to place a call.
 * initViews finally asks a hosting RecruitmentDetailActivity for its type, which decides whether
 * audit text goes into the header or the bottom bar is hidden.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.PostboardEnterpriseInfoBean;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

/**
 * 招聘详情展示
 */
public class RecruitmentDetailFragment extends BaseFragment {

	@ViewInject(R.id.content_title)//标题
	private TextView mTvTitle;
	@ViewInject(R.id.info_publish_time)//发布时间
	private TextView mTvPublishTime;
	@ViewInject(R.id.enterprise_name)//公司名称
	private TextView mTvEnterpriseName;
	@ViewInject(R.id.info_refresh_time)//刷新时间
	private TextView mTvRefreshTime;
	@ViewInject(R.id.salary)//工资
	private TextView mTvSalary;
	@ViewInject(R.id.recuitment_count)//招聘人数
	private TextView mTvPeopleCount;
	@ViewInject(R.id.education)//学历
	private TextView mTvEducation;
	@ViewInject(R.id.work_years)//工作经验
	private TextView mTvExperience;
	@ViewInject(R.id.gener)//性别
	private TextView mTvGender;
	@ViewInject(R.id.addr)//地址
	private TextView mTvAddr;
	@ViewInject(R.id.responsibility)//工作内容
	private TextView mTvResponsibility;
	@ViewInject(R.id.contract_number)//联系电话
	private TextView mTvTel;
	@ViewInject(R.id.container_view_group)//标签
	private FlowLayout mContainer;

	@ViewInject(R.id.bottom_layout)//底部布局
	private View mBottom;

	/**
	 * Holds the contact number from initEnterpriseViews. It stays null until that call supplies a
	 * non-empty number, so a tap before then does nothing.
	 */
	private String phone;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.fragment_recruitment_detail, null);
		// Binding must run before the view is returned and before either init method runs, because
		// every annotated field is null until it is injected.
		ViewUtils.inject(this, view);

		// Removes any drawables the layout places around the phone text and gives it a top padding
		// of the px10 dimension instead.
		mTvTel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mTvTel.setPadding(0, ResourceUtil.getDimen(R.dimen.px10), 0, 0);
		return view;
	}

	/**
	 * Each field is written only when it is non-empty, so an empty name, address or phone leaves
	 * whatever the layout already shows.
	 */
	public void initEnterpriseViews(PostboardEnterpriseInfoBean data) {
		if (!TextUtils.isEmpty(data.EnterpriseName)) {
			mTvEnterpriseName.setText(data.EnterpriseName);
		}
		if (!TextUtils.isEmpty(data.Address)) {
			mTvAddr.setText(data.Address);
		}
		if (!TextUtils.isEmpty(data.RecruitmentPhone)) {
			mTvTel.setText(data.RecruitmentPhone);
			phone = data.RecruitmentPhone;
		}
		if(data.CompanyBenefits!=null&&data.CompanyBenefits.size()>0){
			// Adds one tag view per benefit after any views already in the container. An empty or
			// null list adds none.
			for (int i = 0; i < data.CompanyBenefits.size(); i++) {
				TextView tvTag = (TextView) View.inflate(getActivity(), R.layout.textview_recruitment_tag, null);
				// Wrap-content params with a px10 top margin and a px15 right margin space the
				// tags apart inside the flow container.
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.topMargin = ResourceUtil.getDimen(R.dimen.px10);
				pa.rightMargin = ResourceUtil.getDimen(R.dimen.px15);
				tvTag.setLayoutParams(pa);
				tvTag.setText(data.CompanyBenefits.get(i));
				mContainer.addView(tvTag);
			}
		}
	}

	@Override
	public void initData() {

	}

	@OnClick({R.id.contract_number})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.contract_number:
				// Skips the call when no number has been stored yet by initEnterpriseViews.
				if(!TextUtils.isEmpty(phone)){
					PhoneUtil.call(mActivity,phone);
				}
				break;
		}
	}

	//刷新控件
	public void initViews(RecruitmentInfoBean recruitmentInfoBean) {

		// Missing text fields show the not_write placeholder in grey. Filled fields keep the
		// layout's colour, since the non-empty branch sets no colour.
		if (TextUtils.isEmpty(recruitmentInfoBean.Title)) {
			mTvTitle.setText(R.string.not_write);
			mTvTitle.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvTitle.setText(recruitmentInfoBean.Title);
		}
		if (TextUtils.isEmpty(recruitmentInfoBean.RefreshTime)) {
			// Both time lines fill a formatted string. A missing refresh time falls back to a
			// fixed placeholder text, while a missing publish time falls back to today's date as
			// yyyy-MM-dd.
			mTvRefreshTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_refresh_time, ResourceUtil.getString(R.string.activityprivilegeinfodetail_tip3)));
		} else {
			mTvRefreshTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_refresh_time, DateUtil.formatDate(recruitmentInfoBean.RefreshTime, "yyyy-MM-dd")));
		}
		if (TextUtils.isEmpty(recruitmentInfoBean.PublishTime)) {
			mTvPublishTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_publish_time, DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd")));
		} else {
			mTvPublishTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_publish_time, DateUtil.formatDate(recruitmentInfoBean.PublishTime, "yyyy-MM-dd")));
		}

		if (TextUtils.isEmpty(recruitmentInfoBean.CompanySalary)) {
			mTvSalary.setText(R.string.not_write);
			mTvSalary.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvSalary.setText(recruitmentInfoBean.CompanySalary);
		}

		if (TextUtils.isEmpty(recruitmentInfoBean.RecruitmentCount)) {
			mTvPeopleCount.setText(R.string.not_write);
			mTvPeopleCount.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvPeopleCount.setText(recruitmentInfoBean.RecruitmentCount);
		}

		if (TextUtils.isEmpty(recruitmentInfoBean.Education)) {
			mTvEducation.setText(R.string.not_write);
			mTvEducation.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvEducation.setText(recruitmentInfoBean.Education);
		}

		if (TextUtils.isEmpty(recruitmentInfoBean.WorkingYears)) {
			mTvExperience.setText(R.string.not_write);
			mTvExperience.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvExperience.setText(recruitmentInfoBean.WorkingYears);
		}
		// Gender is a code: -1 means not filled, 0 unlimited, 1 man and 2 woman. Any other value
		// leaves the text view unchanged.
		if (recruitmentInfoBean.Gender == -1) {
			mTvGender.setText(R.string.not_write);
			mTvGender.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else if (recruitmentInfoBean.Gender == 0) {
			mTvGender.setText(ResourceUtil.getString(R.string.unlimited));
		} else if (recruitmentInfoBean.Gender == 1) {
			mTvGender.setText(ResourceUtil.getString(R.string.man));
		} else if (recruitmentInfoBean.Gender == 2) {
			mTvGender.setText(ResourceUtil.getString(R.string.woman));
		}

		if (TextUtils.isEmpty(recruitmentInfoBean.Responsibility)) {
			mTvResponsibility.setText(R.string.not_write);
			mTvResponsibility.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
		} else {
			mTvResponsibility.setText(recruitmentInfoBean.Responsibility);
		}

		// The type values 2 and 99 are the same numbers RecruitmentMainActivity passes as the type
		// extra for the offline and force-offline lists.
		if(getActivity() instanceof RecruitmentDetailActivity){
			int t = ((RecruitmentDetailActivity) getActivity()).getType();
			if (t == 99) {
				// For type 99, a non-empty AuditInfo replaces the activity's header text.
				if (!TextUtils.isEmpty(recruitmentInfoBean.AuditInfo)&&getActivity() instanceof RecruitmentDetailActivity){
					((RecruitmentDetailActivity) getActivity()).setHeadText(recruitmentInfoBean.AuditInfo);
				}
			} else if (t == 2) {//下线详情
				// INVISIBLE rather than GONE hides the bottom bar but keeps its space in the
				// layout.
				mBottom.setVisibility(View.INVISIBLE);
			}
		}
	}
}
