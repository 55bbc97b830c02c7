/*
 * Adapter for the chosen-category drag grid. Each cell's title colour depends on edit mode, on
 * whether the item is deletable, and on whether its id matches the current selection id. In edit
 * mode a delete icon removes the item and reports it through OnDataRemoveListener. As a
 * DragGridBaseAdapter it reorders items in place and can hide one position, so a drag grid can
 * leave a gap where the dragged item sits.
 */
package com.fendenix.widget.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAdapter extends BaseAdapter implements DragGridBaseAdapter
{
    private Context mContext;
    
    private ArrayList<ClassifyInfoBean> mData = null;
    
    private boolean mIsEditMode = false;
    
    /**
     * -1 hides nothing, since valid positions start at 0.
     */
    private int mHidePosition = -1;
    
    private int mCurrentSelectId = -1;
    
    private OnDataRemoveListener mOnDataRemoveListener;
    
    public SelectAdapter(Context context, ArrayList<ClassifyInfoBean> data, int currentSelectId)
    {
        mContext = context;
        
        mCurrentSelectId = currentSelectId;
        
        // A null list becomes an empty one so that getCount and getView always have a list to
        // read.
        if (null == data)
            mData = new ArrayList<ClassifyInfoBean>();
        else
            mData = data;
    }
    
    public void setData(ArrayList<ClassifyInfoBean> data)
    {
        // The list is stored as given with no null check; callers must pass a non-null list,
        // because getCount calls size on it.
        mData = data;
        notifyDataSetChanged();
    }
    
    public ArrayList<ClassifyInfoBean> getData()
    {
        return mData;
    }
    
    
    /**
     * Does not redraw by itself; callers follow it with notifyDataSetChanged, as ClassifyView
     * does.
     */
    public void changeMode(boolean isEditMode)
    {
        mIsEditMode = isEditMode;
    }
    
    public void setOnDataRemoveListener(OnDataRemoveListener l)
    {
        mOnDataRemoveListener = l;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so an item's id changes whenever it is reordered or an earlier
        // item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.classify_gridview_item, null);
        final TextView title = (TextView) view.findViewById(R.id.title_tv);
        final ImageView delete = (ImageView) view.findViewById(R.id.delete_img);
        
        // Defaults are set first and then overridden below, case by case.
        title.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
        title.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.classify_gridview_item_bg));
        
        if (mIsEditMode)
        {
            if (mData.get(position).isDeleteable)
            {
                title.setEnabled(true);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // position was captured when this cell was built; notifyDataSetChanged
                        // rebuilds every cell, so later clicks capture the shifted positions.
                        ClassifyInfoBean temp = mData.remove(position);
                        
                        notifyDataSetChanged();
                        
                        if (mOnDataRemoveListener != null)
                            mOnDataRemoveListener.OnDataRemove(temp);
                    }

                });
                
                // In every mode, the item matching the current selection id is drawn red.
                if (mCurrentSelectId == mData.get(position).id)
                    title.setTextColor(mContext.getResources().getColor(R.color.common_red));
                else
                    title.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
            }
            else
            {
                title.setEnabled(false);
                
                if (mCurrentSelectId == mData.get(position).id)
                    title.setTextColor(mContext.getResources().getColor(R.color.common_red));
                else
                    title.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        else
        {
            delete.setVisibility(View.INVISIBLE);
            if (mData.get(position).isDeleteable)
            {
                title.setEnabled(true);
                
                if (mCurrentSelectId == mData.get(position).id)
                    title.setTextColor(mContext.getResources().getColor(R.color.common_red));
                else
                    title.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
            }
            else
            {
                title.setEnabled(false);
                
                if (mCurrentSelectId == mData.get(position).id)
                    title.setTextColor(mContext.getResources().getColor(R.color.common_red));
                else
                    title.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
            }
        }
        
        title.setText(mData.get(position).title);
        
        // The hidden cell stays in the layout as INVISIBLE, so it leaves an empty slot instead of
        // collapsing.
        if (position == mHidePosition)
            view.setVisibility(View.INVISIBLE);
        
        return view;
    }
    
    public class Holder
    {
        public TextView title;
        public ImageView img;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition)
    {
        // Moves one item by swapping it with each neighbour in turn. For example, with [A,B,C,D],
        // old 1 and new 3: swap(1,2) gives [A,C,B,D], then swap(2,3) gives [A,C,D,B]. Equal
        // positions skip both loops. The method does not notify the grid itself.
        ClassifyInfoBean temp = mData.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // After the swaps temp already sits at newPosition, and this stores it there.
        mData.set(newPosition, temp);
    }
    
    @Override
    public void setHideItem(int hidePosition)
    {
        // Refreshes right away so the newly hidden cell disappears; pass -1 to show every cell
        // again.
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }
    
    public interface  OnDataRemoveListener 
    {
        void OnDataRemove(ClassifyInfoBean data);
    }
}
