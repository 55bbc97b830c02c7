/*
 * Pager adapter for promotional banners that loads each banner's picture and, on tap, opens the
 * screen that its type points to. It loops like BannerAdapter: two or more banners report
 * Integer.MAX_VALUE pages, and each position is taken modulo the list size. A tap first notifies
 * the optional BannerClickListener. It then parses the banner's Params string into
 * CommonBannerParams and picks an activity from the banner Type together with the params Type.
 * When no branch builds an intent, nothing is started.
 */
package com.mz.platform.common.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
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

public class CommonBannerAdapter extends PagerAdapter {
    private ImageLoader imageLoader;
    private List<CommonBannerBean> banners;
    private DisplayOptions displayOptions;
    Context context;
    /**
     * Optional: only the four-argument constructor sets it, and onClick checks it for null before
     * calling.
     */
    BannerClickListener clickListener;

    public CommonBannerAdapter(Context context,
                               List<CommonBannerBean> banners,
                               int bitmapOptionsType) {
        super();
        this.context = context;
        this.banners = banners;
        imageLoader = ImageLoader.getInstance(context);
        // Option types 3000 through 3017 are passed on. Any other value falls back to type 3000
        // and prints a stack trace instead of throwing, so a bad type is logged rather than ending
        // construction.
        if (bitmapOptionsType >= 3000
                && bitmapOptionsType <= 3017) {
            displayOptions = BitmapUtils.createOptionsForType(bitmapOptionsType);
        } else {
            displayOptions = BitmapUtils.createOptionsForType(3000);
            try {
                throw new Throwable("bitmapOptionsType error");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public CommonBannerAdapter(Context context,
                               List<CommonBannerBean> banners,
                               int bitmapOptionsType,
                               BannerClickListener clickListener) {
        super();
        this.context = context;
        this.banners = banners;
        imageLoader = ImageLoader.getInstance(context);
        // This constructor accepts option types 3000 through 3015; a value outside that range
        // prints a stack trace rather than throwing.
        if (bitmapOptionsType >= 3000
                && bitmapOptionsType <= 3015) {
            displayOptions = BitmapUtils.createOptionsForType(bitmapOptionsType);
        } else {
            try {
                throw new Throwable("bitmapOptionsType error");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Null gives zero pages, zero or one banner gives its size, and more banners give
        // Integer.MAX_VALUE so the pager keeps cycling.
        if (banners == null) {
            return 0;
        } else if (banners.size() <= 1) {
            return banners.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View the = View.inflate(context, R.layout.nl, null);
        ImageView iv = (ImageView) the.findViewById(R.id.bhr);
        // The modulo folds the page back into the list: with 4 banners, page 10 shows banner 10 %
        // 4 = 2.
        final CommonBannerBean bean = banners.get(position % banners.size());
        // Internal promotions (Type -1) carry their picture in PictureUrl, while every other type
        // uses Image.
        if (bean.Type == -1) {
            imageLoader.displayImage(bean.PictureUrl, iv, displayOptions);
        } else {
            imageLoader.displayImage(bean.Image, iv, displayOptions);
        }
        the.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBannerClick();
                }
                // Params is parsed again on each tap. A null result leaves types 1, 2, 3 and 9
                // without an intent, because each of them checks params first.
                CommonBannerParams params = BaseApiHelper.parseBannerParams(bean.Params);
                Intent intent = null;
                switch (bean.Type) {
                    // Internal promotion opens BindBannerActivity with the banner's own BiddingId,
                    // not an id from params.
                    case -1:// -1：内链推广
                        intent = new Intent(context, BindBannerActivity.class);
                        intent.putExtra("bind_banner_id", bean.BiddingId);
                        break;
                    case 1:// 1：积分商城
                        if (params != null) {
                            // Params types 0 and 3 both open the product detail. The boolean extra
                            // is true only for type 0, so type 3 opens the same screen with false;
                            // type 2 starts nothing.
                            if (params.Type == 0
                                    || params.Type == 3) {
                                intent = new Intent(context, SilverProductDetailActivity.class);
                                intent.putExtra("product_id_key", params.Id);
                                intent.putExtra("silver_type_key", params.Type == 0);
                            } else if (params.Type == 2) {
                                // no target screen for this type
                            }
                        }
                        break;
                    case 2:// 2：广告主企业详情(推广企业详情)
                        if (params != null) {
                            // Type 0 opens BusinessDetailActivity with comefrom 6, and type 2
                            // opens OrganizationDetailActivity with comefrom 0. Both pass
                            // params.Id as enterprise_id, and type 1 or any other value starts
                            // nothing.
                            if (params.Type == 0) {
                                intent = new Intent(context, BusinessDetailActivity.class);
                                intent.putExtra("comefrom", 6);
                                intent.putExtra("enterprise_id", params.Id);
                            } else if (params.Type == 1) {
                                // no target screen for this type
                            } else if (params.Type == 2) {
                                intent = new Intent(context, OrganizationDetailActivity.class);
                                intent.putExtra("enterprise_id", params.Id);
                                intent.putExtra("comefrom", 0);
                            }
                        }
                        break;
                    case 3:// 3：在线广告
                        if (params != null) {
                            // Types 0, 1 and 2 open the normal, red-packet and public advert
                            // detail screens with look_type 20, 21 and 30. All three pass
                            // throw_code 0, come_from 0 and params.Id as advert_code; type 3 opens
                            // BindBannerActivity instead.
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
                    case 6:// 6：用户Vip
                        intent = new Intent(context, UserVipActivity.class);
                        // Every tap on a type 6 banner sets NeedRequest on the shared
                        // AppConfig.currentLogin object before the VIP screen opens.
                        AppConfig.currentLogin.NeedRequest = true;
                        break;
                    case 7:// 7：企业VIP
                        intent = new Intent(context, MerchantVipMainActivity.class);
                        break;
                    case 8:
                        intent = new Intent(context, OfficeBuyActivity.class);
                        break;
                    case 9:// 9：外部活页
                        if (params != null) {
                            intent = new Intent(context, WebViewActivity.class);
                            // The params Code string is what WebViewActivity receives under its
                            // web type key.
                            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, params.Code);
                        }
                        break;
                    // Types 4 and 5, and any unlisted value, leave the intent null.
                    default:
                        break;
                }
                // A screen starts only when a branch chose one, but the click listener has already
                // been notified either way.
                if (intent != null) {
                    context.startActivity(intent);
                }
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
