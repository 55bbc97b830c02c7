/*
 * Loads one Android resource by id as the kind named by a ResType, calling the matching Resources
 * or AnimationUtils method. It returns the result as an Object, with primitive results boxed.
 */
package com.mz.platform.util.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

	public static Object loadRes(ResType resType, Context context, int id) {
		// Ids below 1 count as absent and give null without touching Resources. Any other id that
		// does not exist makes the Resources call throw.
		if (context == null || id < 1) {
			return null;
		}

		Object res = null;
		switch (resType) {
		case Animation:
			res = AnimationUtils.loadAnimation(context, id);
			break;
		case Boolean:
			res = context.getResources().getBoolean(id);
			break;
		case Color:
			res = context.getResources().getColor(id);
			break;
		case ColorStateList:
			res = context.getResources().getColorStateList(id);
			break;
		case Dimension:
			// Dimension gives a Float in pixels, PixelOffset truncates and PixelSize rounds, never
			// to 0 for a non-zero size; 10.6px gives 10.6, 10 and 11.
			res = context.getResources().getDimension(id);
			break;
		case DimensionPixelOffset:
			res = context.getResources().getDimensionPixelOffset(id);
			break;
		case DimensionPixelSize:
			res = context.getResources().getDimensionPixelSize(id);
			break;
		case Drawable:
			res = context.getResources().getDrawable(id);
			break;
		case Integer:
			res = context.getResources().getInteger(id);
			break;
		case IntArray:
			res = context.getResources().getIntArray(id);
			break;
		case Movie:
			res = context.getResources().getMovie(id);
			break;
		case String:
			res = context.getResources().getString(id);
			break;
		case StringArray:
			res = context.getResources().getStringArray(id);
			break;
		case Text:
			res = context.getResources().getText(id);
			break;
		case TextArray:
			res = context.getResources().getTextArray(id);
			break;
		case Xml:
			res = context.getResources().getXml(id);
			break;
		}
		return res;
	}
}
