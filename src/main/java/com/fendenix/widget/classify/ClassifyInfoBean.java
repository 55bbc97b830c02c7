/*
 * Serializable record of one category: its id, title, and whether it may be deleted or sorted.
 */
package com.fendenix.widget.classify;

import java.io.Serializable;

public class ClassifyInfoBean implements Serializable
{
    private final static long serialVersionUID = 1L;
    
    /**
     * ID
     */
    public int id;
    
    /**
     * 标题
     */
    public String title;
    
    /**
     * 是否可以删除
     */
    public boolean isDeleteable;
    
    /**
     * 是否可以排序
     */
    public boolean isSortable;
}
