/*
 * Image grid with a confirm button for choosing among recommended items. Each call to setImageUrls
 * or setImageByBeans builds a new FocusMatrixAdapter over the URLs, which drops earlier check
 * states, and rewires the button. On a tap the checked cell indexes are collected. A non-empty
 * list goes to the OnFocusButtonClickListener, and an empty one shows the tip string instead. The
 * button does nothing until images have been set.
 */
package com.fendenix.advert.watch.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.trends.RecommendTrendsBean;

import java.util.ArrayList;
import java.util.List;

public class FocusMatrixView extends LinearLayout {
    Context mContext;
    private AdapterGirdView mGirdView;
    private Button mClick;
    OnFocusButtonClickListener mListener;
    OnImageItemClickListener mImageListener;
    /**
     * Read at tap time, so setEmptyChoiceTip affects later taps whenever it is called; the default
     * is azj.
     */
    int mTipId;
    List<String> urls;

    public FocusMatrixView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public FocusMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FocusMatrixView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Returns the indexes of checked cells in order, or an empty list when adapter is null.
     * A null result from getCheckStates counts as no checked cells.
     */
    final List<Integer> getChecks(FocusMatrixAdapter adapter) {
        List<Integer> result = new ArrayList<>();
        if (adapter != null) {
            List<Boolean> check = adapter.getCheckStates();
            // For example, states true, false, true give the indexes 0 and 2.
            for (int i = 0; check != null && i < check.size(); i++) {
                if (check.get(i)) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.km, this, true);
        mGirdView = (AdapterGirdView) findViewById(R.id.b6b);
        mClick = (Button) findViewById(R.id.b6c);
        mTipId = R.string.azj;
    }

    private void showView() {
        // The adapter gets this view and the current URL list; a null list from setImageUrls(null)
        // is passed on as it is.
        final FocusMatrixAdapter adapter = new FocusMatrixAdapter(this, urls);
        mGirdView.setAdapter(adapter);
        // Replaces any earlier button listener, so a tap reads only the newest adapter.
        mClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> check = getChecks(adapter);
                if (check.size() > 0) {
                    // Without a listener, a non-empty choice is silently dropped.
                    if (mListener != null) {
                        mListener.onClick(check);
                    }
                } else {
                    ToastUtil.showStringResource(mContext, mTipId);
                }
            }
        });
    }

    public void setEmptyChoiceTip(int tipId) {
        mTipId = tipId;
    }

    public void setImageByBeans(List<RecommendTrendsBean> beans) {
        // A null list is ignored and keeps the current grid. Each bean contributes its PhotoUrl in
        // order, nulls included, so the indexes match the bean list.
        if (beans != null) {
            List<String> urls = new ArrayList<>();
            for (RecommendTrendsBean bean : beans) {
                urls.add(bean.PhotoUrl);
            }
            setImageUrls(urls);
        }
    }

    public void setImageUrls(List<String> urls) {
        this.urls = urls;
        showView();
    }

    public void setOnFocusButtonListener(OnFocusButtonClickListener listener) {
        this.mListener = listener;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        // Only stored; no code in this class calls it.
        this.mImageListener = listener;
    }

    /**
     * Receives the checked indexes in ascending order; the list is never empty.
     */
    public interface OnFocusButtonClickListener {
        public void onClick(List<Integer> chooses);
    }

    public interface OnImageItemClickListener {
        public void onClick(int index);
    }

}
