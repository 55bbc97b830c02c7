/*
 * Shows the user's collected adverts in a pull-to-refresh swipe list and lets them filter it by
 * type or cancel collections, either one row at a time or as a multi-selection in edit mode.
 * addViewIntoContent builds the CollectAdsAdapter through initList and attaches three listeners
 * that call back into the package-visible members here: EmptyStateListener picks an empty layout,
 * SelectionStateListener toggles the delete button, and ItemLongClickListener deletes one row.
 * filterType and allDeleted are shared state: the filter dialog writes filterType and sets
 * allDeleted before refreshing, and the empty-state listener reads allDeleted. Edit mode is
 * entered from the title-bar menu and left through exitEditMode or after a successful delete.
 */
package com.fendenix.advert.watch.collectads;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.Items;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.money.CheckChangeListener;
import com.fendenix.advert.mine.money.CommonCheckBox;
import com.fendenix.advert.watch.businessdetail.IndexListener;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdvertCollectActivity extends BaseActivity {

    @ViewInject(R.id.apg)
    ImageView mLeftImage;
    @ViewInject(R.id.apf)
    private ImageView mLeftView;
    @ViewInject(R.id.cf)
    private RelativeLayout mLayoutList;
    @ViewInject(R.id.ch)
    private PullToRefreshSwipeListView mListView;
    @ViewInject(R.id.cg)
    TextView mDeleteBtn;
    /**
     * Injected from the same view id as mRightText, so both fields hold one view.
     */
    @ViewInject(R.id.apk)
    private TextView mRightView;
    @ViewInject(R.id.apj)
    ImageView mRightImage;
    @ViewInject(R.id.aph)
    TextView mLeftText;
    @ViewInject(R.id.apk)
    TextView mRightText;
    @ViewInject(R.id.cc)
    private LinearLayout mUnFindAdvertLayout;
    @ViewInject(R.id.cb)
    private LinearLayout mNotSelectAdvertLayout;

    /**
     * View states passed to updateViewState; EmptyStateListener passes the literal values 2 and 3,
     * so renumbering these changes which empty layout it shows.
     */
    private final int stateList = 1;
    private final int stateNotFound = 2;
    private final int stateNotSelected = 3;

    /**
     * Type code sent with list requests; set to 0 before the filter dialog opens and changed by
     * its check boxes to 0, 15, 3, 7, 12 or 14.
     */
    int filterType = 0;
    /**
     * True once a filter has been confirmed, which makes EmptyStateListener show the not-selected
     * layout instead of the not-found one; the b6a button clears it.
     */
    boolean allDeleted = false;
    /**
     * Copied from the where_from extra (-1 if the extra is absent, left 0 without an intent); only
     * the value 10 makes leaving the screen start MainActivity first.
     */
    private int sourceFrom = 0;
    private RequestParams requestParams;

    CollectAdsAdapter adapter;

    @OnClick({R.id.apf, R.id.b6a, R.id.api, R.id.cg})
    public void onClick(View view) {
        switch (view.getId()) {
            // When adapter.scheduleLoad() returns true this button leaves edit mode; otherwise it
            // opens the menu, whose rows arrive as index 0 (filter dialog) and index 1 (edit
            // mode).
            case R.id.api://筛选
                if (adapter != null && adapter.scheduleLoad()) {
                    mListView.setMode(RefreshMode.BOTH);
                    exitEditMode();
                } else {
                    showFilterMenu(this, findViewById(R.id.apj), new IndexListener() {
                        @Override
                        public void onIndexSelected(int index) {
                            switch (index) {
                                case 0:
                                    // Reset to 0 so it matches box1, which the dialog checks when
                                    // it opens.
                                    filterType = 0;
                                    showFilterDialog();
                                    break;
                                case 1:
                                    // Pulling is disabled while editing and set back to BOTH on leaving edit mode.
                                    mListView.setMode(RefreshMode.DISABLED);
                                    // Edit mode starts with nothing selected, so the delete button
                                    // is shown disabled until SelectionStateListener enables it.
                                    adapter.clearSelection();
                                    mDeleteBtn.setVisibility(View.VISIBLE);
                                    mDeleteBtn.setEnabled(false);
                                    adapter.setEditMode(true);
                                    // While editing, text labels replace both title-bar icons;
                                    // exitEditMode and a successful delete restore the icons.
                                    setLeftText(R.string.s5);
                                    setRightTxt(R.string.ah);
                                    mLeftImage.setVisibility(View.GONE);
                                    mRightImage.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.apf://返回
                // With scheduleLoad() true, the back icon shows the adapter's load-more view and
                // enables delete instead of leaving the screen; unlike the hardware back key, it
                // does not call exitEditMode.
                if (adapter != null && adapter.scheduleLoad()) {
                    adapter.showLoadMoreView();
                    mDeleteBtn.setEnabled(true);
                } else {
                    if (sourceFrom == 10) {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.cg://删除
                // -1 means no single row: the request covers every item the adapter reports as
                // selected.
                deleteAdverts(-1);
                break;
            case R.id.b6a:
                // Clearing the flag means an empty result shows the not-found layout again until a
                // filter is confirmed.
                allDeleted = false;
                filterType = 0;
                showFilterDialog();
                break;
            default:
                break;
        }
    }

    private void showFilterMenu(final Context context, final View srcView, final IndexListener listener) {
        ListPopup popup = new ListPopup(context);
        // Item order fixes the position forwarded to IndexListener: 0 for the first string, 1 for
        // the second, matching the switch in onClick.
        popup.addItems(new String[]{ResourceUtil.getString(R.string.rs), ResourceUtil.getString(R.string.a3s)});
        popup.addItemIds(new Integer[]{R.drawable.bt, R.drawable.bs});
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onIndexSelected(position);
                }
            }
        });
        popup.showAsDropDown(srcView);
    }

    /**
     * 根据状态，显示不同画面
     */
    void updateViewState(int type) {
        // stateList shows the list and the right title action; both empty states hide the list and
        // make the right action invisible, one showing mUnFindAdvertLayout and the other
        // mNotSelectAdvertLayout. Any other value changes nothing.
        switch (type) {
            case stateList:
                mNotSelectAdvertLayout.setVisibility(View.GONE);
                mUnFindAdvertLayout.setVisibility(View.GONE);
                mRightView.setVisibility(View.VISIBLE);
                mLayoutList.setVisibility(View.VISIBLE);
                setRightVisibility(View.VISIBLE);
                break;
            case stateNotFound:
                mNotSelectAdvertLayout.setVisibility(View.GONE);
                mUnFindAdvertLayout.setVisibility(View.VISIBLE);
                setRightVisibility(View.INVISIBLE);

                mLayoutList.setVisibility(View.GONE);
                setRightVisibility(View.INVISIBLE);
                break;
            case stateNotSelected:
                mNotSelectAdvertLayout.setVisibility(View.VISIBLE);
                mUnFindAdvertLayout.setVisibility(View.GONE);
                mLayoutList.setVisibility(View.GONE);

                mRightView.setVisibility(View.VISIBLE);
                setRightVisibility(View.INVISIBLE);
                break;
        }
    }

    private void initList(String url) {
        requestParams = new RequestParams();
        // The first request sends filterType under the key Type[0], while the dialog's refresh
        // sends it under Type; both send empty KeyWords and a page size of 30.
        requestParams.put("Type[0]", filterType);
        requestParams.put("KeyWords", "");

        requestParams.put("pageSize", 30);
        mListView.resetList();
        // The adapter is given the url and parameters for its own loads, and the listeners below
        // let it call back into this activity.
        adapter = new CollectAdsAdapter(this, mListView, url, requestParams);
        adapter.setLoadListener(new EmptyStateListener(this));
        mListView.setAdapter(adapter);
        adapter.setClickFilter(new ItemLongClickListener(this));
        adapter.setSelectionListener(new SelectionStateListener(this));
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.h);
        setTitle(R.string.s3);
        setRightDrawable(R.drawable.e7);

        Intent intent = getIntent();
        if (intent != null) {
            // Only an explicit where_from of 10 changes what leaving the screen does.
            sourceFrom = intent.getIntExtra("where_from", -1);
        }

        // Builds the adapter against the collect list endpoint with filterType still 0.
        initList(ApiUrls.ADVERT_COLLECT_LIST);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is always consumed: when scheduleLoad() returns true it only leaves edit
        // mode, otherwise it finishes like the title-bar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            if (adapter != null && adapter.scheduleLoad()) {
                exitEditMode();
            } else {
                if (sourceFrom == 10) {
                    startActivity(new Intent(AdvertCollectActivity.this, MainActivity.class));
                }
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 取消收藏
     */
    final void deleteAdverts(final int position) {
        // position > -1 cancels one row, taking its Code and Type from the adapter item; -1 sends
        // the adapter's whole selection. Example: deleteAdverts(4) builds a one-element list from
        // row 4.
        List<Items> selectedItems = new ArrayList<>();
        if (position > -1) {
            AdverCollectBean item = (AdverCollectBean) adapter.getItem(position);
            Items items = new Items();
            items.Code = item.Code;
            items.Type = item.Type;
            selectedItems.add(items);
        } else {
            selectedItems = adapter.getSelectedItems();
        }
        // Rows are removed only in the success handler, so a failed request leaves both the list
        // and edit mode as they were.
        showProgress(ItemQueryApi.queryItem(this, 0L, 0, selectedItems, false, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                // Removes just that row or the selected rows from the adapter instead of reloading
                // the list.
                if (position > -1) {
                    adapter.dismissItem(position);
                } else {
                    adapter.removeSelected();
                }
                // Leaves edit mode the same way exitEditMode does.
                mLeftImage.setVisibility(View.VISIBLE);
                mLeftText.setVisibility(View.GONE);
                mRightImage.setVisibility(View.VISIBLE);
                mRightText.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.GONE);
                adapter.setEditMode(false);
                mListView.setMode(RefreshMode.BOTH);
                // If no rows remain, the not-found layout replaces the list whatever allDeleted
                // holds.
                if (adapter == null || adapter.getCount() < 1) {
                    updateViewState(stateNotFound);
                }
            }

            @Override
            public void onError(int returnCode, String message) {
                closeProgress();
                // The error text is parsed from the server message and shown; the progress is
                // closed first in both outcomes.
                showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
            }
        }), false);
    }

    /**
     * 恢复左右标题栏图标，隐藏删除按钮，适配器编辑属性为false
     */
    final void exitEditMode() {
        // Dereferences adapter, so it must only run after initList has created it.
        mDeleteBtn.setVisibility(View.GONE);
        mLeftImage.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImage.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        adapter.setEditMode(false);
        mListView.setMode(RefreshMode.BOTH);
    }

    /**
     * 筛选展示列表
     */
    final void showFilterDialog() {
        // The six boxes act as one radio group: checking one unchecks the other five and sets
        // filterType, while an unchecked notification changes nothing, so filterType keeps the
        // last checked box's code.
        View view = View.inflate(this, R.layout.p4, null);
        final CommonCheckBox box1 = (CommonCheckBox) view.findViewById(R.id.bns);
        final CommonCheckBox box2 = (CommonCheckBox) view.findViewById(R.id.bnt);
        final CommonCheckBox box3 = (CommonCheckBox) view.findViewById(R.id.bnu);
        final CommonCheckBox box4 = (CommonCheckBox) view.findViewById(R.id.bnv);
        final CommonCheckBox box5 = (CommonCheckBox) view.findViewById(R.id.bnw);
        final CommonCheckBox box6 = (CommonCheckBox) view.findViewById(R.id.bnx);
        // Codes by box: box1 0, box2 15, box3 3, box4 7, box5 12, box6 14.
        box1.setCheckText(R.string.ru, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box2.setChecked(false);
                    box3.setChecked(false);
                    box4.setChecked(false);
                    box5.setChecked(false);
                    box6.setChecked(false);
                    filterType = 0;
                }
            }
        });
        box2.setCheckText(R.string.s8, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box1.setChecked(false);
                    box3.setChecked(false);
                    box4.setChecked(false);
                    box5.setChecked(false);
                    box6.setChecked(false);
                    filterType = 15;
                }
            }
        });
        box3.setCheckText(R.string.s2, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box1.setChecked(false);
                    box2.setChecked(false);
                    box4.setChecked(false);
                    box5.setChecked(false);
                    box6.setChecked(false);
                    filterType = 3;
                }
            }
        });
        box4.setCheckText(R.string.a9f, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box1.setChecked(false);
                    box2.setChecked(false);
                    box3.setChecked(false);
                    box5.setChecked(false);
                    box6.setChecked(false);
                    filterType = 7;
                }
            }
        });
        box6.setCheckText(R.string.as6, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box1.setChecked(false);
                    box2.setChecked(false);
                    box3.setChecked(false);
                    box4.setChecked(false);
                    box5.setChecked(false);
                    filterType = 14;
                }
            }
        });
        box5.setCheckText(R.string.s4, new CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    box1.setChecked(false);
                    box2.setChecked(false);
                    box3.setChecked(false);
                    box4.setChecked(false);
                    box6.setChecked(false);
                    filterType = 12;
                }
            }
        });
        // Starts with box1 checked, matching the filterType of 0 that both callers set before
        // opening the dialog.
        box1.setChecked(true);

        final ContentDialog dialog = new ContentDialog(view);
        dialog.setTitle(R.string.rs);

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list layout is shown and allDeleted set before refreshing, so an empty
                // filtered result becomes the not-selected state. Example: checking box4 then
                // confirming refreshes with Type 7, empty KeyWords and pageSize 30.
                updateViewState(stateList);
                allDeleted = true;
                dialog.dismiss();
                // This local RequestParams shadows the field, so the field keeps the first Type[0]
                // parameters.
                RequestParams requestParams = new RequestParams();
                requestParams.put("Type", filterType);
                requestParams.put("KeyWords", "");
                requestParams.put("pageSize", 30);
                adapter.refresh(requestParams);
                exitEditMode();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; filterType may already hold another box's code,
                // but no request is sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
