/*
 * Role row holding a name and a role code on top of its inherited base fields.
 */
package com.selbelor.tso.auth.entity;

import com.selbelor.tso.common.entity.BaseEntityWithLogicDeleted;

import lombok.Getter;
import lombok.Setter;

/**
 * 角色表
 */
@Getter
@Setter
public class Role extends BaseEntityWithLogicDeleted {
    private String name;
    private String roleCode;
}
