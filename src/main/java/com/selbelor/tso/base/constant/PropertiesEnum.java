/*
 * Loads Properties from classpath resources under the properties/ folder, read as UTF-8, through a
 * single enum instance. Each named getter passes one fixed file name to getProperties, and every
 * call rereads the file, since nothing is cached.
 */
package com.selbelor.tso.base.constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum  PropertiesEnum {
    /**
     * 单例枚举模式
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(PropertiesEnum.class);

    /**
     * Builds the path by prefixing properties/, so "oss.properties" becomes
     * properties/oss.properties. A missing resource returns null; an IOException during load is
     * logged, and the Properties object created before it is returned, possibly partly filled.
     */
    public Properties getProperties(String fileName) {
        Properties properties = null;
        InputStreamReader propertyIn = null;
        try {
            String propertiesPath = "properties/";
            String filePath = propertiesPath + fileName;
            InputStream in = getClass().getClassLoader().getResourceAsStream(filePath);
            if (in != null) {
                propertyIn = new InputStreamReader(in, StandardCharsets.UTF_8);
                properties = new Properties();
                //load 将属性文件内容中 键值对信息加载到properties对象中
                properties.load(propertyIn);
            }
        } catch (IOException e) {
            LOGGER.error("读取配置异常", e);
        } finally {
            // Closing the reader also closes the wrapped resource stream; when the resource was
            // missing there is nothing to close.
            if (propertyIn != null) {
                try {
                    propertyIn.close();
                } catch (IOException e) {
                    LOGGER.error("close Exception", e);
                }
            }
        }
        return properties;
    }


    public Properties getSysProperties() {
        return getProperties("sysconfig.properties");
    }

    public Properties getPublicKeysProperties() {
        return getProperties("publicKeys.properties");
    }

    public Properties getOssProperties() {
        return getProperties("oss.properties");
    }

    public Properties getSsoProperties() {
        return getProperties("sso.properties");
    }

    public Properties getI18nProperties() {
        return getProperties("i18nInit.properties");
    }

    public Properties getRedisProperties() {
        return getProperties("redis.properties");
    }
}
