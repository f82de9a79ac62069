package com.selbelor.tso.contract.service;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

/**
 * toEvaluate is the template source text itself, not a template name or path.
 */
public interface TemplateEngineService {

    /**
     * 使用freeMarker模板对字符串进行渲染
     * @param toEvaluate 需要渲染的模板
     * @param params 渲染的参数
     * @return 渲染后的字符串
     */
    public String freeMarkerEvaluate(String toEvaluate, Map<String, Object> params) throws IOException, TemplateException;
}
