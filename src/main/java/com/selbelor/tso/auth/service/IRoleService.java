package com.selbelor.tso.auth.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.tso.auth.entity.Role;

/**
 * <p>
 * 角色表 服务类
 * </p>
 *
 */
public interface IRoleService extends IService<Role> {

}
