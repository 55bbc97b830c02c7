/*
 * Deprecated string-only wheel adapter giving item text, item count and maximum length.
 */
package com.fendenix.controls.wheel;

@Deprecated
public abstract interface WheelAdapter
{
  public abstract String getItem(int index);

  public abstract int getItemsCount();

  public abstract int getMaximumLength();
}
