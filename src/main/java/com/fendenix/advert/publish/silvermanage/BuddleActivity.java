/*
 * Lets the user set quantities for a bundle of silver products, shows the total silver needed and
 * its gold cost, and returns the chosen products to the caller. addViewIntoContent inflates the
 * layout and calls loadIntentData, which reads the edit type and product list from the intent and
 * builds the product adapter. onResponse, registered on that adapter, stores the gold balance, and
 * setData copies quantity changes into the held list and recomputes the totals. On confirm,
 * products with pending statuses block the save. A gold shortfall instead offers to save the
 * advert as a draft. Otherwise, zero-quantity items are dropped and the list is returned with
 * RESULT_OK.
 */
package com.fendenix.advert.publish.silvermanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.gold.GoldActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class BuddleActivity extends BaseActivity implements OnBalanceListener {

    @ViewInject(R.id.silver_buddle_bottom)
    public LinearLayout mBottom;
    
    @ViewInject(R.id.buddle_no_data)
    public ScrollView mBuddleNoData;

    // Status codes checked by hasUnsubmittedProduct; SHIPPING_AUDITING (7) is not one of the
    // blocking ones.
    public static final int SHIPPING_NOT_SET = 5;
    public static final int SHIPPING_UNREVIEWED = 6;
    public static final int SHIPPING_AUDITING = 7;
    public static final int SHIPPING_AUDIT_FAILURE = 8;
    public static final int QUERYTYPE=9;

    public static final String EDIT_TYPE = "EDIT_TYPE";
    public static final String BUDDLE_DATA_KEY = "buddle_data_key";

    public static final int TYPE_NEW  = 1; //新建  
    public static final int TYPE_EDIT  = 2; //编辑
    // Becomes TYPE_NEW when the intent carries no EDIT_TYPE.
    private int editType;

    @ViewInject(R.id.buddle_list)
    private PullToRefreshSwipeListView mListView;

    @ViewInject(R.id.buddle_ok)
    private Button mSave;

    @ViewInject(R.id.buddle_silver_sum_num)
    private TextView mSilverNum;

    @ViewInject(R.id.buddle_gold_sum_num)
    private TextView mGoldNum;

    // Recomputed by updateTotals and compared against balance when the user confirms.
    private double goldAmount = 0;

    // Fraction of the yuan value that is charged in gold.
    private double proportion = 0.1;

    /**
     * 100礼品币为1元钱  
     */
    private static final int SILVER_IS_YUAN = 100;

    // Stays 0 until onResponse is called, so a confirm before then fails the balance check
    // whenever goldAmount is above 0.
    private double balance = 0;

    // A null data is treated as an empty list. Each product adds UnitIntegral * Total
    // to the sum.
    private void updateTotals(ArrayList<SilverProductBean> data) {
        int size = data == null ? 0 : data.size();
        long sumSilver = 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                SilverProductBean productBean = data.get(i);
                sumSilver = sumSilver + (productBean.UnitIntegral * productBean.Total);
            }
        }

        mSilverNum.setText(Html.fromHtml(String.format(getString(R.string.buddle_need_silver), NumberUtil.format(sumSilver))));
        // Example: 1500 silver / 100 = 15 yuan, and 15 * 0.1 = 1.5 gold.
        goldAmount = (sumSilver / (double) SILVER_IS_YUAN) * proportion;
        mGoldNum.setText(Html.fromHtml(String.format(getString(R.string.buddle_need_gold), NumberUtil.format(goldAmount, 2))));
        // Only loadIntentData disables the button, so once the sum has been positive the button
        // stays clickable even if quantities drop back to 0.
        if (sumSilver > 0) {
            mSave.setClickable(true);
        }
    }

    private void loadIntentData() {
        setTitle(R.string.silver_buddle_title);
        mSave.setClickable(false);
        // The try covers the unchecked cast of the serializable extra; if it throws, the list
        // stays as it was (initially null) and setupList still runs.
        try {
            editType = getIntent().getIntExtra(EDIT_TYPE, 1);
            mTemporarySilverProducts = (ArrayList<SilverProductBean>) getIntent().getSerializableExtra(BUDDLE_DATA_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupList();

    }

    private void setupList() {

        RequestParams params = new RequestParams();
        params.put("QueryType", QUERYTYPE);
        BuddleProductAdapter adapter = new BuddleProductAdapter(BuddleActivity.this, mListView, ApiUrls.SILVER_PRODUCT_LIST, params,
                mTemporarySilverProducts, editType);
        adapter.setOnBalanceListener(BuddleActivity.this);
        mListView.setAdapter(adapter);
        // Shows totals for the products from the intent right away, before any quantity changes.
        updateTotals(mTemporarySilverProducts);
    }

    public ArrayList<SilverProductBean> mTemporarySilverProducts = null;

    @OnClick({R.id.left_view, R.id.buddle_ok})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.buddle_ok:
            	// Checks run in order: pending statuses first, then the gold balance, then
            	// validateProducts, which also strips zero-quantity items from the list that is
            	// returned.
            	if (!hasUnsubmittedProduct()) {
            		if (goldAmount<=balance) {
            			if (validateProducts()) {
            				Intent intent = new Intent();
                			intent.putExtra(BUDDLE_DATA_KEY, mTemporarySilverProducts);
                			setResult(RESULT_OK, intent);
            				finish();
            			}
            		}else {
            			showNoGoldDialog();
            		}
				}else {
					ToastUtil.show(this, R.string.buddle_dollar_error);
				}
                break;
        }  
    }

    /**
     * 校验是否有未提交的商品  
     * 未设置邮费  5,
     * 未提交审核6,  
     * 审核不通过8
     */
    private boolean hasUnsubmittedProduct() {
        if (mTemporarySilverProducts != null) {
            for (int i = 0; i < mTemporarySilverProducts.size(); i++) {
                SilverProductBean item = mTemporarySilverProducts.get(i);
                // Only products with a positive quantity can block the save.
                if (item.Total > 0) {
                    switch (item.ProductStatus) {
                        case SHIPPING_NOT_SET:
                        case SHIPPING_UNREVIEWED: 
                        case SHIPPING_AUDIT_FAILURE:
                            return true;
                        default:
                            break;
                    }
                }
            }
        }
        return false;
    }

    private boolean validateProducts() {
        if (mTemporarySilverProducts != null) {
            // Iterates over a copy, so removing entries from mTemporarySilverProducts does not
            // shift the loop index.
            List<SilverProductBean> list = new ArrayList<SilverProductBean>();
            list.addAll(mTemporarySilverProducts);
            for (int i = 0; i < list.size(); i++) {
            	SilverProductBean silverProductBean = list.get(i);
                if (silverProductBean.Total <= 0) {
                    mTemporarySilverProducts.remove(silverProductBean);
                }
            }
            // The limit of 20 counts only the remaining items, and the zero-quantity removals
            // persist even when this check fails.
            if (mTemporarySilverProducts.size() > 20) {
                ToastUtil.show(this, R.string.buddle_commodity_error);
                return false;
            }
        }
        return true;

    }

    private void showNoGoldDialog() {
        View noGoldView = View.inflate(this, R.layout.activity_buddle_no_gold_pop, null);
        TextView need = (TextView) noGoldView.findViewById(R.id.buddle_need);
        need.setText(Html.fromHtml(String.format(getString(R.string.buddle_no_gold_save_need),
                NumberUtil.format(goldAmount, 2))));

        TextView now = (TextView) noGoldView.findViewById(R.id.buddle_now);
        now.setText(Html.fromHtml(String.format(getString(R.string.buddle_no_gold_save_now),
                NumberUtil.format(balance, 2))));

        final OptionDialog noDialog = new OptionDialog(this, noGoldView);
        noDialog.setNegativeButton(R.string.cancel, new ButtonListener() {

            @Override
            public void onAction() {
            	noDialog.dismiss();
            }
        });

        noDialog.setPositiveButton(R.string.buddle_no_gold_save_get, new ButtonListener() {
            @Override
            public void onAction() {
            	noDialog.dismiss();
                // Saves the advert held in AddSilverAdActivity.mSaveSumbitBean as a draft instead
                // of returning the bundle.
                submitDraftBox(AddSilverAdActivity.mSaveSumbitBean);
            }
        });

        noDialog.show();
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_silver_buddle);
        loadIntentData();
    }

    @Override
    public void onResponse(double balance) {
        this.balance = balance;
    }
    public void setBottomShow(boolean isShow) {
        if (isShow) {
            mBottom.setVisibility(View.VISIBLE);
        } else {
            mBottom.setVisibility(View.GONE); 
        }
    }
    
    public void setData(Message msg, SilverProductBean silverProductBean) {
        if (mTemporarySilverProducts != null) {
            for (int i = 0; i < mTemporarySilverProducts.size(); i++) {
                // Matches list entries by SilverProductId against the incoming bean's Id and
                // copies only Total; a null bean changes nothing, but the totals are still
                // recomputed.
                if (silverProductBean != null && mTemporarySilverProducts.get(i).SilverProductId == silverProductBean.Id) {
                    mTemporarySilverProducts.get(i).Total = silverProductBean.Total;
                }
            }
            updateTotals(mTemporarySilverProducts);
        }
    }

    /**添加商品时mTemporarySilverProducts 为null或者没有数据
     * @param mTemporarySilverProducts
     */
    public void setList(ArrayList<SilverProductBean> mTemporarySilverProducts) {
        // A held list that is non-empty is kept; the argument is used only when no products are
        // held yet.
        if (this.mTemporarySilverProducts == null || this.mTemporarySilverProducts.size() == 0) {
            this.mTemporarySilverProducts = mTemporarySilverProducts;
        }
    }
    public void submitDraftBox(EnterpriseGetAdvertDetailBean data) {
        final EnterpriseGetAdvertDetailBean saveDraft = data;
        // The passed bean is changed in place (VerifyState and PictureIds), so the caller's object
        // changes as well.
        saveDraft.VerifyState = -1;
        // PictureIds are filled from Pictures only when the list is empty, which keeps existing
        // ids from being added twice.
        if (saveDraft.PictureIds.size() == 0 && saveDraft.Pictures.size() >= 0) {
            for (int j = 0; j < saveDraft.Pictures.size(); j++) {
                saveDraft.PictureIds.add(saveDraft.Pictures.get(j).PictureId);
            }
        }
        String data1 = new Gson().toJson(data, new TypeToken<EnterpriseGetAdvertDetailBean>() {
        }.getType());
        showProgressDialog(AdvertSubmitter.submit(this, data1, new ApiCallback<JSONObject>(
                this) {

            @Override
            public void onError(int errorNo, String errorString) {
                closeProgressDialog();
                ToastUtil.show(getApplicationContext(),
                        BaseApiHelper.parseErrorMessage(errorString));
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The Gson round trip makes mLastBean a separate copy, so later edits to
                // mSaveSumbitBean do not alter it.
                String saveJson = new Gson().toJson(AddSilverAdActivity.mSaveSumbitBean);
                // 当前保存的
                AddSilverAdActivity.mLastBean = new Gson().fromJson(saveJson, new TypeToken<EnterpriseGetAdvertDetailBean>() {
                }.getType());
                ToastUtil.show(getApplicationContext(),
                        BaseApiHelper.parseErrorMessage(response));

                Type type = new TypeToken<BaseResponseBean<Integer>>() {
                }.getType();
                BaseResponseBean<Integer> bean = new Gson().fromJson(response.toString(), type);
                // When Code is 100, the returned Data is stored as the bean's Id.
                if (bean.Code == 100) {
                    // id
                    AddSilverAdActivity.mSaveSumbitBean.Id = bean.Data;
                }
                closeProgressDialog();

                // After a draft save the user is sent to GoldActivity and this screen closes
                // without setting a result.
                Intent intent = new Intent(BuddleActivity.this, GoldActivity.class);
                startActivity(intent);
                finish();
            }
        }), true);
    }
}
