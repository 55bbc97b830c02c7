/*
 * Pager adapter that shows banner images in a looping pager and opens ImageViewActivity on tap.
 * With two or more banners it reports Integer.MAX_VALUE pages and folds each page position back
 * into the list by modulo. A tap passes every banner's image path plus the tapped index to the
 * viewer.
 */
package com.mz.platform.common.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    List<BannerBean> banners;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    Context context;

    public BannerAdapter(Context context, List<BannerBean> banners,
            int bitmapOptionsType) {
        super();
        this.banners = banners;
        imageLoader = ImageLoader.getInstance(context);
        this.displayOptions = BitmapUtils.createOptionsForType(bitmapOptionsType);
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, and a single banner gives one page so it cannot be swiped
        // past. Two or more give the huge count that lets the pager keep cycling.
        if (banners == null) {
            return 0;
        } else if (banners.size() <= 1) {
            return banners.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is a freshly inflated view that serves as its own page key, which is why
        // destroyItem removes the object and isViewFromObject compares by identity.
        View the = View.inflate(context, R.layout.nl, null);
        ImageView iv = (ImageView) the.findViewById(R.id.bhr);
        // The modulo picks the banner: with 3 banners, page 7 shows banner 7 % 3 = 1.
        final BannerBean bean = banners.get(position % banners.size());
        imageLoader.displayImage(bean.Image, iv, displayOptions);
        the.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path list is built when the user taps, from the banners list as it is at
                // that moment.
                ArrayList<String> imgPaths = new ArrayList<String>();
                for (BannerBean bannerBean : banners) {
                	imgPaths.add(bannerBean.Image);
                }
                                 
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putStringArrayListExtra("imagePathKey", imgPaths);
                intent.putExtra("imagePathKey", imgPaths);
                // The same modulo gives the viewer a start index that matches the image on the
                // tapped page.
                intent.putExtra("imagePositionKey", position % banners.size());
                context.startActivity(intent);
            }
        });
        container.addView(the);
        return the;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
