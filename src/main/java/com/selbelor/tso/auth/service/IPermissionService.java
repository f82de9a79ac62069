/*
 * Extends the generic Permission service with lookups of all role permissions, of permissions by
 * role id and by user id, and with building a String-to-String filter chain definition map.
 */
package com.selbelor.tso.auth.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.tso.auth.entity.Permission;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 权限表 服务类
 * </p>
 *
 */
public interface IPermissionService extends IService<Permission> {

    Map<String, String> initShiroFilterChainDefinitionMap();

    List<Permission> getAllRolePermission();

    /**
     * Role and user ids are taken as String here, while the controllers pass Long ids.
     */
    List<Permission> getPermissionByRoleID(String roleId);
    List<Permission> getPermissionByUserID(String userId);
}
