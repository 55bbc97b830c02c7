/*
 * Main tab screen hosting four fragment tabs with a shared header bar. init sets up the bars,
 * starts location, refreshes the cached area list, builds the tabs, and reports a push message id
 * from the launch intent. It also starts background cache cleanup, then fetches the server time
 * and, after that, a lottery result. onResume syncs the current tab and header, requests the
 * unread message count and the discovery dot. The back key must be pressed twice within two
 * seconds to exit, and onDestroy starts the push service and clears the shared caches.
 */
package com.fendenix.advert.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.CacheManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.enterprise.EnterpriseFragment;
import com.fendenix.advert.main.home.UserFragment;
import com.fendenix.advert.main.mine.DiscoveryFragment;
import com.fendenix.advert.main.mine.HomeFlagBean;
import com.fendenix.advert.main.mine.MineFragment;
import com.fendenix.advert.mine.CommonSettingActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.push.BadgeHelper;
import com.fendenix.advert.push.PushHandler;
import com.fendenix.advert.push.PushHostService;
import com.fendenix.advert.push.SystemTimeBean;
import com.fendenix.advert.watch.lottery.LotteryApi;
import com.fendenix.advert.watch.lottery.LotteryDrawMessageBean;
import com.fendenix.advert.watch.lottery.LotteryWinDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTabActivity {
    public final static String TAB_POSITION_KEY = "tabPosition";
    public final static String IS_POSITION0 = "isPosition0";
    public final static String NOTIFICATION_MSG_ID = "notificationMsgId";
    // one week in milliseconds
    public static long CLEAR_CACHE_INTERVAL_TIME = 604800000L;
    /**
     * Time of the previous back press; it starts at 0, so the first press always shows the toast.
     */
    private long lastBackPressTime;
    private SoundPlayer newMsgPlayer;
    /**
     * True until the first onResume, so only the first message-count request may play a sound.
     */
    private boolean isFirstResume = true;

    private void updateMsgBadge(int totalCount, boolean canPlayVoice){
        // Sound plays only when allowed and the count is positive, but the badge is updated either
        // way, so a count of 0 clears it.
        if (canPlayVoice){
            if (totalCount > 0){
                newMsgPlayer.play();
            }
        }
        moveIndicator(totalCount);
    }

    private void moveIndicator(int totalCount){
        setMsgText(totalCount);
        //设置用户的消息数
        Fragment homeFragment = getFragment(0);
        if (homeFragment != null){
            if (homeFragment.isAdded()){
                ((UserFragment)homeFragment).setMsgText(totalCount);
            }
        }

    }

    private void initBarsAndLocation(){
        setLeftDrawable(R.drawable.fp);
        setRightDrawable(R.drawable.e8);
        setTabType(6);
        setTabBgAlpha(242);
        ((AdvertApplication)getApplicationContext()).beginLocation();
        refreshTexts();
    }

    /**
     * On success the discovery dot follows HasFoundDynamic; errors are ignored, so the dot keeps
     * its previous state.
     */
    private void requestHomeFlag(){
        addRequestKey(RequestManager.getInstance(MainActivity.this).getJson(ApiUrls.GET_HOME_FLAG, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errCode, String errMsg) {
            }
            @Override
            public void onSuccess(JSONObject resultObj) {
                HomeFlagBean bean = DiscoveryFragment.parseBean(resultObj.toString());
                if(null != bean){
                    updateDiscoveryFlag(bean.HasFoundDynamic);
                }
            }
        }));
    }

    private void addHomeTabs(){
        try{
            // Fragment classes, label strings and icons must line up index by index, because
            // onPageChanged and moveIndicator cast fragments by these positions.
            List<Class<?extends Fragment>> fragmentlist = new ArrayList<Class<? extends Fragment>>();
            fragmentlist.add(UserFragment.class);
            fragmentlist.add(EnterpriseFragment.class);
            fragmentlist.add(DiscoveryFragment.class);
            fragmentlist.add(MineFragment.class);

            String[] contents = new String[] { ResourceUtil.getString(R.string.mu),
                    ResourceUtil.getString(R.string.mv), ResourceUtil.getString(R.string.mw),
                    ResourceUtil.getString(R.string.mx) };

            int[] icons = new int[] { R.drawable.e, R.drawable.b, R.drawable.a, R.drawable.f };

            addViews(contents, null, icons, fragmentlist);
            hideMidBtn();
        }catch(Exception e){
            // On failure the stack trace is printed and the screen continues without tabs.
            e.printStackTrace();
        }
    }

    private void addRadioButtons(){
        Intent intent = getIntent();
        // Reports the push id from the current intent unless IntentUtils.isFromHistory flags it.
        // onNewIntent calls setIntent first so this reads the new intent.
        if (!IntentUtils.isFromHistory(intent) && intent != null){
            String msgId = intent.getStringExtra(NOTIFICATION_MSG_ID);
            if (!TextUtils.isEmpty(msgId)){
                PushHandler.reportPushReceived(this, msgId);
            }
        }
    }

    private void refreshTexts(){
        // The area list is resynced when it is empty or when its first entry's Time is older than
        // the interval. Example: an entry stamped 8 days ago gives 691200000 ms, which is above
        // 604800000, so it syncs.
        List<BaiduAreaBean> areas = BaiduAreaDao.listChildren(this, 0);
        if (areas == null || areas.size() == 0){
            BaiduAreaDao.syncFromServer(this);
        }else if (System.currentTimeMillis() - areas.get(0).Time > CLEAR_CACHE_INTERVAL_TIME){
            BaiduAreaDao.syncFromServer(this);
        }
    }

    private void addMiddleTabs(){
        // A progress indicator covers the server-time request. Both success and error close it and
        // call addTextTabs, so the lottery check runs either way.
        showProgress(
                RequestManager.getInstance(MainActivity.this).getJson(ApiUrls.GET_SYSTEM_TIME, new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        closeProgress();
                        SystemTimeBean bean = PushHandler.parseSystemTime(json.toString());
                        if (bean != null){
                            if (!TextUtils.isEmpty(bean.Time)){
                                Preferences prefs = Preferences.getInstance(getApplicationContext());
                                // Drops fractional seconds, so a value ending in "T12:30:45.123"
                                // is stored ending in "T12:30:45".
                                if (bean.Time.contains(".")){
                                    bean.Time = bean.Time.substring(0, bean.Time.indexOf('.'));
                                }
                                prefs.commitString("current_date", bean.Time);
                                long currentDateMillis = DateUtil.parseDateMillis(bean.Time);
                                // The text after 'T' is the time of day. server_time is the date's
                                // millis plus those time-of-day millis, and enter_app_time stores
                                // the local clock at the same moment so the two can be paired.
                                String strTime = bean.Time.substring(bean.Time.indexOf('T') + 1);
                                long currentTimeMillis = DateUtil.parseTimeMillis(strTime);
                                long serverTimeMillis = currentDateMillis + currentTimeMillis;
                                prefs.commitLong("server_time", serverTimeMillis);
                                prefs.commitLong("enter_app_time", System.currentTimeMillis());
                            }
                        }
                        addTextTabs();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgress();
                        addTextTabs();
                    }
                })
                , false);
    }

    final void addTextTabs(){
        addRequestKey(LotteryApi.requestConfirmBetIndex(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errCode, String errMsg) {
            }
            @Override
            public void onSuccess(JSONObject resultObj) {
                LotteryDrawMessageBean bean = LotteryApi.parseDrawMessage(resultObj.toString());
                // The win dialog appears only when a bean parses and its LotteryCode is positive.
                if(null != bean && 0 < bean.LotteryCode){
                    new LotteryWinDialog(MainActivity.this,bean).show();
                }
            }
        }));
    }

    private void addTextTabsWithPoints(){
        // A second press within 2000 ms exits. Example: presses at 10000 and 11500 exit, since
        // 12000 > 11500, but a second press at 12500 only shows the toast. The time is updated in
        // both branches.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()){
            clearExit();
            finish();
        }else{
            Toast.makeText(this, getString(R.string.ne), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @OnClick({R.id.apf, R.id.apj})
    private void onClick(View v){
        int pos = getPos();

        // On tab 1 both header buttons do nothing unless EnterpriseStatus is 4, the same test
        // onPageChanged uses to hide them.
        if (pos == 1 && AppConfig.CustomerInfo.EnterpriseStatus != 4) {
            return;
        }

        switch (v.getId()) {
            case R.id.apf:
                if (pos == 3) {
                    startActivity(new Intent(this, CommonSettingActivity.class));
                } else if (pos == 0 || pos == 1) {
                    BaseApiHelper.loadByKey(this, BaseApiHelper.emptyText2);
                }
                break;
            case R.id.apj:
                // The message center opens only when checkAndPrompt returns false.
                if (!PermissionManager.checkAndPrompt(this, 1)) {
                    startActivity(new Intent(this, MessageCenterMainActivity.class));
                }
                break;
            default:
                break;
        }
    }

    public void checkFiles(){
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs on the AsyncTask background thread. Cleanup is on by default when the
                // setting was never stored, and it passes the cache path and the one-week interval
                // to deleteExpiredFiles.
                Preferences prefs = Preferences.getInstance(MainActivity.this);
                boolean isAutoClearCache = prefs.getBoolean("isAutoClearCache", true);
                if (isAutoClearCache) {
                    AppStorage.deleteExpiredFiles(params[0], CLEAR_CACHE_INTERVAL_TIME);
                }
                return "";
            }
        }.execute(AppStorage.getCachePath());
    }

    public void getMsgConter(final boolean playSound){
        addRequestKey(RequestManager.getInstance(MainActivity.this).getJson(ApiUrls.GET_MSG_COUNT,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // A response without a Data object leaves the badge untouched; a missing
                        // TotalCount counts as 0.
                        if (json.optJSONObject("Data") != null) {
                            int totalCount = json.optJSONObject("Data").optInt("TotalCount", 0);
                            updateMsgBadge(totalCount, playSound);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                    }
                }));
    }

    @Override
    public void init() {
        // Injection must come first so the @OnClick handler and injected views are bound. The
        // sound player is created before any count response can call play.
        ViewUtils.inject(this);
        newMsgPlayer = new SoundPlayer(this, R.raw.new_msg);
        initBarsAndLocation();
        addHomeTabs();
        addRadioButtons();
        checkFiles();
        setShowNetDefault(false);
        addMiddleTabs();

        // Resets the stored message count, the push and tab-0 flags, and allows a time fetch, then
        // clears the launcher badge.
        Preferences prefs =  Preferences.getInstance(getApplicationContext());
        prefs.commitInt("message_num", 0);

        prefs.commitBoolean("can_receive_push", false);
        prefs.commitBoolean(IS_POSITION0, false);
        prefs.commitBoolean("can_get_time", true);

        BadgeHelper.resetBadge(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starts the push service as the activity goes away, then empties the shared cache and
        // resets the request manager.
        startService(new Intent(this, PushHostService.class));
        CacheManager.getInstance().clear();
        RequestManager.reset();
        if (newMsgPlayer != null){
            newMsgPlayer.release();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isActionFinished = false;
        // Back is always consumed here, so the default back handling never finishes the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            addTextTabsWithPoints();
            isActionFinished = true;
        }else{
            isActionFinished = super.onKeyDown(keyCode, event);
        }
        return isActionFinished;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // A missing extra yields -1, which is passed to setCurrentTab unchanged.
            int tabPosition = intent.getIntExtra(TAB_POSITION_KEY, -1);
            // positions 2 and 3 are swapped between the caller and the tab order
            if(2 == tabPosition){
                tabPosition = 3;
            }else if(3 == tabPosition){
                tabPosition = 2;
            }
            setCurrentTab(tabPosition);
            // setIntent comes before addRadioButtons so the push report reads this new intent.
            setIntent(intent);
            addRadioButtons();
        }
    }

    /**
     * Each case casts the fragment to the type at that index in addHomeTabs, so
     * reordering the tabs breaks these casts.
     */
    @Override
    public void onPageChanged(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                setLeftDrawable(R.drawable.fp);
                setLeftVisibility(View.VISIBLE);
                setRightVisibility(View.VISIBLE);
                setTitle(R.string.l);
                fragment = getFragment(position);
                if (fragment != null && fragment.isAdded()){
                    ((UserFragment)fragment).getUnReadCount();
                }
                // The head area is hidden only on tab 0 and shown on the other three.
                setHeadVisible(false);
                break;
            case 1://商家中心
                setLeftDrawable(R.drawable.fp);
                // Header buttons are hidden for tab 1 unless EnterpriseStatus is 4, matching the
                // early return in onClick.
                if (AppConfig.CustomerInfo.EnterpriseStatus != 4) {
                    setLeftVisibility(View.INVISIBLE);
                    setRightVisibility(View.INVISIBLE);
                } else {
                    setLeftVisibility(View.VISIBLE);
                    setRightVisibility(View.VISIBLE);
                }

                setTitle(R.string.mv);
                fragment = getFragment(position);
                if (fragment != null && fragment.isAdded()){
                    ((EnterpriseFragment)fragment).refreshView(true);
                }

                setHeadVisible(true);
                break;
            case 2:
                setLeftVisibility(View.INVISIBLE);
                setRightVisibility(View.INVISIBLE);
                setTitle(R.string.mw);
                fragment = getFragment(position);
                if (fragment != null && fragment.isAdded()){
                    ((DiscoveryFragment)fragment).refreshView(false);
                }

                setHeadVisible(true);
                break;
            case 3:
                setLeftDrawable(R.drawable.a04);
                setLeftVisibility(View.VISIBLE);
                setRightVisibility(View.VISIBLE);
                setTitle(R.string.mx);
                fragment = getFragment(position);
                if (fragment != null && fragment.isAdded()){
                    ((MineFragment)fragment).refreshView(false);
                }

                setHeadVisible(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Preferences prefs = Preferences.getInstance(getApplicationContext());

        // IS_POSITION0 is a one-shot flag: when set, the view jumps to tab 0 and the flag is
        // cleared. onPageChanged then runs even if the tab did not change, so the header and the
        // visible fragment refresh on every resume.
        boolean isPosition0 = prefs.getBoolean(IS_POSITION0, false);
        int position = getPos();
        if (position != 0 && isPosition0){
            setCurrentTab(0);
        }
        if (isPosition0){
            prefs.commitBoolean(IS_POSITION0, false);
        }
        onPageChanged(getPos());

        // Sound is allowed only on the first resume; later resumes update the count silently.
        getMsgConter(isFirstResume);
        if (isFirstResume){
            isFirstResume = false;
        }

        requestHomeFlag();
    }

    public void updateDiscoveryFlag(boolean visible){
        // One entry per tab in tab order; only tab 2, the discovery tab, can show its dot.
        List<Boolean> mids = new ArrayList<Boolean>();
        mids.add(false);
        mids.add(false);
        mids.add(visible);
        mids.add(false);
        setMiddlePointVisibility(mids);
    }
}
