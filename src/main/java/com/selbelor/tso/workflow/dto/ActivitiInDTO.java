/*
 * Serializable input carrier for workflow operations, gathering task, user, process instance,
 * opinion, definition key, business key and a variable map, with toString printing every field for
 * logs.
 */
package com.selbelor.tso.workflow.dto;

import java.io.Serializable;
import java.util.Map;

public class ActivitiInDTO implements Serializable {

    /**
     * An explicit id means deserialization does not rely on a computed default that changes
     * whenever the class changes.
     */
    private static final long serialVersionUID = 4417724814572364032L;

    /**
     * Fields are package-private, so classes in this package can read and write them directly,
     * bypassing the accessors.
     */
    String taskId;

    String userId;

    String processInstanceId;

    String auditOpinion;

    String processDefinitionKey;

    String businessKey;

    /**
     * The map is stored and returned by reference, not copied, so callers share any later change
     * to it.
     */
    Map<String, Object> variables;

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setAuditOpinion(final String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setProcessDefinitionKey(final String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public void setBusinessKey(final String businessKey) {
        this.businessKey = businessKey;
    }

    public void setVariables(final Map<String, Object> variables) {
        this.variables = variables;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getProcessInstanceId() {
        return this.processInstanceId;
    }

    public String getAuditOpinion() {
        return this.auditOpinion;
    }

    public String getProcessDefinitionKey() {
        return this.processDefinitionKey;
    }

    public String getBusinessKey() {
        return this.businessKey;
    }

    public Map<String, Object> getVariables() {
        return this.variables;
    }

    /**
     * Builds the text through the getters, so a null field prints as null and the map uses its own
     * toString.
     */
    @Override
    public String toString() {
        return "ActivitiInDTO(taskId=" + this.getTaskId() + ", userId=" + this.getUserId() + ", processInstanceId="
            + this.getProcessInstanceId() + ", auditOpinion=" + this.getAuditOpinion()
            + ", processDefinitionKey=" + this.getProcessDefinitionKey() + ", businessKey="
            + this.getBusinessKey() + ", variables=" + this.getVariables() + ")";
    }
}
