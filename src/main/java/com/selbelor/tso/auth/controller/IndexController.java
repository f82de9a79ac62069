/*
 * Backs the login and unauthorized paths from ShiroConstant, answering with a login prompt string
 * or a failure result carrying code 403.
 */
package com.selbelor.tso.auth.controller;

import com.selbelor.tso.auth.constant.ShiroConstant;
import com.selbelor.tso.common.dto.R;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IndexController {
    @Autowired
    private ShiroFilterFactoryBean shiroFilter;

    @RequestMapping(ShiroConstant.LOGIN_URL)
    public String login() {
        return "请先登录";
    }

    @RequestMapping(ShiroConstant.UNAUTHORIZED_URL)
    public R unauthorized() {
        // The 403 travels in the body through R.fail with an empty third argument; this handler
        // sets no HTTP status itself.
        return R.fail("403","你的角色暂时没有该权限","");
    }

}
