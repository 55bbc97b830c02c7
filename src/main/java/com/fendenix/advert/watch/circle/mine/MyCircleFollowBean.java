package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class MyCircleFollowBean extends BaseBean {
    /**
     * Keep this value fixed so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = -9072065379837083645L;
    
    public CirclePersonBean PersonInfo;
    public CircleOrgBean OrgInfo;
    public int FollowStatus;

}
