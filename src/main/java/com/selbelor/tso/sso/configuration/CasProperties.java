package com.selbelor.tso.sso.configuration;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * CAS 单点登录配置(cas.*)。未设置的值为空串：Tomcat 不接受 null 的过滤器参数，
 * 而 serverName 与 service 只能设置其一。
 */
@Data
@ConfigurationProperties("cas")
public class CasProperties {
    /**
     * 受 CAS 保护的路径
     */
    private List<String> urlPatterns = new ArrayList<>();
    private String casServerUrlPrefix = "";
    private String service = "";
    private String serverName = "";
    private String casServerLoginUrl = "";
}
