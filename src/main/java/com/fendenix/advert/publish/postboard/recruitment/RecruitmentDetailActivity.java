/*
 * Shows one recruitment in two tabs, its detail and the company description, with extra UI chosen
 * by its status. init reads the status from the TYPE extra and builds the tabs. It then takes the
 * recruitment from the BEAN extra, shown after a 500 ms delay through InfoLoadRunnable, or fetches
 * it by the id extra through requestDetail; company info is requested in both cases.
 * showDetailFragment replaces the status with the loaded one, calls initType to add
 * status-specific views and fills the detail tab.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;
import com.fendenix.advert.publish.postboard.investment.EnterpriseDescreptionFragment;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentDetailActivity extends BaseTabActivity {

    public static final String TYPE = "type";
    public static final String BEAN = "bean";
    private LinearLayout headerContainer;
    private TextView headReasonText;
    private LinearLayout bottomLayout;

    /**
     * Starts as the TYPE extra, default 0, which equals DRAFT_BOX, and is overwritten by
     * info.Status when the detail is shown.
     */
    private int status;
    RecruitmentInfoBean info;
    RecruitmentMainBean publishConfig;

    final void requestDetail(){
        // No request is made when the id is empty or null.
        if(!TextUtils.isEmpty(info.Id)) {
            addRequestKey(RecruitmentApi.getRecruitmentDetail(this, info.Id, new WebViewController(this, this)));
        }
    }

    final void showDetailFragment(){
        status = info.Status;

        initType(status);

        // The instanceof test is also false when getFragment returns null, so the detail tab is
        // filled only when its fragment exists as the expected type.
        if(getFragment(0) instanceof RecruitmentDetailFragment) {
            ((RecruitmentDetailFragment)getFragment(0)).initViews(info);
        }
    }

    final void loadEnterpriseInfo() {
        showProgress(DictionaryLoader.getEnterpriseInfo(this, new EnterpriseInfoCallback(this, this)), false);
    }

    @Override
    public void init() {
        setTitle(R.string.post_board_recruitment_title);
        status = getIntent().getIntExtra(TYPE, 0);
        publishConfig = (RecruitmentMainBean) getIntent().getSerializableExtra("publish_config");

        List<Class<?>> fragmentList = new ArrayList<Class<?>>();
        fragmentList.add(RecruitmentDetailFragment.class);
        fragmentList.add(EnterpriseDescreptionFragment.class);
        // A failure while adding the tabs is only printed, and init continues.
        try {
            addViews(new String[]{ResourceUtil.getString(R.string.post_board_publish_recruitment_detail),
                    ResourceUtil.getString(R.string.post_board_publish_recruitment_company)}, fragmentList);
        }catch(Exception e) {
            e.printStackTrace();
        }

        ViewUtils.inject(this);
        info = new RecruitmentInfoBean();

        Intent intent = getIntent();
        if(intent.hasExtra(BEAN)) {
            info = (RecruitmentInfoBean) intent.getSerializableExtra(BEAN);
            // The passed bean's refresh and publish times are blanked before display.
            info.RefreshTime = "";
            info.PublishTime = "";
            new Handler().postDelayed(new InfoLoadRunnable(this),500);
        } else {
            // Without a bean the id extra is used; if it is absent, requestDetail sends nothing.
            info.Id = intent.getStringExtra("id");
            requestDetail();
        }

        loadEnterpriseInfo();
    }

    @OnClick({R.id.left_view, R.id.right_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_image://分享
                // Sharing works only for a published recruitment that has an id.
                if(status != RecruitmentCommonListActivity.PUBLISHED || TextUtils.isEmpty(info.Id)) {
                    return;
                }
                ShareRequestParamsBean shareRequestParamsBean = new ShareRequestParamsBean();
                shareRequestParamsBean.postboard_id = info.Id;
                BaseApiHelper.submitShareRequest(RecruitmentDetailActivity.this, BaseApiHelper.TYPE_POSTBOARD, 1006, shareRequestParamsBean);
                break;
        }
    }

    /**
     * headerContainer is set only by the FORCE_END branch of initType, so this method and
     * setHeadText need that branch to have run first.
     */
    public void clearHead() {
        headerContainer.setVisibility(View.GONE);
    }

    public int getType() {
        return status;
    }

    public void initType(int type) {
        if (type == RecruitmentCommonListActivity.FORCE_END) {
            // The reason header is added hidden; setHeadText shows it once there is text.
            View head = View.inflate(this, R.layout.view_tab_head_reason, null);
            headerContainer = getHeaderContainer();
            headerContainer.addView(head);
            headerContainer.setVisibility(View.GONE);
            headReasonText = (TextView) head.findViewById(R.id.head_reason_text);
        } else if (type == RecruitmentCommonListActivity.END) {
            // Ended items get the bottom bar replaced by a single go-publish button. Clearing the
            // bar first keeps repeated calls from stacking buttons.
            bottomLayout = (LinearLayout) findViewById(R.id.buttom_content);
            bottomLayout.setBackgroundColor(ResourceUtil.getColor(R.color.layout_grey_bg));
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.removeAllViews();
            View bottomView = View.inflate(this, R.layout.button_go_publish, null);
            bottomView.findViewById(R.id.bottom_btn).setOnClickListener(new GoPublishClickListener(this));
            bottomLayout.addView(bottomView);
        } else if(type == RecruitmentCommonListActivity.PUBLISHED) {
            setRightDrawable(R.drawable.share_selector);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful request 1300 the result is passed to the caller and this screen
        // closes.
        if(requestCode == 1300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void setHeadText(String msg) {
        // Empty or null text hides the header, and any other text shows it.
        if (TextUtils.isEmpty(msg)) {
            headerContainer.setVisibility(View.GONE);
        } else {
            headerContainer.setVisibility(View.VISIBLE);
        }
        if (headReasonText != null) {
            headReasonText.setText(msg);
        }
    }
}
