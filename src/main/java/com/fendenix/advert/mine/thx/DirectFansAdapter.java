/*
 * Shows a paged pull-to-refresh list of direct fans and lets the user activate fans who are not
 * yet verified. The base adapter drives the rows through createItemView, createViewHolder and
 * bindViewHolder, and hands each server response to addPageFromJson, which parses it with Gson
 * into a PageBean<DirectFansBean>. Binding stores the row's bean as the button's tag. A click
 * posts FansCustomerId to ApiUrls.FANS_VERIFY, and a successful reply disables the button only if
 * the tag still holds that same bean.
 */
package com.fendenix.advert.mine.thx;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Adapter of [直接粉丝]
 *
 */
public class DirectFansAdapter extends PullToRefreshListAdapter {

    /**
     * Obtained once in the constructor and used by bindViewHolder to fill every row's avatar.
     */
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;

    public DirectFansAdapter(Context context, PullToRefreshSwipeListView listView,
            String apiUrl, RequestParams params) {
        super(context, listView, apiUrl, params);
        imageLoader = ImageLoader.getInstance(context);
        // Built once here and reused for every avatar load, so rows never rebuild their display
        // options.
        imageOptions = BitmapUtils.createOptionsForType(3008);
    }
    
    /**
     * [直接粉丝] 激活粉丝
     */
    private void requestVerify(final DirectFansBean item,final Button button)
    {    
       // Only the fan's CustomerId is sent, and the reply body is not read: success alone counts.
       RequestParams request = new RequestParams();
       //用户Id
       request.put("FansCustomerId", item.CustomerId);
       RequestManager.getInstance(context).postJson(ApiUrls.FANS_VERIFY, request, new ApiCallback<JSONObject>(context) {
           @Override
           public void onError(int errorCode, String message) {
               // On failure the button stays enabled so the user can retry; only a toast with the
               // parsed message appears.
               ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(message));
           }
           @Override
           public void onSuccess(JSONObject json) {
               // Rows are recycled, so when the reply arrives this button may already show another
               // fan. bindViewHolder re-tags it on every bind, and this identity check keeps a
               // late reply from disabling the wrong fan's button.
               if (button.getTag() == item) {
                   button.setEnabled(false);
               }
           }
       });
    }

    @Override
    protected View createItemView(int position) {
        // With a null parent, the root layout params of R.layout.k2 are not applied.
        return inflater.inflate(R.layout.k2, null);
    }

    /**
     * Looks up each row widget once so that recycled rows reuse the references. It is called
     * through createViewHolder.
     */
    protected DirectFansViewHolder buildHolder(View inflatedView) {
        DirectFansViewHolder holder = new DirectFansViewHolder(this);
        holder.nameView = (TextView) inflatedView.findViewById(R.id.b4m);
        holder.verifyCountView = (TextView) inflatedView.findViewById(R.id.b4o);
        holder.verifyStatusView = (TextView) inflatedView.findViewById(R.id.b4k);
        holder.avatarView = (RoundedImageView) inflatedView.findViewById(R.id.b4l);
        holder.unverifyCountView = (TextView) inflatedView.findViewById(R.id.b4p);
        holder.followButton = (Button) inflatedView.findViewById(R.id.b4n);
        return holder;
    }

    /**
     * Typed binding, reached through the Object overload below.
     */
    protected void bindViewHolder(final DirectFansViewHolder holder, final DirectFansBean item, int position) {  
        if(item.IsVerified)
        {
            holder.verifyStatusView.setText(R.string.a7b);
            holder.verifyStatusView.setTextColor(0xFF555555);  
            holder.followButton.setVisibility(View.GONE);
        }
        else
        {
            holder.verifyStatusView.setText(R.string.a7c);
            holder.verifyStatusView.setTextColor(0xFF999999);
            holder.followButton.setVisibility(View.VISIBLE);
            // The button is re-enabled because a recycled row may carry a button that a successful
            // verify for a different fan disabled.
            holder.followButton.setEnabled(true);
        }
        // The tag is rewritten on every bind; requestVerify compares it with its own bean to drop
        // replies meant for a row that now shows someone else.
        holder.followButton.setTag(item);
        // A new listener per bind captures this row's item and replaces the one left from the
        // row's previous fan.
        holder.followButton.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(final View v) {
               requestVerify(item, holder.followButton);
            }
        });
        // Name and phone are filled into the R.string.a7v format.
        holder.nameView.setText(ResourceUtil.getFormattedString(R.string.a7v, item.Name, item.Phone));
        // 0 means no drawable, so levels outside 1 to 7 clear any icon left from a recycled row.
        // For example, VipLevel 3 puts R.drawable.ol at the right edge of the name.
        int vipDrawable = 0;
        switch (item.VipLevel) {
        case 1:
            vipDrawable = R.drawable.oj;
            break;
        case 2:
            vipDrawable = R.drawable.ok;
            break;
        case 3:
            vipDrawable = R.drawable.ol;
            break;
        case 4:
            vipDrawable = R.drawable.om;
            break;
        case 5:
            vipDrawable = R.drawable.on;
            break;
        case 6:
            vipDrawable = R.drawable.oo;
            break;
        case 7:
            vipDrawable = R.drawable.op;
            break;
        default:
            break;
        }
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, vipDrawable, 0);
        holder.verifyCountView.setText(ResourceUtil.getFormattedString(R.string.a7w, item.VerifyCount));
        holder.unverifyCountView.setText(ResourceUtil.getFormattedString(R.string.a7x, item.UnVerifyCount));
        // Called on every bind so a recycled row's avatar is replaced with this fan's image.
        imageLoader.displayImage(item.IconUrl, holder.avatarView, imageOptions);
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        // The casts throw ClassCastException unless the base adapter passes the holder made by
        // createViewHolder and a DirectFansBean.
        bindViewHolder((DirectFansViewHolder) holder, (DirectFansBean) item, position);
    }

    @Override
    protected void addPageFromJson(String response) {
        // A Gson null result or any parse exception still leads to addPage(null), so addPage runs
        // exactly once per response whether parsing works or not.
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // builds DirectFansBean elements rather than plain maps.
            Type type = new TypeToken<PageBean<DirectFansBean>>(){}.getType();
            PageBean<DirectFansBean> pageBean = gson.fromJson(response, type);
            if (pageBean != null) {
                addPage(pageBean.PageData);
            } else {
                addPage(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    protected Object createViewHolder(View inflatedView) {
        return buildHolder(inflatedView);
    }

    private static final class PageTypeToken extends TypeToken<PageBean<DirectFansBean>> {
        final DirectFansAdapter adapter;

        PageTypeToken(final DirectFansAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

    private static final class VerifyCallback extends ApiCallback<JSONObject> {
        final DirectFansAdapter adapter;
        final Button button;

        VerifyCallback(final DirectFansAdapter adapter, final Object tag, final Button button) {
            super(tag);
            this.adapter = adapter;
            this.button = button;
        }

        @Override
        public void onError(final int errorId, final String errorMsg) {
            this.button.setClickable(true);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            ToastUtil.showText(this.adapter.context, BaseApiHelper.parseErrorMessage(response));
            this.button.setClickable(true);
        }
    }
}
