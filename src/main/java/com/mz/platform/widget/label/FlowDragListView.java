/*
 * Draggable label layout built on the flow layout: fillLabels inflates one view per LabelInfoBean,
 * and a down touch on a label body, away from any ImageView inside it, starts a drag at once. The
 * touched label is hidden, and a translucent bitmap copy floats in its own WindowManager window
 * that follows the finger. Whenever the finger enters another visible label, the bean list is
 * rotated, every view is rebuilt and animated into place, and orderListener is notified. Lifting
 * or cancelling the touch shows every view again and removes the floating window. The list passed
 * in is stored and changed in place by moves and deletions.
 */
package com.mz.platform.widget.label;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendenix.advert.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <P>
 * FileName : FlowDragListView.java
 * </p>
 * <P>
 * Function : 可拖拽标签布局
 */
public class FlowDragListView extends FlowBaseLayout {
    private Context context;
    private Bitmap dragBitmap;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragView;
    /**
     * Child index of the label being dragged, or -1 when the down touch missed every visible
     * label; after each swap it moves to the new slot once the shift animation is scheduled.
     */
    int dragIndex;
    private int statusBarHeight;
    /**
     * Distance from the dragged label's top-left corner to the touch point, so the floating copy
     * keeps the same grip under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Difference between screen and view-local coordinates taken at ACTION_DOWN; adding it to
     * local move coordinates gives screen positions for the floating window.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private ArrayList<View> childViews = new ArrayList<View>();
    // 是否可以拖动
    private boolean dragEnabled = true;
    // 最大字符数
    private int maxTextLength = 5;
    // 是否为紧凑模式
    private boolean compactMode;
    /**
     * True while no shift animation runs: it is cleared when one starts and set again when it
     * ends, and updateDragTarget swaps only while it is true.
     */
    boolean animating = true;
    // 是否正在拖动
    private boolean dragging = false;
    // 当前选择的View
    private View dragChild = null;
    OrderChangeListener orderListener;
    RemoveListener removeListener;
    List<LabelInfoBean> labels;

    public FlowDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        // Computed once here, which requires an Activity context; the value is subtracted from
        // every y position of the floating window.
        this.statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * Casts the context to Activity and reads the top of the window's visible frame. When that is
     * 0, it looks up the platform's internal status_bar_height dimension by reflection. Any
     * failure there is printed and 0 is returned.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        if (0 == statusBarHeight) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 创建View平移动画
     */
    private AnimatorSet createTranslateAnimator(final View target, final float startX, final float targetX,
            final float startY, final float targetY) {
        // Both translations run together; callers pass the offset from which the view slides back
        // to 0.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", startX, targetX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", startY, targetY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateX, translateY);
        return animatorSet;
    }

    /** 显示拖动项 */
    private void showDragView(final Bitmap bitmap, final int x, final int y) {
        dragParams = new WindowManager.LayoutParams();
        this.dragParams.format = PixelFormat.TRANSLUCENT;
        this.dragParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Converts to screen coordinates: with downX 120, label left 100 and raw x 320,
        // touchOffsetX is 20 and rawOffsetX is 200, so x = 120 - 20 + 200 = 300, the label's
        // screen left.
        this.dragParams.x = (x - touchOffsetX + rawOffsetX);
        this.dragParams.y = (y - touchOffsetY + rawOffsetY - statusBarHeight);

        this.dragParams.alpha = 0.55F;
        // -2 is WRAP_CONTENT, so the window takes the size of the bitmap.
        this.dragParams.width = -2;
        this.dragParams.height = -2;

        // Not focusable and not touchable, so touches pass through the floating copy to the window
        // below it.
        this.dragParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        this.dragView = new ImageView(getContext());
        this.dragView.setImageBitmap(bitmap);

        this.windowManager.addView(this.dragView, this.dragParams);
    }

    /**
     * 填充标签
     */
    private void fillLabels(final List<LabelInfoBean> labels, final int maxLength) {
        // Rebuilds every child from scratch after each delete and swap, which also resets each
        // view's visibility.
        childViews.clear();
        removeAllViews();
        // Stored without copying; the remove handler and swapLabels change this same list.
        this.labels = labels;
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                View root = LayoutInflater.from(context).inflate(R.layout.jw, null);
                TextView tv = (TextView)root.findViewById(R.id.aps);
                ImageView delete = (ImageView)root.findViewById(R.id.apt);
                final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String name = labels.get(i).LabelName;
                if (!TextUtils.isEmpty(name)) {
                    // Names longer than maxTextLength keep only their first maxTextLength
                    // characters; an empty name leaves the TextView's text unset.
                    if (name.length() > maxTextLength) {
                        name = name.substring(0, maxTextLength);
                    }
                    tv.setText(name);
                }
                if (dragEnabled) {
                    delete.setVisibility(View.VISIBLE);
                    // The captured position stays correct because every removal rebuilds all views
                    // with fresh positions.
                    final int position = i;
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the bean from the shared list and rebuilds the views, then
                            // passes the removed bean to removeListener before notifying
                            // orderListener.
                            LabelInfoBean info = FlowDragListView.this.labels.remove(position);
                            fillLabels(FlowDragListView.this.labels, maxLength);
                            if (null != removeListener) {
                                removeListener.onLabelRemoved(info);
                            }
                            if (null != orderListener) {
                                orderListener.onOrderChanged();
                            }
                        }
                    });
                } else {
                    delete.setVisibility(View.GONE);
                }
                // Compact mode limits the layout to one line and spaces labels with a right
                // margin, with none after the last label. Otherwise labels get a top margin, and a
                // right margin only when dragging is off.
                if (compactMode) {
                    setMaxLines(1);
                    if (i == labels.size() - 1) {
                        lp.rightMargin = 0;
                    } else {
                        lp.rightMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.n);
                    }
                } else {
                    lp.topMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.c);
                    if (!dragEnabled) {
                        lp.rightMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.c);
                    }
                }
                addView(root, lp);
                childViews.add(root);
            }
        }
    }

    /**
     * 移除正在拖动的View
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /** 恢复其他View的可见性 */
    private void restoreViews() {
        // Shows the dragged slot and every built label again, then drops the floating window.
        View child = getChildAt(dragIndex);
        if (child != null) {
            child.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < childViews.size(); i++) {
            childViews.get(i).setVisibility(View.VISIBLE);
        }
        removeDragView();

    }

    private void moveDragView(final int x, final int y) {
        // Uses the same screen conversion as showDragView, then checks whether the finger now lies
        // over another label.
        this.dragParams.x = (x - this.touchOffsetX + this.rawOffsetX);
        this.dragParams.y = (y - this.touchOffsetY + this.rawOffsetY - statusBarHeight);

        this.windowManager.updateViewLayout(this.dragView, this.dragParams);
        // 交换两个View
        updateDragTarget(x, y);
    }

    /**
     * Runs after the rebuilt views are laid out and slides each label whose slot changed back from
     * its former place. Moving right (end > start), labels start..end-1 each came from one slot to
     * the right, so they start shifted by their own width. A label that now ends a row came from
     * the next row's start, so it starts at x = -left and one row height down. Moving left mirrors
     * this for labels end+1..start.
     */
    final void animateShift(final int start, final int end) {
        boolean isRight = end > start;
        int count = this.getChildCount();
        List<Animator> animators = new LinkedList<Animator>();
        // 向右移动
        if (isRight) {
            for (int i = start; i < end; i++) {
                View source = this.getChildAt(i);
                if (i + 1 >= count) {
                    continue;
                }
                View target = getChildAt(i + 1);
                // The same top means the neighbour shares the row, so a slide of one label width
                // stands in for the old slot.
                if (source.getTop() == target.getTop()) {
                    animators.add(createTranslateAnimator(source, source.getWidth(), 0, 0, 0));
                } else {
                    // 换行时处理
                    animators.add(createTranslateAnimator(source, -source.getLeft(), 0, source.getHeight(), 0));
                }
            }
        } else {
            // 向左移动
            for (int i = start; i > end; i--) {
                View source = getChildAt(i);
                if (i - 1 >= count) {
                    continue;
                }
                View target = getChildAt(i - 1);
                if (source.getTop() == target.getTop()) {
                    animators.add(createTranslateAnimator(source, -source.getWidth(), 0, 0, 0));
                } else {
                    // 换行时处理
                    animators.add(createTranslateAnimator(source, source.getRight(), 0, -source.getHeight(), 0));
                }
            }

        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // All slides run together for 300 ms.
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener flips animating, which keeps updateDragTarget from swapping again until the
        // slides finish.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = true;
            }
        });
        animatorSet.start();
    }

    /** 允许拖动 */
    public void enableDrag() {
        // Only sets the flag; labels already built keep their remove icon state until the next
        // fill.
        dragEnabled = true;
    }

    /**
     * 移动View
     */
    public void updateDragTarget(final int x, final int y) {

        // The dragged label is INVISIBLE, so getChildIndexAt returns only another label or -1. A
        // swap needs a real target that differs from dragIndex, a valid dragIndex and no shift
        // animation running.
        int child = getChildIndexAt(x, y);
        if ((child != dragIndex) && (dragIndex != -1) && (child != -1) && animating) {
            swapLabels(dragIndex, child);
            // swapLabels rebuilt every view as visible, so the slot that now holds the dragged
            // label is hidden again.
            getChildAt(child).setVisibility(View.INVISIBLE);

            final int childPos = child;
            final ViewTreeObserver viewTreeObserver = getViewTreeObserver();

            // Waits for the next pre-draw, when the rebuilt views have their new positions, and
            // removes itself so it fires once. It animates from the old index and only then stores
            // the new dragIndex.
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    viewTreeObserver.removeOnPreDrawListener(this);

                    animateShift(dragIndex, childPos);

                    FlowDragListView.this.dragIndex = childPos;
                    return true;
                }
            });
        }
    }

    public void setOrderListener(final OrderChangeListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setRemoveListener(final RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * 设置标签数据
     */
    public void setLabels(final List<LabelInfoBean> labels) {
        this.compactMode = false;
        fillLabels(labels, maxTextLength);
    }

    /**
     * 开始拖动
     */
    public void startDrag() {
        dragging = true;
        // Needs dragChild and dragBitmap from the ACTION_DOWN just before it; hiding the original
        // leaves only the floating copy visible.
        this.dragChild.setVisibility(View.INVISIBLE);
        showDragView(dragBitmap, downX, downY);
    }

    public void swapLabels(final int source, final int end) {
        // Moves the bean at source to end by adjacent swaps and shifts the beans between them by
        // one. Example: [A,B,C,D] with source 0 and end 2 becomes [B,A,C,D], then [B,C,A,D], and
        // set writes A at index 2 again. Equal indices change nothing but still rebuild and
        // notify.
        LabelInfoBean temp = labels.get(source);
        // 向右交换
        if (source < end) {
            for (int i = source; i < end; i++) {
                Collections.swap(labels, i, i + 1);
            }
        } else if (source > end) {
            // 向左交换
            for (int i = source; i > end; i--) {
                Collections.swap(labels, i, i - 1);
            }
        }
        labels.set(end, temp);
        fillLabels(labels, maxTextLength);
        if (null != orderListener) {
            orderListener.onOrderChanged();
        }
    }

    /**
     * 根据当前位置获取View索引
     */
    public int getChildIndexAt(final int x, final int y) {

        Rect r = new Rect();

        // Scans from the last child so that the one drawn on top wins where hit rects overlap;
        // only VISIBLE children count, and x, y are in this layout's coordinates, as getHitRect
        // uses.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(r);

                if (r.contains(x, y)) {
                    return i + 0;
                }
            }
        }

        return -1;
    }

    /**
     * 设置最大文本长度
     */
    public void setMaxTextLength(final int maxLength) {
        maxTextLength = maxLength;
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Drag starts here, where the down event is seen before any child handles it; super is
        // called on every path, so children still get every event.
        if (this.dragEnabled) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getX();
                downY = (int)ev.getY();
                // -1 means the touch missed every visible label, so no drag begins.
                dragIndex = getChildIndexAt(downX, downY);
                if (dragIndex == -1) {
                    return super.dispatchTouchEvent(ev);
                }

                dragChild = this.getChildAt(dragIndex);
                // A down inside any ImageView of the label, such as the remove icon, is passed on
                // without a drag; the touch point is compared in screen coordinates because
                // getGlobalVisibleRect gives a screen rect.
                if (dragChild instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup)dragChild).getChildCount(); i++) {
                        if (((ViewGroup)dragChild).getChildAt(i) instanceof ImageView) {
                            ImageView view = (ImageView)((ViewGroup)dragChild).getChildAt(i);
                            int x = (int)ev.getRawX();
                            int y = (int)ev.getRawY();
                            Rect rc = new Rect();
                            view.getGlobalVisibleRect(rc);
                            if (true == rc.contains(x, y)) {
                                return super.dispatchTouchEvent(ev);
                            }
                        }
                    }
                }

                touchOffsetY = (downY - dragChild.getTop());
                touchOffsetX = (downX - dragChild.getLeft());

                rawOffsetY = (int)(ev.getRawY() - downY);
                rawOffsetX = (int)(ev.getRawX() - downX);

                // The drawing cache is copied with createBitmap before destroyDrawingCache, so the
                // floating image survives the release of the cache.
                dragChild.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(dragChild.getDrawingCache());
                dragChild.destroyDrawingCache();
                startDrag();

                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // While a floating copy exists, every event is consumed: MOVE moves the copy and may swap
        // labels, while UP and CANCEL end the drag.
        if (dragging && dragView != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The label order is already final at this point, because swaps happen during
                // MOVE; only visibility and the floating window are restored.
                restoreViews();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Local coordinates; moveDragView converts them to screen positions with the
                // offsets saved at ACTION_DOWN.
                moveX = (int)ev.getX();
                moveY = (int)ev.getY();
                moveDragView(moveX, moveY);
                break;
            default:
                break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

}
