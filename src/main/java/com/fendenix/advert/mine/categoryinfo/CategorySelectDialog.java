/*
 * Shows categories in a bottom-anchored dialog, lets the user pick one and reports it on confirm.
 * The constructor copies the list and inflates the content; show(code) maps the code to a row,
 * creates the Dialog once, then wires views and adapter. CategoryAdapter reads categories,
 * selectedIndex and context straight from this object, so a row tap only moves selectedIndex and
 * redraws. Confirm hands the selected bean to the listener from setSelectListener, then dismisses;
 * cancel only dismisses.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.pulltorefresh.PullToRefreshGridView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectDialog {
	Context context;
	Dialog dialog;
	private View contentView;
	private PullToRefreshGridView gridView;
	LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;
	CategoryAdapter adapter;
	int selectedIndex = 0;
	/**
	 * Holds its own copy of the caller's list, so later changes to that list do not reach the
	 * grid.
	 */
	List<CategorySelectBean> categories = new ArrayList<CategorySelectBean>();
	OnCategorySelectListener listener;
	
	private int selectedCode;
	
	public CategorySelectDialog(Context context, List<CategorySelectBean> list) {
		this.context = context;
		this.categories.clear();
		this.categories.addAll(list);
		this.contentView = View.inflate(context, R.layout.ba, null);
	}
	
	/**
	 * Called by show on every opening; each call builds a new CategoryAdapter and sets the
	 * listeners again on the same inflated content.
	 */
	private void initViews() {
		gridView = (PullToRefreshGridView) contentView.findViewById(R.id.og);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.od);
		cancelButton = (Button) contentView.findViewById(R.id.oe);
		cancelButton.setOnClickListener(clickListener);
		confirmButton = (Button) contentView.findViewById(R.id.of);
		confirmButton.setOnClickListener(clickListener);
		gridView.setMode(RefreshMode.DISABLED);
		adapter = new CategoryAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond the list size are ignored; a valid tap only moves the
				// highlight, and nothing is reported until confirm.
				if(position < categories.size()) {
					selectedIndex = position;
					adapter.notifyDataSetChanged();
				}
			}
		});
		adjustContentHeight();
	}
	
	private void createDialog() {
		dialog = new Dialog(context, R.style.j);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.k);
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(params);
	}
	
	/**
	 * Keeps the last row whose Code equals selectedCode; if none matches, selectedIndex keeps its
	 * earlier value, which is 0 on the first show.
	 */
	private void selectIndexOfCode() {
		if(categories.size() > 0) {
			for(int i=0; i<categories.size(); i++) {
				if(categories.get(i).Code == selectedCode) {
					selectedIndex = i;
				}
			}
		}
	}
	
	// Limits the content height to at most half of the screen once it has been laid out
	private void adjustContentHeight() {
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout() {
				// Removed first so the resize runs once per registration and the new layout params
				// do not trigger it again.
				contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				LinearLayout.LayoutParams params;
				int height = contentLayout.getHeight();
				// Integer halving caps the height: on a 1920 pixel screen a 700 high layout stays
				// at 700, while a 1200 high one is cut to 960.
				if(height < ResourceUtil.getScreenHeight()*1/2) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
					contentLayout.setLayoutParams(params);
				} else {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResourceUtil.getScreenHeight()*1/2);
					contentLayout.setLayoutParams(params);
				}
			}
		});
	}
	
	public void show(int code) {
		this.selectedCode = code;
		selectIndexOfCode();
		if(dialog == null) {
			createDialog();
		}
		initViews();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width with the
		// content's height at the bottom.
		window.setLayout(-1, -2);
		window.setGravity(Gravity.BOTTOM);
		
        dialog.show();
        adapter.notifyDataSetChanged();
	}
	
	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			case R.id.oe:
				if(dialog != null) dialog.dismiss();
				break;
			case R.id.of:
				// With an empty list, confirm skips the listener and only dismisses.
				if(selectedIndex < categories.size()) {
	        		if(listener != null) listener.onCategorySelected(categories.get(selectedIndex));
	        	}
				if(dialog != null) dialog.dismiss();
				break;
			}
		}
	};
	
	public void setSelectListener(OnCategorySelectListener listener) {
		this.listener = listener;
	}
}
