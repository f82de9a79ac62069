/*
 * Shared string constants for the workflow code: BPMN element type names, the label and variable
 * key for the submit step, diagram image settings, and user-facing error messages in the nested
 * Message interface.
 */
package com.selbelor.tso.workflow.constant;

public interface ActivitiConstant {
    /**
     * Interface fields are implicitly public static final.
     */
    String START_EVENT = "startEvent";
    String USER_TASK = "userTask";
    String START_STATE = "提交审批";
    String START_AUDIT_OPINION_VARIABLE_KEY = "submit_opinion";
    String IMAGE_TYPE = "jpeg";
    String FONT_NAME = "宋体,SimSun";

    public interface Message {
        String TASK_NOT_EXIST = "当前任务不存在或已完成,请确认";
        String PROCESS_INSTANCE_NOT_EXIST = "当前流程不存在或已完成,请确认";
        String TASK_ID_CANNOT_BLANK = "taskId不能为空";
        String PROCESS_INSTANCE_ID_CANNOT_BLANK = "processInstanceId不能为空";
        String TASK_NOT_BELONG_CURRENT_USER = "当前任务不属于当前用户,不能操作";
        String FLOW_CANNOT_ACROSS = "流程需要按照节点依次撤销,不能跨节点";
        String PROCESS_DEFINITION_KEY_CANNOT_BLANK = "processDefinitionKey不能为空";
        String USER_ID_NOT_EXIST_AND_IGNORE_GROUP_CREATE = "userId在activiti用户表中不存在,userId关联在group忽略";
    }
}
