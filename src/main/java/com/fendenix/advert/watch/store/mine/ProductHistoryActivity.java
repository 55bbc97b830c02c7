/*
 * Shows the current user's recently viewed products, read from ProductHistoryDao into a
 * ProductHistoryAdapter that holds all rows as one local page. The clear button asks for
 * confirmation, deletes the user's records and rebuilds the list by calling loadHistory again.
 * When there are no rows, an empty layout links back to the store's first tab.
 * ProductHistoryAdapter casts its context back to this activity to hide mStoreHistoryIsShow, so
 * that field must stay public.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.StoreMainActivity;

import java.util.List;

/**
 * Description: 商品浏览记录
 */

public class ProductHistoryActivity extends BaseActivity {

    @ViewInject(R.id.ll)
    public PullToRefreshSwipeListView mListView;

    @ViewInject(R.id.alk)
    public LinearLayout mStoreHistoryIsShow;

    private ProductHistoryAdapter historyAdapter;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.fv);
        setTitle(R.string.aan);
        loadHistory();
        initEmptyView();
    }

    /**
     * Id all opens the clear confirmation; id apf closes the screen.
     */
    @OnClick({
            R.id.apf
            , R.id.all
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                showClearDialog();
                break;
            case R.id.apf:
                finish();
                break;
        }
    }

    /**
     * The first button clears and reloads, and the second only dismisses. deleteDialog is final so
     * both listeners can close it.
     */
    private void showClearDialog() {
        final OptionDialog deleteDialog = new OptionDialog(this,
                R.string.aaq, 0);
        deleteDialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                deleteDialog.cancel();
            }
        });
        deleteDialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                ProductHistoryDao.clearAll(ProductHistoryActivity.this);
                loadHistory();
                deleteDialog.cancel();
            }
        });
        deleteDialog.show();
    }

    /**
     * Each call reads fresh rows and replaces the adapter, which is how the list reflects a clear.
     * The empty view is set before the adapter is attached.
     */
    final void loadHistory() {
        List<ProductHistoryItemBean> beanList = ProductHistoryDao.loadRecent(this);
        historyAdapter = new ProductHistoryAdapter(this, mListView, beanList);
        initEmptyView();
        mListView.setAdapter(historyAdapter);
    }

    /**
     * Builds the placeholder shown when the list has no rows; its link opens StoreMainActivity
     * with tabPosition 0.
     */
    private void initEmptyView() {
        //添加空布局
        View empty = View.inflate(this, R.layout.mw, null);
        ((ImageView) empty.findViewById(R.id.bf4)).setImageResource(R.drawable.w0);
        ((TextView) empty.findViewById(R.id.bf5)).setText(R.string.aap);
        TextView textView = (TextView) empty.findViewById(R.id.bf6);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductHistoryActivity.this, StoreMainActivity.class);
                intent.putExtra("tabPosition", 0);
                startActivity(intent);
            }
        });
        mListView.setEmptyLayout(empty);
    }

}
