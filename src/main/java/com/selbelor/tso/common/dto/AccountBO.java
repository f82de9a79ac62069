/*
 * Holds a logged-in account's profile details and its tokens. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString, and @NoArgsConstructor adds an empty constructor.
 */
package com.selbelor.tso.common.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 保存登录信息
 */
@Data
@NoArgsConstructor
public class AccountBO {

    private String logUuid;
    private String role;
    private String wxAccount;
    private String fullName;
    private String elsAccount;
    private String isAdmin;
    private String elsSubAccount;
    private String companyShortName;
    private String telphone1;
    private String toElsAccount;
    private String email;
    private String username;

    private String token;
    //刷新后的token
    private String refreshToken;

    /**
     * A boxed Long, so it is null until set, and unboxing it without a check would throw.
     */
    private Long tokenExpires;
    private Long refreshTokenExpires;

    /**
     * Fills only the twelve profile fields. token, refreshToken and both expiry fields stay null
     * until they are set through the generated setters.
     */
    public AccountBO(String logUuid, String role, String wxAccount, String fullName, String elsAccount, String isAdmin,
            String elsSubAccount, String companyShortName, String telphone1, String toElsAccount, String email,
            String username) {
        this.logUuid = logUuid;
        this.role = role;
        this.wxAccount = wxAccount;
        this.fullName = fullName;
        this.elsAccount = elsAccount;
        this.isAdmin = isAdmin;
        this.elsSubAccount = elsSubAccount;
        this.companyShortName = companyShortName;
        this.telphone1 = telphone1;
        this.toElsAccount = toElsAccount;
        this.email = email;
        this.username = username;
    }

}
