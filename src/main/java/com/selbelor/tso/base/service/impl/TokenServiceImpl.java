/*
 * Issues and checks account tokens, reusing one cached token per account and sub-account pair.
 * createToken looks up a Redis key. On a miss, JwtUtil fills a new AccountBO, which is stored as
 * JSON to expire with the token. On a hit, the stored JSON is parsed back. validToken delegates to
 * JwtUtil.
 */
package com.selbelor.tso.base.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.base.service.TokenService;
import com.selbelor.tso.base.util.JwtUtil;
import com.selbelor.tso.common.dto.AccountBO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenServiceImpl implements TokenService {
    @Autowired
    private RedisCacheService redisCacheService;

    /**
     * 验证Token
     *
     * @param token
     * @return
     */
    @Override
    public String validToken(String token) {
        return JwtUtil.validToken(token);
    }

    /**
     * 创建Token
     *
     * @param elsAccount
     * @param elsSubAccount
     * @return Token
     * @throws Exception
     */
    @Override
    public String createToken(String elsAccount, String elsSubAccount) throws Exception {
        // For example, account 100 and sub-account 1 give the key Token#100_1.
        String tokenKey = TOKEN_KEY_PREFIX + elsAccount + "_" + elsSubAccount;
        Object accountObj = redisCacheService.get(tokenKey);

        AccountBO accountBO;
        if (accountObj == null) {
            //创建Token
            accountBO = JwtUtil.initJWTToken(elsAccount + "_" + elsSubAccount, new AccountBO());
            // The cache lifetime is getTokenExpires() minus System.currentTimeMillis(), the time
            // left on the new token.
            redisCacheService.setWithExpire(tokenKey, JSONObject.toJSONString(accountBO), accountBO.getTokenExpires() - System.currentTimeMillis());
        } else {
            //直接返回redis中存储的Token
            accountBO = JSONObject.parseObject(accountObj.toString(), AccountBO.class);
        }

        return accountBO.getToken();
    }
}
