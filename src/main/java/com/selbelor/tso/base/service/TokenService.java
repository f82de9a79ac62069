/*
 * Declares token validation and creation, plus the prefix for token cache keys.
 */
package com.selbelor.tso.base.service;

public interface TokenService {
    /**
     * Redis缓存Key前缀
     */
    String TOKEN_KEY_PREFIX = "Token#";

    String validToken(String token);

    String createToken(String elsAccount, String elsSubAccount) throws Exception;
}
