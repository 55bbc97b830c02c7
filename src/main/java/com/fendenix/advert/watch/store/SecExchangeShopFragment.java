/*
 * Shows the points-exchange product list with an auto-playing banner and three filter tabs (type,
 * category, points range) in a list header. Tapping a tab opens a drop-down PopupWindow. Its
 * options come from string arrays or, for categories, from a server request. Picking an option
 * stores it in typeItem, categoryItem or pointItem, relabels the tab and calls reloadShopList.
 * reloadShopList turns those selections plus cityName into request parameters and refreshes the
 * SilverProductAdapter built in initData, so initData must run before any filter is applied.
 * Choosing type id 2 first goes through a city picker and onActivityResult.
 */
package com.fendenix.advert.watch.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.activity.CityChooseActivity;
import com.mz.platform.common.banner.BannerClickListener;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.ChooseAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;
import com.mz.platform.widget.OnChooseItemListener;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.NoOpSwipeListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.createmerchants.CategoryBean;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人积分兑换页面
 */
public class SecExchangeShopFragment extends BaseShopListFragment {
    /**
     * Injected view; the banner and indicator are wired up only when requestBanners returns a
     * non-empty list, while the lifecycle methods start and stop auto-play on whatever was
     * injected.
     */
    @ViewInject(R.id.akk)
    ScrollerViewPager mTopBanner;

    @ViewInject(R.id.akl)
    PointIndicateView mTopIndicate;

    @ViewInject(R.id.axs)
    private View mSpaceHolder;

    /**
     * Anchor for the filter popup; its bottom edge on screen sets how much height the popup may
     * use.
     */
    @ViewInject(R.id.bfd)
    private LinearLayout mCategoryHead;

    @ViewInject(R.id.bff)
    private TextView mCategoryOne;

    @ViewInject(R.id.bfh)
    private TextView mCategoryTwo;

    @ViewInject(R.id.bfj)
    private TextView mCategoryThree;

    /**
     * Current selection per tab, null until the user picks one; null means loadOptions pre-checks
     * nothing and reloadShopList sends that filter's "off" value.
     */
    private ChooseItemBean typeItem, categoryItem, pointItem;

    /**
     * City returned by the city picker; it is put into the query only while the type filter is id
     * 2.
     */
    private String cityName;

    private SilverProductAdapter listLoader;

    private View headerView;

    private PopupWindow filterPopup;

    /**
     * Filled by loadCategories with an id-0 entry first; it must be non-null before
     * showFilterPopup(1) runs.
     */
    List<CategoryBean> categories;

    /**
     * Gesture state for the banner touch listener, kept across the events of one touch sequence
     * and reset on ACTION_DOWN.
     */
    float totalDx;
    float totalDy;
    float lastX;
    float lastY;

    /**
     * Tab whose popup is open (0 type, 1 category, 2 points) or -1 for none; the popup's dismiss
     * listener sets it back to -1.
     */
    int selectedTab = -1;
    boolean isHorizontalSwipe = false;

    private void showFilterPopup(int category) {
        // The old popup is dismissed first so its dismiss listener resets the tab styles and
        // selectedTab before the new tab is marked; in the other order it would clear the new
        // highlight.
        dismissFilterPopup();

        selectedTab = category;
        highlightSelectedTab();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.p3, null);
        filterPopup = new PopupWindow(contentView);

        ListView popupListView = (ListView) contentView.findViewById(R.id.bnq);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.bnp);
        // The list is filled before the height calculation below, which reads
        // popupListView.getCount().
        loadOptions(popupListView, progressBar, category);

        View.OnClickListener hideButtonAction = new View.OnClickListener() {
            public void onClick(View v) {
                dismissFilterPopup();
            }
        };

        // 所有类型/所有分类/积分/区域 赛选弹窗的关闭功能添加
        View hideButton = contentView.findViewById(R.id.bni);

        View outsideButton = contentView.findViewById(R.id.bnr);
        hideButton.setOnClickListener(hideButtonAction);
        outsideButton.setOnClickListener(hideButtonAction);

        // Only the inner panel plays the entry animation, not the whole popup.
        View animView = contentView.findViewById(R.id.bno);
        animView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.l);
        animView.startAnimation(anim);

        // A background drawable plus focusable and outside-touchable lets an outside tap or Back
        // close the popup.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, whether from an option tap, the two close views or an outside
        // touch.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                resetTabStyles();
                selectedTab = -1;
            }
        });
        int locationArray[] = new int[2];
        mCategoryHead.getLocationOnScreen(locationArray);
        int y = locationArray[1];
        // Space from the bottom of the tab header to the bottom of the screen; e.g. a screen of
        // 1920, header top at 400 and header height 100 give 1420.
        int windowHeight = ResourceUtil.getScreenHeight() - y - mCategoryHead.getHeight();
        // Natural height of all rows with one divider between each pair: 5 rows of 40 px and 1 px
        // dividers give 5*40 + 4*1 = 204.
        int listHeight = popupListView.getCount() * ResourceUtil.getDimensionPixelOffset(R.dimen.br)
                        + (popupListView.getCount() - 1)
                        * ResourceUtil.getDimensionPixelSize(R.dimen.i);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        contentView.setLayoutParams(mParams);

        // The list may use the window height minus the dimen f reserve; if the rows need more, the
        // list is capped there and view bnn is hidden, otherwise it takes its natural height.
        int adapterListHeight = windowHeight - ResourceUtil.getDimensionPixelSize(R.dimen.f);
        boolean overflow = listHeight > adapterListHeight;
        adapterListHeight = (!overflow) ? listHeight : adapterListHeight;
        if (overflow) {
            contentView.findViewById(R.id.bnn).setVisibility(View.GONE);
        }

        // The existing LayoutParams are changed in place, and the popup is shown right after, so
        // the new height applies when it lays out.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popupListView.getLayoutParams();
        params.height = adapterListHeight;
        filterPopup.showAsDropDown(mCategoryHead);
    }

    /**
     * Tabs 0 and 2 take names from arrays a1 and a2 with the array index as id; tab 1 takes
     * categories with IndustryId as id. A row whose id equals the stored selection is pre-checked,
     * e.g. pointItem id 3 checks the fourth row. category must be 0, 1 or 2.
     */
    private void loadOptions(ListView optionView, ProgressBar progressBar, final int category) {
        List<ChooseItemBean> list = new ArrayList<ChooseItemBean>();
        String[] stringArray = null;

        if (category == 0) {
            stringArray = ResourceUtil.getStringArray(R.array.a1);
        } else if (category == 2) {
            stringArray = ResourceUtil.getStringArray(R.array.a2);
        }

        int length = category == 1 ? categories.size() : stringArray.length;

        for (int i = 0; i < length; i++) {
            ChooseItemBean item = new ChooseItemBean();

            if (category == 1) {
                item.name = categories.get(i).Name;
                item.id = categories.get(i).IndustryId;
            } else {
                item.name = stringArray[i];
                item.id = i;
            }

            ChooseItemBean selected = category == 0 ? typeItem : category == 1 ? categoryItem
                                            : category == 2 ? pointItem : null;

            if (selected != null && selected.id == item.id) {
                item.isCheck = true;
            }

            list.add(item);
        }

        setupOptionAdapter(optionView, list, category);
    }

    /**
     * A checked option goes to its tab's handler, which reloads the list or opens the city picker,
     * and only then is the popup closed.
     */
    private void setupOptionAdapter(final ListView optionView, List<ChooseItemBean> list, final int category) {
        ChooseAdapter adapter = new ChooseAdapter(context, 0, list, 10001, optionView);
        optionView.setAdapter(adapter);
        adapter.setListener(new OnChooseItemListener() {

            public void onItemChecked(ChooseItemBean item) {
                /* 判断是所有类型/所有分类/积分/区域 赛选 */
                if (category == 0) {
                    onTypeChosen(item);
                } else if (category == 1) {
                    onCategoryChosen(item);
                } else if (category == 2) {
                    onPointChosen(item);
                }

                dismissFilterPopup();
            }
        });
    }

    /**
     * 选择所有类型
     */
    private void onTypeChosen(ChooseItemBean typeItem) {
        this.typeItem = typeItem;
        // Type id 2 does not reload yet: the city picker opens with request code 101 and
        // onActivityResult relabels the tab and reloads. Other ids take their label from array a0
        // at the same index.
        if (this.typeItem.id == 2/* 包邮 */) {
            Intent intent = new Intent(context, CityChooseActivity.class);
            startActivityForResult(intent, 101);
        } else {
            String[] stringArray = ResourceUtil.getStringArray(R.array.a0);
            mCategoryOne.setText(stringArray[this.typeItem.id]);
            reloadShopList();
        }
    }

    /**
     * Attaches the banner adapter, touch handling and page indicator, then starts auto-play; runs
     * after each banner fetch that returns data.
     */
    private void setupBanner(final ScrollerViewPager scroller, PointIndicateView indicate,
                    List<CommonBannerBean> list) {
        scroller.setAdapter(new CommonBannerAdapter(context, list, 3000, new BannerClickListener() {

            public void onBannerClick() {
                // A banner tap only records the dh_mall_banner stat event here.
                StatUtils.trackCustomEvent(getActivity(), "dh_mall_banner", null);
            }
        }));
        scroller.setTouchMode(1);

        // Keeps the parent from intercepting the touch while the banner is swiped horizontally
        scroller.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the pager's own gesture detector before the direction check.
                scroller.getGestureDetector().onTouchEvent(event);

                float x = event.getRawX();
                float y = event.getRawY();
                float dx, dy;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // On a press both totals are 0, so the tie case below holds and the parent
                        // is told not to intercept from the first event.
                        totalDx = totalDy = 0;
                        lastX = x;
                        lastY = y;
                    }
                    // falls through: a press is handled like the start of a move

                    case MotionEvent.ACTION_MOVE: {
                        // Deltas are measured from the last point seen while horizontal, because
                        // lastX and lastY move only in the horizontal branch.
                        dx = Math.abs(x - lastX);
                        dy = Math.abs(y - lastY);
                        totalDx += dx;
                        totalDy += dy;

                        // Horizontal wins ties: after moves of (10,4) then (3,9) the totals are 13
                        // and 13, still horizontal; the parent may intercept only once vertical
                        // travel is larger.
                        if ((totalDx > totalDy)
                                        || Math.abs(totalDx - totalDy) < 0.00001f) {
                            isHorizontalSwipe = true;
                            lastX = x;
                            lastY = y;
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            isHorizontalSwipe = false;
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        // On cancel the parent regains interception only if this gesture had
                        // claimed it.
                        if (isHorizontalSwipe) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }

                    default:
                        break;
                }
                // Returning false leaves the event to the pager's normal handling.
                return false;
            }
        });
        // The indicator gets the banner count; its scroll callbacks do nothing.
        indicate.setup(scroller, list.size(), 0, true, new PageScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {
            }

            @Override
            public void onScrollPositionChanged(int position, float positionOffset,
                            int positionOffsetPixels) {
            }

            @Override
            public void onScrollPageSelected(int position) {
            }
        });
        scroller.startAutoPlay();
    }

    /**
     * Id 0 is the "all" entry added by loadCategories and is sent as CategoryId 0, unlike no
     * choice, which sends -1.
     */
    final void onCategoryChosen(ChooseItemBean categoryItem) {
        this.categoryItem = categoryItem;
        mCategoryTwo.setText(categoryItem.name);
        reloadShopList();
    }

    /**
     * The label comes from array a2 by index; the range itself is derived in getMinPoint and
     * getMaxPoint.
     */
    final void onPointChosen(ChooseItemBean pointItem) {
        this.pointItem = pointItem;
        String[] stringArray = ResourceUtil.getStringArray(R.array.a2);
        mCategoryThree.setText(stringArray[this.pointItem.id]);
        reloadShopList();
    }

    /**
     * Fetches categories on every tap of the category tab, under a progress dialog. On success an
     * id-0 entry is put in front and the tab-1 popup opens; a null or empty result opens nothing.
     * An error closes the dialog and shows a toast.
     */
    private void loadCategories() {
        showProgressDialog(EnterpriseCategoryApi.requestSubCategories(context, 0,
                        new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onError(int errCode, String errDesc) {
                                closeProgressDialog();
                                ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(errDesc));
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                closeProgressDialog();
                                List<CategoryBean> list = EnterpriseCategoryApi.parseCategories(response
                                                .toString());

                                if (list != null && list.size() > 0) {
                                    /* 所有类型为0 */
                                    CategoryBean category = new CategoryBean();
                                    category.IndustryId = 0;
                                    category.Name = ResourceUtil.getString(R.string.a_6);
                                    categories = new ArrayList<CategoryBean>();
                                    categories.add(category);
                                    categories.addAll(list);
                                    selectedTab = 1;
                                    showFilterPopup(1);
                                }
                            }

                        }), true);
    }

    /**
     * Errors are ignored, and an empty list leaves the banner without an adapter.
     */
    private void requestBanners() {
        addRequestCode(BaseApiHelper.fetchCategory(context, WebKeys.checksumKey40, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errCode, String errDesc) {
                // Empty
            }

            @Override
            public void onSuccess(JSONObject response) {
                List<CommonBannerBean> list = BaseApiHelper.parseBannerList(response.toString());

                if (list != null && list.size() > 0) {
                    setupBanner(mTopBanner, mTopIndicate, list);
                }
            }
        }));
    }

    /**
     * Needs listLoader and headerView from initData. Each unset filter falls back to the same
     * value initData sends.
     */
    private void reloadShopList() {
        RequestParams params = new RequestParams();
        // 所有类型 1现金2积分3包邮
        int searchType = (typeItem != null) ? (typeItem.id == 2 ? 3 : typeItem.id) : 0;
        params.put("SearchType", searchType);

        // 所有分类 id
        params.put("CategoryId", (categoryItem != null) ? categoryItem.id : -1);
        // 积分 最小区间 最大区间 -1 表示不选择 区间
        params.put("MinPoint", getMinPoint());
        params.put("MaxPoint", getMaxPoint());
        params.put("Province", "");
        params.put("pageSize", 50);
        // 包邮加载所在城市 用户位置
        if (!TextUtils.isEmpty(cityName) && ResourceUtil.getString(R.string.fo).equals(cityName)) {
            // 加载全国产品
            cityName = null;
            params.put("City", "");
        }

        // 所有类型 2 包邮 加载所在城市
        if (typeItem != null && typeItem.id == 2) {
            params.put("City", cityName);
        } else {
            params.put("City", "");
        }
        params.put("District", "");
        // Header view bfk is hidden before each refresh.
        headerView.findViewById(R.id.bfk).setVisibility(View.GONE);
        listLoader.refresh(params);
    }

    /**
     * 获取最小积分
     */
    private int getMinPoint() {
        int minPoint = -1;
        if (pointItem != null) {
            switch (pointItem.id) {
                case 1:
                    minPoint = 0;
                    break;
                case 2:
                    minPoint = 51;
                    break;
                case 3:
                    minPoint = 101;
                    break;
                case 4:
                    minPoint = 501;
                    break;
                case 5:
                    minPoint = 1000;
                    break;
                default:
                    minPoint = -1;
            }
        }
        return minPoint;
    }

    /**
     * 获取最大积分
     */
    private int getMaxPoint() {
        int maxPoint = -1;
        if (pointItem != null) {
            switch (pointItem.id) {
                case 1:
                    maxPoint = 50;
                    break;
                case 2:
                    maxPoint = 100;
                    break;
                case 3:
                    maxPoint = 500;
                    break;
                case 4:
                    maxPoint = 1000;
                    break;
                default:
                    maxPoint = -1;
            }
        }
        return maxPoint;
    }

    /**
     * All three tabs go back to color u with drawable iz. setBounds is needed because
     * setCompoundDrawables draws with the drawable's existing bounds; one drawable instance is
     * shared by the three tabs.
     */
    final void resetTabStyles() {
        int color = ResourceUtil.getColor(R.color.u);
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.iz);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
        mCategoryOne.setTextColor(color);
        mCategoryOne.setCompoundDrawables(null, null, drawable, null);

        mCategoryTwo.setTextColor(ResourceUtil.getColor(R.color.u));
        mCategoryTwo.setCompoundDrawables(null, null, drawable, null);

        mCategoryThree.setTextColor(ResourceUtil.getColor(R.color.u));
        mCategoryThree.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Marks only the selected tab with color c and drawable j3; the other tabs keep the styles
     * resetTabStyles gave them on the previous dismissal. Any other value resets all three.
     */
    private void highlightSelectedTab() {
        int color = ResourceUtil.getColor(R.color.c);
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.j3);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (selectedTab == 0) {
            mCategoryOne.setTextColor(color);
            mCategoryOne.setCompoundDrawables(null, null, drawable, null);
        } else if (selectedTab == 1) {
            mCategoryTwo.setTextColor(color);
            mCategoryTwo.setCompoundDrawables(null, null, drawable, null);
        } else if (selectedTab == 2) {
            mCategoryThree.setTextColor(color);
            mCategoryThree.setCompoundDrawables(null, null, drawable, null);
        } else {
            resetTabStyles();
        }
    }

    /**
     * Nulling the field makes a second call a no-op, so showFilterPopup can call this
     * unconditionally.
     */
    final void dismissFilterPopup() {
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    @Override
    public View getContainerView() {
        // Binds the annotated fields found in the container layout; the header's fields are bound
        // separately in initData.
        View layout = super.getContainerView();
        ViewUtils.inject(this, layout);

        mSpaceHolder.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void initData() {
        requestBanners();

        // An empty view of height ca is added at the top of contentLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtil.getDimensionPixelOffset(R.dimen.ca));

        View headView = new View(context);
        contentLayout.addView(headView, lp);
        headerView = View.inflate(getActivity(), R.layout.n0, null);
        listView.getRefreshableView().addHeaderView(headerView);

        // A second injection pass binds the tab views in the header, which the popup code and
        // reloadShopList depend on.
        ViewUtils.inject(this, headerView);

        mCategoryThree.setText(R.string.a_8);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping imageView scrolls the wrapped list back to the first row.
                listView.getRefreshableView().getWrappedList()
                                .smoothScrollToPosition(0);
            }
        });

        listView.getRefreshableView().getWrappedList().setSwipeListener(new NoOpSwipeListener() {

            @Override
            public void onClickFrontView(int position) {
            }

            @Override
            public void onChoiceModeChanged(boolean choiceMode) {
                // imageView is shown only while the list is in choice mode.
                int visibility = choiceMode ? View.VISIBLE : View.GONE;
                if (imageView.getVisibility() != visibility) {
                    imageView.setVisibility(visibility);
                }
            }

            @Override
            public void onScrollStateChanged(int scrollState) {
            }
        });

        // Initial query with every filter off, the same values reloadShopList sends when nothing
        // is selected.
        RequestParams params = new RequestParams();
        params.put("SearchType", 0);
        params.put("CategoryId", -1);
        params.put("MinPoint", -1);
        params.put("MaxPoint", -1);
        params.put("Province", "");
        params.put("City", "");
        params.put("District", "");
        params.put("pageSize", 50);
        // The adapter is created once; a later initData reuses it with fresh parameters.
        if (listLoader == null) {
            listLoader = new SilverProductAdapter(context, listView,
                            ApiUrls.EXCHANGE_PRODUCT_LIST, params, headerView, false);
        } else {
            listLoader.refreshWithUrl(ApiUrls.EXCHANGE_PRODUCT_LIST, params);
        }
        listView.setAdapter(listLoader);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the city picker opened by onTypeChosen; an empty city_name leaves the label and
        // list unchanged even though typeItem is already id 2.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String cityNamel = data.getStringExtra("city_name");
            if (!TextUtils.isEmpty(cityNamel)) {
                this.cityName = cityNamel;
                mCategoryOne.setText(cityName);
                reloadShopList();
            }
        }
    }

    /**
     * Each tab answers to two ids, and the cases fall through in pairs: bfg/bfh load categories,
     * bfi/bfj open the points popup, bfe/bff open the type popup.
     */
    @OnClick({
                    R.id.bfe,
                    R.id.bff,
                    R.id.bfg,
                    R.id.bfh,
                    R.id.bfi,
                    R.id.bfj
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bfh:
                /* 积分区所有分类 */
            case R.id.bfg:
                loadCategories();
                break;
            case R.id.bfj:
                /* 积分区域选择弹窗 */
            case R.id.bfi:
                // showFilterPopup sets selectedTab again after dismissing any open popup.
                selectedTab = 2;
                showFilterPopup(2);
                break;
            case R.id.bff:
                /* 积分区所有类型 */
            case R.id.bfe:
                selectedTab = 0;
                showFilterPopup(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-play stops when paused or destroyed and restarts on resume.
        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopBanner != null) {
            mTopBanner.startAutoPlay();
        }
    }
}
