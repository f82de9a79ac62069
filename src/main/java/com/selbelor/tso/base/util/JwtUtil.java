/*
 * Issues and verifies HMAC-SHA256 JWTs that carry one account claim. The static fields read
 * configuration once at class load: the decrypted secret, the issuer and the lifetime in seconds.
 * initJWTToken signs an access token and a refresh token with the same key, issuer and claim, and
 * stores both with their expiry times on the AccountBO. validToken checks signature, issuer and
 * expiry, then returns the claim string, so it accepts either token.
 */
package com.selbelor.tso.base.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.selbelor.tso.common.constant.SystemConstant;
import com.selbelor.tso.common.dto.AccountBO;
import com.selbelor.tso.common.exception.LoginAuditException;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwtUtil {
    private static final Logger log = LoggerFactory.getLogger(JwtUtil.class);

    /**
     * If decryption fails, SysPropertisUtil logs the error and returns the raw property text,
     * which then becomes the key.
     */
    private static final String JWT_SECRET = SysPropertisUtil.getStringAndDecrypt(SystemConstant.JWT_SECRET);
    private static final String JWT_ISSUER = SysPropertisUtil.getString(SystemConstant.JWT_ISSUER);

    private static final Algorithm ALGORITHM = Algorithm.HMAC256(JWT_SECRET);
    private static final JWTVerifier JWT_VERIFIER = JWT.require(ALGORITHM).withIssuer(JWT_ISSUER).build();

    /**
     * The property is in seconds, so 3600 becomes 3,600,000 ms and the refresh lifetime becomes
     * 7,200,000 ms. A missing or empty property gives 0, and tokens then expire the moment they
     * are issued.
     */
    private static final long TOKEN_EXPIRES_TIME = SysPropertisUtil.getLong(SystemConstant.JWT_EXPIRES) * 1000;
    private static final long REFRESH_TOKEN_EXPIRES_TIME = TOKEN_EXPIRES_TIME * 2;
    private static final long TOLERANCE_TIME = 30 * 1000;

    public static String validToken(String token) throws LoginAuditException {
        try {
            DecodedJWT decodedJWT = JWT_VERIFIER.verify(token);
            Claim claimAccount  = decodedJWT.getClaim(SystemConstant.ACCOUNT);
            if (claimAccount == null){
                throw new LoginAuditException("认证失败！未获取到对应账号信息！");
            }
            return claimAccount.asString();
        } catch (Exception e){
            log.error("ElsJwtUtil.validToken", e);
            throw new LoginAuditException("认证失败！请重新登录！");
        }
    }

    public static void main(String[] args) throws Exception {
    }

    public static AccountBO initJWTToken(String elsAccount_elsSubAccount, AccountBO accountBO) throws Exception{
        // One timestamp feeds both expiries, so the refresh token always outlives the access token
        // by exactly TOKEN_EXPIRES_TIME. With now = 1,000,000, the expiries are 4,600,000 and
        // 8,200,000.
        long currentTimeMillis = System.currentTimeMillis();
        long tokenExpires = currentTimeMillis + TOKEN_EXPIRES_TIME;
        long refreshTokenExpires = currentTimeMillis + REFRESH_TOKEN_EXPIRES_TIME;

        String token = JWT.create()
                .withIssuer(JWT_ISSUER)
                .withExpiresAt(new Date(tokenExpires))
                .withClaim(SystemConstant.ACCOUNT, elsAccount_elsSubAccount)
                .sign(ALGORITHM);

        String refreshToken = JWT.create()
                .withIssuer(JWT_ISSUER)
                .withExpiresAt(new Date(refreshTokenExpires))
                .withClaim(SystemConstant.ACCOUNT, elsAccount_elsSubAccount)
                .sign(ALGORITHM);

        // The passed object is changed in place and also returned. The expiry fields hold epoch
        // milliseconds.
        accountBO.setToken(token);
        accountBO.setTokenExpires(tokenExpires);
        accountBO.setRefreshToken(refreshToken);
        accountBO.setRefreshTokenExpires(refreshTokenExpires);

        return accountBO;
    }
}
