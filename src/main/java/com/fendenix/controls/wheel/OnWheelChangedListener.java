package com.fendenix.controls.wheel;

/**
 * 滚轮发生改变的监听器.
 */
public interface OnWheelChangedListener {
    /**
     * 在每次更改滚轮指数时调用.
     *
     * @param wheel 更改了值的滚轮.
     * @param oldValue 滚轮的旧值.
     * @param newValue 滚轮的新值.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
