/*
 * Shows the detail page of one store product in two variants, chosen by an intent flag: a silver
 * (exclusive points) product or the other type. addViewIntoContent reads the intent extras, finds
 * the description fragment, sets the price captions and calls loadProductDetail. loadProductDetail
 * fetches JSON from one of two URLs, parses it with Gson and hands the bean to bindProductDetail,
 * which fills the views, banner, exchange places and favourite state, then saves a
 * browsing-history record. Click handlers share productDetail, isSilverType, isCollected and
 * bannerList to drive consultation, merchant details, favouriting, sharing and the exchange flow.
 * A successful exchange comes back through onActivityResult and reloads the detail.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.common.banner.BannerAdapter;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.NameAuthActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryDao;
import com.fendenix.advert.watch.store.mine.ProductHistoryItemBean;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity for one product page. Nothing is shown until loadProductDetail succeeds, and most
 * actions do nothing or show a toast while productDetail is still null.
 */
public class SilverProductDetailActivity extends BaseActivity{

    public static final String EXCHANGE_NUMBER = "exchange_number";
    /**
     * 标记是否来自产品咨询，如果是，禁用收藏和兑付
     */
    public static final String IS_FROM_CONSULT = "is_from_consult";

    /**
     * When true, a failed detail load finishes this activity instead of showing the retry view.
     */
    public static final String IS_FROM_PUSH = "is_from_push";
    /**
     * Read with a default of true, so a caller that leaves it out gets the silver variant, its URL
     * and its price captions.
     */
    public static final String SILVER_TYPE_KEY = "silver_type_key";
    /**
     * Request code for ExchangeConfirmActivity; a RESULT_OK reply with this code reloads the
     * product detail.
     */
    public static final int PRODUCT_BUY_REQUEST_CODE = 101;
    /**
     * Product code extra, read as a long or an int with -1 as default; -1 stops loadProductDetail
     * from sending any request.
     */
    public static final String PRODUCT_ID_KEY = "product_id_key";

    /**
     * ScrollerViewPager 底部的原点指示器
     */
    @ViewInject(R.id.akl)
    private PointIndicateView mIndicate;
    /**
     * 产品名称
     */
    @ViewInject(R.id.z9)
    private TextView mProductName;
    // 企业商家名称
    @ViewInject(R.id.al1)
    private TextView mMerchantName;
    // 企业商家图标
    @ViewInject(R.id.a2g)
    private ImageView mMerchantLogo;
    // 兑付按钮
    @ViewInject(R.id.ale)
    private Button mBtnExchange;
    /**
     * 收藏按钮
     */
    @ViewInject(R.id.ald)
    Button mFavoriteBtn;
    // 专属积分价格
    @ViewInject(R.id.akn)
    private TextView mSilverPrice;
    /**
     * 邮寄价格
     */
    @ViewInject(R.id.aku)
    private TextView mMailPrice;

    /**
     * 商品单价
     */
    @ViewInject(R.id.akp)
    private TextView mMerchantPrice;
    // 价格说明
    @ViewInject(R.id.akm)
    private TextView mPriceDes;
    // 实际价格说明
    @ViewInject(R.id.ako)
    private TextView mRealPriceDes;

    // 可兑换数量
    @ViewInject(R.id.akw)
    private TextView mAvailableExchangeNum;

    // VIP 标志
    @ViewInject(R.id.al3)
    private ImageView mIsVip;
    // 是否保障
    @ViewInject(R.id.al4)
    private ImageView mIsCb;
    // 是否虚假
    @ViewInject(R.id.al5)
    private ImageView mIsBad;

    // 邮寄说明
    @ViewInject(R.id.akv)
    private TextView mMailTip;

    // 兑付地点与时间
    @ViewInject(R.id.ala)
    private LinearLayout mExchangePlaceAll;

    // 邮寄兑付标志
    @ViewInject(R.id.akr)
    private RelativeLayout mPostExchangeTip;

    // 现场兑付标志
    @ViewInject(R.id.akq)
    private TextView mSiteExchangeTip;

    // 兑付地点容器
    @ViewInject(R.id.alb)
    private LinearLayout mExchangePlaceContainer;

    // 剩余兑换数量
    @ViewInject(R.id.akx)
    private TextView mUpcomingProductNum;
    // 已兑数量
    @ViewInject(R.id.aky)
    private TextView mExchangedProductNum;
    // 产品所属商家
    @ViewInject(R.id.akz)
    private TextView mProductMerchant;

    // 滚动Pager
    @ViewInject(R.id.akk)
    private ScrollerViewPager mScrollPager;

    /**
     * Fragment found by id in addViewIntoContent; bindProductDetail passes it every loaded bean,
     * so the lookup must happen before the first load finishes.
     */
    private SilverDesTabFragment descriptionFragment;

    /**
     * Rebuilt from the product pictures on each bind and passed on to ExchangeConfirmActivity, so
     * it reflects the latest load.
     */
    private ArrayList<BannerBean> bannerList;
    /**
     * When true, bindProductDetail disables the favourite and exchange buttons and skips
     * updateFavoriteButton.
     */
    private boolean isFromConsult = false;
    boolean isFromPush = false;
    // 专属积分产品为 true
    boolean isSilverType = true;

    /**
     * Stays -1 when the intent has no product id, and then no request is ever made.
     */
    private long productId = -1;
    /**
     * Null until the first successful load; replaced on every later successful load.
     */
    private SilverProductDetailBean productDetail;
    /**
     * Seeded from IsCollect on each bind and flipped only after the server accepts a favourite
     * toggle, so it follows the server's state.
     */
    boolean isCollected = false;

    /**
     * Builds the "days time" text for one exchange place. Each day number from 1 to 7 maps to its
     * own string resource, the names are joined with commas, and ExchangeTime follows after a
     * space. For example, ExchangeDay [1, 3] with ExchangeTime "9:00" gives the arz text, a comma,
     * the as1 text, a space and "9:00".
     */
    private String formatExchangeTime(ExchangePlaceBean place) {

        String dateStr = "";

        // A null day list leaves the day part empty, so the result is just ExchangeTime, or an
        // empty string when that is null too.
        if (place.ExchangeDay != null) {

            try {
                // The array has the same length as the day list, so slot i holds the name for list
                // entry i.
                String[] days = new String[place.ExchangeDay.size()];
                for (int i = 0; i < place.ExchangeDay.size(); i++) {

                    switch (place.ExchangeDay.get(i)) {
                    case 1:
                        days[i] = ResourceUtil.getString(R.string.arz);
                        break;
                    case 2:
                        days[i] = ResourceUtil.getString(R.string.as0);
                        break;
                    case 3:
                        days[i] = ResourceUtil.getString(R.string.as1);
                        break;
                    case 4:
                        days[i] = ResourceUtil.getString(R.string.as2);
                        break;
                    case 5:
                        days[i] = ResourceUtil.getString(R.string.as3);
                        break;
                    case 6:
                        days[i] = ResourceUtil.getString(R.string.as4);
                        break;
                    case 7:
                        days[i] = ResourceUtil.getString(R.string.as5);
                        break;
                    default:

                        break;
                    }
                }
                // Commas go only between names. The last index gets none, so one day gives a
                // single name with no separator.
                for (int i = 0; i < days.length; i++) {
                    dateStr += days[i];

                    if (i < days.length - 1) {
                        dateStr += ",";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The separating space is added only when there is a day part. An empty ExchangeDay list
        // therefore gives no leading space before the time.
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr += " ";
        }
        dateStr += place.ExchangeTime == null ? "" : place.ExchangeTime;

        return dateStr;
    }

    /**
     * Binds a parsed detail bean to the whole page; a null bean is ignored and the earlier state
     * stays. The bean is stored in productDetail first because bindExchangePlaces,
     * updateFavoriteButton and the click handlers read that field, not the argument.
     */
    private void bindProductDetail(SilverProductDetailBean data) {
        if (data != null) {
            this.productDetail = data;
            isCollected = this.productDetail.IsCollect;
            setTitle(this.productDetail.Name);
            mProductName.setText(this.productDetail.Name);

            // A new list on each bind keeps pictures from an earlier load from piling up when
            // onActivityResult reloads.
            bannerList = new ArrayList<BannerBean>();
            if (null != this.productDetail.Pictures) {
                for (PictureBean picture : this.productDetail.Pictures) {
                    BannerBean banner = new BannerBean();
                    banner.Image = picture.PictureUrl;
                    bannerList.add(banner);
                }
            }
            // With no pictures the pager gets no adapter and auto-play is not started here.
            if (bannerList.size() > 0) {

                // 设置滚动图片
                setupBanner(bannerList);
            }

            // 专属积分产品
            if (isSilverType) {
                // 专属积分价格
                mSilverPrice.setText(String.valueOf(data.UnitIntegral));
                // The silver variant shows UnitIntegral as the main price and UnitPrice, formatted
                // to two decimals, inside the a_q template.
                mMerchantPrice.setText(ResourceUtil.getFormattedString(R.string.a_q, MoneyUtils.formatMoney(data.UnitPrice, 2)));

            }
            // 跨界产品
            else {
                // The other type passes both SecondPrice and FirstPrice to MoneyUtils for the main
                // price and shows UnitPrice without a decimal count.
                mSilverPrice.setText(MoneyUtils.formatMoney(data.SecondPrice, data.FirstPrice));
                mMerchantPrice.setText(MoneyUtils.formatMoney(data.UnitPrice));
            }
            // Postage is formatted to two decimals inside the aj8 template for both variants.
            mMailPrice.setText(ResourceUtil.getFormattedString(R.string.aj8, MoneyUtils.formatMoney(data.Postage, 2)));
            // ExchangeType 0 shows both tips, 2 shows only the post tip and 1 only the site tip.
            // Any other value hides both.
            mPostExchangeTip.setVisibility((data.ExchangeType == 2 || data.ExchangeType == 0) ? View.VISIBLE : View.GONE);
            mSiteExchangeTip.setVisibility((data.ExchangeType == 1 || data.ExchangeType == 0) ? View.VISIBLE : View.GONE);

            mAvailableExchangeNum.setText(String.valueOf(productDetail.ExchangeableCount));
            mUpcomingProductNum.setText(String.valueOf(productDetail.RemainExchangeCount));

            mExchangedProductNum.setText(String.valueOf(productDetail.ExchangedCount));

            // Logo, merchant name, VIP style and the two status icons are all skipped when
            // EnterpriseInfo is missing.
            if (this.productDetail.EnterpriseInfo != null) {
                ImageLoader.with(this)
                        .display(this.productDetail.EnterpriseInfo.LogoUrl, mMerchantLogo,
                                BitmapUtils.createOptionsForType(3008));
                // An empty merchant name leaves the name, VIP styling and the "belongs to" line as
                // they were.
                if (!TextUtils.isEmpty(this.productDetail.EnterpriseInfo.Name)) {
                    mMerchantName.setText(this.productDetail.EnterpriseInfo.Name);

                    // 设置vip 状态
                    StatusIconUtils.setStatusStyle(productDetail.EnterpriseInfo.OrgVipLevel, mMerchantName, mIsVip);
                    // Prefixes the a_k string to the merchant name for the merchant line.
                    mProductMerchant.setText(ResourceUtil.getString(R.string.a_k) + this.productDetail.EnterpriseInfo.Name);
                }

                if (productDetail.EnterpriseInfo.IsCb) {
                    mIsCb.setVisibility(View.VISIBLE);
                } else {
                    mIsCb.setVisibility(View.GONE);
                }
                if (productDetail.EnterpriseInfo.IsBad) {
                    mIsBad.setVisibility(View.VISIBLE);
                } else {
                    mIsBad.setVisibility(View.GONE);
                }
            }
            // 设置参数
            descriptionFragment.setDetailInfo(productDetail);

            // 绑定兑付地点
            bindExchangePlaces();

            // Coming from consultation, both buttons are disabled and the favourite button keeps
            // the look it had before.
            if (isFromConsult) {
                mFavoriteBtn.setEnabled(false);
                mBtnExchange.setEnabled(false);
            } else {
                updateFavoriteButton();
            }
        }
    }

    /**
     * 显示错误对话框
     */
    final void showExchangeErrorDialog(String errorMsg, int code) {
        // The dialog is built before the code check, but only codes 2021, 2022 and 2023 show it.
        final OptionDialog optionDialog = new OptionDialog(this, errorMsg, -1);
        final int buttonTextRes;
        // 2021 and 2022 lead to UserVipActivity, 2023 to AdvertCollectActivity. For example, code
        // 2024 reaches the else branch and the message appears only as a toast.
        if (code == 2021) {
            buttonTextRes = R.string.s6;
        } else if (code == 2022) {
            buttonTextRes = R.string.s7;
        } else if (code == 2023) {
            buttonTextRes = R.string.wh;
        } else {
            // Any other code returns right after the toast, so the dialog is never shown.
            ToastUtil.showText(this, errorMsg);
            return;
        }
        
        // The listener picks its target by the chosen button text resource, which is captured as a
        // final local.
        optionDialog.setFirstButton(buttonTextRes, new ButtonListener() {
            @Override
            public void onAction() {
                optionDialog.dismiss();
                // s6 and s7 share one target, so codes 2021 and 2022 both open UserVipActivity.
                if (buttonTextRes == R.string.s6 || buttonTextRes == R.string.s7) {
                    Intent intent = new Intent(SilverProductDetailActivity.this, UserVipActivity.class);
                    startActivity(intent);
                } else if (buttonTextRes == R.string.wh)
                {
                    Intent intent = new Intent(SilverProductDetailActivity.this, AdvertCollectActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The second button only closes the dialog.
        optionDialog.setSecondButton(R.string.t9, new ButtonListener() {
            @Override
            public void onAction() {
                optionDialog.dismiss();
            }
        });
        optionDialog.show();
    };

    /**
     * 设置滚动图片
     * 
     * @param list
     */
    private void setupBanner(ArrayList<BannerBean> list) {

        if (list != null && list.size() >= 1) {

            // 3011 is passed as the adapter's image option type.
            BannerAdapter bannerAdapter = new BannerAdapter(this, list, 3011);
            mScrollPager.setAdapter(bannerAdapter);
            // The indicator gets the page count and starts at page 0. The listener callbacks are
            // left empty, so the indicator does its own page tracking.
            mIndicate.setup(mScrollPager, list.size(), 0, true, new PageScrollListener() {

                @Override
                public void onScrollStateChanged(int state) {

                }

                @Override
                public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onScrollPageSelected(int position) {

                }
            });
            // Auto-play started here is paired with the stop in onPause and onDestroy and the
            // restart in onResume.
            mScrollPager.startAutoPlay();
        }
    }

    /**
     * Deserialises the full response into BaseResponseBean with a TypeToken so Gson keeps the
     * generic Data type, and returns only Data.
     */
    private SilverProductDetailBean parseProductDetail(String response) {

        // Pre-built so a Gson exception falls back to this bean and returns its Data field;
        // loadProductDetail skips binding when the result is null.
        BaseResponseBean<SilverProductDetailBean> responseBean = new BaseResponseBean<SilverProductDetailBean>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<BaseResponseBean<SilverProductDetailBean>>() {
            }.getType();
            responseBean = gson.fromJson(response, type);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Gson.fromJson returns null for empty input, so the bean here can be null.
        return responseBean.Data;
    }

    /**
     * 打开地图查看兑付地点
     * 
     * @param location
     */
    private void openExchangeMap(ExchangePlaceBean location) {
        // LocationType 2 and the place's coordinates and name fill the map request.
        AreaBean area = new AreaBean();
        area.LocationType = 2;
        area.Lat = location.Lat;
        area.Lng = location.Lng;
        area.DetailAddress = location.LocationName;
        Intent intent = new Intent(this, MapSelectActivity.class);
        if (area != null) {
            intent.putExtra("mapDataKey", area);
        }
        // MapSelectActivity receives map type 301 and mapViewPosition true along with the area.
        intent.putExtra("mapTypeKey", 301);
        intent.putExtra("mapViewPosition", true);
        this.startActivity(intent);
    }

    /**
     * 拨打兑换电话
     * 
     * @param exchangePlace
     */
    final void dialExchangePhone(ExchangePlaceBean exchangePlace) {
        // Dials the exchange place's Tel; -1 is passed through to PhoneUtil.dial as given.
        PhoneUtil.dial(this, exchangePlace.Tel, -1);
    }

    /**
     * 根据产品类型设置价格说明
     */
    private void initPriceCaptions() {
        // Only the caption texts depend on the variant. The mail tip is hidden for both.
        if (isSilverType) {
            // This method only sets the price captions for the product type. It
            // must run after isSilverType is read from the intent. The mail price cleared here for
            // other types is set again by bindProductDetail once data arrives.
            mPriceDes.setText(R.string.x4);
            mRealPriceDes.setText(R.string.a_l);
        } else {
            mPriceDes.setText(R.string.lq);
            mRealPriceDes.setText(R.string.lt);
            // Cleared only for the other type; the silver type keeps whatever text the layout had
            // until binding.
            mMailPrice.setText("");
        }
        mMailTip.setVisibility(View.GONE);
    }

    /**
     * 计算产品总价，无产品时为 0
     */
    private double calcTotalPrice() {

        // With no product the total is 0. checkAndExchange then goes to goToExchangeConfirm, which
        // does nothing while productDetail is null.
        if (productDetail == null) {

            return 0.0;
        }

        // This returns the total price that checkAndExchange compares with
        // 100. Silver products use FirstPrice / 100 only. Other types add SecondPrice unscaled.
        // For example, FirstPrice 5000 and SecondPrice 30 give 80.0 for other types and 50.0 for
        // silver.
        return isSilverType ? productDetail.FirstPrice / 100.0 : productDetail.FirstPrice / 100.0 + productDetail.SecondPrice;
    }

    /**
     * 立即兑换
     */
    private void checkAndExchange() {
        // If the permission dialog is shown and PermissionManager reports a temporary state, the
        // exchange stops here; otherwise the checks below still run.
        if (PermissionManager.showLackDialog(this, 3, new int[]{0, R.string.qc, 0})) {
            if (PermissionManager.isTemporary()) {
                return;
            }
        }
        // Totals under 100 skip identity checks, and IdentityStatus 1 passes at any total. For
        // example, a silver FirstPrice of 20000 gives 200.0, so it needs IdentityStatus 1.
        if (calcTotalPrice() < 100 || (AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 1)) {
            goToExchangeConfirm();
        } else if (AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 3) {
            ToastUtil.showStringResource(this, R.string.f6);
        } else {
            // Every other case, including no current login, offers a jump to NameAuthActivity; the
            // second button only closes the dialog.
            final OptionDialog optionDialog = new OptionDialog(this, R.string.qd, R.string.a61);
            optionDialog.setSecondButton(R.string.ah, new ButtonListener() {
                @Override
                public void onAction() {
                    optionDialog.dismiss();
                }
            });
            optionDialog.setFirstButton(R.string.qe, new ButtonListener() {
                @Override
                public void onAction() {
                    optionDialog.dismiss();
                    startActivity(new Intent(SilverProductDetailActivity.this, NameAuthActivity.class));
                }
            });
            optionDialog.show();

        }
    }

    /**
     * 立即咨询
     */
    private void openConsult() {
        // This opens product consultation. It proceeds only when checkAndPrompt
        // returns false, and then only for IdentityStatus 1 or EnterpriseStatus 4.
        if (!PermissionManager.checkAndPrompt(this, 3)) {
            // With no current login this goes to the final else branch and shows the verification
            // dialog.
            if (AppConfig.currentLogin != null && (AppConfig.currentLogin.IdentityStatus == 1 || AppConfig.currentLogin.EnterpriseStatus == 4)) {
                Intent intent = new Intent(this, ProductConsultActivity.class);
                // OrgCode and ProductCode identify the product to ProductConsultActivity, with
                // extendid_key fixed at 0.
                intent.putExtra("org_code_key", productDetail.OrgCode);
                intent.putExtra("product_code_key", productDetail.ProductCode);
                intent.putExtra("extendid_key", 0);
                if (null != productDetail.EnterpriseInfo) {
                    // type_key is 4 for silver and 6 otherwise, and is added only when merchant
                    // info was loaded.
                    intent.putExtra("type_key", isSilverType ? 4 : 6);
                }
                startActivity(intent);
            } else if (AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 3) {
                ToastUtil.showStringResource(this, R.string.f6);
            } else {
                // Offers NameAuthActivity with the qa button; t9 only closes the dialog.
                final OptionDialog optionDialog = new OptionDialog(this, R.string.f5, R.string.a61);
                optionDialog.setSecondButton(R.string.t9, new ButtonListener() {
                    @Override
                    public void onAction() {
                        optionDialog.dismiss();
                    }
                });
                optionDialog.setFirstButton(R.string.qa, new ButtonListener() {
                    @Override
                    public void onAction() {
                        optionDialog.dismiss();
                        startActivity(new Intent(SilverProductDetailActivity.this, NameAuthActivity.class));
                    }
                });
                optionDialog.show();
            }
        }
    }

    /**
     * 转到兑换确认界面
     */
    private void goToExchangeConfirm() {

        // 再次判断产品是否存在
        if (productDetail != null) {
            // 剩余兑换数量为0
            if (productDetail != null && productDetail.ExchangeableCount <= 0) {
                // A zero or negative ExchangeableCount blocks both variants first, before the
                // limit checks.
                ToastUtil.showText(this, ResourceUtil.getString(R.string.a_u));
            }else if(productDetail != null && productDetail.TotalLimitCount <=0 && !isSilverType)
            {
                // TotalLimitCount and TodayLimitCount are checked only for the other type. For
                // example, ExchangeableCount 5 with TotalLimitCount 0 shows a_w and goes no
                // further.
                ToastUtil.showText(this, ResourceUtil.getString(R.string.a_w));
            }
            else if(productDetail != null && productDetail.TodayLimitCount <=0 && !isSilverType)
            {
                ToastUtil.showText(this, ResourceUtil.getString(R.string.a_v));
            } else {
                // Logs the mall_exchange event only when every check passes.
                StatUtils.trackCustomEvent(this, "mall_exchange", null);
                Intent intent = new Intent(this, ExchangeConfirmActivity.class);
                intent.putExtra("silver_type_key", isSilverType);
                // The confirm screen gets the variant flag under the same key string as
                // SILVER_TYPE_KEY, plus the banner list and the detail bean.
                intent.putExtra("banner_goods_bean", bannerList);
                intent.putExtra("product_detail_bean", productDetail);

                // Started for a result so that RESULT_OK can refresh the counts through
                // onActivityResult.
                startActivityForResult(intent, PRODUCT_BUY_REQUEST_CODE);
            }
        }

    }

    /***
     * 切换收藏状态
     */
    private void toggleFavorite() {
        // Nothing happens before the detail is loaded, because the request needs ProductCode.
        if (productDetail == null) {
            return;
        }
        // Both callbacks re-enable the favourite button, so exactly one of them undoes the disable
        // at the end of this method.
        ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(SilverProductDetailActivity.this) {
            @Override
            public void onSuccess(JSONObject data) {
                // The local flag flips only on success, so a failed request leaves the icon and
                // the next request unchanged.
                isCollected = !isCollected;
                updateFavoriteButton();
                mFavoriteBtn.setEnabled(true);
                // The toast reads the already flipped flag, so aat follows a collect and aau
                // follows an uncollect.
                ToastUtil.showText(SilverProductDetailActivity.this, ResourceUtil.getString(isCollected ? R.string.aat : R.string.aau));
            }

            @Override
            public void onError(int requestCode, String error) {
                mFavoriteBtn.setEnabled(true);

                // The error string is parsed as a generic response to read its Code; a parse
                // failure leaves responseBean null and falls to the toast branch.
                Type type = new TypeToken<BaseResponseBean<Object>>() {
                }.getType();
                Gson gson = new Gson();
                BaseResponseBean<Object> responseBean = null;
                try {
                    responseBean = gson.fromJson(error.toString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only codes 2020 to 2024 go to showExchangeErrorDialog, and only when a message
                // can be parsed. Every other error is shown as a toast.
                if(responseBean != null && responseBean.Code >= 2020 && responseBean.Code <= 2024)
                {
                    // Codes 2020 to 2024 with an empty parsed message show nothing at all.
                    String message = BaseApiHelper.parseErrorMessage(error);
                    int code = responseBean.Code;
                    if (!TextUtils.isEmpty(message)) {
                        showExchangeErrorDialog(message, code);
                    }
                    
                }
                else
                {
                    ToastUtil.showText(SilverProductDetailActivity.this, BaseApiHelper.parseErrorMessage(error));
                }

            }
        };

        // Sends !isCollected as the requested state, with type 7 for silver and 12 otherwise, and
        // registers the returned key with addRequestKey.
        addRequestKey(ItemQueryApi.queryItem(this, productDetail.ProductCode, isSilverType ? 7
                : 12, null, !isCollected, callback));
        // Disabled after the request is sent, which blocks a second toggle while one is in flight.
        mFavoriteBtn.setEnabled(false);
    }

    /**
     * Swaps the top drawable, text colour and label to match isCollected; it is called after
     * binding and after each successful toggle.
     */
    final void updateFavoriteButton() {
        if (isCollected) {
            mFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.a3_), null, null);
            mFavoriteBtn.setTextColor(Color.parseColor("#dc1243"));
            mFavoriteBtn.setText(R.string.sf);
        } else {
            mFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.a39), null, null);
            mFavoriteBtn.setTextColor(Color.parseColor("#888888"));
            mFavoriteBtn.setText(R.string.se);
        }
    }

    /**
     * 绑定兑换数据，先判断数据是否为空
     */
    private void bindExchangePlaces() {
        // A null or empty address list hides the whole place section instead of leaving an empty
        // container.
        if (productDetail != null && productDetail.ProductExchangeAddress != null && productDetail.ProductExchangeAddress.size() > 0) {
            // Clears the rows from earlier binds so a reload does not duplicate them.
            mExchangePlaceContainer.removeAllViews();

            final int size = productDetail.ProductExchangeAddress.size();
            for (int i = 0;i < size;i++) {
                final ExchangePlaceBean exchangePlace = productDetail.ProductExchangeAddress.get(i);
                if (exchangePlace != null) {
                    // The ke layout acts as a divider and is inserted before each row at index 1
                    // and above.
                    if (i != 0) {
                        final View dachView = View.inflate(this, R.layout.ke, null);
                        mExchangePlaceContainer.addView(dachView);
                    }
                    // Each row is built from layout kf; exchangePlace is final so the click
                    // listeners below capture it.
                    View exchangeAddressView = View.inflate(this, R.layout.kf, null);

                    final TextView lableTextView = (TextView)exchangeAddressView.findViewById(R.id.b5v);
                    // The b5v text view shows the place's phone number.
                    lableTextView.setText(exchangePlace.Tel);

                    final ImageView imageView = (ImageView)exchangeAddressView.findViewById(R.id.ua);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The ua icon opens the place on the map.
                            openExchangeMap(exchangePlace);
                        }
                    });

                    final ImageView phoneImageView = (ImageView)exchangeAddressView.findViewById(R.id.um);
                    phoneImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The um icon dials the place's phone.
                            dialExchangePhone(exchangePlace);
                        }
                    });

                    TextView locationTextView = (TextView)exchangeAddressView.findViewById(R.id.b5u);
                    locationTextView.setText(exchangePlace.LocationName);

                    TextView timeTextView = (TextView)exchangeAddressView.findViewById(R.id.b5w);
                    // Day and time text comes from formatExchangeTime.
                    timeTextView.setText(formatExchangeTime(exchangePlace));

                    mExchangePlaceContainer.addView(exchangeAddressView);
                }
            }
        } else {
            mExchangePlaceAll.setVisibility(View.GONE);
        }
    }

    /**
     * 获取产品详情
     */
    final void loadProductDetail() {
        // With the default id of -1 no request is made and no progress is shown.
        if (productId != -1) {
            RequestParams params = new RequestParams();
            // The product id is sent as the ProductCode parameter.
            params.put("ProductCode", productId);

            ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
                @Override
                public void onSuccess(JSONObject data) {
                    // Progress is closed first in both callbacks, so it also goes away when
                    // parsing gives no data.
                    closeProgress();

                    // The JSON is turned back into a string for Gson; a null result skips both
                    // binding and the history record.
                    SilverProductDetailBean result = parseProductDetail(data.toString());
                    if (result != null) {
                        bindProductDetail(result);

                        // 保存产品浏览记录
                        ProductHistoryItemBean item = new ProductHistoryItemBean();
                        item.Time = System.currentTimeMillis();
                        item.ProductId = result.ProductCode;
                        item.ProductName = result.Name;
                        // History stores type 1 for silver and 3 otherwise, with the first picture
                        // URL or null when there are no pictures.
                        item.ProductType = isSilverType ? 1 : 3;
                        item.PictureUrl = result.Pictures != null && result.Pictures.size() > 0 ? result.Pictures.get(0).PictureUrl : null;
                        // A record is saved after every successful load, including reloads after
                        // an exchange.
                        ProductHistoryDao.saveRecent(SilverProductDetailActivity.this, item);
                    }
                }

                @Override
                public void onError(int requestCode, String error) {
                    closeProgress();
                    // When opened from a push, a failed load closes the page and shows no retry
                    // view.
                    if (isFromPush) {
                        finish();
                    } else {
                        // Request code 200 adds a toast with the parsed server message before the
                        // retry view.
                        if (requestCode == 200) {
                            // 弹出Toast有网络，但处理失败
                            ToastUtil.showText(SilverProductDetailActivity.this, BaseApiHelper.parseErrorMessage(error));
                        }

                        // The retry view's click calls this method again, with the same productId
                        // and variant.
                        showFailedView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadProductDetail();
                            }
                        });
                    }
                }
            };
            RequestManager manager = RequestManager.getInstance(this);

            // The URL is chosen by isSilverType, and the request key is passed to showProgress.
            showProgress(manager.getJson(isSilverType ? ApiUrls.SILVER_PRODUCT_DETAIL_URL : ApiUrls.PRODUCT_DETAIL_URL, params, callback), false);
        }
    }

    /**
     * Shows the overflow menu under the right-hand title image; positions 0 to 3 match the four
     * icons.
     */
    private void showMoreMenu() {
        final ListPopup menuLayout = new ListPopup(this);
        menuLayout.addItems(ResourceUtil.getStringArray(R.array.v));
        // The four icons pair by index with the four strings from array v.
        menuLayout.addItemIds(new Integer[]{R.drawable.d9, R.drawable.ft, R.drawable.eu, R.drawable.ev});
        menuLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                switch (position) {
                case 0:
                    intent = new Intent(SilverProductDetailActivity.this, MainActivity.class);
                    // finish() only schedules the close, so startActivity below still runs for
                    // positions 0 and 1.
                    finish();
                    break;
                case 1:
                    intent = new Intent(SilverProductDetailActivity.this, StoreMainActivity.class);
                    if (isSilverType) {
                        // The store screen opens on tab 1 for silver products and tab 0 otherwise.
                        tabShopPosition = 1;
                    } else {
                        tabShopPosition = 0;
                    }
                    intent.putExtra("tabShopPosition", tabShopPosition);
                    finish();
                    break;
                case 2:
                    intent = new Intent(SilverProductDetailActivity.this, ProductHistoryActivity.class);
                    break;
                case 3:
                    // Sharing sets no intent, so nothing is started after the switch.
                    shareProduct();
                    break;
                default:
                    break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // rightImage is the title bar view set up by setRightDrawable in addViewIntoContent.
        menuLayout.showAsDropDown(rightImage);
    }

    /**
     * Written only by the store menu item just before it is put in the intent.
     */
    int tabShopPosition;

    /**
     * 分享积分产品
     */
    final void shareProduct() {
        // Before the detail loads, sharing only shows the a_t toast.
        if (productDetail == null) {
            ToastUtil.showStringResource(this, R.string.a_t);
        } else {
            ShareRequestParamsBean share = new ShareRequestParamsBean();
            share.product_id = productDetail.ProductCode;
            share.product_image = productDetail.Pictures != null && productDetail.Pictures.size() > 0 ? productDetail.Pictures.get(0).PictureUrl : null;
            share.product_name = productDetail.Name;
            // product_type is 1 for both variants; only the share target and its code depend on
            // isSilverType.
            share.product_type = 1;

            // Silver uses silverProductShare with 1001, the other type tradingProductShare with
            // 1007.
            BaseApiHelper.submitShareRequest(this, isSilverType ? BaseApiHelper.silverProductShare : BaseApiHelper.tradingProductShare, isSilverType ? 1001
                    : 1007, share);
        }
    }

    @Override
    public void addViewIntoContent() {
        // Layout fq must be added before the intent is read, because initPriceCaptions and binding
        // touch its views.
        addView(R.layout.fq);
        setRightDrawable(R.drawable.e7);

        Intent intent = getIntent();
        if (intent != null) {

            // The order matters: the extras must be read before initPriceCaptions and
            // loadProductDetail, which both branch on isSilverType.
            productId = IntentUtils.getLongOrIntExtra(intent, PRODUCT_ID_KEY, -1);
            isFromConsult = intent.getBooleanExtra(IS_FROM_CONSULT, false);
            isSilverType = intent.getBooleanExtra(SILVER_TYPE_KEY, true);
            isFromPush = intent.getBooleanExtra(IS_FROM_PUSH, false);
        }

        // 描述界面介绍
        descriptionFragment = (SilverDesTabFragment)getSupportFragmentManager().findFragmentById(R.id.al_);

        // 设置价格说明
        initPriceCaptions();

        // 获取产品对象
        loadProductDetail();
    }

    /**
     * Only a successful return from ExchangeConfirmActivity reloads, which refreshes the counts;
     * other results leave the page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PRODUCT_BUY_REQUEST_CODE && resultCode == RESULT_OK) {
            loadProductDetail();
        }
    }

    /**
     * Ids apf and apj are the title bar back and menu controls. al6/al7 and al8/al9 are paired
     * views that share one action each.
     */
    @OnClick({ R.id.al6, R.id.al7, R.id.al8, R.id.al9, R.id.ald, R.id.ale, R.id.apf, R.id.apj })
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
        case R.id.apf:
            finish();
            break;
        case R.id.apj:
            showMoreMenu();
            break;
        case R.id.al6:
        case R.id.al7:
            openConsult();
            break;
        case R.id.al8:
        case R.id.al9:
            //商家详情界面
            if (productDetail != null && productDetail.EnterpriseInfo != null) {
                intent = new Intent(this, BusinessDetailActivity.class);
                // Merchant details open only once EnterpriseInfo is loaded, with comefrom 3 for
                // silver and 11 otherwise, and OrgCode as enterprise_id.
                intent.putExtra("comefrom", isSilverType ? 3 : 11);
                intent.putExtra("enterprise_id", productDetail.OrgCode);
                startActivity(intent);
            }
            break;
        case R.id.ald:
            toggleFavorite();
            break;
        case R.id.ale:
            // 立即兑换
            checkAndExchange();
            break;
        }
    }

    /**
     * 停止自动滚动
     */
    @Override
    public void onDestroy() {
        // Auto-play is stopped on destroy as well as on pause; the null checks guard against the
        // pager not having been injected.
        super.onDestroy();
        if (mScrollPager != null) {
            mScrollPager.stopAutoPlay();
        }
    }

    /**
     * Stops banner scrolling while the page is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mScrollPager != null) {
            mScrollPager.stopAutoPlay();
        }
    }

    /**
     * Restarts auto-play on each return to the page, even when no banner adapter has been set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mScrollPager != null) {
            mScrollPager.startAutoPlay();
        }
    }

}
