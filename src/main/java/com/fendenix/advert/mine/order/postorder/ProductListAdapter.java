/*
 * Shows the products of one order as ProductInOrderView cards, binding the picture, name, spec and
 * a price block. The layout of that price block depends on MallConfig.mallType, read at bind time.
 * The adapter keeps the caller's list itself, not a copy, so changes to that list appear after
 * notifyDataSetChanged. getItem and getItemId return fixed values, so position is the only link to
 * a product.
 */
package com.fendenix.advert.mine.order.postorder;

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

/**
 * 类描述：商品列表适配器
 */
public class ProductListAdapter extends BaseAdapter {

    private BaseActivity activity;

    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;

    private List<Products> products;

    public ProductListAdapter(Context context, List<Products> products) {

        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        this.products = products;

        displayOptions = BitmapUtils.createOptionsForType(3005);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return products != null ? products.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder holder = null;
        // Only new rows are inflated and tagged with a holder; recycled rows reuse the tagged
        // holder, so the tag must be a ProductViewHolder.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.m5, null);
            holder = new ProductViewHolder(this);

            holder.productView = (ProductInOrderView) convertView.findViewById(R.id.bc2);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        Products product = products.get(position);
        //显示商品图片
        imageLoader.displayImage(product.PictureUrl, holder.productView.getImage(), displayOptions);
        //显示商品标题
        holder.productView.setTitle(product.ProductName);
        //显示商品规格
        holder.productView.showSpec(product.ProductSpec);

        // Exchange-mall products show the silver price with a 银元 suffix plus the quantity on two
        // lines. Miao-mall products add a ￥ cash price followed by + and use three lines.
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            //显示银元价格
            String silverDisplay = MoneyUtils.format(product.SilverPrice, 2, false) + "银元";
            //显示数量
            holder.productView.setTwoLinesDisplay(silverDisplay, product.TransQty);


        }else if(MallConfig.mallType == MallType.MIAO_MALL) {

            //显示现金加银元的价格
            String price = "￥" + MoneyUtils.format(product.CashPrice, 2, false) + "+";
            String silverDisplay = MoneyUtils.format(product.SilverPrice, 2, false) + "银元";
            //显示数量
            holder.productView.setThreeLinesDisplay(price, silverDisplay, product.TransQty);
        }

        return convertView;
    }
}
