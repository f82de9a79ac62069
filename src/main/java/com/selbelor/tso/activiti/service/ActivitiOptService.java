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
	 * @param taskId
	 * @param userId
	 * @param processInstanceId
	 * @param auditOpinion
	 * @param variables processValiables
	 * @return
	 */
    ActivitiResultMO submit(String taskId, String userId, String processInstanceId, String auditOpinion, Map<String, Object> variables);

    /**
	 * 流程审核通过
	 * @param taskId
	 * @param userId
	 * @param processInstanceId
	 * @param variables processValiables
	 * @return
	 */
    ActivitiResultMO complete(String taskId, String userId, String processInstanceId, Map<String, Object> variables);

    /**
	 * 流程在分支前驳回
	 * @param taskId
	 * @param userId
	 * @param processInstanceId
	 * @return
	 */
    ActivitiResultMO refuse(String taskId, String userId, String processInstanceId);

    /**
	 * 流程在分支后驳回
	 * @param taskId
	 * @param userId
	 * @param processInstanceId
	 * @return
	 */
    ActivitiResultMO reject(String taskId, String userId, String processInstanceId);

    /**
	 * 判定流程节点是不是在分支节点前
	 * @param taskId
	 * @return
	 */
    boolean isFlowNodeJustBefore(String taskId);
	
	/**
	 * 判定流程节点是不是下一步是起草节点
	 * @param taskId
	 * @return  boolean 
	 */
    boolean isJustSubmit(String taskId);
	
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
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
    List<TaskOutDTO> todoPageList(String userId, int pageNo, int pageSize);
	
	/**
	 * 用户审批历史
	 * @param userId
	 * @return
	 */
    List<TaskOutDTO> auditHisList(String userId);
	
	/**
	 * 用户待办流程数目
	 * @param userId
	 * @return
	 */
    long todoListCount(String userId);

    /**
     * 取消提交
     *
     * @param taskId
     * @param userId
     * @param processInstanceId
     * @return
     */
    ActivitiResultMO cancelSubmit(String taskId, String userId, String processInstanceId);

    /**
     * 取消完成
     *
     * @param taskId
     * @param userId
     * @param processInstanceId
     * @return
     */
    ActivitiResultMO cancelComplete(String taskId, String userId, String processInstanceId);
}
