/*
 * Holds only the user code of the logged-in user for a request.
 */
package com.selbelor.tso.common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 当前请求的登录用户
 */
@Data
@AllArgsConstructor
public class UserPrincipal {
    private String userCode;
}
