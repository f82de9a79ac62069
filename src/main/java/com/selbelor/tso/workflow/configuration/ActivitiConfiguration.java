/*
 * Spring configuration that enables auto-configuration but excludes Activiti's security
 * auto-configuration class from it.
 */
package com.selbelor.tso.workflow.configuration;

import org.activiti.spring.boot.SecurityAutoConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableAutoConfiguration(exclude = {SecurityAutoConfiguration.class})
public class ActivitiConfiguration {
    
}
