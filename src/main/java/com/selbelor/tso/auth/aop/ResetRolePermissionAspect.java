/*
 * Runs after any method annotated with ResetRolePermission completes without throwing and has the
 * injected IShiroService rebuild the Shiro filter chain definitions; a method that throws skips
 * the rebuild.
 */
package com.selbelor.tso.auth.aop;

import com.selbelor.tso.auth.service.IShiroService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName ResetRolePermissionAspect
 **/
@Aspect
@Component
public class ResetRolePermissionAspect {

	@Autowired
	private IShiroService shiroService;

	private static final Logger logger = LoggerFactory.getLogger(ResetRolePermissionAspect.class);

	// 被 @ResetRolePermission 标注的方法正常返回后，重置 Shiro 过滤链
	@AfterReturning("@annotation(com.selbelor.tso.auth.annotation.ResetRolePermission)")
	public void afterReturn(JoinPoint joinPoint){
		// Neither the join point nor the method's return value is read, so the rebuild is
		// identical for every annotated method.
		shiroService.resetShiroFilterChainDefinitionMap();
	}

}
