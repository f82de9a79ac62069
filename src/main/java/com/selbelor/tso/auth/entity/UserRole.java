/*
 * Join row linking one user id to one role id; PermissionServiceImpl reads it by user_id.
 */
package com.selbelor.tso.auth.entity;

import com.selbelor.tso.common.entity.BaseEntity;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户-角色关系表
 */
@Getter
@Setter
public class UserRole extends BaseEntity {
    private Long userId;
    private Long roleId;
}
