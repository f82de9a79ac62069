package com.selbelor.tso.activiti.service;

import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * 流程控制接口
 *
 */
public interface WorkFlowService {
	

    /**
	 * 启动流程
	 * @param procDefKey
	 * @param businessKey
	 * @param var
	 */
    ProcessInstance startProcess(String procDefKey, String businessKey,Map<String, Object> var);
	
	/**
	 * 终止流程
	 * @param procInstId
	 * @param remark
	 */
    ProcessInstance stopProcess(String procInstId, String remark);
	
	/**
	 * 完成个人相应的任务
	 * @param taskId
     * @param procInstId
	 * @param auditOpinion
	 * @param operateCode
	 */
    void completePersonalTask(String taskId, String procInstId, String auditOpinion, final String operateCode);
}
