package com.mz.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class IconTextView extends View {
	private CharSequence text;

	private Paint paint;

	private float textSize;

	private int textColor;

	private List<Bitmap> icons;

	private int iconSpacing;

	private int iconOffset;

	private CharSequence highlightText;

	/**
	 * A value of zero or less means there is no line limit; the XML default is -1.
	 */
	private int maxLines = -1;

	/**
	 * X position where the next segment or icon is drawn. drawMultiline and drawTextWrapped move
	 * it forward, and drawIcons continues from it.
	 */
	private float drawX;

	/**
	 * Line currently being drawn, counting from 1. getLineY turns it into a baseline, and it is
	 * set back to 1 after each draw.
	 */
	int currentLine = 1;

	/**
	 * The value 1 centres the final plain-mode line together with its icons; any other value
	 * starts the line at x = 0.
	 */
	private int alignment;

	/**
	 * Characters drawn on the current line so far; their width is the x position for the next
	 * character.
	 */
	private StringBuilder lineBuffer = new StringBuilder();

	/**
	 * All characters drawn in this frame so far; its length tells getRemainingWidth how much of
	 * text is left.
	 */
	private StringBuilder drawnBuffer = new StringBuilder();

	private boolean keywordMode;

	private boolean rangeMode;

	private int highlightColor;

	/**
	 * Single character indices to highlight, not start/end pairs. inRanges checks each entry for
	 * an exact match.
	 */
	private int[] highlightRanges;

	/**
	 *等于文字高度的一半
	 */
	private int textHalfHeight;

	/**
	 * Set as a side effect of computeLineHeight. When true, icons are taller than half the text
	 * height and are placed by getIconOffsetY rather than getIconY.
	 */
	private boolean iconCentered;

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private int getLineY(int lineNum, int lineHeight) {
		return lineHeight * lineNum;
	}

	private int measureTextWidth(String text) {
		Float width = paint.measureText(text);
		// Rounds up, so widths compared with limits are never under-counted.
		return (int) Math.ceil(width);
	}

	/**
	 * Returns the part before the first match of keyword. It returns "" when text starts with
	 * keyword, and null when either string is empty or there is no match; drawHighlighted treats
	 * null and "" the same way.
	 */
	private String textBefore(CharSequence text, CharSequence keyword) {
		String textStr = null;
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword)) {
			if (text.toString().contains(keyword)) {
				int index = text.toString().indexOf(keyword.toString());
				textStr = text.toString().substring(0, index);
			}
		}
		return textStr;
	}

	/**
	 * Keeps the longest prefix whose width stays within `width` and always adds "...", even when
	 * the whole text already fits.
	 */
	private String ellipsize(String text, int width) {
		StringBuilder sb = new StringBuilder();
		for (int ii = 0; ii < text.length(); ii++) {
			char ch = text.charAt(ii);
			sb.append(ch);
			if (this.measureTextWidth(sb.toString()) > width) {
				sb.deleteCharAt(sb.length() - 1);
				break;
			}
		}
		sb.append("...");
		return sb.toString();
	}

	/**
	 * Works like ellipsize, but counts the characters against the space left after `offset` (the
	 * current drawX). For example, with width 200 and offset 150, only 50 pixels of characters are
	 * kept before "...".
	 */
	private String ellipsizeWithOffset(String text, int width, int offset) {
		StringBuilder sb = new StringBuilder();
		for (int ii = 0; ii < text.length(); ii++) {
			char ch = text.charAt(ii);
			sb.append(ch);
			if (this.measureTextWidth(sb.toString()) + offset > width) {
				sb.deleteCharAt(sb.length() - 1);
				break;
			}
		}
		sb.append("...");

		return sb.toString();
	}

	/**
	 * The buffers are fields, so they have to be emptied after each keyword or range draw;
	 * otherwise the next frame would start with a stale x position and a stale remaining width.
	 */
	private void clearBuffers() {
		drawnBuffer.delete(0, drawnBuffer.length());
		lineBuffer.delete(0, lineBuffer.length());
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		setWillNotDraw(false);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (null != context && null != attrs) {
			// The styleable indices read below are: 0 text size, 1 colour, 2 text, 3 icon, 4 icon
			// offset, 5 max lines, 6 icon spacing, 7 alignment. Each one falls back to a resource
			// default when it is missing.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.bannerAttrs);
			if (null != a) {
				CharSequence textAttr = a.getText(2);
				if (!TextUtils.isEmpty(textAttr)) {
					this.text = String.valueOf(textAttr);
				}

				maxLines = a.getInt(5, -1);

				iconSpacing = a.getDimensionPixelSize(6, ResourceUtil.getDimensionPixelSize(R.dimen.r));
				iconOffset = a.getDimensionPixelSize(4, ResourceUtil.getDimensionPixelSize(R.dimen.v));

				Drawable icon = a.getDrawable(3);

				icons = new ArrayList<Bitmap>();
				// toBitmap returns null for any drawable that is not a BitmapDrawable, so such an
				// icon is left out and icons stays empty.
				Bitmap bitmap = this.toBitmap(icon);
				if (null != bitmap) {
					icons.add(bitmap);
				}

				textSize = a.getDimension(0, ResourceUtil.getDimension(R.dimen.nm));
				textColor = a.getColor(1, ResourceUtil.getColor(R.color.v));

				alignment = a.getInt(7, 0);

				paint.setTextSize(this.textSize);
				paint.setColor(this.textColor);
			}
		} else {
			paint.setTextSize(ResourceUtil.getDimension(R.dimen.nm));
			textColor = ResourceUtil.getColor(R.color.v);
			paint.setColor(textColor);

			iconSpacing = ResourceUtil.getDimensionPixelSize(R.dimen.r);
			iconOffset = ResourceUtil.getDimensionPixelSize(R.dimen.v);

		}
	}

	/**
	 * Colours the character by matching it against highlightText, ignoring ASCII case. It draws at
	 * the current line width, then records the character in both buffers so that the next
	 * character and the remaining-width checks move on.
	 */
	private void drawChar(Canvas canvas, char ch, float y) {
		if (this.isHighlightChar(ch)) {
			this.drawColoredChar(canvas, ch, this.highlightColor, getDrawnWidth(), y);
		} else {
			this.drawColoredChar(canvas, ch, this.textColor, getDrawnWidth(), y);
		}
		lineBuffer.append(ch);
		drawnBuffer.append(ch);
	}

	/**
	 * Same as drawChar, except that the highlight is chosen by the character's position in text,
	 * found through inRanges.
	 */
	private void drawCharOnLine(Canvas canvas, char ch, float y, int indexInText) {
		if (this.inRanges(indexInText)) {
			this.drawColoredChar(canvas, ch, this.highlightColor, getDrawnWidth(), y);
		} else {
			this.drawColoredChar(canvas, ch, this.textColor, getDrawnWidth(), y);
		}
		lineBuffer.append(ch);
		drawnBuffer.append(ch);
	}

	private void drawColoredChar(Canvas canvas, char ch, int color, float x, float y) {
		// Leaves the paint set to `color`, so any later draw that does not set its own colour uses
		// it.
		paint.setColor(color);
		canvas.drawText(String.valueOf(ch), x, y, paint);
	}

	/**
	 * Each icon is preceded by iconSpacing and drawX moves past its width. Vertically it sits on
	 * currentLine, using the centred formula or the top-aligned formula chosen by iconCentered.
	 */
	private void drawIcons(Canvas canvas, int lineHeight) {
		if (!this.isEmptyList(this.icons)) {
			for (int ii = 0; ii < this.icons.size(); ii++) {

				Bitmap icon = this.icons.get(ii);
				this.drawX = drawX + iconSpacing;

				if (iconCentered) {
					canvas.drawBitmap(icon, drawX, iconOffset + (currentLine - 1) * lineHeight - this.getIconOffsetY(textHalfHeight) / 2, paint);
				} else {
					canvas.drawBitmap(icon, drawX, (currentLine - 1) * lineHeight + this.getIconY(textHalfHeight), paint);
				}

				this.drawX = drawX + icon.getWidth();
			}
		}
	}

	/**
	 * Splits text around each keyword match, recursing on the rest. For example, "abXYcd" with
	 * "XY" draws "ab" plainly, then "XY" highlighted, then "cd" plainly. When the rest no longer
	 * contains the keyword, textBefore returns null and the rest is drawn plainly.
	 */
	private void drawHighlighted(Canvas canvas, CharSequence text, CharSequence keyword, float maxWidth, int lineHeight) {
		String before = textBefore(text, keyword);
		if (TextUtils.isEmpty(before)) {// start with key word
			if (!TextUtils.isEmpty(text)) {
				if (text.toString().contains(keyword)) {
					this.drawColoredSegment(canvas, keyword.toString(), maxWidth, lineHeight);
					String remainText = text.toString().substring(keyword.length());
					this.drawHighlighted(canvas, remainText, keyword, maxWidth, lineHeight);
				} else {
					this.drawSegment(canvas, text.toString(), maxWidth, lineHeight);
				}
			}
		} else {
			this.drawSegment(canvas, before, maxWidth, lineHeight);
			String remainText = text.toString().substring(before.length());
			this.drawHighlighted(canvas, remainText, keyword, maxWidth, lineHeight);
		}
	}

	private void drawSegment(Canvas canvas, String segment, float maxWidth, int lineHeight) {
		this.drawTextWrapped(canvas, segment, maxWidth, lineHeight, this.textColor);
	}

	private void drawColoredSegment(Canvas canvas, String segment, float maxWidth, int lineHeight) {
		this.drawTextWrapped(canvas, segment, maxWidth, lineHeight, this.highlightColor);
	}

	private void drawTextWrapped(Canvas canvas, String text, float maxWidth, int lineHeight, int color) {
		paint.setColor(color);
		if (!TextUtils.isEmpty(text)) {
			float segWidth = paint.measureText(text);

			// On a limited line count, a segment that would run into the space kept for the icons
			// is cut with "..." and drawn at drawX instead of being wrapped.
			if (maxLines > 0 && maxLines >= currentLine && drawX + segWidth > getWidth() - getIconsWidth()) {// exceeds current
																												// line
				int maxSegSize = (getWidth() - getIconsWidth()) - measureTextWidth("...");

				text = ellipsizeWithOffset(text, maxSegSize, (int) drawX);

				canvas.drawText(text, drawX, getLineY(currentLine, lineHeight), paint);
				drawX = drawX + measureTextWidth(text);
			} else {
				// The segment fits in what is left of the line, so it is drawn at drawX and drawX
				// moves past it.
				if (maxWidth - drawX >= segWidth) {
					canvas.drawText(text, drawX, getLineY(currentLine, lineHeight), paint);
					drawX = drawX + segWidth;
				} else {

					// Takes characters until the next one would reach maxWidth, draws that prefix
					// at x = 0, and moves to a new line. The rest is handled by recursion with
					// drawX set to 0.
					StringBuilder sb = new StringBuilder();
					for (int ii = 0; ii < text.length(); ii++) {
						char ch = text.charAt(ii);
						sb.append(ch);

						if (measureTextWidth(sb.toString()) + drawX >= maxWidth) {
							sb.deleteCharAt(sb.length() - 1);
							canvas.drawText(sb.toString(), 0, getLineY(currentLine, lineHeight), paint);

							String remain = text.substring(sb.length());
							currentLine += 1;
							drawX = 0;

							drawTextWrapped(canvas, remain, maxWidth, lineHeight, color);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Matches ASCII letters in either case by shifting 32 code points. For example, 'A' (65)
	 * matches 'a' (97).
	 */
	private boolean isHighlightChar(char ch) {
		boolean highlight = false;
		if (!TextUtils.isEmpty(highlightText)) {
			for (int ii = 0; ii < highlightText.length(); ii++) {
				char highChar = highlightText.charAt(ii);
				if (highChar == ch) {
					highlight = true;
					break;
				}
				if (Character.isUpperCase(highChar) && Character.isLowerCase(ch)) {
					char lowChar = (char) (highChar + 32);
					if (lowChar == ch) {
						highlight = true;
						break;
					}
				}
				if (Character.isLowerCase(highChar) && Character.isUpperCase(ch)) {
					char upperChar = (char) (highChar - 32);
					if (upperChar == ch) {
						highlight = true;
						break;
					}
				}
			}
		}
		return highlight;
	}

	/**
	 * Width of the part of text that drawnBuffer has not yet covered, measured with the current
	 * paint.
	 */
	private float getRemainingWidth() {
		String remainStr = text.toString().substring(drawnBuffer.length());
		return paint.measureText(remainStr);
	}

	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (null != drawable && drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();
		}
		return bitmap;
	}

	private boolean containsKeyword(CharSequence text, CharSequence keyword) {
		boolean contains = false;
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword)) {
			contains = text.toString().contains(keyword);
		}
		return contains;
	}

	/**
	 * Width of the current line so far, used as the x position for the next character and for the
	 * "...".
	 */
	private float getDrawnWidth() {
		return paint.measureText(lineBuffer.toString());
	}

	/**
	 * While the line limit has not been reached, draws the longest prefix that stays below
	 * maxWidth at x = 0 and recurses on the rest on the next line. The first segment that does not
	 * overflow, or the last allowed line, is handled differently: it is ellipsized if it and the
	 * icons are wider than the view, and otherwise drawn (centred when alignment is 1). drawX is
	 * then set to the end of that line so the icons follow the text.
	 */
	private void drawMultiline(Canvas canvas, String text, float maxWidth, int lineHeight) {

		StringBuilder sb = new StringBuilder();
		boolean cutOff = false;
		if (maxLines <= 0 || currentLine < maxLines) {

			for (int ii = 0; ii < text.length(); ii++) {
				char ch = text.charAt(ii);
				sb.append(ch);

				if (measureTextWidth(sb.toString()) >= maxWidth) {
					sb.deleteCharAt(sb.length() - 1);
					cutOff = true;
					canvas.drawText(sb.toString(), 0, getLineY(currentLine, lineHeight), paint);
					String remain = text.substring(sb.length());
					currentLine += 1;
					drawMultiline(canvas, remain, maxWidth, lineHeight);
					break;
				}
			}

			if (!cutOff) {
				if (measureTextWidth(sb.toString()) + getIconsWidth() > getWidth()) {
					// Keeps room for "..." and the icons. For example, a 300-pixel view with 60
					// pixels of icons and a 20-pixel "..." leaves 220 pixels for the text.
					int maxSegSize = (getWidth() - getIconsWidth()) - measureTextWidth("...");

					String drawText = ellipsize(sb.toString(), maxSegSize);
					canvas.drawText(drawText, 0, getLineY(currentLine, lineHeight), paint);
					drawX = measureTextWidth(drawText);
				} else {
					int startX = 0;
					if (alignment == 1) {
						// Centres the text and icons as one block. For example, (300 - (100 + 60))
						// / 2 = 70.
						startX = (getWidth() - (measureTextWidth(sb.toString()) + getIconsWidth())) / 2;

					}

					canvas.drawText(sb.toString(), startX, getLineY(currentLine, lineHeight), paint);
					drawX = startX + measureTextWidth(sb.toString());
				}
			}
		} else {
			sb.append(text);
			if (measureTextWidth(sb.toString()) + getIconsWidth() > getWidth()) {
				int maxSegSize = (getWidth() - getIconsWidth()) - measureTextWidth("...");
				String drawText = ellipsize(sb.toString(), maxSegSize);
				canvas.drawText(drawText, 0, getLineY(currentLine, lineHeight), paint);
				drawX = measureTextWidth(drawText);
			} else {
				int startX = 0;
				if (alignment == 1) {
					startX = (getWidth() - (measureTextWidth(sb.toString()) + getIconsWidth())) / 2;

				}
				canvas.drawText(sb.toString(), startX, getLineY(currentLine, lineHeight), paint);
				drawX = startX + measureTextWidth(sb.toString());
			}
		}
	}

	private boolean isEmptyList(List<?> list) {
		return list == null || list.size() < 1;
	}

	private int getIconsWidth() {
		int width = 0;
		if (!this.isEmptyList(this.icons)) {
			// Assumes every icon has the width of the first one. For example, 2 icons 24 pixels
			// wide with 6-pixel spacing give (24 + 6) * 2 = 60.
			width = (this.icons.get(0).getWidth() + iconSpacing) * this.icons.size();
		}
		return width;
	}

	private boolean inRanges(int index) {
		boolean highlight = false;
		if (this.highlightRanges != null && this.highlightRanges.length > 0) {
			for (int i : this.highlightRanges) {
				if (i == index) {
					highlight = true;
					break;
				}
			}
		}
		return highlight;
	}

	/**
	 * textHeight is half the font height, as passed by callers. With no icons, the line is
	 * textHeight plus a fixed spacing. When the first icon is taller than textHeight, the line
	 * becomes iconHeight/2 + textHeight/2 + iconOffset and the icon is centred; for example, 40/2
	 * + 20/2 + 4 = 34. Otherwise the line is textHeight + iconOffset.
	 */
	private int computeLineHeight(int textHeight) {

		int lineHeight = textHeight + iconOffset;
		if (isEmptyList(this.icons)) {
			iconCentered = false;

			if(this.iconOffset < ResourceUtil.getDimension(R.dimen.r)){
				
			}
			
			lineHeight = (int) (textHeight + ResourceUtil.getDimension(R.dimen.r));
		} else {
			int iconHeight = this.icons.get(0).getHeight();
			if (iconHeight > textHeight) {
				lineHeight = iconHeight / 2 + textHeight / 2 + this.iconOffset;
				iconCentered = true;
			} else {
				iconCentered = false;
			}
		}
		return lineHeight;
	}

	/**
	 * Top offset of a top-aligned icon within its line, taken from the first icon's height.
	 */
	private int getIconY(int textHeightDiv2) {
		int h = this.icons.get(0).getHeight();
		return textHeightDiv2 / 2 - h / 2 + this.iconOffset;
	}

	/**
	 * Amount the centred icon is raised by: half the difference between the first icon's height
	 * and the half text height.
	 */
	private int getIconOffsetY(int textHeightDiv2) {
		return (this.icons.get(0).getHeight() - textHeightDiv2) / 2;
	}

	/**
	 * EXACTLY keeps the spec size. AT_MOST uses text plus icons capped at the spec, but keeps the
	 * spec when the text alone is wider. UNSPECIFIED gives 0. Icon spacing is counted with the icons.
	 */
	private int measureWidth(int widthMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			int textWidth = 0;
			if (!TextUtils.isEmpty(this.text)) {
				textWidth = (int) this.paint.measureText(this.text.toString());
			}

			if (mode == MeasureSpec.AT_MOST) {
				if (textWidth <= width) {
					if (!isEmptyList(this.icons)) {
						int iconsWidth = getIconsWidth();
						iconsWidth = textWidth + iconsWidth;
						// Takes the smaller of the spec size and text plus icons. For example, an
						// AT_MOST of 500 with 200 pixels of text and 60 of icons gives 260.
						width = width < iconsWidth ? width : iconsWidth;
					} else {
						width = textWidth;
					}
				}
			} else {
				width = 0;
			}
		}

		return width;
	}

	/**
	 * Estimates the line count from the text width alone, without wrapping it. For example, 650
	 * pixels of text in a 300-pixel width gives 650/300 + 1 = 3 lines, capped by maxLines when
	 * that is positive. width has to be above zero.
	 */
	private int getLineCount(int width) {
		int textWidth = 0;
		if (!TextUtils.isEmpty(this.text)) {
			textWidth = (int) this.paint.measureText(this.text.toString());
		}

		int lineCount = 1;
		if (textWidth > width) {
			lineCount = textWidth / width + 1;
		}
		if (this.maxLines > 0) {
			lineCount = Math.min(lineCount, this.maxLines);
		}

		return lineCount;
	}

	private int measureHeight(int width) {
		int height = 0;

		if (width > 0) {
			FontMetricsInt fm = paint.getFontMetricsInt();

			// th is half the font height (descent minus ascent), which matches textHalfHeight in
			// onDraw so that measured and drawn line heights agree.
			int th = (int) (Math.ceil(fm.descent - fm.ascent) / 2d);

			int lineCount = this.getLineCount(width);

			int lineHeight = computeLineHeight(th);

			height = lineHeight * lineCount;

			// A centred icon on the last line hangs below its line, so the extra half of its
			// height is added.
			if (iconCentered) {
				if (!this.isEmptyList(this.icons)) {
					height = height + (this.icons.get(0).getHeight() - th) / 2;
				}
			}

			// Fixed bottom padding of ten times a dimension resource.
			height += ResourceUtil.getDimensionPixelSize(R.dimen.i) * 10;
		}

		return height;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		this.requestLayout();
	}

	/**
	 * null removes all icons; otherwise the icon goes through setIcons, which keeps it only if it
	 * is a BitmapDrawable.
	 */
	public void setIcon(Drawable icon) {
		if (icon == null) {
			this.icons = null;
			this.requestLayout();
		} else {
			List<Drawable> icons = new ArrayList<Drawable>();
			icons.add(icon);
			this.setIcons(icons);
		}
	}

	/**
	 * Turns off both highlight modes, so onDraw uses the plain multiline path.
	 */
	public void setText(CharSequence text) {
		this.keywordMode = false;
		this.rangeMode = false;
		this.text = text;
		this.requestLayout();
	}

	public void setHighlightRanges(CharSequence text, int[] ranges, int color) {
		// Null or empty ranges fall back to plain text, and any previous highlight mode is
		// cleared.
		if (ranges == null || ranges.length < 1) {
			this.setText(text);
		} else {
			this.text = text;
			this.highlightRanges = ranges;
			this.highlightColor = color;
			this.keywordMode = false;
			this.rangeMode = true;
			this.requestLayout();
		}
	}

	public void setIconResIds(List<Integer> iconIds) {
		this.icons = null;
		if (iconIds != null) {
			List<Drawable> iconsList = new ArrayList<Drawable>();
			// Each id is loaded with Resources.getDrawable, which throws for an id that does not
			// exist.
			for (int i : iconIds) {
				iconsList.add(this.getResources().getDrawable(i));
			}
			this.setIcons(iconsList);
		}
	}

	public void setIconResIds(int[] iconIds) {
		this.icons = null;
		if (iconIds != null) {
			List<Integer> iconsList = new ArrayList<Integer>();
			for (int i : iconIds) {
				iconsList.add(i);
			}
			this.setIconResIds(iconsList);
		}
	}

	/**
	 * Changing only the colour does not change the size, so a redraw is enough and no relayout is
	 * requested.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		paint.setColor(this.textColor);
		this.postInvalidate();
	}

	/**
	 * Replaces all icons. Drawables that are not BitmapDrawables are dropped, so the list can end
	 * up empty, which counts as no icons.
	 */
	public void setIcons(List<Drawable> icons) {
		this.icons = null;
		if (icons != null && icons.size() > 0) {
			this.icons = new ArrayList<Bitmap>();
			for (Drawable drawable : icons) {
				Bitmap bitmap = this.toBitmap(drawable);
				if (null != bitmap) {
					this.icons.add(bitmap);
				}
			}
		}
		this.requestLayout();
	}

	public void setIconRes(int iconResId) {
		Drawable icon = null;
		// Zero or a negative id clears the icons.
		if (iconResId > 0) {
			icon = ResourceUtil.getDrawable(iconResId);
		}
		this.setIcon(icon);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Plain path. Every path sets textHalfHeight and then the line height before drawing,
		// because the icon position and iconCentered depend on both.
		if (!keywordMode && !rangeMode) {
			if (!TextUtils.isEmpty(this.text)) {
				float maxWidth = getWidth();

				FontMetricsInt fm = paint.getFontMetricsInt();

				textHalfHeight = (int) (Math.ceil(fm.descent - fm.ascent) / 2d);

				int lineHeight = computeLineHeight(textHalfHeight);

				paint.setColor(this.textColor);
				drawMultiline(canvas, text.toString(), maxWidth, lineHeight);
				if (!this.isEmptyList(this.icons)) {
					for (int ii = 0; ii < this.icons.size(); ii++) {

						Bitmap icon = this.icons.get(ii);
						this.drawX = drawX + iconSpacing;

						if (iconCentered) {
							canvas.drawBitmap(icon, drawX, iconOffset + (currentLine - 1) * lineHeight - this.getIconOffsetY(textHalfHeight) / 2, paint);
						} else {
							canvas.drawBitmap(icon, drawX, (currentLine - 1) * lineHeight + this.getIconY(textHalfHeight), paint);
						}
						this.drawX = drawX + icon.getWidth();
					}
				}

				currentLine = 1;
				drawX = 0;
			}
		} else if (keywordMode && !rangeMode) {
			if (!this.containsKeyword(this.text, this.highlightText)) {
				FontMetricsInt fm = paint.getFontMetricsInt();

				textHalfHeight = (int) (Math.ceil(fm.descent - fm.ascent) / 2d);

				int lineHeight = computeLineHeight(textHalfHeight);
				// when set, the current line is the last one and leaves room for the ellipsis and icons
				boolean cutOff = false;

				float baseMaxWidth = getWidth();

				float baseMaxWidthWithIcon = getWidth() - paint.measureText("...") - getIconsWidth();

				float maxWidth = baseMaxWidth;

				boolean drawItext = false;
				if (!this.isEmptyList(this.icons)) {
					// With icons, the line is made the last one, narrowed by the room for "..."
					// and the icons, when the remaining text would fit the full width but not next
					// to the icons. Otherwise it is narrowed only when currentLine equals
					// maxLines, so a maxLines of -1 never narrows it this way.
					if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
						if (maxLines != currentLine) {
							cutOff = false;
						} else {
							maxWidth = baseMaxWidthWithIcon;
							cutOff = true;
						}
					} else {
						maxWidth = baseMaxWidthWithIcon;
						cutOff = true;
					}

					// "..." is allowed on the last line when text remains, or in the case where
					// the text fits the line alone but not with the icons.
					if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
						if (this.getRemainingWidth() > 0 && maxLines == currentLine) {
							drawItext = true;
						}
					} else {
						drawItext = true;
					}
				}

				int indexInText = 0;
				for (; indexInText < text.length(); indexInText++) {
					char ch = text.charAt(indexInText);
					// The next character would reach the line's width, so drawing either stops (on
					// the last line) or moves to a new line.
					if (getDrawnWidth() + paint.measureText(String.valueOf(ch)) >= maxWidth) {
						if (cutOff) {
							break;
						} else {
							currentLine += 1;
							// Clearing lineBuffer makes the next character start at x = 0;
							// drawnBuffer keeps its length so the remaining width is still right.
							this.lineBuffer.delete(0, lineBuffer.length());

							if (!this.isEmptyList(this.icons)) {
								if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
									if (maxLines != currentLine) {
										cutOff = false;
									} else {
										maxWidth = baseMaxWidthWithIcon;
										cutOff = true;
									}
								} else {
									maxWidth = baseMaxWidthWithIcon;
									cutOff = true;
								}

								if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
									if (this.getRemainingWidth() > 0 && maxLines == currentLine) {
										drawItext = true;
									}
								} else {
									drawItext = true;
								}
							}

						}
					}

					this.drawChar(canvas, ch, getLineY(currentLine, lineHeight));
				}

				// "..." is drawn only when the loop stopped early and drawItext allowed it.
				if (indexInText != this.text.length() && drawItext) {//not finished
					paint.setColor(textColor);
					canvas.drawText("...", getDrawnWidth(), getLineY(currentLine, lineHeight), paint);
					lineBuffer.append("...");
				}

				// Icons start right after the last drawn character or "..." on the final line.
				drawX = getDrawnWidth();
				this.drawIcons(canvas, lineHeight);
				this.clearBuffers();

				currentLine = 1;
				drawX = 0;
			} else {
				FontMetricsInt fm = paint.getFontMetricsInt();

				textHalfHeight = (int) (Math.ceil(fm.descent - fm.ascent) / 2d);

				int lineHeight = computeLineHeight(textHalfHeight);
				float maxWidth = getWidth();

				// drawHighlighted leaves drawX and currentLine at the end of the text so the icons
				// follow it.
				this.drawHighlighted(canvas, this.text, this.highlightText, maxWidth, lineHeight);
				if (!this.isEmptyList(this.icons)) {
					for (int ii = 0; ii < this.icons.size(); ii++) {
						Bitmap icon = this.icons.get(ii);
						this.drawX = drawX + iconSpacing;
						if (iconCentered) {
							canvas.drawBitmap(icon, drawX, iconOffset + (currentLine - 1) * lineHeight - this.getIconOffsetY(textHalfHeight) / 2, paint);
						} else {
							canvas.drawBitmap(icon, drawX, (currentLine - 1) * lineHeight + this.getIconY(textHalfHeight), paint);
						}
						this.drawX = drawX + icon.getWidth();
					}
				}
				currentLine = 1;
				drawX = 0;
			}
		} else if (!keywordMode && rangeMode) {

			FontMetricsInt fm = paint.getFontMetricsInt();

			textHalfHeight = (int) (Math.ceil(fm.descent - fm.ascent) / 2d);

			int lineHeight = computeLineHeight(textHalfHeight);
			// when set, the current line is the last one and leaves room for the ellipsis and icons
			boolean cutOff = false;
			float baseMaxWidth = getWidth();
			float baseMaxWidthWithIcon = getWidth() - paint.measureText("...") - getIconsWidth();

			float maxWidth = baseMaxWidth;

			boolean drawItext = false;
			if (!this.isEmptyList(this.icons)) {
				if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
					if (maxLines != currentLine) {
						cutOff = false;
					} else {
						maxWidth = baseMaxWidthWithIcon;
						cutOff = true;
					}
				} else {
					maxWidth = baseMaxWidthWithIcon;
					cutOff = true;
				}

				if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
					if (this.getRemainingWidth() > 0 && maxLines == currentLine) {
						drawItext = true;
					}
				} else {
					drawItext = true;
				}
			} else if (maxLines == currentLine && this.getRemainingWidth() >= getWidth()) {
				maxWidth = baseMaxWidthWithIcon;
				cutOff = true;
				drawItext = true;
			}

			int indexInText = 0;
			for (; indexInText < text.length(); indexInText++) {
				char ch = this.text.charAt(indexInText);
				if (getDrawnWidth() + paint.measureText(String.valueOf(ch)) >= maxWidth) {
					if (cutOff) {
						break;
					} else {
						currentLine += 1;
						this.lineBuffer.delete(0, lineBuffer.length());

						if (!this.isEmptyList(this.icons)) {
							if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
								if (maxLines != currentLine) {
									cutOff = false;
								} else {
									maxWidth = baseMaxWidthWithIcon;
									cutOff = true;
								}
							} else {
								maxWidth = baseMaxWidthWithIcon;
								cutOff = true;
							}

							if ((int) this.getRemainingWidth() > getWidth() || this.getRemainingWidth() < baseMaxWidthWithIcon) {
								if (this.getRemainingWidth() > 0 && maxLines == currentLine) {
									drawItext = true;
								}
							} else {
								drawItext = true;
							}
						} else if (maxLines == currentLine && this.getRemainingWidth() >= getWidth()) {
							maxWidth = baseMaxWidthWithIcon;
							cutOff = true;
							drawItext = true;
						}

					}
				}

				// The index in text is passed so that inRanges can decide this character's colour.
				this.drawCharOnLine(canvas, ch, getLineY(currentLine, lineHeight), indexInText);
			}

			if (indexInText != this.text.length() && drawItext) {//not finished
				paint.setColor(textColor);
				canvas.drawText("...", getDrawnWidth(), getLineY(currentLine, lineHeight), paint);
				lineBuffer.append("...");
			}

			drawX = getDrawnWidth();
			this.drawIcons(canvas, lineHeight);
			this.clearBuffers();

			currentLine = 1;
			drawX = 0;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure is called first; its result is then replaced by the text-based width and
		// the height worked out from that width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(width);
		setMeasuredDimension(width, height);
	}
}
