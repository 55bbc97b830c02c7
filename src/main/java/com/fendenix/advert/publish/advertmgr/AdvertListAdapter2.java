/*
 * Shows a paged list of adverts whose row content and button actions depend on listType, which is
 * fixed at construction. The base adapter's hooks inflate R.layout.gp for every row, build an
 * AdvertViewHolder by looking up the row's views, and turn each JSON page into CommonAdvertBean
 * items through AdvertRequests.parseAdvertList. bindItem fills the picture, name and type icon,
 * and then picks which labelled rows and buttons to show for listType 1 to 4. It also attaches
 * click listeners that start AdvertAddActivity, either directly with add_type 6 or with add_type 5
 * for a result through the hosting SilverThrowListActivity.
 */
package com.fendenix.advert.publish.advertmgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

import java.util.List;

public class AdvertListAdapter2 extends PullToRefreshListAdapter {
    /**
     * Selects the row content and click behaviour; only 1 to 4 are handled, and any other value
     * leaves the rows and buttons untouched during bind.
     */
    int listType;
    private ImageLoader imageLoader;
    /**
     * Built once per adapter and reused for every row's picture.
     */
    private DisplayOptions displayOptions = BitmapUtils.createOptionsForType(3006);

    public AdvertListAdapter2(Context context, PullToRefreshSwipeListView listView, String requestUrl, RequestParams params, int listType){
        super(context, listView, requestUrl, params);
        imageLoader = ImageLoader.getInstance(context);
        this.listType = listType;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int viewType) {
        // With a null parent the root's layout attributes are not applied, which the annotation's
        // lint warning concerns; viewType is ignored, so all rows share one layout.
        return LayoutInflater.from(context).inflate(R.layout.gp, null);
    }

    @Override
    protected Object createViewHolder(View convertView) {
        // Delegating here means every holder is an AdvertViewHolder, which the cast in
        // bindViewHolder relies on.
        return createViewHolder10(convertView);
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object data, int position) {
        // Requires every list item to be a CommonAdvertBean, as addPageFromJson supplies.
        bindItem ((AdvertViewHolder)viewHolder, (CommonAdvertBean)data, position);
    }

    /**
     * Looks each child view up once so that bindItem reuses the references on every rebind; an id
     * missing from R.layout.gp leaves its field null.
     */
    protected AdvertViewHolder createViewHolder10(View convertView) {
        AdvertViewHolder vh = new AdvertViewHolder(this);
        vh.container = (LinearLayout) convertView.findViewById(R.id.apx);
        vh.pictureView = (RoundedImageView) convertView.findViewById(R.id.apy);
        vh.typeIcon = (ImageView) convertView.findViewById(R.id.apz);
        vh.nameText = (TextView) convertView.findViewById(R.id.aq0);
        vh.firstLabel = (TextView) convertView.findViewById(R.id.aq1);
        vh.firstValue = (TextView) convertView.findViewById(R.id.aq2);
        vh.secondRow = (LinearLayout) convertView.findViewById(R.id.aq3);
        vh.secondLabel = (TextView) convertView.findViewById(R.id.aq4);
        vh.secondValue = (TextView) convertView.findViewById(R.id.aq5);
        vh.thirdRow = (LinearLayout) convertView.findViewById(R.id.aq6);
        vh.thirdLabel = (TextView) convertView.findViewById(R.id.aq7);
        vh.thirdValue = (TextView) convertView.findViewById(R.id.aq8);
        vh.fourthRow = (LinearLayout) convertView.findViewById(R.id.aqa);
        vh.fourthValue = (TextView) convertView.findViewById(R.id.aqb);
        vh.fourthLabel = (TextView) convertView.findViewById(R.id.aqc);
        vh.leftButton = (Button) convertView.findViewById(R.id.aqd);
        vh.firstButton = (Button) convertView.findViewById(R.id.aqe);
        vh.secondButton = (Button) convertView.findViewById(R.id.aqf);
        vh.statusText = (TextView) convertView.findViewById(R.id.aq9);
        return vh;
    }

    /**
     * Returns null for null or empty input; otherwise it replaces every hyphen with a slash, so
     * text shaped like yyyy-MM-dd comes back as yyyy/MM/dd, and text without hyphens is returned
     * unchanged. replaceAll takes a regex, but a lone hyphen matches only itself.
     */
    private String normalizeDate(String origin) {
        String result = null;
        if(!TextUtils.isEmpty(origin)) {
            result = origin;
            if(origin.contains("-")) {
                result = origin.replaceAll("-", "/");
            }
        }
        return result;
    }

    /**
     * Binds the parts every list type shares first, then the rows and buttons for this listType,
     * and last the row click, which is set for any listType.
     */
    protected void bindItem(AdvertViewHolder viewHolder, final CommonAdvertBean bean, int position) {
        imageLoader.displayImage(bean.PictureUrl, viewHolder.pictureView, displayOptions);
        viewHolder.nameText.setMaxLines(1);
        if(TextUtils.isEmpty(bean.AdvertName)) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(bean.AdvertName);
        }
        // Only AdvertType 2 shows the icon; every other value hides it, which also clears it on a
        // reused row.
        if(bean.AdvertType == 2) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.typeIcon.setVisibility(View.GONE);
        }
        switch (listType) {
            // Type 1 shows PlayCount, PlayUserCount and RemainTime in the first three rows, hides
            // the fourth row and shows both buttons.
            case 1:
                viewHolder.firstLabel.setText(ResourceUtil.getString(R.string.b5n));
                // Concatenating with an empty string passes a String, so setText never reads the
                // number as a resource id.
                viewHolder.firstValue.setText(bean.PlayCount + "");
                viewHolder.secondLabel.setText(ResourceUtil.getString(R.string.b5o));
                viewHolder.secondValue.setText(bean.PlayUserCount + "");
                viewHolder.secondRow.setVisibility(View.VISIBLE);
                viewHolder.thirdLabel.setText(ResourceUtil.getString(R.string.a93));
                if(TextUtils.isEmpty(bean.RemainTime)) {
                    viewHolder.thirdValue.setText("");
                } else {
                    viewHolder.thirdValue.setText(bean.RemainTime);
                }
                viewHolder.thirdRow.setVisibility(View.VISIBLE);

                viewHolder.fourthRow.setVisibility(View.GONE);

                bindCommonButtons(viewHolder, bean, position);
                break;
            // Type 2 shows only ShowTime, passed through DateUtil.reformatDate with the pattern
            // yyyy-MM-dd and then through normalizeDate, and it hides the second row.
            case 2:
                viewHolder.firstLabel.setText(ResourceUtil.getString(R.string.b5p));
                if(TextUtils.isEmpty(bean.ShowTime)) {
                    viewHolder.firstValue.setText("");
                } else {
                    viewHolder.firstValue.setText(normalizeDate(DateUtil.reformatDate(bean.ShowTime, "yyyy-MM-dd")));
                }
                viewHolder.secondRow.setVisibility(View.GONE);
                bindCommonButtons(viewHolder, bean, position);
                break;
            // Type 3 follows the three-row layout of type 1, but with its own labels and with
            // ShowTime in the third row instead of RemainTime.
            case 3:
                viewHolder.firstLabel.setText(ResourceUtil.getString(R.string.b5q));
                viewHolder.firstValue.setText(bean.PlayCount + "");

                viewHolder.secondLabel.setText(ResourceUtil.getString(R.string.b5r));
                viewHolder.secondValue.setText(bean.PlayUserCount + "");
                viewHolder.secondRow.setVisibility(View.VISIBLE);

                viewHolder.thirdLabel.setText(ResourceUtil.getString(R.string.b5t));
                if(TextUtils.isEmpty(bean.ShowTime)) {
                    viewHolder.thirdValue.setText("");
                } else {
                    viewHolder.thirdValue.setText(normalizeDate(DateUtil.reformatDate(bean.ShowTime, "yyyy-MM-dd")));
                }
                viewHolder.thirdRow.setVisibility(View.VISIBLE);

                viewHolder.fourthRow.setVisibility(View.GONE);

                bindCommonButtons(viewHolder, bean, position);
                break;
            // Type 4 shows ShowTime alone and sets only the second button, giving it the
            // R.string.ar1 text that the first button carries in the other types; no listener is
            // set on the first button.
            case 4:
                viewHolder.firstLabel.setText(ResourceUtil.getString(R.string.b5u));
                if(TextUtils.isEmpty(bean.ShowTime)) {
                    viewHolder.firstValue.setText("");
                } else {
                    viewHolder.firstValue.setText(normalizeDate(DateUtil.reformatDate(bean.ShowTime, "yyyy-MM-dd")));
                }
                viewHolder.secondRow.setVisibility(View.GONE);

                viewHolder.secondButton.setText(ResourceUtil.getString(R.string.ar1));
                viewHolder.secondButton.setVisibility(View.VISIBLE);
                // For type 4, this listener sends the second button to openAdvertAdd.
                bindActionClick(viewHolder, bean, position);
                break;

        }

        // Set for every listType, including values outside 1 to 4.
        bindItemClick(viewHolder, bean, position);
    }

    @Override
    protected void addPageFromJson(String response) {
        try {
            List<CommonAdvertBean> list = AdvertRequests.parseAdvertList(response);
            addPage(list);
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<CommonAdvertBean>)null);
        }
    }

    /**
     * setOnClickListener replaces the listener on each bind, so a tap on the container always
     * opens this row's current bean.
     */
    private void bindItemClick(AdvertViewHolder viewHolder, final CommonAdvertBean bean, int position) {
        viewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               openAdvertAdd(bean);
            }

        });
    }
    /**
     * Starts AdvertAddActivity with add_type 6 and throw_type 100, plus the advert code, throw
     * code and version id of the bean.
     */
    public void openAdvertAdd(CommonAdvertBean bean) {
                Intent intent = new Intent(context, AdvertAddActivity.class);
                intent.putExtra("add_type", 6);
                intent.putExtra("throw_type", 100);
                intent.putExtra("advert_code", bean.AdvertCode);
                intent.putExtra("throw_code", bean.ThrowCode);
                intent.putExtra("version_id", bean.VersionId);
                context.startActivity(intent);
    }
    /**
     * Takes the same extras as openAdvertAdd but with add_type 5, and starts for a result with
     * request code 1001, which the host's onActivityResult sees. The context must be a
     * SilverThrowListActivity, or the cast throws ClassCastException.
     */
    private void editAdvertForResult(CommonAdvertBean bean) {
        Intent intent = new Intent(context, AdvertAddActivity.class);
        intent.putExtra("add_type", 5);
        intent.putExtra("throw_type", 100);
        intent.putExtra("advert_code", bean.AdvertCode);
        intent.putExtra("throw_code", bean.ThrowCode);
        intent.putExtra("version_id", bean.VersionId);

        ((SilverThrowListActivity) context).startActivityForResult(intent, 1001);
    }

    /**
     * Used for types 1 to 3: it sets both button texts and makes both buttons visible before
     * attaching their listeners, so both show whatever a reused row had.
     */
    private void bindCommonButtons(AdvertViewHolder viewHolder, CommonAdvertBean bean, int position) {
        viewHolder.firstButton.setText(ResourceUtil.getString(R.string.ar1));
        viewHolder.secondButton.setText(ResourceUtil.getString(R.string.b5k));
        viewHolder.firstButton.setVisibility(View.VISIBLE);
        viewHolder.secondButton.setVisibility(View.VISIBLE);
        bindThrowClick(viewHolder, bean, position);
        bindActionClick(viewHolder, bean, position);
    }

    /**
     * The first button opens the advert for listType 1 to 3 and does nothing for other values;
     * listType is read at click time, not at bind time.
     */
    public void bindThrowClick(AdvertViewHolder viewHolder, final CommonAdvertBean bean, final int position) {
        viewHolder.firstButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch(listType) {
                    case 1:
                        openAdvertAdd(bean);
                        break;
                    case 2:
                        openAdvertAdd(bean);
                        break;
                    case 3:
                        openAdvertAdd(bean);
                        break;

                }


            }

        });
    }

    /**
     * The second button starts the for-result flow for listType 1 to 3 and opens the advert
     * directly for 4; other values do nothing.
     */
    public void bindActionClick(AdvertViewHolder viewHolder, final CommonAdvertBean bean, final int position) {
        viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch(listType) {
                    case 1:
                        editAdvertForResult(bean);
                        break;
                    case 2:
                        editAdvertForResult(bean);
                        break;
                    case 3:
                        editAdvertForResult(bean);
                        break;
                    case 4:
                        openAdvertAdd(bean);
                        break;

                }

            }

        });
    }




}
