/*
 * Bean holding one integer, TotalCount, with no logic of its own.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class CountBean extends BaseBean {

    private static final long serialVersionUID = 7304517511426646301L;

    public int TotalCount;
}
