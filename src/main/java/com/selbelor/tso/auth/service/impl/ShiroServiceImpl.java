/*
 * Rebuilds the live Shiro filter chains from the permission table, once when the application is
 * ready and again whenever it is called. It fetches the running filter from the factory bean and
 * reaches its chain manager. It clears the existing chains, then creates one chain per URL entry
 * returned by IPermissionService.
 */
package com.selbelor.tso.auth.service.impl;

import com.selbelor.tso.auth.service.IPermissionService;
import com.selbelor.tso.auth.service.IShiroService;

import java.util.Map;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * 按权限表重建运行中的 Shiro 过滤链；应用启动完成时建立第一次
 */
@Service
public class ShiroServiceImpl implements IShiroService {
    @Autowired
    private ShiroFilterFactoryBean shiroFilterFactoryBean;
    @Autowired
    private IPermissionService permissionService;

    @Override
    @EventListener(ApplicationReadyEvent.class)
    public synchronized void resetShiroFilterChainDefinitionMap() {
        AbstractShiroFilter shiroFilter;
        try {
            // getObject declares a checked exception; it is rethrown unchecked with the cause
            // kept.
            shiroFilter = (AbstractShiroFilter) shiroFilterFactoryBean.getObject();
        } catch (Exception e) {
            throw new IllegalStateException("获取ShiroFilter失败", e);
        }
        // The casts expect the factory's default resolver and chain manager types; any other type
        // throws ClassCastException.
        DefaultFilterChainManager manager = (DefaultFilterChainManager)
                ((PathMatchingFilterChainResolver) shiroFilter.getFilterChainResolver()).getFilterChainManager();
        Map<String, String> chains = permissionService.initShiroFilterChainDefinitionMap();
        // Clearing first means URLs removed from the table lose their chain instead of keeping
        // stale filters.
        manager.getFilterChains().clear();
        // Keeps the factory bean's definition map equal to the chains about to be installed.
        shiroFilterFactoryBean.setFilterChainDefinitionMap(chains);
        // createChain parses each value, such as perms[order:view], into the named filter with
        // that config.
        chains.forEach(manager::createChain);
    }
}
