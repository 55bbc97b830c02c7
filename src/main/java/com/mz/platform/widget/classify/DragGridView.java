/*
 * GridView whose items can be picked up and reordered by touch once dragging is enabled. A down on
 * a movable item snapshots it and schedules longPressRunnable; when that fires, the item is hidden
 * and a translucent copy is added as a separate window through WindowManager. Moves then
 * reposition that window, ask the DragGridAdapter to move the data when the finger crosses another
 * item, animate the shifted neighbours and auto-scroll near the top or bottom fifth. Up or cancel
 * restores the item and removes the copy. The adapter must implement DragGridAdapter, the context
 * must be an Activity, and numColumns must resolve to a real count for the animations.
 */
package com.mz.platform.widget.classify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {
    private int statusBarHeight = 0;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;

    /**
     * Auto-scroll thresholds in view coordinates, reset on each down to 4/5 and 1/5 of the height;
     * a grid 500 px tall gives 400 and 100.
     */
    int downScrollBorder;
    int upScrollBorder;
    private DragGridAdapter adapter;
    /**
     * Delay in milliseconds between the down event and the start of a drag.
     */
    private long longPressDelay = 10;

    // 当前是否在拖拽中
    boolean isDragging = false;
    /**
     * False while a reorder animation runs; swaps are skipped until it ends.
     */
    boolean animationIdle = true;
    int downX;
    int downY;
    private int moveX;
    int moveY;
    Bitmap dragBitmap;
    /**
     * Screen position of this view's origin, taken as raw minus local touch coordinates, used to
     * place the floating copy in window coordinates.
     */
    private int rawOffsetX;
    private int rawOffsetY;

    // 正在拖拽的position
    int dragPosition;
    /**
     * Touch offset inside the dragged item, so the copy keeps the same point under the finger.
     */
    private int pointToTop;
    private int pointToLeft;

    /**
     * Copies of the column settings, stored by the overridden setters for use in onMeasure and
     * animateReorder. These fields have no initializers, so values stored while the superclass
     * constructor calls those setters survive field initialization.
     */
    private boolean numColumnsSet;
    private int numColumns;
    private int columnWidth;
    private int horizontalSpacing;

    private ImageView dragImageView;
    View dragItemView = null;

    // 是否可以拖拽
    private boolean dragEnabled = false;

    Handler handler;
    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 获取系统状态栏高度
        statusBarHeight = getStatusBarHeight(context);
        // Without an explicit setNumColumns, the column count is resolved later in onMeasure.
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    /**
     * The context is cast to Activity, so the view can only be built with an Activity context.
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // A top of 0 means the visible frame gave no status bar height, so the platform dimension
        // is looked up by reflection; if that fails, the height stays 0.
        if (statusBarHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x;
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
     * 创建移动动画
     */
    private AnimatorSet createMoveAnimator(View view, float startTranslateX, float targetTranslateX, float startTranslateY, float targetTranslateY) {
        // Animates from the given offsets to the target, so a view already laid out in its new
        // cell appears to slide into it.
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startTranslateX, targetTranslateX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startTranslateY, targetTranslateY);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animX, animY);

        return animSetXY;
    }

    private void moveDragView(int x, int y) {
        // Uses the same placement as showDragView, but from the current finger point.
        windowParams.x = x - pointToLeft + rawOffsetX;
        windowParams.y = y - pointToTop + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams); // 更新镜像的位置
        // 移动的时候需要判断是否需要交换位置
        swapItemsIfNeeded(x, y);
        // Each move restarts the auto-scroll check with the latest moveY.
        handler.post(scrollRunnable);
    }

    private void showDragView(Bitmap bitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Top-left gravity makes x and y absolute offsets. The copy is neither focusable nor
        // touchable, so touches keep reaching this grid.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - pointToLeft + rawOffsetX;
        // Example: a down at y 120 on an item whose top is 100 gives pointToTop 20. With rawY 420
        // (offset 300) and a 50 px status bar, the copy sits at 120 - 20 + 300 - 50 = 350.
        windowParams.y = y - pointToTop + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);

        windowManager.addView(dragImageView, windowParams);
    }

    private boolean isPointInView(View view, int downX, int downY) {
        // The point is compared inclusively against the view's bounds in its parent's coordinates.
        if (view == null)
            return false;

        int left = view.getLeft();
        int right = left + view.getWidth();
        int top = view.getTop();
        int bottom = top + view.getHeight();

        if (downX >= left && downX <= right && downY >= top && downY <= bottom) {
            return true;
        }

        return false;
    }

    /**
     * 交换item
     */
    private void swapItemsIfNeeded(int x, int y) {
        // 经过的item为新的dragPosition
        int position = pointToPosition(x, y);
        // No swap happens onto the dragged cell itself, off any item, or while a reorder animation
        // runs.
        if (position != dragPosition && position != INVALID_POSITION && animationIdle) {
            Object item = getAdapter().getItem(position);
            // Entries that cannot be deleted keep their cell and are never displaced by a drag.
            if (item != null && item instanceof ClassifyInfoBean && !((ClassifyInfoBean) item).isDeleteable) {
                return;
            }

            // 发生了实质性的交换
            adapter.onItemMoved(dragPosition, position);
            // As DragGridAdapter describes, this reports the item being passed over; onDragEnd
            // later sends -1.
            adapter.onItemRemoved(position);
            final int pos = position;
            final ViewTreeObserver observer = getViewTreeObserver();
            // The animation waits for the pre-draw after the adapter change, when the children
            // already sit in their new cells. The listener removes itself so it runs only once,
            // and dragPosition is updated only at that point.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateReorder(dragPosition, pos);
                    dragPosition = pos;
                    return true;
                }
            });
        }
    }

    /**
     * 移除拖动的镜像
     */
    private void removeDragView() {
        // The null check makes a second call do nothing.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    final void animateReorder(int oldPosition, int newPosition) {
        // Each child between the two positions now shows its neighbour's item, so it starts from
        // that neighbour's cell. With 4 columns and a move from 1 to 6, children 1, 2, 4 and 5
        // start one cell to the right, while child 3 in the last column starts 3 widths to the
        // left and one row down.
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {

                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                if ((pos + 1) % numColumns == 0) {
                    resultList.add(createMoveAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                } else {
                    resultList.add(createMoveAnimator(view, view.getWidth(), 0, 0, 0));
                }

            }
        } else {
            // When moving backwards, each child came from the cell before it, and a child in the
            // first column starts from the last column one row up.
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                // For non-negative positions, (pos + numColumns) % numColumns equals pos %
                // numColumns.
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createMoveAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
                } else {
                    resultList.add(createMoveAnimator(view, -view.getWidth(), 0, 0, 0));
                }
            }
        }

        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        // All shifts run together over 300 ms, and the listener toggles animationIdle so that
        // swapItemsIfNeeded waits for them to finish.
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationIdle = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animationIdle = false;
            }
        });
        resultSet.start();

    }

    private void onDragEnd() {
        // Shows again the cell that longPressRunnable hid; after any swaps, that is the cell at
        // the final dragPosition.
        View view = DragGridView.this.getChildAt(dragPosition - DragGridView.this.getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // -1 tells the adapter the drag has ended.
        adapter.onItemRemoved(-1);

        removeDragView();
    }

    /**
     * 是否可以拖拽
     */
    public void enableDragging() {
        dragEnabled = true;
    }

    public void disableDragging() {
        dragEnabled = false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When dragging is disabled, every event goes straight to GridView.
        if (dragEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    dragPosition = pointToPosition(downX, downY);
                    // Touches off any item, on an entry that cannot be deleted, or on an ImageView
                    // inside the item fall through to normal handling without scheduling a drag.
                    if (dragPosition == AdapterView.INVALID_POSITION) {
                        return super.dispatchTouchEvent(ev);
                    }
                    Object item = getAdapter().getItem(dragPosition);
                    if (item != null && item instanceof ClassifyInfoBean && !((ClassifyInfoBean) item).isDeleteable) {
                        return super.dispatchTouchEvent(ev);
                    }

                    dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                    if (dragItemView instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) dragItemView).getChildCount(); i++) {
                            if (((ViewGroup) dragItemView).getChildAt(i) instanceof ImageView) {
                                ImageView imageView = (ImageView) ((ViewGroup) dragItemView).getChildAt(i);
                                int x = (int) ev.getRawX();
                                int y = (int) ev.getRawY();
                                Rect imageViewRect = new Rect();
                                imageView.getGlobalVisibleRect(imageViewRect);
                                if (imageViewRect.contains(x, y)) {
                                    return super.dispatchTouchEvent(ev);
                                }
                            }
                        }
                    }

                    // Scheduled only after the checks, so only movable items can start a drag; a
                    // move that leaves the item, an up, or a cancel removes it again.
                    handler.postDelayed(longPressRunnable, longPressDelay);

                    pointToTop = downY - dragItemView.getTop();
                    pointToLeft = downX - dragItemView.getLeft();
                    // Raw minus local coordinates give this view's offset on screen.
                    rawOffsetY = (int) (ev.getRawY() - downY);
                    rawOffsetX = (int) (ev.getRawX() - downX);

                    upScrollBorder = getHeight() / 5;
                    downScrollBorder = getHeight() * 4 / 5;

                    // The snapshot is taken now, while the item is still visible, because
                    // longPressRunnable hides the item before it shows the copy.
                    dragItemView.setDrawingCacheEnabled(true);
                    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());

                    dragItemView.destroyDrawingCache();

                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();

                    // Leaving the pressed item's bounds before the delay elapses cancels the
                    // pending drag.
                    if (!isPointInView(dragItemView, x, y)) {
                        handler.removeCallbacks(longPressRunnable);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(longPressRunnable);
                    handler.removeCallbacks(scrollRunnable);
            }
        }

        // Events always continue on to GridView, so its own click and long-click listeners still
        // run.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scrolls 20 px every 25 ms while moveY is inside a border zone, and stops in the middle band.
     * The removal at either end of the list is followed by the border checks, which may post the
     * runnable again.
     */
    Runnable scrollRunnable = new Runnable() {
        public void run() {
            int mScrollDelta = 0;
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == getCount() - 1) {
                handler.removeCallbacks(scrollRunnable);
            }

            if (moveY > downScrollBorder) {
                // While dragging over the bottom 1/5th of the view, initiate scroll down.
                mScrollDelta = 20;
                handler.postDelayed(scrollRunnable, 25);
            } else if (moveY < upScrollBorder) {
                mScrollDelta = -20;
                handler.postDelayed(scrollRunnable, 25);
            } else {
                mScrollDelta = 0;
                handler.removeCallbacks(scrollRunnable);
            }

            smoothScrollBy(mScrollDelta, 10);
        }
    };

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting isDragging hands later events to onTouchEvent, which also requires the copy
            // to exist.
            isDragging = true;

            dragItemView.setVisibility(View.INVISIBLE);
            showDragView(dragBitmap, downX, downY);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = 1;
        // Resolves AUTO_FIT to a concrete count once, after which numColumns stays fixed. Example:
        // with 1080 px available, columnWidth 250 and spacing 40, 1080 / 250 gives 4, but 4*250 +
        // 3*40 = 1120 is too wide, so the count becomes 3 (830 px).
        if (numColumns == AUTO_FIT) {
            if (columnWidth > 0) {
                int availableSpace = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
                int fitColumns = availableSpace / columnWidth;

                if (fitColumns > 0) {
                    while (fitColumns != 1 && ((columnWidth * fitColumns) + ((fitColumns - 1) * horizontalSpacing) > availableSpace)) {
                        fitColumns--;
                    }
                    columns = fitColumns;
                }

            } else {
                // Without a column width the count defaults to 2; a column wider than the
                // available space leaves it at 1.
                columns = 2;
            }
            numColumns = columns;
        }

        // Only the local copy changes; the superclass still measures with its own settings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a drag every event is consumed here: moves update the copy and trigger swaps, and
        // up or cancel ends the drag.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragView(moveX, moveY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onDragEnd();
                    isDragging = false;
                    break;
            }
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement DragGridAdapter so that it receives the move and pass-over
        // callbacks.
        if (!(adapter instanceof DragGridAdapter)) {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        } else {
            this.adapter = (DragGridAdapter) adapter;
        }
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Stores the count for animateReorder; an AUTO_FIT value passed here is still resolved in
        // onMeasure.
        super.setNumColumns(numColumns);
        this.numColumnsSet = true;
        this.numColumns = numColumns;
    }
}
