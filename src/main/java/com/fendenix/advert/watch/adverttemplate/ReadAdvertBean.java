/*
 * Plain public-field holder with remaining seconds, earn type and amount, a description, word
 * count, keyword list and picture, plus OpenFlag and Type.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class ReadAdvertBean extends BaseBean {

    private static final long serialVersionUID = -4348460444028432650L;
    // 剩余秒数
    public long RemainSeconds;
    // 能否获得物品
    public int CanEarnType;
    // 获得物品 数量
    public int EarnAmount;
    // 说明文字
    public String Desc;
    public int OpenFlag;
    public int Type;
    // 字数
    public int WordCount;
    // 关键字
    public ArrayList<String> WordList;
    // 关键字图片地址
    public String KeyWordPicUrl;
}
