/*
 * Compound view that inflates layout jk into itself, pairing a CheckBox with an icon that is
 * visible only while the box is checked. Each check change, from a tap or from setChecked, toggles
 * the icon and then notifies the listener given to setCheckText, if there is one. setEnabled
 * applies to the inner box and icon and swaps their backgrounds between the enabled and disabled
 * drawables.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenix.advert.R;

public class CommonCheckBox extends LinearLayout{

	private CheckBox checkBox;
	private LayoutInflater inflater;
	ImageView checkedIcon;
	CheckChangeListener listener;

	public CommonCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflater must exist before initView, which inflates with this view as the parent.
		this.inflater = LayoutInflater.from(context);
		initView();
	}
	
	private void initView() {
		inflater.inflate(R.layout.jk, this, true);
		checkBox =(CheckBox)findViewById(R.id.b2s);
		checkedIcon=(ImageView)findViewById(R.id.b2t);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedIcon.setVisibility(View.VISIBLE);
				} else {
					checkedIcon.setVisibility(View.GONE);
				}
				if (listener!=null) {
					listener.onCheckChanged(isChecked);
				}
			}
		});
	}
	
	public void setCheckText(int commonTextRes,CheckChangeListener listener){
		checkBox.setText(commonTextRes);
		// Label and listener are set together; passing a null listener stops notifications.
		this.listener=listener;
	}
	
	public void setChecked(boolean checked){
		// CheckBox fires its change listener only when the state actually changes, so setting the
		// same value leaves the icon and listener untouched.
		checkBox.setChecked(checked);
	}
	
	@Override
	public void setEnabled(boolean enable){
		checkBox.setEnabled(enable);
		checkedIcon.setEnabled(enable);
		if (enable) {
			checkBox.setBackgroundResource(R.drawable.ba);
			checkedIcon.setBackgroundResource(R.drawable.a01);
		}else {
			checkBox.setBackgroundResource(R.drawable.bb);
			checkedIcon.setBackgroundResource(R.drawable.a02);
		}
	}
}
