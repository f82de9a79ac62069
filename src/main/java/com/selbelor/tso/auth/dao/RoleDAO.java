package com.selbelor.tso.auth.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selbelor.tso.auth.entity.Role;

/**
 * <p>
 * 角色表 Mapper 接口
 * </p>
 *
 */
public interface RoleDAO extends BaseMapper<Role> {

}
