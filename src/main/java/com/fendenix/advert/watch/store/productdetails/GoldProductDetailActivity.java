/*
 * Shows one product's detail page, lets the user favourite, consult, open the merchant, share or
 * buy it, and hosts the two-tab introduction and terms area. Launch extras carry the mode (shop,
 * consult or preview) and the product id. addViewIntoContent reads the mode, adjusts the title bar
 * and controls, then loadDetail requests the detail. bindDetail stores the bean in detailBean,
 * which later actions read. A buy goes through onBuyClick and submitOrder, and startPayment opens
 * payment for a result; an OK result with PRODUCT_BUY_REQUEST_CODE reloads the detail.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.BannerAdapter;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.common.webview.WebViewController;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.common.banner.BannerBean;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.publish.silvermanage.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;
import com.fendenix.advert.watch.uservip.OrderApi;
import com.fendenix.advert.widget.PlusReduceEditView;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;

import java.util.ArrayList;

public class GoldProductDetailActivity extends BaseActivity {

    /**
     * Values of the PRODUCT_COME_FROM extra; a missing extra means PRODUCT_FROM_SHOP.
     */
    public static final int PRODUCT_FROM_SHOP = 0;
    public static final int RPODUCT_FROM_CONSULT = 1;
    /**
     * 预览，不能购买，显示关闭按钮
     */
    public static final int RPODUCT_FROM_PREVIEW = 2;
    /**
     * Intent key for the launch mode, read once in addViewIntoContent.
     */
    public static final String PRODUCT_COME_FROM = "product_from";
    @ViewInject(R.id.shop_banner_point)
    private PointIndicateView mIndicate;
    @ViewInject(R.id.shop_banner)
    private ScrollerViewPager mScrollPager;
    @ViewInject(R.id.product_name)
    private TextView mProductName;
    @ViewInject(R.id.product_des)
    private TextView mProductDes;
    @ViewInject(R.id.product_price)
    TextView mProductPrice;
    @ViewInject(R.id.sell_num)
    TextView mSellsNum;
    @ViewInject(R.id.plus_add)
    PlusReduceEditView mPlusAdd;
    @ViewInject(R.id.spec_tab)
    private RadioGroup mSpecGroup;
    @ViewInject(R.id.product_num)
    TextView mProductNum;
    @ViewInject(R.id.product_consult_container)
    private LinearLayout mConsultContainer;
    @ViewInject(R.id.product_consult)
    private TextView mConsult;
    @ViewInject(R.id.merchant_icon)
    private ImageView mMerchantLogo;
    @ViewInject(R.id.is_silver_img)
    private ImageView mIsSilver;
    @ViewInject(R.id.is_vip_img)
    private ImageView mIsVip;
    @ViewInject(R.id.is_gold_img)
    private ImageView mIsGold;
    @ViewInject(R.id.merchant_name)
    private TextView mMerchantName;
    @ViewInject(R.id.merchant_shop_container)
    private LinearLayout mMerchantShopContainer;
    @ViewInject(R.id.merchant_shop)
    private TextView mMerchantShop;
    @ViewInject(R.id.product_merchant)
    private TextView mProductMerchant;
    @ViewInject(R.id.free_post)
    private ImageView mFreePost;
    @ViewInject(R.id.layout_bottom)
    private RelativeLayout mBottom;

    /**
     * Banner entries rebuilt from the product pictures in bindDetail; only Image is set on each
     * one.
     */
    private ArrayList<BannerBean> banners;
    /**
     * Intent key for the product id; if it is missing, productId stays -1.
     */
    public static final String PRODUCT_ID_KEY = "product_id_key";
    private int productFrom = PRODUCT_FROM_SHOP;
    /**
     * Request code for the payment screen; onActivityResult reloads the detail when payment
     * returns RESULT_OK.
     */
    public static final int PRODUCT_BUY_REQUEST_CODE = 101;
    /**
     * Looked up by id in initFromIntent; bindDetail passes every bound bean to it.
     */
    private GoldDetailSpecFragment specFragment;
    /**
     * -1 means no product id, and loadDetail then sends no request.
     */
    private int productId = -1;
    /**
     * Null until a detail is bound; openConsult reads it without a check, so it needs a bound
     * detail.
     */
    GoldProductDetailBean detailBean;
    /**
     * Local favourite state, seeded from the bean in bindDetail and shown by updateFavoriteButton.
     */
    boolean isFavorite = false;
    @ViewInject(R.id.collect_cb)
    Button mFavoriteBtn;

    /**
     * productFrom must be read before initByProductFrom and initFromIntent, because both
     * branch on it.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_gold_product_detail);
        Intent intent = getIntent();
        productFrom = intent.getIntExtra(PRODUCT_COME_FROM, PRODUCT_FROM_SHOP);
        initByProductFrom();
        initFromIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the buy request with RESULT_OK reloads; other results leave the page
        // unchanged.
        if (requestCode == PRODUCT_BUY_REQUEST_CODE && resultCode == RESULT_OK) {
            // 购买
            loadDetail();
        }
    }

    @OnClick({R.id.collect_cb, R.id.product_consult_container, R.id.product_consult, R.id.merchant_shop_container,
            R.id.merchant_shop, R.id.buy_now, R.id.left_view, R.id.right_image, R.id.right_view})
    public void onClick(View view) {
        // Handles every bound id; the merchant, consult and buy cases depend on a loaded detail.
        switch (view.getId()) {
            case R.id.collect_cb:
                toggleFavorite();
                break;
            case R.id.product_consult_container:
            case R.id.product_consult:
                openConsult();
                break;
            case R.id.merchant_shop_container:
            case R.id.merchant_shop:
                // The merchant page opens only when both the detail and its enterprise are loaded.
                if (detailBean != null && detailBean.Enterprise != null) {
                    Intent enterprise = new Intent(GoldProductDetailActivity.this, BusinessDetailActivity.class);
                    enterprise.putExtra("comefrom", 4);
                    enterprise.putExtra("enterprise_id", detailBean.Enterprise.EnterpriseId);
                    startActivity(enterprise);
                }
                break;
            case R.id.buy_now:
                onBuyClick();
                break;
            case R.id.left_view:
                // In preview the left view is hidden and the close text on the right ends the
                // screen, so the back view does nothing in that mode.
                if (productFrom != RPODUCT_FROM_PREVIEW)
                    finish();
                break;
            case R.id.right_image:
                showMorePopup();
                break;
            case R.id.right_view:
                // Only preview mode gives the right view the close text, set in initByProductFrom;
                // in other modes this case does nothing.
                if (productFrom == RPODUCT_FROM_PREVIEW)
                    finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while the activity is paused and restarts in onResume.
        if (mScrollPager != null) {
            mScrollPager.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScrollPager != null) {
            mScrollPager.startAutoPlay();
        }
    }

    /**
     * Shows a dialog with a web page and an agreement checkbox. Both the box and its label flip
     * the check, and after each flip the submit button's enabled state is set to match the check.
     * Submit sends the order with isAgreed true, using the number and spec captured when the
     * dialog was built.
     */
    final void showProtocolDialog(final int number, final String spec) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_buy_gold_product_protocol, null);
        final CheckedTextView mReadCheck = (CheckedTextView) dialogView.findViewById(R.id.already_read_check);
        final TextView mRead = (TextView) dialogView.findViewById(R.id.already_read);
        final TextView mTxtSubmit = (TextView) dialogView.findViewById(R.id.submit);
        final TextView mTxtTitle = (TextView) dialogView.findViewById(R.id.web_title);
        final WebView mWebView = (WebView) dialogView.findViewById(R.id.web);
        final ProgressBar mProgeress = (ProgressBar) dialogView.findViewById(R.id.web_progress);
        WebViewController mWebViewController = new WebViewController(this, mWebView, mTxtTitle, mProgeress);
        final OptionDialog mConfirmDialog = new OptionDialog(this, dialogView);
        // Touching outside does not close it; the only dismissal wired here is the submit click.
        mConfirmDialog.setCancelOnOutsideTouch(false);
        mReadCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReadCheck.toggle();
                mTxtSubmit.setEnabled(mReadCheck.isChecked());
            }
        });

        mRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReadCheck.setChecked(!mReadCheck.isChecked());
                mTxtSubmit.setEnabled(mReadCheck.isChecked());
            }
        });
        mTxtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is sent first and the dialog is dismissed afterwards.
                submitOrder(number, spec, true);
                mConfirmDialog.dismiss();
            }
        });

        // Loads this fixed address through the controller, which was built with the title and
        // progress views.
        mWebViewController.loadUrl("97f4476b542b60611188fc1377a7a1d9");
        mConfirmDialog.show();
    }

    /**
     * Builds an order request with order type 7, the bound product id, the item count, the spec
     * name and the agreement flag. A direct buy sends false and the protocol dialog sends true. It
     * needs detailBean to be set, and it hands OrderSubmitHandler this activity together with the
     * number and spec.
     */
    final void submitOrder(final int number, final String spec, boolean isAgreed) {
        RequestParams params = new RequestParams();
        params.put("OrderType", 7);
        params.put("ProductId", detailBean.ProductId);
        params.put("ItemCount", number);
        params.put("Specification", spec);
        params.put("IsAgreement", isAgreed);
        String url = OrderApi.requestOrder(this, params, new OrderSubmitHandler(this, this, number, spec));
        showProgress(url, false);
    }

    /**
     * Puts the order under order_bean_key and opens payment for a result; that result comes back
     * through onActivityResult.
     */
    void startPayment(BeanOrder order) {
        Intent intent = new Intent(GoldProductDetailActivity.this, ActivityPaymentSelectMain.class);
        intent.putExtra("order_bean_key", order);
        GoldProductDetailActivity.this.startActivityForResult(intent, PRODUCT_BUY_REQUEST_CODE);
    }

    /**
     * Stores the bean and fills every detail view from it in this order: banner, favourite state,
     * title, name, feature, price, totals, spec buttons, merchant info, and finally the tab
     * fragment. Binding again replaces the banner list and the spec buttons.
     */
    void bindDetail(GoldProductDetailBean bean) {
        detailBean = bean;
        banners = new ArrayList<>();
        if (detailBean.Pictures != null)
        for (PictureBean picture : detailBean.Pictures) {
            BannerBean banner = new BannerBean();
            banner.Image = picture.PictureUrl;
            banners.add(banner);
        }
        // With no pictures, the pager keeps whatever adapter it already had.
        if (banners.size() > 0) {
            initBanner(banners);
        }
        isFavorite = detailBean.IsFavorite;
        updateFavoriteButton();
        // Preview keeps the title set in initByProductFrom instead of the product name.
        if (productFrom != RPODUCT_FROM_PREVIEW)
            setTitle(detailBean.ProductName);
        mProductName.setText(detailBean.ProductName);
        mProductDes.setText(detailBean.Feature);
        // Prices within 0.001 of each other show as one value; for example, 10.0 and 10.0004 show
        // a single price. Otherwise the minimum and maximum are joined with a hyphen.
        if (Math.abs(detailBean.PriceMax - detailBean.PriceMin) < 0.001) {
            mProductPrice.setText(NumberUtil.format(detailBean.PriceMax, 2));
        } else {
            mProductPrice.setText(NumberUtil.format(detailBean.PriceMin, 2) + "-" + NumberUtil.format(detailBean.PriceMax, 2));
        }
        mFreePost.setVisibility(detailBean.IsFreeShipping ? View.VISIBLE : View.GONE);
        // The stock and sales shown are sums over all specifications; for example, remains of 3
        // and 0 show 3. Both sums need Specifications to be non-null.
        mProductNum.setText(ResourceUtil.formatString(R.string.gold_mall_good_manage_good_num, getTotalRemains()));
        mSellsNum.setText(ResourceUtil.formatString(R.string.sell_num, getTotalSells()));
        // The quantity limit is the total stock across all specs, not the stock of the selected
        // spec.
        mPlusAdd.setMaxValue(getTotalRemains());
        setupSpecs();
        if (detailBean.Enterprise != null) {
            ImageLoader.getInstance(this).displayImage(detailBean.Enterprise.EnterpriseLogo, mMerchantLogo, BitmapUtils.createOptionsForType(3008));

            // An empty name leaves whatever merchant name text was already there.
            if (!TextUtils.isEmpty(detailBean.Enterprise.EnterpriseName)) {
                mMerchantName.setText(detailBean.Enterprise.EnterpriseName);
                mProductMerchant.setText(ResourceUtil.getString(R.string.product_detail_merchant) + detailBean.Enterprise.EnterpriseName);
            }
            // Each badge shows its highlighted drawable when its flag is true and its plain
            // drawable otherwise.
            if (detailBean.Enterprise.IsVip) {
                mIsVip.setImageResource(R.drawable.watch_vip_h);
            } else {
                mIsVip.setImageResource(R.drawable.watch_vip_n);
            }
            if (detailBean.Enterprise.IsSilver) {
                mIsSilver.setImageResource(R.drawable.watch_yin_h);
            } else {
                mIsSilver.setImageResource(R.drawable.watch_yin_n);
            }
            if (detailBean.Enterprise.IsGold) {
                mIsGold.setImageResource(R.drawable.watch_jin_h);
            } else {
                mIsGold.setImageResource(R.drawable.watch_jin_n);
            }
        }
        // Needs specFragment, which initFromIntent assigns before it starts the load.
        specFragment.setDetailInfo(detailBean);
    }

    /**
     * Sets a new banner adapter, links the point indicator with one point per banner starting at
     * page 0, and starts auto-play. Null or empty input returns without touching the pager.
     */
    private void initBanner(ArrayList<BannerBean> mDatas) {
        if (mDatas == null || mDatas.size() < 1)
            return;
        mScrollPager.setAdapter(new BannerAdapter(this, mDatas, 3011));
        mIndicate.setupWithViewPager(mScrollPager, mDatas.size(), 0, true, new ViewPager.SimpleOnPageChangeListener());
        mScrollPager.startAutoPlay();
    }

    /**
     * Parses the JSON into a BaseResponseBean using the generic type from DetailResponseType. If
     * parsing throws, the newly constructed response is kept and its Data is returned.
     */
    final GoldProductDetailBean parseDetail(String rawText) {
        BaseResponseBean<GoldProductDetailBean> response = new BaseResponseBean<GoldProductDetailBean>();
        try {
            response = new Gson().fromJson(rawText, new DetailResponseType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.Data;
    }

    private void initByProductFrom() {
        // Shop mode shows the more icon and consult mode hides back. Preview hides back and the
        // bottom bar, shows close text, disables the quantity control and the consult and merchant
        // links, and sets the preview title. Any other value changes nothing.
        switch (productFrom) {
            case PRODUCT_FROM_SHOP:
                setRightDrawable(R.drawable.more_selector);
                break;
            case RPODUCT_FROM_CONSULT:
                setLeftVisibility(View.INVISIBLE);
                break;
            case RPODUCT_FROM_PREVIEW:
                setRightTxt(R.string.product_detail_close);
                mBottom.setVisibility(View.GONE);
                mPlusAdd.setControlsEnabled(false);
                mConsultContainer.setEnabled(false);
                mConsult.setEnabled(false);
                mMerchantShopContainer.setEnabled(false);
                mMerchantShop.setEnabled(false);
                setTitle(R.string.preview);
                setLeftVisibility(View.INVISIBLE);
                break;
        }
    }

    private void openConsult() {
        // Identity status 1 or enterprise status 4 opens consulting; identity status 3 shows a
        // toast. Any other case, including no session, shows a dialog whose positive button goes
        // to ConsultVerifyListener.
        if (AppConfig.UserSession != null && (AppConfig.UserSession.IdentityStatus == 1 || AppConfig.UserSession.EnterpriseStatus == 4)) {
            Intent intent = new Intent(GoldProductDetailActivity.this, ProductConsultActivity.class);
            intent.putExtra("product_id_key", detailBean.ProductId);
            if (detailBean.Enterprise != null) {
                intent.putExtra("enterprise_name_key", detailBean.Enterprise.EnterpriseName);
                // The product type extra is sent only when an enterprise is present.
                intent.putExtra("product_type_key", 2);
            }
            startActivity(intent);
        } else if (AppConfig.UserSession != null && AppConfig.UserSession.IdentityStatus == 3) {
            ToastUtil.show(GoldProductDetailActivity.this, R.string.red_packet_consult_tip2);
        } else {
            OptionDialog confirmDialog = new OptionDialog(GoldProductDetailActivity.this, R.string.red_packet_consult_tip,
                    R.string.name_auth);
            confirmDialog.setNegativeButton(R.string.ok, new DismissButtonListener(confirmDialog));
            confirmDialog.setPositiveButton(R.string.go_verify, new ConsultVerifyListener(this, confirmDialog));
            confirmDialog.show();
        }
    }

    private void onBuyClick() {
        // A user who fails canBuyDirectly sees the account tip dialog instead of placing an order.
        if (!canBuyDirectly()) {
            showAccountTip();
        } else {
            int radioButtonId = mSpecGroup.getCheckedRadioButtonId();
            // -1 is what RadioGroup returns when no button is checked, for example right after
            // setupSpecs clears the check.
            if (radioButtonId == -1) {
                ToastUtil.show(GoldProductDetailActivity.this, R.string.product_detail_choose_spec);
            } else {
                // 规格按钮的 id 即其在规格列表中的下标
                String spec = detailBean.Specifications.get(radioButtonId).SpecificationName;
                // The quantity comes from the stepper, limited by the minimum of 1 and the maximum
                // set from the total stock.
                int buyNum = mPlusAdd.getValue();
                submitOrder(buyNum, spec, false);
            }
        }
    }

    private boolean canBuyDirectly() {
        // True only with a session and either enterprise status 4 or VipLevel 7 or higher; for
        // example, VipLevel 6 with another enterprise status fails.
        return AppConfig.UserSession != null && (AppConfig.UserSession.EnterpriseStatus == 4 || AppConfig.UserSession.VipLevel >= 7);
    }

    final void openUserVip() {
        startActivity(new Intent(this, UserVipActivity.class));
    }

    private void showAccountTip() {
        // Cancel only closes the dialog; the confirm button goes to AccountTipConfirmListener
        // along with this activity.
        OptionDialog confirmDialog = new OptionDialog(this, R.string.product_detail_account_tip_title,
                R.string.product_detail_account_tip_content);
        confirmDialog.setNegativeButton(R.string.cancel, new DismissButtonListener(confirmDialog));
        confirmDialog.setPositiveButton(R.string.sure, new AccountTipConfirmListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Reads the product id, finds the spec tab fragment, starts the load, then sets the quantity
     * minimum to 1 and the edit width. specFragment is assigned before loadDetail so that it is
     * ready when a result is bound.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getIntExtra(PRODUCT_ID_KEY, -1);
        }
        specFragment = (GoldDetailSpecFragment) getSupportFragmentManager().findFragmentById(R.id.detail_spec);
        loadDetail();
        mPlusAdd.setMinValue(1);
        mPlusAdd.setEditWidth(ResourceUtil.getDimensionPixelSize(R.dimen.px120));
    }

    /**
     * Rebuilds one radio button per specification, removing the old buttons first. Each button's
     * id is its list index, which onBuyClick uses to look up the spec. Buttons are disabled in
     * preview and for specs with zero remains.
     */
    private void setupSpecs() {
        if (detailBean != null && detailBean.Specifications != null) {
            final int len = detailBean.Specifications.size();
            // The check is cleared before the old buttons go, so getCheckedRadioButtonId returns
            // -1 until the user picks again.
            mSpecGroup.clearCheck();
            mSpecGroup.removeAllViews();
            RadioButton radioButton;
            RadioGroup.LayoutParams layoutParams;
            for (int i = 0; i < len; i++) {
                radioButton = (RadioButton) View.inflate(this, R.layout.layout_gold_spec_item, null);
                layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px15);
                radioButton.setText(detailBean.Specifications.get(i).SpecificationName);
                // For example, the third spec gets id 2, and onBuyClick then reads
                // Specifications.get(2).
                radioButton.setId(i);
                if (productFrom == RPODUCT_FROM_PREVIEW || detailBean.Specifications.get(i).Remains == 0) {
                    radioButton.setEnabled(false);
                    radioButton.setClickable(false);
                }
                mSpecGroup.addView(radioButton, i, layoutParams);
            }
            mSpecGroup.setOnCheckedChangeListener(new SpecCheckedChangeListener(this));
        }
    }

    /**
     * Sends a request for the opposite of the current state, then disables the button; isFavorite
     * itself is not changed here.
     */
    private void toggleFavorite() {
        if (detailBean == null)
            return;
        String url = ItemQueryApi.queryItem(this, detailBean.ProductId, 8, null, !isFavorite, new FavoriteResponseHandler(this, this));
        addRequestKey(url);
        mFavoriteBtn.setEnabled(false);
    }

    final void updateFavoriteButton() {
        // True shows the faved drawable, red text and the faved label; false shows the plain
        // drawable, grey text and the plain label.
        if (isFavorite) {
            mFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.watch_ad_detail_faved_n), null, null);
            mFavoriteBtn.setTextColor(Color.parseColor("#f00500"));
            mFavoriteBtn.setText(R.string.advert_watch_ad_detail_faved);
        } else {
            mFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.watch_ad_detail_fav_n), null, null);
            mFavoriteBtn.setText(R.string.advert_watch_ad_detail_fav);
            mFavoriteBtn.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * Sums Remains over every spec; needs Specifications to be non-null.
     */
    private int getTotalRemains() {
        int total = 0;
        for (GoldProductSpecsBean specsBean : detailBean.Specifications) {
            total += specsBean.Remains;
        }
        return total;
    }

    /**
     * Sums Sells over every spec, with the same non-null need.
     */
    private int getTotalSells() {
        int total = 0;
        for (GoldProductSpecsBean specsBean : detailBean.Specifications) {
            total += specsBean.Sells;
        }
        return total;
    }

    final void loadDetail() {
        // With productId -1 nothing is sent, and that includes the reload after payment. Otherwise
        // the returned url keys the progress indicator.
        if (productId != -1) {
            RequestParams params = new RequestParams();
            params.put("ProductId", productId);
            String url = RequestManager.getInstance(this).request(ApiUrls.GOLD_PRODUCT_DETAIL, params, new DetailResponseHandler(this,
                    this));
            showProgress(url, true);
        }
    }

    /**
     * Shows a popup of string-array items with icons, anchored below rightImage; clicks go to
     * MorePopupItemClickListener.
     */
    private void showMorePopup() {
        final ListPopup possettings = new ListPopup(this);
        possettings.addItems(ResourceUtil.getStringArray(R.array.product_detail_pop_items));
        // The icons pair with the array items by position, so both lists have to keep the same
        // order.
        possettings.addItemIds(new Integer[]{R.drawable.home_selector, R.drawable.store_home_selector, R.drawable.product_history_selector, R.drawable.product_share_selector});
        possettings.setOnItemClickListener(new MorePopupItemClickListener(this));
        possettings.showAsDropDown(rightImage);
    }

    /**
     * Without a loaded detail this shows a tip. Otherwise it shares the product with its first
     * picture as the image (null when there are no pictures), advert id 0 and product type 2.
     */
    final void share() {
        if (detailBean == null) {
            ToastUtil.show(this, R.string.product_detail_share_tip);
        } else {
            ShareRequestParamsBean shareParams = new ShareRequestParamsBean();
            shareParams.product_id = detailBean.ProductId;
            shareParams.advert_id = 0L;
            shareParams.product_image = (detailBean.Pictures != null && detailBean.Pictures.size() > 0) ? detailBean.Pictures.get(0).PictureUrl : null;
            shareParams.product_name = detailBean.ProductName;
            shareParams.product_type = 2;
            BaseApiHelper.submitShareRequest(this, BaseApiHelper.SHARE_TYPE, 1002, shareParams);
        }
    }
}
