/*
 * User row holding a user code and a user name on top of its inherited base fields.
 */
package com.selbelor.tso.auth.entity;

import com.selbelor.tso.common.entity.BaseEntityWithLogicDeleted;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户表
 */
@Getter
@Setter
public class User extends BaseEntityWithLogicDeleted {
    private String userCode;
    private String userName;
}
