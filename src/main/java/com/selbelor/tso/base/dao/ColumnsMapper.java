/*
 * MyBatis mapper for column metadata of the named tables in one schema, for copy, clear, menu-copy
 * and update statements driven by a CopyTableBO, and for a raw select returning strings.
 */
package com.selbelor.tso.base.dao;

import com.selbelor.tso.base.pojo.bo.CopyTableBO;
import com.selbelor.tso.base.pojo.entity.ColumnsEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ColumnsMapper {

    List<ColumnsEntity> selectColumnsByTableName(@Param("tableSchema") String tableSchema, @Param("tableNames") List<String> tableNames);

    int copyTableData(CopyTableBO copyTableBO);

    int clearTableData(CopyTableBO copyTableBO);

    int menuCopy(CopyTableBO copyTableBO);

    int executeUpdateSql(CopyTableBO copyTableBO);

    List<String> executeSelectSql(String sql);

}
