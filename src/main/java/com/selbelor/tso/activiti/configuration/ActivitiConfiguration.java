package com.selbelor.tso.activiti.configuration;

import org.activiti.spring.boot.SecurityAutoConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Configuration;

/**
 * Activiti 配置
 *
 */
@Configuration
@EnableAutoConfiguration(exclude = SecurityAutoConfiguration.class)
public class ActivitiConfiguration {

}
