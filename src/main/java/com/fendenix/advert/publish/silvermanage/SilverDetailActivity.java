/*
 * Shows one ad's details loaded by id and lets the user open its link or start AddSilverAdActivity
 * from it. readIntent resolves the id and the continue button's visibility from the launching
 * intent, then loadDetail fetches and parses the detail. Only a parsed bean reaches fillDetail,
 * and errors show a retry view that reruns loadDetail. The detailBean set there is reused by the
 * link and continue clicks.
 */
package com.fendenix.advert.publish.silvermanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.LinkUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.ImagesHorizontalScrollManager;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class SilverDetailActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.detail_adword)
    private TextView mAdvertWordTv;
    @ViewInject(R.id.detail_adname)
    private TextView mAdvertNameTv;
    @ViewInject(R.id.detail_adprofile_tv)
    private TextView mAdvertSummaryTv;
    @ViewInject(R.id.detail_adaddress)
    private TextView mMerchantAddrTv;
    @ViewInject(R.id.detail_adphone)
    private TextView mPhoneTv;
    @ViewInject(R.id.detail_adlist)
    private CanInScrollviewListView mProductList;
    @ViewInject(R.id.merchant_icon)
    private RoundedImageView mMerchantLogoImg;
    @ViewInject(R.id.detail_adname_business)
    private TextView mMerchantNameTv;
    @ViewInject(R.id.advert_top_layout)
    private ImagesHorizontalScrollManager mProductImgList;
    @ViewInject(R.id.play_over_continue_isshow)
    private RelativeLayout mContinueIsShow;
    @ViewInject(R.id.detail_address_area)
    private LinearLayout mdetailAddressArea;
    @ViewInject(R.id.play_over_continue)
    private Button mContinue;
    @ViewInject(R.id.phone_area)
    private LinearLayout mphoneArea;
    private SilverProductAdapter productAdapter;
    private String silverName;
    private long silverId;
    EnterpriseGetAdvertDetailBean detailBean;
    public static final String SILVER_DETAIL_NAME = "silver_detail_name";
    public static final String SILVER_DETAIL_ID = "silver_detail_id";
    public final static String SILVER_DETAIL_BEAN = "silver_detail_bean";
    /**
     * Marker passed to AddSilverAdActivity by the continue button; PlaySettingFragment compares
     * the host's getIsFrom against it to skip restoring old dates.
     */
    public final static int PLAY_OVER_CONTINUE = 5000;
    private String progressTag;
    @ViewInject(R.id.is_vip_img)
    private ImageView mIsVipImg;

    @Override
    public void addViewIntoContent() {
        // The layout is added before readIntent so the continue area exists when its visibility is
        // set.
        addView(R.layout.activity_publish_silver_detail);
        this.setTitle(silverName);
        readIntent();

    }

    private void readIntent() {

        silverName = getIntent().getStringExtra(SILVER_DETAIL_NAME);
        // Looks the id up as a long, then as an int, then from a serialized
        // EnterpriseGetAdvertBean under "CommonAdAdapter"; -1 means not found at each step, and a
        // failed cast or missing bean leaves it at -1.
        silverId = getIntent().getLongExtra(SILVER_DETAIL_ID, -1);
        if (silverId == -1) {
            silverId = getIntent().getIntExtra(SILVER_DETAIL_ID, -1);
        }
        if (-1 == silverId)
            try {
                silverId = ((EnterpriseGetAdvertBean) getIntent()
                        .getSerializableExtra("CommonAdAdapter")).Id;
            } catch (Exception e) {
            }
        // the continue button is shown only for type 5
        try {
            // Types 1 to 3 hide the continue area; any value other than these and 5 keeps the
            // layout's default visibility.
            switch (getIntent().getIntExtra("commonadadapter_type", 0)) {
                case 1:
                    mContinueIsShow.setVisibility(View.GONE);
                    break;
                case 2:
                    mContinueIsShow.setVisibility(View.GONE);
                    break;
                case 3:
                    mContinueIsShow.setVisibility(View.GONE);
                    break;
                case 5:
                    mContinueIsShow.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
        }
        loadDetail();
    }

    /**
     * 银币投放详情
     */
    final void loadDetail() {
        // The returned tag identifies this request to the progress display shown after the call is
        // queued.
        progressTag = AdvertDetailApi.getDetail(this, silverId,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int what, String msg) {
                        closeProgress();
                        showFailedView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadDetail();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        closeProgress();
                        // A null parse is handled like a network error, so fillDetail is only
                        // reached with a non-null bean.
                        detailBean = AdvertDetailApi.parseDetail(json);
                        if (detailBean != null) {
                            fillDetail();
                        } else {
                            showFailedView(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    loadDetail();
                                }
                            });
                        }
                    }
                });
        showProgress(progressTag, false);
    }

    protected void fillDetail() {
        this.setTitle(detailBean.Title);
        mAdvertNameTv.setText(detailBean.Title);
        mAdvertWordTv.setText(detailBean.Slogan);
        SpanUtils.setSpanText(mAdvertSummaryTv,detailBean.Content);
        ArrayList<String> url = new ArrayList<String>();
        // Missing pictures give an empty URL list instead of a null.
        int imgSize = detailBean.Pictures != null ? detailBean.Pictures.size()
                : 0;
        for (int i = 0; i < imgSize; i++) {
            url.add(detailBean.Pictures.get(i).PictureUrl);
        }
        mProductImgList.setImageUrls(url);
        // Phone and address rows are hidden when the detail says not to show them.
        if (detailBean.IsShowTel) {
            mPhoneTv.setText(detailBean.Tel);
        } else {
            mphoneArea.setVisibility(View.GONE);
        }
        if (detailBean.IsShowAddress) {
            mMerchantAddrTv.setText(detailBean.Address);
        } else {
            mdetailAddressArea.setVisibility(View.GONE);
        }
        if (detailBean != null && detailBean.EnterpriseBasicInfo != null) {
            ImageLoader
                    .getInstance(this)
                    .displayImage(
                            detailBean.EnterpriseBasicInfo.LogoUrl,
                            mMerchantLogoImg,
                            BitmapUtils.createOptionsForType(3004));
            mMerchantNameTv.setText(detailBean.EnterpriseName);
            // The VIP badge uses the logged-in account's level from AppConfig, not a value from
            // the detail.
            StatusIconUtils.showVipLevel(AppConfig.currentLogin.OrgVipLevel, mMerchantNameTv,
                    mIsVipImg);
        }
        productAdapter = new SilverProductAdapter(this,
                detailBean.SilverProducts);
        mProductList.setShowDivider(true);
        mProductList.setDividerMargins(getResources()
                .getDimensionPixelSize(R.dimen.px30), 0);
        mProductList.setAdapter(productAdapter);
        // Type 2 disables the continue button; every other type enables it.
        if (detailBean.Type == 2) {
            mContinue.setEnabled(false);
        } else {
            mContinue.setEnabled(true);
        }

    }

    @OnClick({R.id.left_view, R.id.goto_link_ll, R.id.play_over_continue})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                // The back arrow reports a cancel to any caller that started this screen for a
                // result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.goto_link_ll:
                openLink();
                break;
            case R.id.play_over_continue:
                Intent intent = new Intent(this, AddSilverAdActivity.class);
                // The marker goes under SILVER_DETAIL_NAME and the whole detail bean under
                // SILVER_DETAIL_BEAN for AddSilverAdActivity to read.
                intent.putExtra(SILVER_DETAIL_NAME, PLAY_OVER_CONTINUE);
                intent.putExtra(SILVER_DETAIL_BEAN, detailBean);
                startActivity(intent);
                break;
        }
    }

    private void openLink() {
        // An empty link shows a toast instead of opening anything.
        if (TextUtils.isEmpty(detailBean.LinkUrl)) {
            ToastUtil.show(this, R.string.silver_no_linkurl);
        } else {
            LinkUtil.openUrl(this, detailBean.LinkUrl);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
