/*
 * Click handler shared by every row's follow button. It reads the row's bean from the view tag set
 * in bindHolder and picks follow or unfollow from its FollowStatus.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;

import com.fendenix.advert.R;

class ItemClickListener implements View.OnClickListener {

    final MyCircleFollowAdapter adapter;

    ItemClickListener(MyCircleFollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        final MyCircleFollowBean bean = (MyCircleFollowBean) view.getTag();

        int id = view.getId();
        if (id == R.id.b0n) {

            // Statuses 0 and 2 start a follow with no verification code, while 1 and 3 ask for
            // confirmation first; any other status is ignored.
            switch (bean.FollowStatus) {
                case 0:
                case 2:
                    adapter.follow(adapter.context, bean, null);
                    break;

                case 3:
                    adapter.confirmUnfollow(adapter.context, bean);
                    break;

                case 1:
                    adapter.confirmUnfollow(adapter.context, bean);
                    break;

                default:
                    break;
            }
        }
    }
}
