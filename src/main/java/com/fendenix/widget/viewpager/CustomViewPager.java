package com.fendenix.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可自动翻页、可禁止滑动、能识别单击的 ViewPager
 */
public class CustomViewPager extends ViewPager
{
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** 自动翻到最后一页后回到第一页 */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private static final long AUTO_SCROLL_INTERVAL = 4000;

    /**
     * 单击当前页的监听
     */
    public interface onSimpleClickListener
    {
        void setOnSimpleClickListenr(int position);
    }

    private boolean mCanScroll = true;
    private int mSlideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean mAutoScroll = false;
    private onSimpleClickListener mSimpleClickListener;
    private final GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable()
    {
        @Override
        public void run()
        {
            scrollOnce();
            if (mAutoScroll)
            {
                mHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public CustomViewPager(Context context)
    {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                if (mSimpleClickListener != null)
                {
                    mSimpleClickListener.setOnSimpleClickListenr(getCurrentItem());
                }
                return true;
            }
        });
    }

    public GestureDetector getGestureDetector()
    {
        return mGestureDetector;
    }

    public void setOnSimpleClickListener(onSimpleClickListener listener)
    {
        mSimpleClickListener = listener;
    }

    /**
     * SLIDE_BORDER_MODE_NONE 或 SLIDE_BORDER_MODE_CYCLE
     */
    public void setSlideBorderMode(int mode)
    {
        mSlideBorderMode = mode;
    }

    /**
     * 是否允许手指滑动翻页
     */
    public void setCanScroll(boolean canScroll)
    {
        mCanScroll = canScroll;
    }

    public void startAutoScroll()
    {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll()
    {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    private void scrollOnce()
    {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1)
        {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount())
        {
            setCurrentItem(next, true);
        }
        else if (mSlideBorderMode == SLIDE_BORDER_MODE_CYCLE)
        {
            setCurrentItem(0, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // 手指按住时停止自动翻页，松开后继续
        if (mAutoScroll)
        {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && mCanScroll)
            {
                mHandler.removeCallbacks(mScrollTask);
            }
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            {
                mHandler.removeCallbacks(mScrollTask);
                mHandler.postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
            }
        }
        return mCanScroll && super.onTouchEvent(ev);
    }
}
