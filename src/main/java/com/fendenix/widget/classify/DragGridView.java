package com.fendenix.widget.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 编辑模式下可拖动条目排序的表格：按住一项移到别的位置时，适配器（DragGridBaseAdapter）即调整顺序，
 * 拖动中的一项留空显示；松开后恢复。没有移到别处的触摸照常交给条目。非编辑模式下同普通表格。
 */
public class DragGridView extends GridView
{
    private boolean mEditMode = false;
    private int mDragPosition = INVALID_POSITION;
    private boolean mDragging = false;

    public DragGridView(Context context)
    {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void startEditMode()
    {
        mEditMode = true;
    }

    public void endEditMode()
    {
        mEditMode = false;
        stopDrag();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        ListAdapter adapter = getAdapter();
        if (!mEditMode || !(adapter instanceof DragGridBaseAdapter))
        {
            return super.dispatchTouchEvent(ev);
        }
        DragGridBaseAdapter dragAdapter = (DragGridBaseAdapter) adapter;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDragPosition = position;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION && position != mDragPosition)
                {
                    if (!mDragging)
                    {
                        // 开始拖动：条目（如删除按钮）不再收到这次触摸
                        mDragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    dragAdapter.reorderItems(mDragPosition, position);
                    mDragPosition = position;
                    dragAdapter.setHideItem(position);
                }
                if (mDragging)
                {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging)
                {
                    stopDrag();
                    return true;
                }
                mDragPosition = INVALID_POSITION;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void stopDrag()
    {
        if (mDragging && getAdapter() instanceof DragGridBaseAdapter)
        {
            ((DragGridBaseAdapter) getAdapter()).setHideItem(INVALID_POSITION);
        }
        mDragging = false;
        mDragPosition = INVALID_POSITION;
    }
}
