/*
 * Declares MyBatis mapper calls for reading column metadata and running per-table copy, clear and
 * ad hoc SQL statements.
 */
package com.selbelor.tso.util.dao;

import com.selbelor.tso.util.pojo.bo.CopyTableBO;
import com.selbelor.tso.util.pojo.entity.ColumnsEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ColumnsMapper {
    List<ColumnsEntity> selectColumnsByTableName(@Param("tableSchema") String tableSchema, @Param("tableNames") String[] tableNames);

    int copyTableData(CopyTableBO copyTableBO);

    int clearTableData(CopyTableBO copyTableBO);

    int menuCopy(CopyTableBO copyTableBO);

    int executeUpdateSql(CopyTableBO copyTableBO);

    List<String> executeSelectSql(String sql);
}
