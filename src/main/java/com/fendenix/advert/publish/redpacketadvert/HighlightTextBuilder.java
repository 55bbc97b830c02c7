package com.fendenix.advert.publish.redpacketadvert;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours one part of a text, e.g. the count inside "还需输入 4-500 字". Only the first
 * occurrence of the part is coloured; without it the text stays plain.
 */
public class HighlightTextBuilder {

	private final Context context;
	private final String text;
	private final String part;
	private final int colorRes;
	private CharSequence result;

	public HighlightTextBuilder(Context context, String text, String part, int colorRes) {
		this.context = context;
		this.text = text;
		this.part = part;
		this.colorRes = colorRes;
		this.result = text;
	}

	public HighlightTextBuilder build() {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(part)) {
			int start = text.indexOf(part);
			if (start >= 0) {
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start,
						start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		result = builder;
		return this;
	}

	public HighlightTextBuilder highlight() {
		return build();
	}

	public CharSequence getText() {
		return result;
	}
}
