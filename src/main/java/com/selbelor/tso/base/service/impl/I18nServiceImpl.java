/*
 * A Spring service that answers each message lookup by passing the key straight to
 * I18nMessageUtils.get.
 */
package com.selbelor.tso.base.service.impl;

import com.selbelor.tso.base.service.I18nService;
import com.selbelor.tso.base.util.I18nMessageUtils;

import org.springframework.stereotype.Service;

/**
 * @desc 多语言服务实现类
 */
@Service
public class I18nServiceImpl implements I18nService {
	@Override
	public String getI18nValue(String key) {
		return I18nMessageUtils.get(key);
	}
}
