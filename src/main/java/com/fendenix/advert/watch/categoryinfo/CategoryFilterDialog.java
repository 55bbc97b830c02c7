/*
 * Shows a drop-down popup with two rows of three tappable options and a confirm button. Tapping an
 * option stores its index and highlights it alone in its row. Confirm sends both stored indices to
 * the selection listener. Callers set the initial indices and listeners before calling
 * showAsDropDown, which restyles and rewires every option each time. The option lists are built in
 * createContentView, so they must exist before the popup is shown.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mz.platform.dialog.FullScreenPopup;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterDialog extends FullScreenPopup{
	/**
	 * Pairs of drawable and color resource ids that styleOption applies: the selected pair to the
	 * chosen option, the normal pair to the rest.
	 */
	int selectedBackground = R.drawable.b5;
	int normalBackground = R.drawable.b4;
	int selectedTextColor = R.color.y;
	int normalTextColor = R.color.u;
	List<TextView> topOptions, bottomOptions;
	private Button confirmButton;
	private View contentView;
	OnOptionSelectedListener selectionListener;
	private PopupWindow.OnDismissListener dismissListener;
	
	/**
	 * Indices into topOptions and bottomOptions, 0 by default, so the first option of each row
	 * starts selected. A value outside 0..2 makes the get call in bindOptions throw.
	 */
	int topSelected, bottomSelected;
	public CategoryFilterDialog(Context context) {
		super(context);
	}
	
	final void styleOption(TextView option, int bgId, int colorId){
		option.setBackgroundResource(bgId);
		option.setTextColor(ResourceUtil.getColorStateList(colorId));
	}
	
	
	/**
	 * The confirm handler is attached only when a selection listener exists. It reads the indices
	 * at click time, so it reports the latest taps rather than the values at show time.
	 */
	private void bindListeners(){
		if(selectionListener != null){
			confirmButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					selectionListener.onOptionSelected(topSelected, bottomSelected);
				}
				
			});
		}
		if(dismissListener != null)
			setOnDismissListener(dismissListener);
	}
	
	
	/**
	 * Each row is first reset to normal style, then its preset index is highlighted. Each option
	 * also gets a handler that stores its index and repeats the reset-then-highlight step, so
	 * exactly one option per row stays highlighted.
	 */
	private void bindOptions(){
		for(int i = 0; i < topOptions.size(); i ++){
			styleOption(topOptions.get(i), normalBackground, normalTextColor);
			final int index = i;
			topOptions.get(i).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					topSelected = index;
					for(int j = 0; j < topOptions.size(); j ++){
						styleOption(topOptions.get(j), normalBackground, normalTextColor);
					}
					styleOption(topOptions.get(index), selectedBackground, selectedTextColor);
				}
			});
		}
		// This must follow the loop, because the loop resets every option to normal. With
		// topSelected = 2, the third top option ends highlighted.
		styleOption(topOptions.get(topSelected), selectedBackground, selectedTextColor);
		for(int i = 0; i < bottomOptions.size(); i ++){
			styleOption(bottomOptions.get(i), normalBackground, normalTextColor);
			final int index = i;
			bottomOptions.get(i).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					bottomSelected = index;
					for(TextView option : bottomOptions){
						styleOption(option, normalBackground, normalTextColor);
					}
					styleOption(bottomOptions.get(index), selectedBackground, selectedTextColor);
				}
			});
		}
		styleOption(bottomOptions.get(bottomSelected), selectedBackground, selectedTextColor);
	}
	
	@Override
	protected View createContentView() {
		// List order follows the layout ids, and a list position is the index reported to the
		// listener.
		contentView = LayoutInflater.from(context).inflate(R.layout.gy, null);
		TextView topOption1 = (TextView) contentView.findViewById(R.id.arf);
		TextView topOption2 = (TextView) contentView.findViewById(R.id.arg);
		TextView topOption3 = (TextView) contentView.findViewById(R.id.arh);
		TextView bottomOption1 = (TextView) contentView.findViewById(R.id.ari);
		TextView bottomOption2 = (TextView) contentView.findViewById(R.id.arj);
		TextView bottomOption3 = (TextView) contentView.findViewById(R.id.ark);
		confirmButton = (Button) contentView.findViewById(R.id.arl);
		topOptions = new ArrayList<TextView>();
		topOptions.add(topOption1);
		topOptions.add(topOption2);
		topOptions.add(topOption3);
		bottomOptions = new ArrayList<TextView>();
		bottomOptions.add(bottomOption1);
		bottomOptions.add(bottomOption2);
		bottomOptions.add(bottomOption3);
		return contentView;
	}


	/**
	 * Takes effect on the next showAsDropDown, when bindOptions reads it.
	 */
	public void setTopSelected(int index){
		topSelected = index;
	}
	
	public void setDismissListener(PopupWindow.OnDismissListener dismissListener){
		this.dismissListener = dismissListener;
	}
	
	public void setSelectionListener(OnOptionSelectedListener listener){
		selectionListener = listener;
	}

	public void setBottomSelected(int index){
		bottomSelected = index;
	}
	
	@Override
	public void showAsDropDown(View anchorView){
		// Options are styled and listeners bound before the base class shows the popup, so the
		// first frame already shows the current selection.
		bindOptions();
		bindListeners();
		super.showAsDropDown(anchorView);
	}
}
