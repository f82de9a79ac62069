/*
 * Paging and filter criteria for user lists; the defaults ask for page one of ten rows.
 */
package com.selbelor.tso.auth.query;

import lombok.Data;

/**
 * 用户列表查询：分页参数及用户字段条件
 */
@Data
public class UserQuery {
    private long pageNum = 1;
    private long pageSize = 10;
    private String userCode;
    private String userName;
}
