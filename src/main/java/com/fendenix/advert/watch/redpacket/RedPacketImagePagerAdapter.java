/*
 * Image pager for RedPacketWatchFirstImageActivity that loads each URL into a PhotoView with
 * ImageLoader. A tap on an image calls the activity's openRedPacketDetail. With more than one URL
 * it reports a huge page count and wraps positions onto the list, so the pages repeat as the user
 * swipes.
 */
package com.fendenix.advert.watch.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.scaleimage.OnTapListener;
import com.mz.platform.widget.scaleimage.PhotoView;
import com.fendenix.advert.R;

import java.util.List;

@SuppressWarnings("deprecation")
class RedPacketImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private ImageLoader imageLoader;
    private Context context;
    final RedPacketWatchFirstImageActivity activity;

    public RedPacketImagePagerAdapter(RedPacketWatchFirstImageActivity activity, Context context, List imageUrls){
        this.activity = activity;
        this.context = context;
        this.imageUrls = imageUrls;
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the page key.
        if (container != null)
            ((ViewPager)container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages, one URL gives 1, and two or more give Integer.MAX_VALUE.
        return imageUrls != null && imageUrls.size() > 1 ? Integer.MAX_VALUE : imageUrls == null ? 0 : imageUrls.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.l9, null);
        PhotoView photoImage = (PhotoView) view.findViewById(R.id.b92);
        photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Wraps the virtual position onto the real list; with 3 URLs, position 7 shows index 7 % 3
        // = 1.
        imageLoader.displayImage(imageUrls.get(position % imageUrls.size()), photoImage);
        photoImage.setOnTapListener(new OnTapListener() {

            @Override
            public void onTap() {
                activity.openRedPacketDetail();
            }

        });
        ((ViewPager)container).addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return view == object;
    }

}
