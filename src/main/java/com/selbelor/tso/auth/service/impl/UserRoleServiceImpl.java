package com.selbelor.tso.auth.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selbelor.tso.auth.dao.UserRoleDAO;
import com.selbelor.tso.auth.entity.UserRole;
import com.selbelor.tso.auth.service.IUserRoleService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户-角色关系表 服务实现类
 * </p>
 *
 */
@Service
public class UserRoleServiceImpl extends ServiceImpl<UserRoleDAO, UserRole> implements IUserRoleService {

}
