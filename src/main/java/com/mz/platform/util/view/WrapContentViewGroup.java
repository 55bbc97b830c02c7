package com.mz.platform.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mz.platform.widget.label.FlowBaseLayout;

/**
 * Lays its children out in rows that wrap, as FlowBaseLayout does.
 */
public class WrapContentViewGroup extends FlowBaseLayout {

	public WrapContentViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
