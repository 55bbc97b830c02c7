/*
 * The full advert-and-placement record edited across two steps. It holds the content (modules,
 * labels, cover, contact) and the normal, direct and silver placement info, and the transient
 * isStep* flags track each step's progress. equals(ThrowBean) compares the content and placement
 * sub-beans field by field through BeanComparator callbacks, delegating to each placement bean's
 * own equals.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;
import com.mz.platform.util.BeanComparator;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean.ModulePicture;
import com.fendenix.advert.watch.adverttemplate.OrgInfoBean;
import com.fendenix.advert.watch.adverttemplate.ProductInfoBean;

import java.util.ArrayList;

public class ThrowBean extends BaseBean {
	private static final long serialVersionUID = -2212836734166320193L;
	
	// 广告类型
	public int AdvertType;
	// 标签
	public ArrayList<LabelInfoBean> LabelList;
	// 广告代码
	public long AdvertCode;
	// 广告名字
	public String AdvertName;
	// 关键词
	public String KeyWord;
	// 投放类型
	public int ThrowType;
	// 封面Id
	public String CoverPictureId;
	// 封面Url
	public String CoverPictureUrl;
	// 投放代码
	public long ThrowCode;
	// 客服电话
	public String Tel;
	// 版本号
	public int VersionId;
	// 模块列表集合
	public ArrayList<AdvertModuleBean> ModuleList;
	// 商品信息
	public ProductInfoBean ProductInfo;
	// 门店信息
	public OrgInfoBean OrgInfo;
	// 审核信息
	public AuditMessagesBean AuditMessage;
	// 直投信息
	public DirectThrowInfoBean DirectThrowInfo;
	// 银豆投放
	public SilverThrowInfoBean SilverThrowInfo;
	// 普投
	public NormalThrowInfoBean NormalThrowInfo;
	// 判断第二步是否完成（默认false未完成）
	public transient boolean isStepTwoComplete;
	// 判断第一步广告是否为空
	public transient boolean isStepOneAllNull;
	// 判断第一步是否完成（默认false未完成）
	public transient boolean isStepOneComplete;
	// 判断第二步广告是否为空
	public transient boolean isStepTwoAllNull;
	// 判断第二步银豆投放是否完成（默认false未完成）
	public transient boolean isStepTwoSilverComplete;
	// 判断第二步普通投放是否完成（默认false未完成）
	public transient boolean isStepTwoNormalComplete;
	// 判断第二步直接投放是否完成（默认false未完成）
	public transient boolean isStepTwoDirectComplete;
	// 保存类型
	public int SaveType;
	
	/**
	 * This overloads Object.equals, and a null argument returns false. It compares KeyWord,
	 * CoverPictureId, Tel, modules, labels, ThrowInfo, NormalThrowInfo and DirectThrowInfo.
	 * AdvertCode, AdvertName, ThrowType, SaveType, the SilverThrowInfo field and the transient
	 * step flags are not compared. The silver comparison uses the ThrowInfo field declared below
	 * this method.
	 */
	public boolean equals(ThrowBean bean) {
		return bean != null
				&& TextUtils.equals(KeyWord, bean.KeyWord)
				&& TextUtils.equals(CoverPictureId, bean.CoverPictureId)
				&& TextUtils.equals(Tel, bean.Tel)
				&& new BeanComparator<AdvertModuleBean>(ModuleList, bean.ModuleList) {
					@Override
					public boolean checkBean(AdvertModuleBean item1, AdvertModuleBean item2) {
						// Modules match on type, sort order, text content and the IDs of their
						// pictures.
						return item1.ModuleType == item2.ModuleType
								&& item1.SortNo == item2.SortNo
								&& TextUtils.equals(item1.Content, item2.Content)
								&& new BeanComparator<ModulePicture>(item1.PictureList, item2.PictureList) {
									@Override
									public boolean checkBean(ModulePicture item1, ModulePicture item2) {
										// Here item1 and item2 shadow the outer module parameters
										// and refer to ModulePicture entries.
										return TextUtils.equals(item1.PictureId, item2.PictureId);
									}
								}.check();
					}
				}.check()
				&& new BeanComparator<LabelInfoBean>(LabelList, bean.LabelList) {
					@Override
					public boolean checkBean(LabelInfoBean item1, LabelInfoBean item2) {
						// Labels match on name, source and code.
						return TextUtils.equals(item1.LabelName, item2.LabelName)
								&& item1.LabelSource == item2.LabelSource
								&& item1.LabelCode == item2.LabelCode;
					}
				}.check()
				&& new BeanComparator<SilverThrowInfoBean>(ThrowInfo, bean.ThrowInfo) {
					// This delegates to SilverThrowInfoBean.equals, which in turn compares the
					// range target through ThrowTargetBean.equals.
					@Override
					public boolean checkBean(SilverThrowInfoBean item1, SilverThrowInfoBean item2) {
						return item1.equals(item2);
					}
				}.check()
				&& new BeanComparator<NormalThrowInfoBean>(NormalThrowInfo, bean.NormalThrowInfo) {
					@Override
					public boolean checkBean(NormalThrowInfoBean item1, NormalThrowInfoBean item2) {
						return item1.equals(item2);
					}
				}.check()
				&& new BeanComparator<DirectThrowInfoBean>(DirectThrowInfo, bean.DirectThrowInfo) {
					@Override
					public boolean checkBean(DirectThrowInfoBean item1, DirectThrowInfoBean item2) {
						return item1.equals(item2);
					}
				}.check();
	}
	
	// 投放信息
	public SilverThrowInfoBean ThrowInfo;

}
