package com.selbelor.tso.auth.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.tso.auth.entity.RolePermission;

/**
 * <p>
 * 角色-权限关系表 服务类
 * </p>
 *
 */
public interface IRolePermissionService extends IService<RolePermission> {

}
