/*
 * Shows a product's introduction text followed by a vertical run of images loaded from URLs. Views
 * are injected when the container view is built, and the image loader and its options are created
 * in initData. setDetailInfo uses both, so it has to run after those two steps, and it rebuilds
 * the image list on every call.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;

/**
 * 产品介绍
 */
public class GoldIntroductionFragment extends BaseFragment {

    @ViewInject(R.id.intro_des)
    private TextView mDes;
    @ViewInject(R.id.intro_root)
    private LinearLayout mRoot;

    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;
    /**
     * Used for the left, right and bottom margin of every image, and as the top margin of the
     * first image when there is no text.
     */
    private int margin = ResourceUtil.getDimensionPixelSize(R.dimen.px30);

    @Override
    public View getContainerView() {
        View view = View.inflate(getActivity(), R.layout.layout_product_introduction, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {
        imageOptions = BitmapUtils.createOptionsForType(3015);
        imageLoader = ImageLoader.getInstance(mContext);
    }

    public void setDetailInfo(GoldProductDetailBean detailInfo) {
        mDes.setText(detailInfo.Introduction);

        // 保留第一个子视图（介绍文字），移除之前添加的图片
        for (int i = mRoot.getChildCount() - 1; i >= 1; i--) {
            // Removing from the end keeps the lower indices stable; with 4 children this removes
            // 3, then 2, then 1.
            mRoot.removeViewAt(i);
        }
        // A null array leaves only the text; an empty array also adds nothing.
        if (detailInfo.IntroductionPictureUrls != null) {
            final int len = detailInfo.IntroductionPictureUrls.length;
            String url;
            ImageView img;
            LinearLayout.LayoutParams params;
            for (int i = 0; i < len; i++) {
                url = detailInfo.IntroductionPictureUrls[i];
                img = new ImageView(mContext);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.bottomMargin = margin;
                // Only the first image gets the top margin, and only when the introduction text is
                // null or empty.
                if (i == 0 && TextUtils.isEmpty(detailInfo.Introduction)) {
                    params.topMargin = margin;
                }
                mRoot.addView(img, params);
                // Each image fills the row width and has wrap-content height, and FIT_CENTER
                // scales the loaded bitmap inside those bounds.
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageLoader.displayImage(url, img, imageOptions);
            }
        }
    }

}
