package com.selbelor.tso.contract.service.impl;

import com.selbelor.tso.contract.service.TemplateEngineService;

import freemarker.cache.NullCacheStorage;
import freemarker.cache.StringTemplateLoader;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateEngineServiceImpl implements TemplateEngineService {
    @Autowired
    private freemarker.template.Configuration ftlConfiguration;

    @Override
    public String freeMarkerEvaluate(String toEvaluate, Map<String, Object> params) throws IOException, TemplateException {
        // The name is fixed because the loader built below holds only this one template.
        String templateName = "toEvaluate";
        StringTemplateLoader stringTemplateLoader = new StringTemplateLoader();
        stringTemplateLoader.putTemplate(templateName, toEvaluate);
        // The loader goes on a copy of the shared injected configuration with a cache of its own, so
        // calls running at the same time each keep their own template under the same name.
        freemarker.template.Configuration configuration = (freemarker.template.Configuration) ftlConfiguration.clone();
        configuration.setCacheStorage(new NullCacheStorage());
        configuration.setTemplateLoader(stringTemplateLoader);

        // Parses the string that was just registered.
        Template template = configuration.getTemplate(templateName);
        Writer out = new StringWriter();

        template.process(params, out);
        return out.toString();
    }
}
