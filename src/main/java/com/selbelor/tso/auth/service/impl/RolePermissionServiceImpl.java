package com.selbelor.tso.auth.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selbelor.tso.auth.dao.RolePermissionDAO;
import com.selbelor.tso.auth.entity.RolePermission;
import com.selbelor.tso.auth.service.IRolePermissionService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色-权限关系表 服务实现类
 * </p>
 *
 */
@Service
public class RolePermissionServiceImpl extends ServiceImpl<RolePermissionDAO, RolePermission> implements IRolePermissionService {

}
