/*
 * Carries the copy endpoint's request body, which is passed unchanged to the service. No field is
 * validated here, so any of them may arrive null.
 */
package com.selbelor.tso.util.pojo.query;

import java.io.Serializable;
import java.util.Arrays;

public class TableDataCopyQuery  implements Serializable {

    /**
     * A fixed value keeps the serialized form compatible across recompiles as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 5879724765772710933L;

    /**
     * 源ELS账号
     */
    String fromElsAccount;
    /**
     * 目标ELS账号
     */
    String toElsAccount;
    /**
     * 表名
     */
    String[] tableName;
    /**
     * 数据库名称
     */
    private String tableSchema;
    /**
     * 企业名称
     */
    private String enterpriseName;
    /**
     * app上下文路径
     */
    private String appContext;


    /**
     * fromElsAccount, toElsAccount and tableName have no access modifier, so code in this package
     * may read or change them directly without going through these accessors.
     */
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

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this query.
     */
    public String[] getTableName() {
        return tableName;
    }

    /**
     * Stores the caller's array without copying it; null is accepted.
     */
    public void setTableName(String[] tableName) {
        this.tableName = tableName;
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

    @Override
    public String toString() {
        // Arrays.toString prints the table names' contents, or null when unset, instead of the
        // array's identity hash.
        return "TableDataCopyQuery{" +
                "fromElsAccount='" + fromElsAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", tableName=" + Arrays.toString(tableName) +
                ", tableSchema='" + tableSchema + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", appContext='" + appContext + '\'' +
                '}';
    }
}
