/*
 * Shows a product's introduction text and a vertical list of full-width pictures, each loaded by
 * URL. getContainerView inflates and injects the layout, and initData prepares the image loader
 * and display options. setDetailInfo needs both done first, and it can be called again to rebuild
 * the picture list.
 */
package com.mz.mall.enterprise.productdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.List;

public class DetailFragment extends BaseFragment {
    @ViewInject(value = R.id.intro_root)
    private LinearLayout mRoot;
    @ViewInject(value = R.id.intro_des)
    private TextView mDes;

    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    /**
     * Pixel spacing read when the fragment is created; it goes below each picture, and above the
     * first picture when there is no intro.
     */
    private int itemSpacing = ResourceUtil.getDimensionPixel(R.dimen.px10);

    @Override
    public View getContainerView() {
	View view = LayoutInflater.from(mContext).inflate(R.layout.layout_product_introduction, null);
	ViewUtils.inject(this, view);
	return view;
    }

    @Override
    public void initData() {
	displayOptions = BitmapUtils.createOptionsForType(3015);
	imageLoader = ImageLoader.getInstance(mContext);
    }

    public void setDetailInfo(List<PictureBean> pics, String intro) {
	// Removes every child except the first, going backwards so the remaining indexes stay valid. A
	// root with one child or none is left as it is.
	for (int i = mRoot.getChildCount() - 1; i >= 1; i--) {
	    mRoot.removeViewAt(i);
	}
	if (pics != null) {
	    LinearLayout.LayoutParams params;
	    for (int i = 0, c = pics.size(); i < c; i++) {
		PictureBean pic = pics.get(i);
		String picUrl = pic.PicUrl;

		ImageView imageView = new ImageView(mContext);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = itemSpacing;

		// Example: with an empty intro and two pictures, the first gets top and bottom margins and
		// the second only a bottom one. With an intro present, no picture gets a top margin.
		if (i == 0 && TextUtils.isEmpty(intro)) {
		    params.topMargin = itemSpacing;
		}

		mRoot.addView(imageView, params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(picUrl, imageView, displayOptions);
	    }
	}
	// Replaces any earlier intro text on each call.
	mDes.setText(intro);
    }

}
