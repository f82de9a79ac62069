/*
 * A serializable bean that describes one workflow task for callers. Most fields follow runtime
 * task columns, and business key, state and opinion are added for display. Its toString lists
 * every field through the getters.
 */
package com.selbelor.tso.activiti.dto;

import java.io.Serializable;
import java.util.Date;

import org.activiti.engine.task.DelegationState;

public class TaskOutDTO implements Serializable {
	/**
	 * The fixed serial version keeps serialized forms compatible while it stays unchanged; editing
	 * it breaks deserialization of older data.
	 */
	private static final long serialVersionUID = 1869788875852118842L;
	private String id;
    private String owner;//ACT_RU_TASK[OWNER_]
	private String assignee;//ACT_RU_TASK[ASSIGNEE_]起草人保留字段
	/**
	 * Using the engine's own enum ties this DTO's serialized form to the Activiti library, so any
	 * side that deserializes it needs that library on its classpath.
	 */
	private DelegationState delegationState;//ACT_RU_TASK[DELEGATION_]
	private String parentTaskId;//ACT_RU_TASK[PARENT_TASK_ID_]
	private String name;//ACT_RU_TASK[NAME_]任务名称
	private String description;//ACT_RU_TASK[DESCRIPTION_]描述
	/**
	 * This is a boxed Integer rather than an int, so an unset priority stays null instead of
	 * defaulting to zero.
	 */
	private Integer priority;//ACT_RU_TASK[PRIORITY_]优先级
	/**
	 * The Date objects are kept by reference, so a caller that mutates a Date after setting it
	 * also changes this DTO.
	 */
	private Date createTime;//ACT_RU_TASK[CREATE_TIME_]创建任务时间
	private Date dueDate;//ACT_RU_TASK[DUE_DATE_]该任务的截至日期
	private String processInstanceId;//ACT_RU_TASK[PROC_INST_ID_]流程id
	private String formKey;//所需表单
	/**
	 * These last three fields have no task-column note. In this class, state and opinion are
	 * free-form strings that are not tied to AuditStatusEnum or AuditCommentTypeEnum.
	 */
	private String businessKey;
	private String state;//任务的状态
	private String opinion;//审批意见
	@Override
    public String toString() {
        // The string is built through the getters, so a subclass that overrides a getter changes
        // this output. Null fields print as null.
        return "TaskOutDTO(id=" + this.getId() + ", owner=" + this.getOwner() + ", assignee=" + this.getAssignee() + ", delegationState=" + this.getDelegationState()
                        + ", parentTaskId=" + this.getParentTaskId() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", priority=" + this.getPriority()
                        + ", createTime=" + this.getCreateTime() + ", dueDate=" + this.getDueDate() + ", processInstanceId=" + this.getProcessInstanceId() + ", formKey="
                        + this.getFormKey() + ", businessKey=" + this.getBusinessKey() + ", state=" + this.getState() + ", opinion=" + this.getOpinion() + ")";
    }
	public void setId(String id) {
		this.id = id;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
	public void setDelegationState(DelegationState delegationState) {
		this.delegationState = delegationState;
	}
	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}
	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getId() {
		return id;
	}
	public String getOwner() {
		return owner;
	}
	public String getAssignee() {
		return assignee;
	}
	public DelegationState getDelegationState() {
		return delegationState;
	}
	public String getParentTaskId() {
		return parentTaskId;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public Integer getPriority() {
		return priority;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public String getFormKey() {
		return formKey;
	}
	public String getBusinessKey() {
		return businessKey;
	}
	public String getState() {
		return state;
	}
	public String getOpinion() {
		return opinion;
	}
	

}
