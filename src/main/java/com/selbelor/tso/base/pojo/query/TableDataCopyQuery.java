/*
 * Carries the parameters for a table data copy request as a serializable bean. The parameters are
 * the source and target account, a list of table names, schema, enterprise name, app context and
 * an optional new-UUID flag. Each field has a plain getter and setter.
 */
package com.selbelor.tso.base.pojo.query;

import java.io.Serializable;
import java.util.List;

public class TableDataCopyQuery implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across rebuilds. Changing it
     * makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 5879724765772710933L;

    private String fromElsAccount;
    private String toElsAccount;
    private List<String> tableNames;
    private String tableSchema;
    private String enterpriseName;
    private String appContext;

    /**
     * A Boolean wrapper, so it may be null as well as true or false. Unboxing it without a null
     * check throws.
     */
    private Boolean newUUID ;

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

    public List<String> getTableNames() {
        return tableNames;
    }

    public void setTableNames(List<String> tableNames) {
        this.tableNames = tableNames;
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

    public Boolean getNewUUID() {
        return newUUID;
    }

    public void setNewUUID(Boolean newUUID) {
        this.newUUID = newUUID;
    }

    @Override
    public String toString() {
        // The text includes every field except newUUID. Null fields appear as the word null
        // through string concatenation.
        return "TableDataCopyQuery{" + "fromElsAccount='" + fromElsAccount + '\'' + ", toElsAccount='"
                + toElsAccount + '\'' + ", tableNames=" + tableNames + ", tableSchema='" + tableSchema + '\''
                + ", enterpriseName='" + enterpriseName + '\'' + ", appContext='" + appContext + '\'' + '}';
    }
}
