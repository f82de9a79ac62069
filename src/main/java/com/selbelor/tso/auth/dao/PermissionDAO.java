package com.selbelor.tso.auth.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selbelor.tso.auth.entity.Permission;

/**
 * <p>
 * 权限表 Mapper 接口
 * </p>
 *
 */
public interface PermissionDAO extends BaseMapper<Permission> {

}
