package com.selbelor.tso.auth.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selbelor.tso.auth.entity.RolePermission;

/**
 * <p>
 * 角色-权限关系表 Mapper 接口
 * </p>
 *
 */
public interface RolePermissionDAO extends BaseMapper<RolePermission> {

}
