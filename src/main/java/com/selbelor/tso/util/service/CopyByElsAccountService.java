/*
 * Single-method contract the controller calls to perform the copy; it returns nothing to the
 * caller.
 */
package com.selbelor.tso.util.service;

import com.selbelor.tso.util.pojo.query.TableDataCopyQuery;

public interface CopyByElsAccountService {
    /**
     * @param tableDataCopyQuery 复制参数
     */
    void tableDataCopy(TableDataCopyQuery tableDataCopyQuery);
}
