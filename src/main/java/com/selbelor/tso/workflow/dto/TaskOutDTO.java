/*
 * Serializable view of a workflow task for callers: identity and people (id, owner, assignee,
 * delegation state), the parent task, descriptive text, priority and dates, the process instance,
 * form and business keys, plus two free strings for state and opinion. Every field is plain, set
 * and read through accessors with no checks or defaults, and toString lists each field through its
 * getter. Its only engine type is Activiti's DelegationState enum, so deserializing it needs that
 * library on the classpath.
 */
package com.selbelor.tso.workflow.dto;

import java.io.Serializable;
import java.util.Date;

import org.activiti.engine.task.DelegationState;

public class TaskOutDTO implements Serializable {
    private static final long serialVersionUID = 1869788875852118842L;

    private String id;

    private String owner;

    private String assignee; // 受让人

    /**
     * Activiti's enum, with values PENDING and RESOLVED; the only field tied to the engine
     * library.
     */
    private DelegationState delegationState;// 委托状态

    private String parentTaskId; // 父任务

    private String name; // 名称

    private String description; // 描述

    /**
     * Boxed Integer, so it can be null, unlike a primitive int; unboxing a null priority throws
     * NullPointerException.
     */
    private Integer priority; // 优先级

    /**
     * Date objects are mutable and stored by reference; changing a Date after passing it in
     * changes this object too.
     */
    private Date createTime; // 创建时间

    private Date dueDate; // 到期时间

    private String processInstanceId; // 实例ID

    private String formKey; // 表单key

    private String businessKey; // 业务key

    /**
     * Free text, not typed as AuditStatusEnum or AuditCommentTypeEnum; whatever fills it chooses
     * the wording.
     */
    private String state;// 状态

    /**
     * Holds opinion text as a plain string, with no length or null rule.
     */
    private String opinion;

    /**
     * For logs: values are concatenated without quoting, so null fields show as null.
     */
    @Override
    public String toString() {
        return "TaskOutDTO(id=" + this.getId() + ", owner=" + this.getOwner() + ", assignee="
            + this.getAssignee() + ", delegationState=" + this.getDelegationState() + ", parentTaskId="
            + this.getParentTaskId() + ", name=" + this.getName() + ", description="
            + this.getDescription() + ", priority=" + this.getPriority() + ", createTime="
            + this.getCreateTime() + ", dueDate=" + this.getDueDate() + ", processInstanceId="
            + this.getProcessInstanceId() + ", formKey=" + this.getFormKey() + ", businessKey="
            + this.getBusinessKey() + ", state=" + this.getState() + ", opinion="
            + this.getOpinion() + ")";
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setAssignee(final String assignee) {
        this.assignee = assignee;
    }

    public void setDelegationState(final DelegationState delegationState) {
        this.delegationState = delegationState;
    }

    public void setParentTaskId(final String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setDueDate(final Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setFormKey(final String formKey) {
        this.formKey = formKey;
    }

    public void setBusinessKey(final String businessKey) {
        this.businessKey = businessKey;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setOpinion(final String opinion) {
        this.opinion = opinion;
    }

    public String getId() {
        return this.id;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getAssignee() {
        return this.assignee;
    }

    public DelegationState getDelegationState() {
        return this.delegationState;
    }

    public String getParentTaskId() {
        return this.parentTaskId;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public String getProcessInstanceId() {
        return this.processInstanceId;
    }

    public String getFormKey() {
        return this.formKey;
    }

    public String getBusinessKey() {
        return this.businessKey;
    }

    public String getState() {
        return this.state;
    }

    public String getOpinion() {
        return this.opinion;
    }
}
