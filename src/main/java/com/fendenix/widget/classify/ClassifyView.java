/*
 * Builds a two-grid category editor: a drag grid of chosen categories above a plain grid of
 * unchosen ones, both fed from the lists of one shared ClassifyBean. setData must be called before
 * getView, because getView calls setGridView, which reads the bean's lists. Tapping an unchosen
 * item moves it to the chosen list. A long press on the chosen grid starts edit mode, where
 * SelectAdapter deletes items and hands them back through OnDataRemove so they rejoin the unchosen
 * list. Listeners are told about tap moves and about edit-mode changes.
 */
package com.fendenix.widget.classify;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import com.fendenix.advert.R;

/**
 * 分类控件
 * 
 */

public class ClassifyView implements SelectAdapter.OnDataRemoveListener
{
    private Context mContext;
    
    /**
     * 排序GV
     */
    private DragGridView mSelectDgv;
    
    /**
     * 未排序GV
     */
    private GridView mNoSelectGv;
    
    /**
     * 全部数据
     */
    private ClassifyBean mData;
    
    /**
     * 全部数据改变监听器
     */
    private OnDataChangeListener mOnDataChangeListener;
    
    /**
     * 排序Apdater
     */
    private SelectAdapter mSelectAdapter;
    
    /**
     * 未排序Apdater
     */
    private NoSelectAdapter mNoSelectAdapter;
    
    private boolean mIsEditMode = false;
    
    private Vibrator mVibrator;

    private OnEditModeChangeListener mOnEditModeChangeListener;
    
    private View viewContent;
    
    public View getView(Context context)
    {
        mContext = context;
        
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        
        viewContent = LayoutInflater.from(mContext).inflate(R.layout.weight_classify_view_layout, null);
        
        mNoSelectGv = (GridView) viewContent.findViewById(R.id.no_select_gv);
        
        mSelectDgv = (DragGridView) viewContent.findViewById(R.id.has_select_dgv);
        
        // Requires mData to be set already; setGridView dereferences it.
        setGridView();
        
        mNoSelectGv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The chosen list may start out null. SelectAdapter then keeps its own empty
                    // list, and the setData call below gives it this new list.
                    if (mData.selectInfoList == null)
                        mData.selectInfoList = new ArrayList<ClassifyInfoBean>();
                    // The item is added before it is removed, while position still indexes it in
                    // the unchosen list as the grid shows it.
                    mData.selectInfoList.add(mData.noSelectInfoList.get(position));
                    mData.noSelectInfoList.remove(position);
                    mNoSelectAdapter.setData(mData.noSelectInfoList);
                    mSelectAdapter.setData(mData.selectInfoList);
                    
                    if (mOnDataChangeListener != null)
                        mOnDataChangeListener.OnDataChange(mData);
                }
            });
        
        mSelectDgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Returns true, consuming the long press, only when it starts edit mode; once
                    // in edit mode it returns false and the event is not consumed here.
                    boolean isLongClick = false;
                    if (!mIsEditMode)
                    {
                        isLongClick = true;
                        // Vibrates for 50 ms as feedback that edit mode has started.
                        mVibrator.vibrate(50);
                        startEditMode();
                    }
                    
                    return isLongClick;
                }
            });
        
        return viewContent;
    }
    
    public void setData(ClassifyBean data)
    {
        mData = data;
    }
    
    public void setGridView()
    {
        // The adapters are created only once; later calls just hand them the bean's current lists,
        // so setGridView can refresh the grids after a new setData.
        if (mNoSelectAdapter == null)
        {
            mNoSelectAdapter = new NoSelectAdapter(mContext, mData.noSelectInfoList);
            mNoSelectGv.setAdapter(mNoSelectAdapter);
        }
        else
            mNoSelectAdapter.setData(mData.noSelectInfoList);
        
        if (null == mSelectAdapter)
        {
            // currentId is read only here, so a later change to it does not move the highlight.
            mSelectAdapter = new SelectAdapter(mContext, mData.selectInfoList, mData.currentId);
            mSelectDgv.setAdapter(mSelectAdapter);
            mSelectAdapter.setOnDataRemoveListener(this);
        }
        else
        {
            mSelectAdapter.setData(mData.selectInfoList);
        }
    }
    
    public ClassifyBean getData()
    {
        return mData;
    }
    
    /**
     * Hides the unchosen grid with INVISIBLE, which keeps its space, and removes the tip row. It
     * then redraws the chosen grid with delete icons and reports (true, false) to the listener.
     */
    public void startEditMode()
    {
        mIsEditMode = true;
        mNoSelectGv.setVisibility(View.INVISIBLE);
        mSelectAdapter.changeMode(mIsEditMode);
        mSelectAdapter.notifyDataSetChanged();
        mSelectDgv.startEditMode();
        viewContent.findViewById(R.id.no_select_tip_rl).setVisibility(View.GONE);
        
        if (mOnEditModeChangeListener != null)
            mOnEditModeChangeListener.OnEditModeChange(mIsEditMode, false);
    }
    
    public boolean isEditMode()
    {
        return mIsEditMode;
    }
    
    /**
     * Reverses startEditMode and reports (false, true), so the listener's second flag marks the
     * end of editing.
     */
    public void endEditMode()
    {
        mIsEditMode = false;
        mNoSelectGv.setVisibility(View.VISIBLE);
        mSelectAdapter.changeMode(mIsEditMode);
        mSelectAdapter.notifyDataSetChanged();
        mSelectDgv.endEditMode();
        viewContent.findViewById(R.id.no_select_tip_rl).setVisibility(View.VISIBLE);
        
        if (mOnEditModeChangeListener != null)
            mOnEditModeChangeListener.OnEditModeChange(mIsEditMode, true);
    }
    
    public void setOnEditModeChangeListener(OnEditModeChangeListener l)
    {
        mOnEditModeChangeListener = l;
    }
    
    /**
     * 设置数据改变监听器
     */
    public void setOnDataChangeListener(OnDataChangeListener l)
    {
        mOnDataChangeListener = l;
    }
    
    @Override
    public void OnDataRemove(ClassifyInfoBean data)
    {
        // Deleted items are appended to the end of the unchosen list rather than returned to their
        // old place.
        mData.noSelectInfoList.add(data);
        mNoSelectAdapter.setData(mData.noSelectInfoList);
    }
    
    public interface OnDataChangeListener
    {
        void OnDataChange(ClassifyBean data);
    }
    
    public interface OnEditModeChangeListener
    {
        void OnEditModeChange(boolean isEditMode, boolean isEnd);
    }
}
