package com.fendenix.bean;

import com.fendenix.base.BaseBean;

/**
 * 服务器版本bean
 * 
 * 
 */
public class UpdateBean extends BaseBean {
	/** id  */
    public int Id;
    /** 客户端Id  */
    public int ClientId;
    /** 是否强制更新  */
    public boolean IsCompelUpdate;
    /** 下载链接地址  */
    public String DownloadLink;
    /** 添加时间  */
    public String AddTime;
    /** 版本号 */
    public String VersionNumber;
    /** 备注  */
    public String Remark;
}
