package com.fendenix.advert.watch.circle.mine;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.activity.QuickLocationRightTool;
import com.mz.platform.util.CollectionUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.PinyinUtil;
import com.mz.platform.util.ValueBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contact list with a pinyin letter index, plus a prefix search over the same contacts.
 * Registration status is fetched from the server lazily, per chunk of the contact list and per
 * search result.
 */
public class MyCircleContactSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.b0e)
    private View mSearchLayout;
    @ViewInject(R.id.b12)
    EditText mSearchView;
    @ViewInject(R.id.b0j)
    private ListView mSearchContentListView;
    @ViewInject(R.id.b0k)
    private View mSearchEmpty;
    @ViewInject(R.id.b0h)
    View mContactNoPermissionView;
    @ViewInject(R.id.b0i)
    TextView mContactEmpty;
    @ViewInject(R.id.b0g)
    QuickLocationRightTool mLetterListView;
    @ViewInject(R.id.b0f)
    StickyListHeadersListView mStickyListView;
    @ViewInject(R.id.b15)
    private TextView mSearchFromApp;
    
    CircleContactAdapter contactAdapter;
    CircleContactAdapter searchAdapter;
    List<CircleContactFollowBean> contacts;
    boolean searchActive = false;

    // 标识通讯录的各分片是否已经加载过。true：已加载，false：未加载
    boolean[] loadedChunks;

    /**
     * Held while server results are written into contact beans and the contact adapter is
     * refreshed. searchLock plays the same role for the search list.
     */
    final Object contactLock = new Object();
    
    /**
     * 查询第 chunkIndex 个数据分片。即查询 list 中未确定状态的联系人在服务器里的注册状态
     * @param chunkIndex 0: 结果更新到联系人列表；其它: 结果更新到搜索内容列表
     * @param list 待查询在服务器注册状态的列表。
     */
    private void checkRegistration(final int chunkIndex, List<CircleContactFollowBean> list)
    {
        if (list == null) {
            return;
        }

        RequestParams params = new RequestParams();
        final List<CircleContactFollowBean> beans = list;
        final List<CircleContactFollowBean> unregistedList = new ArrayList<CircleContactFollowBean>();
        final List<String> phoneList = new ArrayList<String>();
        // Only beans whose Status is still negative are sent, so contacts already resolved by an
        // earlier chunk or search are not queried again. If none remain, no request is made.
        for (CircleContactFollowBean bean : beans) {
            if (bean.Status < 0) {
                unregistedList.add(bean);
                phoneList.add(bean.PhoneNumber);
            }
        }
        if (phoneList.isEmpty()) {
            return;
        }
        String data = CollectionUtils.toJsonArray(phoneList);
        params.put("PhoneList", data);
        RequestManager.getInstance(this)
                .postJson(ApiUrls.CIRCLE_CONTACT_STATUS, params, new ApiCallback<JSONObject>(this) {
                    // On error the beans keep their negative Status. A later search can query them
                    // again, but a chunk whose flag in loadedChunks is already set is never
                    // requested again.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            Object ary = result.opt("Data");
                            Gson gson = new Gson();
                            // If "Data" is missing, this throws and the catch block runs before
                            // any Status is changed, so the beans stay unresolved.
                            List<CircleContactStatusBean> vips = gson.fromJson(ary.toString(),
                                    new TypeToken<List<CircleContactStatusBean>>()
                                    {
                                    }.getType());
                            // Every queried number is first marked 4. Only numbers the server
                            // returns with a matching UserAccount then get their real Status and
                            // profile fields below.
                            for (CircleContactFollowBean b : unregistedList) {
                                b.Status = 4;
                            }
                            if (vips != null) {
                                Iterator<CircleContactStatusBean> iter = vips.iterator();
                                if (chunkIndex == 0) {
                                    synchronized (contactLock) {
                                        while (iter.hasNext()) {
                                            CircleContactStatusBean vip = iter.next();
                                            for (CircleContactFollowBean bean : unregistedList) {
                                                if (vip.UserAccount != null && vip.UserAccount.equals(bean.PhoneNumber)) {
                                                    //找到了匹配项目
                                                    bean.UserAccount = vip.UserAccount;
                                                    bean.UserCode = vip.UserCode;
                                                    bean.UserName = vip.UserName;
                                                    bean.LogoUrl = vip.LogoUrl;
                                                    bean.Status = vip.Status;
                                                }
                                            }
                                        }
                                        contactAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    synchronized (searchLock) {
                                        // Matching here runs over the search adapter's current
                                        // list rather than over unregistedList.
                                        List<CircleContactFollowBean> sl = searchAdapter.getContacts();
                                        while (iter.hasNext()) {
                                            CircleContactStatusBean vip = iter.next();
                                            for (CircleContactFollowBean bean : sl) {
                                                if (vip.UserAccount != null && vip.UserAccount.equals(bean.PhoneNumber)) {
                                                    //找到了匹配项目
                                                    bean.UserAccount = vip.UserAccount;
                                                    bean.UserCode = vip.UserCode;
                                                    bean.UserName = vip.UserName;
                                                    bean.LogoUrl = vip.LogoUrl;
                                                    bean.Status = vip.Status;
                                                }
                                            }
                                        }
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    private void openContactDetail(CircleContactFollowBean bean) {
        // Details open only for a positive UserCode and a Status other than 4 or 5. Status 4 is
        // what checkRegistration gives to numbers the server did not return.
        if (bean != null && bean.Status != 4 && bean.Status != 5 && bean.UserCode > 0) {
            Intent intent = new Intent(MyCircleContactSearchActivity.this, CircleDetailsActivity.class);
            intent.putExtra("user_code", bean.UserCode);
            intent.putExtra("follow_type", 1);
            startActivity(intent);
        }
    }
    
    void cacheContacts(List<CircleContactFollowBean> list) {
        Application app = this.getApplication();
        // The upload runs only on the first launch. The flag is set before the upload starts, so
        // later calls return early whatever the upload's outcome.
        if (!CircleContactManager.getInstance().isFirstLaunch(app)) {
            return;
        }
        CircleContactManager.getInstance().markFirstLaunchDone(app);
        CircleContactManager.getInstance().uploadContactsAsync(this.getApplication(), list);
    }

    @Override
    @OnClick(R.id.apf)
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf:
            KeyboardUtil.hideSoftInput(this, this.getCurrentFocus().getWindowToken());
            setResult(0);
            finish();
            break;
        default:
            break;
        }
    }

    final Object searchLock = new Object();
    @Override
    public void afterTextChanged(Editable s) {
        // searchText is kept for the search-in-app link, which passes it on to
        // MyCircleFindActivity.
        searchText = s.toString();
        if (TextUtils.isEmpty(searchText)) {
            mSearchLayout.setBackgroundColor(getResources().getColor(R.color.b));
            mSearchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gn));
            mSearchEmpty.setVisibility(View.GONE);
            mSearchContentListView.setVisibility(View.GONE);
        } else {
            mSearchLayout.setBackgroundColor(getResources().getColor(R.color.ab));
            mSearchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.go));
            ArrayList<CircleContactFollowBean> result = filterContacts(searchText);
            if (result == null || result.isEmpty()) {
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchContentListView.setVisibility(View.GONE);
                // With no local match, the typed text is formatted into the prompt string and
                // rendered as HTML.
                String text = String.format(getString(R.string.b0n), searchText);
                mSearchFromApp.setText(Html.fromHtml(text));
            } else {
                mSearchEmpty.setVisibility(View.GONE);
                mSearchContentListView.setVisibility(View.VISIBLE);
                searchAdapter.setKeyword(searchText);
                searchAdapter.setContacts(result);
                // Index 1 routes the registration results to the search adapter instead of the
                // contact list.
                checkRegistration(1, result);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
    
    private WindowManager windowManager;
    TextView overlayView;

    // 初始化汉语拼音首字母弹出提示框
    public void textOverlayout() {
        // handler must exist before any scroll-state change, because onScrollStateChanged posts
        // hideOverlayTask to it.
        handler = new Handler();
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.oz, null);
        overlayView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The overlay is added in onResume and removed here. The two must stay paired, because the
        // same view is added again on every resume.
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a negative id are ignored. The instanceof check also skips any row that is not
        // a contact.
        if (id >= 0) {
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof CircleContactFollowBean) {
                CircleContactFollowBean bean = (CircleContactFollowBean)object;
                openContactDetail(bean);
            }
        }
    }
    ArrayList<String> letters = new ArrayList<String>();
    TextView footerView;
    void buildLetterIndex(List<CircleContactFollowBean> list) {
        // "#" is always the first entry. After it, each distinct non-empty FirstChar is added
        // once, in contact order.
        letters.add("#");
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                CircleContactFollowBean c = contacts.get(i);
                // 汉字拼音首字母
                String key = c.FirstChar;
                if (!TextUtils.isEmpty(key) && !letters.contains(key)) {
                    letters.add(key);
                }
            }
        }
    }
    
    Handler handler;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (contacts == null || contacts.isEmpty())
            return;
        
        // The letter of the top visible row is shown in the overlay. An empty FirstChar leaves the
        // previous letter in place.
        String letter = contacts.get(firstVisibleItem).FirstChar;
        if (!TextUtils.isEmpty(letter)) {
            overlayView.setText(letter);
        }
        // Every scroll callback may start loading the chunk near the top row.
        loadContactChunk(firstVisibleItem);
    }
    
    int scrollState;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // 停止滚动一秒后隐藏首字母提示
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Removing first keeps only one hide pending, so the overlay disappears one second
            // after the last stop, not the first.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 1000);
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }
    }
    
    HideLetterHintTask hideOverlayTask;
    void loadContactChunk(int firstVisibleItem) {
        if (loadedChunks == null ||
                loadedChunks.length == 0)
            return;
        // 每 200 个联系人为一个分片，提前 50 条载入下一个分片
        int index = (firstVisibleItem + 50) / 200;
        // Example: firstVisibleItem 150 gives (150 + 50) / 200 = 1, so chunk 1 (contacts 200 to
        // 399) loads while row 150 is on top. firstVisibleItem 149 still gives chunk 0.
        if (index < loadedChunks.length) {
            if (!loadedChunks[index]) {
                // The flag is set before the request, so each chunk is requested at most once,
                // even if that request fails.
                loadedChunks[index] = true;
                int start = index * 200;
                // The last chunk is clamped: with 250 contacts, chunk 1 covers 200 to 249. subList
                // is a view of contacts, so status updates land on the shared beans.
                int end = Math.min(start + 200, contacts.size());
                checkRegistration(0, contacts.subList(start, end));
            }
        }
    }
    
    void fillNameIndex(CircleContactFollowBean bean) {
        // 没有显示名时统一归入 "#"
        if (bean.DisplayName == null) {
            bean.PinyinName = "";
            bean.ShortName = "#";
            bean.FirstChar = "#";
            bean.NameCharArr = new String[] {"#"};
        } else {
            String name = bean.DisplayName.trim(); //可能有前后空格
            StringBuilder fullPinyin = new StringBuilder("");
            StringBuilder firstPinyin = new StringBuilder("");
            char[] nameArr = name.toCharArray();
            String[] chinArr = new String[nameArr.length];
            // 逐字取拼音，拼接全拼与首字母
            for (int k = 0; k < nameArr.length; k++) {
                // Characters for which getPinyin gives no extra text are skipped. Example: if two
                // characters give "zhang" and "san", PinyinName is "zhangsan", ShortName is "zs"
                // and FirstChar is "Z".
                ValueBean valBean = PinyinUtil.getInstance().getPinyin(nameArr[k]);
                if (!TextUtils.isEmpty(valBean.extra)) {
                    firstPinyin.append(valBean.extra.charAt(0));
                    fullPinyin.append(valBean.extra);
                }
            }
            bean.PinyinName = fullPinyin.toString().toLowerCase();
            bean.ShortName = firstPinyin.toString().toLowerCase();
            // A name with no pinyin at all gets an empty FirstChar rather than "#", so
            // buildLetterIndex leaves it out of the letter list.
            if (firstPinyin.length() == 0) {
                bean.FirstChar = "";
            } else {
                bean.FirstChar = String.valueOf(firstPinyin.charAt(0)).toUpperCase();
                if (!CollectionUtils.isLetters(bean.FirstChar))
                    bean.FirstChar = "#"; // 首字母不是英文字母时归入 "#"
            }
            bean.NameCharArr = chinArr;
        }
    }
    
    String searchText;
    
    // 在其它页面显示带起始内容的搜索结果
    final void openFindWithKeyword(String content) {
        if(!TextUtils.isEmpty(content)){
            Intent intent = new Intent();
            intent.setClass(this, MyCircleFindActivity.class);
            intent.putExtra("key_follow_search", content);
            startActivity(intent);
        }
    }
    
    /**
     * This must run after addViewIntoContent adds the layout. It must also run before
     * loadContacts, so the footer is in the list before its adapter is set.
     */
    private void initSearchViews() {
        textOverlayout();
        hideOverlayTask = new HideLetterHintTask(this);
       
        mSearchLayout.setBackgroundColor(getResources().getColor(R.color.b));
        mSearchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.c8));
        mSearchView.setHint(R.string.b0y);
        mSearchView.setVisibility(View.GONE);
        mSearchView.addTextChangedListener(this);
        mStickyListView.setOnScrollListener(this);
        mStickyListView.setOnItemClickListener(this);
        
        footerView = (TextView)LayoutInflater.from(this).inflate(R.layout.gj, null);
        mStickyListView.addFooterView(footerView);
        mStickyListView.setVisibility(View.GONE);
        
        mSearchContentListView.setOnItemClickListener(this);
        
        mSearchFromApp = (TextView)mSearchEmpty.findViewById(R.id.b15);
        mSearchFromApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFindWithKeyword(searchText);
            }
        });
        
        mLetterListView.setMode(0);
        mLetterListView.setListener(new LetterSelectListener(this));
    }

    /**
     * Both adapters exist before LoadContactsTask starts, because the registration callbacks
     * notify them.
     */
    private void loadContacts() {
        contactAdapter = new CircleContactAdapter(this);
        searchAdapter = new CircleContactAdapter(this);

        mStickyListView.setAdapter(contactAdapter);
        mSearchContentListView.setAdapter(searchAdapter);

        // 载入联系人
        new LoadContactsTask(this).execute(new Void[0]);
    }
    
    @Override
    public void addViewIntoContent() {
        addView(R.layout.iq);
        setTitle(R.string.b0x);
        initSearchViews();
        loadContacts();
    }
    
    ///////////// contact & search data /////////////////

    private ArrayList<CircleContactFollowBean> filterContacts(String name)
    {
        // Returns null until contacts are loaded. afterTextChanged treats that the same as no
        // match.
        if (contacts == null)
            return null;
        ArrayList<CircleContactFollowBean> result = new ArrayList<CircleContactFollowBean>();
        // Matching is case-sensitive. ShortName and PinyinName are stored lowercase, so uppercase
        // input can only match DisplayName or PhoneNumber.
        for (CircleContactFollowBean bean : contacts)
        {
            // 按拼音首字母、全拼、显示名或手机号的前缀匹配
            boolean matched = (bean.ShortName != null && bean.ShortName.startsWith(name))
                    || (bean.PinyinName != null && bean.PinyinName.startsWith(name))
                    || (bean.DisplayName != null && bean.DisplayName.startsWith(name))
                    || (bean.PhoneNumber != null && bean.PhoneNumber.startsWith(name))
                            ;
            // contains relies on equals, so contacts that are equal by equals appear only once.
            if (matched && !result.contains(bean)) {
                result.add(bean);
            }
        }
        return result;
    }

}
