package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 广告模板中的一个模块（横向图、名称、描述、视频、网页、HTML、Banner）
 */
public class AdvertModuleBean extends BaseBean implements Cloneable {

	private static final long serialVersionUID = 4823760186745021134L;
	// 模块类型：1横向图 2名称 3描述 4视频 5网页 6HTML 7Banner
	public int ModuleType;
	// 排序号
	public int SortNo;
	// 文字内容（名称、描述、视频地址、网址等）
	public String Content;
	// 是否显示内容
	public boolean ContentFlag;
	// 是否必填（预览时必显示）
	public boolean IsMust;
	// 模块高度，0为默认高度
	public int Height;
	// 模块图片
	public ArrayList<ModulePicture> PictureList;

	/**
	 * Shallow copy: the copy shares PictureList with this bean until the caller replaces it.
	 */
	@Override
	public AdvertModuleBean clone() {
		try {
			return (AdvertModuleBean) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * 模块图片
	 */
	public class ModulePicture extends BaseBean {

		private static final long serialVersionUID = -2113529012476655920L;
		public String PictureId;
		public String PictureUrl;
	}
}
