package com.fendenix.widget.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在页面内容之下，打开时内容向一侧滑开，露出菜单，内容留出 behindOffset 宽。
 * 触摸模式为全屏时可横向滑动打开、关闭；菜单打开时点内容即关闭。
 */
public class SlidingMenu extends FrameLayout
{
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_DURATION = 250;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset = 0;
    private boolean mMenuShowing = false;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging = false;

    public SlidingMenu(Context context)
    {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(View.INVISIBLE);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 菜单在哪一侧：LEFT 或 RIGHT
     */
    public void setMode(int mode)
    {
        mMode = mode;
    }

    /**
     * 内容上的横滑：TOUCHMODE_FULLSCREEN 可滑动开关，TOUCHMODE_NONE 不可
     */
    public void setTouchModeAbove(int mode)
    {
        mTouchModeAbove = mode;
    }

    /**
     * 菜单打开时内容留在屏幕上的宽度（像素）
     */
    public void setBehindOffset(int offset)
    {
        mBehindOffset = offset;
    }

    public void setMenu(View menu)
    {
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content)
    {
        mAbove.removeAllViews();
        mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 装到页面上：SLIDING_CONTENT 时页面的内容成为滑动的内容
     */
    public void attachToActivity(Activity activity, int slideStyle)
    {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeAllViews();
        if (content != null)
        {
            setContent(content);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing()
    {
        return mMenuShowing;
    }

    public void toggle()
    {
        if (mMenuShowing)
        {
            showContent();
        }
        else
        {
            showMenu();
        }
    }

    public void showMenu()
    {
        mMenuShowing = true;
        mBehind.setVisibility(View.VISIBLE);
        int distance = getWidth() - mBehindOffset;
        mAbove.animate().translationX(mMode == RIGHT ? -distance : distance).setDuration(ANIMATION_DURATION);
    }

    public void showContent()
    {
        mMenuShowing = false;
        mAbove.animate().translationX(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mMenuShowing)
                {
                    mBehind.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private boolean onContent(MotionEvent ev)
    {
        float x = ev.getX();
        return x >= mAbove.getLeft() + mAbove.getTranslationX() && x <= mAbove.getRight() + mAbove.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // 菜单打开时，点在内容上用来关闭菜单
                return mMenuShowing && onContent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mTouchModeAbove == TOUCHMODE_FULLSCREEN || mMenuShowing)
                {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy))
                    {
                        mDragging = true;
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop)
                {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (!mDragging)
                {
                    // 单击内容关闭菜单
                    if (mMenuShowing)
                    {
                        showContent();
                    }
                }
                else
                {
                    // 向菜单一侧的反方向滑动打开菜单，反之关闭
                    boolean towardOpen = mMode == RIGHT ? dx < 0 : dx > 0;
                    if (towardOpen)
                    {
                        showMenu();
                    }
                    else
                    {
                        showContent();
                    }
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return true;
    }
}
