/*
 * Defines two comment categories, opinion and state, and each carries a type string equal to its
 * constant name.
 */
package com.selbelor.tso.activiti.enumeration;

/**
 * 审批备注类型
 *
 */
public enum AuditCommentTypeEnum {
    OPINION("OPINION"),STATE("STATE");
    private String type;

    AuditCommentTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
