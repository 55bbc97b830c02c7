/*
 * Task priorities in declaration order, with DEFAULT as the fallback priority.
 */
package com.mz.platform.util.async;

public enum Priority {
	/** UI相关 */
	UI_TOP,
	UI_NORMAL,
	UI_LOW,

	/** 默认的优先级 */
	DEFAULT,

	/** 后台任务 */
	BG_TOP,
	BG_NORMAL,
	BG_LOW;
}
