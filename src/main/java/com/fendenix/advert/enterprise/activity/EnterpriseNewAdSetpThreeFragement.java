/*
 * Third step of the ad wizard: it shows the exchange products in
 * EnterpriseNewAdActivity.mBean.ScreenAdvertProducts with their total exchange price and holds the
 * submit button. The product picker, BindingGoodsActivity, is started from here. On a RESULT_OK
 * return, the list is rebuilt from the shared bean and the total is read from the result extra.
 * The host, set through setListener as StepThirdListener, decides whether submit is enabled
 * (onCheckData), handles submit (onSubmitListener) and updates the tab icon (setPointStatus). The
 * list height is set to the sum of its rows so every row shows.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.BindResultAdapter;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.NumberUtil;

/**
 * 类描述： 新建广告
 */
public class EnterpriseNewAdSetpThreeFragement extends Fragment implements View.OnClickListener, BindResultAdapter.DataChange {
    private TextView mTvExchangePrice;
    private TextView mTvExchangeBg;
    private Button mBtExchange;
    private ListView mLvExchange;
    private Button mBtnSubmit;

    /**
     * Host callbacks; null until setListener is called, and each use checks for null.
     */
    private StepThirdListener mListener;

    /**
     * Request code for BindingGoodsActivity, matched in onActivityResult.
     */
    public static final int START_CHOICE_EXCAHNGE_PRODUCT = 155;

    public void setListener(StepThirdListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enterprise_new_ad_setp_three, null);
        initView(view);
        // In edit mode the bean may already hold products, so the list is filled as soon as the
        // views exist.
        if(EnterpriseNewAdActivity.isEdit)
            setThirdData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Submit stays disabled until the host's check accepts the whole bean; it is checked again
        // on every resume.
        if (mListener != null)
            mBtnSubmit.setEnabled(mListener.onCheckData());
    }

    public void initView(View view) {
        mTvExchangePrice = (TextView) view.findViewById(R.id.advert_exchange_total_price);
        mBtExchange = (Button) view.findViewById(R.id.exchange_button);
        mLvExchange = (ListView) view.findViewById(R.id.exchange_list);
        mTvExchangeBg = (TextView) view.findViewById(R.id.exchange_background);
        mBtnSubmit = (Button) view.findViewById(R.id.submit);

        mBtExchange.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        // Shows a total of 0 until products are loaded.
        mTvExchangePrice.setText(String.format(getString(R.string.total_exchange_price), "0"));
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.submit:
                    if (mListener != null)
                        mListener.onSubmitListener();
                    break;
                case R.id.exchange_button:
                    intent.setClass(getActivity(), BindingGoodsActivity.class);
                    startActivityForResult(intent, START_CHOICE_EXCAHNGE_PRODUCT);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            // The list and total are refreshed only for RESULT_OK with this request code.
            if (resultCode == Activity.RESULT_OK)
                switch (requestCode) {
                    case START_CHOICE_EXCAHNGE_PRODUCT:
                        if (EnterpriseNewAdActivity.mBean.ScreenAdvertProducts != null && EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.size() != 0) {
                            mTvExchangeBg.setVisibility(View.GONE);
                            mLvExchange.setVisibility(View.VISIBLE);
                            // The adapter is created on the first return; later returns only pass
                            // it the list through setData.
                            if (mLvExchange.getAdapter() == null) {
                                BindResultAdapter adapter = new BindResultAdapter(getActivity(),
                                        EnterpriseNewAdActivity.mBean.ScreenAdvertProducts, this);
                                mLvExchange.setAdapter(adapter);
                            } else
                                ((BindResultAdapter) mLvExchange.getAdapter()).setData(EnterpriseNewAdActivity.mBean.ScreenAdvertProducts);
                            setListViewHeightBasedOnChildren(mLvExchange);
                        } else {
                            mTvExchangeBg.setVisibility(View.VISIBLE);
                            mLvExchange.setVisibility(View.GONE);
                        }
                        if (data != null) {
                            // The total comes from the result extra "selectTotalIntegration",
                            // default 0, and is formatted by NumberUtil.longToString with argument
                            // 1; with no extra the text stays unchanged.
                            long total = data.getLongExtra("selectTotalIntegration", 0);
                            mTvExchangePrice.setText(String.format(getString(R.string.total_exchange_price),
                                    NumberUtil.longToString(total, 1)));
                        }
                        break;
                }
            // Runs for any result code, so the submit state and tab icon follow mBean even after a
            // cancelled pick.
            if (mListener != null) {
                mBtnSubmit.setEnabled(mListener.onCheckData());
                mListener.setPointStatus();
            }
        }
    }

    /**
     * Called by the host when step three is selected and from onCreateView in edit mode; does
     * nothing when detached, and an empty product list leaves the views unchanged.
     */
    public void setThirdData() {
        if (getActivity() != null) {
            if (EnterpriseNewAdActivity.mBean.ScreenAdvertProducts != null && EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.size() != 0) {
                mTvExchangeBg.setVisibility(View.GONE);
                mLvExchange.setVisibility(View.VISIBLE);
                BindResultAdapter adapter = new BindResultAdapter(getActivity(),
                        EnterpriseNewAdActivity.mBean.ScreenAdvertProducts, this);
                mLvExchange.setAdapter(adapter);
                setListViewHeightBasedOnChildren(mLvExchange);
                // Here the total is computed from the bean by getTotal rather than read from a
                // result extra.
                mTvExchangePrice.setText(String.format(getString(R.string.total_exchange_price), String.valueOf(getTotal())));
            }
            // mBtnSubmit can still be null if the host calls this before onCreateView has run.
            if (mBtnSubmit != null && mListener != null) {
                mBtnSubmit.setEnabled(mListener.onCheckData());
            }
        }
    }

    /**
     * Sums UnitIntegral times Total over all products, e.g. 50 × 3 and 20 × 1 give 170;
     * ScreenAdvertProducts must not be null.
     */
    private long getTotal() {
        long total = 0;
        for (int i = 0; i < EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.size(); i++) {
            GoodsBean<PictureBean> bean = EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.get(i);
            total += bean.UnitIntegral * bean.Total;
        }
        return total;
    }

    /**
     * Builds and measures each row without limits using measure(0, 0), then sets the list height
     * to the sum of the rows plus one divider between each pair.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams paramsList = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        paramsList.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) paramsList;
        // The cast needs the list's layout params to be MarginLayoutParams; the margins are 10 px
        // at top and bottom.
        lp.setMargins(0, 10, 0, 10);
        listView.setLayoutParams(paramsList);
    }

    @Override
    public void onDataChange(long total) {
        // Called by BindResultAdapter with the new total; when no rows remain, the placeholder is
        // shown instead of the list.
        if (mLvExchange.getCount() > 0) {
            setListViewHeightBasedOnChildren(mLvExchange);
        } else {
            mTvExchangeBg.setVisibility(View.VISIBLE);
            mLvExchange.setVisibility(View.GONE);
        }
        mTvExchangePrice.setText(String.format(getString(R.string.total_exchange_price),
                String.valueOf(total)));
    }

    /**
     * Implemented by EnterpriseNewAdActivity.
     */
    public interface StepThirdListener {
        public void onSubmitListener();
        public boolean onCheckData();
        public void setPointStatus();
    }
}
