package com.selbelor.tso.auth.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selbelor.tso.auth.dao.UserDAO;
import com.selbelor.tso.auth.entity.User;
import com.selbelor.tso.auth.service.IUserService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 *
 */
@Service
public class UserServiceImpl extends ServiceImpl<UserDAO, User> implements IUserService {

}
