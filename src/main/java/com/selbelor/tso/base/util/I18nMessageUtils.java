/*
 * Static key lookup into i18n properties loaded once at class initialisation; a missing key
 * returns null.
 */
package com.selbelor.tso.base.util;

import com.selbelor.tso.base.constant.PropertiesEnum;

import java.util.Properties;

/**
 * 多语言工具：读取 properties/i18nInit.properties
 */
public class I18nMessageUtils {
    private static final Properties PROPERTIES = PropertiesEnum.INSTANCE.getI18nProperties();

    public static String get(String key) {
        return PROPERTIES.getProperty(key);
    }
}
