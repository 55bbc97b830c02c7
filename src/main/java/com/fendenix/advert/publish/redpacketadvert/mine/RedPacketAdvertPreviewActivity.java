/*
 * Shows a read-only preview of one advert: pictures, name, description, the merchant's name, VIP
 * icon and logo, and the slogan's core word with a pinyin line above each character.
 * addViewIntoContent reads the code from the intent and calls initData, which requests the advert
 * detail with LoadType 3. Gson parses the response into a ThrowBean, and showAdvert fills the
 * views only when a bean was obtained. A failed request shows the server's error in a dialog whose
 * button closes the screen.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.ImagesHorizontalScrollManager;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.redpacketadvert.ThrowBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * <p>Title: RedPacketAdvertPreviewActivity.java</p>
 * <p>Description: 广告信息预览 </p>
 */
public class RedPacketAdvertPreviewActivity extends BaseActivity {

    public static final String ADVERT_CODE = "ADVERT_CODE";
    @ViewInject(R.id.red_advert_top_layout)
    private ImagesHorizontalScrollManager mProductImgList;
    @ViewInject(R.id.red_advert_name)
    private TextView mAdvertNameTv;
    @ViewInject(R.id.red_advert_content)
    private TextView mAdvertSummaryTv;
    @ViewInject(R.id.red_detail_adname_business)
    private TextView mBusinessName;
    @ViewInject(R.id.is_vip_icon)
    private ImageView mIsVipImg;
    @ViewInject(R.id.red_merchant_icon)
    private RoundedImageView mMerchantLogoImg;
    @ViewInject(R.id.core_memory_word)
    private LinearLayout mSloganCoreWordLayout;
    @ViewInject(R.id.pinying_layout)
    private LinearLayout mPinyinLayout;
    ThrowBean advertBean;
    long advertCode;

    private String advertName;

    @SuppressLint("InflateParams")
    private void showSloganPinyin(ArrayList<String> splitSloganSpell, String advertSlogan) {
        mPinyinLayout = (LinearLayout) findViewById(R.id.pinying_layout);
        if (splitSloganSpell != null && !TextUtils.isEmpty(advertSlogan)) {
            ArrayList<String> list = splitSloganSpell;
            // 对每一个字设置汉字拼音
            for (int i = 0; i < advertSlogan.length(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.pick_silver_view_pinyin_item, null);
                // -2 is LayoutParams.WRAP_CONTENT for both width and height, and the px10 right
                // margin spaces the items apart.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.px10);
                if (i >= list.size())
                    break;
                // 显示拼音
                TextView pinyinTv = (TextView) view.findViewById(R.id.pinyin_tv);
                pinyinTv.setText(list.get(i));

                // 显示本字
                TextView fontTv = (TextView) view.findViewById(R.id.font_tv);
                fontTv.setText(new String(new char[]{advertSlogan.charAt(i)}));

                mPinyinLayout.addView(view, params);
            }
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type BaseResponseBean<ThrowBean> at
     * runtime so Gson can build Data as a ThrowBean; on a parse exception the trace is printed and
     * Data of the freshly constructed bean is returned.
     */
    final ThrowBean parseThrowBean(String responseJson) {
        BaseResponseBean<ThrowBean> response = new BaseResponseBean<ThrowBean>();
        try {
            Gson gson = new Gson();
            response = gson.fromJson(
                    responseJson,
                    new TypeToken<BaseResponseBean<ThrowBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.Data;
    }

    private void requestAdvertDetail() {
        if (advertCode != 0) {
            RequestParams parms = new RequestParams();
            parms.put("AdvertCode", advertCode);
            parms.put("LoadType", 3);

            showProgress(RequestManager.getInstance(this).get(ApiUrls.ADVERT_DETAIL, parms,
                    new ApiCallback<JSONObject>(this) {
                        @Override
                        public void onError(int statusCode, String content) {
                            closeProgress();
                            // The dialog text is the error parsed from the response body, and its
                            // only button closes the activity.
                            final OptionDialog dialog = new OptionDialog(
                                    RedPacketAdvertPreviewActivity.this,
                                    BaseApiHelper.parseErrorMessage(content),
                                    R.string.tip);
                            dialog.setNegativeButton(R.string.sure, new ButtonListener() {
                                @Override
                                public void onAction() {
                                    finish();
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(JSONObject t) {
                            closeProgress();
                            // Parsing and reading the code share one try, so a null bean throws on
                            // AdvertCode and is caught, leaving advertBean null and skipping
                            // showAdvert.
                            try {
                                advertBean = parseThrowBean(t.toString());
                                advertCode = (int) advertBean.AdvertCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (advertBean != null) {
                                showAdvert();
                            }
                        }
                    }), false);
        }
    }

    final void showAdvert() {
        advertName = advertBean.Name;
        setTitle(advertName);
        mAdvertNameTv.setText(advertBean.Name);
        SpanUtils.setSpanText(mAdvertSummaryTv, advertBean.Description);
        // PictureUrls is copied into a list, and null gives an empty list, so setImageUrls always
        // receives a non-null list.
        ArrayList<String> picList = new ArrayList<>();
        String[] chengedPicUrls = advertBean.PictureUrls;
        if (chengedPicUrls != null) {
            for (String pic : chengedPicUrls) {
                picList.add(pic);
            }
        }
        mProductImgList.setImageUrls(picList);

        // Merchant name, VIP icon and logo are filled only when EnterpriseInfo is present; the VIP
        // level comes from the logged-in account in AppConfig.currentLogin, not from the advert.
        if (advertBean.EnterpriseInfo != null) {
            mBusinessName.setText(advertBean.EnterpriseInfo.OrgName);
            StatusIconUtils.showVipLevel(AppConfig.currentLogin.OrgVipLevel, mBusinessName, mIsVipImg);
            ImageLoader.getInstance(this).displayImage(advertBean.EnterpriseInfo.LogoUrl, mMerchantLogoImg, BitmapUtils.createOptionsForType(3008));
        }
        // The slogan block is shown only when both the spell and the core word are non-empty,
        // which also gives splitSloganSpell a non-null string to split.
        if (!TextUtils.isEmpty(advertBean.SloganCoreWordSpell) && !TextUtils.isEmpty(advertBean.SloganCoreWord)) {
            mSloganCoreWordLayout.setVisibility(View.VISIBLE);
            //显示核心字拼音
            showSloganPinyin(splitSloganSpell(), advertBean.SloganCoreWord);
        } else
            mSloganCoreWordLayout.setVisibility(View.GONE);
    }

    /**
     * Splits the spell on single spaces into one token per character; "ab cd" gives [ab, cd], and
     * String.split drops trailing empty strings but keeps an empty token between two consecutive
     * spaces.
     */
    private ArrayList<String> splitSloganSpell() {
        ArrayList<String> list = new ArrayList<>();
        String[] chengedPicUrls = advertBean.SloganCoreWordSpell.split(" ");
        for (String pic : chengedPicUrls) {
            list.add(pic);
        }
        return list;
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_direct_advert_preview);
        Intent intent = getIntent();
        if (intent != null) {
            // Same long-then-int fallback as elsewhere; a missing extra leaves -1.
            advertCode = intent.getLongExtra(ADVERT_CODE, -1);
            if (advertCode == -1) {
                advertCode = intent.getIntExtra(ADVERT_CODE, -1);
            }
        }
        initData();
        hideRightButton();
    }

    protected void initData() {
        requestAdvertDetail();
    }

    protected void hideRightButton() {
        // 右按钮不可见
        this.setRightVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.left_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
        }
    }
}
