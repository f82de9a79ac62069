/*
 * Shared URL paths and a key prefix string; IndexController maps its login and unauthorized
 * handlers from two of them.
 */
package com.selbelor.tso.auth.constant;

/**
 * Shiro Constant
 *
 */
public interface ShiroConstant {
    String LOGIN_URL = "/login";
    String SUCCESS_URL = "/index.jsp";
    String UNAUTHORIZED_URL = "/unauthorized";
    String USER_PERMISSION_REDIS_KEY = "USER_PERMISSION_";

}
