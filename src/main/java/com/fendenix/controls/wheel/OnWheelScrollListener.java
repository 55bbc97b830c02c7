/*
 * Callbacks for a wheel scroll: one as it starts, one as it finishes.
 */
package com.fendenix.controls.wheel;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingFinished(WheelView wheel);

  public abstract void onScrollingStarted(WheelView wheel);
}
