package com.mz.platform.widget.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.fendenix.advert.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotions: each has a code such as "[微笑]" that stands in text, and an image. Parsing text
 * turns the codes into images.
 */
public final class EmotionHelper {

	static final String[] CODES = { "[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[赞]", "[爱心]" };
	static final int[] IMAGES = { R.drawable.emotion_01, R.drawable.emotion_02, R.drawable.emotion_03,
			R.drawable.emotion_04, R.drawable.emotion_05, R.drawable.emotion_06, R.drawable.emotion_07,
			R.drawable.emotion_08 };

	private static final Pattern CODE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

	private EmotionHelper() {
	}

	/**
	 * Text with every known emotion code shown as its image, about the size of the text. Unknown
	 * codes stay as text; null gives an empty text.
	 */
	public static SpannableString parseEmotions(CharSequence text, Context context) {
		SpannableString result = new SpannableString(text == null ? "" : text);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		Matcher matcher = CODE_PATTERN.matcher(result);
		while (matcher.find()) {
			int index = indexOf(matcher.group());
			if (index >= 0) {
				Drawable drawable = context.getResources().getDrawable(IMAGES[index]);
				drawable.setBounds(0, 0, size, size);
				result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	static int indexOf(String code) {
		for (int i = 0; i < CODES.length; i++)
			if (CODES[i].equals(code))
				return i;
		return -1;
	}
}
