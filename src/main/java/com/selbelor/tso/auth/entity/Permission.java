/*
 * Permission row: when url is not blank, it enters the Shiro chain guarded by perms with this
 * permissionCode.
 */
package com.selbelor.tso.auth.entity;

import com.selbelor.tso.common.entity.BaseEntityWithLogicDeleted;

import lombok.Getter;
import lombok.Setter;

/**
 * 权限表：url 由 perms[permissionCode] 保护
 */
@Getter
@Setter
public class Permission extends BaseEntityWithLogicDeleted {
    private String name;
    private String url;
    private String permissionCode;
}
