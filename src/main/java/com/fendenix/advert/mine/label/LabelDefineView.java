/*
 * Custom LinearLayout for editing a user's labels. Personal labels sit in a draggable flow view
 * and suggested labels in a second flow view. Tapping a suggestion, or typing a name and pressing
 * the add button, moves a label into the user list. Removing a user label with a non-zero
 * LabelCode puts it back among the suggestions. setLabelData must run before any interaction,
 * because every list operation reads labelBean. While typing, the input is filtered, truncated and
 * debounced through a Handler.
 */
package com.fendenix.advert.mine.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.widget.label.ClickListener;
import com.mz.platform.widget.label.FlowDragListView;
import com.mz.platform.widget.label.FlowListView;
import com.mz.platform.widget.label.LabelInfoBean;
import com.mz.platform.widget.label.OrderChangeListener;
import com.mz.platform.widget.label.RemoveListener;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 模块： LabelDefineView.java 类说明：自定义标签View
 */
@SuppressLint("InflateParams")
public class LabelDefineView extends LinearLayout implements RemoveListener {

    /**
     * Both lists are changed in place by every add and remove, so the bean the caller passed in
     * reflects the user's edits; the field is null until setLabelData.
     */
    LabelBean labelBean;

    // 标签列表
    private FlowDragListView userFlowView;

    // 系统列表
    private FlowListView pushFlowView;

    // ListView
    private ListView listView;

    // 头部控件
    private LinearLayout headerLayout;

    // 提示控件
    private View tipView;

    // 编辑框控件
    private LinearLayout editLayout;

    // 输入框
    EditText inputEdit;

    // 完成按钮
    private Button addButton;

    // 根View
    private View rootView;

    // 编辑提示
    private TextView emptyText;

    KeywordListener listener;

    // 最大选择数
    private int maxCount = 3;

    // 最长字符
    private int maxLength = 25;

    // 一行显示标签数量
    int labelsPerRow = 5;

    //标签输入是否过滤
    boolean inputFilterEnabled = true;

    //过滤时间
    int filterDelayMs = 1000;

    /**
     * Told whenever a label is appended to the user list, and forwarded to the user flow view for
     * drag reordering.
     */
    private OrderChangeListener changeListener;

    Context context;

    /**
     * 模块： [setLabelData(设置标签数据)]
     **/
    public void setLabelData(LabelBean data) {
        // The setters for labelsPerRow and maxLength must be called before this method, because
        // the limits are pushed to the flow views only here and in initView.
        labelBean = data;

        // 匹配用户标签
        matchUserLabels();

        pushFlowView.setMaxTextLength(labelsPerRow);

        pushFlowView.setMaxCount(maxLength);
        userFlowView.setMaxTextLength(labelsPerRow);

        userFlowView.setLabels(labelBean.UserLabelList);
        userFlowView.setRemoveListener(this);

        pushFlowView.setLabels(labelBean.PushLabelList);

        // 刷新空数据提示
        refreshEmptyHint();

        refreshUserList();
    }

    /**
     * 模块： [setListener(设置关键词监听器)] <BR>
     */
    public void setListener(KeywordListener listener) {
        this.listener = listener;
    }

    /**
     * 模块： [setEditMode(设置编辑模式)] <BR>
     */
    public void setEditMode(boolean isEdit) {
        applyEditMode(isEdit);
    }

    /**
     * 模块： [getListView(获取ListView)]
     **/
    public ListView getListView() {
        return listView;
    }

    /**
     * 模块： [setMaxCount(设置最大标签数)]
     **/
    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * 模块： [setMaxLength(设置最大长度)] <BR>
     */
    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    /**
     * 模块： [RemoveListener(实现删除监听器)]
     **/
    @Override
    public void onLabelRemoved(LabelInfoBean label) {

        // Labels typed by the user are built with LabelCode 0, so they are dropped on removal
        // instead of being offered back as suggestions. The user list itself is not changed here.
        if (label != null && label.LabelCode != 0) {

            // 添加到系统列表中
            labelBean.PushLabelList.add(label);

            // 刷新列表
            pushFlowView.setLabels(labelBean.PushLabelList);

        }

        // 刷新空数据提示
        refreshEmptyHint();

    }

    /**
     * 模块： [setChangeListener(设置标签顺序变化监听器)] <BR>
     */
    public void setChangeListener(OrderChangeListener listener) {
        changeListener = listener;

        // Guards against a listener set before initView has found the flow view.
        if (userFlowView != null) {
            userFlowView.setOrderListener(listener);
        }
    }

    /**
     * Takes only the name, so the label is rebuilt as a custom label with code 0 and the bean's
     * other fields are dropped.
     */
    public void addLabelFromBean(LabelInfoBean label) {
        if (label != null) {
            addLabel(label.LabelName);
        }
    }

    //========从这里开始========标签文字自定义过滤效果
    //输入框监听器
    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputFilterEnabled) {
                if(s != null && !TextUtils.isEmpty(s.toString())){
                    String kInput = s.toString();
                    // Strips every character other than ASCII letters, digits, underscore and CJK
                    // ideographs; for example "ab-c!" becomes "abc".
                    String fInput = kInput.replaceAll(NON_WORD_REGEX, "");
                    if (!kInput.equals(fInput)) {
                        // The watcher is detached around setText, because setText would otherwise
                        // re-enter afterTextChanged.
                        inputEdit.removeTextChangedListener(inputWatcher);
                        inputEdit.setText(fInput);
                        inputEdit.setSelection(fInput.length());
                        inputEdit.addTextChangedListener(inputWatcher);
                    }

                    int maxLenght = labelsPerRow;

                    int length = fInput.length();

                    // With the default labelsPerRow of 5, typing "abcdefg" is cut to "abcde" and
                    // the cursor is moved to the end.
                    if (length > maxLenght) {
                        inputEdit.removeTextChangedListener(inputWatcher);
                        fInput = fInput.substring(0, maxLenght);
                        inputEdit.setText(fInput);
                        inputEdit.setSelection(fInput.length());
                        inputEdit.addTextChangedListener(inputWatcher);
                    }
                }
                // Sits outside the non-empty check, so clearing the field, including the
                // setText("") in addLabel, also restarts the debounce. Each edit cancels the
                // previous pending task, so only the last edit within filterDelayMs fires.
                if (pendingTask != null) {
                    handler.removeCallbacks(pendingTask);
                }
                pendingTask = new TextChangedRunnable(LabelDefineView.this, s);
                handler.postDelayed(pendingTask, filterDelayMs);
            }
        }
    };
    //正则表达式(非中文、字符和下划线)
    static String NON_WORD_REGEX = "[^a-zA-Z0-9\u4e00-\u9fa5_]";

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructed
     * the view.
     */
    Handler handler = new Handler();
    /**
     * Keeps the last scheduled runnable so that the next edit can cancel it.
     */
    TextChangedRunnable pendingTask = null;
    //========到这里结束========

    /**
     * 模块： [addLabel(添加标签)]
     **/
    private void addLabel(String labelName) {
        LabelInfoBean label = new LabelInfoBean();
        // Code 0 marks a user-typed label; onLabelRemoved relies on this to skip putting it back
        // among the suggestions.
        label.LabelCode = 0L;
        label.LabelSource = 4;
        label.LabelName = labelName;
        label.IsRecommend = false;

        addUserLabel(label);
        inputEdit.setText("");
    }

    /**
     * 模块： [refreshEmptyHint(刷新空数据提示)]
     **/
    private void refreshEmptyHint() {
        // Reads the user list rather than the view, so the hint is correct only when the list is
        // updated first.
        if (labelBean.UserLabelList == null
                || labelBean.UserLabelList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * 模块： [setHighlighted(设置背景高亮)]
     **/
    private void setHighlighted(LinearLayout layout, boolean isHighlighted) {
        if (isHighlighted) {
            layout.setBackgroundColor(ResourceUtil.getColor(R.color.o));
        } else {
            layout.setBackgroundColor(ResourceUtil.getColor(R.color.b));
        }
    }

    /**
     * 模块： [applyEditMode(应用编辑模式)]
     **/
    private void applyEditMode(boolean isEdit) {

        setHighlighted(headerLayout, isEdit);
        // Highlights both the header strip and the whole control.
        setHighlighted(this, isEdit);

        if (isEdit) {
            editLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 模块： [addUserLabel(添加用户标签)]
     **/
    private void addUserLabel(LabelInfoBean label) {
        if (label == null)
            return;

        if (labelBean == null)
            return;

        if (labelBean.UserLabelList == null || labelBean.PushLabelList == null)
            return;

        // Checked before the duplicate test; for example, with maxCount 3 and three labels, a
        // fourth is refused with a toast even if it would be a duplicate.
        int userLabelCount = labelBean.UserLabelList.size();

        if (userLabelCount >= maxCount) { // 如果标签数达到最大标签数
            // 添加多少标签
            ToastUtil.showText(context, ResourceUtil.getFormattedString(R.string.b2z, maxCount) );
            return;
        }

        // 标签是否已经存在
        boolean isLabelExisted = false;

        for (int i = 0; i < userLabelCount; i++) {

            // Duplicates are matched by exact name only. An empty name never counts as a
            // duplicate, so it is appended.
            if (!TextUtils.isEmpty(label.LabelName) && label.LabelName.equals(labelBean.UserLabelList.get(i).LabelName)) {
                isLabelExisted = true;
                break;
            }

        }

        if (isLabelExisted) { // 标签已存在

            ToastUtil.showStringResource(context, R.string.b30);

        } else { // 标签不存在

            // 将标签从系统标签列表中删除
            removePushLabel(label);

            // 用户列表中添加信息
            labelBean.UserLabelList.add(label);

            userFlowView.setLabels(labelBean.UserLabelList);

            if (changeListener != null) {
                changeListener.onOrderChanged();
            }

            // 刷新空内容提示
            refreshEmptyHint();
        }
    }

    /**
     * 模块： [removePushLabel(删除系统标签)]
     **/
    private void removePushLabel(LabelInfoBean label) {
        if (label == null)
            return;

        if (labelBean == null)
            return;

        if (labelBean.PushLabelList == null)
            return;

        int pushCount = labelBean.PushLabelList.size();

        int position = -1;

        // The loop keeps overwriting position, so when names repeat it is the last match that is
        // removed, and only that one.
        for (int i = 0; i < pushCount; i++) { // 查找是否存在（取最后一个匹配项）

            if (!TextUtils.isEmpty(label.LabelName) && label.LabelName
                    .equals(labelBean.PushLabelList.get(i).LabelName)) {
                position = i;
            }
        }

        if (position >= 0) { // 如果标签存在则从系统标签列表中删除

            labelBean.PushLabelList.remove(position);

            pushFlowView.setLabels(labelBean.PushLabelList);
        }
    }

    /**
     * 模块： [matchUserLabels(匹配用户标签)] 将个人标签列表中的默认标签与系统标签中的默认标签做匹配 <BR>
     */
    private void matchUserLabels() {
        if (labelBean == null)
            return;

        if (labelBean.UserLabelList == null || labelBean.PushLabelList == null)
            return;

        if (labelBean.UserLabelList.size() <= 0)
            return;

        // For example, with user labels ["A"] and suggestions ["A"(code 7), "B"], the user label
        // "A" takes code 7 and the suggestions become ["B"]. Only the last same-named suggestion
        // is removed per user label.
        for (int i = 0; i < labelBean.UserLabelList.size(); i++) {
            LabelInfoBean userLabel = labelBean.UserLabelList.get(i);

            int pushCount = labelBean.PushLabelList.size();

            int position = -1;

            for (int j = 0; j < pushCount; j++) { // 查找是否存在（取最后一个匹配项）

                if (!TextUtils.isEmpty(userLabel.LabelName) && userLabel.LabelName.equals(
                        labelBean.PushLabelList.get(j).LabelName)) {
                    position = j;
                }
            }

            if (position >= 0) { // 如果标签存在于系统标签列表中，对Code做一致

                labelBean.UserLabelList.get(i).LabelCode = labelBean.PushLabelList
                        .get(position).LabelCode;

                // 删除系统标签列表中的此项标签
                labelBean.PushLabelList.remove(position);

                pushFlowView.setLabels(labelBean.PushLabelList);
            }
        }
    }

    private void initView(Context context) {

        this.context = context;

        // Inflated without a parent and then added as this layout's only child.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.k0, null);

        addView(rootView);

        userFlowView = (FlowDragListView) rootView.findViewById(R.id.b4_);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.b4b);
        listView = (ListView) rootView.findViewById(R.id.b4h);
        pushFlowView = (FlowListView) rootView.findViewById(R.id.b4g);
        emptyText = (TextView) rootView.findViewById(R.id.b4a);
        editLayout = (LinearLayout) rootView.findViewById(R.id.b4c);
        tipView = rootView.findViewById(R.id.b4f);
        inputEdit = (EditText) rootView.findViewById(R.id.b4d);
        addButton = (Button) rootView.findViewById(R.id.b4e);

        // Same limits as those re-applied in setLabelData; they are set here so the view is
        // configured even before data arrives.
        pushFlowView.setMaxTextLength(labelsPerRow);

        pushFlowView.setMaxCount(maxLength);

        pushFlowView.setClickListener(new ClickListener() {

            @Override
            public void onItemClick(int i) {
                // The index is taken to be a position in PushLabelList, which matches only because
                // the view is always filled from that same list.
                addUserLabel(labelBean.PushLabelList.get(i));
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Surrounding whitespace is trimmed, so a name of only spaces counts as empty and
                // shows the R.string.b2y toast.
                String labelName = inputEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(labelName)) {
                    addLabel(labelName);
                } else {
                    ToastUtil.showStringResource(context, R.string.b2y);
                }
            }
        });

        //使用标签输入过滤效果
        inputEdit.addTextChangedListener(inputWatcher);

    }

    /**
     * 模块： [refreshUserList(刷新用户列表)]
     **/
    public void refreshUserList() {
        // Re-applies the user list and turns dragging on for it.
        userFlowView.setLabels(labelBean.UserLabelList);
        userFlowView.enableDrag();
    }

    public ArrayList<LabelInfoBean> getUserLabels() {
        // Returns the bean's own list, so changes made through it affect what this view holds.
        return labelBean == null ? null : labelBean.UserLabelList;
    }

    /**
     * 模块： [setLabelsPerRow(一行显示的标签数量)] <BR>
     */
    public void setLabelsPerRow(int rows) {
        this.labelsPerRow = rows;
    }

    /**
     * The only constructor takes XML attributes, so the view is built by layout inflation.
     */
    public LabelDefineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }
}
