package com.fendenix.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 可下拉刷新的列表：在顶部下拉出头部，拉够头部高度后松开即进入刷新，
 * 通过 StateChangeListener 以 STATE_REFRESH 通知刷新开始；刷新结束时调用 setRecover 收起头部。
 */
public class PullToRefreshListView extends ListView
{
    public static final int STATE_DONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_PULL = 3;
    public static final int STATE_RELEASE = 4;

    // 手指移动距离与头部露出距离之比
    private static final int RATIO = 2;

    private static final String PULL_TEXT = "下拉刷新";
    private static final String RELEASE_TEXT = "松开刷新";

    /**
     * 下拉刷新状态变化的监听
     */
    public interface StateChangeListener
    {
        void onStateChanged(int state);
    }

    private View mHeaderView;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private int mState = STATE_DONE;
    private StateChangeListener mListener;
    private float mStartY;
    private boolean mTracking = false;
    private boolean mPullEnable = true;

    public PullToRefreshListView(Context context)
    {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        setHeaderTop(-mHeaderHeight);
        addHeaderView(mHeaderView, null, false);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullEnable(boolean enable)
    {
        mPullEnable = enable;
        if (!enable)
        {
            mTracking = false;
        }
    }

    public void setListener(StateChangeListener listener)
    {
        mListener = listener;
    }

    /**
     * 设置状态，由 changeHeaderViewState 显示出来
     */
    public void setRefreshState(int state)
    {
        mState = state;
    }

    /**
     * 按当前状态显示头部
     */
    public void changeHeaderViewState()
    {
        switch (mState)
        {
            case STATE_PULL:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(PULL_TEXT);
                break;
            case STATE_RELEASE:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(RELEASE_TEXT);
                break;
            case STATE_REFRESH:
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderText.setText(R.string.pulling_data);
                setHeaderTop(0);
                break;
            default:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(PULL_TEXT);
                setHeaderTop(-mHeaderHeight);
                break;
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void setRecover()
    {
        mState = STATE_DONE;
        changeHeaderViewState();
    }

    /**
     * 去掉列表显示的全部条目（解除适配器）
     */
    @Override
    public void removeAllViews()
    {
        setAdapter(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mTracking = mPullEnable && getFirstVisiblePosition() == 0;
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking && mPullEnable && getFirstVisiblePosition() == 0)
                {
                    mTracking = true;
                    mStartY = ev.getY();
                }
                if (mTracking && mState != STATE_REFRESH && mState != STATE_REFRESHING)
                {
                    int pulled = (int) (ev.getY() - mStartY) / RATIO;
                    if (pulled > 0)
                    {
                        changeState(pulled >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                        setHeaderTop(pulled - mHeaderHeight);
                        setSelection(0);
                    }
                    else if (mState != STATE_DONE)
                    {
                        changeState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mState == STATE_RELEASE)
                {
                    changeState(STATE_REFRESH);
                    // 没有人处理刷新时直接收起
                    if (mListener == null)
                    {
                        setRecover();
                    }
                }
                else if (mState == STATE_PULL)
                {
                    changeState(STATE_DONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void changeState(int state)
    {
        if (mState != state)
        {
            mState = state;
            changeHeaderViewState();
            if (mListener != null)
            {
                mListener.onStateChanged(state);
            }
        }
    }

    private void setHeaderTop(int top)
    {
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top, mHeaderView.getPaddingRight(),
                mHeaderView.getPaddingBottom());
    }
}
