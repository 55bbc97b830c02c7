/*
 * Shows one product in two tabs, product info and details, loaded from the server by product code.
 * init reads the code and the source from the intent, adds the tab fragments and starts the detail
 * request, whose reply goes to ProductDetailCallback built with this activity. refreshCurrentPage
 * gives the current productDetail only to the visible tab, and it runs on each page change. A
 * RESULT_OK from any started screen reloads the detail, and addToHistory saves the product as a
 * recent item.
 */
package com.mz.mall.enterprise.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryItemBean;
import com.fendenix.advert.watch.store.mine.ProductHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情
 * 
 */
public class ProductDetailActivity extends BaseTabActivity {
    /**
     * Stays -11 when the activity has no intent; -1 means neither extra type was found.
     */
    private long productCode = -11;
    int comeFrom = 0;
    ProductDetailBean productDetail;
    boolean needRefresh = false;

    @Override
    public void init() {
        ViewUtils.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The code may be stored as a long or an int. getLongExtra returns the default for an
            // int extra, so an int 42 is read as 42 on the second try.
            productCode = intent.getLongExtra("product_code", -1);
            if (productCode == -1) {
                productCode = intent.getIntExtra("product_code", -1);
            }
            comeFrom = intent.getIntExtra("where_from", 0);
        }
        addFragments();
        loadProductDetail();
    }

    private void addFragments() {
        try {
            // Tab 0 is ProductFragment and tab 1 is DetailFragment, the indexes refreshCurrentPage
            // checks. A failure while adding them is only printed.
            List<Class<? extends BaseFragment>> clazzs = new ArrayList<Class<? extends BaseFragment>>();
            clazzs.add(ProductFragment.class);
            clazzs.add(DetailFragment.class);

            String tips[] = new String[] { getString(R.string.product),
                    getString(R.string.MerchantVipMainActivity_tip3) };
            addViews(tips, clazzs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result reloads the detail, and needRefresh is set before the
        // reload starts.
        if (resultCode == Activity.RESULT_OK) {
            needRefresh = true;
            loadProductDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void refreshCurrentPage() {
        // Does nothing before the detail has loaded. The instanceof checks skip a tab whose
        // fragment is absent or of another type.
        if (productDetail != null) {
            if (getPos() == 0 && getFragment(0) instanceof ProductFragment) {
                ((ProductFragment) getFragment(0)).setData(productDetail);
            }
            else if (getPos() == 1 && getFragment(1) instanceof DetailFragment) {
                ((DetailFragment) getFragment(1)).setDetailInfo(productDetail.IntroPics,
                        productDetail.Intro);
            }
        }
    }

    @Override
    public void onPageChanged(int currItem) {
        // Fills the new page before the superclass handles the change.
        refreshCurrentPage();
        super.onPageChanged(currItem);
    }

    @OnClick({ R.id.left_view, R.id.right_image })
    public void onClic(View view) {
        switch (view.getId()) {
        case R.id.left_view:
            finish();
            break;

        case R.id.right_image: {// 去首页

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
            break;

        }
    }

    /**
     * Sends ProductCode and Comefrom; used both at start and after a RESULT_OK return.
     */
    final void loadProductDetail() {
        RequestParams params = new RequestParams();
        params.put("ProductCode", productCode);
        params.put("Comefrom", comeFrom);
        showProgress(RequestManager.getInstance(this).get(ApiConstants.PRODUCT_DETAIL, params,
                new ProductDetailCallback(this, this)), false);
    }

    final void addToHistory() {
        if (productDetail != null) {
            ProductHistoryItemBean bean = new ProductHistoryItemBean();
            bean.Time = System.currentTimeMillis();

            bean.AdvertId = -1;
            bean.ProductId = productDetail.ProductCode;
            bean.ProductName = productDetail.ProductName;
            bean.ProductType = 2;
            // Only the first picture URL is kept, or null when there are no pictures. AdvertId -1
            // and ProductType 2 are the same for every entry saved here.
            bean.PictureUrl = productDetail.Pictures != null && productDetail.Pictures.size() > 0 ? productDetail.Pictures.get(0).PicUrl
                    : null;
            ProductHistoryDao.saveRecent(this, bean);
        }
    }

}
