/*
 * Reads permissions for Shiro and for role or user lookups. initShiroFilterChainDefinitionMap
 * builds the URL-to-filter map that ShiroServiceImpl installs. The other lookups walk user-role
 * rows to role ids, then role-permission rows to permission ids. They then load Permission rows by
 * those ids through permissionsOf, so each permission appears at most once.
 */
package com.selbelor.tso.auth.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selbelor.tso.auth.dao.PermissionDAO;
import com.selbelor.tso.auth.entity.Permission;
import com.selbelor.tso.auth.entity.RolePermission;
import com.selbelor.tso.auth.entity.UserRole;
import com.selbelor.tso.auth.service.IPermissionService;
import com.selbelor.tso.auth.service.IRolePermissionService;
import com.selbelor.tso.auth.service.IUserRoleService;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 权限表 服务实现类
 * </p>
 *
 */
@Service
public class PermissionServiceImpl extends ServiceImpl<PermissionDAO, Permission> implements IPermissionService {
    @Autowired
    private IRolePermissionService rolePermissionService;
    @Autowired
    private IUserRoleService userRoleService;

    /**
     * url -> perms[权限编码]，没有 url 的权限不进入过滤链
     */
    @Override
    public Map<String, String> initShiroFilterChainDefinitionMap() {
        // LinkedHashMap keeps the order that list() returns, and Shiro tries chains in the order
        // they are created, so earlier URL patterns win when several match.
        Map<String, String> chain = new LinkedHashMap<>();
        list().stream().filter(permission -> StringUtils.isNotBlank(permission.getUrl()))
                .forEach(permission -> chain.put(permission.getUrl(), "perms[" + permission.getPermissionCode() + "]"));
        return chain;
    }

    @Override
    public List<Permission> getAllRolePermission() {
        // Reads every role-permission link, so a permission granted to several roles is returned
        // once.
        return permissionsOf(rolePermissionService.list());
    }

    @Override
    public List<Permission> getPermissionByRoleID(String roleId) {
        // Matches one role_id; a role with no links gives an empty list.
        return permissionsOf(rolePermissionService.list(new QueryWrapper<RolePermission>().eq("role_id", roleId)));
    }

    @Override
    public List<Permission> getPermissionByUserID(String userId) {
        List<Long> roleIds = userRoleService.list(new QueryWrapper<UserRole>().eq("user_id", userId))
                .stream().map(UserRole::getRoleId).collect(Collectors.toList());
        // Returns early when the user has no roles, so the role-permission query is skipped.
        if (roleIds.isEmpty()) {
            return Collections.emptyList();
        }
        // Roles that share a permission yield repeated permission ids, which permissionsOf
        // removes.
        return permissionsOf(rolePermissionService.list(new QueryWrapper<RolePermission>().in("role_id", roleIds)));
    }

    private List<Permission> permissionsOf(Collection<RolePermission> rolePermissions) {
        // distinct() drops repeated ids: links (r1,p5), (r2,p5) and (r2,p7) give [5, 7].
        List<Long> permissionIds = rolePermissions.stream().map(RolePermission::getPermissionId).distinct().collect(Collectors.toList());
        // An empty id list returns an empty list without calling listByIds.
        return permissionIds.isEmpty() ? Collections.emptyList() : listByIds(permissionIds);
    }
}
