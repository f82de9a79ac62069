/*
 * Holds one table name and column name pair; Lombok @Data generates accessors.
 */
package com.selbelor.tso.base.pojo.entity;

import lombok.Data;

/**
 * information_schema.COLUMNS 中的一列
 */
@Data
public class ColumnsEntity {
    private String tableName;
    private String columnName;
}
