/*
 * Serializable carrier for the result of a workflow action, holding the process instance, a
 * numeric audit status, the submitter, the users for the next task, the next task id and a
 * string-to-long map, all through plain getters and setters with no checks.
 */
package com.selbelor.tso.activiti.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActivitiResultMO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String processInstanceId; // 流程根id

    /**
     * A primitive int defaults to 0, which equals AUDIT_PASS's value in AuditStatusEnum, so an
     * unset status reads as passed.
     */
    private int auditStatus; // 审批状态

    private String submitUser; // 提交人

    /**
     * Starts as an empty set, so the getter returns non-null until a setter stores null; the
     * setter keeps the caller's set, not a copy.
     */
    private Set<String> nextAuditUserList = new HashSet<>(); // 当前审批的节点处理人

    private String nextTaskId; // 下一任务id

    private Map<String, Long> taskMap;

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getSubmitUser() {
        return submitUser;
    }

    public Set<String> getNextAuditUserList() {
        return nextAuditUserList;
    }

    public String getNextTaskId() {
        return nextTaskId;
    }

    public Map<String, Long> getTaskMap() {
        return taskMap;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setAuditStatus(final int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setSubmitUser(final String submitUser) {
        this.submitUser = submitUser;
    }

    public void setNextAuditUserList(final Set<String> nextAuditUserList) {
        this.nextAuditUserList = nextAuditUserList;
    }

    public void setNextTaskId(final String nextTaskId) {
        this.nextTaskId = nextTaskId;
    }

    public void setTaskMap(final Map<String, Long> taskMap) {
        this.taskMap = taskMap;
    }
}
