/*
 * Shared string constants used across the program as keys and flag values, such as JWT settings,
 * URL keys, the Y/N flags and fixed account numbers.
 */
package com.selbelor.tso.common.constant;

/**
 * 建议将静态变量按照注释分组
 * 
 *
 */
public interface SystemConstant {

	String IDENTIFY_CODE = "rand";

	/**
	 * Y and N are plain strings, so compare them with equals rather than ==.
	 */
	String Y = "Y";

	String N = "N";

	/**
	 * Fixed sub-account code, kept as a string of digits rather than a number.
	 */
	String SUPUER_SUBACCOUNT = "1001";

	//不需要验证登录角色权限,不需要验证参数完整性,权限,不允许修改的url
	String NOT_CHECK_LOGGING_URL = "not.check.url";

	String NOT_RECORD_LOG_URL = "not.record.log.url";

	String FILE_SYSTEM_PATH  = "fileSystemPath";

	String MAIN_ELSACCOUNT  = "enterpriseEls";
	//环境
	String ENVIRONMENT  = "environment";

	//JWT签名密钥
	String JWT_SECRET  = "jwt_secret";
	//JWT签发者
	String JWT_ISSUER  = "jwt_issuer";
	//JWT过期时间(秒)
	String JWT_EXPIRES  = "jwt_expires";

	//指纹标识
	String FINGER_PRINT  = "fingerprint";
	//token标识
	String TOKEN  = "token";

	String COMMITID  = "commitID";
	String ACCOUNT  = "account";
	String POST  = "post";
	String GET = "get";
	String SYS = "sys";

	String QQT_ELSACCOUNT  = "100000";
	//天眼查 拉取url
	String TYC_URL  = "tyc.url";
	//商城 url
	String SHOP_URL  = "shop.url";
	//商城 secret
	String SHOP_SECRET  = "shop.secret";
	/**
	 * A different key from ENVIRONMENT with a different string value, so the two are not
	 * interchangeable.
	 */
	String ENVIRON_MENT  = "environ_ment_config";
	String ELS_DB  = "els_db";

    String SEND_CONFIG_DICTLIST_URL = "send_config_dictlist_url";
	String CONFIG_LOGIN_URL = "config_login_url";
}
