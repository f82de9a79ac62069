/*
 * Declares the Shiro security manager and the filter factory bean as Spring beans. The factory
 * gets only the manager and the login, success and unauthorized URLs. Its filter chain definitions
 * are installed later, at runtime, from the permission table.
 */
package com.selbelor.tso.auth.config;

import com.selbelor.tso.auth.constant.ShiroConstant;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Shiro 配置：过滤链由 IShiroService 按权限表建立
 */
@Configuration
public class ShiroConfiguration {

    @Bean
    public DefaultWebSecurityManager securityManager() {
        return new DefaultWebSecurityManager();
    }

    /**
     * Spring passes in the manager bean declared above, so the filter uses that same instance.
     */
    @Bean
    public ShiroFilterFactoryBean shiroFilter(DefaultWebSecurityManager securityManager) {
        ShiroFilterFactoryBean shiroFilter = new ShiroFilterFactoryBean();
        shiroFilter.setSecurityManager(securityManager);
        shiroFilter.setLoginUrl(ShiroConstant.LOGIN_URL);
        shiroFilter.setSuccessUrl(ShiroConstant.SUCCESS_URL);
        shiroFilter.setUnauthorizedUrl(ShiroConstant.UNAUTHORIZED_URL);
        return shiroFilter;
    }
}
