package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.Html5WebView;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 编辑广告时的模板预览：与广告详情页相同的模块、商品、商户和操作栏，但不可交互。
 */
public class AdvertTemplatePreview extends LinearLayout {

	private OpenAdvertView openAdvertView;

	public AdvertTemplatePreview(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public AdvertTemplatePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Rebuilds the whole preview. Modules are shown in SortNo order, and a module marked IsMust
	 * is shown even when its ContentFlag hides it.
	 * 
	 * @param previewType
	 *            10 or 11, as the preview screen's look_type; it picks the action text
	 * @param isEdit
	 *            true shows the merchant's real product and follower counts
	 */
	public void renderDetail(AdvertModuleDetailBean bean, int previewType, boolean isEdit) {
		removeAllViews();
		if (bean == null) {
			bean = new AdvertModuleDetailBean();
		}
		int width = ResourceUtil.getDisplayMetrics().widthPixels;
		if (bean.ModuleList != null) {
			ArrayList<AdvertModuleBean> modules = new ArrayList<AdvertModuleBean>(bean.ModuleList);
			Collections.sort(modules, new Comparator<AdvertModuleBean>() {

				@Override
				public int compare(AdvertModuleBean lhs, AdvertModuleBean rhs) {
					return lhs.SortNo - rhs.SortNo;
				}
			});
			for (AdvertModuleBean module : modules) {
				String content = module.Content == null ? "" : module.Content;
				int height = module.Height;
				View view = null;
				switch (module.ModuleType) {
				case 1: {
					HorizontalImageTemplateLayout layout = new HorizontalImageTemplateLayout(getContext());
					ArrayList<String> images = new ArrayList<String>();
					if (module.PictureList != null) {
						for (AdvertModuleBean.ModulePicture picture : module.PictureList) {
							images.add(picture.PictureUrl);
						}
					}
					layout.setImagesClickable(false);
					layout.setImages(images);
					if (height == 0) {
						height = (int) (width / 0.69);
					}
					view = layout;
					break;
				}
				case 2: {
					AdvertNameView nameView = new AdvertNameView(getContext());
					nameView.setNameText(content);
					view = nameView;
					break;
				}
				case 3: {
					MerchantDescriptView descriptView = new MerchantDescriptView(getContext());
					descriptView.setDescription(content);
					view = TextUtils.isEmpty(content) ? null : descriptView;
					break;
				}
				case 4: {
					VideoTemplateLayout videoLayout = new VideoTemplateLayout(getContext());
					if (getContext() instanceof android.app.Activity) {
						videoLayout.loadVideo((android.app.Activity) getContext(), content);
					}
					if (height == 0) {
						height = width * 9 / 16;
					}
					view = videoLayout;
					break;
				}
				case 5:
				case 6: {
					// Html5WebView needs the hosting BaseActivity.
					if (getContext() instanceof BaseActivity) {
						Html5WebView webView = new Html5WebView((BaseActivity) getContext());
						webView.loadUrl(content, module.ModuleType == 5);
						view = webView;
					}
					break;
				}
				case 7: {
					BannerImageView bannerView = new BannerImageView(getContext());
					boolean hasPicture = module.PictureList != null && module.PictureList.size() > 0;
					bannerView.loadImage(hasPicture ? module.PictureList.get(0).PictureUrl : "", hasPicture ? content : "");
					view = bannerView;
					break;
				}
				}
				if (view != null && (module.ContentFlag || module.IsMust)) {
					addPart(view, height);
				}
			}
		}

		if (bean.ProductInfo != null && bean.ProductInfo.ProductList != null && bean.ProductInfo.ProductList.size() > 0) {
			GoodsListView goodsListView = new GoodsListView(getContext());
			goodsListView.setExpandable(false);
			goodsListView.setProducts(bean.ProductInfo.ProductList, bean.ProductInfo.ShowCount);
			addPart(goodsListView, 0);
		}

		MerchantDetailInfoView merchantView = new MerchantDetailInfoView(getContext());
		merchantView.setData(bean.OrgInfo, true, isEdit);
		addPart(merchantView, 0);

		openAdvertView = new OpenAdvertView(getContext());
		openAdvertView.setLeftState(bean.IsCollect);
		openAdvertView.setExtraState(View.VISIBLE, false);
		openAdvertView.setActionText(ResourceUtil.getString(previewType == 10 ? R.string.wk : R.string.eo));
		openAdvertView.setActionEnabled(false);
		addPart(openAdvertView, 0);
	}

	/**
	 * 隐藏预览底部的操作栏
	 */
	public void hideOpenAdvert() {
		if (openAdvertView != null) {
			openAdvertView.setVisibility(View.GONE);
		}
	}

	/**
	 * A height of 0 wraps the content. Parts are spaced by R.dimen.c.
	 */
	private void addPart(View view, int height) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height == 0 ? LayoutParams.WRAP_CONTENT : height);
		if (getChildCount() > 0) {
			params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.c);
		}
		addView(view, params);
	}
}
