/*
 * Backs a pull-to-refresh list of bidding rows and handles placing a bid from any row. The base
 * adapter loads pages from the given URL, and addPageFromJson turns each JSON page into MyHotBean
 * items. createViewHolder and bindViewHolder cache and fill the row views, and a row's button
 * opens a price dialog whose confirm path calls submitBid. When the server reports success, that
 * row's button is disabled and the list refreshes. The context is cast to BaseActivity for the
 * progress dialog and to MyBiddingActivity for the loading view in its fragment at index 1.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class BiddingListAdapter2 extends PullToRefreshListAdapter {

    /**
     * Hands the list view, endpoint and request parameters to the base adapter, which loads pages
     * with them; this class keeps no copy.
     */
    public BiddingListAdapter2(Context context, PullToRefreshSwipeListView listView, String apiUrl, RequestParams apiParams) {
        super(context, listView, apiUrl, apiParams);
    }

    @Override
    protected View createItemView(int position) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the list; the SuppressLint on the class covers this.
        return LayoutInflater.from(context).inflate(R.layout.en, null);
    }

    /**
     * Finds the four row views once per inflated row so each later bind reuses them; called from
     * createViewHolder.
     */
    protected BiddingViewHolder createHolder(View convertView) {
        BiddingViewHolder holder = new BiddingViewHolder(this);
        holder.nameText = (TextView) convertView.findViewById(R.id.ad4);
        holder.countText = (TextView) convertView.findViewById(R.id.ad5);
        holder.priceText = (TextView) convertView
                .findViewById(R.id.ad6);
        holder.bidButton = (Button) convertView.findViewById(R.id.ad7);
        return holder;
    }

    /**
     * Binds one row and wires its bid button on every bind. Every state branch below sets the
     * background, colour, text and enabled flag, since a recycled row would otherwise keep the
     * last row's button state.
     */
    protected void bindHolder(final BiddingViewHolder holder, final MyHotBean bean, int position) {

        // counts with more than six digits are shown in units of ten thousand
        if (String.valueOf(bean.Count).length() > 6) {
            // For example, Count 2500000 has seven digits and becomes 250.0 before formatting. A
            // minus sign counts toward the length, so -100000 lands here too.
            Double cc = (Double.valueOf(bean.Count) / (double) 10000);
            holder.countText.setText(MoneyUtils.format(cc, 1, false) + (context.getString(R.string.ju)));
        } else {
            holder.countText.setText(bean.Count + "");
        }

        holder.nameText.setText(bean.AdvertName);
        holder.priceText.setText(MoneyUtils.format(bean.Price, 2));

        // The button ends up enabled only if TodayCanUpdate is true or Status is neither 1 nor 2,
        // and Status is also neither 3 nor 4. Example: Status 2 with TodayCanUpdate false is
        // disabled with abz text; Status 4 is disabled with abs text; Status 5 is enabled.
        if (bean.TodayCanUpdate || !(bean.Status == 1 || bean.Status == 2)) {
            if (bean.Status == 3 || bean.Status == 4) {
                holder.bidButton.setBackgroundResource(R.drawable.ed);
                holder.bidButton.setTextColor(ResourceUtil.getColor(R.color.g));
                holder.bidButton.setText(ResourceUtil.getString(R.string.abs));
                holder.bidButton.setEnabled(false);
            } else {
                holder.bidButton.setBackgroundResource(R.drawable.n);
                holder.bidButton.setTextColor(ResourceUtil.getColor(R.color.c));
                holder.bidButton.setText(ResourceUtil.getString(R.string.abs));
                holder.bidButton.setEnabled(true);
            }
        } else {
            holder.bidButton.setBackgroundResource(R.drawable.ed);
            holder.bidButton.setTextColor(ResourceUtil.getColor(R.color.g));
            holder.bidButton.setText(ResourceUtil.getString(R.string.abz));
            holder.bidButton.setEnabled(false);
        }

        // The listener is replaced on each bind so it captures the bean and holder now shown in
        // this row.
        holder.bidButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click builds its own dialog view and watcher, so earlier input is not
                // reused.
                View view = View.inflate(context, R.layout.eo, null);
                final EditText inputEdit = (EditText) view
                        .findViewById(R.id.ad8);
                inputEdit.addTextChangedListener(new TextWatcher() {

                    // keeps at most two digits after the decimal point
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        String content = s.toString();

                        if (content.contains(".")) {
                            int index = content.indexOf(".");
                            // Example: in "3.14159" the dot is at index 1 and the length is 7, so
                            // 4 < 7 and the text becomes "3.14". The setText call re-enters this
                            // watcher, but the length then equals index + 3, so it stops.
                            // setSelection puts the cursor at the end.
                            if (index + 3 < content.length()) {
                                content = content.substring(0, index + 3);
                                inputEdit.setText(content);
                                inputEdit.setSelection(content.length());
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                final ContentDialog dialog = new ContentDialog(view);
                // Automatic dismissal is off, so the listeners close the dialog themselves; this
                // keeps it open when confirm rejects the input.
                dialog.setDismissOnClick(false);
                dialog.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setConfirmListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Blank input, and text Double.parseDouble cannot read such as ".", both
                        // show the abt message and keep the dialog open.
                        if (bean == null || TextUtils.isEmpty(inputEdit.getText().toString())) {
                            ToastUtil.showStringResource(context, R.string.abt);
                            return;
                        }

                        double inputPrice;
                        try {
                            inputPrice = Double.parseDouble(inputEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showStringResource(context, R.string.abt);
                            return;
                        }

                        // Closes the dialog before submitting; the parsed price is sent without
                        // any range check here.
                        dialog.dismiss();

                        submitBid(bean.BiddingId, bean.Count, inputPrice, holder);

                    }
                });
                dialog.show();
            }

        });
    }

    /**
     * Submits through BiddingApi.submitBidding, then shows a progress dialog labelled with the
     * string that call returns. Both callbacks close it, which requires context to be a
     * BaseActivity.
     */
    final void submitBid(long biddingId, int count, double price, final BiddingViewHolder holder) {

        String mProgressText = BiddingApi.submitBidding(context, biddingId, count, price, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int statusCode, String response) {
                ((BaseActivity) context).closeProgressDialog();
                try {
                    Type type = new TypeToken<BaseResponseBean<UpdateBiddingMesasgeBean>>() {
                    }.getType();
                    BaseResponseBean<UpdateBiddingMesasgeBean> msg = new Gson().fromJson(response
                            .toString(), type);
                    // Error bodies are decoded with the same envelope type. A message is shown
                    // only for a non-null bean whose Code is not 100, and parse exceptions are
                    // just printed.
                    if (msg != null && msg.Code != 100) {
                        ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(JSONObject response) {
                ((BaseActivity) context).closeProgressDialog();
                try {
                    Type type = new TypeToken<BaseResponseBean<UpdateBiddingMesasgeBean>>() {
                    }.getType();
                    BaseResponseBean<UpdateBiddingMesasgeBean> msg = new Gson().fromJson(response
                            .toString(), type);

                    // If Success is true, the button switches to its disabled abz state at once
                    // and startRefresh reloads the list. Any non-empty Data.Message is shown on
                    // success and failure alike, and exceptions are printed and swallowed.
                    if (msg != null) {
                        if (msg.Data.Success == true) {
                            holder.bidButton.setBackgroundResource(R.drawable.ed);
                            holder.bidButton.setTextColor(ResourceUtil.getColor(R.color.g));
                            holder.bidButton.setText(ResourceUtil.getString(R.string.abz));
                            holder.bidButton.setEnabled(false);
                            startRefresh();
                        }
                        if (!TextUtils.isEmpty(msg.Data.Message)) {
                            ToastUtil.showText(context, msg.Data.Message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((BaseActivity) context).showProgressDialog(mProgressText, true);
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        // The casts rely on the base adapter returning holders from createViewHolder and items
        // from the lists passed to addPage.
        this.bindHolder((BiddingViewHolder) holder, (MyHotBean) item, position);
    }

    @Override
    protected void addPageFromJson(String response) {

        // Makes the loading view visible before parsing; onNoData hides it.
        setLoadingVisibility(View.VISIBLE);

        try {
            Type type = new TypeToken<PageBean<MyHotBean>>() {
            }.getType();
            PageBean<MyHotBean> pageBean = new Gson().fromJson(response, type);
            // A null result or a parse exception passes null to addPage, so every response still
            // ends in one addPage call.
            if (pageBean == null) {
                addPage(null);
            } else {
                this.addPage(pageBean.PageData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }

    }

    @Override
    protected Object createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    protected void onNoData() {

        // Lets the base class handle the empty list first, then hides the loading view.
        super.onNoData();

        setLoadingVisibility(View.GONE);
    }

    public void setLoadingVisibility(int visibility) {
        // Needs context to be a MyBiddingActivity whose fragment at index 1 has a created view
        // holding R.id.ag9; otherwise the cast or the lookup fails.
        View mLoadingText = ((MyBiddingActivity)context).getFragment(1).getView().findViewById(R.id.ag9);
        mLoadingText.setVisibility(visibility);
    }

}
