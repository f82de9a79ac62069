/*
 * Response codes paired with default messages, carried as string codes shaped like HTTP statuses
 * in the response body.
 */
package com.selbelor.tso.common.constant;

/**
 * 接口返回码
 */
public enum ResultEnum {
    /**
     * R.ok takes its code and message from this constant.
     */
    SUCCESS("200", "操作成功"),
    FAULT_PARAMETERS("400", "参数错误"),
    LOGIN_AUDIT_FAIL("401", "认证失败,请重新登录"),
    NO_PERMISSION_OPT("403", "没有操作权限"),
    MISSING_PARAMETER("410", "缺少必要参数"),
    DATA_FORMAT_ERROR("422", "数据格式错误"),
    DEFAULT_RESULT_FAIL("500", "系统异常,请稍后重试"),
    BUSINESS_RESULT_FAIL("501", "业务处理失败"),
    ACTIVITI_FAIL("502", "流程处理失败");

    private final String code;
    private final String message;

    ResultEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
