/*
 * Shows a shop product list with a header that holds an auto-playing image banner and three filter
 * tabs, and reloads the list whenever a filter choice changes. Each tab opens a drop-down popup of
 * choices: tabs 0 and 2 read string arrays, and tab 1 reads categories fetched from the server
 * first. A picked item is stored in searchTypeItem, categoryItem or industryItem, the tab label is
 * updated, and reloadShopList turns all three selections into request parameters. Choosing search
 * type 3 first opens a city picker, and the list reloads only once a city comes back in
 * onActivityResult. initData must run after getContainerView, because the header and adapter it
 * builds are the ones reloadShopList uses.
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
 * 白银商城
 */
public class SilverShopFragment extends BaseShopListFragment {
    //轮播
    @ViewInject(R.id.akk)
    ScrollerViewPager mTopBanner;
    @ViewInject(R.id.akl)
    PointIndicateView mTopIndicate;
    //分类
    @ViewInject(R.id.axs)
    private View mSpaceHolder;
    @ViewInject(R.id.bfd)
    private LinearLayout mCategoryHead;
    @ViewInject(R.id.bff)
    private TextView mCategoryOne;
    @ViewInject(R.id.bfh)
    private TextView mCategoryTwo;
    @ViewInject(R.id.bfj)
    private TextView mCategoryThree;
    /**
     * Header inflated in initData and added to the list; reloadShopList hides one of its children
     * on every reload.
     */
    private View headerView;
    /**
     * The open filter popup, or null; dismissPopup clears it so the next showFilterPopup starts
     * from none.
     */
    private PopupWindow categoryPopup;

    /**
     * Created on the first initData and reused by later calls, which only reload it with new
     * parameters.
     */
    private SilverProductAdapter shopListLoader;
    //地区或分类选择对话框
    private ChooseItemBean searchTypeItem, categoryItem, industryItem;
    /**
     * City returned by the city picker; it is sent as a filter only while the search type id is 3.
     */
    private String cityName;
    //表头
    int selectedTab = -1;
    /**
     * Set by the banner touch listener when the current gesture counts as horizontal, so that
     * ACTION_CANCEL knows whether the parent must get intercepting back.
     */
    boolean isHorizontalSwipe = false;
    /**
     * Running sums of absolute finger movement and the last raw position for the current banner
     * gesture, reset on ACTION_DOWN.
     */
    float totalDeltaX, totalDeltaY, lastX, lastY;

    /**
     * Builds and shows a popup under the tab row, with as much height as is left below the row on
     * screen.
     */
    private void showFilterPopup(int tabId) {
        // Dismissing an open popup runs its dismiss listener, which sets selectedTab to -1, so the
        // tab is assigned only after this call.
        dismissPopup();
        this.selectedTab = tabId;
        highlightSelectedTab();
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View custom = inflater.inflate(R.layout.p3, null);
        categoryPopup = new PopupWindow(custom);
        ListView categoryListView = (ListView) custom.findViewById(R.id.bnq);
        ProgressBar categoryProgressBar = (ProgressBar) custom.findViewById(R.id.bnp);
        //设置分类列表
        fillChooseList(categoryListView, categoryProgressBar, tabId);
        //设置弹出菜单点击事件
        View box = custom.findViewById(R.id.bni);
        // The background area and the cancel button both just close the popup without changing any
        // selection.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        };
        View cancel = custom.findViewById(R.id.bnr);
        box.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        //显示弹出菜单
        View view = custom.findViewById(R.id.bno);

        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.l));
        // A background drawable is set together with focusable and outside-touchable so that
        // touches outside the popup can close it.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        categoryPopup.setWidth(-1);
        categoryPopup.setHeight(-2);
        // Closing the popup in any way puts every tab back to normal styling and clears the
        // selected tab.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetTabColors();
                selectedTab = -1;
            }
        });
        //获取滤镜View在屏幕的位置
        int[] locationOnScreen = new int[2];
        mCategoryHead.getLocationOnScreen(locationOnScreen);
        //设置弹出菜单的高度
        int screenHeight = ResourceUtil.getScreenHeight();
        // Space from the bottom of the tab row to the bottom of the screen, e.g. screen 1920, row
        // top 600 and row height 100 gives 1220.
        int menuHeight = screenHeight - locationOnScreen[1] - mCategoryHead.getHeight();
        int textHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.br);
        int lineHeight = ResourceUtil.getDimensionPixelSize(R.dimen.i);
        // Natural height of the list: rows plus the dividers between them, e.g. 5 rows of 40px
        // with 1px dividers give 204.
        int listHeight = categoryListView.getCount() * textHeight + (categoryListView.getCount() - 1) * lineHeight;

        ViewGroup.LayoutParams menuLayout;
        menuLayout = new ViewGroup.LayoutParams(-1, menuHeight);    //重新设置高度
        custom.setLayoutParams(menuLayout);

        // Leaves room for the rest of the popup below the list before comparing heights.
        menuHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.f);
        //判断是否超出高度
        boolean needScroll = listHeight > menuHeight;
        if (!needScroll) {
            menuHeight = listHeight;
        }
        // When the list must scroll, the divider above the cancel button is hidden.
        if (needScroll) {
            View cancelDivide = custom.findViewById(R.id.bnn);
            cancelDivide.setVisibility(View.GONE);
        }
        // The list keeps its own layout params object, and only its height is changed, before the
        // popup is shown.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) categoryListView.getLayoutParams();
        layout.height = menuHeight;
        //弹出窗口
        categoryPopup.showAsDropDown(mCategoryHead);
    }

    /**
     * Builds the choice rows for one tab and marks the row that matches the tab's current
     * selection.
     */
    private void fillChooseList(ListView categoryListView, ProgressBar categoryProgressBar, final int tabId) {
        List<ChooseItemBean> itemBeenList = new ArrayList<ChooseItemBean>();
        int typeCount;
        String[] strArray = null;
        switch (tabId) {
            case 0:
                strArray = ResourceUtil.getStringArray(R.array.a0);    //搜索类型
                break;
            case 2:
                strArray = ResourceUtil.getStringArray(R.array.a3);    //选择积分
                break;
            default:
                break;
        }
        //分类
        if (tabId == 1) {
            typeCount = categories.size();
        } else {
            // Only tabs 0, 1 and 2 are handled; the string array stays null for any other id.
            typeCount = strArray.length;
        }
        for (int i = 0; i < typeCount; i++) {
            ChooseItemBean itemBean = new ChooseItemBean();
            if (tabId == 1) {
                itemBean.name = categories.get(i).Name;
                itemBean.id = categories.get(i).IndustryId;
            } else {
                itemBean.name = strArray[i];
                // Rows from a string array use their index as id, so setSearchType and setIndustry
                // can later index back into the same array.
                itemBean.id = i;
            }
            ChooseItemBean currentTabItem = null;
            switch (tabId) {
                case 0:
                    currentTabItem = searchTypeItem;
                    break;
                case 1:
                    currentTabItem = categoryItem;
                    break;
                case 2:
                    currentTabItem = industryItem;
                    break;
                default:
                    break;
            }
            // Matching is by id, e.g. if searchTypeItem.id is 2, the third row of tab 0 opens
            // already checked.
            if (currentTabItem != null && currentTabItem.id == itemBean.id) {
                itemBean.isCheck = true;
            }
            itemBeenList.add(itemBean);
        }
        bindChooseAdapter(categoryListView, itemBeenList, tabId);
    }

    /**
     * Routes a checked row to the setter for its tab and then closes the popup.
     */
    private void bindChooseAdapter(ListView categoryListView, List<ChooseItemBean> itemBeenList, final int type) {
        ChooseAdapter chooseAdapter;
        // The adapter gets the list view itself as well as the items.
        chooseAdapter = new ChooseAdapter(context, 0, itemBeenList, 10001, categoryListView);
        categoryListView.setAdapter(chooseAdapter);
        chooseAdapter.setListener(new OnChooseItemListener() {
            @Override
            public void onItemChecked(ChooseItemBean itemBean) {
                if (type == 0) {
                    setSearchType(itemBean);
                } else if (type == 1) {
                    setCategory(itemBean);
                } else if (type == 2) {
                    setIndustry(itemBean);
                }
                dismissPopup();
            }
        });
    }

    /**
     * Stores the choice before branching, so the city path in onActivityResult can see id 3.
     */
    private void setSearchType(ChooseItemBean itemBean) {
        searchTypeItem = itemBean;
        //按城市筛选时先选择城市
        if (searchTypeItem.id == 3) {
            Intent intent = new Intent(context, CityChooseActivity.class);
            startActivityForResult(intent, 101);
        } else {
            String[] strArray;
            strArray = ResourceUtil.getStringArray(R.array.a0);    //搜索类型
            // The label is taken from the same array fillChooseList used, at the stored index.
            mCategoryOne.setText(strArray[searchTypeItem.id]);
            reloadShopList();
        }
    }

    /**
     * Wires the banner pager, its touch handling and the page indicator, then starts auto-play.
     */
    private void setupTopBanner(final ScrollerViewPager viewPager, PointIndicateView indicateView, List<CommonBannerBean> bannerBeanList) {
        CommonBannerAdapter mBannerAdapter = new CommonBannerAdapter(context, bannerBeanList, 3000, new BannerClickListener() {
            @Override
            public void onBannerClick() {

                // Each banner click is recorded as a custom analytics event.
                StatUtils.trackCustomEvent(getActivity(), "dh_mall_banner", null);
            }
        });
        viewPager.setAdapter(mBannerAdapter);

        //设置广告图片
        viewPager.setTouchMode(1);
        // Decides per gesture whether the banner or its scrolling parent should own the touch.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pager's gesture detector sees every event before the direction check.
                viewPager.getGestureDetector().onTouchEvent(event);

                float curX = event.getRawX();
                float curY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        totalDeltaX = totalDeltaY = 0;
                        lastX = curX;
                        lastY = curY;
                        //按下后继续按移动处理
                    case MotionEvent.ACTION_MOVE:
                        float currentDeltaX = Math.abs(curX - lastX);
                        float currentDeltaY = Math.abs(curY - lastY);
                        totalDeltaX += currentDeltaX;
                        totalDeltaY += currentDeltaY;

                        float disManhance = totalDeltaX - totalDeltaY;
                        // Horizontal wins when summed x movement is at least summed y movement,
                        // e.g. moves of (10,3) then (4,6) total 14 against 9 and stay horizontal.
                        if (totalDeltaX > totalDeltaY || Math.abs(totalDeltaX - totalDeltaY) < 0.00001F) {
                            //如果目前是水平位置
                            isHorizontalSwipe = true;
                            lastX = curX;
                            lastY = curY;
                            // Stops the scrolling parent from taking over the gesture while the
                            // finger moves mostly sideways.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            isHorizontalSwipe = false;
                            // lastX and lastY are not updated in this branch, so the next deltas
                            // are measured from the last horizontal point.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    // A cancelled horizontal gesture hands intercepting back to the parent.
                    case MotionEvent.ACTION_CANCEL:
                        if (isHorizontalSwipe) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                }
                // Returning false lets the pager go on handling the event itself.
                return false;
            }
        });
        // The indicator starts at page 0 with one dot per banner; its scroll callbacks do nothing.
        indicateView.setup(viewPager, bannerBeanList.size(), 0, true, new PageScrollListener() {
            @Override
            public void onScrollStateChanged(int i) {

            }

            @Override
            public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onScrollPageSelected(int i) {

            }
        });
        viewPager.startAutoPlay();
    }

    /**
     * Stores the category, shows its name on the second tab and reloads the list.
     */
    final void setCategory(ChooseItemBean itemBean) {
        categoryItem = itemBean;
        mCategoryTwo.setText(itemBean.name);
        reloadShopList();
    }

    final void setIndustry(ChooseItemBean itemBean) {
        industryItem = itemBean;
        // Indexes with the stored id, which for this tab is the row index set in fillChooseList.
        String[] strArray = ResourceUtil.getStringArray(R.array.a3);    //选择积分
        mCategoryThree.setText(strArray[industryItem.id]);
        reloadShopList();
    }

    /**
     * Categories for tab 1, with an added first entry of id 0; null until the first successful
     * loadCategories.
     */
    List<CategoryBean> categories;

    /**
     * Fetches categories on every tap of tab 1 and opens the tab's popup only once they arrive.
     */
    private void loadCategories() {
        int industryId = 0;
        String jsonKey = EnterpriseCategoryApi.requestSubCategories(context, industryId, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int status, String message) {
                closeProgressDialog();
                ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                closeProgressDialog();
                List<CategoryBean> categoryBeen = EnterpriseCategoryApi.parseCategories(jsonObject.toString());
                // An empty or unparsed result closes the dialog without opening any popup.
                if (categoryBeen != null && categoryBeen.size() > 0) {
                    // A leading entry with IndustryId 0 is added before the server categories, so
                    // the first row has id 0.
                    CategoryBean bean = new CategoryBean();
                    bean.IndustryId = 0;
                    bean.Name = ResourceUtil.getString(R.string.a_6);
                    categories = new ArrayList<CategoryBean>();
                    categories.add(bean);
                    categories.addAll(categoryBeen);
                    //亮显按钮
                    selectedTab = 1;
                    showFilterPopup(1);
                }
            }
        });
        // The dialog is keyed by the request key, so it is shown after the request call returns
        // that key, and both callbacks close it.
        showProgressDialog(jsonKey, true);
    }

    /**
     * Loads banner data and builds the banner only when at least one banner comes back; errors are
     * ignored.
     */
    private void loadBanners() {
        String jsonKey = BaseApiHelper.fetchCategory(context, WebKeys.checksumKey39, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<CommonBannerBean> topBanners;
                topBanners = BaseApiHelper.parseBannerList(jsonObject.toString());
                if (topBanners != null && topBanners.size() > 0) {
                    setupTopBanner(mTopBanner, mTopIndicate, topBanners);
                }
            }

            @Override
            public void onError(int status, String message) {
            }
        });
        // The request key is handed to the base class via addRequestCode.
        addRequestCode(jsonKey);
    }

    /**
     * Rebuilds request parameters from the current selections; with nothing chosen they equal the
     * defaults sent in initData.
     */
    private void reloadShopList() {
        RequestParams param = new RequestParams();
        param.put("SearchType", searchTypeItem!=null?searchTypeItem.id:0);
        param.put("CategoryId", categoryItem!=null? categoryItem.id:-1);
        param.put("MinPoint", getMinPoint());
        param.put("MaxPoint", getMaxPoint());
        param.put("Province", "");
        param.put("pageSize", 50);
        // A city equal to the R.string.fo string is cleared to null rather than sent as a city.
        if (!TextUtils.isEmpty(cityName) && ResourceUtil.getString(R.string.fo).equals(cityName)) {
            cityName = null;
        }
        // City only applies under search type 3; every other type sends an empty city.
        if (searchTypeItem != null && searchTypeItem.id == 3) {
            param.put("City", cityName);
        } else {
            param.put("City", "");
        }
        param.put("District", "");
        // Hides this child of the header on every reload before refreshing.
        headerView.findViewById(R.id.bfk).setVisibility(View.GONE);
        shopListLoader.refresh(param);
    }

    /**
     * Lower point bound for the chosen range; no choice, id 0 or an unknown id gives -1, the value
     * initData sends with no filter.
     */
    private int getMinPoint() {
        int minScore = -1;
        if (industryItem != null) {
            switch (industryItem.id) {
                case 1:
                    minScore = 0;
                    break;
                case 2:
                    minScore = 2000;
                    break;
                case 3:
                    minScore = 5000;
                    break;
                case 4:
                    minScore = 10000;
                    break;
                case 5:
                    minScore = 50000;
                    break;
                case 6:
                    minScore = 100000;
                    break;
                default:
                    break;
            }
        }
        return minScore;
    }

    /**
     * Upper point bound paired with getMinPoint, e.g. id 3 gives 5000 to 9999; id 6 sets only a
     * minimum of 100000 and leaves this at -1.
     */
    private int getMaxPoint() {
        int maxScore = -1;
        if (industryItem != null) {
            switch (industryItem.id) {
                case 1:
                    maxScore = 2000;
                    break;
                case 2:
                    maxScore = 4999;
                    break;
                case 3:
                    maxScore = 9999;
                    break;
                case 4:
                    maxScore = 49999;
                    break;
                case 5:
                    maxScore = 99999;
                    break;
                default:
                    break;
            }
        }
        return maxScore;
    }

    /**
     * Puts all three tabs back to normal text color and arrow icon.
     */
    final void resetTabColors() {
        int textColor = ResourceUtil.getColor(R.color.u);
        // This holds a resource id, resolved to a color below, while textColor is already a
        // resolved color.
        int backColor = R.color.u;
        Drawable d = ResourceUtil.getDrawable(R.drawable.iz);
        // Compound drawables need bounds before setCompoundDrawables, so bounds come from the
        // drawable's minimum size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        mCategoryOne.setTextColor(textColor);
        mCategoryOne.setCompoundDrawables(null, null, d, null);
        mCategoryTwo.setTextColor(ResourceUtil.getColor(backColor));
        mCategoryTwo.setCompoundDrawables(null, null, d, null);
        mCategoryThree.setTextColor(ResourceUtil.getColor(backColor));
        mCategoryThree.setCompoundDrawables(null, null, d, null);
    }

    /**
     * Highlights only the selected tab and leaves the others as they are; they were reset when the
     * previous popup was dismissed.
     */
    private void highlightSelectedTab() {
        int textColor = ResourceUtil.getColor(R.color.c);
        Drawable d = ResourceUtil.getDrawable(R.drawable.j3);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        if (selectedTab == 0) {
            mCategoryOne.setTextColor(textColor);
            mCategoryOne.setCompoundDrawables(null, null, d, null);
        } else if (selectedTab == 1) {
            mCategoryTwo.setTextColor(textColor);
            mCategoryTwo.setCompoundDrawables(null, null, d, null);
        } else if (selectedTab == 2) {
            mCategoryThree.setTextColor(textColor);
            mCategoryThree.setCompoundDrawables(null, null, d, null);
        } else {
            // Any other value, such as -1, resets all tabs.
            resetTabColors();
        }
    }

    /**
     * Safe to call repeatedly; the reference is cleared so a second call does nothing.
     */
    final void dismissPopup() {
        if (categoryPopup != null) {
            categoryPopup.dismiss();
            categoryPopup = null;
        }
    }

    @Override
    public View getContainerView() {
        // Fields are injected from the container view here, and again from the header in initData.
        View mView = super.getContainerView();
        ViewUtils.inject(this, mView);
        mSpaceHolder.setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void initData() {
        loadBanners();
        // Adds an empty view with the height of R.dimen.ca to the content layout.
        FrameLayout.LayoutParams itemListParams = new FrameLayout.LayoutParams(-1, ResourceUtil.getDimensionPixelOffset(R.dimen.ca));
        View anchor = new View(context);
        contentLayout.addView(anchor, itemListParams);
        //滑动到顶部
        {
            headerView = View.inflate(getActivity(), R.layout.n0, null);
            StickyListHeadersListView lv = listView.getRefreshableView();
            // The header is added to the list before the fields inside it are injected and before
            // the adapter is set.
            lv.addHeaderView(headerView);
            ViewUtils.inject(this, headerView);

            // Tapping this image scrolls the wrapped list back to the top.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.getRefreshableView().getWrappedList().smoothScrollToPosition(0);
                }
            });
            lv.getWrappedList().setSwipeListViewListener(new NoOpSwipeListener() {

                @Override
                public void onClickFrontView(int position) {
                }

                @Override
                public void onChoiceModeChanged(boolean inActionMode) {
                    // The image is shown only while the list is in choice mode.
                    int visible = inActionMode ? View.VISIBLE : View.GONE;
                    if (imageView.getVisibility() != visible) {
                        imageView.setVisibility(visible);
                    }
                }

                @Override
                public void onScrollStateChanged(int scrollState) {

                }
            });
        }
        //设置请求参数
        RequestParams params = new RequestParams();
        // Defaults for an unfiltered list; reloadShopList sends the same values when nothing is
        // selected.
        params.put("SearchType", 0);
        params.put("CategoryId", -1);
        params.put("MinPoint", -1);
        params.put("MaxPoint", -1);
        params.put("Province", "");
        params.put("City", "");
        params.put("District", "");
        params.put("pageSize", 50);
        // The adapter is kept across initData calls; a later call only reloads it with fresh
        // parameters.
        if(null==shopListLoader)
            shopListLoader=new SilverProductAdapter(context, listView, ApiUrls.SILVER_SHOP_LIST,params,headerView,true);
        else
            shopListLoader.reload(ApiUrls.SILVER_SHOP_LIST,params);
        listView.setAdapter(shopListLoader);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 is the city picker started from setSearchType; with an empty city the label and
        // list stay as they were.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String cityName = data.getStringExtra("city_name");
            if (!TextUtils.isEmpty(cityName)) {
                this.cityName = cityName;
                mCategoryOne.setText(this.cityName);
                reloadShopList();
            }
        }
    }

    /**
     * Each tab answers to two view ids, and both ids of a tab act the same.
     */
    @OnClick(value = {R.id.bfe, R.id.bff, R.id.bfg, R.id.bfh, R.id.bfi, R.id.bfj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bfe:
            case R.id.bff:
                selectedTab = 0;
                showFilterPopup(0);
                break;
            case R.id.bfg:
            case R.id.bfh:
                //分类
                loadCategories();
                break;
            case R.id.bfi:
            case R.id.bfj:
                selectedTab = 2;
                showFilterPopup(2);
                break;
        }
    }

    /**
     * Auto-play is stopped when the fragment is destroyed or paused and started again on resume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // The banner field may be null if view injection has not run, so each lifecycle call
        // checks it.
        if (mTopBanner != null) {
            mTopBanner.startAutoPlay();
        }
    }
}
