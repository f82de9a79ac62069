package com.selbelor.tso.srm.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * els.srm.system.* 配置
 */
@ConfigurationProperties(ElsSrmConfiguration.SRM_SYSTEM_PREFIX)
public class SrmSystemConfig {
}
