package com.selbelor.tso.auth.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selbelor.tso.auth.entity.UserRole;

/**
 * <p>
 * 用户-角色关系表 Mapper 接口
 * </p>
 *
 */
public interface UserRoleDAO extends BaseMapper<UserRole> {

}
