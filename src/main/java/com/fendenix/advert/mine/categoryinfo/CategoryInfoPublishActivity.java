/*
 * Screen for creating a new classified post or editing an existing one, keeping the form's values
 * in one detail bean that collectFormData fills from the widgets before each check or send. Setup
 * in addViewIntoContent reads the intent and builds the publish-cycle buttons from a config that
 * is passed in or fetched. It then wires the listeners and either loads the existing post or
 * fetches the subcategories of the chosen parent category. Publishing runs validateInput, an
 * account balance query, a price dialog and then submitInfo; saving changes skips the balance step
 * and is gated by retryPending while a request is running. The dirty flag is set by text edits,
 * picture, address, map and category changes, and it decides whether leaving asks for confirmation
 * and whether a save is sent at all.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.JsonListener;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ResultBean;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnAreaPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.integral.MyIntegralDetailActivity;
import com.fendenix.advert.watch.categorydetail.AddrInfoBean;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryInfoPublishActivity extends BaseActivity {

	/** 页面实例 */
	CategoryInfoPublishActivity activity;
	/** 当前点击的图片位置 */
	private int selectedPosition;
	/** 标题输入框 */
	@ViewInject(R.id.n8)
	private EditTextDel mEdtTitle;
	/** 联系人 */
	@ViewInject(R.id.nc)
	private EditTextDel mEdtContact;
	/** 微信号 */
	@ViewInject(R.id.ne)
	private EditTextDel mEdtWeixin;
	/** 联系电话 */
	@ViewInject(R.id.nf)
	private EditTextDel mEdtContactPhone;
	/** 标题提示文字 */
	@ViewInject(R.id.n9)
	private TextView mTvTitleTip;
	/** 分类 */
	@ViewInject(R.id.na)
	TextView mTvSecondCategory;
	/** 分类提示文字 */
	@ViewInject(R.id.nb)
	private TextView mTvSecondCategoryTip;
	/** 微信号或手机号码提示文字 */
	@ViewInject(R.id.ng)
	private TextView mTvWeixinPhoneTip;
	/** 联系人提示文字 */
	@ViewInject(R.id.nd)
	private TextView mTvContactTip;
	/** 联系地址提示文字 */
	@ViewInject(R.id.nj)
	private TextView mTvContactAddressTip;
	/** 地图定位 */
	@ViewInject(R.id.nn)
	private TextView mTvMapText;
	/** 地图定位提示文字 */
	@ViewInject(R.id.no)
	private TextView mTvMapTextTip;
	/** 详细内容提示文字 */
	@ViewInject(R.id.nr)
	private TextView mTvDetailInfoContentTip;
	/** 信息课描述输入长度 */
	@ViewInject(R.id.nq)
	private TextView mTvDetailInfoInputLength;
	/** 照片网格 */
	@ViewInject(R.id.n7)
	private AdapterGirdView mGvAddImage;
	/** 相册网格适配器 */
	private PictureGridAdapter adapter;
	/** 联系人地址 */
	@ViewInject(R.id.ni)
	TextView mTvContactAddress;
	/** 详细地址 */
	@ViewInject(R.id.nl)
	private EditTextDel mTvContactAddressDetail;
	/** 有效期选择组 */
	@ViewInject(R.id.ns)
	private RadioGroup mDaysGroup;

	/** 角色选择组 */
	@ViewInject(R.id.nw)
	private RadioGroup mRoleGroup;
	/** 个人按钮 */
	@ViewInject(R.id.nx)
	private RadioButton mRoleGroupBtn1;
	/** 商家按钮 */
	@ViewInject(R.id.ny)
	private RadioButton mRoleGroupBtn2;
	/** 有效期一 */
	@ViewInject(R.id.nt)
	private RadioButton mDaysGroupBtn1;
	/** 有效期二 */
	@ViewInject(R.id.nu)
	private RadioButton mDaysGroupBtn2;
	/** 有效期三 */
	@ViewInject(R.id.nv)
	private RadioButton mDaysGroupBtn3;

	/** 信息详细内容 */
	@ViewInject(R.id.np)
	private EditTextDel mEtDetailInfoContent;

	/**
	 * Character count of the detail content field, kept by its own watcher; updateInputLength
	 * shows 500 minus this value.
	 */
	int inputLength = 0;

	/**
	 * Working copy of the post. It is created empty in addViewIntoContent, replaced by the
	 * server's copy in loadDetail, and written from the widgets by collectFormData before
	 * validation and sending.
	 */
	CategoryInfoDetailBean detail;
	/**
	 * Publish cycles and prices, taken from the intent or from loadConfig when whereFrom is 2.
	 * validateInput returns true only once this holds a PublishCycle list.
	 */
	CategoryInfoPublishConfig publishConfig;

	/**
	 * Pictures shown in the grid; the same list is handed to the grid adapter. Uploads append to
	 * it, result code 2 from the crop page removes from it, and collectFormData copies it into the
	 * detail.
	 */
	List<PictureBean> pictures = new ArrayList<PictureBean>();

	/**
	 * Index of the grid cell last opened in the crop page; removeImage uses it when that page
	 * returns result code 2. It stays -1 until a picture cell is tapped.
	 */
	int selectedIndex = -1;

	/**
	 * Path of the file returned by the picker or crop page; uploadImage sends this file.
	 */
	String cropImagePath;

	/**
	 * Set when the crop page returns RESULT_OK.
	 */
	boolean cropped;

	/**
	 * Set by edits to the title, contact, WeChat and phone fields, and by category, address, map
	 * and picture changes. It is cleared after setup and at the end of fillFormFromDetail.
	 * exitPage asks before leaving only while it is true, and a save is sent only while it is
	 * true.
	 */
	boolean dirty = false;

	/**
	 * Gates the save-changes button, which does nothing while this is false. It is true at start,
	 * false while a detail or save request is running, and true again once the response arrives.
	 */
	boolean retryPending = false;

	/** 入口标志 */
	int whereFrom = 1;
	
	/** 信息编码 */
	long categoryCode = 0;
	
	/** 角色类型 1:个人 2:商家 */
	int identityType = 1;
	
	/** 地图使用的地址坐标 */
	private AreaBean mapArea;
	
	/**
	 * Parent category passed in the intent; its Code becomes detail.ParentType, which
	 * loadParentCategory uses to fetch the subcategories.
	 */
	private CategorySelectBean selectedCategory;
	
	/**
	 * Subcategories offered by the category picker; loadParentCategory replaces them only with a
	 * non-empty reply.
	 */
	List<CategorySelectBean> categories = new ArrayList<CategorySelectBean>();

	/******************************* 事件*****************************************/

	/** 裁剪了图片 */
	private void handleCropResult(Intent data) {
		// The picker (request 105) and the crop page (request 2000 with RESULT_OK) both deliver
		// the new file path under this extra; a missing extra or an empty path leaves the grid as
		// it is.
		if (data != null && data.hasExtra("cropImagePath")) {
			cropImagePath = data.getStringExtra("cropImagePath");
			if (!TextUtils.isEmpty(cropImagePath)) {
				uploadImage();
			}
		}
	}

	/** 分类选择 */
	private void showCategoryPicker(List<CategorySelectBean> categories) {
		// The picker writes its choice into detail, so nothing opens before the bean exists; it
		// preselects the current detail.Type.
		if (detail != null) {
			CategorySelectDialog picker = new CategorySelectDialog(activity, categories);
			picker.show(detail.Type);
			picker.setSelectListener(new OnCategorySelectListener() {
				public void onCategorySelected(CategorySelectBean bean) {
					if (bean != null) {
						// Type and TypeName are set together here. collectFormData later reads
						// TypeName back from this label's text.
						detail.Type = bean.Code;
						detail.TypeName = bean.Name;
						mTvSecondCategory.setText("" + bean.Name);
						mTvSecondCategory.setTextColor(ResourceUtil.getColor(R.color.v));
						dirty = true;
					}
				}
			});
		}
	}
	
	/** 发布校验 */
	void attemptPublish(boolean needDetail, boolean payed) {
		// 已认证的企业,或权限校验未拦截时才继续
		if ((AppConfig.currentLogin != null && AppConfig.currentLogin.EnterpriseStatus == 4)
				|| !PermissionManager.checkAndPrompt(activity, 5)) {
			// Publish path: valid input leads to the balance query, then the price dialog and
			// submitInfo. Invalid input only shows the incomplete-form dialog, while the field
			// hints mark the problem.
			if (needDetail) {
				if(validateInput(true)) {
					requestPublishConfig(true, payed);
				} else {
					showIncompleteDialog();
				}
			} else if (!dirty) {
				if (categoryCode != -1) {
					ToastUtil.showStringResource(this, R.string.avb);
					finish();
				} else {
					ToastUtil.showStringResource(this, R.string.ava);
				}
				// Re-enables the save button, which cleared retryPending before calling in.
				retryPending = true;
			} else {
				// Edited save path; the response callback in submitInfo re-enables the save
				// button.
				submitInfo(needDetail, payed);
			}
		} else if (!needDetail) {
			// The permission check blocked a save, so the save button is re-enabled here. A
			// blocked publish leaves the flag alone, since the publish button never cleared it.
			retryPending = true;
		}
	}
	
	/**
	 * Compares the balance with the price for the poster's role. IdentityType 1 compares
	 * SilverIntegral with the personal price, and 2 compares GoldIntegral with the business price.
	 * Example: a personal price of 10 with SilverIntegral 8 shows the insufficient-integral
	 * dialog, and with 12 shows the price dialog. Any other IdentityType shows nothing.
	 */
	void checkBalance(boolean needDetail, boolean payed, AccountTotalBean bean) {
		if (needDetail) {
			if(detail.IdentityType ==  1) {
				if(bean.SilverIntegral < publishConfig.UserPublishPrice) {
					showIntegralDialog();
				} else {
					showPublishPriceDialog(needDetail, payed);
				}
			} else if(detail.IdentityType ==  2) {
				if(bean.GoldIntegral < publishConfig.OrgPublishPrice) {
					showIntegralDialog();
				} else {
					showPublishPriceDialog(needDetail, payed);
				}
			}
		} else {
			// With needDetail false, the refresh prices are used and only a shortfall is reported;
			// a sufficient balance produces no dialog and no request.
			if(detail.IdentityType ==  1) {
				if(bean.SilverIntegral < publishConfig.UserRefreshPrice) {
					showIntegralDialog();
				}
			} else if(detail.IdentityType ==  2 && bean.GoldIntegral < publishConfig.OrgRefreshPrice) {
				showIntegralDialog();
			}
		}
	}
	
	/**
	 * Called by the cycle buttons with an index from 0 to 2. It stores that cycle's Day as the
	 * post's effective days and its Tip for the price dialog. A missing or empty cycle list leaves
	 * both unchanged.
	 */
	private void applyPublishCycle(int index) {
		if (publishConfig != null && publishConfig.PublishCycle != null && publishConfig.PublishCycle.size() > 0) {
			if (publishConfig.PublishCycle.get(index) != null) {
				detail.EffectiveDay = publishConfig.PublishCycle.get(index).Day;
				cycleTip = publishConfig.PublishCycle.get(index).Tip;
			}
		}
	}
	
	/**
	 * Tip of the chosen cycle, filled by applyPublishCycle and inserted into the price dialog's
	 * message.
	 */
	private String cycleTip;
	
	/** 展示支付费用的对话框 */
	private void showPublishPriceDialog(final boolean needDetail, final boolean payed) {
		// Price and message follow identityType: 1 uses the personal price and message, and any
		// other value uses the business ones. The price is formatted with
		// MoneyUtils.formatMoney(price, 0) and shown together with the cycle tip.
		double price = publishConfig.UserPublishPrice;
		int id = R.string.av9;
		if(identityType == 1) {
			price = publishConfig.UserPublishPrice;
			id = R.string.av9;
		} else {
			price = publishConfig.OrgPublishPrice;
			id = R.string.av_;
		}
		String fee = ResourceUtil.getFormattedString(id,
				MoneyUtils.formatMoney(price, 0), cycleTip);
		final OptionDialog dialog = new OptionDialog(this, fee, R.string.av8);
		dialog
				.setNegativeButton(R.string.ah, new OnClickListener() {
					public void onClick(View v) {
						dialog.closeDialog();

					}
				});
		// Only the positive button goes on to submitInfo; the negative one just closes the dialog
		// and ends the publish flow.
		dialog.setPositiveButton(R.string.t9, new OnClickListener() {
			public void onClick(View arg0) {
				dialog.closeDialog();
				submitInfo(needDetail, payed);
			}

		});
		dialog.show();
	}

	/** 提交发布或修改 */
	final void submitInfo(boolean needDetail, final boolean payed) {
		// Publish path: checkPublishPayment decides whether the request goes out and receives
		// request codes 107 and 108; onActivityResult handles 108. When it allows the request,
		// buildSaveBean wraps the detail and success returns result 302 to the caller.
		if (needDetail) {
			if (CategoryInfoRequests.checkPublishPayment(activity, detail, publishConfig, 107, 108)) {
				showProgress(CategoryInfoRepository.request(this, CategoryInfoRequests.buildSaveBean(detail, ""),
						new JsonListener(this) {
							public void onResponse(ResultBean p) {
								if (p.IsSuccess) {
									setResult(302);
									finish();
								} else if (!TextUtils.isEmpty(p.Suggest)) {
									ToastUtil.show(activity, p.Suggest);
								}
							}
						}), false);
			}
		} else {
			// Save path: the widgets are copied into detail first, since the form may have changed
			// after the last validation.
			collectFormData();
			showProgress(CategoryInfoRepository.submitCategoryDetail(this, detail,
					new JsonListener(this) {
						public void onResponse(ResultBean p) {
							// Set before the success check, so a failed save re-enables the save
							// button, while a successful one finishes the page.
							retryPending = true;
							if (p.IsSuccess) {
								setResult(302);
								finish();
							} else if (!TextUtils.isEmpty(p.Suggest)) {
								ToastUtil.show(activity, p.Suggest);
							}
						}
					}), false);
		}
	}

	/** 进行数据校验.验证失败的话,显示提示文字 */
	private boolean validateInput(boolean needShowTip) {
		// Copies the widget values into detail first, so every check below reads the current form.
		collectFormData();
		
		String address = mTvContactAddress.getText().toString().trim();

		// All tip views are hidden first, and only the content tip is shown again below. Other
		// failures are shown by turning the field's hint text and color into a warning.
		mTvTitleTip.setVisibility(View.GONE);
		mTvSecondCategoryTip.setVisibility(View.GONE);
		mTvContactTip.setVisibility(View.GONE);
		mTvWeixinPhoneTip.setVisibility(View.GONE);
		mTvContactAddressTip.setVisibility(View.GONE);
		mTvMapTextTip.setVisibility(View.GONE);
		mTvDetailInfoContentTip.setVisibility(View.GONE);
		int tipsColor = ResourceUtil.getColor(R.color.y);
		int normalHintColor = ResourceUtil.getColor(R.color.x);

		// Checks run in order and stop at the first failure, so at most one field is marked per
		// call: title, category, contact, then phone or WeChat, where either one is enough.
		if (TextUtils.isEmpty(detail.Title)) {
			if(needShowTip) {
			
				mEdtTitle.setHint(ResourceUtil.getString(R.string.aug));
				mEdtTitle.setHintTextColor(tipsColor);
			}

		} else if(TextUtils.isEmpty(detail.TypeName)) {
			if(needShowTip) {
				mTvSecondCategory.setHint(ResourceUtil.getString(R.string.auj));
				mTvSecondCategory.setHintTextColor(tipsColor);
			}
		} else if (TextUtils.isEmpty(detail.Contacts)) {
			if(needShowTip) {
				mEdtContact.setHint(ResourceUtil.getString(R.string.aul));
				// 设置hint颜色
				mEdtContact.setHintTextColor(tipsColor);
			}
		} else if (TextUtils.isEmpty(detail.Tel) && TextUtils.isEmpty(detail.Weixin)) {
			if(needShowTip) {
				mEdtWeixin.setHint(ResourceUtil.getString(R.string.aur));
				mEdtContactPhone.setHint(ResourceUtil.getString(R.string.aur));
				mEdtWeixin.setHintTextColor(tipsColor);
				mEdtContactPhone.setHintTextColor(tipsColor);
			}
		} else {
			// Once a phone or WeChat value is present, both hints return to the normal text and
			// color, undoing the warning from an earlier failed check.
			mEdtWeixin.setHint(ResourceUtil.getString(R.string.auq));
			mEdtContactPhone.setHint(ResourceUtil.getString(R.string.auq));

			mEdtWeixin.setHintTextColor(normalHintColor);
			mEdtContactPhone.setHintTextColor(normalHintColor);
			// A WeChat ID containing any Chinese character fails. With tips shown, the field is
			// cleared so that the warning hint becomes visible; an ID of Latin letters and digits
			// passes.
			if(!TextUtils.isEmpty(detail.Weixin) && isContainsChinese(detail.Weixin)) {
				//如果微信号填写的有中文
				if(needShowTip) {
					mEdtWeixin.setText("");
					mEdtWeixin.setHint(ResourceUtil.getString(R.string.aus));
					mEdtWeixin.setHintTextColor(tipsColor);
				}
				
			} else if(TextUtils.isEmpty(address)) {
				// The region is checked through the label text rather than detail.Address, so any
				// region shown there, whether picked or loaded, counts.
				if(needShowTip) {
					mTvContactAddress.setHint(ResourceUtil.getString(R.string.auu));
					mTvContactAddress.setHintTextColor(tipsColor);
				}
			} 
			else if(TextUtils.isEmpty(detail.Address.MapAddress)) {
				if(needShowTip) {
					mTvMapText.setHint(ResourceUtil.getString(R.string.auv));
					mTvMapText.setHintTextColor(tipsColor);
				}
			} else if (TextUtils.isEmpty(detail.Content) || detail.Content.length() < 10) { 
				if(needShowTip) {
					mTvDetailInfoContentTip.setVisibility(View.VISIBLE);
				}
			} else if(detail != null && publishConfig != null && publishConfig.PublishCycle != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 验证是否含有中文
	 * @param string
	 * @return
	 */
	public boolean isContainsChinese(String string) {
		boolean contains = false;
		// The range U+4E00 to U+9FA5 lies in the CJK Unified Ideographs block. find() succeeds as
		// soon as any single character of the string falls in it, so "ab" followed by one such
		// character returns true.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(string);
		contains = m.find();
		return contains;

	}

	/** 处理其他页面返回的结果 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match the launching methods: 2000 is the crop page, 104 the map, 105 the
		// picker, 203 the preview and 405 the integral page. Codes 406 and 108 are handled here as
		// well.
		switch (requestCode) {
			case 2000:
				switch (resultCode) {
					// RESULT_OK carries a cropped file path, which is uploaded as an extra
					// picture.
					case RESULT_OK:
						cropped = true;
						handleCropResult(data);
						break;
					// Result 2 removes the picture at selectedIndex, the cell that opened the crop
					// page.
					case 2:
						removeImage(selectedIndex);
						refreshImageGrid();
						dirty = true;
						break;
					// Result 3 opens the full-screen viewer starting at the tapped picture.
					case 3:
						previewImages();
						break;
				}
				break;
			case 104:
				if(resultCode == RESULT_OK) {
					// Only the coordinates go into detail. The address text goes to the map label,
					// from which collectFormData later takes MapAddress.
					mapArea = (AreaBean) data
							.getSerializableExtra("mapDataKey");
					if(mapArea != null) {
						if(detail.Address == null) {
							detail.Address = new AddrInfoBean();
						}
						detail.Address.Lat = mapArea.Lat;
						detail.Address.Lng = mapArea.Lng;
						
						mTvMapText.setText("" + mapArea.DetailAddress);
						
						dirty = true;
					}
					
				}
				break;
			case 105:
				// The picker's result code is not checked; handleCropResult acts only when the
				// path extra is present.
				handleCropResult(data);
				break;
			case 406:
				// RESULT_OK reloads the post; any other result opens the main screen with
				// tabPosition 2 and closes this page.
				if(resultCode == RESULT_OK) {
					loadDetail();
				} else {
					startActivity(new Intent(activity, MainActivity.class)
					.putExtra("tabPosition", 2));
					finish();
				}
				break;
			case 203:
				// A preview returning 302 or RESULT_OK closes this page with 302, the same code as
				// a successful publish.
				if(resultCode == 302 || resultCode == RESULT_OK) {
					setResult(302);
					finish();
				}
				break;
			case 108:
				if(resultCode == 302) {
					setResult(302);
					finish();
				}
				break;
			case 405:
				// Returning from the integral page with RESULT_OK also closes this page with 302.
				if(resultCode == RESULT_OK) {
					setResult(302);
					finish();
				}
				break;
		}
	}

	/** 删除一张图片 */
	private void removeImage(int index) {
		// index is selectedIndex, recorded when the grid cell was tapped.
		if (pictures != null) {
			pictures.remove(index);
		}
	}

	/*****************************
	 * 网络请求*****************************************/

	/** 发布前查询账户积分 */
	private void requestPublishConfig(final boolean needDetail, final boolean payed) {
		// Queries the account totals at PUBLISH_ACCOUNT_TOTAL and passes them, with the flow
		// flags, to checkBalance.
		showProgress(RequestManager.getInstance(this).getJson(ApiUrls.PUBLISH_ACCOUNT_TOTAL, new JsonListener(this) {

			public void onResponse(ResultBean p) {
				AccountTotalBean bean = JsonUtils.getBean(p.Data, AccountTotalBean.class);
				// A reply that does not parse is replaced by a fresh bean, so checkBalance still
				// runs and compares the prices with that bean's default values.
				if (bean == null) {
					bean = new AccountTotalBean();
				}
				checkBalance(needDetail, payed, bean);
			}
		}), false);
	}

	/** 获取信息课分类设置 */
	private void loadConfig() {
		// Fetches the publish config. Only a parsed config with a cycle list replaces the current
		// one and rebuilds the cycle buttons, so a failed or empty reply keeps the config the
		// intent supplied.
		showProgress(CategoryInfoRequests.requestConfig(this,
				new JsonListener(this) {
					public void onResponse(ResultBean p) {
						if (p.IsSuccess) {
							CategoryInfoPublishConfig info = JsonUtils
									.getBean(p.Data,
											CategoryInfoPublishConfig.class);
							if (info != null && info.PublishCycle != null) {
								publishConfig = info;
								setupDayButtons();
							}
						} else {
							if (!TextUtils.isEmpty(p.Suggest)) {
								ToastUtil.show(activity, p.Suggest);
							}
						}
					}
				}), false);
	}

	/*****************************
	 * 页面操作*****************************************/

	/** 界面设定 */
	private void setupViews() {
		// The grid and the counter are drawn before any data arrives, showing no pictures and 500
		// remaining characters.
		refreshImageGrid();

		updateInputLength();

		//设置角色切换监听器
		mRoleGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Maps the business button to 2 and anything else to 1, keeping identityType
					// and detail.IdentityType equal.
					public void onCheckedChanged(RadioGroup radioGroup, int id) {
						int rid = 1;
						switch (id) {
							case R.id.nx:
								rid = 1;
								break;
							case R.id.ny:
								rid = 2;
								break;
							default:
								rid = 1;
								break;
						}
						identityType = rid;
						detail.IdentityType = rid;
					}
				});
		
		// The listener is attached above before these check() calls, so the initial role also
		// reaches detail. EnterpriseStatus 4 allows either role and starts as business, and
		// IdentityStatus 1 is limited to personal. Other logins keep the layout's default state.
		if(AppConfig.currentLogin != null && AppConfig.currentLogin.EnterpriseStatus ==  4) {
			mRoleGroupBtn1.setEnabled(true);
			mRoleGroupBtn1.setTextColor(ResourceUtil.getColor(R.color.u));
			mRoleGroupBtn2.setEnabled(true);
			mRoleGroupBtn2.setTextColor(ResourceUtil.getColor(R.color.u));
			mRoleGroup.check(R.id.ny);
		} else if(AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus ==  1) {
			mRoleGroup.check(R.id.nx);
			mRoleGroupBtn1.setEnabled(true);
			mRoleGroupBtn2.setEnabled(false);
			mRoleGroupBtn1.setTextColor(ResourceUtil.getColor(R.color.u));
			mRoleGroupBtn2.setTextColor(ResourceUtil.getColor(R.color.x));
		}

		// These four fields mark the form as edited through the shared textWatcher.
		mEdtTitle.addTextChangedListener(textWatcher);
		mEdtContact.addTextChangedListener(textWatcher);
		mEdtWeixin.addTextChangedListener(textWatcher);
		mEdtContactPhone.addTextChangedListener(textWatcher);
		// The content field has its own watcher, which only counts characters for the
		// remaining-length label.
		mEtDetailInfoContent.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: 120 characters make updateInputLength show 380 remaining.
				inputLength = s.toString().length();
				updateInputLength();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				
			}

		});
	}

	/** 文字监听器,有输入即标记为已编辑 */
	TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Fires for every change, including the setText calls in fillFormFromDetail, which is
			// why that method resets dirty at the end.
			dirty = true;
		}

		public void afterTextChanged(Editable s) {
		}

	};

	/** 界面设定 */
	private void setupDaysGroup() {
		mDaysGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Buttons nt, nu and nv map to cycle indexes 0, 1 and 2; an unknown id falls
					// back to index 0.
					public void onCheckedChanged(RadioGroup radioGroup, int id) {
						int index = 0;
						switch (id) {
							case R.id.nt:
								index = 0;
								break;
							case R.id.nu:
								index = 1;
								break;
							case R.id.nv:
								index = 2;
								break;
							default:
								break;
						}
						applyPublishCycle(index);
					}
				});
		boolean edited = dirty;
		// When nt is not already checked, this fires the listener above, so detail.EffectiveDay
		// and cycleTip take the first cycle's values.
		mDaysGroup.check(R.id.nt);
		// Checking the first cycle is the default choice, not a user edit, so the form keeps the
		// edited state it had, also when the config's reply comes after the user typed.
		dirty = edited;
	}

	/** 更新剩余可输入字数 */
	void updateInputLength() {
		int length = 500 - inputLength;
		// The formatted string is parsed as HTML, so markup in the resource is rendered in the
		// label.
		mTvDetailInfoInputLength.setText(Html.fromHtml(ResourceUtil
				.getFormattedString(R.string.av1, length)));
	}

	/** 根据服务器返回的发布周期配置,动态展示控件名称 */
	void setupDayButtons() {
		// Without a cycle list, the buttons keep their layout state and no cycle listener is
		// attached.
		if (publishConfig == null || publishConfig.PublishCycle == null) {
			return;
		}
		int maxCount = publishConfig.PublishCycle.size();
		String dayString = ResourceUtil.getString(R.string.av3);
		// Up to three cycles each get a button labelled with its Day plus the day suffix, and
		// unused buttons turn INVISIBLE so the row keeps its spacing. Example: cycles of 7 and 30
		// days label the first two buttons and hide the third. Cycles after the third get no
		// button.
		switch (maxCount) {
			case 0:
				mDaysGroupBtn1.setVisibility(View.INVISIBLE);
				mDaysGroupBtn2.setVisibility(View.INVISIBLE);
				mDaysGroupBtn3.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mDaysGroupBtn1.setText(publishConfig.PublishCycle.get(0).Day + dayString);
				mDaysGroupBtn1.setVisibility(View.VISIBLE);
				mDaysGroupBtn2.setVisibility(View.INVISIBLE);
				mDaysGroupBtn3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				mDaysGroupBtn1.setText(publishConfig.PublishCycle.get(0).Day + dayString);
				mDaysGroupBtn2.setText(publishConfig.PublishCycle.get(1).Day + dayString);
				mDaysGroupBtn1.setVisibility(View.VISIBLE);
				mDaysGroupBtn2.setVisibility(View.VISIBLE);
				mDaysGroupBtn3.setVisibility(View.INVISIBLE);
				break;
			default:
				mDaysGroupBtn1.setText(publishConfig.PublishCycle.get(0).Day + dayString);
				mDaysGroupBtn2.setText(publishConfig.PublishCycle.get(1).Day + dayString);
				mDaysGroupBtn3.setText(publishConfig.PublishCycle.get(2).Day + dayString);
				mDaysGroupBtn1.setVisibility(View.VISIBLE);
				mDaysGroupBtn2.setVisibility(View.VISIBLE);
				mDaysGroupBtn3.setVisibility(View.VISIBLE);
				break;
		}
		// The listener and the default selection are set up after the labels, so the first cycle
		// of this same config is applied.
		setupDaysGroup();
	}

	/** 当前已选择的天数不在配置项中,重置 */
	void validateEffectiveDay() {
		// The loaded EffectiveDay is kept only if some cycle has that Day; otherwise it falls back
		// to the first cycle. Example: cycles of 7 and 30 with a stored 15 give 7.
		if(detail != null && publishConfig != null && publishConfig.PublishCycle != null && publishConfig.PublishCycle.size() > 0) {
			boolean foundEqual = false;
			for (int i = 0; i < publishConfig.PublishCycle.size(); i++) {
				if(publishConfig.PublishCycle.get(i).Day == detail.EffectiveDay) {
					foundEqual = true;
				}
			}
			if(!foundEqual) {//没找到相等的,重置为第一个
				detail.EffectiveDay = publishConfig.PublishCycle.get(0).Day;
			}
		}
	}

	/** 请求详情 */
	void loadDetail() {
		// A code of -1, the intent default, means a new post with nothing to load, so the parent's
		// subcategories are fetched instead.
		if (categoryCode != -1) {
			// The save button stays disabled until the reply arrives; the callback re-enables it
			// whatever the outcome.
			retryPending = false;
			showProgress(CategoryInfoRepository.requestPostBoardInfo(this,
					categoryCode, new JsonListener(this) {

						public void onResponse(ResultBean p) {
							retryPending = true;
							if (p.IsSuccess) {
								CategoryInfoDetailBean result = JsonUtils.getBean(p.Data,
										CategoryInfoDetailBean.class);
								// A reply that does not parse keeps the current bean, which still
								// gets the effective-day check and is drawn again.
								if (result != null) {
									detail = result;
								}
								validateEffectiveDay();
								fillFormFromDetail();
							} else if (!TextUtils.isEmpty(p.Suggest)) {
								ToastUtil.show(activity, p.Suggest);
							}
						}
					}), false);
		} else {
			loadParentCategory();
		}
	}

	/** 将详情展示在界面上 */
	void fillFormFromDetail() {
		// Each field is written only when the loaded value is non-blank, so blank values leave the
		// widget's hint in place.
		if (!TextUtils.isEmpty(detail.ParentTypeName)) {
			setTitle("" + detail.ParentTypeName);
		}

		if (detail.Images != null) {
			// The list is cleared and refilled rather than replaced, since the grid adapter was
			// given this same list object.
			pictures.clear();
			pictures.addAll(detail.Images);
			refreshImageGrid();
		}
		if(!TextUtils.isEmpty(detail.TypeName) && !TextUtils.isEmpty(detail.TypeName.trim())) {
			mTvSecondCategory.setText("" + detail.TypeName);
			mTvSecondCategory.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if (!TextUtils.isEmpty(detail.Title) && !TextUtils.isEmpty(detail.Title.trim())) {
			mEdtTitle.setText("" + detail.Title);
			mEdtTitle.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if (!TextUtils.isEmpty(detail.Contacts) && !TextUtils.isEmpty(detail.Contacts.trim())) {
			mEdtContact.setText("" + detail.Contacts);
			mEdtContact.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if (!TextUtils.isEmpty(detail.Weixin) && !TextUtils.isEmpty(detail.Weixin.trim())) {
			mEdtWeixin.setText("" + detail.Weixin);
			mEdtWeixin.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if (!TextUtils.isEmpty(detail.Tel) && !TextUtils.isEmpty(detail.Tel.trim())) {
			mEdtContactPhone.setText("" + detail.Tel);
			mEdtContactPhone.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if(detail.Address != null) {
			// The region is shown as province, city and district separated by two tabs, the same
			// format pickAddress uses.
			String addressString = "" + detail.Address.Province + "\t\t" + detail.Address.City + "\t\t"
				+ detail.Address.District;
		
			if (!TextUtils.isEmpty(addressString.trim())) {
				mTvContactAddress.setText(addressString);
				mTvContactAddress.setTextColor(ResourceUtil.getColor(R.color.v));
			}
		}
		if (detail.Address != null) {
		if (!TextUtils.isEmpty(detail.Address.DetailAddress) && !TextUtils.isEmpty(detail.Address.DetailAddress.trim())) {
			mTvContactAddressDetail.setText("" + detail.Address.DetailAddress);
			mTvContactAddressDetail.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		if (!TextUtils.isEmpty(detail.Address.MapAddress) && !TextUtils.isEmpty(detail.Address.MapAddress.trim())) {
			mTvMapText.setText("" + detail.Address.MapAddress);
			mTvMapText.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		}
		if (!TextUtils.isEmpty(detail.Content) && !TextUtils.isEmpty(detail.Content.trim())) {
			mEtDetailInfoContent.setText("" + detail.Content);
			mEtDetailInfoContent.setTextColor(ResourceUtil.getColor(R.color.v));
		}
		// The stored EffectiveDay selects the matching button among the first three cycles. Under
		// the same config condition, loadDetail's day check has already reset it to a configured
		// value.
		if (publishConfig != null && publishConfig.PublishCycle != null && publishConfig.PublishCycle.size() > 0) {
			if (detail.EffectiveDay == publishConfig.PublishCycle.get(0).Day) {
				mDaysGroup.check(R.id.nt);
			} else if (detail.EffectiveDay == publishConfig.PublishCycle
					.get(1).Day) {
				mDaysGroup.check(R.id.nu);
			} else if (detail.EffectiveDay == publishConfig.PublishCycle
					.get(2).Day) {
				mDaysGroup.check(R.id.nv);
			}
		}

		if(2 == detail.IdentityType) {//如果详情中角色类型是2(商家),则角色切换选中商家
			mRoleGroup.check(R.id.ny);
		} else {
			mRoleGroup.check(R.id.nx);
		} 

		// The setText calls above went through textWatcher and marked the form as edited. The
		// loaded state is the baseline, so dirty is reset last.
		dirty = false;
	}

	/** 刷新相册 */
	void refreshImageGrid() {
		// The adapter is created on the first call with a limit of 3, and later calls hand it the
		// list again with the same limit.
		if (adapter == null) {
			adapter = new PictureGridAdapter(this, pictures, 3, true);
			mGvAddImage.setAdapter(adapter);
		} else {
			adapter.setPicturesWithLimit(pictures, 3);
		}
	}

	/** 打开相册 */
	private void openImagePicker() {
		// Adds a picture through the crop page without the delete and view options, asking for 800
		// by 800; the result arrives as request 105.
		Intent intent = new Intent();
		intent.setClass(activity, CropImageMainActivity.class);
		intent.putExtra("width", 800);
		intent.putExtra("height", 800);
		startActivityForResult(intent, 105);
	}

	@OnItemClick(R.id.n7)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectedPosition = position;
		// When isAddButtonShown() is false, the last cell opens the picker, and any other cell
		// within the count opens the crop page for that picture. selectedPosition is the viewer's
		// start index and selectedIndex the picture to delete.
		if (!adapter.isAddButtonShown() && position == adapter.getCount() - 1) {
			openImagePicker();
		} else if (position < adapter.getCount()) {
			selectedIndex = position;
			openCropper(position);
		}
	}

	/** 打开裁剪页面 */
	private void openCropper(int position) {
		// Same crop page but with the delete and view options; onActivityResult treats RESULT_OK
		// as a new image, 2 as delete and 3 as view.
		Intent intent = new Intent();
		intent.setClass(activity, CropImageMainActivity.class);
		intent.putExtra("need_delete", true);
		intent.putExtra("need_look", true);
		intent.putExtra("width", 800);
		intent.putExtra("height", 800);
		startActivityForResult(intent, 2000);
	}

	/**
	 * 点击事件
	 */
	@OnClick({R.id.apf, R.id.n_, R.id.nh, R.id.nm, R.id.o1, R.id.apk, R.id.o0})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.apf:// 关闭
				exitPage();
				break;
			case R.id.n_:// 分类选择
				showCategoryPicker(categories);
				break;
			case R.id.nh:// 地址选择
				pickAddress();
				break;
			case R.id.nm:// 地图定位
				Intent intent = new Intent(activity, MapSelectActivity.class);
				// The address bean is created here, so the map result has somewhere to store its
				// coordinates.
				if (detail.Address == null) {
					detail.Address = new AddrInfoBean();
				}
				// A latitude of 0 is taken as no position yet, so the map opens without a start
				// point; otherwise the stored coordinates are passed in.
				if (detail.Address.Lat != 0) {
					if(mapArea == null) {
						mapArea = new AreaBean();
					}
					mapArea.Lat = detail.Address.Lat;
					mapArea.Lng = detail.Address.Lng;
					intent.putExtra("mapDataKey", mapArea);
				}
				intent.putExtra("mapTypeKey", 301);
				startActivityForResult(intent, 104);
				break;
			case R.id.o1:// 提交
				// Publishing always goes through the full validation, balance and price flow.
				attemptPublish(true, false);
				break;
			case R.id.apk:// 保存修改
				// The flag is cleared before the attempt, so further taps are ignored until a
				// detail or save response, the unchanged-data branch or the permission check of
				// attemptPublish sets it again.
				if (retryPending) {
					retryPending = false;
					attemptPublish(false, false);
				}
				break;
			case R.id.o0:// 预览
				// The preview opens only for a valid form. It receives the current detail and
				// config and can close this page through request 203.
				if (validateInput(true)) {
					Intent intent1 = new Intent(activity, CategoryInfoDetailActivity.class);
					intent1.putExtra("where_from", 2);
					intent1.putExtra("product_detail_bean", detail);
					intent1.putExtra("category_info_publish_config", publishConfig);
					startActivityForResult(intent1, 203);
				} else {
					showIncompleteDialog();
				}
				break;
		}
	}

	/** 图片预览 */
	private void previewImages() {
		// The viewer gets every picture's URL and opens at the tapped position.
		ArrayList<String> paths = new ArrayList<String>();
		for (PictureBean pictureBean : pictures) {
			paths.add(pictureBean.PictureUrl);
		}
		Intent intent = new Intent(activity, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", paths);
		intent.putExtra("imagePositionKey", selectedPosition);
		startActivity(intent);
	}

	/** 开始上传图片,结果中带回的是图片的地址 */
	private void uploadImage() {
		// Uploads the cropped file with a progress dialog. A successful reply parses into a
		// PictureBean that is appended to the grid and marks the form as edited, and a failed one
		// shows its Suggest text if present.
		try {
			if (!TextUtils.isEmpty(cropImagePath)) {
				showProgressDialog(PictureApi.uploadPicture(this, cropImagePath,
						new JsonListener(this) {

							public void onResponse(ResultBean p) {
								if (p.IsSuccess && p.Data != null) {
									PictureBean bean = JsonUtils.getBean(p.Data, PictureBean.class);
									if (bean != null) {
										pictures.add(bean);
										refreshImageGrid();
										dirty = true;
									}
								} else {
									if (!TextUtils.isEmpty(p.Suggest)) {
										ToastUtil.show(activity, p.Suggest);
									}
								}
							}
						}), true);
			}
		} catch (Exception e) {
			// Exceptions while starting the upload are only printed, and the grid stays unchanged.
			e.printStackTrace();
		}
	}

	private void showIncompleteDialog() {
		// Shown when validation fails for publish or preview. Its single button only closes it,
		// leaving the field hints to point at the problem.
		final OptionDialog d = new OptionDialog(this , R.string.avl, R.string.avk);
		d.setPositiveButton(R.string.t9, new OnClickListener() {

			public void onClick(View v) {
				d.closeDialog();

			}
		});
		d.show();
	}

	/** 选择地址 */
	private void pickAddress() {
		// The bean is created before its codes are read, so the three-level picker opens at the
		// current region.
		if(detail.Address == null) {
			detail.Address = new AddrInfoBean();
		}
		DataPickerDialog.showAreaPickerWithIds(3, this,
				"", detail.Address.ProvinceCode, detail.Address.CityCode,
				detail.Address.DistrictCode, new OnAreaPickedListener() {

					public void onAreaPicked(int provinceId, int provinceIndex, String provinceName, int cityId,
							int cityIndex, String cityName, int districtId, int districtIndex, String districtName) {
						if(detail.Address == null) {
							detail.Address = new AddrInfoBean();
						}
						// Codes and names are both stored; the label text built below is what
						// validateInput later checks for emptiness.
						detail.Address.ProvinceCode = provinceId;
						detail.Address.CityCode = cityId;
						detail.Address.DistrictCode = districtId;
						detail.Address.Province = provinceName;
						detail.Address.City = cityName;
						detail.Address.District = districtName;
						mTvContactAddress.setText(provinceName + "\t\t" + cityName + "\t\t" + districtName);
						mTvContactAddress.setTextColor(ResourceUtil.getColor(R.color.v));
						dirty = true;
					}
				});
	}

	/** 收集表单数据 */
	private void collectFormData() {
		// Text fields are trimmed, so input made only of whitespace counts as empty in
		// validateInput.
		detail.Title = mEdtTitle.getText().toString().trim();
		detail.Contacts = mEdtContact.getText().toString().trim();
		detail.Weixin = mEdtWeixin.getText().toString().trim();
		detail.Tel = mEdtContactPhone.getText().toString().trim();
		detail.Content = mEtDetailInfoContent.getText().toString().trim();
		if(detail.Address == null) {
			detail.Address = new AddrInfoBean();
		}
		// Images and Images1 are rebuilt from pictures on each call: Images holds the beans and
		// Images1 their PictureId values in the same order.
		detail.Images1 = new ArrayList<>();
		if(detail.Images == null) {
			detail.Images = new ArrayList<PictureBean>();
		}
		detail.Images.clear();
		detail.Images.addAll(pictures);
		for (int i = 0; i < pictures.size(); i++) {
			detail.Images1.add(pictures.get(i).PictureId);
		}

		detail.Address.DetailAddress = mTvContactAddressDetail.getText().toString().trim();
		// MapAddress comes from the map label, which is filled by the loaded detail or by the map
		// page's result.
		detail.Address.MapAddress = mTvMapText.getText().toString().trim();
		detail.IdentityType = identityType;
		// TypeName is read back from the category label, so a category shown on screen counts even
		// when detail.TypeName was never set.
		detail.TypeName = mTvSecondCategory.getText().toString().trim();
	}


	/** 退出页面 */
	private void exitPage() {
		// With edits, leaving needs confirmation in a dialog; on either path the caller receives
		// 303.
		if (dirty) {
			final OptionDialog dialog = new OptionDialog(this, ResourceUtil.getString(R.string.avj), R.string.avh);
			dialog.setNegativeButton(R.string.avi, new OnClickListener() {

				public void onClick(View v) {
					dialog.closeDialog();
				}

			});
			dialog.setPositiveButton(R.string.bs, new OnClickListener() {

				public void onClick(View v) {
					dialog.closeDialog();
					setResult(303);
					finish();
				}

			});
			dialog.show();
		}
		else {
			setResult(303);
			finish();
		}
	}

	/** 积分不足对话框 */
	private void showIntegralDialog() {

		// Texts and button default to the variant for roles other than personal and switch when
		// IdentityType is 1. The positive button opens the integral page under request 405, and a
		// RESULT_OK from there closes this page too.
		String debtString = "" + getString(R.string.asw);
		String fillString = "" + getString(R.string.asy);
		int resId = R.string.at0;
		if(detail.IdentityType == 1) {
			debtString = "" + getString(R.string.asx);
			fillString = "" + getString(R.string.asz);
			resId = R.string.wk;
		}
		
		final OptionDialog dialog = new OptionDialog(this, fillString, debtString);
		dialog.setPositiveButton(resId, new OnClickListener() {

			public void onClick(View v) {
				dialog.closeDialog();
				Intent intent = new Intent(activity ,
						MyIntegralDetailActivity.class);
				startActivityForResult(intent, 405);
			}

		});
		dialog.setNegativeButton(R.string.ah, new OnClickListener() {

			public void onClick(View v) {
				dialog.closeDialog();

			}
		});
		dialog.show();
	}

	/******************************* 其他 *****************************************/

	@Override
	public void addViewIntoContent() {
		addView(R.layout.b8);
		// Stored so that the anonymous listeners, dialogs and intents in this class have the
		// activity at hand.
		activity = this;
		
		/** 建好详情bean */
		detail = new CategoryInfoDetailBean();
		
		Intent intent = getIntent();
		if(intent != null) {
			// A missing code defaults to -1, the new-post case in loadDetail.
			categoryCode = IntentUtils.getLongOrIntExtra(intent, "category_info_code", -1l);
			whereFrom = intent.getIntExtra("where_from_publish", 1);
			/** 获取分类配置(有效期) */
			publishConfig = (CategoryInfoPublishConfig) intent.getSerializableExtra("category_info_publish_config");
			selectedCategory = (CategorySelectBean)intent.getSerializableExtra("category_info_category_bean");
		}
		// With a parent category, the title, ParentType and the personal role are preset; without
		// one a generic title is used.
		if(selectedCategory != null) {
			setTitle("" + selectedCategory.Name);
			detail.ParentType = selectedCategory.Code;
			detail.ParentTypeName = selectedCategory.Name;
			detail.IdentityType = identityType;//默认个人
		} else {
			setTitle(R.string.atk);
		}
		setRightTxt(R.string.aub);


		// Entry value 2 fetches the config from the server. Otherwise the intent's config,
		// possibly null, builds the cycle buttons directly.
		if(whereFrom ==  2) {
			loadConfig();
		} else {
			setupDayButtons();
		}
		
		setupViews();//初始化View
		// Cleared after setupViews, so nothing done during setup counts as an edit; save starts
		// out enabled.
		dirty = false;
		retryPending = true;

		// Loading runs last, after the listeners are attached, so the check() calls in
		// fillFormFromDetail also update identityType and the chosen cycle.
		loadDetail();
	}
	
	/** 返回键退出页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through exitPage. super is not called, so the default back handling does
			// not finish the page on its own.
			exitPage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 获取当前大类下的分类 */
	void loadParentCategory() {
		if (detail != null) {
			// Fetches the subcategories of detail.ParentType from the reply's Item list. An empty
			// list keeps the current categories, and a failed reply shows its Suggest text if
			// present.
			showProgress(CategoryInfoRepository.requestSubCategories(activity, detail.ParentType,
					new JsonListener(this) {
						public void onResponse(ResultBean p) {
							if (p.IsSuccess) {
								List<CategorySelectBean> subCategories = JsonUtils.getList(p.Data, CategorySelectBean.class, "Item");
								if (subCategories != null && subCategories.size() > 0) {
									categories = subCategories;
								}
							} else {
								if (!TextUtils.isEmpty(p.Suggest)) {
									ToastUtil.show(activity, p.Suggest);
								}
							}
						}
					}), false);
		}
	}
	
}
