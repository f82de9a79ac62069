package com.selbelor.tso.auth.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selbelor.tso.auth.entity.User;

/**
 * <p>
 * 用户表 Mapper 接口
 * </p>
 *
 */
public interface UserDAO extends BaseMapper<User> {

}
