package com.mz.platform.widget.classify;

/** DragGridView的Adapter需要实现的接口，以处理被拖拽的Item */
public interface DragGridAdapter {

    /** 当item交换位置的时候回调的方法，我们只需要在该方法中实现数据的交换即可 */
    public void onItemMoved(int oldIndex, int newIndex);

    /** 拖拽经过某一项时以该项位置回调，拖拽结束时以-1回调 */
    public void onItemRemoved(int trashIndex);

}
