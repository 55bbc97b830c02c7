/*
 * Backs the pull-to-refresh product list where the user checks products and sets a count for each;
 * the amount is price times count over 1000. Pages arrive as JSON in addPageFromJson, are merged
 * with the products chosen earlier and go to addPage. Row views are built in
 * createProductViewHolder and filled in bindProduct. Every row action (check box, minus, plus,
 * long press, typing) ends as a handler message. The handler calls adjustThrowCount to read the
 * row's count field, step it, recompute the amount, store ThrowCount and pass the product to the
 * activity.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品列表适配器  AdvertBuddleProductActivity
 *
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class ProductListAdapter extends PullToRefreshListAdapter {
    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;
    // Products chosen before; matching loaded items take their checked state and counts, and in
    // read-only mode they are the only items shown.
    private ArrayList<PrdouctListBean> products;
    private PullToRefreshSwipeListView listView2;
    private int currentCount = 0;
    private boolean readOnly;
    // Cleared on ACTION_DOWN and set on ACTION_UP or ACTION_CANCEL by TouchListener; the handler
    // repeats long-press steps only while it is false.
    boolean touchReleased = false;

    // One instance of each button listener serves all rows, since each works from the view it is
    // given and that view's tag.
    private LongClickListener longClickListener = new LongClickListener(this);
    private TouchListener touchListener = new TouchListener(this);
    private ClickListener clickListener = new ClickListener(this);

    public ProductListAdapter(Context context, PullToRefreshSwipeListView listView, String requestUrl, RequestParams requestParams, ArrayList<PrdouctListBean> productList, boolean readOnly2) {
        super(context, listView, requestUrl, requestParams);
        this.listView2 = listView;
        imageOptions = BitmapUtils.createOptionsForType(3005);
        imageLoader = ImageLoader.getInstance(context);
        products = productList;
        readOnly = readOnly2;
    }

    
    // Example: price 2.5 and count 400 give 2.5 * 400 / 1000 = 1.0.
    private double calculateAmount(double price, int throwCount) {
        return price * throwCount / 1000;
    }

    /**
     * 异步加载完后的数据合并，主要是把用户之前的选择结果与新加载的数据合并
     */
    private List<PrdouctListBean> mergeCheckedState(List<PrdouctListBean> list) {
        // In read-only mode the loaded page is replaced by the earlier products and
        // pull-to-refresh is switched off, so the list shows only those.
        if (readOnly) {
            list = products;
            listView2.setMode(RefreshMode.DISABLED);
        }
        if (list == null || list.isEmpty() || products == null || products.isEmpty()) {
            return list;
        }
        // For each earlier product, the first loaded item with an equal ProductCode (compared with
        // ==) is marked checked and takes the earlier count; the earlier product is marked checked
        // too.
        for (PrdouctListBean old : products) {
            for (PrdouctListBean n : list) {
                if (old.ProductCode == n.ProductCode) {
                    old.isChecked = true;
                    n.isChecked = old.isChecked;
                    n.ThrowCount = old.ThrowCount;

                    break;
                }
            }
        }
        return list;
    }

    /**
     * 调整抛货量，并返回
     */
    PrdouctListBean adjustThrowCount(View view) {
        // The view is a minus or plus button or the count field, all held by one parent; the
        // amount text is looked up two levels above that parent.
        PrdouctListBean product = (PrdouctListBean) view.getTag();
        View itemContainer = (View) view.getParent();
        EditText throwCountEditText = (EditText) itemContainer.findViewById(R.id.adi);
        ImageView minusImageview = (ImageView) itemContainer.findViewById(R.id.adh);
        ImageView plusImageview = (ImageView) itemContainer.findViewById(R.id.adj);

        TextView amountText = (TextView) ((View) itemContainer.getParent().getParent()).findViewById(R.id.ade);
        // Empty or non-numeric text counts as 0.
        try {
            currentCount = Integer.parseInt(throwCountEditText.getText().toString());
        } catch (Exception ex) {
            currentCount = 0;
        }
        // Minus stops at 0 and plus at 99999, and at either bound the matching button is disabled.
        // Writing the new text fires ThrowCountWatcher, which posts another update with the count
        // field as the view, and that pass only recomputes.
        if (view.getId() == R.id.adh) {
            if (currentCount > 0) {
                currentCount -= 1;
                throwCountEditText.setText(String.valueOf(currentCount));
            }
            if (currentCount == 0) {
                minusImageview.setEnabled(false);
                plusImageview.setEnabled(true);
            } else if (currentCount == 99999) {
                minusImageview.setEnabled(true);
                plusImageview.setEnabled(false);
            } else {
                plusImageview.setEnabled(true);
                minusImageview.setEnabled(true);
            }
        } else if (view.getId() == R.id.adj) {
            if (currentCount < 99999) {
                currentCount += 1;
                throwCountEditText.setText(String.valueOf(currentCount));
            }
            if (currentCount == 0) {
                minusImageview.setEnabled(false);
                plusImageview.setEnabled(true);
            } else if (currentCount == 99999) {
                plusImageview.setEnabled(false);
                minusImageview.setEnabled(true);
            } else {
                plusImageview.setEnabled(true);
                minusImageview.setEnabled(true);
            }
        }
        // Calls from the count field skip both branches and only recompute: price 120 and count 25
        // give 120 * 25 / 1000 = 3, shown with two decimals, and 25 is stored as ThrowCount.
        if (product != null) {
            double totalAccount = calculateAmount(product.SilverPrice, currentCount);
            if (amountText != null) {
                amountText.setText(MoneyUtils.format(totalAccount, 2, false));
            }
            product.ThrowCount = currentCount;
        }
        return product;
    }

    @Override
    protected View createItemView(int position) {

        return LayoutInflater.from(context).inflate(R.layout.ep, null);
    }

    @Override
    protected Object createViewHolder(View view) {

        return createProductViewHolder(view);
    }

    protected ProductViewHolder createProductViewHolder(View view) {
        ProductViewHolder viewHolder = new ProductViewHolder(this);
        viewHolder.rowLayout = (RelativeLayout) view.findViewById(R.id.ad_);
        viewHolder.topBar = (LinearLayout) view.findViewById(R.id.ad9);
        viewHolder.image = (RoundedImageView) view.findViewById(R.id.ada);
        viewHolder.nameView = (TextView) view.findViewById(R.id.add);
        viewHolder.amountView = (TextView) view.findViewById(R.id.ade);
        viewHolder.priceView = (TextView) view.findViewById(R.id.adf);
        viewHolder.countInput = (EditText) view.findViewById(R.id.adi);
        viewHolder.minusButton = (ImageView) view.findViewById(R.id.adh);
        viewHolder.plusButton = (ImageView) view.findViewById(R.id.adj);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.adc);
        viewHolder.detailPanel = (LinearLayout) view.findViewById(R.id.adg);
        // readOnly is fixed at construction; in read-only mode the row, check box and count field
        // are disabled and the buttons lose their listeners, so taps cannot change a product.
        viewHolder.rowLayout.setEnabled(!readOnly);
        viewHolder.checkBox.setEnabled(!readOnly);
        viewHolder.countInput.setEnabled(!readOnly);

        if (readOnly) {
            viewHolder.checkBox.setButtonDrawable(R.drawable.y0);
            viewHolder.minusButton.setBackgroundResource(R.drawable.u1);
            viewHolder.plusButton.setBackgroundResource(R.drawable.tp);
            viewHolder.minusButton.setOnTouchListener(null);
            viewHolder.plusButton.setOnTouchListener(null);
            viewHolder.minusButton.setOnLongClickListener(null);
            viewHolder.plusButton.setOnLongClickListener(null);
            viewHolder.minusButton.setOnClickListener(null);
            viewHolder.plusButton.setOnClickListener(null);
        } else {
            viewHolder.checkBox.setButtonDrawable(R.drawable.g7);
            viewHolder.minusButton.setBackgroundResource(R.drawable.fi);
            viewHolder.plusButton.setBackgroundResource(R.drawable.i);
            viewHolder.minusButton.setOnTouchListener(touchListener);
            viewHolder.plusButton.setOnTouchListener(touchListener);
            viewHolder.minusButton.setOnLongClickListener(longClickListener);
            viewHolder.plusButton.setOnLongClickListener(longClickListener);

            viewHolder.minusButton.setOnClickListener(clickListener);
            viewHolder.plusButton.setOnClickListener(clickListener);

        }
        // These per-row listeners keep the holder so they can reach the row's other views.
        viewHolder.rowLayout.setOnClickListener(new CheckToggleListener(this, viewHolder));
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, viewHolder));
        viewHolder.countInput.addTextChangedListener(new ThrowCountWatcher(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onRequestError(int requestTime, String errorMsg) {
        super.onRequestError(requestTime, errorMsg);
    }

    public Handler handler = new ProductHandler(this);

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindProduct((ProductViewHolder) holder, (PrdouctListBean) item, position);
    }

    protected void bindProduct(ProductViewHolder viewHolder, PrdouctListBean product, int position) {
        try {
            // Tags are set first because the setText and setChecked calls below can fire the row's
            // listeners, which read the product from these tags.
            viewHolder.minusButton.setTag(product);
            viewHolder.plusButton.setTag(product);
            viewHolder.checkBox.setTag(product);
            viewHolder.countInput.setTag(product);
            imageLoader.displayImage(product.ProductPicUrl, viewHolder.image, imageOptions);
            viewHolder.nameView.setText(product.ProductName);
            viewHolder.priceView.setText(MoneyUtils.formatMoney(product.SilverPrice, false, 0));
            // Both branches write the count, whose watcher then posts an update for this product;
            // the amount matches calculateAmount, e.g. price 300 and count 5 give 1.5.
            if (product.ThrowCount != 0) {
                viewHolder.countInput.setText(Integer.toString(product.ThrowCount));
                viewHolder.amountView.setText(MoneyUtils.formatMoney(product.SilverPrice * product.ThrowCount / 1000.0, false, 2));
            } else {
                viewHolder.countInput.setText(Integer.toString(product.ThrowCount));
                viewHolder.amountView.setText("0.00");
            }
            // If the recycled check box held the other state, CheckChangeListener runs: a checked
            // product with count 0 gets count 1, and an unchecked one has its count field set to
            // 0.
            viewHolder.checkBox.setChecked(product.isChecked);
            viewHolder.detailPanel.setVisibility(product.isChecked == true ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解析网络返回的数据
     */
    @Override
    protected void addPageFromJson(String json) {
        List<PrdouctListBean> newProducts = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            newProducts = com.fendenix.advert.publish.advertmgr.AdvertRequests.parseProductList(jsonObject);
            // Only a non-empty page shows the bottom area; an empty page leaves it as it is.
            if (newProducts != null && newProducts.size() != 0) {
                Message message = handler.obtainMessage();
                message.what = 10000;
                handler.sendMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The page is added even when parsing throws, with newProducts then null or the list
            // parsed before the failure; in read-only mode the earlier products are swapped in
            // either way.
            addPage(mergeCheckedState(newProducts));
        }
    }

    @Override
    protected void onNoData() {
        Message message = new Message();
        message.what = 10001;
        handler.sendMessage(message);
    }

    // The view in obj lets the handler find the row's product through its tag.
    void sendViewMessage(View view, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = view;
        handler.sendMessage(message);
    }
}
