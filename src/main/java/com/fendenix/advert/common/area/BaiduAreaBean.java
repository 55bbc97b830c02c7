/*
 * One row of the region picker: region and parent ids, level, name and spelling, and a check flag.
 */
package com.fendenix.advert.common.area;

import com.fendenix.advert.base.BaseBean;

public class BaiduAreaBean
  extends BaseBean
{
  private static final long serialVersionUID = 1L;
  public int Level;
  public String Name;
  public int ParentId;
  public int RegionId;
  public String Spell;
  public long Time;
  public boolean isCheck;
}
