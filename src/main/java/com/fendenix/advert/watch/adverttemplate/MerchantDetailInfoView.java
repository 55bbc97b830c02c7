/*
 * Shows a merchant header that setData fills from an OrgInfoBean: logo, name, level and certified
 * icons, product and follower counts, and a follow button. Taps on the info, follow and chat areas
 * are forwarded to a MerchantInfoListener. The view keeps the bean it was given and changes it in
 * place when toggleFollow flips the follow state, so setData must run before toggleFollow.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

/**
 * 商户信息
 */
public class MerchantDetailInfoView extends LinearLayout {
    private Context context;
    private View rootView;
    private LinearLayout infoLayout;
    // 商户logo
    private RoundedImageView logoView;
    // 认证
    private ImageView certifiedIcon;
    // 等级
    private ImageView levelIcon;
    // 商户名称
    private TextView nameView;
    // 商品数量
    private TextView productCountView;
    // 粉丝数量
    private TextView followerCountView;
    private TextView shopLabelView;
    private RelativeLayout followLayout;
    private TextView followButton;
    private RelativeLayout chatLayout;
    // 机构资料
    OrgInfoBean orgInfo;
    MerchantInfoListener listener;

    public MerchantDetailInfoView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public MerchantDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // lookups below search inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.nc, this);

        infoLayout = (LinearLayout) rootView.findViewById(R.id.bgr);
        logoView = (RoundedImageView) rootView.findViewById(R.id.bgs);
        levelIcon = (ImageView) rootView.findViewById(R.id.bgu);
        certifiedIcon = (ImageView) rootView.findViewById(R.id.bgv);
        nameView = (TextView) rootView.findViewById(R.id.bgt);
        productCountView = (TextView) rootView.findViewById(R.id.bgw);
        followerCountView = (TextView) rootView.findViewById(R.id.bgx);
        shopLabelView = (TextView) rootView.findViewById(R.id.bgz);
        followButton = (TextView) rootView.findViewById(R.id.bh1);
        followLayout = (RelativeLayout) rootView.findViewById(R.id.bgy);
        chatLayout = (RelativeLayout) rootView.findViewById(R.id.bh0);

        // One listener serves all three areas and dispatches by view id; it is already set here
        // because field initializers run before the constructor body calls initViews.
        infoLayout.setOnClickListener(clickListener);
        followLayout.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);

    }

    /**
     * Follow area calls clickFollow; the shop area and the info area call clickMerchant with the
     * org code. With no listener set, a click does nothing.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bgy:
                    if (listener != null) {
                        listener.clickFollow();
                    }

                    break;
                case R.id.bh0:
                    if (listener != null && orgInfo != null) {
                        listener.clickMerchant(orgInfo.OrgCode);
                    }
                    break;
                case R.id.bgr:
                    if (listener != null && orgInfo != null) {
                        listener.clickMerchant(orgInfo.OrgCode);
                    }
                    break;
            }
        }
    };

    public void toggleFollow() {
        // Needs a prior setData, since orgInfo is read directly; with IsFollowing true and
        // FollowerCount 5, the count becomes 4 and the flag becomes false.
        if (orgInfo.IsFollowing) {
            orgInfo.FollowerCount--;
        } else {
            orgInfo.FollowerCount++;
        }
        orgInfo.IsFollowing = !orgInfo.IsFollowing;
        // The button and the count text are refreshed from the changed bean, so the screen and
        // orgInfo stay in step.
        updateFollowState(orgInfo.IsFollowing);
        followerCountView.setText("" + orgInfo.FollowerCount);
    }

    public void setData(OrgInfoBean orgInfo, boolean isPreviewData, boolean isEditOnTop) {
        if (orgInfo == null) {
            // A null bean is replaced by an empty one, so the fields below read defaults: no name,
            // zero counts, false flags.
            orgInfo = new OrgInfoBean();
        }
        // The caller's bean is kept by reference, and toggleFollow later changes its fields.
        this.orgInfo = orgInfo;
        ImageLoader.getInstance(context).displayImage(orgInfo.OrgLogo, logoView, BitmapUtils.createOptionsForType(3008));
        // A null or empty OrgName is shown as an empty string.
        nameView.setText("" + (TextUtils.isEmpty(orgInfo.OrgName) ? "" : orgInfo.OrgName));
        if (isPreviewData) {
            // Only the follow and chat areas are disabled for previews, and the info area stays
            // tappable; a later call with isPreviewData false leaves their clickability as it is.
            followLayout.setClickable(false);
            chatLayout.setClickable(false);
        }
        if (!isEditOnTop) {
            // When isEditOnTop is false, fixed resource strings replace the bean's numbers in both
            // count fields.
            productCountView.setText("" + ResourceUtil.getString(R.string.b56));
            followerCountView.setText("" + ResourceUtil.getString(R.string.b57));
        } else {
            productCountView.setText("" + orgInfo.ProductCount);
            followerCountView.setText("" + orgInfo.FollowerCount);
        }
        StatusIconUtils.setStatusStyle(orgInfo.OrgLevel, nameView, levelIcon);
        updateFollowState(orgInfo.IsFollowing);
        // 是否显示认证图标
        if (orgInfo.IsCb) {
            certifiedIcon.setVisibility(View.VISIBLE);
        } else {
            certifiedIcon.setVisibility(View.GONE);
        }
    }

    public void setListener(MerchantInfoListener listener) {
        this.listener = listener;
    }

    public void updateFollowState(boolean follow) {
        // Each state sets text, color and icon together; the icon goes in the left slot of the
        // compound drawables and the other three slots are cleared.
        if (follow) {
            followButton.setText("" + ResourceUtil.getString(R.string.b5_));
            followButton.setTextColor(ResourceUtil.getColor(R.color.y));
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ip);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            followButton.setText("" + ResourceUtil.getString(R.string.b59));
            followButton.setTextColor(ResourceUtil.getColor(R.color.ap));
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ir);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
    }

}
