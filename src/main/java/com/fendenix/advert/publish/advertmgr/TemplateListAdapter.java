/*
 * Shows a paged list of templates, parsed with Gson from PageBean JSON, and lets the user view a
 * template, use it or make it the default. Each row's look depends on its TargetType and on
 * AppConfig.currentLogin.OrgVipLevel: rows the current level unlocks get the available style, and
 * the rest get a locked style with a divider colour chosen from the neighbouring row. The use and
 * default actions first run checkUsePermission. When the level is too low, that check writes the
 * dialog fields and calls scheduleLoad, which shows an OptionDialog that can open
 * MerchantVipMainActivity. Setting a default posts to the server and, on success, clears the flag
 * on every other loaded item and redraws the list.
 */
package com.fendenix.advert.publish.advertmgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

import org.json.JSONObject;

import java.util.List;

@SuppressLint("InflateParams")
public class TemplateListAdapter extends PullToRefreshListAdapter {

    /**
     * Position of the default row most recently bound or set; -1 until then.
     */
    int defaultIndex = -1;
    int lookType;

    /**
     * Resource ids for the next permission dialog; each failing check sets all three and
     * showVipUpgrade before calling scheduleLoad, which reads them.
     */
    private  int dialogTitleRes = -1;
    private  int dialogMessageRes = -1;
    private  int dialogButtonRes = -1;
    /**
     * Chooses the MerchantVipMainActivity page: true sends current_positon 0, and false sends 1.
     */
    boolean showVipUpgrade = false;



    public TemplateListAdapter(Context context, PullToRefreshSwipeListView listView, String requestUrl, RequestParams params, int lookType){
        super(context, listView, requestUrl, params);
        this.lookType = lookType;
    }

    @Override
    protected View createItemView(int viewType) {
        // Every row uses R.layout.pf with no parent, whatever the viewType.
        return LayoutInflater.from(context).inflate(R.layout.pf, null);
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        // The casts hold only while holders come from createTemplateViewHolder and items are
        // TemplateManagementBean.
        bindItem((TemplateViewHolder) holder, (TemplateManagementBean) data, position);
    }

    /**
     * Looks up the row's eight views once; findViewById returns null for an id missing from
     * R.layout.pf.
     */
    protected TemplateViewHolder createTemplateViewHolder(View convertView) {
        TemplateViewHolder vh = new TemplateViewHolder(this);
        vh.nameText = (TextView) convertView.findViewById(R.id.bp4);
        vh.invalidBadge = (TextView) convertView.findViewById(R.id.bp5);
        vh.defaultText = (TextView) convertView.findViewById(R.id.bp7);
        vh.leftButton = (Button) convertView.findViewById(R.id.bp8);
        vh.rightButton = (Button) convertView.findViewById(R.id.bp9);
        vh.container = (LinearLayout) convertView.findViewById(R.id.bp3);
        vh.divider = convertView.findViewById(R.id.bp_);
        vh.rowBackground = convertView.findViewById(R.id.bp6);

        return vh;
    }

    /**
     * Binds the name and the invalid badge, chooses the row style from TargetType and the login's
     * OrgVipLevel, and then replaces all three click listeners so they refer to this row's bean
     * and position.
     */
    protected void bindItem(final TemplateViewHolder viewHolder, final TemplateManagementBean bean,
                            final int position) {

        if(TextUtils.isEmpty(bean.TpName)) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(bean.TpName);
        }
        if(bean.IsInvalid) {
            viewHolder.invalidBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.invalidBadge.setVisibility(View.GONE);
        }
        // TargetType 1 is always styled as available, at any VIP level.
        if(bean.TargetType == 1) {
            viewHolder.container.setBackgroundColor(ResourceUtil.getColor(R.color.b));
            applyDefaultStyle(viewHolder, bean, position);
        } else if(bean.TargetType == 2) {
            if(AppConfig.currentLogin.OrgVipLevel != 0) {
                viewHolder.container.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                applyDefaultStyle(viewHolder, bean, position);
            } else {
                viewHolder.container.setBackgroundColor(ResourceUtil.getColor(R.color.g));
                applyNonDefaultStyle(viewHolder, bean);
                // The last row's divider always gets R.color.b. Otherwise the divider gets
                // R.color.b when the row at compareIndex is TargetType 2 or the previous row is
                // TargetType 3, and R.color.ai in other cases.
                if(position == items.size() - 1) {
                    viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                } else {
                    // compareIndex is the previous row, or the row itself at position 0. For
                    // example, row 0 of five compares with itself, which is TargetType 2, and so
                    // gets R.color.b.
                    int compareIndex = position == 0 ? 0 : position - 1;
                    if(((TemplateManagementBean) items.get(compareIndex)).TargetType == 2
                            || ((TemplateManagementBean) items.get(position - 1)).TargetType == 3) {
                        viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                    } else {
                        viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.ai));
                    }
                }
            }
        } else {
            // Any TargetType other than 1 or 2 is available only at OrgVipLevel 3.
            if(AppConfig.currentLogin.OrgVipLevel == 3) {
                viewHolder.container.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                applyDefaultStyle(viewHolder, bean, position);
            } else {
                viewHolder.container.setBackgroundColor(ResourceUtil.getColor(R.color.g));
                applyNonDefaultStyle(viewHolder, bean);
                if(position == items.size() - 1) {
                    viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                } else {
                    // The same clamping applies here, but only a TargetType 3 row at compareIndex
                    // gives R.color.b. At position 0 the row is compared with itself, so it gets
                    // R.color.b only if its own TargetType is 3.
                    int compareIndex = position == 0 ? 0 : position - 1;
                    if(((TemplateManagementBean) items.get(compareIndex)).TargetType == 3) {
                        viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.b));
                    } else {
                        viewHolder.divider.setBackgroundColor(ResourceUtil.getColor(R.color.ai));
                    }
                }
            }
        }
        // Viewing needs no permission check; it passes lookType and the template code and name to
        // LookUpTemplateActivity, and the context must be a BaseActivity for the cast.
        viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LookUpTemplateActivity.class);
                intent.putExtra("look_type",lookType);
                intent.putExtra("intent_template_code_key", bean.TpCode);
                intent.putExtra("intent_template_name_key", bean.TpName);
                ((BaseActivity) context).startActivity(intent);
            }

        });
        // Using a template stops if checkUsePermission fails, skips invalid templates, and
        // otherwise acts only on lookType 10 or 11.
        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!checkUsePermission(bean)) {
                    return;
                }

                if(!bean.IsInvalid){
                    switch (lookType) {
                        case 10:
                            openAdvertAddForTemplate(bean);
                            break;
                        case 11:
                            onTemplateChosen(bean);
                            break;
                    }
                }

            }

        });
        // Setting a default runs the permission check first and ignores templates that are already
        // default or invalid, so only a valid non-default template sends the request.
        viewHolder.defaultText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!checkUsePermission(bean)) {
                    return;
                }
                if(bean.IsDefault) {
                    return;
                }
                if(bean.IsInvalid) {
                    return;
                }
                setDefaultTemplate(bean, position);
            }

        });
    }

    /**
     * Returns true at once for the default template and sends invalid ones to
     * checkSelectPermission. Otherwise TargetType 2 needs OrgVipLevel 1 or more and TargetType 3
     * needs exactly 3, and other TargetType values pass. A failed check shows its dialog before
     * returning false, so callers only need to return.
     */
    private boolean checkUsePermission(TemplateManagementBean bean) {
        if(bean.IsDefault) {
            return true;
        }
        if(bean.IsInvalid) {
            return checkSelectPermission(bean);
        }
        if(bean.TargetType == 2) {
            if(AppConfig.currentLogin.OrgVipLevel < 1) {
                // On this path showVipUpgrade is true, so the dialog's first button opens page 0.
                dialogTitleRes = R.string.b6e;
                dialogMessageRes = R.string.b6c;
                dialogButtonRes = R.string.a0h;
                showVipUpgrade = true;
                scheduleLoad();
                return false;
            }
        } else if(bean.TargetType == 2) {
            if(AppConfig.currentLogin.OrgVipLevel < 1) {
                dialogTitleRes = R.string.b6e;
                dialogMessageRes = R.string.b6c;
                dialogButtonRes = R.string.a0h;
                showVipUpgrade = true;
                scheduleLoad();
                return false;
            }
        } else if(bean.TargetType == 3) {
            // On this path the message is R.string.b6d and showVipUpgrade is false, so the first
            // button opens page 1.
            if(AppConfig.currentLogin.OrgVipLevel != 3) {
                dialogTitleRes = R.string.b6e;
                dialogMessageRes = R.string.b6d;
                dialogButtonRes = R.string.a0h;
                showVipUpgrade = false;
                scheduleLoad();
                return false;
            }
        }
        return true;
    }

    /**
     * Reached only for invalid, non-default templates. It uses title R.string.b6a or b6b by
     * TargetType, with the shared message R.string.b6_ and button R.string.a1v, and always sets
     * showVipUpgrade to false.
     */
    private boolean checkSelectPermission(TemplateManagementBean bean) {
        if(bean.TargetType == 2) {
            if(AppConfig.currentLogin.OrgVipLevel < 1) {
                dialogTitleRes = R.string.b6a;
                dialogMessageRes = R.string.b6_;
                dialogButtonRes = R.string.a1v;
                showVipUpgrade = false;
                scheduleLoad();
            }
        } else if(bean.TargetType == 3) {
            // TargetType 3 below level 3 shows the dialog and returns false.
            if(AppConfig.currentLogin.OrgVipLevel != 3) {
                dialogTitleRes = R.string.b6b;
                dialogMessageRes = R.string.b6_;
                dialogButtonRes = R.string.a1v;
                showVipUpgrade = false;
                scheduleLoad();
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a two-button OptionDialog from the dialog fields as they stand at the call, so
     * callers must set those fields first.
     */
    private void scheduleLoad() {
        final OptionDialog dialog = new OptionDialog(context, dialogTitleRes, dialogMessageRes);
        dialog.setFirstButton(dialogButtonRes, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
                // For example, after a TargetType 2 check showVipUpgrade is true and
                // current_positon is 0; after a TargetType 3 check it is 1. Request code 124 sends
                // the result to the host's onActivityResult.
                int currentPosition = showVipUpgrade ? 0 : 1;
                ((BaseActivity) context).startActivityForResult(new Intent(context, MerchantVipMainActivity.class)
                        .putExtra("current_positon", currentPosition),
                        124);
            }
        });
        // The second button, R.string.ah, only dismisses the dialog.
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Available look: R.color.a9 behind the row, drawables ag and aq on the buttons, and a default
     * marker whose text and left icon show whether this template is the default.
     */
    private void applyDefaultStyle(TemplateViewHolder viewHolder, TemplateManagementBean bean,
                                   int position) {
        viewHolder.rowBackground.setBackgroundColor(ResourceUtil.getColor(R.color.a9));
        // View.setBackground exists from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewHolder.leftButton.setBackground(ResourceUtil.getDrawable(R.drawable.ag));
            viewHolder.rightButton.setBackground(ResourceUtil.getDrawable(R.drawable.aq));
        } else {
            viewHolder.leftButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.ag));
            viewHolder.rightButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.aq));
        }
        if(bean.IsDefault) {
            viewHolder.defaultText.setText(ResourceUtil.getString(R.string.b61));
            defaultIndex = position;
            Drawable drawable= context.getResources().getDrawable(R.drawable.w_);
            viewHolder.defaultText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        } else {
            viewHolder.defaultText.setText(ResourceUtil.getString(R.string.b60));
            Drawable drawable= context.getResources().getDrawable(R.drawable.wb);
            viewHolder.defaultText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
    }

    /**
     * Locked look: R.color.cf behind the row, drawables ah and ar on the buttons, and the
     * non-default text R.string.b60 with icon wa.
     */
    private void applyNonDefaultStyle(TemplateViewHolder viewHolder, TemplateManagementBean bean) {
        viewHolder.rowBackground.setBackgroundColor(ResourceUtil.getColor(R.color.cf));

        viewHolder.defaultText.setText(ResourceUtil.getString(R.string.b60));
        viewHolder.leftButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.ah));
        viewHolder.rightButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.ar));

        Drawable drawable= context.getResources().getDrawable(R.drawable.wa);
        viewHolder.defaultText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    /**
     * Posts TpCode to ApiUrls.SET_DEFAULT_TEMPLATE. showProgress comes after postJson because it
     * needs the returned requestId, and both callbacks close that progress first.
     */
    private void setDefaultTemplate(final TemplateManagementBean bean, final int position) {
        RequestParams params = new RequestParams();
        params.put("TpCode", bean.TpCode);
        String requestId = RequestManager.getInstance(context).postJson(ApiUrls.SET_DEFAULT_TEMPLATE, params, new ApiCallback<JSONObject>(context) {

            @Override
            public void onError(int errorCode, String errorMessage) {
                ((BaseActivity) context).closeProgress();
                // BaseApiHelper extracts the server message for the toast; the items are left
                // unchanged on error.
                String errorMsg = BaseApiHelper.parseErrorMessage(errorMessage);
                ToastUtil.showText(context, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject response) {
                ((BaseActivity) context).closeProgress();
                ToastUtil.showStringResource(context, R.string.b6p);
                bean.IsDefault = true;
                // Every other row loses its default flag, whether or not it has been bound.
                for(Object o : items)
                {
                    TemplateManagementBean item = (TemplateManagementBean) o;
                    if(item != bean) item.IsDefault = false;
                }
                // notifyDataSetChanged makes the list bind its rows again, so each marker is
                // redrawn from the updated IsDefault flags.
                defaultIndex = position;
                notifyDataSetChanged();
            }
        });
        ((BaseActivity) context).showProgress(requestId, false);
    }

    @Override
    protected void addPageFromJson(String response) {
        try {
            Gson gson = new Gson();
            PageBean<TemplateManagementBean> page = gson.fromJson(response, new TypeToken<PageBean<TemplateManagementBean>>(){}.getType());
            if(page != null) {
                addPage(page.PageData);
            } else {
                addPage((List<TemplateManagementBean>)null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<TemplateManagementBean>)null);
        }
    }

    @Override
    protected Object createViewHolder(View convertView) {
        return createTemplateViewHolder(convertView);
    }

    /**
     * Hook for lookType 11; it does nothing here and is protected so a subclass can act on the
     * chosen template.
     */
    protected void onTemplateChosen(TemplateManagementBean bean)
    {

    }

    /**
     * For lookType 10, starts AdvertAddActivity with add_type 0, throw_type 100 and the template
     * code as tp_code.
     */
    protected void openAdvertAddForTemplate(TemplateManagementBean bean)
    {
        Intent intent = new Intent(context, AdvertAddActivity.class)
                .putExtra("add_type", 0)
                .putExtra("throw_type", 100)
                .putExtra("tp_code", bean.TpCode);
        context.startActivity(intent);
    }



}
