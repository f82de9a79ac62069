package com.selbelor.tso.base.service;

/**
 * @desc 多语言服务类
 */
public interface I18nService {
	/**
	 * 根据key获取多语言value
	 * @param key
	 * @return
	 */
	String getI18nValue(String key);
}
