package com.selbelor.tso.activiti.service;

import com.selbelor.tso.activiti.dto.TaskOutDTO;
import com.selbelor.tso.activiti.model.ActivitiResultMO;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * activiti流程操作
 *
 */
public interface ActivitiOptService {
	/**
	 * 流程提交
	 * @param processDefinitionKey
	 * @param userId
	 * @param businessKey
	 * @param auditOpinion
	 * @param variables processValiables
	 * @return
	 */
    ActivitiResultMO submit(String processDefinitionKey, String userId, String businessKey, String auditOpinion, Map<String, Object> variables);

    /**
	 * 流程审核通过
	 * @param taskId
	 * @param userId
	 * @param auditOpinion
	 * @param variables processValiables
	 * @return
	 */
    ActivitiResultMO complete(String taskId, String userId, String auditOpinion, Map<String, Object> variables);

    /**
	 * 流程在分支前驳回
	 * @param taskId
	 * @param userId
	 * @param auditOpinion
	 * @return
	 */
    ActivitiResultMO refuse(String taskId, String userId, String auditOpinion);

    /**
	 * 流程在分支后驳回
	 * @param taskId
	 * @param userId
	 * @param auditOpinion
	 * @return
	 */
    ActivitiResultMO reject(String taskId, String userId, String auditOpinion);

    /**
	 * 判定流程节点是不是在分支节点前
	 * @param taskId
	 * @return
	 */
    boolean isFlowNodeJustBefore(String taskId);
	
	/**
	 * 判定流程节点是不是下一步是起草节点
	 * @param processInstanceId
	 * @return  boolean 
	 */
    boolean isJustSubmit(String processInstanceId);
	
	/**
	 * 生成流程图像
	 * @param processInstanceId
	 * @return
	 */
    InputStream showDiagram(String processInstanceId);
	
	/**
	 * 创建用户
	 * @param userId
	 * @param userName
	 * @return userId
	 */
    String createUser(String userId, String userName);
	
	/**
	 * 创建用户组
	 * @param groupId
	 * @param groupName
	 * @param userId
	 * @return
	 */
    String createUserGroup(String groupId, String groupName, String userId);
	
	/**
	 * 用户待办流程列表
	 * @param userId
	 * @return
	 */
    List<TaskOutDTO> todoList(String userId);
	
	/**
	 * 用户待办流程列表 并分页
	 * @param userId
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
    List<TaskOutDTO> todoPageList(String userId, int pageNum, int pageSize);
	
	/**
	 * 用户审批历史
	 * @param processInstanceId
	 * @return
	 */
    List<TaskOutDTO> auditHisList(String processInstanceId);
	
	/**
	 * 用户待办流程数目
	 * @param userId
	 * @return
	 */
    long todoListCount(String userId);

    /**
     * 取消提交
     *
     * @param userId
     * @param processInstanceId
     * @param auditOpinion
     * @return
     */
    ActivitiResultMO cancelSubmit(String userId, String processInstanceId, String auditOpinion);

    /**
     * 取消完成
     *
     * @param userId
     * @param taskId
     * @param auditOpinion
     * @return
     */
    ActivitiResultMO cancelComplete(String userId, String taskId, String auditOpinion);
}
