/*
 * Puts a logged-in account into the HTTP session and rebuilds a minimal account object from a
 * combined user id. The two methods share no state, and neither reads what the other writes.
 */
package com.selbelor.tso.base.util;

import com.selbelor.tso.common.dto.AccountBO;

import javax.servlet.http.HttpServletRequest;

/**
 * session工具
 */
public class ContextUtil {
    /**
     * Stores the whole object under "LoginInfo" and copies each field under its own key.
     * getSession() creates a session if none exists, and each call overwrites earlier values under
     * the same keys. A null infoVO fails with a NullPointerException on the first getter call.
     */
    public static void loginAccount(HttpServletRequest request, AccountBO infoVO){
        request.getSession().setAttribute("LoginInfo", infoVO);
        request.getSession().setAttribute("elsAccount", infoVO.getElsAccount());
        request.getSession().setAttribute("elsSubAccount", infoVO.getElsSubAccount());
        request.getSession().setAttribute("username", infoVO.getUsername());
        request.getSession().setAttribute("role", infoVO.getRole());
        request.getSession().setAttribute("isAdmin", infoVO.getIsAdmin());
        request.getSession().setAttribute("wxAccount", infoVO.getWxAccount());
        request.getSession().setAttribute("email", infoVO.getEmail());
        request.getSession().setAttribute("telphone1", infoVO.getTelphone1());
        request.getSession().setAttribute("fullName", infoVO.getFullName());
        request.getSession().setAttribute("companyShortName", infoVO.getCompanyShortName());
        request.getSession().setAttribute("toElsAccount", infoVO.getToElsAccount());
    }

    // userId 形如 "elsAccount_elsSubAccount"
    public static AccountBO getAccountBO(String userId){

        // For "1001_02", split gives ["1001", "02"]. An id with no underscore makes split[1] throw
        // ArrayIndexOutOfBoundsException, and with "a_b_c" the sub account is "b" and "c" is
        // dropped.
        String[] split = userId.split("_");
        String elsAccount = split[0];
        String elsSubAccount = split[1];

        AccountBO accountBO = new AccountBO();
        accountBO.setElsAccount(elsAccount);
        accountBO.setElsSubAccount(elsSubAccount);
        // The username is always this fixed literal and is not taken from userId.
        accountBO.setUsername("用户1");
        return accountBO;
    }
}
