/*
 * Detail view of a product listing, extending the shared category-info bean. It adds lifecycle
 * timestamps, the offline reason, collect and share state and counts, the posting user, the owning
 * organisation, type names and two image lists.
 */
package com.fendenix.advert.watch.categorydetail;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoBaseBean;

import java.util.List;

public class CategoryInfoDetailBean extends CategoryInfoBaseBean {
    private static final long serialVersionUID = 1L;
    
    /**
     * Times are kept as strings exactly as received, not parsed into dates.
     */
    public String ExpirationTime, RefreshTime, OnlineTime, OfflineTime, CreateTime, UpdateTime;
    
    // 更新价格
    public String RefreshPrice;
    public String OfflineReason;// 下线理由
    
    public boolean IsCollect, IsShare;
    public int CollectQty, PraiseQty;
    
    public TUser UserInfo;
    public OrgInfoBean OrgInfo;
    
    public String TypeName;
    public String ParentTypeName;
    public List<String> Images1;
    public List<PictureBean> Images;
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing CategoryInfoDetailBean
     * instance.
     */
    public class TUser extends BaseBean {
        private static final long serialVersionUID = 1L;
        public long UserCode;
        public String PhotoUrl;
        public String UserName;
    }  
    
    /**
     * Also a non-static inner class; Labels holds the organisation's label entries.
     */
    public class OrgInfoBean extends BaseBean {
        private static final long serialVersionUID = 1L;
        
        public long Code;
        public String Name;
        public String LogoUrl;
        public boolean IsVip;
        public boolean IsSilver;
        public boolean IsCb;
        public int OrgVipLevel;
        public List<LabelInfoBean> Labels;
    }
}
