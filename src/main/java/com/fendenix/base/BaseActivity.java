/*
 * Base activity that keeps a static list of live activities and the current one, starts ShareSDK
 * on create and reloads user info on each resume. registerListener(NET_WORK_CHANGE_LISTENER)
 * records the id in registerMap and registers a connectivity receiver. On network loss, that
 * receiver inserts a notice view at index 1 of mMainContent, removes it when a network returns,
 * and then calls onNetWorkChanged. onDestroy unregisters the receiver only if it was recorded.
 * Dialog helpers and clearExit, which finishes every listed activity, round it out.
 */
package com.fendenix.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.ShareSDK;

import com.fendenix.advert.R;
import com.fendenix.business.LoginBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity
{
    /**
     * Shared by all instances and created in the first onCreate.
     */
    public static List<Activity> mActvityList;
    
    /**
     * Updated on each create and resume.
     */
    public static Activity mCurrentActivity;
    
    /**
     * Keys are listener ids, and a present key means the listener was registered.
     */
    public Map<Integer, Boolean> registerMap;

    /**
     * Must be set by the subclass for the network notice to appear; while it is null, the notice
     * is skipped.
     */
    public ViewGroup mMainContent;
    
    public final static int NET_WORK_CHANGE_LISTENER = 10001;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        ShareSDK.closeDebug();
        registerMap = new HashMap<Integer, Boolean>();
        if(mActvityList == null)
            mActvityList = new ArrayList<Activity>();
        // Every created activity is appended here and removed in onDestroy; clearExit skips
        // entries already finishing.
        mActvityList.add(this);
        mCurrentActivity = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LoginBusiness.parseUserInfo(this);
        mCurrentActivity = this;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, so it is called only
        // when the map holds the id.
        if(registerMap.containsKey(NET_WORK_CHANGE_LISTENER)) unregisterReceiver(mNetReceiver);
        registerMap.clear();
        mActvityList.remove(this);
    }
    
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // With a usable network the notice is removed, otherwise it is shown. The subclass
            // hook runs in both cases afterwards.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                ConnectivityManager mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mManager.getActiveNetworkInfo();
                if(info != null && info.isAvailable())
                {
                    unregisterListener(NET_WORK_CHANGE_LISTENER);
                }
                else
                {
                    notifyNetworkInfo();
                }
                onNetWorkChanged(NET_WORK_CHANGE_LISTENER);
            }
        }
    };
    
    private void registerNetReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
    }

    public void onNetWorkChanged(int listener)
    {
        
    }
    
    /**
     * The last notice view inserted, compared against child 1 so it is not added twice or wrongly
     * removed.
     */
    private View view;
    
    private void notifyNetworkInfo()
    {
        if(mMainContent != null)
        {
            if(registerMap != null && registerMap.get(NET_WORK_CHANGE_LISTENER))
            {
                // Child 1 already holds the notice, so nothing is added.
                if(mMainContent.getChildAt(1) == view) return;
                view = new HeaderNotifyView(this).getView();
                mMainContent.addView(view, 1);
            }
        }
    }
 
    public void registerListener(int listener)
    {
        // The map entry lets onDestroy know the receiver must be unregistered.
        registerMap.put(listener, true);
        switch (listener)
        {
            case NET_WORK_CHANGE_LISTENER:
                registerNetReceiver();
                break;
        }
    }
    
    /**
     * Only removes the notice view. The receiver and map entry stay, so onDestroy still
     * unregisters.
     */
    public void unregisterListener(int listener)
    {
        switch (listener)
        {
            case NET_WORK_CHANGE_LISTENER:
                if(mMainContent != null && mMainContent.getChildAt(1) == view)
                {
                    mMainContent.removeView(view);
                }
                break;
        }
    }

    public void showMsg(String message, int title)
    {
        // Skipped while finishing, so no dialog is shown on a closing window.
        if (!isFinishing())
        {
            final ZditDialog dialog = new ZditDialog(this, message, title);
            dialog.setNegativeButton(R.string.sure, new DialogOnClickListener()
            {
                @Override
                public void onClick(String tag, String inputStr)
                {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    public void showMsg(int message, int title)
    {
        if (!isFinishing())
        {
            final ZditDialog dialog = new ZditDialog(this, message, title);
            dialog.setNegativeButton(R.string.sure, new DialogOnClickListener()
            {
                @Override
                public void onClick(String tag, String inputStr)
                {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Back cannot dismiss this dialog, and confirming it also finishes the activity.
     */
    public void showCancelableMsg(String message, int title)
    {
        if (!isFinishing())
        {
            final ZditDialog dialog = new ZditDialog(this, message, title);
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.sure, new DialogOnClickListener()
            {
                @Override
                public void onClick(String tag, String inputStr)
                {
                    dialog.cancel();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Description: 回收图片并结束所有未结束的Activity <br>
     *              
     */
    public static void clearExit()
    {
        // Recycles the shared bitmaps, then finishes each listed activity not already finishing.
        // Entries leave the list later, in each onDestroy.
        BitmapUtil.getInstance().recyle();
        
        for(int i=0;i< mActvityList.size();i++)
        {
            Activity temp = mActvityList.get(i);
            if(!temp.isFinishing()) temp.finish();
        }
    }
}
