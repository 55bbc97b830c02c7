/*
 * Shows a merchant's page: it reads the merchant id from the intent, loads the merchant's info,
 * fills the header view and builds three paged tab lists (product, advert and merchant adapters)
 * inside a pull-to-refresh scroll view. The calls run in this order: addViewIntoContent, then
 * readIntentExtras, then loadMerchant, and on success bindMerchant and setupTabs; refreshOnResume
 * repeats the load. The product tab has an order filter popup and a type filter popup, and each
 * choice rebuilds the product query and resets the first adapter. The follow state is kept in
 * followStatus. Follow and unfollow calls and results from child activities change it, and it is
 * returned to the caller under "follow_status" when the page closes.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.CustomerInfoView;
import com.mz.platform.widget.OnConfirmListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.NameAuthActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.circle.mine.CircleListenerHub;
import com.fendenix.advert.watch.circle.trends.PersonalTrendsActivity;
import com.fendenix.advert.watch.store.productdetails.ProductConsultActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商人详情
 */
public class BusinessDetailActivity extends BusinessMerchantBaseActivity {

    /**
     * Intent key for the merchant id. readIntentExtras reads it with
     * IntentUtils.getLongOrIntExtra, so callers may pass a long or an int, and -1 is used when it
     * is missing.
     */
    public static final String ORG_CODE = "enterprise_id";  //商人code
    public static final String SATUS_ALL = "satus_all";
    public static final String All_PRODUCTCODES = "all_productcodes";
    /**
     * Intent key for an int that is passed unchanged to requestMerchantInfo; it is -1 when absent.
     */
    public static final String COMEFROM = "comefrom";   //来源
    /**
     * Intent key for the tab index shown first. It defaults to 0, and setupTabs overrides it to 2
     * when the merchant's IsCb flag is set.
     */
    public static final String WHICH_TAB = "which_tab"; //显示哪一个tab

    /**
     * Follow state code. The action button follows on 0 and 2 and asks to unfollow on 1 and 3. A
     * successful follow turns 0 into 1 and any other value into 3; a successful unfollow turns 1
     * into 0 and any other value into 2.
     */
    int followStatus;   //关注状态
    /**
     * Built by setupTabs in a fixed order: index 0 is the product adapter, 1 the advert adapter
     * and 2 the merchant adapter. The filters reset index 0, and setCurrentTab treats index 2
     * specially.
     */
    ArrayList<PagedAdapter> pagedAdapters;  //适配器

    //商人列表
    private BusinessMerchantAdapter merchantAdapter;

    /**
     * Query for the advert list. The merchant adapter is handed the same object, so both adapters
     * share it.
     */
    private RequestParams params;

    @ViewInject(R.id.kc)
    CustomerInfoView mEnterpriseInfo;    //企业信息

    @ViewInject(R.id.kb)
    protected PullToRefreshScrollView pullToRefreshScrollView;  //包装的ScrollView

    @ViewInject(R.id.kg)
    private LinearLayout mBusinessMerchantListLayout;   //列表容器

    /**
     * Secondary titles passed to addTabListIntoContent. A new list is created on each setupTabs
     * run.
     */
    ArrayList<String> secondaryTitles;

    SilverProductsAdapter productAdapter;

    /**
     * Product list query. It is created in setupTabs and replaced on each order filter change, so
     * it is null until the first successful load.
     */
    RequestParams productParams;

    private PopupWindow filterPopup;
    /**
     * Holds 0 for the order filter and 1 for the type filter, and -1 until a popup is first shown.
     * highlightSelectedTab and resetTabText choose the kt or kv label by this value.
     */
    private int selectedTab = -1;   //被选中的TAB
    /**
     * Sent as FollowingType with every follow request.
     */
    private int followingType = 2;
    /**
     * Sent as MinPrice with every product query; this class never assigns it after the initial 0,
     * and the same holds for maxPrice.
     */
    double minPrice = 0; //下线价格
    double maxPrice = 0; //上限价格
    /**
     * Row chosen in the order filter. It is sent as OrderType and used to check that row again
     * when the popup reopens.
     */
    int orderType = 0;
    /**
     * Product type code sent as ProductType. The type filter maps rows 0, 1 and 2 to codes 0, 3
     * and 1.
     */
    public int mProductType = 0;
    /**
     * Rows of the filter popup currently shown. The list is rebuilt by populateFilterList and read
     * by the row click handler to set the tab text.
     */
    List<String> filterItems;

    private int comeFrom;

    /**
     * Merchant id from ORG_CODE, or -1 if absent. It is sent with every request and compared with
     * the logged-in EnterpriseId to hide the follow action on one's own page.
     */
    long enterpriseId;  //商人code

    /**
     * Result of the last successful loadMerchant. Most handlers below dereference it, so they
     * depend on a load having succeeded.
     */
    BusinessMechantBean merchantBean;

    private int mInitialShowTab = 0;   //初始显示的TAB

    /**
     * 显示TAB filter仅内容列表
     *
     * @param tab
     * @param anchor
     */
    final void showFilterPopup(int tab, final View anchor) {

        // The tab must be stored before highlighting, because highlightSelectedTab and the later
        // dismiss callback choose the label by selectedTab. A new PopupWindow is built on every
        // call, and dismissFilterPopup drops the reference to it.
        selectedTab = tab;
        highlightSelectedTab(anchor);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        //设置布局
        view = inflater.inflate(R.layout.p3, null);
        filterPopup = new PopupWindow(view);

        ListView filterListView = (ListView) view.findViewById(R.id.bnq);
        // Fills filterItems and wires the row clicks before the height math below, which depends
        // on the list's item count.
        populateFilterList(filterListView, tab, anchor);

        View dismiss = view.findViewById(R.id.bni);
        View dismissTitle = view.findViewById(R.id.bnr);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilterPopup();
            }
        };

        dismiss.setOnClickListener(dismissListener);
        dismissTitle.setOnClickListener(dismissListener);


        //动画
        View contentView = view.findViewById(R.id.bno);
        // Any running animation is cleared so the entry animation restarts each time the popup
        // opens.
        contentView.clearAnimation();

        contentView.startAnimation(AnimationUtils.loadAnimation(BusinessDetailActivity.this,
                R.anim.l));

        // On older Android versions a PopupWindow needs a background for outside touches to
        // dismiss it. Being focusable also lets the back key close it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Every dismissal, whether from a row click, the two dismiss views or an outside touch,
        // restores the normal tab style through resetTabText.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                resetTabText(anchor);
            }

        });

        // 获取整个页面的dimen
        int dialogHeight = ResourceUtil.getScreenHeight();

        // 获取菜单以外的页面的实际距离
        int intBlankHeight;

        // 查询popMenu以上是否还有View，如 viewSecondary等。
        int[] intWidthHeight = new int[2];
        findViewById(R.id.ki).getLocationOnScreen(intWidthHeight);
        // Free space below R.id.ki is the screen height minus ki's top on screen minus ki's
        // height. For example, a 1920 px screen with ki at y 600 and 100 px tall leaves 1220 px.
        // Below this, the rows need item height times count plus divider height times (count − 1);
        // 3 rows of 100 px with 2 px dividers need 304 px.
        intBlankHeight = dialogHeight - intWidthHeight[1]
                - findViewById(R.id.ki).getHeight();

        // 计算列表的通用高度
        int listHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.br) * filterListView
                .getCount() + ResourceUtil.getDimensionPixelSize(R.dimen.i)
                * (filterListView.getCount() - 1);

        // The popup root gets the whole free height so that it covers everything below ki. The
        // list inside it is sized separately.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, intBlankHeight));
        // The dimen f is subtracted only from the space the list may use, not from the root height
        // set above.
        intBlankHeight = intBlankHeight - ResourceUtil.getDimensionPixelSize(R.dimen.f);

        // When the rows need more than the remaining space, the list is capped to that space and
        // bnn is hidden. In the example, 304 px against a little under 1220 px is not over, so the
        // list stays at 304 px.
        boolean isOver = listHeight > intBlankHeight;

        listHeight = isOver ? intBlankHeight : listHeight;

        if (isOver)
            view.findViewById(R.id.bnn).setVisibility(View.GONE);

        // 判断是否可伸缩
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterListView
                .getLayoutParams();
        // Changes the list's existing layout params object in place, before showAsDropDown lays
        // the popup out.
        params.height = listHeight;

        // The popup opens below the clicked tab view.
        filterPopup.showAsDropDown(anchor);
    }

    /**
     * 高亮TAB
     *
     * @param anchor
     */
    private void highlightSelectedTab(View anchor) {
        // 高亮显示当前点击的哪个tab
        int color = ResourceUtil.getColor(R.color.c);
        Drawable drawableheight = ResourceUtil.getDrawable(R.drawable.j3);

        // 这一步必须要做,否则不会显示.
        drawableheight.setBounds(0, 0, drawableheight.getMinimumWidth(),
                drawableheight.getMinimumHeight());

        // Tab 0 styles label kt, and any other value styles kv. The anchor must be the tab view
        // that contains both ids.
        if (selectedTab == 0) {
            ((TextView) anchor.findViewById(R.id.kt)).setTextColor(color);
            ((TextView) anchor.findViewById(R.id.kt)).setCompoundDrawables(null, null,
                    drawableheight, null);
        } else {
            ((TextView) anchor.findViewById(R.id.kv)).setTextColor(color);
            ((TextView) anchor.findViewById(R.id.kv)).setCompoundDrawables(null, null,
                    drawableheight, null);
        }
    }

    /**
     * 填充数据至筛选选项中
     *
     * @param listView
     * @param type
     * @param anchor
     */
    private void populateFilterList(ListView listView, int type, View anchor) {
        // option is filled only for types 0 and 1, which are the only values the tab click handler
        // in setupTabs passes.
        String[] option = null;

        if (type == 0) {
            option = ResourceUtil.getStringArray(R.array.a);
        } else if (type == 1) {
            option = ResourceUtil.getStringArray(R.array.b);
        }

        // The rows are rebuilt on every call so that the click handler indexes the rows of the
        // popup now shown.
        filterItems = new ArrayList<String>();
        for (int i = 0; i < option.length; i++) {
            filterItems.add(option[i]);
        }

        bindFilterList(listView, type, anchor);
    }

    /**
     * 绑定筛选选项
     *
     * @param listView
     * @param type
     * @param anchor
     */
    private void bindFilterList(ListView listView, final int type,
                                final View anchor) {
        // The click position indexes filterItems. The chosen text is written to both tab copies,
        // from getDefineTabView and getHoverView, so they stay in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (type) {
                    case 0:
                        // Order filter: the row index itself is the OrderType.
                        orderType = position;
                        highlightSelectedTab(anchor);
                        ((TextView) getDefineTabView().findViewById(R.id.kt))
                                .setText(filterItems.get(position));
                        ((TextView) getHoverView().findViewById(R.id.kt))
                                .setText(filterItems.get(position));

                        dismissFilterPopup();

                        // A fresh query is built with the current filters, and the product adapter
                        // at index 0 of pagedAdapters is reset with it.
                        productParams = new RequestParams();
                        productParams.put("EnterpriseId", enterpriseId);
                        productParams.put("MinPrice", minPrice);
                        productParams.put("pageSize", 5);
                        productParams.put("MaxPrice", maxPrice);
                        productParams.put("OrderType", orderType);
                        productParams.put("ProductType", mProductType);
                        pagedAdapters.get(0).resetParams(productParams);
                        break;
                    case 1:
                        // Type filter: the row index is stored first and then replaced by the
                        // mapped code below.
                        mProductType = position;

                        highlightSelectedTab(anchor);

                        ((TextView) getDefineTabView().findViewById(R.id.kv))
                                .setText(filterItems.get(position));

                        ((TextView) getHoverView().findViewById(R.id.kv))
                                .setText(filterItems.get(position));

                        // Maps the row to the type code: row 0 gives 0, row 1 gives 3 and row 2
                        // gives 1. Any later row keeps its position as the code.
                        if (position == 0) {
                            mProductType = 0;
                        } else if (position == 1) {
                            mProductType = 3;
                        } else if (position == 2) {
                            mProductType = 1;
                        }

                        highlightSelectedTab(anchor);

                        dismissFilterPopup();

                        // Reuses the query object from setupTabs or from the last order change,
                        // writes the same six keys and resets the product adapter.
                        productParams.put("EnterpriseId", enterpriseId);
                        productParams.put("MinPrice", minPrice);
                        productParams.put("pageSize", 5);
                        productParams.put("MaxPrice", maxPrice);
                        productParams.put("OrderType", orderType);
                        productParams.put("ProductType", mProductType);
                        pagedAdapters.get(0).resetParams(productParams);

                        if (productAdapter.items.size() == 0
                                || productAdapter.items == null) {
                            secondaryTitles.add(0, ResourceUtil.getString(R.string.xj));
                            secondaryTitles.add(1, ResourceUtil.getString(R.string.az0));
                            secondaryTitles.add(2, ResourceUtil.getString(R.string.az1));
                        }
                        break;
                }
            }
        });
        // Inverse of the mapping in the click handler, so the popup checks the row of the current
        // type: code 3 checks row 1, code 1 checks row 2, and any other code checks row 0.
        int curPosition = 0;

        if (mProductType == 0) {
            curPosition = 0;
        } else if (mProductType == 1) {
            curPosition = 2;
        } else if (mProductType == 3) {
            curPosition = 1;
        }

        // The order popup checks the row stored in orderType, and the type popup checks the row
        // derived from mProductType.
        if (type == 0) {
            listView.setAdapter(new CheckableStringAdapter(this, filterItems,
                    orderType));
        } else {
            listView.setAdapter(new CheckableStringAdapter(this, filterItems,
                    curPosition));
        }
    }

    /**
     * 根据关注状态更新按钮的图标
     * @param followStatus
     */
    private void updateFollowIcon(int followStatus) {
        // Sets the action icon for codes 0 to 3. Any other code, such as the -1 default read in
        // onActivityResult, leaves the icon unchanged.
        switch (followStatus) {
            case 0:
                mEnterpriseInfo.setActionIcon(R.drawable.dt);
                break;
            case 1:
                mEnterpriseInfo.setActionIcon(R.drawable.dw);
                break;
            case 2:
                mEnterpriseInfo.setActionIcon(R.drawable.du);
                break;
            case 3:
                mEnterpriseInfo.setActionIcon(R.drawable.dv);
                break;
        }
    }

    /**
     * 重置TAB的文字颜色
     *
     * @param anchor
     */
    private void resetTabText(View anchor) {
        // Mirrors highlightSelectedTab with the normal color and arrow. It is driven by the same
        // selectedTab value, so the label that was highlighted is the one restored.
        int color = ResourceUtil.getColor(R.color.u);
        Drawable drawableheight = ResourceUtil.getDrawable(R.drawable.iz);

        // 这一步必须要做,否则不会显示.
        drawableheight.setBounds(0, 0, drawableheight.getMinimumWidth(),
                drawableheight.getMinimumHeight());

        if (selectedTab == 0) {
            ((TextView) anchor.findViewById(R.id.kt)).setTextColor(color);
            ((TextView) anchor.findViewById(R.id.kt)).setCompoundDrawables(null, null,
                    drawableheight, null);
        } else {
            ((TextView) anchor.findViewById(R.id.kv)).setTextColor(color);
            ((TextView) anchor.findViewById(R.id.kv)).setCompoundDrawables(null, null,
                    drawableheight, null);
        }
    }

    /**
     * 关注商人
     * @param verifyCode
     */
    private void followMerchant(final String verifyCode) {
        // followContacts is sent a one-entry list holding the merchant's UserCode and
        // followingType.
        SecFollowItemBean item = new SecFollowItemBean();
        item.UserCode = merchantBean.UserCode;
        item.FollowingType = followingType;

        List<SecFollowItemBean> users = new ArrayList<SecFollowItemBean>();
        users.add(item);

        showProgress(CircleApi.followContacts(this, users, verifyCode,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeProgress();

                        // The error code is parsed from the message string. Code 4004 opens an
                        // image code dialog, and each non-empty code entered retries the whole
                        // follow with it; cancelling or entering an empty code does nothing.
                        int errCode = BaseApiHelper.parseErrorCode(errorMessage);
                        // 需要图片验证码
                        if (errCode == 4004) {
                            String message = BaseApiHelper
                                    .parseErrorMessage(errorMessage);
                            new ImageVerifyDialog(BusinessDetailActivity.this,
                                    new ImageVerifyListener() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onCodeInput(String code) {
                                            if (!TextUtils.isEmpty(code)) {

                                                followMerchant(code);
                                            }
                                        }
                                    }, R.string.b07, message, R.string.ah,
                                    R.string.o).show();

                        } else {
                            // Any other error is shown as a toast, and followStatus stays
                            // unchanged.
                            ToastUtil.showText(BusinessDetailActivity.this,
                                    BaseApiHelper.parseErrorMessage(errorMessage));
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgress();

                        // On success, 0 becomes 1 and any other value becomes 3. The icons set
                        // here differ from the ones updateFollowIcon and bindMerchant use.
                        if (followStatus == 0) {
                            mEnterpriseInfo.setActionIcon(R.drawable.vw);
                            followStatus = 1;
                        } else {
                            mEnterpriseInfo.setActionIcon(R.drawable.vu);
                            followStatus = 3;
                        }

                        ToastUtil.showText(
                                BusinessDetailActivity.this,
                                ResourceUtil.getFormattedString(R.string.azu,
                                        merchantBean.UserName));

                        // Notifies the circle listener hub with the same arguments that
                        // unfollowMerchant uses.
                        CircleListenerHub.getInstance().notifyStatusChange(
                                true, 14);
                    }
                }), false);
    }

    /**
     * 取得传递过来的参数
     */
    private void readIntentExtras() {
        // Defaults: id -1, source -1 and first tab 0.
        enterpriseId = IntentUtils.getLongOrIntExtra(getIntent(), ORG_CODE, -1L);
        comeFrom = getIntent().getIntExtra(COMEFROM, -1);
        mInitialShowTab = getIntent().getIntExtra(WHICH_TAB, 0);

        // The first load starts here, so it runs once addViewIntoContent has added the layout.
        loadMerchant();
    }

    /**
     * 加载商人
     */
    final void loadMerchant() {
        // On success the response string is parsed into merchantBean. A request error and a null
        // parse result both show the failed view, whose click retries the load. Each success binds
        // the header again and rebuilds all tabs through setupTabs, including reloads from
        // refreshOnResume.
        showProgress(BusinessMerchantApi.requestMerchantInfo(this, enterpriseId, comeFrom,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeProgress();
                        showFailedView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMerchant();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgress();
                        merchantBean = BusinessMerchantApi.parseMerchant(response.toString());
                        if (merchantBean != null) {
                            bindMerchant();
                            setupTabs();
                        } else {
                            showFailedView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMerchant();
                                }

                            });
                        }
                    }
                }), false);
    }

    /**
     * 绑定商人数据
     */
    final void bindMerchant() {
        mEnterpriseInfo.setInfoHeight(500);

        mEnterpriseInfo.setDefaultLogo(getResources().getDrawable(R.drawable.jc));
        mEnterpriseInfo.setLogoUrl(merchantBean.LogoUrl);
        mEnterpriseInfo.setVipLevel(merchantBean.OrgVipLevel);

        Drawable dbb = ResourceUtil.getDrawable(R.drawable.l2);
        Drawable vip = ResourceUtil.getDrawable(R.drawable.vz);

        // The VIP superscript is always shown; the second one is added only when IsCb is true.
        List<Drawable> superscripts = new ArrayList<Drawable>();
        superscripts.add(vip);
        if (merchantBean.IsCb) {
            superscripts.add(dbb);
        }
        mEnterpriseInfo.setName(merchantBean.OrgName, superscripts);
        mEnterpriseInfo.setDisplayType(2);
        mEnterpriseInfo.setLabels((ArrayList) merchantBean.OrgLabel, false);
        mEnterpriseInfo.setActionText(R.string.az3);

        followStatus = merchantBean.FollowStatus;
        // The follow action is hidden on one's own merchant page. AppConfig.currentLogin must be
        // non-null at this point.
        if(AppConfig.currentLogin.EnterpriseId ==  enterpriseId) {
            mEnterpriseInfo.setActionVisible(false);
        } else {
            mEnterpriseInfo.setActionVisible(true);

            // Any code other than 0, 1 or 2 shows dv here, while updateFollowIcon leaves the icon
            // alone for codes outside 0 to 3.
            if (followStatus == 0) {
                mEnterpriseInfo.setActionIcon(R.drawable.dt);
            } else if (followStatus == 1) {
                mEnterpriseInfo.setActionIcon(R.drawable.dw);
            } else if (followStatus == 2) {
                mEnterpriseInfo.setActionIcon(R.drawable.du);
            } else {
                mEnterpriseInfo.setActionIcon(R.drawable.dv);
            }

            mEnterpriseInfo.setOnConfirmListener(new OnConfirmListener() {

                @Override
                public void onConfirm() {
                    // Codes 0 and 2 follow at once with no verify code, and codes 1 and 3 ask for
                    // confirmation first. Any other code does nothing.
                    switch (followStatus) {
                        case 0:
                        case 2:
                            followMerchant(null);
                            break;

                        case 1:
                        case 3:
                            showUnfollowConfirm();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化TAB
     */
    final void setupTabs() {
        // Pull-to-refresh works at both ends by default. CB merchants and tab 2 disable it.
        pullToRefreshScrollView.setMode(RefreshMode.BOTH);

        //主标题
        ArrayList<String> primaryTitles = new ArrayList<String>();
        primaryTitles.add(ResourceUtil.getString(R.string.ayw));
        primaryTitles.add(ResourceUtil.getString(R.string.ayx));
        primaryTitles.add(ResourceUtil.getString(R.string.b6r));

        //子标题
        secondaryTitles = new ArrayList<String>();
        secondaryTitles.add(ResourceUtil.getString(R.string.ayz));
        secondaryTitles.add(ResourceUtil.getString(R.string.az0));

        //列表适配器
        pagedAdapters = new ArrayList<PagedAdapter>();

        //产品列表
        productParams = new RequestParams();
        // The initial product query carries the current filter fields, so a reload keeps the
        // chosen order and type.
        productParams.put("EnterpriseId", enterpriseId);
        productParams.put("MinPrice", minPrice);
        productParams.put("pageSize", 5);
        productParams.put("MaxPrice", maxPrice);
        productParams.put("OrderType", orderType);
        productParams.put("ProductType", mProductType);

        productAdapter = new SilverProductsAdapter(this, pullToRefreshScrollView,
                ApiUrls.PRODUCT_LIST_URL, productParams);
        pagedAdapters.add(productAdapter);

        //动态列表
        params = new RequestParams();
        params.put("EnterpriseId", enterpriseId);
        params.put("pageSize", 5);

        AdvertScrollAdapter adapter = new AdvertScrollAdapter(this,
                pullToRefreshScrollView, ApiUrls.ADVERT_LIST_URL, params,
                false);
        pagedAdapters.add(adapter);

        // The merchant tab is given a list holding only the loaded merchant, plus the advert query
        // object.
        ArrayList<BusinessMechantBean> allMerchantBeans = new ArrayList<BusinessMechantBean>();
        allMerchantBeans.add(merchantBean);

        //商人列表
        merchantAdapter = new BusinessMerchantAdapter(this, pullToRefreshScrollView, allMerchantBeans,
                params);
        pagedAdapters.add(merchantAdapter);

        //CB商人，直接定位到第三个TAB
        if (merchantBean.IsCb) {
            // Follows the same rule as setCurrentTab: tab 2 is shown without pull-to-refresh.
            mInitialShowTab = 2;
            pullToRefreshScrollView.setMode(RefreshMode.DISABLED);
        }

        if (primaryTitles.size() > 0) {
            // Clicks on ks and ku inside the tab bar open the order filter (0) and the type filter
            // (1), with the clicked view as the anchor.
            addTabListIntoContent(pullToRefreshScrollView, mBusinessMerchantListLayout, primaryTitles, secondaryTitles, mInitialShowTab, pagedAdapters, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ks:
                            showFilterPopup(0, v);
                            break;

                        case R.id.ku:
                            showFilterPopup(1, v);
                            break;
                    }

                }

            });
            setShowHover(true);
        }

        // The counts are written 500 ms later. Title 0 gets ProductCount, title 1 gets
        // AdvertOnlineCount, and the third title is left as is.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updateTabTexts();
            }
        }, 500);
    }


    /**
     * 显示取消关注确认对话框
     */
    final void showUnfollowConfirm() {
        final OptionDialog dialog = new OptionDialog(this, ResourceUtil.getFormattedString(
                R.string.b0j, merchantBean.OrgName), R.string.b0i);

        // Only the first button (R.string.o) unfollows; the second button just closes the dialog.
        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();

                unfollowMerchant();
            }
        });

        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 取消关注
     */
    final void unfollowMerchant() {
        showProgress(CircleApi.cancelFollow(this, merchantBean.UserCode,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // On error only the progress indicator closes; no message is shown and
                        // followStatus stays unchanged.
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgress();

                        // 1 becomes 0 and any other value becomes 2.
                        if (followStatus == 1) {
                            mEnterpriseInfo.setActionIcon(R.drawable.vq);
                            followStatus = 0;
                        } else {
                            mEnterpriseInfo.setActionIcon(R.drawable.vs);
                            followStatus = 2;
                        }

                        //通知刷新联系人列表
                        CircleListenerHub.getInstance().notifyStatusChange(
                                true, 14);
                    }
                }), false);
    }

    /**
     * 显示更多
     */
    private void showMoreMenu() {
        // 显示popupWindow
        ListPopup menu = new ListPopup(this);
        // The two rows pair with the two icon ids. Position 0 opens MainActivity and position 1
        // starts a consult.
        menu.addItems(ResourceUtil.getStringArray(R.array.a8));
        menu.addItemIds(new Integer[]{R.drawable.d9, R.drawable.or});
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        // 跳转回首页
                        Intent intent = new Intent(BusinessDetailActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        break;

                    case 1:
                        startConsult();
                        break;
                }
            }
        });
        menu.showAsDropDown(rightImage);
    }

    final void startConsult() {
        // checkAndPrompt returns true when the action is blocked and a prompt has already been
        // shown.
        if (PermissionManager.checkAndPrompt(this, 3)) {
            // 权限不足，已做提示，中断操作
            return;
        }

        //身份认证是否通过
        if (AppConfig.currentLogin != null && (AppConfig.currentLogin.IdentityStatus == 1
                || AppConfig.currentLogin.EnterpriseStatus == 4)) {

            // Consulting is allowed when IdentityStatus is 1 or EnterpriseStatus is 4. The
            // merchant id goes in both as the org code and as the product code, with type 10 and
            // extended id 0.
            Intent consultIntent = new Intent(this,
                    ProductConsultActivity.class);
            consultIntent.putExtra("org_code_key", enterpriseId);
            consultIntent.putExtra("product_code_key",
                    enterpriseId);
            consultIntent.putExtra("type_key",
                    10);
            consultIntent.putExtra("extendid_key", 0);
            startActivity(consultIntent);

        } else if (AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 3) {
            // IdentityStatus 3 only shows a toast.
            ToastUtil.showStringResource(this, R.string.f6);
        } else {
            // Any other state, including having no login, shows a dialog whose first button opens
            // NameAuthActivity.
            final OptionDialog dialog = new OptionDialog(this,
                    R.string.f5,
                    R.string.a61);
            dialog.setSecondButton(R.string.t9, new ButtonListener() {
                @Override
                public void onAction() {
                    dialog.dismiss();
                }
            });

            dialog.setFirstButton(R.string.qa,
                    new ButtonListener() {
                        @Override
                        public void onAction() {
                            dialog.dismiss();

                            Intent intent = new Intent(
                                    BusinessDetailActivity.this, NameAuthActivity.class);
                            startActivity(intent);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 关闭FilterPopup
     */
    final void dismissFilterPopup() {
        // dismiss fires the listener set in showFilterPopup, which restores the tab style.
        // Clearing the reference makes further calls do nothing.
        if (filterPopup != null) {
            filterPopup.dismiss(); // 隐藏窗口
            filterPopup = null;
        }
    }

    /**
     * 更新TAB数量信息
     */
    final void updateTabTexts() {
        String firstMerchantText = getString(R.string.ayw);

        // Indexes match the order of primaryTitles in setupTabs.
        updateTextNew(1, getString(R.string.ayx) + "(" + merchantBean.AdvertOnlineCount + ")");

        updateTextNew(0, firstMerchantText + "(" + merchantBean.ProductCount + ")");

    }

    @Override
    public void addViewIntoContent() {
        // The layout is added before readIntentExtras, which starts the first merchant load.
        addView(R.layout.ar);

        setTitle(R.string.a_p);
        setRightDrawable(R.drawable.e7);

        readIntentExtras();
    }

    @Override
    protected boolean needsMineListener() {
        return true;
    }

    @Override
    protected void refreshOnResume() {
        // Every resume reloads the merchant, which also rebuilds the tabs.
        loadMerchant();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 comes back from CircleDetailsActivity (opened from ke) with an int status that
        // replaces followStatus. A missing value gives -1, which updateFollowIcon ignores.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            followStatus = data.getIntExtra("follow_status", -1);

            if(AppConfig.currentLogin.EnterpriseId ==  enterpriseId) {
                mEnterpriseInfo.setActionVisible(false);
            } else {
                mEnterpriseInfo.setActionVisible(true);
                updateFollowIcon(followStatus);
            }
        } else if (requestCode == 667 && resultCode == RESULT_OK) {
            // 667 comes back from PersonalTrendsActivity (opened from kd) with a boolean. true
            // turns 0 into 1 and 2 into 3 and leaves other codes unchanged; false changes nothing.
            boolean followStatus1 = data.getBooleanExtra("follow_status", false);

            if (followStatus1) {
                if (followStatus == 0) {
                    followStatus = 1;
                } else if (followStatus == 2) {
                    followStatus = 3;
                }

                updateFollowIcon(followStatus);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(value = {R.id.apf, R.id.apj, R.id.kd, R.id.ke, R.id.kf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // apf returns followStatus to the caller in the same way as the back key.
                Intent in = new Intent();
                in.putExtra("follow_status", followStatus);
                setResult(RESULT_OK, in);
                finish();
                break;

            case R.id.kd:
                Intent followCircleIntent = new Intent(this, PersonalTrendsActivity.class);
                followCircleIntent.putExtra("tag_personal_is_from_merchant", true);
                followCircleIntent.putExtra("tag_user_id", merchantBean.UserCode);
                followCircleIntent.putExtra("tag_org_code", merchantBean.OrgCode);
                // The result comes back to onActivityResult under request code 667.
                startActivityForResult(followCircleIntent, 667);
                break;

            case R.id.ke:
                Intent detailsIntent = new Intent(this, CircleDetailsActivity.class);
                detailsIntent.putExtra("user_code", merchantBean.UserCode);
                // follow_type 2 matches the default followingType; the result comes back under
                // request code 666.
                detailsIntent.putExtra("follow_type", 2);
                startActivityForResult(detailsIntent, 666);
                break;

            case R.id.kf:
                Intent intent = new Intent(this, BusinessMerchantDetailActivity.class);
                intent.putExtra("enterprise_id", enterpriseId);
                startActivity(intent);
                break;

            case R.id.apj:
                showMoreMenu();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as apf before finishing, and super.onKeyDown is still
        // called afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent();
            in.putExtra("follow_status", followStatus);
            setResult(RESULT_OK, in);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);

        // Index 2 is the merchant adapter; pull-to-refresh is disabled there and enabled at both
        // ends on every other tab.
        if (index == 2) {
            pullToRefreshScrollView.setMode(RefreshMode.DISABLED);
        } else {
            pullToRefreshScrollView.setMode(RefreshMode.BOTH);
        }
    }
}
