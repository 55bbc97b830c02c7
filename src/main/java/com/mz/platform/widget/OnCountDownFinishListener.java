/*
 * No-argument callback that runs once when a countdown finishes.
 */
package com.mz.platform.widget;

public interface OnCountDownFinishListener {
    public void onFinish();
}
