/*
 * Supplies a ViewPager with an image carousel built from a list of content items. getCount reports
 * a huge page count once there are two or more items, and instantiateItem maps each page position
 * back onto the list with a modulo, so paging keeps cycling through the same images. On tap, a
 * page first notifies the optional BannerClickListener. It then picks a target screen from the
 * item's Type and its Params.Type, and starts that screen only when one matches.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.R;
import com.fendenix.advert.main.BindBannerActivity;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.OrganizationDetailActivity;
import com.fendenix.advert.watch.redpacket.RedPacketAdvertDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Holds the caller's own list; getCount and instantiateItem read it on every call.
     */
    private List<ContentItemBean> items;
    Context context;
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;
    /**
     * Optional; only the four-argument constructor sets it, and when it is null the tap skips the
     * notification.
     */
    BannerClickListener listener;

    public BannerPagerAdapter(Context context, List<ContentItemBean> pItems, int bitmapOptionsType) {
        this.context = context;
        items = pItems;
        imageLoader = ImageLoader.getInstance(context);
        // A type outside 3000..3017 is reported by printing the stack trace of a thrown-and-caught
        // Throwable, which does not stop construction, and the options for type 3000 are used
        // instead.
        if (bitmapOptionsType < 3000 || bitmapOptionsType > 3017) {
            imageOptions = BitmapUtils.createOptionsForType(3000);
            try {
                throw new Throwable("bitmapOptionsType error");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            imageOptions = BitmapUtils.createOptionsForType(bitmapOptionsType);
        }
    }


    /**
     * Same setup as above, plus the listener that each page's click handler notifies before it
     * navigates.
     */
    public BannerPagerAdapter(Context context, List<ContentItemBean> pItems, int bitmapOptionsType, BannerClickListener listener) {
        this.context = context;
        items = pItems;
        imageLoader = ImageLoader.getInstance(context);
        if (bitmapOptionsType < 3000 || bitmapOptionsType > 3015) {
            try {
                throw new Throwable("bitmapOptionsType error");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            imageOptions = BitmapUtils.createOptionsForType(bitmapOptionsType);
        }
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Two or more items give Integer.MAX_VALUE pages so the pager can keep going past the end
        // of the list. One item gives a single page with no looping, and a null or empty list
        // gives zero.
        return items == null ? 0 : (items.size() > 1 ? Integer.MAX_VALUE : items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is freshly inflated; destroyItem only detaches it, with no reuse.
        View view = View.inflate(context, R.layout.nl, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.bhr);
        // Wraps the page position onto the list: with 3 items, position 7 gives 7 % 3 = 1, the
        // second item. A null element still gets a page, with a null image URL and a tap that
        // opens nothing.
        final ContentItemBean item = items.get(position % items.size());
        imageLoader.displayImage(item != null ? item.Image : null, imageView, imageOptions);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays null when no case below builds a target, and then nothing is started.
                Intent intent = null;
                if (item != null) {
                    // Fires on every tap of a non-null item, even when no screen opens afterwards.
                    if (listener != null)
                        listener.onBannerClick();
                    ContentParamsBean params = item.Params;
                    switch (item.Type) {
                        case 1:    //商品专区
                            if (params != null) {
                                // Params.Type 0 and 3 share the product detail screen, and the
                                // boolean extra is true only for 0.
                                if (params.Type == 0 || params.Type == 3) {
                                    intent = new Intent(context, SilverProductDetailActivity.class);
                                    intent.putExtra("product_id_key", params.Id);
                                    intent.putExtra("silver_type_key", params.Type == 0 ? true : false);
                                } else if (params.Type == 2) {
                                    // no detail page for this type
                                }
                            }
                            break;
                        case 2:    //商家专区
                            if (params != null) {
                                // Types 0 and 2 open two different detail screens, each with the
                                // enterprise_id extra and its own comefrom value; type 1 opens
                                // nothing.
                                if (params.Type == 0) {
                                    intent = new Intent(context, BusinessDetailActivity.class);
                                    intent.putExtra("comefrom", 6);
                                    intent.putExtra("enterprise_id", params.Id);
                                } else if (params.Type == 1) {
                                    // no detail page for this type
                                } else if (params.Type == 2) {
                                    intent = new Intent(context, OrganizationDetailActivity.class);
                                    intent.putExtra("enterprise_id", params.Id);
                                    intent.putExtra("comefrom", 0);
                                }
                            }
                            break;
                        case 3:    //活动专区
                            if (params != null) {
                                // The three advert detail screens get the same throw_code,
                                // advert_code and come_from extras and differ only in look_type
                                // (20, 21 or 30). Params.Type 3 instead opens the bind-banner
                                // screen with just the id.
                                if (params.Type == 0) {
                                    intent = new Intent(context, WatchNormalAdvertDetailActivity.class);
                                    intent.putExtra("throw_code", 0);
                                    intent.putExtra("advert_code", params.Id);
                                    intent.putExtra("come_from", 0);
                                    intent.putExtra("look_type", 20);
                                } else if (params.Type == 1) {
                                    intent = new Intent(context, RedPacketAdvertDetailActivity.class);
                                    intent.putExtra("throw_code", 0);
                                    intent.putExtra("advert_code", params.Id);
                                    intent.putExtra("come_from", 0);
                                    intent.putExtra("look_type", 21);

                                } else if (params.Type == 2) {
                                    intent = new Intent(context, WatchPublicAdvertDetailActivity.class);
                                    intent.putExtra("throw_code", 0);
                                    intent.putExtra("advert_code", params.Id);
                                    intent.putExtra("come_from", 0);
                                    intent.putExtra("look_type", 30);
                                } else if (params.Type == 3) {
                                    intent = new Intent(context, BindBannerActivity.class);
                                    intent.putExtra("bind_banner_id", params.Id);
                                }
                            }
                            break;

                        // Types 6, 7 and 8 ignore Params and open their screen without extras.
                        case 6:
                            intent = new Intent(context, UserVipActivity.class);
                            break;
                        case 7:
                            intent = new Intent(context, MerchantVipMainActivity.class);
                            break;
                        case 8:    //办公场所
                            intent = new Intent(context, OfficeBuyActivity.class);
                            break;
                        case 9:    //网页
                            // Passes params.Code under the key WebViewActivity declares; without
                            // params nothing opens.
                            if (params != null) {
                                intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, params.Code);
                            }
                            break;
                        // Types 4, 5 and any unknown value open nothing.
                        default:
                            break;
                    }

                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The pager only receives the returned key, so the page must be attached to the container
        // here.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
