package com.fendenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 应用的对话框，三种：
 * 提示（标题、文字与至多两个按钮），选项列表（点一项即关闭并回调），输入（一个或两个输入框与按钮）。
 * 按钮只回调监听器，关闭由调用者决定。
 */
public class ZditDialog extends Dialog
{
    public static final int TYPE_MESSAGE = 101;
    public static final int TYPE_LIST = 102;
    public static final int TYPE_INPUT_ONE = 103;
    public static final int TYPE_INPUT_TWO = 104;

    /**
     * 按钮的监听：输入对话框传入两个输入框的文字，其它对话框传入 null
     */
    public interface DialogOnClickListener
    {
        void onClick(String firstText, String secondText);
    }

    /**
     * 选项的监听：position 为选项序号，text 为选项文字
     */
    public interface DialogItemOnClick
    {
        void onItemClick(int position, String text);
    }

    private TextView mTitle;
    private TextView mMsg;
    private EditText mFirstInput;
    private EditText mSecondInput;
    private ListView mList;
    private Button mPositive;
    private Button mNegative;
    private int mType;
    private String[] mItems;
    private DialogItemOnClick mItemClickListener;

    /**
     * 提示对话框
     */
    public ZditDialog(Context context, String msg, int titleId)
    {
        super(context, R.style.dialog);
        init(TYPE_MESSAGE);
        setTitleText(titleId);
        mMsg.setText(msg);
    }

    public ZditDialog(Context context, int msgId, int titleId)
    {
        this(context, context.getString(msgId), titleId);
    }

    /**
     * 选项列表对话框：选项为 items，items 为 null 时取数组资源 arrayId
     */
    public ZditDialog(Context context, int titleId, int arrayId, String[] items)
    {
        super(context, R.style.dialog);
        init(TYPE_LIST);
        setTitleText(titleId);
        mItems = items != null ? items : context.getResources().getStringArray(arrayId);
        mList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                dismiss();
                if (mItemClickListener != null)
                {
                    mItemClickListener.onItemClick(position, mItems[position]);
                }
            }
        });
    }

    /**
     * 输入对话框，默认一个输入框
     */
    public ZditDialog(Context context, int titleId)
    {
        this(context, titleId == 0 ? null : context.getString(titleId));
    }

    public ZditDialog(Context context, String title)
    {
        super(context, R.style.dialog);
        init(TYPE_INPUT_ONE);
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private void init(int type)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zdit_dialog);
        mTitle = (TextView) findViewById(R.id.zdit_dialog_title);
        mMsg = (TextView) findViewById(R.id.zdit_dialog_msg);
        mFirstInput = (EditText) findViewById(R.id.zdit_dialog_first_input);
        mSecondInput = (EditText) findViewById(R.id.zdit_dialog_second_input);
        mList = (ListView) findViewById(R.id.zdit_dialog_list);
        mPositive = (Button) findViewById(R.id.zdit_dialog_positive);
        mNegative = (Button) findViewById(R.id.zdit_dialog_negative);
        mPositive.setVisibility(View.GONE);
        mNegative.setVisibility(View.GONE);
        setInputNum(type);
    }

    private void setTitleText(int titleId)
    {
        if (titleId == 0)
        {
            mTitle.setVisibility(View.GONE);
        }
        else
        {
            mTitle.setText(titleId);
        }
    }

    /**
     * 输入框个数：TYPE_INPUT_ONE（103）一个，TYPE_INPUT_TWO（104）两个
     */
    public void setInputNum(int type)
    {
        mType = type;
        mMsg.setVisibility(type == TYPE_MESSAGE ? View.VISIBLE : View.GONE);
        mList.setVisibility(type == TYPE_LIST ? View.VISIBLE : View.GONE);
        mFirstInput.setVisibility(type == TYPE_INPUT_ONE || type == TYPE_INPUT_TWO ? View.VISIBLE : View.GONE);
        mSecondInput.setVisibility(type == TYPE_INPUT_TWO ? View.VISIBLE : View.GONE);
    }

    public void setFirstHint(int hintId)
    {
        mFirstInput.setHint(hintId);
    }

    public void setSecondHint(int hintId)
    {
        mSecondInput.setHint(hintId);
    }

    /**
     * 第一个输入框是否只有一行
     */
    public void setFirstSingle(boolean single)
    {
        mFirstInput.setSingleLine(single);
        if (!single)
        {
            mFirstInput.setMinLines(3);
        }
    }

    /**
     * 提示文字的对齐，如 Gravity.LEFT
     */
    public void setMsgAlign(int gravity)
    {
        mMsg.setGravity(gravity);
    }

    public void setPositiveButton(int textId, DialogOnClickListener listener)
    {
        setButton(mPositive, textId, listener);
    }

    public void setNegativeButton(int textId, DialogOnClickListener listener)
    {
        setButton(mNegative, textId, listener);
    }

    public void setItemClickListener(DialogItemOnClick listener)
    {
        mItemClickListener = listener;
    }

    private void setButton(Button button, int textId, final DialogOnClickListener listener)
    {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener == null)
                {
                    dismiss();
                }
                else if (mType == TYPE_INPUT_ONE || mType == TYPE_INPUT_TWO)
                {
                    listener.onClick(mFirstInput.getText().toString().trim(),
                            mSecondInput.getText().toString().trim());
                }
                else
                {
                    listener.onClick(null, null);
                }
            }
        });
    }

    /**
     * 对话框宽为屏幕宽的 85%
     */
    @Override
    public void show()
    {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setAttributes(lp);
    }
}
