package com.selbelor.tso.auth.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selbelor.tso.auth.dao.RoleDAO;
import com.selbelor.tso.auth.entity.Role;
import com.selbelor.tso.auth.service.IRoleService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色表 服务实现类
 * </p>
 *
 */
@Service
public class RoleServiceImpl extends ServiceImpl<RoleDAO, Role> implements IRoleService {

}
