package com.selbelor.tso.common.dto;

import com.selbelor.tso.common.constant.ResultEnum;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class R<T> {
    private String code;
    private String message;
    private T data;

    public static <T> R<T> ok(T data) {
        return new R<>(ResultEnum.SUCCESS.getCode(), ResultEnum.SUCCESS.getMessage(), data);
    }

    public static <T> R<T> fail(String code, String message, T data) {
        return new R<>(code, message, data);
    }
}
