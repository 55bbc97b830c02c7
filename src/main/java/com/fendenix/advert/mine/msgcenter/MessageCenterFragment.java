/*
 * Builds the category list for one tab of the message center. setType chooses the tab, and
 * initData calls setView. setView reads the IndexBean from the hosting MessageCenterMainActivity
 * and turns each sub-category whose Exist flag is 1 into a MessageCenterFragmentBean. Each bean
 * carries an icon, a title, an unread count, a type code and its message-type codes. The beans go
 * into a MessageCenterAdapter whose load-finished callback removes padding, asks the host to check
 * its round point for this type, and disables pull-to-refresh. setView relies on getContainerView
 * having already injected mListView and mLl.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment {

    @ViewInject(R.id.avv)
    PullToRefreshSwipeListView mListView;
    @ViewInject(R.id.avu)
    LinearLayout mLl;

    /**
     * 3 selects user messages and 2 selects merchant messages; any other value gives an empty
     * list.
     */
    int type;

    private ArrayList<MessageCenterFragmentBean> beans;

    private IndexBean indexBean;

    private MessageCenterAdapter adapter;

    private boolean isFlagSet(int flag) {

        // Only the value 1 counts as set; 0, 2 or any other value hides the category.
        return flag == 1 ? true : false;
    }

    @Override
    public View getContainerView() {

        View view = View.inflate(getActivity(), R.layout.hl, null);
        // Injection fills the annotated fields from the inflated view, and initListView needs
        // mListView, so it must come after the injection.
        ViewUtils.inject(this, view);
        mListView.initListView();
        return view;
    }

    @Override
    public void initData() {

        // Any exception from setView is swallowed, for example a host that is not
        // MessageCenterMainActivity or a null UserMsg; the list is then left without an adapter.
        try {
            setView();
        } catch (Exception e) {
        }
    }

    public void setType(Integer type) {

        this.type = type;
    }

    public void setView() {

        // The cast requires the hosting activity to be a MessageCenterMainActivity.
        indexBean = ((MessageCenterMainActivity) getActivity()).getIndexBean();
        beans = new ArrayList<MessageCenterFragmentBean>();
        switch (type) {
            case 3:// 用户消息
                UserMsgBean userMsg = indexBean.UserMsg;
                // Type 8 is the code that MessageCenterListActivity switches on; it opens
                // ORDER_MSG_LIST with Type 111, the first of the codes listed here.
                MessageCenterFragmentBean mcfb8 = new MessageCenterFragmentBean(R.drawable.qr, R.string.aql, userMsg.TradeMsgCount, 8, new int[]{111, 112},
                        isFlagSet(userMsg.TradeMsgExist));
                // Hidden categories are skipped, and the ones that remain keep the order in which
                // they are built.
                if (mcfb8.isExist)
                    beans.add(mcfb8);
                MessageCenterFragmentBean mcfb9 = new MessageCenterFragmentBean(R.drawable.qf, R.string.aqm, userMsg.ConsultMsgCount, 9, new int[]{101, 102},
                        isFlagSet(userMsg.ConsultMsgExist));
                if (mcfb9.isExist)
                    beans.add(mcfb9);
                MessageCenterFragmentBean mcfb10 = new MessageCenterFragmentBean(R.drawable.qq, R.string.aqn, userMsg.UserSystemMsgCount, 10, new int[]{131},
                        isFlagSet(userMsg.UserSystemMsgExist));
                if (mcfb10.isExist)
                    beans.add(mcfb10);
                MessageCenterFragmentBean mcfb11 = new MessageCenterFragmentBean(R.drawable.qt, R.string.aqo, userMsg.SuperOrgPushMsgCount, 11, new int[]{141},
                        isFlagSet(userMsg.SuperOrgPushMsgExist));
                if (mcfb11.isExist)
                    beans.add(mcfb11);
                break;
            case 2:// 商家消息
                OrgMsgBean orgMsg = indexBean.OrgMsg;
                MessageCenterFragmentBean mcfb3 = new MessageCenterFragmentBean(R.drawable.qj, R.string.aqp, orgMsg.PostOrderMsgCount, 3, new int[]{211},
                        isFlagSet(orgMsg.PostOrderMsgExist));
                if (mcfb3.isExist)
                    beans.add(mcfb3);
                MessageCenterFragmentBean mcfb4 = new MessageCenterFragmentBean(R.drawable.qk, R.string.aqq, orgMsg.LiveOrderMsgCount, 4, new int[]{213},
                        isFlagSet(orgMsg.LiveOrderMsgExist));
                if (mcfb4.isExist)
                    beans.add(mcfb4);
                MessageCenterFragmentBean mcfb5 = new MessageCenterFragmentBean(R.drawable.ql, R.string.aqr, orgMsg.ProductMsgCount, 5, new int[]{221, 222},
                        isFlagSet(orgMsg.ProductMsgExist));
                if (mcfb5.isExist)
                    beans.add(mcfb5);
                MessageCenterFragmentBean mcfb6 = new MessageCenterFragmentBean(R.drawable.qe, R.string.aqs, orgMsg.AdvertMsgCount, 6, new int[]{231, 232, 233},
                        isFlagSet(orgMsg.AdvertMsgExist));
                if (mcfb6.isExist)
                    beans.add(mcfb6);
                // The merchant system entry reuses the qq icon and aqn title of the user system
                // entry, but has type 7 and code 241.
                MessageCenterFragmentBean mcfb2 = new MessageCenterFragmentBean(R.drawable.qq, R.string.aqn, orgMsg.OrgSystemMsgCount, 7, new int[]{241},
                        isFlagSet(orgMsg.OrgSystemMsgExist));
                if (mcfb2.isExist)
                    beans.add(mcfb2);
                break;
            default:
                break;
        }

        if (beans == null) {
            beans = new ArrayList<MessageCenterFragmentBean>();
        }
        adapter = new MessageCenterAdapter(getActivity(), mListView, beans, new OnLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                // Runs only after the adapter reports that loading has finished.
                mLl.setPadding(0, 0, 0, 0);
                ((MessageCenterMainActivity) getActivity()).chenckNeedRoundPoint(type);
                mListView.setMode(RefreshMode.DISABLED);
            }
        });
        adapter.setEmptyTextRes(R.string.aqg);
        adapter.setEmptyImageRes(R.drawable.qh);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        mListView.setBackgroundColor(-1);
        mListView.setAdapter(adapter);
        // An empty category list is still passed to the adapter through addPage, with null.
        if (beans.isEmpty()) {
            adapter.addPage((List) null);
        }
    }
}
