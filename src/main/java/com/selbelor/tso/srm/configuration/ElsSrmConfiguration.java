/*
 * Registers SrmSystemConfig for property binding, scans com.selbelor.tso for servlet, filter and
 * listener classes, and exposes the els.srm.system prefix as a constant.
 */
package com.selbelor.tso.srm.configuration;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 类说明：配置类
 */
@Configuration
@EnableConfigurationProperties({SrmSystemConfig.class})
@ServletComponentScan("com.selbelor.tso")
public class ElsSrmConfiguration {

	public static final String SRM_SYSTEM_PREFIX = "els.srm.system";

}
