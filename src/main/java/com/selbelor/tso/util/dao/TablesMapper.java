/*
 * Declares MyBatis mapper calls to insert table records and list the tables of a schema.
 */
package com.selbelor.tso.util.dao;

import com.selbelor.tso.util.pojo.entity.TablesEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TablesMapper {

    int insert(TablesEntity record);

    int insertSelective(TablesEntity record);

    List<TablesEntity> selectTablesByTableSchema(@Param("tableSchema") String tableSchema);
}
