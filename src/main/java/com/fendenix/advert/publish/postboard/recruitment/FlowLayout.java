package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Context;
import android.util.AttributeSet;

import com.mz.platform.widget.label.FlowBaseLayout;

/**
 * The company benefit tags of a post, laid out in rows that wrap.
 */
public class FlowLayout extends FlowBaseLayout {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
