/*
 * Join row linking one role id to one permission id, so each granted permission needs one row.
 */
package com.selbelor.tso.auth.entity;

import com.selbelor.tso.common.entity.BaseEntity;

import lombok.Getter;
import lombok.Setter;

/**
 * 角色-权限关系表
 */
@Getter
@Setter
public class RolePermission extends BaseEntity {
    private Long roleId;
    private Long permissionId;
}
