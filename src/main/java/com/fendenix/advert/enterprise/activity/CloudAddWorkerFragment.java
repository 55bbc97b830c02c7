/*
 * Builds a screen for looking up business cards by a phone keyword and shows the matches in a
 * pull-to-refresh list. The view is built once in onCreate, and onCreateView returns it. A tap on
 * the query button checks the keyword length and disables the button. It then either creates the
 * list adapter with the card id, enterprise id and keyword, or hands those parameters to the
 * adapter that already exists. dataFromNet makes the button clickable again.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AddWorkerListAdapter;
import com.fendenix.advert.enterprise.bean.PeopleBusinessCardBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class CloudAddWorkerFragment extends Fragment implements View.OnClickListener {
    private LinearLayout mContentLayout;
    private PullToRefreshListView mWorkerListView;
    /**
     * Created on the first query and kept, so later queries only replace its request parameters.
     */
    private AddWorkerListAdapter mAdapter;
    private EditText mPhoneEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // If there is no activity yet, every view field stays null and onCreateView returns
            // null.
            mContentLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cloud_add_worker_fragment, null);
            mWorkerListView = (PullToRefreshListView) mContentLayout.findViewById(R.id.query_worker_list_ewaa);
            mContentLayout.findViewById(R.id.query_phone_worker_btn_ewaa).setOnClickListener(this);
            mPhoneEditText = (EditText) mContentLayout.findViewById(R.id.add_phone_worker_et_ewaa);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the layout inflated in onCreate rather than inflating with the given container.
        return mContentLayout;
    }

    /**
     * Undoes the disabling done in doActionQuery, and relies on onCreate having built
     * mContentLayout.
     */
    public void dataFromNet() {
        View btm = mContentLayout.findViewById(R.id.query_phone_worker_btn_ewaa);
        btm.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            switch (v.getId()) {
                case R.id.query_phone_worker_btn_ewaa:
                    // The keyword is trimmed before it is checked and again when it is sent.
                    boolean isTrue = checkIsNumber(mPhoneEditText.getText().toString().trim());
                    if (isTrue) {
                        doActionQuery();
                    } else {
                        ((BaseActivity) getActivity()).showMsg("请至少填写手机号码7位才能查找", R.string.tip);
                    }
                    break;
            }
        }
    }

    private boolean checkIsNumber(String phoneStr) {
        // Checks only the length: "1380013" passes and "138001" fails.
        if (phoneStr == null || phoneStr.length() < 7) {
            return false;
        }
        return true;
    }

    /**
     * 请求查找名片的回调
     */
    public interface OnCallBackToActivityListener {
        public void onAddAction(PeopleBusinessCardBean peopleBusinessCardBean);
    }

    private void doActionQuery() {
        if (getActivity() != null) {
            View btm = mContentLayout.findViewById(R.id.query_phone_worker_btn_ewaa);
            // Stays unclickable until dataFromNet runs, so taps made during the query start
            // nothing.
            btm.setClickable(false);
            RequestParams rp = new RequestParams();
            rp.put("businessCardId", SystemBase.businessId);
            rp.put("enterpriseId", SystemBase.enterpriseId);
            rp.put("keyword", mPhoneEditText.getText().toString().trim());
            // Reusing the adapter keeps the list already bound to mWorkerListView and only changes
            // what it requests.
            if (mAdapter != null) {
                mAdapter.setRequestParam(rp);
            } else {
                mAdapter = new AddWorkerListAdapter(getActivity(), 1, mWorkerListView, "http://api.example/Services/CustomerService/V2/SearchBusinessCard", rp);
                mWorkerListView.setAdapter(mAdapter);
            }
        }
    }

}
