/*
 * Lighter merchant header that shows an OrgInfoBean's logo and name, with the same logo, level and
 * name view ids that MerchantDetailInfoView looks up. Unlike that view, setData puts no
 * placeholder in place of a null bean, so it must receive a non-null one and must run before the
 * first tap.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

/**
 * 普通商户
 */
public class PublicMerchantDetailView extends LinearLayout {
    /**
     * Simpler merchant header with logo, level icon and name. Only the click area reacts, calling
     * clickMerchant with the org code.
     */
    private Context context;
    private View rootView;
    // 点击区
    private LinearLayout clickArea;
    // 商户logo
    private RoundedImageView logoView;
    // 商户等级
    private ImageView levelIcon;
    // 商户名称
    private TextView nameView;
    PublicMerchantListener listener;
    OrgInfoBean orgInfo;

    public PublicMerchantDetailView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public PublicMerchantDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view, so the lookups below search inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.nf, this);

        clickArea = (LinearLayout) rootView.findViewById(R.id.bh8);
        logoView = (RoundedImageView) rootView.findViewById(R.id.bgs);
        levelIcon = (ImageView) rootView.findViewById(R.id.bgu);
        nameView = (TextView) rootView.findViewById(R.id.bgt);

        // clickListener is already set here, because field initializers run before the constructor
        // body calls initViews.
        clickArea.setOnClickListener(clickListener);
    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bh8:
                    if (listener != null) {
                        // orgInfo is read directly, so setData must have run before the click area
                        // is tapped.
                        listener.clickMerchant(orgInfo.OrgCode);
                    }
                    break;
            }
        }
    };

    public void setData(OrgInfoBean orgInfo) {
        this.orgInfo = orgInfo;
        // The logo uses the same options type, 3008, as MerchantDetailInfoView's logo.
        ImageLoader.getInstance(context).displayImage(orgInfo.OrgLogo, logoView, BitmapUtils.createOptionsForType(3008));
        // Unlike MerchantDetailInfoView, this puts no empty string in place of a null name.
        nameView.setText("" + orgInfo.OrgName);
    }

    public void setListener(PublicMerchantListener listener) {
        this.listener = listener;
    }

}
