/*
 * A home-screen item view that shows a banner carousel above a grid of goods, filled from content
 * items and reloadable page by page from the server. bindData sorts items by DataType, binds the
 * banners into the top container, builds a fresh grid adapter and sets up the header action button
 * from the frame's ExtraAction type. reload asks the frame's DataSource URL for a page of six
 * items. On success it advances pageIndex and feeds the parsed items back through bindData with a
 * null frame, so the title and button setup stay as they were. Tapping a grid item opens a product
 * detail screen for supported Params types.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.AdapterGirdView;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserExchangeGoodsView extends BaseItemView {
    private ScrollerViewPager viewPager;
    private PointIndicateView pageIndicator;
    private AdapterGirdView goodsGrid;
    private GoodsListAdapter goodsAdapter;
    private List<ContentItemBean> bannerItems;
    List<ContentItemBean> goodsItems;
    private FrameLayout topContainer;
    private TextView titleView;
    TextView actionButton;

    private boolean isBanner;
    int pageIndex = 1;

    public UserExchangeGoodsView(Context context) {
        super(context);
        initViews();
    }
    public UserExchangeGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserExchangeGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only Params.Type 1 and 2 lead anywhere, and both open the silver product detail screen; the
     * boolean extra is true just for type 1. A missing Params counts as type 0, so no activity
     * starts.
     */
    private void openDetail(ContentItemBean content) {
        Intent intent = null;
        ContentParamsBean param = content.Params;
        int productType = param != null ? param.Type : 0;
        switch (productType) {
            case 1:
            case 2:
                intent = new Intent(getContext(), SilverProductDetailActivity.class);
                if (param != null) {
                    intent.putExtra("product_id_key", param.Id);
                    intent.putExtra("silver_type_key", productType == 1);
                }
                break;
        }
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this view as its parent, so the views found below are
        // children of this item.
        View contentView = inflater.inflate(R.layout.l4, this);
        actionButton = (TextView) contentView.findViewById(R.id.b8y);
        goodsGrid = (AdapterGirdView) contentView.findViewById(R.id.b90);
        titleView = (TextView) contentView.findViewById(R.id.b8x);
        pageIndicator = (PointIndicateView) contentView.findViewById(R.id.b77);
        viewPager = (ScrollerViewPager) contentView.findViewById(R.id.b76);
        topContainer = (FrameLayout) contentView.findViewById(R.id.b8z);
    }

    public void bindData(List<ContentItemBean> contents, FrameItemBean frame, String id) {
        itemId = id;
        // A null list leaves the current banners and grid as they are; only the frame and refresh
        // time can still change.
        if (contents != null) {
            bannerItems = new ArrayList<ContentItemBean>();
            goodsItems = new ArrayList<ContentItemBean>();
            // Null entries are skipped, and DataType values other than 3 and 1 are dropped without
            // notice.
            for (ContentItemBean bean: contents) {
                if (bean == null) {
                    continue;
                }
                if (bean.DataType == 3) { // Banner
                    bannerItems.add(bean);
                } else if (bean.DataType == 1) {
                    goodsItems.add(bean);
                }
            }

            //绑定Banner
            if (bannerItems != null && bannerItems.size() > 0) {
                // The banner id is the frame's Id when a frame is given, otherwise the id just
                // passed in; false selects the 3001 adapter variant.
                bindBanner(bannerItems, frame, false, frame != null ? frame.Id : itemId);
                topContainer.setVisibility(VISIBLE);
            } else {
                topContainer.setVisibility(GONE);
            }
            //绑定商品Grid
            goodsAdapter = new GoodsListAdapter(getContext(), goodsItems);
            goodsGrid.setAdapter(goodsAdapter);
            goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // goodsItems is read at click time, so the position indexes into the list from
                    // the most recent bind.
                    openDetail(goodsItems.get(position));
                }
            });
        }

        // frame is null when this runs from reload's success callback, so the title and button
        // keep their earlier setup.
        if (frame != null) {
            frameItem = frame;
            titleView.setText(frameItem.Title);
            // ExtraAction must be non-null whenever a frame is given. Type 1 opens the extra
            // action and enables the button; type 2 turns the button into a next-page fetch and
            // leaves enabling to reload. Other types leave the button unchanged.
            if (frameItem.ExtraAction.Type == 1) {
                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openExtraAction();
                    }
                });
                actionButton.setText(R.string.pa);
                Drawable icon = ResourceUtil.getDrawable(R.drawable.c);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                actionButton.setCompoundDrawables(null, null, icon, null);
                actionButton.setEnabled(true);
            } else if (frameItem.ExtraAction.Type == 2){
                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reload(true);
                    }
                });
                actionButton.setText(R.string.n0);
                Drawable icon = ResourceUtil.getDrawable(R.drawable.d);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                actionButton.setCompoundDrawables(null, null, icon, null);
            }
        }

        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * isBanner picks the adapter: true uses code 3017 with no click listener, and false uses 3001
     * with an empty one. banners must be non-null because the indicator is sized from it, and
     * auto-play starts right after binding.
     */
    public void bindBanner(List<ContentItemBean> banners, FrameItemBean frame, boolean isBanner, String id) {
        this.isBanner = isBanner;
        itemId = id;
        if (frame != null) {
            frameItem = frame;
        }
        if (isBanner) {
            viewPager.setAdapter(new BannerPagerAdapter(getContext(), banners, 3017));
        } else {
            viewPager.setAdapter(new BannerPagerAdapter(getContext(), banners, 3001, new BannerClickListener() {
                @Override
                public void onBannerClick() {

                }
            }));
        }
        // The indicator needs a scroll listener, but every callback here is empty.
        pageIndicator.setup(viewPager, banners.size(), 0, true, new PageScrollListener() {
            @Override
            public void onScrollStateChanged(int arg0) {
            }

            @Override
            public void onScrollPositionChanged(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onScrollPageSelected(int index) {
            }
        });
        viewPager.startAutoPlay();
    }

    @Override
    public void reload(boolean isMore) {
        // A "more" request disables the button until one of the callbacks re-enables it, so
        // repeated taps cannot start overlapping page requests.
        actionButton.setEnabled(!isMore);
        // Trace: load() sends page 0, a success moves pageIndex to 1, and the next "more" tap
        // requests page 1, then 2 after that success.
        if (!isMore) {
            pageIndex = 0;
        }
        RequestParams params = new RequestParams();
        params.put("Id", itemId); //数据源的Id
        params.put("PageIndex", pageIndex); //页面索引
        params.put("PageSize", 6); //每页的大小
        // frameItem must already be set by a bind with a frame; SearchType is sent only for
        // DataType 2 frames.
        if (frameItem.DataType == 2) {
            params.put("SearchType", frameItem.SearchType);
        }

        // The hosting context must be a BaseActivity, because the request key is handed to it.
        String dataUrl = ApiUrls.BASE_URL + frameItem.DataSource;
        ((BaseActivity)getContext()).addRequestKey(RequestManager.getInstance(getContext()).getJson(dataUrl, params, new
                ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String errorStr) {
                        actionButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        pageIndex ++;
                        actionButton.setEnabled(true);
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic type so Gson can build the nested
                        // ModuleDataBean.
                        BaseResponseBean<ModuleDataBean> response = gson.fromJson(jsonObject.toString(),
                                new TypeToken<BaseResponseBean<ModuleDataBean>>() {
                                }.getType());

                        // Every level is null-checked; the response's Id becomes the new itemId
                        // through bindData.
                        if (response != null && response.Data != null && response.Data.Data != null) {
                            bindData(response.Data.Data, null, response.Data.Id);
                        }
                    }
                }));


        // The timestamp marks when the request was sent, not when it finished.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void load() {
        reload(false);
    }

    @Override
    public void startAutoScroll() {
        if (viewPager != null) {
            viewPager.startAutoPlay();
        }
    }

    @Override
    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoPlay();
        }
    }
}
