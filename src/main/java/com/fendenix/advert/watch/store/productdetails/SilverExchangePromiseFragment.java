/*
 * Fragment that shows a product's exchange promise pictures as a vertical stack of images, each
 * opening an ImageViewActivity preview when tapped. It inflates the same layout as
 * SilverTextDesFragment but hides that layout's description text. setDetailInfo may arrive before
 * or after the views and image loader exist. It always keeps the bean, and initData replays it
 * once the loader and display options are ready.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家承诺
 *
 */
public class SilverExchangePromiseFragment extends BaseFragment {
    private SilverProductDetailBean detailBean;
    @ViewInject(R.id.bc3)
    private LinearLayout mRoot;
    @ViewInject(R.id.bc4)
    private TextView mDes;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    /**
     * Side and top margin of every image, read when the fragment is constructed.
     */
    private int imageMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);

    @Override
    public View getContainerView() {
        View rootView = View.inflate(getActivity(), R.layout.m6, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // The loader and options must exist before setDetailInfo draws images, so a bean stored
        // earlier is only rendered here.
        displayOptions = BitmapUtils.createOptionsForType(3016);
        imageLoader = ImageLoader.getInstance(mContext);
        if (detailBean != null) {
            setDetailInfo(detailBean);
        }
    }

    /**
     * Collects every picture URL and opens ImageViewActivity at the tapped position; an
     * out-of-range position, such as 3 with three pictures, starts nothing.
     */
    final void openImagePreview(int position, List<PictureBean> data) {
        ArrayList<String> imagePathList = new ArrayList<String>();
        for (PictureBean bean : data) {
            imagePathList.add(bean.PictureUrl);
        }
        if (position < 0 || position >= imagePathList.size())
            return;
        Intent imgPreviewIntent = new Intent(getActivity(), ImageViewActivity.class);
        imgPreviewIntent.putStringArrayListExtra("imagePathKey", imagePathList);
        imgPreviewIntent.putExtra("imagePositionKey", position);
        startActivity(imgPreviewIntent);
    }

    public void setDetailInfo(final SilverProductDetailBean detailBean) {
        this.detailBean = detailBean;
        if (mDes != null) {
            // The shared layout's text view is hidden because this fragment shows images only.
            mDes.setVisibility(View.GONE);
        }
        if (mRoot != null) {
            // Existing children are removed, last first, so calling this again replaces the images
            // instead of adding a second set.
            for (int i = mRoot.getChildCount() - 1; i >= 0; i--) {
                mRoot.removeViewAt(i);
            }
            if (detailBean.ExchangePromisePictures != null) {
                int size = detailBean.ExchangePromisePictures.size();
                for (int i = 0; i < size; i++) {
                    RoundedImageView view = new RoundedImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = imageMargin;
                    layoutParams.rightMargin = imageMargin;
                    // Only the last image gets the extra bottom margin; with three pictures that
                    // is index 2.
                    if (i == size - 1) {
                        layoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.f);
                    }
                    layoutParams.topMargin = imageMargin;
                    mRoot.addView(view, layoutParams);
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    view.setCornerRadius(0);
                    // The loop index is copied into a final local so each click listener keeps its
                    // own position.
                    final int index = i;
                    imageLoader.displayImage(detailBean.ExchangePromisePictures.get(i).PictureUrl, view,
                            displayOptions);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePreview(index, detailBean.ExchangePromisePictures);
                        }
                    });
                }
            }
        }
    }

}
