/*
 * Shows the full details of one direct ad, chosen by an id and a status passed in the intent.
 * onCreate binds the views, then initData checks both extras and calls getData only when both are
 * present. On a successful fetch the response is parsed into the bean field, and setViewData fills
 * the text fields, question rows and status-specific footer. initVP then attaches the picture
 * pager and indicator dots. The pager adapter and the verification text both read the bean field,
 * so they must run only after the fetch succeeds. The footer button opens
 * AccuracyDirectNewAdActivity for a result, and an OK result is passed back to this screen's
 * caller before it closes.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.advert.enterprise.business.AccuracyDirectAdsBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class AccuracyDirectDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the ad id. onClick forwards the id under the same key to the editing
     * screen.
     */
    public static final String ACCURACY_ID = "accuracyAdvertId";

    private ViewPager mVpPics;

    private LinearLayout mIndicator, mLayoutContent;

    /**
     * mCurrentItem is the last selected pager page and sets the first highlighted dot. mAdID is -1
     * when the extra is missing.
     */
    private int mCurrentItem, mAdID;

    private TextView mTvAdDesp, mTvArea, mTvStartTime, mTvFinishTime, mTvSex, mTvAge, mTvTotalCount, mTvTitle,
            mTvButtomFirst, mTvButtomSecond;

    private Button mBtnButtom;

    /**
     * Holds one of the status constants of AccuracyDirectAdsActivity, and setFooter chooses what
     * the footer shows from it.
     */
    private int mAccurayType;

    /**
     * Set only in the success callback of getData. Until then the pager adapter reports zero
     * pages.
     */
    private PushAdBean bean;

    /**
     * Request code for the editing screen, checked again in onActivityResult.
     */
    private final int REQUEST_DETAIL_CODE = 2080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accuray_detail);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.title);
        mVpPics = (ViewPager) findViewById(R.id.ad_view_pager);
        mIndicator = (LinearLayout) findViewById(R.id.fragment_view_points);
        mTvAdDesp = (TextView) findViewById(R.id.ad_detail_description);
        mTvArea = (TextView) findViewById(R.id.ad_detail_area);
        mTvStartTime = (TextView) findViewById(R.id.ad_detail_start);
        mTvFinishTime = (TextView) findViewById(R.id.ad_detail_finish);
        mTvSex = (TextView) findViewById(R.id.ad_detail_sex);
        mTvAge = (TextView) findViewById(R.id.ad_detail_age);
        mTvTotalCount = (TextView) findViewById(R.id.ad_detail_total_count);
        mLayoutContent = (LinearLayout) findViewById(R.id.ad_detail_other_content);
        mBtnButtom = (Button) findViewById(R.id.ad_detail_opt);
        mTvButtomFirst = (TextView) findViewById(R.id.ad_detail_txt_first);
        mTvButtomSecond = (TextView) findViewById(R.id.ad_detail_txt_second);
        mBtnButtom.setOnClickListener(this);
    }

    // 放置指示点
    public void initPoint(int count) {
        // Clears earlier dots first, so calling this again does not pile up extra indicators.
        mIndicator.removeAllViews();
        // Zero or one picture gets no dots at all.
        if (count > 1) {
            int widthPixels = ScreenUtil.dip2px(this, 12);
            int heightPixels = ScreenUtil.dip2px(this, 12);
            for (int i = 0; i < count; i++) {
                RadioButton rb = new RadioButton(this);
                ViewGroup.LayoutParams pointParams = new ViewGroup.LayoutParams(widthPixels, heightPixels);
                rb.setLayoutParams(pointParams);
                rb.setButtonDrawable(R.drawable.point_selector);
                rb.setBackgroundDrawable(null);
                // Not clickable by the user. setPointPosition still checks a dot through
                // performClick.
                rb.setClickable(false);
                mIndicator.addView(rb);
            }
            // Wraps the saved page into range, e.g. mCurrentItem 4 with 3 pictures gives dot 1.
            setPointPosition(mCurrentItem % count);
        }
    }

    public void setPointPosition(int position) {
        // getChildAt returns null for an index outside the children, so an out-of-range position
        // does nothing.
        if (mIndicator != null && mIndicator.getChildAt(position) != null) {
            mIndicator.getChildAt(position).performClick();
        }
    }

    private void initData() {
        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            // Both extras default to -1, and -1 is treated as missing.
            mAccurayType = dataIntent.getIntExtra(AccuracyDirectAdsActivity.PARAMS_TYPE, -1);
            mAdID = dataIntent.getIntExtra(ACCURACY_ID, -1);
            if (mAccurayType == -1 || mAdID == -1) {
                showCancelableMsg(getString(R.string.get_data_params_error), R.string.error_tip_title);
            } else {
                getData();
            }
        } else {
            showCancelableMsg(getString(R.string.get_data_params_error), R.string.error_tip_title);
        }
    }

    private void setViewData(PushAdBean bean) {
        // A null bean, such as one from a failed parse, leaves every view as it was.
        if (bean != null) {
            mTvTitle.setText(bean.AdName);
            if (TextUtils.isEmpty(bean.AdContent)) {
                mTvAdDesp.setText(R.string.none);
            } else {
                mTvAdDesp.setText(bean.AdContent);
            }
            if (TextUtils.isEmpty(bean.StartTime)) {
                mTvStartTime.setText(R.string.none);
            } else {
                mTvStartTime.setText(TimeUtil.formatDate(bean.StartTime, "yyyy-MM-dd HH:mm"));
            }

            if (TextUtils.isEmpty(bean.EndTime)) {
                mTvFinishTime.setText(R.string.none);
            } else {
                // The finish field shows the gap between StartTime and EndTime from
                // TimeUtil.compareDifference plus a day suffix, not the end date itself.
                mTvFinishTime
                        .setText(TimeUtil.compareDifference(TimeUtil.strToDate(bean.StartTime, "yyyy-MM-dd HH:mm")
                                .getTime(), TimeUtil.strToDate(bean.EndTime, "yyyy-MM-dd HH:mm").getTime())
                                + getString(R.string.day));
            }

            // PostGender 0 means no limit and 1 means male. Any other value is shown as female.
            if (bean.PostGender == 0) {
                mTvSex.setText(R.string.not_limit);
            } else {
                mTvSex.setText((bean.PostGender == 1) ? R.string.male : R.string.female);
            }

            // Both ages -1 means no age range. Otherwise the range is printed as min-max, e.g. 18
            // and 35 give "18-35".
            if (bean.PostMinAge == -1 && bean.PostMaxAge == -1) {
                mTvAge.setText(R.string.none);
            } else {
                mTvAge.setText(bean.PostMinAge + "-" + bean.PostMaxAge);
            }

            if (TextUtils.isEmpty(bean.PostLocation)) {
                mTvArea.setText(R.string.none);
            } else {
                mTvArea.setText(bean.PostLocation);
            }

            mTvTotalCount.setText(bean.TargetUsersCount + getString(R.string.people));

            // Adds one row per survey question under the fixed fields. setFooter must run after
            // the bean is known, since it reads the bean's times and counts.
            addQuestAnswer(bean.PostSurveyQuestions);

            setFooter(bean);
        }
    }

    private void setFooter(PushAdBean bean) {
        // Each status shows its own mix of the button and two text lines. An unknown status
        // changes nothing.
        switch (mAccurayType) {
            case AccuracyDirectAdsActivity.PARAMS_PALYING_FINISHED_AD: // 已完成

                mBtnButtom.setText(R.string.push_again);
                mBtnButtom.setVisibility(View.VISIBLE);
                mTvButtomFirst.setText(getString(R.string.accuracy_direct_read_people_count) + bean.ReadCount
                        + getString(R.string.people));
                mTvButtomFirst.setVisibility(View.VISIBLE);
                break;

            // No button text is set here; only the submission date is shown.
            case AccuracyDirectAdsActivity.PARAMS_WAIT_AUDIT: // 待审核
                mTvButtomFirst.setText(getString(R.string.accuracy_direct_submit_time)
                        + TimeUtil.formatDate(bean.SubmittedTime, "yyyy-MM-dd"));
                mTvButtomFirst.setVisibility(View.VISIBLE);

                break;

            case AccuracyDirectAdsActivity.PARAMS_READY_SUBMIT: // 待投放
                mBtnButtom.setText(R.string.edit);
                mBtnButtom.setVisibility(View.VISIBLE);

                break;

            case AccuracyDirectAdsActivity.PARAMS_PLAYING_AD: // 投放中
                mTvButtomFirst.setText(getString(R.string.play_time)
                        + TimeUtil.formatDate(bean.StartTime, "yyyy-MM-dd HH:mm"));
                mTvButtomFirst.setVisibility(View.VISIBLE);

                break;

            case AccuracyDirectAdsActivity.PARAMS_AUDIT_FAIL: // 审核失败
                mTvButtomFirst.setText(getString(R.string.advert_list_audit_time)
                        + TimeUtil.formatDate(bean.AuditTime, "yyyy-MM-dd"));
                // Fills the second footer line with the verification results, which only the
                // audit-failed state shows.
                setAdvertReasonState();
                mTvButtomFirst.setVisibility(View.VISIBLE);
                mTvButtomSecond.setVisibility(View.VISIBLE);
                mBtnButtom.setText(R.string.edit_again);
                mBtnButtom.setVisibility(View.VISIBLE);

                break;

            default:
                break;

        }
    }

    /**
     * Builds the second footer line from the bean field. It holds an enterprise verification line
     * with a tick or cross icon, a red comment when that check failed, then the same for the ad
     * check. Appends follow one another, which is why the view is cleared first.
     */
    private void setAdvertReasonState() {
        mTvButtomSecond.setText("");
        Drawable drawable;

        SpannableString ss1 = new SpannableString(getString(R.string.enterprise_verified));
        // Both branches colour the label black, so only the icon differs between passed and
        // failed.
        if (bean.IsEnterpriseVerified) {
            ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawable = getResources().getDrawable(R.drawable.little_green_hook_icon);
        } else {
            ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawable = getResources().getDrawable(R.drawable.little_red_fork_icon);
        }
        // An ImageSpan draws nothing useful without bounds, so the drawable is sized to its
        // intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The icon replaces the first character of the label, span 0 to 1, rather than being put
        // in front of it.
        ss1.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvButtomSecond.append(ss1);
        mTvButtomSecond.append("\n");

        // The red comment appears only when the check failed and the server sent a non-empty
        // comment.
        if (!bean.IsEnterpriseVerified && !TextUtils.isEmpty(bean.EnterpriseVerifiedComment)) {
            SpannableString ss1_1 = new SpannableString(bean.EnterpriseVerifiedComment);
            ss1_1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvButtomSecond.append(ss1_1);
            mTvButtomSecond.append("\n");
        }

        SpannableString ss2 = new SpannableString(getString(R.string.screen_advert_verified));
        if (bean.IsDirectAdvertVerfied) {
            ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawable = getResources().getDrawable(R.drawable.little_green_hook_icon);
        } else {
            ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawable = getResources().getDrawable(R.drawable.little_red_fork_icon);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span1 = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss2.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvButtomSecond.append(ss2);
        mTvButtomSecond.append("\n");

        // This is the last entry, so no newline follows it.
        if (!bean.IsDirectAdvertVerfied && !TextUtils.isEmpty(bean.DirectAdvertVerifiedComment)) {
            SpannableString ss2_2 = new SpannableString(bean.DirectAdvertVerifiedComment);
            ss2_2.setSpan(new ForegroundColorSpan(Color.RED), 0, ss2_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvButtomSecond.append(ss2_2);
        }
    }

    /**
     * Each question inflates one row, with its title and its chosen options, and adds it to
     * mLayoutContent. A null or empty list adds nothing.
     */
    private void addQuestAnswer(List<QuestionBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        LayoutInflater mInflater = getLayoutInflater();
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.layout_accuray_item, null);
            TextView qTitle = (TextView) view.findViewById(R.id.ad_detail_item_title);
            TextView qContent = (TextView) view.findViewById(R.id.ad_detail_item_detail);

            QuestionBean qb = list.get(i);
            // The title ends with a full-width colon, matching the layout's labels.
            qTitle.setText(qb.Title + "：");
            qContent.setText(getQuestionOption(qb.ChosenOptions));

            mLayoutContent.addView(view);
        }
    }

    /**
     * Joins the options with commas and cuts the trailing one, e.g. ["A","B"] builds "A,B," and
     * returns "A,B". A null or empty list gives the none text.
     */
    private String getQuestionOption(List<String> list) {
        if (list == null || list.size() == 0) {
            return getString(R.string.none);
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + ",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /*
     * 获取数据
     */
    private void getData() {

        // The dialog is closed in both callbacks, so it never outlives the request.
        BaseView.showProgressDialog(this, "");
        AccuracyDirectAdsBusiness.getAccuracyDirectAdsDetails(this, mAdID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                // Stored in the field rather than a local, because mPagerAdapter and
                // setAdvertReasonState read the bean field.
                bean = AccuracyDirectAdsBusiness.parseAdDetail(response.toString());
                setViewData(bean);
                // Runs after bean is set, so getCount sees the real picture count when the adapter
                // is attached.
                initVP();
            }

            @Override
            public void onFailure(String responseBody, Throwable error) {
                BaseView.CloseProgressDialog();
                showMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectDetailActivity.this, responseBody),
                        R.string.error_tip_title);
            }
        });
    }

    private void initVP() {
        mVpPics.setAdapter(mPagerAdapter);
        int size = mPagerAdapter.getCount();
        // Dots are built after the adapter is set, using the same page count.
        initPoint(size);
        mVpPics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saves the page for initPoint. The modulo maps the position to a dot index, which
                // is the position itself while pages equal pictures.
                mCurrentItem = position;
                setPointPosition(position % bean.PictureUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            // One button serves push-again, edit and edit-again. The editing screen gets the same
            // id and status to tell these apart.
            case R.id.ad_detail_opt:
                Intent intent = new Intent(this, AccuracyDirectNewAdActivity.class);
                intent.putExtra(AccuracyDirectDetailActivity.ACCURACY_ID, mAdID);
                intent.putExtra(AccuracyDirectAdsActivity.PARAMS_TYPE, mAccurayType);
                startActivityForResult(intent, REQUEST_DETAIL_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * Serves one page per picture URL in bean. Before the fetch, or with no URLs, it reports zero
     * pages.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.accuracy_direct_new_ad_detail_pic_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.pic_image);
            if (bean != null && bean.PictureUrls != null && bean.PictureUrls.size() > 0) {
                // Shows the default ad image while the download runs or if it fails.
                BitmapUtil.getInstance().download(bean.PictureUrls.get(position), image, R.drawable.ad_default);
            } else {
                image.setImageResource(R.drawable.ad_default);
            }
            ((ViewPager) container).addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page view is removed only when there is more than one page. A single page stays in
            // the container.
            if (getCount() > 1) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return bean != null && bean.PictureUrls != null ? bean.PictureUrls.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter is told the
            // data changed.
            return PagerAdapter.POSITION_NONE;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the editing screen returns OK, this screen reports OK to its own caller and closes,
        // so the caller can react to the edit.
        if (requestCode == REQUEST_DETAIL_CODE && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
