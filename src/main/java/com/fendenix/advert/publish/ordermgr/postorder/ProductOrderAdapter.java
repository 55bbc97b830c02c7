/*
 * Lists the products of one order, one ProductInOrderView per Products entry, showing picture,
 * name, spec and a price block whose form depends on MallState.mall. Rows are inflated once and
 * their view is kept in a ProductViewHolder tag for reuse. Pictures load through the shared
 * ImageLoader with a single DisplayOptions built in the constructor.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

public class ProductOrderAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<Products> products;
    private ImageLoader imageLoader;
    private DisplayOptions imageConfig;

    public ProductOrderAdapter(Context context, List<Products> products) {
        // Like the other adapters here, this requires the context to be a BaseActivity, or the
        // cast throws.
        activity = (BaseActivity)context;
        this.products = products;
        // The options are built once and shared by every row instead of being made on each getView
        // call.
        imageConfig = BitmapUtils.createOptionsForType(3005);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null product list counts as empty.
        return null != products ?  products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductViewHolder viewHolder = null;
        if ( view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.m5, null);
            viewHolder = new ProductViewHolder(this);
            viewHolder.productView = (ProductInOrderView)view.findViewById(R.id.bc2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) view.getTag();
        }

        // Picture, title and spec are set on every call, so a recycled row never keeps the
        // previous product's content.
        Products product = products.get(position);
        //图片
        imageLoader.displayImage(product.PictureUrl, viewHolder.productView.getImage(), imageConfig);
        //描述
        viewHolder.productView.setTitle(product.ProductName);

        viewHolder.productView.showSpec(product.ProductSpec);

        //右侧金额
        if(MallState.mall == MallType.EXCHANGE_MALL){
            // The exchange mall shows only a silver price: the formatted amount followed by 银元,
            // passed with TransQty to the two-line display.
            String silver = MoneyUtils.format(product.SilverPrice,2,false)+"银元";

            viewHolder.productView.setTwoLinesDisplay(silver, product.TransQty);
        }
        //秒购
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            // The miao mall shows a cash part and a silver part: the cash amount gets a ￥ prefix
            // and a trailing + so it reads as one sum with the silver line, and both go with
            // TransQty to the three-line display.
            String money = "￥" + MoneyUtils.format(product.CashPrice,2,false)+"+";

            String silver = MoneyUtils.format(product.SilverPrice,2,false)+"银元";

            viewHolder.productView.setThreeLinesDisplay(money, silver,product.TransQty);
        }



        return view;
    }
}
