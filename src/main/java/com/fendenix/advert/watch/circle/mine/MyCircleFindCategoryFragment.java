package com.fendenix.advert.watch.circle.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionManager;

/**
 * Category page of the find screen. Its search box takes no input; a tap asks the host to switch
 * to the result page.
 */
public class MyCircleFindCategoryFragment extends BaseFragment {
    TabSwitchListener switchListener;
    
    @ViewInject(R.id.b12)
    private TextView mSearchView;

    @Override
    public View getContainerView() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(mActivity).inflate(R.layout.is, null);
        ViewUtils.inject(this, contentView);
        return contentView;
    }

    @Override
    public void initData() {
        // Not focusable, so a tap fires the click listener instead of opening the keyboard here.
        mSearchView.setFocusable(false);
        mSearchView.setHint(R.string.b0u);
        
        mSearchView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Without a listener, the tap does nothing.
                if(switchListener != null){
                    switchListener.onSwitch(MyCircleFindResultFragment.class, 0);
                }
            }
        });
    }
    
    @OnClick({R.id.b0r, R.id.or, R.id.b0s, R.id.b0t, R.id.b0q})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.b0r:
                // The two nearby entries differ only in the type_near extra, 0 or 1.
                openNearby(0);
                break;
            case R.id.b0s:
                openNearby(1);
                break;
            case R.id.or:
                openLabelSearch();
                break;
            case R.id.b0t:
                openCapture();
                break;
            case R.id.b0q:
                openContactSearch();
                break;
            default:
                break;
            
        }
    }
    
    private void openNearby(int type) {
        startActivity(new Intent(mActivity, CircleNearActivity.class).putExtra("type_near", type));
    }
    
    // 转到扫描页面
    private void openCapture() {
        // The capture screen is started only when checkAndPrompt returns false.
        if (!PermissionManager.checkAndPrompt(mActivity, 1)) {
            startActivityForResult(new Intent(mActivity, CircleCaptureActivity.class), 10010); 
        }   
    }
    
    private void openLabelSearch() {
        startActivity(new Intent(mActivity, MyCircleLabelSearchActivity.class));
    }
    
    private void openContactSearch() {
        startActivity(new Intent(mActivity, MyCircleContactSearchActivity.class));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10010 must match the request code used in openCapture. Only result code 10011 shows the
        // scanned text.
        switch (requestCode) {
            case 10010:
            {
                switch (resultCode) {
                    case CircleCaptureActivity.RESULT_SCAN:
                    {
                        String result = data.getStringExtra("scanResultKey");
                        ToastUtil.showText(mActivity, result);
                        break;
                    }
                }
                break;
            }
        }
    }
    
    public void setFragmentSwitchListener(TabSwitchListener listener){
        switchListener = listener;
    }
}
