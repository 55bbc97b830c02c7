/*
 * Shows the details of one of the user's exchange orders, passed in through the intent as a
 * serialized bean, and lets the user cancel an order that is still pending. onCreate reads the
 * bean, initView binds the views, and then initData fills them, so every rendering method reads
 * the single mBean field. The exchange type picks one of two layouts: a postal layout with
 * receiver and logistics panels, or a face-to-face layout with a QR code of the order number and
 * pickup place details. Cancelling opens a dialog that collects a reason and then sends a GET
 * request. On success the activity sets RESULT_OK so that a caller using startActivityForResult
 * can refresh.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.user.bean.AdvertMyExchangeBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.CodeUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class AdvertUserMyExchangeDetailsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key under which callers put the Serializable AdvertMyExchangeBean. Without it,
     * mBean stays null and initData leaves every view as the layout defines it.
     */
    public static final String MYEXCHANGE_KEY = "AdvertMyExchangeBean";
    
    private TextView mTxtTitle;
    private TextView mTxtExchangeState;
    
    private ImageView mImgTitle;
    private TextView mTxtProductTitle;
    private TextView mTxtConsumeSilver;
    private TextView mTxtExchangeCount;
    private ImageView mImgQRCode;
    private LinearLayout mLLayoutQRCode;
    
    private TextView mTxtExchangeOrderNumber;
    private TextView mTxtExchangeDate;
    private TextView mTxtExchangeAddress;
    private TextView mTxtExchangeName;
    private TextView mTxtExchangePhone;
    private LinearLayout mLLayoutReceiverInfo;
    
    private TextView mTxtDeliveryNumber;
    private TextView mTxtDeliveryCompany;
    private TextView mTxtExchangeDeliveryTime;
    private LinearLayout mLLayoutLogisticsInfo;
    
    private TextView mTxtExchangePlaceInfo;
    private LinearLayout mLLayoutExchangePlaceInfo;
    
    private TextView mTxtExchangeSellerName;
    private TextView mTxtExchangeSellerNumber;
    
    private Button mBtnCancel;
    
    /**
     * The order being shown. It is read once in onCreate and never replaced, and every render and
     * request method reads from it.
     */
    private AdvertMyExchangeBean mBean;
    
    /**
     * Values of mBean.ExchangeType. initData treats any value other than POST_EXCHANGE as face to
     * face, while setStatus treats any value other than FACE_EXCHANGE as postal.
     */
    private final int POST_EXCHANGE = 0;
    private final int FACE_EXCHANGE = 1;
    
    /**
     * Values of mBean.OrderStatus as used below: 0 pending, 1 sent, 2 received, 3 revoked. Only
     * status 0 reveals the cancel button.
     */
    private final int DEFUANT_EXCHANGE_STATE = 0;
    private final int SEND_EXCHANGE_STATE = 1;
    private final int GET_EXCHANGE_STATE = 2;
    private final int HAS_REVOCATION_STATE = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_myexchange_details);
        if(getIntent().hasExtra(MYEXCHANGE_KEY))
        {
            mBean = (AdvertMyExchangeBean)getIntent().getSerializableExtra(MYEXCHANGE_KEY);
        }
        // initView must run before initData, because initData writes into the view fields that
        // initView assigns.
        initView();
        initData();
    }

    public void initView()
    {
        // These two views are not kept in fields; their clicks reach onClick, which tells them
        // apart by id.
        this.findViewById(R.id.title_back).setOnClickListener(this);
        this.findViewById(R.id.exchange_goods_detail).setOnClickListener(this);
        mBtnCancel = (Button)findViewById(R.id.btn_cancel_exchange);
        mBtnCancel.setOnClickListener(this);
        mTxtTitle = (TextView)findViewById(R.id.title);
        mTxtExchangeState = (TextView)findViewById(R.id.txtExchangeState);
        mImgTitle = (ImageView)findViewById(R.id.imgTitle_exchange);
        mTxtProductTitle = (TextView)findViewById(R.id.txtTitle_exchange);
        mTxtConsumeSilver = (TextView)findViewById(R.id.txtConsumeSilver_exchange);
        mTxtExchangeCount = (TextView)findViewById(R.id.txtCount_exchange);        
        mImgQRCode = (ImageView)findViewById(R.id.imgQRCode);
        mLLayoutQRCode = (LinearLayout)findViewById(R.id.llayout_QRCode);
        mTxtExchangeOrderNumber = (TextView)findViewById(R.id.txtExchangeOrderNumber);
        mTxtExchangeDate = (TextView)findViewById(R.id.txtExchangeDate);
        mTxtExchangeAddress = (TextView)findViewById(R.id.txtExchangeAddress);
        mTxtExchangeName = (TextView)findViewById(R.id.txtExchangeName);
        mTxtExchangePhone = (TextView)findViewById(R.id.txtExchangePhone);
        mLLayoutReceiverInfo = (LinearLayout)findViewById(R.id.llayoutReceiverInfo);
        mTxtDeliveryNumber = (TextView)findViewById(R.id.txtDeliveryNumber);
        mTxtDeliveryCompany = (TextView)findViewById(R.id.txtDeliveryCompany);
        mTxtExchangeDeliveryTime = (TextView)findViewById(R.id.txtExchangeDeliveryTime);
        mLLayoutLogisticsInfo = (LinearLayout)findViewById(R.id.llayoutLogisticsInfo);
        mTxtExchangePlaceInfo = (TextView)findViewById(R.id.txtExchangePlaceInfo);
        mLLayoutExchangePlaceInfo = (LinearLayout)findViewById(R.id.llayoutExchangePlaceInfo);
        mTxtExchangeSellerName = (TextView)findViewById(R.id.txtExchangeSellerName);
        mTxtExchangeSellerNumber = (TextView)findViewById(R.id.txtExchangeSellerNumber);
    }
    
    /**
     * Maps the type and status pair to the state label. Received and revoked also turn the text
     * grey, and every other state keeps the layout's colour. The face-to-face switch has no case
     * for status 1, so that pair leaves the label as the layout set it. Example: type 0 with
     * status 1 gives exchange_have_post.
     */
    private void setStatus()
    {
        if(mBean.ExchangeType == FACE_EXCHANGE )
        {
            switch(mBean.OrderStatus)
            {
                case DEFUANT_EXCHANGE_STATE:
                    mTxtExchangeState.setText(R.string.can_get);
                    break;
                case GET_EXCHANGE_STATE:
                    mTxtExchangeState.setText(R.string.exchange_have_get);
                    mTxtExchangeState.setTextColor(getResources().getColor(R.color.common_grey_word));
                    break;
                case HAS_REVOCATION_STATE:
                    mTxtExchangeState.setText(R.string.exchange_have_revocation);
                    mTxtExchangeState.setTextColor(getResources().getColor(R.color.common_grey_word));
                    break;                    
            }
        }else
        {
            switch(mBean.OrderStatus)
            {
                case DEFUANT_EXCHANGE_STATE:
                    mTxtExchangeState.setText(R.string.exchange_not_post);
                    break;
                case SEND_EXCHANGE_STATE:
                    mTxtExchangeState.setText(R.string.exchange_have_post);
                    break;
                case GET_EXCHANGE_STATE:
                    mTxtExchangeState.setText(R.string.exchange_have_get);
                    mTxtExchangeState.setTextColor(getResources().getColor(R.color.common_grey_word));
                    break;
                case HAS_REVOCATION_STATE:
                    mTxtExchangeState.setText(R.string.exchange_have_revocation);
                    mTxtExchangeState.setTextColor(getResources().getColor(R.color.common_grey_word));
                    break;
            }
        }
    }
    
    private void initData()
    {
        // With no bean, nothing is filled in and the cancel button keeps its layout visibility.
        if(mBean != null)
        {
            setStatus();
            // Only the first product picture is shown. The null and size checks stop get(0) from
            // failing on a missing or empty list.
            if(mBean.EnterpriseAdvertProductPictures != null
                    && mBean.EnterpriseAdvertProductPictures.size() >0)
            {
                BitmapUtil.getInstance().download(mBean.EnterpriseAdvertProductPictures.get(0).PictureUrl, mImgTitle);
            }
            mTxtTitle.setText(mBean.ProductName);
            mTxtProductTitle.setText(mBean.ProductName);                    
            // Appending "" turns each value into a String. A bare int passed to setText would be
            // read as a string resource id instead of being shown.
            mTxtConsumeSilver.setText(mBean.ConsumptionIntegral+"");
            mTxtExchangeCount.setText(mBean.ConsumptionTotal+"");
            mTxtExchangeOrderNumber.setText(mBean.OrderNumber+"");
            // The order date uses a four-digit year pattern.
            mTxtExchangeDate.setText(TimeUtil.formatDate(mBean.ConsumptionTime,"yyyy-MM-dd HH:mm:ss"));
            
            // Postal orders show who receives the item and hide the QR code and pickup sections.
            if(mBean.ExchangeType == POST_EXCHANGE)
            {
                mLLayoutQRCode.setVisibility(View.GONE);
                mLLayoutExchangePlaceInfo.setVisibility(View.GONE);
                mLLayoutReceiverInfo.setVisibility(View.VISIBLE);
                mTxtExchangeAddress.setText(mBean.DeliveryAddress);
                mTxtExchangeName.setText(mBean.Linkman);
                mTxtExchangePhone.setText(mBean.ContactNumber);
                // Shipping details exist only once the order has been sent, so they show for sent
                // or received orders and stay hidden for pending or revoked ones.
                if(mBean.OrderStatus == SEND_EXCHANGE_STATE
                        || mBean.OrderStatus == GET_EXCHANGE_STATE)
                {
                    mLLayoutLogisticsInfo.setVisibility(View.VISIBLE);
                    mTxtDeliveryNumber.setText(mBean.WaybillNumber);
                    mTxtDeliveryCompany.setText(mBean.LogisticsCompany);
                    // The delivery time uses a two-digit year pattern, unlike the order date
                    // above.
                    mTxtExchangeDeliveryTime.setText(TimeUtil.formatDate(mBean.DeliveryTimeStr,"yy-MM-dd HH:mm:ss"));
                }
                else
                {
                    mLLayoutLogisticsInfo.setVisibility(View.GONE);
                }
            }else
            {
                // Face-to-face orders hide the postal panels and show a QR code that encodes the
                // order number.
                mLLayoutReceiverInfo.setVisibility(View.GONE);
                mLLayoutLogisticsInfo.setVisibility(View.GONE);
                mLLayoutQRCode.setVisibility(View.VISIBLE);
                try
                {
                    // If encoding throws WriterException, the image stays empty, only the stack
                    // trace is printed, and the rest of the screen still renders.
                    mImgQRCode.setImageBitmap(CodeUtil.create2DCode(mBean.OrderNumber));
                } catch(WriterException e)
                {
                    e.printStackTrace();
                }
                mLLayoutExchangePlaceInfo.setVisibility(View.VISIBLE);
                // A received order shows the single place recorded on the bean's own fields. Any
                // other status lists every candidate exchange point from ProductExchangeAddress.
                if(mBean.OrderStatus == GET_EXCHANGE_STATE)
                {
                    setExchangePlaceInfo();
                }else
                {
                    setExchangePlacesInfo();
                }
            }
            
            // The button is only ever made visible here and never hidden, so for other statuses
            // its visibility is whatever the layout declares.
            if(mBean.OrderStatus == DEFUANT_EXCHANGE_STATE)
            {
                mBtnCancel.setVisibility(View.VISIBLE);
            }
            mTxtExchangeSellerName.setText(mBean.EnterpriseName);
            mTxtExchangeSellerNumber.setText(mBean.Tel);
        }
    }
    
    /**
     * Builds the pickup place text as a sequence of appended spans: the company name in blue,
     * field labels in grey and values in black. Each value ends with "\n", so every field gets its
     * own line. Because it appends rather than sets the text, it relies on being called once from
     * initData on an empty view.
     */
    private void setExchangePlaceInfo()
    {
        int buleColor = getResources().getColor(R.color.common_blue_word);        
        int greyColor = getResources().getColor(R.color.common_grey_word);
        int blackColor = getResources().getColor(R.color.common_black_word);
        SpannableString sp ;
        sp = new SpannableString(mBean.CompanyName+"\n");
        sp.setSpan(new ForegroundColorSpan(buleColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);
        
        sp = new SpannableString(getString(R.string.exchange_contact_tel));
        sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);        
        sp = new SpannableString(mBean.ExchangeAddressContactNumber+"\n");
        // The phone value gets a tel: URLSpan over its whole length, including the trailing
        // newline. Once the movement method below is set, tapping the number hands the tel URI to
        // the system.
        sp.setSpan(new URLSpan("tel:"+ mBean.ExchangeAddressContactNumber), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);
        
        sp = new SpannableString(getString(R.string.exchange_time_tag));
        sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);        
        sp = new SpannableString(mBean.ExchangeTime+"\n");
        sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);
        
        sp = new SpannableString(getString(R.string.exchange_contact_person));
        sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);        
        sp = new SpannableString(mBean.ExchangeCardName+"\n");
        sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);
        
        sp = new SpannableString(getString(R.string.exchange_contact_address));
        sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);        
        sp = new SpannableString(mBean.DetailedAddress+"\n");
        sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtExchangePlaceInfo.append(sp);

        // LinkMovementMethod is what makes the URLSpan respond to taps. Without it the number
        // would be coloured but inert. The link colour reuses the blue of the company name.
        mTxtExchangePlaceInfo.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        mTxtExchangePlaceInfo.setLinkTextColor(buleColor);
        mTxtExchangePlaceInfo.setMovementMethod(LinkMovementMethod.getInstance());  
    }
    
    /**
     * Lists every exchange point in list order, five lines per point, in the same label and value
     * styling as setExchangePlaceInfo. No tel spans or movement method are added here, so these
     * numbers are plain text.
     */
    private void setExchangePlacesInfo()
    {
        List<ExchangePointBean> list = mBean.ProductExchangeAddress;
        // A null or empty list shows a placeholder and returns before any appending, so the view
        // holds only that message.
        if(list == null || list.size() < 1)
        {
            mTxtExchangePlaceInfo.setText(R.string.exchange_place_is_empty);
            return ;
        }
        int buleColor = getResources().getColor(R.color.common_blue_word);        
        int greyColor = getResources().getColor(R.color.common_grey_word);
        int blackColor = getResources().getColor(R.color.common_black_word);
        SpannableString sp ;
        ExchangePointBean bean;
        for(int i = 0;i < list.size();i++)
        {
            bean = list.get(i);
            sp = new SpannableString(bean.CompanyName+"\n");
            sp.setSpan(new ForegroundColorSpan(buleColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);
            
            sp = new SpannableString(getString(R.string.exchange_contact_tel));
            sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);        
            sp = new SpannableString(bean.ContactNumber+"\n");
            sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);
            
            sp = new SpannableString(getString(R.string.exchange_time_tag));
            sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);        
            sp = new SpannableString(bean.ExchangeTime+"\n");
            sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);
            
            sp = new SpannableString(getString(R.string.exchange_contact_person));
            sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);        
            // The contact person line joins the point's worker names through
            // getExchangeManagement. It can be just "\n" when no worker has a name.
            sp = new SpannableString(getExchangeManagement(bean.ExchangeManagementCards)+"\n");
            sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);
            
            sp = new SpannableString(getString(R.string.exchange_contact_address));
            sp.setSpan(new ForegroundColorSpan(greyColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);        
            sp = new SpannableString(bean.DetailedAddress+"\n");
            sp.setSpan(new ForegroundColorSpan(blackColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtExchangePlaceInfo.append(sp);
        }
    }
    
    /**
     * Concatenates each worker's TrueName formatted through the exchange_contact_person_brace
     * template, with no extra separator between entries. Names that are null or empty are skipped,
     * and a null list gives "". Example: names "A", "" and "B" give String.format(tag, "A")
     * followed by String.format(tag, "B").
     */
    public String getExchangeManagement(List<ExchangeWorkerBean> list)
    {
        if(list != null)
        {
            StringBuffer buf = new StringBuffer();
            String tag = getString(R.string.exchange_contact_person_brace);
            for(ExchangeWorkerBean bean :list)
            {
                if(!TextUtils.isEmpty(bean.TrueName))
                {
                    buf.append(String.format(tag, bean.TrueName));
                }
            }
            return buf.toString();
        }
        return "";
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Back closes the screen without setting a result, so the caller sees the default
            // result.
            case R.id.title_back:
               finish();
                break;
            case R.id.exchange_goods_detail:
                // Opens the product detail page with the product and screen advert ids under the
                // extra keys given here. It does nothing when no bean was passed.
                if(mBean != null)
                {
                    Intent intent = new Intent(this,ExchangeProductDetailActivity.class);
                    intent.putExtra("product_id_int", mBean.ProductId);
                    intent.putExtra("advert_id_int", mBean.ScreenAdvertId);
                    startActivity(intent);
                }                
                break;
            case R.id.btn_cancel_exchange:
                showCancelDialog();
                break;
        }
    }

    private void showCancelDialog()
    {
        // Dialog whose first input field collects the cancel reason. The positive listener
        // receives its text as firstText.
        ZditDialog dialog = new ZditDialog(this,R.string.cancel_exchange);
        dialog.setFirstHint(R.string.input_undo_reason);
        dialog.setFirstSingle(false);
        dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener()
        {

            @Override
            public void onClick(String firstText, String secondText)
            {
                // An empty reason only shows a toast and sends no request.
                if(TextUtils.isEmpty(firstText))
                {
                    ToastUtil.showToast(AdvertUserMyExchangeDetailsActivity.this, R.string.input_undo_reason, 1);
                }else
                {
                    cancelExchange(firstText);
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener()
        {
            
            @Override
            public void onClick(String firstText, String secondText)
            {
               // The negative button just dismisses, so nothing is sent.
               dialog.dismiss();                
            }
        });
        dialog.show();        
    }
    
    /**
     * Sends the cancel request for this order with the logged-in customer id from SystemBase, the
     * typed reason and the order number. A progress dialog is shown first, and both callbacks
     * close it before reporting.
     */
    private void cancelExchange(String reason)
    {
        BaseView.showProgressDialog(this, "");
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("reason", reason);
        params.put("orderNumber", mBean.OrderNumber);
        HttpUtil.getInstance(AdvertUserMyExchangeDetailsActivity.this).get("http://service.app.example/Services/CustomerService/V2/CustomerCancelExchange", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(JSONObject result)
            {
                BaseView.CloseProgressDialog();
                // RESULT_OK is set only on success, so the opener can refresh its list. The
                // activity stays open and shows the server's message, which BaseBusiness extracts
                // from the JSON result.
                setResult(RESULT_OK);
                showCancelableMsg(BaseBusiness.getResponseMsg(AdvertUserMyExchangeDetailsActivity.this, result), R.string.tip);
            }

            @Override
            public void onFailure(String response, Throwable e)
            {
                BaseView.CloseProgressDialog();
                // On failure the message is extracted from the raw response string and shown under
                // an error title. The result code is left unchanged.
                showMsg(BaseBusiness.getResponseMsg(AdvertUserMyExchangeDetailsActivity.this, response), R.string.error_tip_title);
            }
        });
    }
}
