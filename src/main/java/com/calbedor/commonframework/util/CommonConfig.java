package com.calbedor.commonframework.util;

/**
 * 公共配置
 */
public final class CommonConfig {

	/** 推荐列表请求的关键字 */
	public static String keywordKey = "puzzle";
}
