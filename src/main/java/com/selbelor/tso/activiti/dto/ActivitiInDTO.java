/*
 * Carries the inputs of one workflow operation, such as task, user, process instance, opinion,
 * definition key, business key and a variable map, as a mutable serializable bean with plain
 * accessors and a toString that prints every field.
 */
package com.selbelor.tso.activiti.dto;

import java.io.Serializable;
import java.util.Map;

public class ActivitiInDTO implements Serializable{
	/**
	 * The fixed serial version keeps serialized forms compatible while it stays unchanged;
	 * changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4417724814572364032L;
	/**
	 * These fields have package-private access, so classes in the same package can read and write
	 * them directly without going through the setters.
	 */
	String taskId; 	               //任务id
	String userId;                //用户id
	String processInstanceId;     //流程实例id
	String auditOpinion;          //审批意见
	String processDefinitionKey;  //流程定义key
	String businessKey;           //业务key
	Map<String, Object> variables;//Map with variable <String s,Object obj> pairs which  variable is added to the execution
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}
	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}
	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}
	/**
	 * The map is stored by reference, not copied, so later changes the caller makes to it show
	 * through this object.
	 */
	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getUserId() {
		return userId;
	}
	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public String getAuditOpinion() {
		return auditOpinion;
	}
	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}
	public String getBusinessKey() {
		return businessKey;
	}
	public Map<String, Object> getVariables() {
		return variables;
	}
	@Override
	public String toString() {
		return "ActivitiInDTO(taskId=" + this.getTaskId() + ", userId=" + this.getUserId() + ", processInstanceId=" + this.getProcessInstanceId() + ", auditOpinion=" + this.getAuditOpinion()
		                + ", processDefinitionKey=" + this.getProcessDefinitionKey() + ", businessKey=" + this.getBusinessKey() + ", variables=" + this.getVariables() + ")";
	}
	

}
