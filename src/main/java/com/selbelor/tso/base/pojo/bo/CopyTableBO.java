/*
 * Holds the values for one table-level copy step in plain mutable fields, each with a getter and
 * setter: a table name, column and value strings, source and target account strings, schema,
 * enterprise name, app context, one update SQL string and a list of select SQL strings. Nothing is
 * validated or derived here. Every field starts as null and keeps whatever its setter last
 * received.
 */
package com.selbelor.tso.base.pojo.bo;

import java.util.List;

public class CopyTableBO {
    private String tableName;
    private String columnStr;
    private String valueStr;
    private String fromElsAccount;
    private String toElsAccount;
    private String tableSchema;
    private String enterpriseName;
    private String appContext;
    private String updateSql;
    /**
     * setSelectSql stores the caller's list itself rather than a copy, so later changes to that
     * list show through getSelectSql.
     */
    private List<String> selectSql;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnStr() {
        return columnStr;
    }

    public void setColumnStr(String columnStr) {
        this.columnStr = columnStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getFromElsAccount() {
        return fromElsAccount;
    }

    public void setFromElsAccount(String fromElsAccount) {
        this.fromElsAccount = fromElsAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public void setTableSchema(String tableSchema) {
        this.tableSchema = tableSchema;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getAppContext() {
        return appContext;
    }

    public void setAppContext(String appContext) {
        this.appContext = appContext;
    }

    public String getUpdateSql() {
        return updateSql;
    }

    public void setUpdateSql(String updateSql) {
        this.updateSql = updateSql;
    }

    public List<String> getSelectSql() {
        return selectSql;
    }

    public void setSelectSql(List<String> selectSql) {
        this.selectSql = selectSql;
    }
}
