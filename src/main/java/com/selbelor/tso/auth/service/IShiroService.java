package com.selbelor.tso.auth.service;

/**
 * Shiro service interface used for role permission
 *
 */
public interface IShiroService {
    /**
     * If role permission change ,reset shiro permission
     */
    public void resetShiroFilterChainDefinitionMap ();
}
