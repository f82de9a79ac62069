/*
 * MyBatis mapper that inserts table-metadata rows, fully or selectively, and lists the tables of
 * one schema.
 */
package com.selbelor.tso.base.dao;

import com.selbelor.tso.base.pojo.entity.TablesEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TablesMapper {

    int insert(TablesEntity row);

    int insertSelective(TablesEntity row);

    List<TablesEntity> selectTablesByTableSchema(@Param("tableSchema") String tableSchema);
}
