/*
 * Renders a Velocity template string with the given map of values, building and starting a new
 * engine on every call.
 */
package com.selbelor.tso.contract.util;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelocityUtil {

    public static String strEvaluate(String toEvaluate,Map<String, Object> params){

        VelocityEngine engine = new VelocityEngine();
        VelocityContext context = new VelocityContext();
        // A null params map throws a NullPointerException before any rendering.
        params.forEach(context::put);
        StringWriter writer = new StringWriter();
        engine.init();
        engine.evaluate(context,writer,"",toEvaluate);
        return writer.toString();
    }

}
