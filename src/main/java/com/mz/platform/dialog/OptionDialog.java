/*
 * Configurable dialog with three content modes: a text message (100), an icon list (102) and a
 * caller-supplied view (105). Constructors and setters only record state such as texts, listeners,
 * gravity and flags, and no view is touched until onCreate, which the platform runs on first show.
 * onCreate sizes and positions the window, binds views, and has populateContent fill the title,
 * the buttons and the mode's content. It then measures the result and caps its height. Setters
 * therefore take effect only when called before the first show. Button taps go through
 * ButtonListener; list taps cancel the dialog and report to ItemSelectListener.
 */
package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener {

    private LinearLayout contentLayout;
    /**
     * Mode codes stored in mode; the custom-view mode uses the bare value 105.
     */
    protected final int messageMode = 100, listMode = 102;
    private ListView listView;
    private Spanned messageText;
    private Spanned titleText;
    private FrameLayout customContainer;
    private LinearLayout messageContainer;
    private View buttonBar;
    private Button firstButton;
    private Button secondButton;
    private TextView titleView;
    private TextView messageView;
    private TextView detailView;
    private View buttonDivider;
    private String[] itemLabels;
    private int[] itemIcons;
    private ItemSelectListener itemClickListener;
    /**
     * Each is stored only together with a positive text id, and updateButtons shows a button only
     * when both are present.
     */
    ButtonListener firstListener, secondListener;
    private int firstButtonText, secondButtonText;
    private Context context;
    private int mode = messageMode;
    /**
     * cancelOnOutsideTouch also governs the back key in onKeyDown; limitHeight turns on the
     * two-thirds-of-screen height cap in onCreate.
     */
    private boolean cancelOnOutsideTouch = true, limitHeight = true;
    /**
     * -1 means no gravity was requested.
     */
    private int gravity = -1;
    private View customView;
    // 弹出层样式[默认为普通样式 200，201 为底部弹出样式]
    private int layoutStyle = 200;
    // 设置背景-1表示不设置，使用默认背景
    private int backgroundRes = -1;
    private TextView cancelView;

    /**
     * A message id that is not positive prints a stack trace instead of throwing. The dialog then
     * stays in message mode with no text.
     */
    public OptionDialog(Context context, int messageId, int titleId) {
        super(context, R.style.j);
        if (messageId > 0) {
            initFromResource(context, messageMode, titleId, messageId, 0, null);
        } else {
            try {
                throw new Throwable("message is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or null message only prints a stack trace, and no content is recorded.
     */
    public OptionDialog(Context context, Spanned message, int titleId) {
        super(context, R.style.j);
        if (!TextUtils.isEmpty(message)) {
            initFromSpanned(context, messageMode, titleId, message, 0, null);
        } else {
            try {
                throw new Throwable("message is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public OptionDialog(Context context, CharSequence message, int titleId) {
        super(context, R.style.j);
        if (!TextUtils.isEmpty(message)) {
            Spanned spanned = new SpannedString(message);
            initFromSpanned(context, messageMode, titleId, spanned, 0, null);
        } else {
            try {
                throw new Throwable("message is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public OptionDialog(Context context, int messageId, String titleText) {
        super(context, R.style.j);
        if (messageId > 0) {
            initFromString(context, messageMode, titleText, messageId, 0, null);
        } else {
            try {
                throw new Throwable("message is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public OptionDialog(Context context, CharSequence message, String titleText) {
        super(context, R.style.j);
        if (!TextUtils.isEmpty(message)) {
            Spanned spanned = new SpannedString(message);
            initFromStringAndSpanned(context, messageMode, titleText, spanned, 0, null);
        } else {
            try {
                throw new Throwable("message is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List mode: itemsId names a string array resource for the labels and imageIds gives the icons
     * beside them. layoutStyle 201 turns the dialog into a bottom sheet.
     */
    public OptionDialog(Context context, int titleId, int itemsId, int[] imageIds, int layoutStyle) {
        super(context, R.style.j);
        this.layoutStyle = layoutStyle;
        if (itemsId > 0) {
            initFromResource(context, listMode, titleId, 0, itemsId, imageIds);
        } else {
            try {
                throw new Throwable("list item text is null");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null view is only logged, and the dialog then shows an empty custom area.
     */
    public OptionDialog(Context context, View customView) {
        super(context, R.style.j);
        if (customView == null) {
            LogUtils.log("ZditDialog", "customView is null");
        }
        this.context = context;
        this.customView = customView;
        mode = 105;
    }

    /**
     * Zero ids are skipped, so each text is loaded only when its resource id is set. Titles and
     * messages become SpannedString to fit the shared Spanned fields.
     */
    private void initFromResource(Context context, int mode, int titleId, int messageId, int itemTextId, int[] imageIds) {
        this.context = context;
        this.mode = mode;
        this.itemIcons = imageIds;
        if (itemTextId > 0) {
            itemLabels = this.context.getResources().getStringArray(itemTextId);
        }
        if (messageId != 0) {
            messageText = new SpannedString(this.context.getString(messageId));
        }
        if (itemTextId != 0) {
            itemLabels = this.context.getResources().getStringArray(itemTextId);
        }
        if (titleId != 0) {
            titleText = new SpannedString(this.context.getString(titleId));
        }
    }

    /**
     * Unlike initFromResource, this requires a positive title id before resolving it.
     */
    private void initFromSpanned(Context context, int mode, int titleId, Spanned message, int itemTextId, int[] imageIds) {
        this.context = context;
        this.mode = mode;
        messageText = message;
        if (titleId > 0) {
            titleText = new SpannedString(this.context.getString(titleId));
        }
        this.itemIcons = imageIds;
        if (itemTextId != 0) {
            itemLabels = this.context.getResources().getStringArray(itemTextId);
        }
    }

    /**
     * An empty or null title leaves titleText unset. populateContent then hides the title and
     * sends the message to messageView.
     */
    private void initFromString(Context context, int mode, String titleText, int messageId, int itemTextId, int[] imageIds) {
        this.context = context;
        this.mode = mode;
        this.itemIcons = imageIds;
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText = new SpannedString(titleText);
        }
        if (messageId != 0) {
            messageText = new SpannedString(this.context.getString(messageId));
        }
        if (itemTextId != 0) {
            this.itemLabels = this.context.getResources().getStringArray(itemTextId);
        }
    }

    private void initFromStringAndSpanned(Context context, int mode, String titleText, Spanned spanned, int itemTextId, int[] imageIds) {
        this.context = context;
        this.mode = mode;
        messageText = spanned;
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText = new SpannedString(titleText);
        }
        this.itemIcons = imageIds;
        if (itemTextId != 0) {
            itemLabels = this.context.getResources().getStringArray(itemTextId);
        }
    }

    /**
     * Called once from onCreate after bindViews, since every branch writes to bound views.
     */
    protected void populateContent() {
        populateTitle();

        updateButtons();
        switch (mode) {
            // With a title, the message goes to detailView inside messageContainer, next to the
            // title; without one it goes to the standalone messageView.
            case messageMode:
                if (!TextUtils.isEmpty(titleText)) {
                    detailView.setText(messageText);
                    detailView.setVisibility(View.VISIBLE);
                    messageContainer.setVisibility(View.VISIBLE);
                    if (gravity >= 0) {
                        detailView.setGravity(gravity);
                    }
                } else {
                    messageView.setText(messageText);
                    messageView.setVisibility(View.VISIBLE);
                    if (gravity > 0) {
                        messageView.setGravity(gravity);
                    }
                }
                break;

            case listMode:
                // The last argument is false only for the bottom-sheet style 201.
                ImageTextAdapter adapter = new ImageTextAdapter(context, this, itemLabels, itemIcons, layoutStyle != 201);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                listView.setVisibility(View.VISIBLE);
                // Bottom-sheet style swaps the content background for a flat colour, shows the
                // cancel row wired to cancel(), and adds a top margin above the list. It also
                // makes outside touches cancel even after setCancelOnOutsideTouch(false), because
                // this runs after onCreate has applied that flag.
                if (layoutStyle == 201) {
                    contentLayout.setBackgroundDrawable(new BitmapDrawable());
                    contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.ab));
                    cancelView.setVisibility(View.VISIBLE);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel();
                        }
                    });
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.e), 0, 0);
                    listView.setLayoutParams(param);
                    setCanceledOnTouchOutside(true);
                }
                break;
            // Custom mode: the view is added here, and the height cap may later move it into a
            // ScrollView.
            case 105:// 自定义视图
                if (customView != null)
                    customContainer.addView(customView);
                break;

        }
    }

    /**
     * Applied in populateContent to whichever text view receives the message.
     */
    public void setMessageGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Needs both a positive text id and a listener; otherwise a stack trace is printed and the
     * previous button settings stay.
     */
    public void setFirstButton(int textId, ButtonListener listener) {
        if (textId > 0 && listener != null) {
            firstButtonText = textId;
            firstListener = listener;
        } else {
            try {
                throw new Throwable("please set button text and OnClickListener");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The positive button is the first button and the negative one the second, as in
     * setFirstButton and setSecondButton.
     */
    public void setPositiveButton(int textId, ButtonListener listener) {
        setFirstButton(textId, listener);
    }

    public void setNegativeButton(int textId, ButtonListener listener) {
        setSecondButton(textId, listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setFirstButton(textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setSecondButton(textId, listener);
    }

    /**
     * clickAction adapts the view listener so that it receives the first button (R.id.aeu) as its
     * view.
     */
    public void setFirstButton(int textId, View.OnClickListener listener) {
        setFirstButton(textId, clickAction(R.id.aeu, listener));
    }

    public void setSecondButton(int textId, View.OnClickListener listener) {
        setSecondButton(textId, clickAction(R.id.aes, listener));
    }

    public void closeDialog() {
        dismiss();
    }

    /* Hands a button tap to a view click listener, with the tapped button as the view. */
    private ButtonListener clickAction(final int buttonId, final View.OnClickListener listener) {
        // A null listener yields null, which the ButtonListener setter then rejects.
        if (listener == null) {
            return null;
        }
        return new ButtonListener() {
            @Override
            public void onAction() {
                // The button is looked up at tap time, when the content view exists, not when the
                // listener is set.
                listener.onClick(findViewById(buttonId));
            }
        };
    }

    /**
     * Must be set before a list item is tapped, since onItemClick calls it without a null check.
     */
    public void setItemClickListener(ItemSelectListener itemListener) {
        itemClickListener = itemListener;
    }

    public void setHeightLimited(boolean isLimited) {
        this.limitHeight = isLimited;
    }

    /**
     * Skipped entirely for dialogs built with a custom view. A non-empty title reveals
     * messageContainer, and outside message mode that container shrinks to wrap its content. With
     * no title, message mode shows the standalone messageView.
     */
    protected void populateTitle() {
        if (customView == null) {
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                messageContainer.setVisibility(View.VISIBLE);
                if (mode != messageMode) {
                    // Requires messageContainer to sit in a FrameLayout, or this cast fails.
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) messageContainer.getLayoutParams();
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    messageContainer.setLayoutParams(param);
                }
            } else if (mode == messageMode) {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSecondButton(int textId, ButtonListener listener) {
        if (textId > 0 && listener != null) {
            secondButtonText = textId;
            secondListener = listener;
        } else {
            try {
                throw new Throwable("please set button text and OnClickListener");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setCancelOnOutsideTouch(boolean outsideTouch) {
        this.cancelOnOutsideTouch = outsideTouch;
    }

    protected void updateButtons() {
        // Each button is shown only when it has both a text id and a listener; otherwise it keeps
        // the layout's visibility.
        if (firstButtonText > 0 && firstListener != null) {
            firstButton.setText(firstButtonText);
            firstButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    firstListener.onAction();
                }

            });
            firstButton.setVisibility(View.VISIBLE);
        }
        if (secondButtonText > 0 && secondListener != null) {
            secondButton.setText(secondButtonText);
            secondButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    secondListener.onAction();
                }

            });
            secondButton.setVisibility(View.VISIBLE);
        }
        // With two buttons the divider between them is shown. With one, both buttons get the
        // single-button background c4. With none, the whole bar is hidden.
        if ((firstButtonText > 0 && firstListener != null) && (secondButtonText > 0 && secondListener != null)) {
            buttonBar.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
        } else if ((firstButtonText > 0 && firstListener != null) || (secondButtonText > 0 && secondListener != null)) {
            buttonBar.setVisibility(View.VISIBLE);
            firstButton.setBackgroundResource(R.drawable.c4);
            secondButton.setBackgroundResource(R.drawable.c4);
        } else {
            buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Finds views in the content set by onCreate, so it must run after setContentView.
     */
    public void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.aem);
        customContainer = (FrameLayout) findViewById(R.id.aen);
        messageContainer = (LinearLayout) findViewById(R.id.aeo);
        detailView = (TextView) findViewById(R.id.aeq);
        messageView = (TextView) findViewById(R.id.b2u);
        listView = (ListView) findViewById(R.id.b2v);
        secondButton = (Button) findViewById(R.id.aes);
        firstButton = (Button) findViewById(R.id.aeu);
        buttonDivider = findViewById(R.id.aet);
        titleView = (TextView) findViewById(R.id.aep);

        buttonBar = findViewById(R.id.aer);
        cancelView = (TextView) findViewById(R.id.b2w);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jl);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The bottom sheet uses the full display width. Other styles subtract the dimension e on
        // each side: on a 1080-pixel screen, if e were 48 pixels, the dialog would be 1080 - 96 =
        // 984 pixels wide.
        int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        if (201 == layoutStyle) {
            window.setGravity(Gravity.BOTTOM);
        } else {
            screenWidth = screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.e) * 2;
            window.setGravity(Gravity.CENTER);
        }
        // Dims whatever is behind the dialog to half opacity.
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        setCanceledOnTouchOutside(cancelOnOutsideTouch);
        bindViews();

        populateContent();
        // A backgroundRes of -1 keeps the layout's background. It is applied after
        // populateContent, so it replaces the bottom-sheet colour.
        if (backgroundRes != -1 && contentLayout != null) {
            contentLayout.setBackgroundResource(backgroundRes);
        }
        View root = window.getDecorView();
        // Measures the whole window at the final width and unbounded height to get the content's
        // natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(widthSpec, heightSpec);
        int height = root.getMeasuredHeight();
        // 内容超过屏幕高度的 2/3 时限制高度
        if (limitHeight && height > ResourceUtil.getScreenHeight() * 2 / 3) {
            // On a 1920-pixel screen the cap is 1920*2/3 = 1280, and taller content fixes
            // customContainer to that height.
            int maxHeight = ResourceUtil.getScreenHeight() * 2 / 3;
            if (customContainer != null) {
                // Replaces the container's params with LinearLayout params, so its parent must be
                // a LinearLayout.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                customContainer.setLayoutParams(param);
            }
            // A custom view is moved into a ScrollView that fills the capped container, so its
            // content can scroll within that height.
            if (mode == 105 && customView != null) {
                customContainer.removeView(customView);
                ScrollView scrollView = new ScrollView(context);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                customContainer.addView(scrollView, param);
                scrollView.addView(customView);
            }
        }
        // The final width is the computed screenWidth, and the height wraps the content.
        window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cancels the dialog before reporting. position indexes itemLabels, so the labels must
        // match the adapter's rows.
        cancel();
        itemClickListener.onItemSelected(position, itemLabels[position]);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When outside-touch cancel is off, the back key is consumed too, so the dialog closes
        // only through its buttons or code.
        if (!cancelOnOutsideTouch && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
