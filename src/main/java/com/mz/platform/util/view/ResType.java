package com.mz.platform.util.view;

/**
 * Kind of resource a @ResInject field receives; ResLoader picks the Resources getter by it.
 */
public enum ResType {
	Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize,
	Drawable, Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
