/*
 * Shows the user's paged history of exchanges, which AbsBaseAdapter loads from the url and params.
 * onSuccess parses each response with AdvertUserMyExchangeBusiness and appends the page. Each row
 * shows the first product picture, product name, consumption date, points spent, and a status text
 * and colour. The status is chosen from ExchangeType together with OrderStatus. A tap opens
 * AdvertUserMyExchangeDetailsActivity for a result with request code 1002, so the host activity's
 * onActivityResult receives the return.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserMyExchangeDetailsActivity;
import com.fendenix.advert.user.bean.AdvertMyExchangeBean;
import com.fendenix.advert.user.business.AdvertUserMyExchangeBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

public class AdvertUserMyExchangeAdapter extends AbsBaseAdapter<AdvertMyExchangeBean, AdvertUserMyExchangeAdapter.Holder> {
    /**
     * The 最大下载值
     */
    private final int MAX_DOWNLOADS = 10;
    /**
     * The constant post兑奖
     */
    private final int POST_EXCHANGE = 0;

    /**
     * The constant 面对面兑奖方式
     */
    private final int FACE_EXCHANGE = 1;

    /**
     * The constant 未完成状态
     */
    private final int DEFUANT_EXCHANGE_STATE = 0;
    /**
     * The constant 正在邮寄状态
     */
    private final int SEND_EXCHANGE_STATE = 1;

    /**
     * The constant 已经领取
     */
    private final int GET_EXCHANGE_STATE = 2;

    /**
     * The constant 已经作废
     */
    private final int HAS_UNDONE = 3;

    public AdvertUserMyExchangeAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        // Null entries are ignored, so tapping such a row does nothing.
        AdvertMyExchangeBean bean = mBeanList.get(position);
        if (bean != null) {
            Intent intent = new Intent(mContext, AdvertUserMyExchangeDetailsActivity.class);
            intent.putExtra("AdvertMyExchangeBean", bean);
            ((Activity) mContext).startActivityForResult(intent, 1002);
        }
    }

    @Override
    protected void setViewContent(Holder holder, AdvertMyExchangeBean bean, int position) {
        if(bean.EnterpriseAdvertProductPictures != null && bean.EnterpriseAdvertProductPictures.size() > 0){
            // Only the first picture is loaded, at 80×80.
            BitmapUtil.getInstance().download(bean.EnterpriseAdvertProductPictures.get(0).PictureUrl, holder.imgTitle, 80, 80, false);
        } else {
            // The default square image replaces a picture left on a recycled row.
            holder.imgTitle.setImageResource(R.drawable.image_square_default);
        }

        holder.txtTitle.setText((bean).ProductName);
        // Formatting with "yyyy-MM-dd" keeps only the date part of ConsumptionTime.
        String time = TimeUtil.formatDate((bean).ConsumptionTime, "yyyy-MM-dd");
        holder.txtTime.setText(time);
        // Points spent are shown as a plain number.
        holder.txtConsumeSilver.setText(bean.ConsumptionIntegral + "");
        // Any ExchangeType other than FACE_EXCHANGE (1) takes this branch, including POST_EXCHANGE
        // (0) and any unknown value.
        if ((bean).ExchangeType != FACE_EXCHANGE){
            // For delivery, status 0 shows not posted, 1 shows posted, 2 shows received and 3
            // shows revoked. Received and revoked use grey; the others use black.
            switch((bean).OrderStatus){
                case DEFUANT_EXCHANGE_STATE:
                    holder.txtGetState.setText(R.string.exchange_not_post);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
                case SEND_EXCHANGE_STATE:
                    holder.txtGetState.setText(R.string.exchange_have_post);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
                case GET_EXCHANGE_STATE:
                    holder.txtGetState.setText(R.string.exchange_have_get);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
                    break;
                case HAS_UNDONE:
                    holder.txtGetState.setText(R.string.exchange_have_revocation);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
                    break;
                default:
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
            }
        } else {
            // Face-to-face exchanges show "can get" for status 0, and the same received and
            // revoked texts and grey colour for 2 and 3. Status 1 only sets the colour to black.
            switch((bean.OrderStatus)){
                case DEFUANT_EXCHANGE_STATE:
                    holder.txtGetState.setText(R.string.can_get);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
                case SEND_EXCHANGE_STATE:
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
                case GET_EXCHANGE_STATE:
                    holder.txtGetState.setText(R.string.exchange_have_get);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
                    break;
                case HAS_UNDONE:
                    holder.txtGetState.setText(R.string.exchange_have_revocation);
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
                    break;
                default:
                    holder.txtGetState.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
                    break;
            }
        }
    }

    @Override
    protected View createItem() {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        return mInflater.inflate(R.layout.activity_user_myexchange_item, null);
    }

    @Override
    protected Holder initHolder(View v) {
        Holder holder = new Holder();
        // The Holder caches the five views so setViewContent does no findViewById lookups.
        holder.imgTitle = (ImageView) v.findViewById(R.id.imgTitle_exchange);
        holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle_exchange);
        holder.txtTime = (TextView) v.findViewById(R.id.txtTime_exchange);
        holder.txtConsumeSilver = (TextView) v.findViewById(R.id.txtConsumeSilver_exchange);
        holder.txtGetState = (TextView) v.findViewById(R.id.txtGetState_exchange);
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        PagesBean<AdvertMyExchangeBean> pagebean = AdvertUserMyExchangeBusiness.parseMyExhangeBeanPagesBean(result);
        // The page counts as the last one when PageIndex equals TotalPages-1, for example
        // PageIndex 4 of TotalPages 5. With TotalPages 0 the target is -1, so a PageIndex of 0
        // does not count as last.
        addListData(pagebean.PagedList, pagebean.PageIndex==pagebean.TotalPages-1);
    }

    class Holder {
        ImageView imgTitle;
        TextView txtTitle;
        TextView txtTime;
        TextView txtConsumeSilver;
        TextView txtGetState;
    }

    //==================================回调接口====================================//

    public interface UpdateGoodsCountListener {
        /**
         * Takes the new count as an int; no code here calls it.
         */
        void UpdateGoodsCount(int count);
    }
}
