/*
 * Handles a tap on a grid cell's check image: it flips the adapter's checkStates entry for the
 * cell's position and swaps the image to match.
 */
package com.fendenix.advert.watch.circle.view;

import android.view.View;

import com.fendenix.advert.R;

class CheckClickListener implements android.view.View.OnClickListener {
	final FocusMatrixAdapter adapter;
    private ViewHolder holder;
    private int position;
    
    public CheckClickListener(FocusMatrixAdapter focusmatrixadapter, ViewHolder viewholder, int i)
    {
        super();
        adapter = focusmatrixadapter;
        holder = viewholder;
        position = i;
    }
    
        public void onClick(View view)
        {
    		// The adapter list, not the recycled view, holds the selection, so getView can redraw
    		// it later.
    		boolean flag = !adapter.checkStates.get(position).booleanValue();
    		adapter.checkStates.set(position, Boolean.valueOf(flag));
    		if(flag)
    			holder.checkBox.setImageResource(R.drawable.a1i);
    		else
    			holder.checkBox.setImageResource(R.drawable.a1y);
        }
    }
