/*
 * Callbacks a drag grid uses to reorder items and hide the dragged cell.
 */
package com.fendenix.widget.classify;

public interface DragGridBaseAdapter
{

    public void reorderItems(int oldPosition, int newPosition);
    
    public void setHideItem(int hidePosition);
}
