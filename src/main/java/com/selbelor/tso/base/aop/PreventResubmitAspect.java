/*
 * Blocks duplicate submissions to methods annotated with PreventResubmit, using the commitID
 * tokens that ControllerAspect stores in Redis after each successful controller call. Before the
 * method runs, doBefore looks up the request's commitID header in Redis; a missing key means the
 * token was already used or never stored, so it throws. Otherwise it deletes the key, so a second
 * request with the same ID fails. The around advice only proceeds.
 */
package com.selbelor.tso.base.aop;

import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.common.constant.SystemConstant;
import com.selbelor.tso.common.exception.BusinessException;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 验证是否重复提交
 */
@Aspect
@Component
public class PreventResubmitAspect {
    private final static Logger logger = LoggerFactory.getLogger(PreventResubmitAspect.class);

    /**
     * Keys here are commitID strings, each stored with itself as value.
     */
    @Autowired
    private RedisCacheService redisCacheService;

    /**
     * 从redis中拿出commitID值，查询是否存在，不存在则表示重复
     */
    @Before("@annotation(com.selbelor.tso.base.annotation.PreventResubmit)")
    public synchronized void doBefore(JoinPoint joinPoint) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // Requests without a commitID header are not checked at all.
        if (request.getHeader(SystemConstant.COMMITID) != null) {
            String committed = request.getHeader(SystemConstant.COMMITID);
            // doBefore is synchronized, so within this aspect instance two requests with one ID
            // cannot both pass this get before the delete.
            Object idObj = redisCacheService.get(committed);
            if (idObj == null) {
                // GlobalExceptionHandler returns this as BUSINESS_RESULT_FAIL with this message
                // text.
                throw new BusinessException("请勿重复提交");
            }
        }
        // 校验通过后，将redis中的commitID删除
        delCommitID(request);
    }

    /**
     * 环绕拦截所有带 PreventResubmit 注解的方法
     */
    @Around("@annotation(com.selbelor.tso.base.annotation.PreventResubmit)")
    public Object around(JoinPoint joinPoint) throws Throwable {
        //执行者执行程序
        return ((ProceedingJoinPoint) joinPoint).proceed();
    }

    /**
     * 将redis中请求头对应的commitID删掉
     */
    private void delCommitID(HttpServletRequest request) {
        String reqCommitId = request.getHeader(SystemConstant.COMMITID);
        if (reqCommitId != null) {
            // Consuming the token here makes each commitID good for one pass.
            redisCacheService.del(reqCommitId);
        }
    }
}
