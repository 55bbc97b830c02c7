/*
 * Shows one home-page block of goods. setData splits the items into banner entries (DataType 3)
 * and grid entries (DataType 1), fills an auto-playing banner pager and a grid, and sets the
 * header title and action button from the frame item. reload builds a paged request from itemId
 * and the stored frameItem, hands the response to GoodsRequestCallback, and registers the request
 * key with the hosting BaseActivity. Each click listener receives this view, and openProductDetail
 * picks a detail screen from an item's Params.Type. reload reads frameItem fields, so frameItem
 * must be set before load or reload runs, for example by setData with a non-null itemBean.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mz.mall.enterprise.productdetail.ProductDetailActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UserMallGoodsView extends BaseItemView {

    private ScrollerViewPager bannerPager;
    private PointIndicateView pointIndicator;
    private GoodsGridAdapter goodsAdapter;
    private TextView typeView;
    TextView actionView;
    private AdapterGirdView selectGrid;
    private List<ContentItemBean> bannerItems;// Banner的Item实体
    List<ContentItemBean> gridItems; // Grid的Item实体
    /**
     * Page sent by reload. It starts at 1, but reload(false) resets it to 0. It is
     * package-visible, so other classes in the package can change it between requests.
     */
    int pageIndex = 1;
    /**
     * Set by setupBanner. True selects the banner adapter variant that has no click listener.
     */
    private boolean silverMode;
    private FrameLayout bannerContainer;

    public UserMallGoodsView(Context context) {
        super(context);
        initViews();
    }

    public UserMallGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserMallGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, since the parent argument attaches the layout. The
        // returned view is therefore this root, and every lookup below resolves inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_goods, this);
        actionView = (TextView) view.findViewById(R.id.goods_action);
        selectGrid = (AdapterGirdView) view.findViewById(R.id.goods_select);
        typeView = (TextView) view.findViewById(R.id.goods_type);
        pointIndicator = (PointIndicateView) view.findViewById(R.id.user_banner_point);
        bannerPager = (ScrollerViewPager) view.findViewById(R.id.user_banner);
        bannerContainer = (FrameLayout) view.findViewById(R.id.banner);
    }

    public void setData(List<ContentItemBean> items, FrameItemBean itemBean, String id) {
        itemId = id;

        // A null list leaves the banner, grid and adapter as an earlier call left them; only the
        // header below is updated.
        if (items != null) {
            // New lists are made on each call, so items from a previous setData do not pile up.
            bannerItems = new ArrayList<ContentItemBean>();
            gridItems = new ArrayList<ContentItemBean>();

            for (ContentItemBean item : items) {
                if (item == null) {
                    continue;
                }

                // DataType 3 goes to the banner, 1 goes to the grid, and any other value is
                // dropped. For example, types [3, 1, 2, 1] give one banner item and two grid
                // items.
                if (item.DataType == 3) {
                    bannerItems.add(item);
                } else if (item.DataType == 1) {
                    gridItems.add(item);
                }
            }

            // The banner container is hidden when no item has type 3.
            if (bannerItems != null && bannerItems.size() > 0) {
                // The frame's Id is preferred as the banner id, and the passed-in id is used when
                // there is no frame. isSilver is false here, so the clickable banner adapter is
                // chosen.
                setupBanner(bannerItems, itemBean, false, itemBean != null ? itemBean.Id : itemId);
                bannerContainer.setVisibility(VISIBLE);
            } else {
                bannerContainer.setVisibility(GONE);
            }

            // The adapter and click listener are rebuilt on every call, even when gridItems is
            // empty.
            goodsAdapter = new GoodsGridAdapter(getContext(), gridItems);
            selectGrid.setAdapter(goodsAdapter);
            selectGrid.setOnItemClickListener(new GoodsItemClickListener(this));
        }

        if (itemBean != null) {
            frameItem = itemBean;

            typeView.setText(frameItem.Title);

            // ExtraAction.Type 1 shows "look more" and enables the button. Type 2 shows "look
            // other" with a refresh icon and leaves the enabled state as it was. Any other type
            // leaves the button unchanged. ExtraAction is dereferenced directly, so it must be
            // non-null.
            if (frameItem.ExtraAction.Type == 1) {
                actionView.setOnClickListener(new LookMoreClickListener(this));
                actionView.setText(R.string.look_more);
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ad_look_more_selector);
                // Compound drawables need explicit bounds; the intrinsic size draws the icon at
                // its natural size to the right of the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                actionView.setCompoundDrawables(null, null, drawable, null);
                actionView.setEnabled(true);
            } else if (frameItem.ExtraAction.Type == 2) {
                actionView.setOnClickListener(new LookOtherClickListener(this));
                actionView.setText(R.string.look_other);
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ad_look_refresh_selector);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                actionView.setCompoundDrawables(null, null, drawable, null);
            }
        }
        // Stamped even when items is null, which marks the block as refreshed.
        lastRefreshTime = System.currentTimeMillis();
    }

    private void setupBanner(List<ContentItemBean> items, FrameItemBean frame, boolean isSilver, String id) {
        silverMode = isSilver;
        itemId = id;

        if (frame != null) {
            frameItem = frame;
        }

        if (isSilver) {
            // 3017 and 3001 are passed to BannerPagerAdapter as given. Only the non-silver variant
            // receives a click listener.
            bannerPager.setAdapter(new BannerPagerAdapter(getContext(), items, 3017));
        } else {
            bannerPager.setAdapter(new BannerPagerAdapter(getContext(), items, 3001, new BannerItemClickListener(this)));
        }

        // The indicator gets the item count so its dots match the pages, and it starts at page 0.
        pointIndicator.setupWithViewPager(bannerPager, items.size(), 0, true, new ViewPager.SimpleOnPageChangeListener());
        bannerPager.startAutoPlay();
    }

    @Override
    public void reload(boolean isOther) {
        // A plain reload keeps the action button enabled and restarts at page 0. reload(true)
        // disables the button and requests the current pageIndex unchanged.
        actionView.setEnabled(!isOther);
        if (!isOther) {
            pageIndex = 0;
        }

        RequestParams params = new RequestParams();
        params.put("Id", itemId);
        params.put("PageIndex", Integer.valueOf(pageIndex));
        // Page size is fixed at 6 items.
        params.put("PageSize", Integer.valueOf(6));
        // SearchType is sent only for frames whose DataType is 2.
        if (frameItem.DataType == 2) {
            params.put("SearchType", Integer.valueOf(frameItem.SearchType));
        }
        ((BaseActivity) getContext()).addRequestKey(RequestManager.getInstance(getContext()).request(AdvertApiUrls.BASE_URL + frameItem.DataSource, params, new GoodsRequestCallback(this, this)));
        // The request goes to BASE_URL plus the frame's DataSource, and its key is passed to the
        // context, which must be a BaseActivity. The time is stamped when the request is sent, not
        // when it completes.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void load() {
        // The first load is a plain reload: page 0 with the button enabled.
        reload(false);
    }

    @Override
    public void startAutoScroll() {
        if (bannerPager != null) {
            bannerPager.startAutoPlay();
        }
    }

    @Override
    public void stopAutoScroll() {
        if (bannerPager != null) {
            bannerPager.stopAutoPlay();
        }
    }

    /**
     * Maps Params.Type to a screen. Types 1 and 2 open SilverProductDetailActivity with the
     * product id and a flag that is true only for type 1. Type 3 opens ProductDetailActivity with
     * the id as the product code. A null Params counts as type 0, and 0 or any other type opens
     * nothing.
     */
    void openProductDetail(ContentItemBean item) {
        ContentParamsBean params = item.Params;
        Intent intent = null;
        switch (params != null ? params.Type : 0) {
        case 1:
        case 2:
            intent = new Intent(getContext(), SilverProductDetailActivity.class);
            if (params != null) {
                intent.putExtra("product_id_key", params.Id);
                intent.putExtra("silver_type_key", params.Type == 1 ? true : false);
            }
            break;
        case 3:
            intent = new Intent(getContext(), ProductDetailActivity.class);
            if (params != null) {
                intent.putExtra("product_code", params.Id);
            }
            break;
        default:
            break;
        }

        if(intent != null) {
            getContext().startActivity(intent);
        }
    }
}
