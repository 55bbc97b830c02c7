/*
 * Declares a callback that receives a selected position as an int.
 */
package com.fendenix.advert.watch.businessdetail;

/**
 * 用于位置信息传递的接口
 * 
 */
public interface PositionListener {
    public void onPositionSelected(int position);
}
