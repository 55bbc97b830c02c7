/*
 * Feeds a ViewPager with one ImageView per page and loads each URL through the shared ImageLoader.
 * With two or more URLs the page count is made huge and each position is reduced modulo the list
 * size, so swiping keeps cycling through the same images. Tapping a page opens ImageViewActivity
 * with the full URL list and the tapped index, unless clicks were turned off.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
	ArrayList<String> imageUrls;
	Context context;
	private ImageLoader imageLoader;
	private DisplayOptions options;
	boolean clickable=true;
	
	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		imageLoader = ImageLoader.getInstance(context);
		options = BitmapUtils.createOptionsForType(3055);
	}
	
	public void setClickable(boolean isClickable){
	    clickable=isClickable;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list gives 0 pages, and 0 or 1 URLs give exactly that many; more give
		// Integer.MAX_VALUE, so the pager has no practical end.
		return imageUrls == null ? 0 : imageUrls.size() <=1 ? imageUrls.size():Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		int width = ResourceUtil.getDisplayMetrics().widthPixels;		
		// Height is the width divided by 0.69; a 1080-pixel-wide screen gives 1080 / 0.69 =
		// 1565.2, cast to 1565 pixels.
		int height= (int) (width/0.69);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		// With 3 URLs, position 7 shows 7 % 3 = 1, the second image.
		String imageUrl = imageUrls.get(position % imageUrls.size());
		imageLoader.displayImage(imageUrl, imageView,options);
		imageView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // clickable is read at tap time, so setClickable also affects pages that were
			    // already created.
			    if(clickable){
    				// The pager position is wrapped to the list size in both branches.
    				if(imageUrls!=null && imageUrls.size()==2){
    					context.startActivity(new Intent(context,ImageViewActivity.class).putExtra("imagePathKey", imageUrls).putExtra("imagePositionKey", position % imageUrls.size()));
    				}else{
    					context.startActivity(new Intent(context,ImageViewActivity.class).putExtra("imagePathKey", imageUrls).putExtra("imagePositionKey", position % imageUrls.size()));
    				}
			    }
			}
		});
		
		container.addView(imageView);
		// The view itself is the page key, which lets isViewFromObject compare by identity and
		// destroyItem remove it directly.
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
