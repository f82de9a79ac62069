/*
 * Two comment kinds, each carrying a type string identical to its constant's name.
 */
package com.selbelor.tso.workflow.enumeration;

public enum AuditCommentTypeEnum {

    OPINION("OPINION"), STATE("STATE");

    private String type;

    AuditCommentTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
