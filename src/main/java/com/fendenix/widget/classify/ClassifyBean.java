/*
 * Serializable holder for the current selection id plus the chosen and unchosen category lists
 * that ClassifyView moves items between.
 */
package com.fendenix.widget.classify;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassifyBean implements Serializable
{
    private final static long serialVersionUID = 1L;
  
    /**
     *当前选中ID
     */
    public int currentId = -1;
    
    /**
     * 已经选择的分类
     */
    public ArrayList<ClassifyInfoBean> selectInfoList;
    
    
    /**
     * 未选择的分类
     */
    public ArrayList<ClassifyInfoBean> noSelectInfoList;
    
}
