/*
 * Logs every public method of classes under a controller package beneath com.selbelor.tso, and
 * hands out a commit ID that the client is meant to send back in a request header. Before a call,
 * the user, IP, class, method and arguments are logged, and the around advice times the call.
 * After a normal return, the ID the request carried is deleted from Redis, then a new snowflake ID
 * is put in the response header and stored in Redis. After an exception, the carried ID is only
 * deleted and the error is logged. Redis is the state that links one response's ID to the next
 * request.
 */
package com.selbelor.tso.base.aop;

import com.alibaba.fastjson.JSON;
import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.common.constant.SystemConstant;
import com.selbelor.tso.common.dto.AccountBO;
import com.selbelor.tso.common.util.SnowflakeIdUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 统一日志处理切面
 */
@Aspect
@Component
public class ControllerAspect {
    private final static Logger logger = LoggerFactory.getLogger(ControllerAspect.class);

    @Autowired
    private RedisCacheService redisCacheService;

    /**
     * 定义拦截规则：拦截tso所有controller中的方法。
     */
    @Pointcut("execution (public * com.selbelor.tso..controller..*(..))")
    public void controllerAspect() {
    }

    /**
     * 拦截器具体实现
     *
     * @param joinPoint
     */
    @Before("controllerAspect()")
    public void doBefore(JoinPoint joinPoint) {
        // 获取请求
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // 打印请求内容
        String type = "Before";
        getRequestMsg(joinPoint, request, type);
    }

    @Around("controllerAspect()")
    public Object around(JoinPoint joinPoint) throws Throwable{
        long start=System.currentTimeMillis();
        // Spring hands @Around advice a ProceedingJoinPoint, so this cast holds; an exception from
        // the controller passes straight through and skips the timing log.
        Object result = ((ProceedingJoinPoint) joinPoint).proceed();
        long end=System.currentTimeMillis();
        logger.info("Around "+joinPoint+"\t cost : "+(end-start)+" ms");
        return result;
    }

    @After("controllerAspect()")
    public void after(JoinPoint joinPoint){
    }

    // 定义一个切面，拦截restContoller中的方法，在这个切面后继续执行
    @AfterReturning("controllerAspect()")
    public void afterReturn(JoinPoint joinPoint) {
        // Runs only after a normal return. The old ID is removed before the new one is issued: a
        // request carrying 123 loses 123 in Redis and leaves with, say, 456 stored as both key and
        // value.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // 清除请求中携带的commitID
        delCommitID(request);
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();

        // 利用雪花算法生成commitId，并将其放入响应头中，下次提交时，应该将其放在请求头中
        String commitID = SnowflakeIdUtil.getId() + "";
        response.setHeader(SystemConstant.COMMITID, commitID);
        redisCacheService.set(commitID, commitID);

    }

    @AfterThrowing(pointcut = "controllerAspect()", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Throwable e) {
        // No new ID is issued on this path, so a failed call leaves the client without a fresh
        // commit ID header.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // 提交失败时将其中的commitID清掉
        delCommitID(request);

        // 发生异常时打印日志
        String type = "Exception";
        getRequestMsg(joinPoint, request, type);

        // 获取参数列表
        String params = getParams(joinPoint);

        // Only the top frame, where the exception was thrown, gives the reported line number.
        StackTraceElement[] stackTrace = e.getStackTrace();
        // 最新异常
        StackTraceElement stackTraceElement = stackTrace[0];
        // 异常行数
        int lineNumber = stackTraceElement.getLineNumber();
        logger.error("ExceptionController:[{}],ExceptionMethod:[{}],ExceptionCode:[{}],ExceptionMessage:[{}],ExceptionLineNumber:[{}]" +
                        "ExceptionArgs:[{}]",
                joinPoint.getTarget().getClass().getName(), joinPoint.getSignature().getName(), e.getClass().getName(),
                e.getMessage(), lineNumber, params);
    }

    /**
     * 打印请求信息，包括用户名、用户Ip、请求的Controller和方法名，以及参数
     */
    private void getRequestMsg(JoinPoint joinPoint, HttpServletRequest request, String type) {
        // getSession() with no argument creates a session when none exists; the user name stays
        // empty when no LoginInfo account is stored.
        HttpSession session = request.getSession();
        AccountBO accountBO = (AccountBO) session.getAttribute("LoginInfo");
        String userName = "";
        if (accountBO != null) {
            userName = accountBO.getUsername();
        }
        String ip = request.getRemoteAddr();
        // 所在类全路径
        String className = joinPoint.getTarget().getClass().getName();
        // 方法名称
        String methodName = joinPoint.getSignature().getName();
        String params = getParams(joinPoint);
        logger.info(type + " Log: User:[{}],UserIP:[{}],ControllerClass:[{}],Method:[{}],Args:[{}]", userName, ip, className, methodName, params);
    }

    /**
     * Each argument becomes fastjson text plus a comma, so arguments 1 and "a" give 1,"a", while
     * no arguments give an empty string; an argument that fails to serialize is dropped silently.
     */
    private String getParams(JoinPoint joinPoint) {
        StringBuilder params = new StringBuilder();
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                try {
                    params.append(JSON.toJSONString(args[i])).append(",");
                } catch (Exception ignored) {
                }
            }
        }
        return params.toString();
    }

    /**
     * 将redis中请求头对应的commitID删掉
     */
    private void delCommitID(HttpServletRequest request) {
        // Without the header nothing is deleted.
        String reqCommitId = request.getHeader(SystemConstant.COMMITID);
        if (reqCommitId != null) {
            redisCacheService.del(reqCommitId);
        }
    }
}
