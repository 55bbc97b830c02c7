/*
 * A home-screen item view that shows a horizontally scrolling row of entry tabs and turns each tap
 * into an action based on the item's Event string. Taps go through handleEvent: "showMore" scrolls
 * the row to its right end, and "showPlatformDynamics" opens the platform news screen. Any other
 * Event is taken as a fully qualified class name to launch, with intent extras built from the JSON
 * in EventParams. A touch listener snaps the row to its left or right end when the finger lifts,
 * depending on the swipe direction, and records 100 or 101 as the adapter's selected position.
 * load fetches the items for itemId from the frame's DataSource and rebinds them. setSelectedIndex
 * passes a red-packet count to the adapter and keeps it for later binds.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.HorizontalSelectView;
import com.mz.platform.widget.OnTabSelectedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.PlatformNewsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserFunctionView extends BaseItemView {

    HorizontalSelectView selectView;
    HomeEntryAdapter adapter;
    /**
     * Start x of the current gesture; 0 means no gesture has started yet.
     */
    float touchStartX = 0;
    /**
     * The construction context, used for the platform news intent and for the update check on
     * failure.
     */
    private Context context;
    /**
     * The last value given to setSelectedIndex, applied again whenever bindData creates a new
     * adapter.
     */
    private int selectedIndex = 0;

    public UserFunctionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public UserFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UserFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Empty valueParam gives an empty JSON object, so the class opens without extras. Example:
     * {"Params":[{"id":5,"tags":["a","b"]}]} adds int extra id=5 and a string-list extra tags. Any
     * exception, such as an unknown class, malformed JSON or no matching activity, falls back to
     * UpdateHelper.checkUpdate.
     */
    private void openActivity(Context context, String className, String valueParam) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(valueParam)) {
                params = new JSONObject(valueParam);
            }
            Class<?> cls = Class.forName(className);
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                    if (params != null) {
                        JSONArray extras = params.optJSONArray("Params");
                        if (extras != null) {
                            int length = extras.length();
                            for (int i = 0; i < length; i++) {
                                // A non-object entry gives null here, and the exception that
                                // follows sends control to the update check in the catch.
                                JSONObject param= extras.optJSONObject(i);
                                Iterator<String> keys = param.keys();
                                while (keys != null && keys.hasNext()) {
                                    String key = keys.next();
                                    Object value = param.opt(key);
                                    // Empty arrays add nothing; non-empty arrays go to
                                    // putArrayExtra, and single values are written according to
                                    // their type.
                                    if (value != null && value instanceof JSONArray) {
                                        JSONArray array = (JSONArray)value;
                                        if (array.length() > 0) {
                                            putArrayExtra(intent, key, array);
                                        }
                                    } else if (value != null) {
                                        putExtraValue(intent, key, value);
                                    }

                                }

                            }
                        }
                    }
                context.startActivity(intent);
            } else {
                UpdateHelper.checkUpdate(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpdateHelper.checkUpdate(this.context);
        }
    }
    /**
     * Only Boolean, Integer, String, Long, Float and Double are written; any other value, such as
     * a nested JSONObject, is dropped. The extra's type follows the boxed type that org.json
     * produced for the literal.
     */
    private void putExtraValue(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        }
    }
    /**
     * The first element sets the type for the whole array: a String gives an ArrayList<String>
     * extra, and the other five types give primitive arrays. A later element of another type fails
     * its cast, for example [1,"a"] while filling an int[]. ClassCastException is not a
     * JSONException, so it reaches openActivity's catch and the update check.
     */
    private void putArrayExtra(Intent intent, String key, JSONArray values) {
        int length = values.length();
        if (length < 1) {
            return;
        }
        Object value = null;
        try {
            value = values.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (value instanceof String) {
            ArrayList<String> array = new ArrayList<>(values.length());
            for (int i = 0; i < length; i++) {
                try {
                    array.add((String)values.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putStringArrayListExtra(key, array);
        } else if (value instanceof Boolean) {
            boolean[] array = new boolean[values.length()];
            for (int i = 0; i < length; i++) {
                try {
                    array[i] = (Boolean) values.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(key, array);
        } else if (value instanceof Integer) {
            int[] array = new int[values.length()];
            for (int i = 0; i < length; i++) {
                try {
                    array[i] = (Integer) values.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(key, array);
        } else if (value instanceof Long) {
            long[] array = new long[values.length()];
            for (int i = 0; i < length; i++) {
                try {
                    array[i] = (Long) values.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(key, array);
        } else if (value instanceof Float) {
            float[] array = new float[values.length()];
            for (int i = 0; i < length; i++) {
                try {
                    array[i] = (Float) values.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(key, array);
        } else if (value instanceof Double) {
            double[] array = new double[values.length()];
            for (int i = 0; i < length; i++) {
                try {
                    array[i] = (Double) values.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(key, array);
        }
    }

    private void handleEvent(ContentItemBean bean) {
        Intent intent = null;
        // Items with no Event do nothing when tapped.
        if (TextUtils.isEmpty(bean.Event)) {
            return;
        } else if ("showMore".equalsIgnoreCase(bean.Event)) {
            // showMore acts only when the row is marked as being at its left end (100); it scrolls
            // right and marks 101, otherwise the tap is ignored.
            if (adapter.getSelectedPosition() == 100) {
                selectView.smoothScrollTo(selectView.getRight(), (int)selectView.getY());
                adapter.setSelectedPosition(101);
            }
            return;
        } else if ("showPlatformDynamics".equalsIgnoreCase(bean.Event)) {
            intent = new Intent(context, PlatformNewsActivity.class);
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.PLATFORM_DYNAMICS_KEY);
        }
        // A null intent means no built-in event matched, so Event is treated as a class name to
        // open.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openActivity(getContext(), bean.Event, bean.EventParams);
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.l3, this);
        selectView = (HorizontalSelectView) contentView.findViewById(R.id.b8w);
        // Returning false lets HorizontalSelectView still handle its own scrolling and taps.
        selectView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                // touchStartX goes back to 0 at each finger-up, so the first event of the next
                // gesture records its start.
                if (touchStartX == 0) {
                    touchStartX = x;
                }
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    // A finger that ended to the right of its start snaps the row to the left end
                    // and marks 100; otherwise it snaps right and marks 101. The scroll is posted
                    // so it runs after the view has finished handling this UP event.
                    if (x > touchStartX) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                selectView.smoothScrollTo(selectView.getLeft(), selectView.getBottom());
                            }
                        });
                        if (adapter != null) {
                            adapter.setSelectedPosition(100);
                        }
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                selectView.smoothScrollTo(selectView.getRight(), selectView.getBottom());
                            }
                        });
                        if (adapter != null) {
                            adapter.setSelectedPosition(101);
                        }
                    }
                    touchStartX = 0;
                }
                return false;
            }
        });
    }

    /**
     * The count reaches the adapter and is stored only once an adapter exists; a call before the
     * first bind is lost.
     */
    public synchronized void setSelectedIndex(int index) {
        if (adapter != null) {
            adapter.updateRedPacketCount(index);
            selectedIndex = index;
        }
    }

    /**
     * The tab listener captures this call's list, so a tab position indexes into the items bound
     * here. frame is optional and only replaces frameItem when given.
     */
    public void bindData(List<ContentItemBean> list, final FrameItemBean frame, String id) {
        itemId = id;
        if (list != null) {
            adapter = new HomeEntryAdapter(getContext(), list);
            selectView.setAdapter(adapter);
            selectView.setSelectListener(new OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    if (list != null) {
                        handleEvent(list.get(position));
                    }
                }
            });
            if (adapter != null) {
                adapter.updateRedPacketCount(selectedIndex);
            }
        }

        if (frame != null) {
            frameItem = frame;
        }

        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * frameItem must be set and the context must be a BaseActivity. Errors are ignored, so the
     * current row stays; a success rebinds with a null frame and keeps frameItem.
     */
    @Override
    public void load() {
        RequestParams params = new RequestParams();
        params.put("Id", itemId); //数据源的Id
        String dataUrl = ApiUrls.BASE_URL + frameItem.DataSource;
        ((BaseActivity)getContext()).addRequestKey(RequestManager.getInstance(getContext()).getJson(dataUrl, params, new
                ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String errorStr) {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        BaseResponseBean<ModuleDataBean> response = gson.fromJson(jsonObject.toString(),
                                new TypeToken<BaseResponseBean<ModuleDataBean>>() {
                                }.getType());

                        if (response != null && response.Data != null && response.Data.Data != null) {
                            bindData(response.Data.Data, null, response.Data.Id);
                        }
                    }
                }));

        // The timestamp marks when the request was sent, not when it finished.
        lastRefreshTime = System.currentTimeMillis();
    }
}
