/*
 * Reads settings from a Properties object fetched once from the PropertiesEnum singleton at class
 * load. Getters return raw strings, strings decrypted with Druid's ConfigTools, or numbers that
 * default to 0 when the key is missing or empty.
 */
package com.selbelor.tso.base.util;

import com.alibaba.druid.filter.config.ConfigTools;
import com.selbelor.tso.base.constant.PropertiesEnum;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class SysPropertisUtil {
    private static final Logger log = LoggerFactory.getLogger(SysPropertisUtil.class);
    private static final Properties PROPERTIES = PropertiesEnum.INSTANCE.getSysProperties();

    public static String getString(String key){
        return PROPERTIES.getProperty(key);
    }

    public static String getStringAndDecrypt(String key){
        String result = PROPERTIES.getProperty(key);
        try {
            // On any decryption error the error is logged and the raw value is returned instead of
            // failing.
            result = ConfigTools.decrypt(result);
        } catch (Exception e) {
            log.error("ElsSysPropertisUtil.getStringAndDecrypt failed:", e);
        }

        return result;
    }

    public static long getLong(String key){
        String result = PROPERTIES.getProperty(key);
        // isEmpty is true for both null and "", and both give 0.
        if (StringUtils.isEmpty(result)){
            return 0L;
        }

        // Text that is not a plain integer, including " 30" with a leading space, throws
        // NumberFormatException.
        return Long.parseLong(result);
    }

    public static int getInt(String key){
        String result = PROPERTIES.getProperty(key);
        if (StringUtils.isEmpty(result)){
            return 0;
        }

        // Values outside the int range also throw NumberFormatException rather than being
        // truncated.
        return Integer.parseInt(result);
    }
}
