/*
 * Serializable state holding both category lists, plus a current id that defaults to -1.
 */
package com.mz.platform.widget.classify;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassifyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int currentId = -1;
    public ArrayList<ClassifyInfoBean> selectInfoList;
    public ArrayList<ClassifyInfoBean> noSelectInfoList;
}
