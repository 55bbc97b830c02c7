package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 描述模块：显示广告的文字描述
 */
public class MerchantDescriptView extends LinearLayout {

	private TextView descriptionText;

	public MerchantDescriptView(Context context) {
		super(context);
		init(context);
	}

	public MerchantDescriptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = ResourceUtil.getDimensionPixelSize(R.dimen.e);
		setPadding(padding, padding, padding, padding);
		descriptionText = new TextView(context);
		descriptionText.setTextColor(ResourceUtil.getColor(R.color.x));
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
		addView(descriptionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A null description shows empty text.
	 */
	public void setDescription(String description) {
		descriptionText.setText(description == null ? "" : description);
	}
}
