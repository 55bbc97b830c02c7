/*
 * Web page screen that shows an extra icon in its content area; tapping the icon opens a drop-down
 * popup of five entries. Each entry is mapped by position to another screen or to a loadByKey
 * call.
 */
package com.fendenix.advert.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.redpacket.RedPacketHomeActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;

public class PlatformNewsActivity extends WebViewActivity{
    private void showNewsMenu(final ImageView mNewsImageView) {
        ListPopup popup = new ListPopup(this);
        // Item texts come from an array resource, and the five icon ids must follow the same order
        // as the cases in the click handler.
        popup.addItems(ResourceUtil.getStringArray(R.array.a4));
        popup.addItemIds(new Integer[]{R.drawable.en, R.drawable.fh,  R.drawable.cv,
                R.drawable.fn, R.drawable.ev});
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = null;
                // Positions 2 and 3 open the same store screen and differ only in tabShopPosition,
                // 1 or 0. Position 4 calls loadByKey instead, leaving intent null.
                switch(pos){
                    case 0:
                        intent = new Intent(PlatformNewsActivity.this, WatchAdvertMainActivity.class);
                        break;
                    case 1:
                        intent = new Intent(PlatformNewsActivity.this, RedPacketHomeActivity.class);
                        break;
                    case 2:
                        intent = new Intent(PlatformNewsActivity.this, StoreMainActivity.class);
                        intent.putExtra("tabShopPosition", 1);
                        break;
                    case 3:
                        intent = new Intent(PlatformNewsActivity.this, StoreMainActivity.class);
                        intent.putExtra("tabShopPosition", 0);
                        break;
                    case 4:
                        BaseApiHelper.loadByKey(PlatformNewsActivity.this, BaseApiHelper.emptyText2);
                        break;
                    default:
                        break;
                }

                // A null intent, from position 4 or an unknown position, starts nothing.
                if (intent != null){
                    startActivity(intent);
                }
            }
        });
        popup.showAsDropDown(mNewsImageView);
    }

    @Override
    public void addViewIntoContent() {
        // super runs first so the base layout exists before findViewById looks up the hidden
        // container and shows it.
        super.addViewIntoContent();

        View contentView = findViewById(R.id.aoz);
        contentView.setVisibility(View.VISIBLE);
        // Declared final so the anonymous click listener can capture it as the popup's anchor.
        final ImageView mNewsImageView = (ImageView)contentView.findViewById(R.id.ap0);
        mNewsImageView.setImageResource(R.drawable.e7);
        mNewsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewsMenu(mNewsImageView);
            }
        });
    }
}
