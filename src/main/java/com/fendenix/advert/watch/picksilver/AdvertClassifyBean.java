/*
 * Holds one advert category: its id, text, and fixed and favored flags.
 */
package com.fendenix.advert.watch.picksilver;

import com.mz.platform.base.BaseBean;

public class AdvertClassifyBean extends BaseBean{
    public long 	Id;
    public String   Text;
    public boolean  IsFixed;
    // 加入常用分类
    public boolean  IsFavored;
}
