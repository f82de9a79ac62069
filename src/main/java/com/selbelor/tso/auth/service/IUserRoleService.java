package com.selbelor.tso.auth.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.tso.auth.entity.UserRole;

/**
 * <p>
 * 用户-角色关系表 服务类
 * </p>
 *
 */
public interface IUserRoleService extends IService<UserRole> {

}
