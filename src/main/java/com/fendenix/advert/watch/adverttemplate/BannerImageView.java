package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;

/**
 * Banner模块：显示一张图片，点击打开模块内容中的链接
 */
public class BannerImageView extends ImageView {

	private String linkUrl;

	public BannerImageView(Context context) {
		super(context);
		init();
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.FIT_XY);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a link the banner only shows its picture.
				if (!TextUtils.isEmpty(linkUrl)) {
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra(WebViewActivity.URL_KEY, linkUrl);
					getContext().startActivity(intent);
				}
			}
		});
	}

	/**
	 * @param pictureUrl
	 *            图片地址，空时显示默认图
	 * @param link
	 *            点击打开的链接，空时不响应点击
	 */
	public void loadImage(String pictureUrl, String link) {
		linkUrl = link;
		ImageLoader.getInstance(getContext()).displayImage(pictureUrl, this, BitmapUtils.createOptionsForType(3055));
	}
}
