/*
 * Lists the goods of one order from a single request, then writes the order's total price and item
 * count into two TextViews supplied by the caller. onSuccess parses the response as a bare JSON
 * array and hands it to addListData as a finished page. It then sums the list for the totals,
 * while initHolder and setViewContent bind each OrderGoodsBean to a row.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.OrderGoodsBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

public class OrderProductListAdapter extends AbsBaseAdapter<OrderGoodsBean, OrderProductListAdapter.Holder> {
    private Context mContext;
    /**
     * Owned by the host screen and overwritten on each successful load.
     */
    private TextView mTotalCost;
    private TextView mTotalNum;

    public OrderProductListAdapter(Context context, PullToRefreshListView listView,
                                   String url, RequestParams param,TextView totalCost,TextView totalNum) {
        super(context, listView, url, param);
        mContext = context;
        this.mTotalCost = totalCost;
        this.mTotalNum = totalNum;
    }

    /**
     * Rows are display-only, so taps are ignored.
     */
    @Override
    protected void onDataItemClick(View view, int position) {

    }

    @Override
    protected void setViewContent(Holder holder, OrderGoodsBean bean, int position) {
        holder.name.setText(bean.ProductName);
        holder.price.setText("¥" + bean.UnitPrice);
        holder.num.setText(String.valueOf(bean.OrderCount));
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.img, 80, 80);
    }

    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(R.layout.order_product_list_adapter, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.img = (ImageView) view.findViewById(R.id.product_list_goods_image_opla);//图片
        holder.name = (TextView) view.findViewById(R.id.product_list_goods_name_tv_opla);//名称
        holder.price = (TextView) view.findViewById(R.id.product_list_goods_price_tv_opla);//价格
        holder.num = (TextView) view.findViewById(R.id.product_list_goods_num_tv_opla);//数量
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        ArrayList<OrderGoodsBean> resultBean;
        try {
            // Only JsonSyntaxException is caught. A null from Gson, such as for empty input,
            // becomes an empty list below, so the totals are then computed from zero.
            resultBean = new Gson().fromJson(result,
                    new TypeToken<ArrayList<OrderGoodsBean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            resultBean = null;
        }
        if (resultBean == null) {
            resultBean = new ArrayList<OrderGoodsBean>();
        }
        // true marks loading as complete, because the whole order arrives in one response.
        addListData(resultBean, true);

        //计算总金额和总数量
        double totalCost = 0;
        int totalNum = 0;
        for (OrderGoodsBean goodsBean : resultBean) {
            // Each line adds count times unit price. Lines of 2 × 10.5 and 1 × 3.0 give totalCost
            // 24.0 and totalNum 3.
            totalCost += goodsBean.OrderCount * goodsBean.UnitPrice;
            totalNum += goodsBean.OrderCount;
        }
        mTotalCost.setText("¥" + NumberUtil.doubleToString(totalCost, 2));
        // The count is substituted into a string resource and rendered through Html.fromHtml, so
        // the resource may carry markup.
        mTotalNum.setText(Html.fromHtml(mContext.getResources().getString(R.string.total_product_number_string, totalNum)));
    }


    class Holder {
        public ImageView img;
        public TextView name;
        public TextView price;
        public TextView num;
    }
}
