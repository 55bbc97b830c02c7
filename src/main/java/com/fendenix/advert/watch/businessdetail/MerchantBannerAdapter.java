/*
 * Pages through merchant pictures in a ViewPager. instantiateItem inflates one page, loads its
 * picture, adds it to the container and returns the view itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes the view again. A null list gives a count
 * of 0, so the pager requests no pages.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.LinkUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantBannerAdapter extends PagerAdapter {

	List<MerchantContentBean> merchants;
	Context context;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public MerchantBannerAdapter(Context context, List<MerchantContentBean> merchants, int imageType) {
		this.merchants =  merchants;
		imageLoader = ImageLoader.getInstance(context);
		imageOptions = BitmapUtils.createOptionsForType(imageType);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return merchants == null ? 0 : merchants.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final View view = View.inflate(context, R.layout.nl, null);
		ImageView img = (ImageView) view.findViewById(R.id.bhr);
		
		// The pager only asks for positions below getCount. The modulo therefore leaves the
		// position unchanged: with 3 merchants, position 2 maps to index 2.
		final MerchantContentBean bean = merchants.get(position % merchants.size());
		imageLoader.displayImage(bean.PictureUrl, img, imageOptions);
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collects every merchant LinkUrl in list order, so that imgs.get(position) is the
				// link of the same merchant as bean.
				List<String> imgs = new ArrayList<String>();
				for (MerchantContentBean merchantContentBean : merchants) {
					imgs.add(merchantContentBean.LinkUrl);
				}
				
				// A tap does nothing when the tapped merchant has no link.
				if (!TextUtils.isEmpty(bean.LinkUrl)) {
					LinkUtil.openUrl(context, imgs.get(position));
				} 
			}
		});
		
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
