package com.selbelor.tso.base.service;

import com.selbelor.tso.base.pojo.query.TableDataCopyQuery;

/**
 * @className: CopyByElsAccountService
 * @description: 表拷贝服务
 */
public interface CopyByElsAccountService {

    /**
     * 表数据拷贝
     * @param tableDataCopyQuery
     */
    void tableDataCopy(TableDataCopyQuery tableDataCopyQuery);
}
