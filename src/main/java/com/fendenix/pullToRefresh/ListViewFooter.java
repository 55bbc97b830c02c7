package com.fendenix.pullToRefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 列表底部：加载下一页时的等待、加载失败（点击重试）、没有数据三种显示，或隐藏。
 */
public class ListViewFooter
{
    private static final String LOADING = "正在加载…";
    private static final String LOAD_FAILED = "加载失败，点击重试";

    private final View mFooterView;
    private final View mContent;
    private final ProgressBar mProgress;
    private final TextView mText;

    public ListViewFooter(LayoutInflater inflater)
    {
        mFooterView = inflater.inflate(R.layout.list_view_footer, null);
        mContent = mFooterView.findViewById(R.id.list_view_footer_content);
        mProgress = (ProgressBar) mFooterView.findViewById(R.id.list_view_footer_progress);
        mText = (TextView) mFooterView.findViewById(R.id.list_view_footer_text);
    }

    public View getFooterView()
    {
        return mFooterView;
    }

    public void hideFooterView()
    {
        mContent.setVisibility(View.GONE);
        mContent.setOnClickListener(null);
        mContent.setClickable(false);
    }

    public void showFooterViewWaiting()
    {
        show(true, LOADING, null);
    }

    public void showFooterEmpty()
    {
        show(false, mText.getContext().getString(R.string.no_data), null);
    }

    public void showFooterViewError(OnClickListener retryListener)
    {
        show(false, LOAD_FAILED, retryListener);
    }

    public void showFooterViewError(String text, OnClickListener retryListener)
    {
        show(false, text, retryListener);
    }

    private void show(boolean waiting, String text, OnClickListener listener)
    {
        mContent.setVisibility(View.VISIBLE);
        mProgress.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mText.setText(text);
        mContent.setOnClickListener(listener);
        mContent.setClickable(listener != null);
    }
}
