/*
 * Cashier screen where the user types an amount, an order is created through ConsumerBankApi, and
 * the returned QR code is shown in a full-screen dialog. The amount watcher trims input to two
 * decimals and enables the create button only for a positive value. While the dialog is open,
 * pollHandler sends message 101 to itself every pollIntervalMillis, and each message asks for the
 * order detail. A completed status stops polling, records success, opens CashierSuccessActivity
 * and closes the dialog. Cancelling the dialog or destroying the activity removes queued poll
 * messages.
 */
package com.fendenix.advert.publish.consumerbank;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.Code2DView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * @Description 收银台界面
 * @ClassName: CashierActivity
 */
public class CashierActivity extends BaseActivity{

    @ViewInject(R.id.sc) //商家名称
    private TextView mTvBusinessName;
    @ViewInject(R.id.sd) //付款总金额
    EditTextDel mEtdCashierTotal;
    @ViewInject(R.id.se) //生成二维码
    Button mBtnCreateCode;
    @ViewInject(R.id.sf) //等待网络结果加载框
    private LinearLayout mLlWaitingResult;

    /**
     * Read from the intent with -1 as the default when the extra is absent, and passed unchanged
     * to createOrder.
     */
    private long bankOrgCode;
    private String bankOrgName;
    /**
     * When non-empty, showCodeDialog draws the QR code through showCodeWithLogo with this value.
     */
    private String bankOrgLogo; 

    /**
     * Latest text of the amount field, rewritten by the watcher when it trims extra decimals or
     * points.
     */
    String inputAmount;
    /**
     * Non-null only while the QR dialog is open; pollHandler stops rescheduling once it is null.
     */
    Dialog codeDialog;
    /**
     * Parsed order result: its URL becomes the QR code, and its ConsumerID keys each poll request.
     */
    TwoDimensionCodeBean twoDimensionCode;
    
    /**每几秒检查支付结果**/
    int pollIntervalMillis = 5 * 1000;
    /**
     * Set only when a poll reports completion; the back button returns RESULT_OK only if it is
     * true.
     */
    boolean paymentSucceeded = false;
    
    TextWatcher amountWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }
        
        // Normalises the amount to at most two decimals. For example, "12.345" gives pointIndex 3
        // and pointStr "345", so the text becomes "12.34". For "1.2.3" the extra point is dropped,
        // giving pointStr "23" and the text "1.23".
        @Override
        public void afterTextChanged(Editable editable) {
            
            // An empty field disables the button and returns early, so inputAmount keeps its
            // previous value.
            if(editable == null || TextUtils.isEmpty(editable.toString()))
            {
                mBtnCreateCode.setEnabled(false);
                return ;
            }
            inputAmount = editable.toString();
            if(inputAmount.contains("."))
            {
                // The watcher is detached while it rewrites the text, because setText would
                // otherwise call afterTextChanged again from inside itself; it is reattached
                // below.
                mEtdCashierTotal.removeTextChangedListener(amountWatcher);
                
                // A leading point is rejected by clearing the whole field.
                if(inputAmount.startsWith("."))
                {
                    inputAmount = "";
                    mEtdCashierTotal.setText(inputAmount);
                }else{
                    int pointIndex = inputAmount.indexOf(".") + 1;
                    String pointStr = inputAmount.substring(pointIndex, inputAmount.length()).replace(".", "");
                    if(pointStr.length() > 2)
                    {
                        inputAmount = inputAmount.substring(0, pointIndex + 2);
                    }else{
                        inputAmount = inputAmount.substring(0, pointIndex) + pointStr;
                    }
                       mEtdCashierTotal.setText(inputAmount);
                    // Moves the cursor back to the end after the text is replaced.
                    mEtdCashierTotal.setSelection(inputAmount.length());
                }
                mEtdCashierTotal.addTextChangedListener(amountWatcher);
            }
            
            // Only a positive parsed value enables the button; a parse failure is only logged and
            // leaves the button as it was.
            try{
                double money = Double.parseDouble(inputAmount);
                if(money > 0)
                {
                    mBtnCreateCode.setEnabled(true);
                }else{
                    mBtnCreateCode.setEnabled(false);
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Hides the keyboard and sends the order request with a progress indicator. On success the
     * JSON is parsed into twoDimensionCode and the QR dialog is shown; on error the indicator is
     * just closed.
     */
    private void createOrder(double amount,long orgCode)
    {
        KeyboardUtil.hideKeyboard(this);
        showProgress(ConsumerBankApi.requestWithdraw(this, orgCode, amount, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                twoDimensionCode = ConsumerBankApi.parseTwoDimensionCode(json.toString());
                showCodeDialog();
            }
        }), false);
    }
    
    /**
     * Returns without showing anything unless a QR URL was parsed; otherwise it builds and shows
     * the dialog, then starts polling at once.
     */
    final void showCodeDialog()
    {
        if(twoDimensionCode == null || TextUtils.isEmpty(twoDimensionCode.TwoDimensionCodeURL))
        {
            return ;
        }
        
        final View codeLayout = LayoutInflater.from(this).inflate(R.layout.jp, null);
        final Code2DView qrView = (Code2DView) codeLayout.findViewById(R.id.b39);
        // The QR size depends on the view's measured width, which exists only after layout, so the
        // listener removes itself and runs once. Example: a width of 600 and a padding of 20 give
        // a 560 by 560 code in a 600 by 600 square view.
        codeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                codeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int layoutWidth = qrView.getWidth();
                int padding = ResourceUtil.getDimensionPixelSize(R.dimen.a1);
                qrView.setCodeSize(layoutWidth - padding * 2, layoutWidth - padding * 2);
                
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);
                qrView.setLayoutParams(layoutParams);
            }
        });
        if(TextUtils.isEmpty(bankOrgLogo))
        {
            qrView.showCode(twoDimensionCode.TwoDimensionCodeURL);
        }else{
            qrView.showCodeWithLogo(twoDimensionCode.TwoDimensionCodeURL,bankOrgLogo);
        }
        
        codeDialog = new Dialog(this, R.style.j);
        codeDialog.setCancelable(true);
        // Cancelling nulls codeDialog and removes queued poll messages, which stops the loop.
        codeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                codeDialog = null;
                pollHandler.removeMessages(101);
            }
        });
        codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        codeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A fully transparent background leaves only the inflated layout visible.
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        codeDialog.getWindow().setContentView(codeLayout);
        codeDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        codeDialog.show();
        
        // Starts the poll loop; handleMessage keeps rescheduling it while codeDialog is non-null.
        pollHandler.sendEmptyMessage(101);
    }
    
    /**
     * Nulling the reference after dismissing also makes the next queued poll message end the loop.
     */
    final void dismissCodeDialog()
    {
        if(codeDialog != null)
        {
            codeDialog.dismiss();
            codeDialog = null;
        }
    }
    
    /**
     * ConsumerID is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException
     * here. An incomplete or unparsable status leaves polling running. A completed one removes
     * queued polls before starting CashierSuccessActivity with the order code and a success flag.
     */
    final void pollArrivalStatus()
    {
        ConsumerBankApi.requestOrderDetail(this, Long.parseLong(twoDimensionCode.ConsumerID), new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                ArrivalStatusBean bean = ConsumerBankApi.parseArrivalStatus(json.toString());
                if(bean != null && bean.IsComplete)
                {
                    
                    pollHandler.removeMessages(101);
                    
                    paymentSucceeded = true;
                    Intent intent = new Intent(CashierActivity.this, CashierSuccessActivity.class);
                    intent.putExtra("order_code", bean.OrderCode);
                    intent.putExtra("is_cashier_success", true);
                    startActivity(intent);
                    dismissCodeDialog();
                }
            }
        });
    }

    /**
     * Each message 101 triggers one poll and queues the next one pollIntervalMillis later, which
     * is 5 seconds. Any other message, or a null codeDialog, clears the queue instead.
     */
    Handler pollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 101 && codeDialog != null)
            {
                pollArrivalStatus();
                pollHandler.sendEmptyMessageDelayed(101, pollIntervalMillis);
            }else{
                pollHandler.removeMessages(101);
            }
        };
    };

    /**
     * Reads the organisation name, logo and code from the intent extras and shows the name if
     * present. The create button starts disabled until the watcher sees a positive amount.
     */
    @Override
    public void addViewIntoContent() {
        
        addView(R.layout.bx);
        setTitle(R.string.b76);
        
        Intent intent = getIntent();
        bankOrgName = intent.getExtras().getString("tag_bank_org_name");
        bankOrgLogo = intent.getExtras().getString("tag_bank_org_logo");
        bankOrgCode = IntentUtils.getLongOrIntExtra(intent, "tag_bank_org_code",-1L);
        
        if(!TextUtils.isEmpty(bankOrgName))
        {
            mTvBusinessName.setText("" + bankOrgName);    
        }
        
        mLlWaitingResult.setVisibility(View.GONE);
        mBtnCreateCode.setEnabled(false);
        mEtdCashierTotal.addTextChangedListener(amountWatcher);
    }
    
    /**
     * The create button re-checks the field. An empty value shows a hint; a non-positive value
     * clears the field and shows the same hint; a positive value creates the order for
     * bankOrgCode. Parse errors are only logged.
     */
    @OnClick({R.id.apf,R.id.se})
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.apf:
            if(paymentSucceeded)
            {
                setResult(RESULT_OK);
            }
            finish();
            break;
        case R.id.se:
            try{
                if(TextUtils.isEmpty(mEtdCashierTotal.getText().toString()))
                {
                    ToastUtil.showStringResource(this, R.string.b79);
                }else{
                    double money = Double.parseDouble(mEtdCashierTotal.getText().toString());
                    if(money > 0)
                    {
                        createOrder(money, bankOrgCode);
                    }else{
                        mEtdCashierTotal.setText("");
                        ToastUtil.showStringResource(this, R.string.b79);
                    }
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
           
            break;

        default:
            break;
        }
    }
    
    /**
     * Removes queued poll messages so the handler stops polling once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pollHandler != null)
        {
            pollHandler.removeMessages(101);
        }
    }
}
