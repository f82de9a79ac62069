/*
 * Spring configuration that enables binding of SrmSystemConfig as a properties bean and publishes
 * a property key prefix constant.
 */
package com.selbelor.tso.srm.core.configuration;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({SrmSystemConfig.class})
public class ElsSrmConfiguration {
    public static final String SRM_SYSTEM_PREFIX = "els.srm.system";
}
