/*
 * Declares workflow operations over the Activiti engine: starting a process instance from a
 * definition key with a business key and variables, stopping one with a message, and completing a
 * task with an outcome and comments.
 */
package com.selbelor.tso.workflow.service;

import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * Start and stop both return an Activiti ProcessInstance to the caller, while task completion
 * returns nothing.
 */
public interface WorkFlowService {
    /**
     * 启动工作流
     * @param processDefinitionKey 流程定义key
     * @param vars 动态变量
     */
    ProcessInstance startProcess(String processDefinitionKey, String businessKey, Map<String, Object> vars);
    /**
     * 停止或作废工作流
     * @param processDefinitionId 流程定义id
     */
    ProcessInstance stopProcess(String processDefinitionId, String message);
    /**
     * 完成任务及提交数据
     */
    public void completePersonalTask(String taskId , String processInstanceId,
            String outcome , String comments );
}
