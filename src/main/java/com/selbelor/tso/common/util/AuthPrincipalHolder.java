/*
 * Keeps one logged-in UserPrincipal per thread: setUser stores it for the calling thread only, and
 * getUser returns that thread's value, or null if that thread never set one.
 */
package com.selbelor.tso.common.util;

import com.selbelor.tso.common.dto.UserPrincipal;

/**
 * 按线程保存当前请求的登录用户
 */
public class AuthPrincipalHolder {
    private static final ThreadLocal<UserPrincipal> USER = new ThreadLocal<>();

    public static void setUser(UserPrincipal user) {
        USER.set(user);
    }

    public static UserPrincipal getUser() {
        return USER.get();
    }
}
