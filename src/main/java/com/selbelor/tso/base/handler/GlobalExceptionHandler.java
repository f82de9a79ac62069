/*
 * Turns any exception leaving a controller into an R failure body with a null payload, after
 * logging it with its stack trace. The first matching instanceof branch picks the ResultEnum code,
 * so branch order decides the result when an exception fits more than one type. Business, argument
 * and missing-parameter errors show the exception's own message, while the login, permission and
 * JSON-mapping cases show the enum's fixed message. AuditException joins both, so message "x"
 * becomes the enum message plus ":x". Anything unmatched gets the default failure code and
 * message.
 */
package com.selbelor.tso.base.handler;

import com.selbelor.tso.common.constant.ResultEnum;
import com.selbelor.tso.common.dto.R;
import com.selbelor.tso.common.exception.AuditException;
import com.selbelor.tso.common.exception.BusinessException;
import com.selbelor.tso.common.exception.LoginAuditException;
import com.selbelor.tso.common.exception.PermissionAuditException;
import com.fasterxml.jackson.databind.JsonMappingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(Exception.class)
    public R<?> toResponse(Exception ex) {
        logger.error("接口调用异常:", ex);
        /*
         * 根据不同的异常，返回不同的错误信息给前端，其余异常统一返回
         * */
        if (ex instanceof BusinessException) {
            return R.fail(ResultEnum.BUSINESS_RESULT_FAIL.getCode(), ex.getMessage(), null);
        } else if (ex instanceof LoginAuditException) {
            return R.fail(ResultEnum.LOGIN_AUDIT_FAIL.getCode(), ResultEnum.LOGIN_AUDIT_FAIL.getMessage(), null);
        } else if (ex instanceof PermissionAuditException) {
            return R.fail(ResultEnum.NO_PERMISSION_OPT.getCode(), ResultEnum.NO_PERMISSION_OPT.getMessage(), null);
        } else if (ex instanceof JsonMappingException) {
            return R.fail(ResultEnum.DATA_FORMAT_ERROR.getCode(), ResultEnum.DATA_FORMAT_ERROR.getMessage(), null);
        } else if (ex instanceof IllegalArgumentException) {
            // instanceof also matches subclasses, so a NumberFormatException, which extends
            // IllegalArgumentException, is answered with FAULT_PARAMETERS and its own message.
            return R.fail(ResultEnum.FAULT_PARAMETERS.getCode(), ex.getMessage(), null);
        } else if (ex instanceof MissingServletRequestParameterException) {
            return R.fail(ResultEnum.MISSING_PARAMETER.getCode(), ex.getMessage(), null);
        } else if (ex instanceof AuditException) {
            return R.fail(ResultEnum.ACTIVITI_FAIL.getCode(), ResultEnum.ACTIVITI_FAIL.getMessage() + ":" + ex.getMessage(), null);
        }
        return R.fail(ResultEnum.DEFAULT_RESULT_FAIL.getCode(), ResultEnum.DEFAULT_RESULT_FAIL.getMessage(), null);
    }

}
