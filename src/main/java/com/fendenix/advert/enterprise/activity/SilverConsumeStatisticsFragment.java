/*
 * Shows point consumption statistics for one advert whose id comes from the host activity's
 * "intentParam" extra. onCreateView inflates and binds the views, then loadData requests the
 * statistics through SilverConsumeStatisticsBusiness under a progress dialog that is closed on
 * both outcomes. A successful reply is parsed into mAnalysisDetailsBean, and initData fills the
 * picture, title, point totals, end time and the list of bound products from it.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.SilverConsumeStatisticsAdapter;
import com.fendenix.advert.enterprise.bean.ScreenAdvertAnalysisDetailsBean;
import com.fendenix.advert.enterprise.business.SilverConsumeStatisticsBusiness;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 类说明：积分消耗统计
 */
public class SilverConsumeStatisticsFragment extends Fragment {

    private ScreenAdvertAnalysisDetailsBean mAnalysisDetailsBean;

    private TextView mTxtTitle, mTXtEndTime, mTxtConsumeSilver,
                     mTxtTotalBinding, mTxtLeftSilver;

    private ImageView mImgTitle;//图片

    private RelativeLayout mRLayoutProduct;

    private AdapterListView mlistBindingProduct; // 绑定商品列表

    /**
     * Stays -1 when the extra is absent, and that value is still sent with the request.
     */
    private int mAdvertId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity().getIntent().hasExtra("intentParam")){
            mAdvertId = getActivity().getIntent().getIntExtra("intentParam", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // With no container nothing is inflated or loaded, and null is returned. The container
        // only gates this; the layout is inflated with no parent.
        if (container != null) {
            view = inflater.inflate(R.layout.activity_silver_consume_statistics, null);
            findView(view);
            loadData();
        }
        return view;
    }

    /**findView*/
    public void findView(View view) {
        mRLayoutProduct = (RelativeLayout) view.findViewById(R.id.rlayout_product);
        mImgTitle = (ImageView) view.findViewById(R.id.imgTitle_statistics);
        mTxtTitle = (TextView) view.findViewById(R.id.txtTitle_statistics);
        mTxtTotalBinding = (TextView) view.findViewById(R.id.txtCount_total_binding);
        mTxtConsumeSilver = (TextView) view.findViewById(R.id.txtConsumeSilver_statistics);
        mTxtLeftSilver = (TextView) view.findViewById(R.id.txtLeftSilver_statistics);
        mTXtEndTime = (TextView) view.findViewById(R.id.txtBindingProduct_analysis_endTime);
        mlistBindingProduct = (AdapterListView) view.findViewById(R.id.listBindingProduct_analysis);
    }

    /** 获取页面数据*/
    private void loadData() {
        BaseView.showProgressDialog(getActivity(), "");
        SilverConsumeStatisticsBusiness.getSilverConsumeStatisticsBean(getActivity(), mAdvertId, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                // The user may have left the screen before the reply came.
                if (getActivity() == null) return;
                mAnalysisDetailsBean = SilverConsumeStatisticsBusiness.parseSilverConsumeStatisticsBean(response.toString());
                initData();
            }

            @Override
            public void onFailure(String responseBody, Throwable error) {
                BaseView.CloseProgressDialog();
                // Without an attached activity there is no context for the toast.
                if (getActivity() == null) return;
                ToastUtil.showToast(getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT);
            }
        });
    }

    /** 初始数据*/
    public void initData() {
        List<PictureBean> list = mAnalysisDetailsBean.EnterpriseScreenAdvertPictures;
        // Only the first picture is shown, and only when it has a non-empty URL.
        if(list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).PictureUrl)){
            BitmapUtil.getInstance().download(list.get(0).PictureUrl, mImgTitle);
        }
        mTxtTitle.setText(mAnalysisDetailsBean.Title);
        mTxtTotalBinding.setText(new StringBuilder(mAnalysisDetailsBean.BindingIntegral + "").toString());
        mTxtConsumeSilver.setText(new StringBuilder(mAnalysisDetailsBean.ConsumptionIntegral + "").toString());
        // Remaining points are bound minus consumed. Example: 500 bound and 120 consumed shows
        // 380.
        int leftSilver = mAnalysisDetailsBean.BindingIntegral - mAnalysisDetailsBean.ConsumptionIntegral;
        mTxtLeftSilver.setText(new StringBuilder(leftSilver + "").toString());

        // A value holding "T" is cut before it, so formatDate gets only the date part; the time
        // part is dropped.
        if(mAnalysisDetailsBean.EndTime.contains("T")){
            String[] timeStr = mAnalysisDetailsBean.EndTime.split("T");
            mTXtEndTime.setText(new StringBuilder(getString(R.string.accuracy_direct_end_time))
                    .append(TimeUtil.formatDate(timeStr[0])).toString());
        }else{
            mTXtEndTime.setText(new StringBuilder(getString(R.string.accuracy_direct_end_time))
                    .append(TimeUtil.formatDate(mAnalysisDetailsBean.EndTime)).toString());
        }

        // Bound products fill the AdapterListView through this adapter and are rebuilt on each
        // successful load.
        SilverConsumeStatisticsAdapter adapter = new SilverConsumeStatisticsAdapter(getActivity(), mAnalysisDetailsBean.BindingAdvertProducts);
        mlistBindingProduct.setAdapter(adapter);
    }
}
