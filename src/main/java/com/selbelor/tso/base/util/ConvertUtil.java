/*
 * Copies data between types by writing the source to JSON with fastjson and parsing that JSON into
 * the target class, so fields carry over by matching property names. A separate Jackson path turns
 * a bean into a map.
 */
package com.selbelor.tso.base.util;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConvertUtil {

    public static <T> List<T> copy(List<?> list, Class<T> clazz){
        // A null list yields a new empty list instead of null, so callers can iterate the result
        // directly.
        if (list == null){
            return new ArrayList<>();
        }
        String oldOb = JSON.toJSONString(list);
        return JSON.parseArray(oldOb, clazz);
    }

    public static <T> T copy(Object source, Class<T> clazz){
        String sourceJson = JSON.toJSONString(source);
        return JSON.parseObject(sourceJson, clazz);
    }

    public static <V> Map<String, V> bean2Map(Object source){
        // A new ObjectMapper is built on each call, and V is not checked against the actual value
        // types.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.convertValue(source, new TypeReference<Map<String, V>>() {});
    }
}
