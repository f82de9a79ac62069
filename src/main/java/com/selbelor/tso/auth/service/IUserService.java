package com.selbelor.tso.auth.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.tso.auth.entity.User;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 */
public interface IUserService extends IService<User> {

}
