/*
 * Builds a scrolling page of modules from a layout the server describes. Each frame in
 * HomeBean.ModuleFrames is matched by Id to an entry in ModuleData and turned into a view added to
 * mUserContent. At start the last saved page is shown from AppStorage, then a request sends the
 * cached frame version and each module's version. The reply either rebuilds the whole page or
 * updates only the modules it returns. homeData is the shared model written back to the cache, and
 * itemViews maps frame Id to its view so partial updates can reach it; scrolling drives the title
 * bar fade and the back-to-top button.
 */
package com.fendenix.advert.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.LoadingState;
import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullScrollListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;
import com.mz.platform.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.SplashScreenBean;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserFragment extends BaseFragment {

    /**
     * Id of the latest home request. The callbacks read this field to close the progress dialog,
     * and each requestHome call overwrites it.
     */
    String requestId;
    /**
     * Stays null until a cached or fetched page is applied. While it is null, requestHome sends
     * empty versions and handleHomeResponse always rebuilds the whole page.
     */
    private HomeBean homeData;// 缓存homeData

    @ViewInject(R.id.mj)
    PullToRefreshScrollView mScrollView;
    @ViewInject(R.id.b84)
    private LinearLayout mUserContent;
    @ViewInject(R.id.b85)
    private RelativeLayout mTitleBar;
    @ViewInject(R.id.b87)
    private ImageView mLeftView;
    @ViewInject(R.id.b88)
    private TextView mMsgText;
    @ViewInject(R.id.apm)
    private TextView mTitle;
    @ViewInject(R.id.ap0)
    private ImageView mRightView;
    @ViewInject(R.id.az_)
    private ImageView mPageTop;

    /**
     * onCreate adds AppStorage.getKeyPrefix() in front of this name, so each prefix keeps its own
     * cached page.
     */
    private String cacheKey = "userMain";// 模块缓存key

    /**
     * Keyed by frame Id. Only the build branch of the bind helpers fills it, and renderHome clears
     * it, so a partial refresh can reach only modules that were built earlier.
     */
    private HashMap<String, BaseItemView> itemViews;// 子控件集合
    private PullScrollListener scrollListener;
    /**
     * The last count given to setMsgText. setTitleStyle reads it to pick the badge background when
     * the title style changes.
     */
    private int msgCount = 0;

    /**
     * Alpha reaches full at three times this distance, and the light title style starts at twice
     * this distance.
     */
    private int fadeDistance = ResourceUtil
            .getDimensionPixelOffset(R.dimen.br);// 标题栏变色距离
    private int titleBarColor = ResourceUtil.getColor(R.color.b9);// 标题栏颜色
    /**
     * The back-to-top button appears once scrollY is more than one screen height.
     */
    private int scrollThreshold = ResourceUtil.getScreenHeight();// 多少距离触发返回顶部

    /**
     * Holds the current title style so setTitleStyle runs only when the style actually changes,
     * not on every scroll event.
     */
    private boolean titleLightMode = false;

    /**
     * 查找模块对应的数据
     */
    private ModuleDataBean findModuleData(FrameItemBean frame,
                                          List<ModuleDataBean> modulateDatas) {
        // Linear search that returns the first entry whose Id equals frame.Id, skipping null
        // entries. It returns null for a null list or when nothing matches; every non-null entry
        // needs a non-null Id because equals is called on it.
        if (modulateDatas == null)
            return null;
        for (ModuleDataBean item : modulateDatas) {
            if (item == null)
                continue;
            if (item.Id.equals(frame.Id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 更新标题栏
     */
    private void updateTitleBar(int scrollY) {
        // A negative scrollY (over-scroll) leaves the bar color as it is, but still updates the
        // back-to-top button below.
        if (scrollY >= 0) {
            int color = 0;
            // Example with fadeDistance 100 px: scrollY 150 gives alpha 255*150/300 = 127 and
            // keeps the dark style. scrollY 250 gives alpha 212 and switches to light. At 300 or
            // more, the solid titleBarColor is used.
            if (scrollY < fadeDistance * 3) {
                color = Color
                        .argb((int) (255 * (float) scrollY / (fadeDistance * 3)),
                                220, 18, 67);
                if (scrollY < fadeDistance * 2) {
                    // The flag check makes style switches happen only when a threshold is crossed,
                    // not on every scroll event.
                    if (titleLightMode) {
                        titleLightMode = false;
                        setTitleStyle(titleLightMode);
                    }
                } else {
                    if (!titleLightMode) {
                        titleLightMode = true;
                        setTitleStyle(titleLightMode);
                    }
                }
            } else {
                color = titleBarColor;
                if (!titleLightMode) {
                    titleLightMode = true;
                    setTitleStyle(titleLightMode);
                }
            }
            mTitleBar.setBackgroundColor(color);
        }
        // Runs for every scrollY, including negative values.
        setPageTopVisible(scrollY > scrollThreshold);
    }

    /**
     * 下拉状态改变
     */
    private void onRefreshStateChanged(LoadingState state, RefreshMode mode) {
        // The title bar is shown only in RESET. Any other pull state hides it until the gesture
        // finishes and the state returns to RESET.
        if (state == LoadingState.RESET) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 缓存启动屏图片
     */
    private void cacheSplashPictureAlt(SplashScreenBean data) {
        // Loads the picture into a new ImageView that is never attached, so the image is fetched
        // without being shown. It then saves the bean as JSON under the alternate splash key; null
        // data or an empty URL saves nothing.
        if (data != null) {
            if (!TextUtils.isEmpty(data.PictureUrl)) {
                ImageLoader.getInstance(mContext).displayImage(
                        data.PictureUrl, new ImageView(mContext));
                AppStorage.saveCache(new Gson().toJson(data),
                        AppStorage.getSplashAltKey());
            }
        }
    }

    /**
     * 为宫格界面赋值
     */
    private void bindFunctionModule(FrameItemBean frame,
                                    ModuleDataBean moduleData, boolean isRefresh) {
        // Refresh mode reuses the view registered for this frame Id, rebinds it, and hides it when
        // the new data is null or empty. If no view was built for the frame, the call does
        // nothing.
        if (isRefresh) {
            UserFunctionView itemView = (UserFunctionView) itemViews
                    .get(frame.Id);
            if (itemView != null) {
                itemView.bindData(moduleData.Data, frame, moduleData.Id);
                if (moduleData.Data == null || moduleData.Data.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // Build mode creates a view and a map entry only when the data is not empty. A frame
        // skipped here cannot appear on a later partial refresh; only a full renderHome can show
        // it.
        if (moduleData.Data != null && moduleData.Data.size() > 0) {// http获取的无数据情况
            UserFunctionView item = new UserFunctionView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.bindData(moduleData.Data, frame, moduleData.Id);
            // The map entry is what refresh mode looks up later. A duplicate frame Id replaces the
            // earlier entry, but both views stay in the layout.
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 为banner界面赋值
     */
    private void bindBannerModule(FrameItemBean frame,
                                  ModuleDataBean moduleData, boolean isTop, boolean isRefresh) {
        // Same refresh and build pattern as the grid helper; isTop is passed to the banner view in
        // both modes.
        if (isRefresh) {
            UserBannerView itemView = (UserBannerView) itemViews
                    .get(frame.Id);
            if (itemView != null) {
                itemView.bind(moduleData.Data, frame, isTop, moduleData.Id);
                if (moduleData.Data == null || moduleData.Data.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {
            UserBannerView item = new UserBannerView(mContext);
            int height = 0;
            if (isTop) {
                // Only top banners get a default height. It is written into the frame itself, so
                // applyHome also saves it to the cache.
                if (frame.Height <= 0) {
                    frame.Height = 364;// 默认高度
                }
                // Height is halved with integer division before conversion. The default 364
                // becomes 182 dp, and 365 would also give 182.
                height = ResourceUtil.dpToPx((float) (frame.Height / 2));
            } else {
                // Non-top banners use frame.Height as given, with no default.
                height = ResourceUtil.dpToPx((float) (frame.Height / 2));
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            // Only non-top banners get the bottom gap under them.
            if (!isTop) {
                param.bottomMargin = ResourceUtil
                        .getDimensionPixelOffset(R.dimen.c);
            }
            mUserContent.addView(item, param);
            item.bind(moduleData.Data, frame, isTop, moduleData.Id);
            itemViews.put(frame.Id, item);
        }
    }


    /**
     * 展示并缓存首页数据
     */
    private void applyHome(HomeBean data) {
        // homeData is set before rendering and saving, so the cache holds the same object the
        // views were built from, including any defaults the bind helpers write into frames.
        homeData = data;
        renderHome(data);
        AppStorage.saveCache(new Gson().toJson(homeData), cacheKey);
    }

    /**
     * 更新数据
     */
    private synchronized void refreshModuleData(HomeBean homeData2,
                                                List<ModuleDataBean> modulateDatas) {
        // Walks the cached frame list. A module in the reply whose Id matches no cached frame is
        // ignored.
        int size = homeData.ModuleFrames.size();
        for (int i = 0; i < size; i++) {
            FrameItemBean frame = homeData.ModuleFrames.get(i);
            ModuleDataBean old = findModuleData(frame, homeData.ModuleData);
            ModuleDataBean nw = findModuleData(frame, modulateDatas);
            if (old == null && nw == null)// 该区域无缓存和返回数据
                continue;
            // A frame with cached data but no new data keeps its current view untouched; only
            // frames in the reply are rebound.
            boolean isRefresh = nw != null;
            ModuleDataBean data = isRefresh ? nw : old;
            if (isRefresh) {
                // 有数据更新,同步到缓存的homeData
                if (old != null && nw != null) {
                    old.UpdateTime = nw.UpdateTime;
                    old.Ver = nw.Ver;
                    old.Data = nw.Data;
                }
                // Same type codes as renderHome, each calling its helper in refresh mode. Unknown
                // types are ignored.
                switch (frame.Type) {
                    case 1:// 全屏图片banner
                        bindBannerModule(frame, data, true, isRefresh);
                        break;
                    case 2:// 宫格
                        bindFunctionModule(frame, data, isRefresh);
                        break;
                    case 3:// 半屏图片banner
                        bindBannerModule(frame, data, false, isRefresh);
                        break;
                    case 4:// 推荐商品
                        bindRecommendGoodsModule(frame, data, isRefresh);
                        break;
                    case 5:// 兑换商品
                        bindExchangeGoodsModule(frame, data, isRefresh);
                        break;
                    case 6:// 商城商品
                        bindMallGoodsModule(frame, data, isRefresh);
                        break;
                    case 7:// 广告牌
                        bindPostboardModule(frame, data, isRefresh);
                        break;
                    case 8:// 企业
                        bindEnterpriseModule(frame, data, isRefresh);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 将数据展示到界面
     */
    private synchronized void renderHome(HomeBean data) {
        // Views are cleared only when the layout has frames, so an empty frame list leaves the
        // current page in place.
        int size = data.ModuleFrames.size();
        if (size > 0) {
            mUserContent.removeAllViews();
            itemViews.clear();
        }
        for (int i = 0; i < size; i++) {
            FrameItemBean frame = data.ModuleFrames.get(i);
            ModuleDataBean moduleData = findModuleData(frame, data.ModuleData);
            // A frame without matching data gets no view and no map entry.
            if (moduleData == null)// 未赋值
                continue;
            // Every case uses the build branch (isRefresh false). Types 1 and 3 share the banner
            // helper and differ only in isTop.
            switch (frame.Type) {
                case 1:// 全屏图片banner
                    bindBannerModule(frame, moduleData, true, false);
                    break;
                case 2:// 宫格
                    bindFunctionModule(frame, moduleData, false);
                    break;
                case 3:// 半屏图片banner
                    bindBannerModule(frame, moduleData, false, false);
                    break;
                case 4:// 推荐商品
                    bindRecommendGoodsModule(frame, moduleData, false);
                    break;
                case 5:// 兑换商品
                    bindExchangeGoodsModule(frame, moduleData, false);
                    break;
                case 6:// 商城商品
                    bindMallGoodsModule(frame, moduleData, false);
                    break;
                case 7:// 广告牌
                    bindPostboardModule(frame, moduleData, false);
                    break;
                case 8:// 企业
                    bindEnterpriseModule(frame, moduleData, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理请求回来的数据
     */
    private void handleHomeResponse(String data) {
        // Any parse or binding exception is caught and logged, leaving the page and cache as they
        // were before that point.
        try {
            BaseResponseBean<HomeBean> response = new Gson().fromJson(
                    data,
                    new TypeToken<BaseResponseBean<HomeBean>>() {
                    }.getType());
            if (response != null) {
                if (response.Data != null) {
                    HomeBean res = response.Data;
                    // A full rebuild happens when nothing is cached, or when the reply has a
                    // non-empty frame version that differs from the cached one. For example,
                    // cached Fv "a" and reply "b" rebuilds; a reply with an empty Fv plus modules
                    // takes the partial path.
                    if (homeData == null
                            || (!TextUtils.isEmpty(res.Fv) && !res.Fv
                            .equals(homeData.Fv))) {
                        applyHome(res);
                    } else if (res.ModuleData != null && res.ModuleData.size() > 0) {
                        refreshModuleData(homeData, res.ModuleData);
                        // After the merge, the whole updated homeData is written back under
                        // cacheKey.
                        AppStorage
                                .saveCache(new Gson().toJson(homeData,
                                        new TypeToken<HomeBean>() {
                                        }.getType()), cacheKey);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏样式
     */
    private void setTitleStyle(boolean isWhite) {
        // The dark style clears the title text and the light style shows the string title. The
        // badge background changes only when msgCount is positive; at 0, setMsgText has hidden the
        // badge.
        if (!isWhite) {
            mTitle.setText("");
            // Also sets the flag, so a direct call keeps titleLightMode in step with the images.
            titleLightMode = false;
            mLeftView.setImageResource(R.drawable.fq);
            mRightView.setImageResource(R.drawable.e9);
            if (msgCount > 0 && msgCount <= 9) {
                mMsgText.setBackgroundResource(R.drawable.w5);
            } else if (msgCount > 9) {
                mMsgText.setBackgroundResource(R.drawable.w4);
            }
            mMsgText.setTextColor(ResourceUtil.getColor(R.color.b4));
        } else {
            mTitle.setText(R.string.l);
            titleLightMode = true;
            mLeftView.setImageResource(R.drawable.fp);
            mRightView.setImageResource(R.drawable.e8);
            if (msgCount > 0 && msgCount <= 9) {
                mMsgText.setBackgroundResource(R.drawable.w2);
            } else if (msgCount > 9) {
                mMsgText.setBackgroundResource(R.drawable.w3);
            }
            mMsgText.setTextColor(ResourceUtil.getColor(R.color.az));
        }
    }

    /**
     * 底部返回顶部按钮
     */
    private void setPageTopVisible(boolean visible) {
        // Compares with the current visibility first, so repeated scroll events with the same
        // result skip setVisibility.
        int showFlag = visible ? View.VISIBLE : View.GONE;
        if (mPageTop.getVisibility() != showFlag) {
            mPageTop.setVisibility(showFlag);
        }
    }

    /**
     * 为推荐商品界面赋值
     */
    private void bindRecommendGoodsModule(FrameItemBean frame,
                                          ModuleDataBean moduleData, boolean isRefresh) {
        // Same refresh and build pattern as the other helpers, using setData on the
        // recommended-goods view.
        if (isRefresh) {
            UserRecommendGoodsView itemView = (UserRecommendGoodsView) itemViews.get(frame.Id);
            if (itemView != null) {
                itemView.setData(moduleData.Data, frame, moduleData.Id);
                if (moduleData.Data == null || moduleData.Data.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {
            UserRecommendGoodsView item = new UserRecommendGoodsView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.setData(moduleData.Data, frame, moduleData.Id);
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 为商城商品界面赋值
     */
    private void bindMallGoodsModule(FrameItemBean frame,
                                     ModuleDataBean moduleData, boolean isRefresh) {
        // Refresh mode folds the empty-data check into one visibility expression; build mode
        // matches the other helpers.
        if (isRefresh) {
            UserMallGoodsView itemView = (UserMallGoodsView) itemViews.get(frame.Id);
            if (itemView != null) {
                itemView.setData(moduleData.Data, frame, moduleData.Id);
                itemView.setVisibility(moduleData.Data == null || moduleData.Data.size() <= 0 ? View.GONE : View.VISIBLE);
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {
            UserMallGoodsView item = new UserMallGoodsView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.setData(moduleData.Data, frame, moduleData.Id);
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 为广告牌界面赋值
     */
    private void bindPostboardModule(FrameItemBean frame,
                                     ModuleDataBean moduleData, boolean isRefresh) {
        // Same two modes as the mall helper, for the postboard view.
        if (isRefresh) {
            UserPostboardView itemView = (UserPostboardView) itemViews.get(frame.Id);
            if (itemView != null) {
                itemView.setData(moduleData.Data, frame, moduleData.Id);
                itemView.setVisibility(moduleData.Data == null || moduleData.Data.size() <= 0 ? View.GONE : View.VISIBLE);
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {
            UserPostboardView item = new UserPostboardView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.setData(moduleData.Data, frame, moduleData.Id);
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 为兑换界面赋值
     */
    private void bindExchangeGoodsModule(FrameItemBean frame,
                                         ModuleDataBean moduleData, boolean isRefresh) {
        // Same two modes as the grid helper, for the exchange view.
        if (isRefresh) {
            UserExchangeGoodsView itemView = (UserExchangeGoodsView) itemViews.get(frame.Id);
            if (itemView != null) {
                itemView.bindData(moduleData.Data, frame, moduleData.Id);
                if (moduleData.Data == null || moduleData.Data.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {// http获取的无数据情况
            UserExchangeGoodsView item = new UserExchangeGoodsView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.bindData(moduleData.Data, frame, moduleData.Id);
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 请求首页数据，带上本地缓存的版本信息;showDialog为true时显示进度框
     */
    final void requestHome(boolean showDialog) {
        // With no cached page, both version parameters are sent empty. With a cached page, a JSON
        // body carries the cached frame version and one Id, UpdateTime and Ver entry for each
        // non-null module.
        RequestParams params = new RequestParams();
        if (homeData == null) {
            params.put("Fv", "");
            params.put("Dv", "");
        } else {
            HomeReqBean req = new HomeReqBean();
            req.Fv = homeData.Fv;
            req.Dv = new ArrayList<DataVerBean>();
            // A null module list sends an empty version list.
            if (homeData.ModuleData != null) {
                for (ModuleDataBean item : homeData.ModuleData) {
                    if (item != null) {
                        DataVerBean reqData = new DataVerBean();
                        reqData.Id = item.Id;
                        reqData.Ut = item.UpdateTime;
                        reqData.Ver = item.Ver;
                        req.Dv.add(reqData);
                    }
                }
            }
            params.addJsonBody((Object) new Gson().toJson(req,
                    new TypeToken<HomeReqBean>() {
                    }.getType()));

        }

        // requestId is assigned when postJson returns, and both callbacks read the field to close
        // the progress for this request.
        requestId = RequestManager.getInstance(mContext).postJson(ApiUrls.HOME_MODULES,
                params, new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The refresh animation stops on success and on error. On success the
                        // unread count is requested after the page is handled, so the grid views
                        // that now exist receive it.
                        closeProgress(requestId);
                        mScrollView.onRefreshComplete();
                        handleHomeResponse(response.toString());
                        getUnReadCount();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress(requestId);
                        mScrollView.onRefreshComplete();
                    }

                });
        // With showDialog, a progress dialog tracks the request; otherwise the request is only
        // registered through addRequestCode.
        if (showDialog)
            showProgress(requestId, false);
        else
            addRequestCode(requestId);
    }

    /**
     * 为企业界面赋值
     */
    private void bindEnterpriseModule(FrameItemBean frame,
                                      ModuleDataBean moduleData, boolean isRefresh) {
        // Same refresh and build pattern, calling bind on the enterprise view.
        if (isRefresh) {
            UserEnterpriseView itemView = (UserEnterpriseView) itemViews
                    .get(frame.Id);
            if (itemView != null) {
                itemView.bind(moduleData.Data, frame, moduleData.Id);
                if (moduleData.Data == null || moduleData.Data.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        if (moduleData.Data != null && moduleData.Data.size() > 0) {
            UserEnterpriseView item = new UserEnterpriseView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.bottomMargin = ResourceUtil
                    .getDimensionPixelOffset(R.dimen.c);
            mUserContent.addView(item, param);
            item.bind(moduleData.Data, frame, moduleData.Id);
            if (isRefresh) {
                item.load();
            }
            itemViews.put(frame.Id, item);
        }
    }

    /**
     * 请求启动屏
     */
    private void requestSplashScreens() {
        // Sends two independent splash requests. Each successful reply is parsed and cached under
        // its own key; errors are ignored, so a failure leaves the earlier cached splash as it
        // was.
        addRequestCode(RequestManager.getInstance(mContext).getJson(
                ApiUrls.SPLASH_SCREEN,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            BaseResponseBean<SplashScreenBean> data = new Gson()
                                    .fromJson(
                                            response.toString(),
                                            new TypeToken<BaseResponseBean<SplashScreenBean>>() {
                                            }.getType());
                            if (data != null
                                    && data.Data != null) {
                                // Only a reply with a non-null Data bean reaches the cache step.
                                cacheSplashPicture(data.Data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                }));

        addRequestCode(RequestManager.getInstance(mContext).getJson(
                ApiUrls.SPLASH_SCREEN_ALT,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            BaseResponseBean<SplashScreenBean> data = new Gson()
                                    .fromJson(
                                            response.toString(),
                                            new TypeToken<BaseResponseBean<SplashScreenBean>>() {
                                            }.getType());
                            if (data != null
                                    && data.Data != null) {
                                // Same handling as the first request, but saved under the
                                // alternate splash key.
                                cacheSplashPictureAlt(data.Data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                }));
    }

    /**
     * 缓存启动屏图片
     */
    private void cacheSplashPicture(SplashScreenBean data) {
        // Fetches the image through an unattached ImageView, then saves the bean as JSON under the
        // main splash key. Null data or an empty URL saves nothing.
        if (data != null) {
            if (!TextUtils.isEmpty(data.PictureUrl)) {
                ImageLoader.getInstance(mContext).displayImage(
                        data.PictureUrl, new ImageView(mContext));
                AppStorage.saveCache(new Gson().toJson(data),
                        AppStorage.getSplashKey());
            }
        }
    }

    /**
     * 先显示本地缓存，再请求首页数据
     */
    private void loadCachedHome() {
        // With an empty cache, the page is fetched with a dialog. Otherwise the cached page is
        // shown first and refreshed quietly; applying it first sets homeData, so the request
        // carries its versions. If the cache cannot be parsed, homeData stays null and the request
        // asks for a full page.
        String cache = AppStorage.getCache(cacheKey);
        if (TextUtils.isEmpty(cache)) {
            requestHome(true);
        } else {
            try {
                HomeBean dto = new Gson().fromJson(cache,
                        new TypeToken<HomeBean>() {
                        }.getType());
                if (dto != null) {
                    applyHome(dto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestHome(false);
        }
    }

    @OnClick({R.id.az_, R.id.ap0, R.id.b86})
    private void onClick(View vi) {
        // ap0 opens the message center only when checkAndPrompt returns false. az_ scrolls to the
        // top, and the scroll events this causes reset the title bar and hide the button.
        switch (vi.getId()) {
            case R.id.b86:
                BaseApiHelper.loadByKey(mContext, BaseApiHelper.emptyText2);
                break;
            case R.id.ap0: {
                if (!PermissionManager.checkAndPrompt(mContext, 1)) {
                    startActivity(new Intent(mContext, MessageCenterMainActivity.class));
                }
            }
            break;
            case R.id.az_: {
                // The pull-to-refresh wrapper holds the real ScrollView, and that inner view is
                // the one scrolled.
                ScrollView scrollView = mScrollView.getRefreshableView();
                scrollView.smoothScrollTo(0, 0);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasOwnTitleBar() {
        return true;
    }

    @Override
    protected void onPageShow() {

        // Calls getMsgConter(false) only when the host is a MainActivity; under any other host
        // nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getMsgConter(false);
        }
    }

    @Override
    public View getContainerView() {
        // Injection fills the @ViewInject fields and the @OnClick handler from this view; they
        // stay null until this runs.
        View v = View.inflate(getActivity(), R.layout.kv, null);
        ViewUtils.inject(this, v);
        return v;
    }

    /**
     * Gets an integer from PKG_COUNT and passes it to setPkgCount. A reply with no Data, or one
     * that fails to parse, changes nothing.
     */
    public void getUnReadCount() {
        addRequestCode(RequestManager.getInstance(mContext).getJson(ApiUrls.PKG_COUNT,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            BaseResponseBean<Integer> response = new Gson()
                                    .fromJson(object.toString(),
                                            new TypeToken<BaseResponseBean<Integer>>() {
                                            }.getType());
                            if (response != null && response.Data != null) {
                                setPkgCount(response.Data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                }));
    }

    @Override
    public void initData() {

        // The scroll listener is set before loading, so the title bar and back-to-top button
        // follow every scroll from the first render.
        scrollListener = new PullScrollListener() {

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleBar(scrollY);
            }
        };

        mScrollView.setOnScrollListener(scrollListener);
        loadCachedHome();

        // Pull-to-refresh sends a quiet request, and its callbacks end the refresh animation.
        mScrollView
                .setOnRefreshListener(new OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        requestHome(false);
                    }
                });

        // Passes each pull state to onRefreshStateChanged after the default handling has run.
        PullToRefreshLoadingLayout<ScrollView> loadingLayout = new PullToRefreshLoadingLayout<ScrollView>(
                mContext) {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> base,
                                    LoadingState state, RefreshMode mode) {
                super.onPullEvent(base, state, mode);
                onRefreshStateChanged(state, mode);
            }
        };
        // Plays the refresh sound when the state enters REFRESHING.
        loadingLayout
                .addSoundEvent(LoadingState.REFRESHING, R.raw.refresh);

        mScrollView.setOnPullEventListener(loadingLayout);
        requestSplashScreens();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cacheKey starts as the bare name on each instance, so the prefix is added once.
        cacheKey = AppStorage.getKeyPrefix() + cacheKey;
        // The bind helpers and renderHome need this map.
        itemViews = new HashMap<String, BaseItemView>();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll in every module view while the page is paused.
        int count = mUserContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mUserContent.getChildAt(i);
            if (view instanceof BaseItemView) {
                ((BaseItemView) view).stopAutoScroll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, each module view restarts auto-scroll and calls refreshIfExpired.
        int count = mUserContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mUserContent.getChildAt(i);
            if (view instanceof BaseItemView) {
                BaseItemView itemView = ((BaseItemView) view);
                if (itemView != null) {
                    itemView.startAutoScroll();
                    itemView.refreshIfExpired();
                }
            }
        }
    }

    public final void setMsgText(int count) {
        // A count from 1 to 9 shows the digit. Above 9 the text is empty and a different
        // background is used; 0 or less hides the badge. Background and color follow
        // titleLightMode.
        if (count > 0 && count <= 9) {
            mMsgText.setText("" + count);
            mMsgText
                    .setBackgroundResource(titleLightMode ? R.drawable.w2
                            : R.drawable.w5);
            mMsgText.setVisibility(View.VISIBLE);
            mMsgText.setTextColor(ResourceUtil.getColor(titleLightMode ? R.color.az
                    : R.color.b4));
        } else if (count > 9) {
            mMsgText.setText("");
            mMsgText
                    .setBackgroundResource(titleLightMode ? R.drawable.w3
                            : R.drawable.w4);
            mMsgText.setVisibility(View.VISIBLE);
            mMsgText.setTextColor(ResourceUtil.getColor(titleLightMode ? R.color.az
                    : R.color.b4));
        } else {
            mMsgText.setVisibility(View.GONE);
        }
        // The count is stored after the badge is drawn, so setTitleStyle can reuse it when the
        // style changes.
        msgCount = count;
    }

    public void setPkgCount(int count) {
        // Every UserFunctionView child gets the count through setSelectedIndex; other module views
        // are skipped.
        int childCount = mUserContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mUserContent.getChildAt(i);
            if (view instanceof UserFunctionView) {
                ((UserFunctionView) view).setSelectedIndex(count);
            }
        }
    }

}
