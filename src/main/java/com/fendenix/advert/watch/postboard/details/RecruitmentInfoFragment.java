/*
 * Fills a recruitment detail screen from a RecruitmentDetailBean. getContainerView inflates the
 * layout and injects the annotated views. Both initData and setInfo then run showDetail, which
 * copies the bean's recruitment and enterprise fields into those views. showDetail does nothing
 * while no bean is set, so the screen stays blank until setInfo supplies one. Each company benefit
 * becomes its own tag in a flow layout, and tapping the contact number dials the enterprise phone.
 */
package com.fendenix.advert.watch.postboard.details;

import android.view.View;
import android.widget.FrameLayout;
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
import com.mz.platform.widget.label.FlowBaseLayout;

import java.util.List;

public class RecruitmentInfoFragment extends BaseFragment {

    @ViewInject(R.id.content_title)
    private TextView mDes;//招聘描述
    @ViewInject(R.id.info_refresh_time)
    private TextView mRefreshTime;
    @ViewInject(R.id.info_publish_time)
    private TextView mPublishTime;
    @ViewInject(R.id.enterprise_name)
    private TextView mEnterpriseName;//公司名称
    @ViewInject(R.id.contract_number)
    private TextView mTel;
    @ViewInject(R.id.addr)
    private TextView mAddress;
    @ViewInject(R.id.recuitment_count)
    private TextView mRecuitmentCount;
    @ViewInject(R.id.education)
    private TextView mEducation;
    @ViewInject(R.id.work_years)
    private TextView mWorkYears;
    @ViewInject(R.id.gener)
    private TextView mGender;
    @ViewInject(R.id.salary)
    private TextView mSalary;
    @ViewInject(R.id.responsibility)
    private TextView mResponsibility;

    @ViewInject(R.id.container_view_group)
    private FlowBaseLayout mBenefits;

    /**
     * Set only through setInfo and null until then; each read of it is guarded by a null check.
     */
    private RecruitmentDetailBean detail;

    @Override
    public View getContainerView() {
        View view = View.inflate(context, R.layout.fragment_recruitment_detail, null);
        // Injection must run on the inflated view before showDetail writes to any annotated field,
        // or those fields are still null.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        showDetail();
    }

    private void showDetail() {
        if (detail != null) {
            mDes.setText(detail.RecruitmentInfo.Title);
            mRefreshTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_refresh_time, DateUtil.formatTime(detail.RecruitmentInfo.RefreshTime)));
            mPublishTime.setText(ResourceUtil.getFormattedString(R.string.post_board_publish_recruitment_detail_publish_time, DateUtil.formatDate(detail.RecruitmentInfo.PublishTime, "yyyy-MM-dd")));

            mEnterpriseName.setText(detail.EnterpriseInfo.EnterpriseName);
            mTel.setText(detail.EnterpriseInfo.ContactPhone);
            mAddress.setText(detail.EnterpriseInfo.Address);

            mRecuitmentCount.setText(detail.RecruitmentInfo.RecruitmentCount);
            mEducation.setText(detail.RecruitmentInfo.Education);
            mWorkYears.setText(detail.RecruitmentInfo.WorkingYears);
            // Maps the gender code to a string resource: 0 means no limit, 1 man and 2 woman. Any
            // other code leaves gender at 0, so the text view keeps whatever it showed before.
            int gender = 0;
            if (detail.RecruitmentInfo.Gender == 0) {
                gender = R.string.gender_no_limit;
            } else if (detail.RecruitmentInfo.Gender == 1) {
                gender = R.string.man;
            } else if (detail.RecruitmentInfo.Gender == 2) {
                gender = R.string.woman;
            }
            if (gender != 0) {
                mGender.setText(ResourceUtil.getString(gender));
            }
            mSalary.setText(detail.RecruitmentInfo.CompanySalary);
            mResponsibility.setText(detail.RecruitmentInfo.Responsibility);
            List<String> benefits = detail.EnterpriseInfo.CompanyBenefits;
            if (benefits != null && benefits.size() > 0) {
                for (String b : benefits) {
                    // Each benefit gets its own inflated tag, so a list of three benefits adds
                    // three text views to the flow layout.
                    TextView tv = (TextView) View.inflate(context, R.layout.textview_recruitment_tag, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(lp);
                    tv.setText(b);
                    tv.setTextColor(ResourceUtil.getColor(R.color.common_btn_black_text));
                    // The margins are set on the same params object already attached to the tag,
                    // so they still apply when the view is added.
                    lp.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px10);
                    lp.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px15);
                    mBenefits.addView(tv);
                }
            } else {
                // With no benefits, the whole benefit block and its bottom divider are removed
                // from the layout rather than shown empty.
                mBenefitContainer.setVisibility(View.GONE);
                mBenefitLine.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.contract_number)
    public void onClick(View v) {
        switch (v.getId()) {
            // Dials only when both the bean and its enterprise part are present, so a tap before
            // setInfo is ignored.
            case R.id.contract_number://联系电话
                if (detail != null && detail.EnterpriseInfo != null)
                    PhoneUtil.dial(context, detail.EnterpriseInfo.ContactPhone);
                break;
        }
    }

    @ViewInject(R.id.benefit_container)
    private FrameLayout mBenefitContainer;

    @ViewInject(R.id.container_bottom_line)
    private View mBenefitLine;

    /**
     * Views must already be injected when a non-null bean is passed here, because showDetail
     * writes to them straight away.
     */
    public void setInfo(RecruitmentDetailBean detail) {
        this.detail = detail;
        showDetail();
    }
}
