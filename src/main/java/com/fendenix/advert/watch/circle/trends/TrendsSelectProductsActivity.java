/*
 * Lets the user pick up to three products and returns their codes as a long array under
 * SELECTED_PRODUCTS. Codes passed in are seeded as checked beans. SelectionCheckCallback then adds
 * or removes beans as the adapter reports checks, and after each change updateSelectedProductCodes
 * rebuilds the array that confirming returns.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrendsSelectProductsActivity extends BaseActivity {
	
    @ViewInject(R.id.e2)
    private PullToRefreshSwipeListView mListView;
    @ViewInject(R.id.e3)
    Button mBtnSelectOK;
    
    public static final String SELECTED_PRODUCTS = "selected_products";
    
    public static final int SELECT_PRODUCTS = 321;
    
    /** 已选择的商品 */
    List<ProductsForMomentsBean> selectedProducts = new ArrayList<ProductsForMomentsBean>();
    /**
     * Codes of the current selection; holds the incoming array until the first check change
     * replaces it, and is null if none was passed in.
     */
    private long[] selectedProductCodes; 

    private ProductSelectAdapter adapter;
    
    private ProductCheckCallback listener = new SelectionCheckCallback(this);

    private void initProductList() {

        selectedProductCodes = getIntent().getLongArrayExtra(SELECTED_PRODUCTS);
        initSelection();

        adapter = new ProductSelectAdapter(TrendsSelectProductsActivity.this,
                mListView, ApiUrls.PRODUCTS_FOR_MOMENTS, null, null, listener);
        adapter.setEmptyTextRes(R.string.b2b);
        adapter.setEmptyImageRes(R.drawable.oi);
        adapter.setMaxSelection(-1);

        mListView.setAdapter(adapter);
    }

    private void initSelection() {
        
        // Any non-null array, even an empty one, enables the OK button.
        if (selectedProductCodes != null) {
            seedSelectedProducts();
            mBtnSelectOK.setEnabled(true);
        } else {
            mBtnSelectOK.setEnabled(false);
        }
    }

    private void seedSelectedProducts() {
        // 回填传入的已选商品，最多3个
        int seleNum = selectedProductCodes.length > 3 ? 
                3 : selectedProductCodes.length;
        
        // Seeded beans carry only ProductCode and isChecked, so later removals have to match by
        // code rather than by object.
        for (int i = 0; i < seleNum; i++) {
            ProductsForMomentsBean productBean = new ProductsForMomentsBean();
            productBean.ProductCode = selectedProductCodes[i];
            productBean.isChecked = true;
            
            selectedProducts.add(productBean);
        }
    }

    /**
     * Copies the codes of at most the first three selected beans into a fresh array; for example,
     * two selected beans give a two-element array.
     */
    final void updateSelectedProductCodes() {
        int seleSize = selectedProducts.size() >  3 ? 
                        3 : selectedProducts.size();
      
        selectedProductCodes = new long[seleSize];
        for (int i = 0; i < seleSize; i++) {
            ProductsForMomentsBean productItem = selectedProducts.get(i);
            selectedProductCodes[i] = productItem.ProductCode;
        }
    }

    /**
     * Returns the array left by the intent or by the last updateSelectedProductCodes call, under
     * the same key the caller used to pass codes in.
     */
    private void returnSelectedProducts() {
        Intent data = new Intent();
        data.putExtra(SELECTED_PRODUCTS, selectedProductCodes);
        setResult(RESULT_OK, data);
        
        finish();
    }


    @OnClick({R.id.e3, R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.e3:            // 确认选择
                returnSelectedProducts();
                break;
            // Leaves without calling setResult, so the caller receives RESULT_CANCELED and no
            // data.
            case R.id.apf:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.g6);
        
        setTitle(R.string.b2_);
        initProductList();
    }
    
    /**
     * Hands out the live array, not a copy.
     */
    public long[] getProductCodes() {
        return selectedProductCodes;
    }

	private static final class SelectionCheckCallback implements ProductCheckCallback {

		final TrendsSelectProductsActivity activity;

		SelectionCheckCallback(
				TrendsSelectProductsActivity activity) {

			this.activity = activity;
		}

		/**
		 * Checking is refused once three beans are selected: a fourth check shows the limit toast
		 * and returns false with the list unchanged. Unchecking is always accepted.
		 */
		@Override
		public boolean acceptCheck(ProductsForMomentsBean productItem) {

			boolean accepted = false;

			if (productItem.isChecked) {
				if (activity.selectedProducts.size() >= 3) {
					ToastUtil.showText(
							this.activity,
							ResourceUtil.getFormattedString(R.string.b2c, new Object[] { Integer
									.valueOf(3) }));
					accepted = false;
				} else {
					activity.selectedProducts.add(productItem);
					activity.mBtnSelectOK.setEnabled(true);
					accepted = true;
				}
			} else {
				// Removes every bean with the same ProductCode, since seeded beans are separate
				// objects from the one passed in.
				Iterator<ProductsForMomentsBean> iterator = activity.selectedProducts.iterator();
				while (iterator.hasNext()) {
					ProductsForMomentsBean singleItem = iterator.next();
					if (singleItem.ProductCode == productItem.ProductCode)
						iterator.remove();
				}
				if (activity.selectedProducts.isEmpty())
					activity.mBtnSelectOK.setEnabled(false);
				accepted = true;
			}
			// Runs for refusals too, keeping the code array in step with the list.
			this.activity.updateSelectedProductCodes();
			return accepted;
		}
	}
}
