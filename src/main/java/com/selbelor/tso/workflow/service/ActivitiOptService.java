package com.selbelor.tso.workflow.service;

import com.selbelor.tso.workflow.dto.TaskOutDTO;
import com.selbelor.tso.workflow.model.AuditResult;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface ActivitiOptService {

    /**
     * 提交审批
     * @param taskId 任务id
     * @param userId 用户id
     * @param processInstanceId 流程id
     * @param auditOpinion 审批意见
     * @param variables 需要传输的变量
     * @return
     */
    AuditResult submit(String taskId, String userId, String processInstanceId, String auditOpinion,
        Map<String, Object> variables);

    /**
     * <p>完成审批</p>
     * @param taskId 任务id
     * @param userId 用户id
     * @param processInstanceId 流程id
     * @param variables 需要传输的变量
     * @return
     */
    AuditResult complete(String taskId, String userId, String processInstanceId,
        Map<String, Object> variables);

    /**
     * 拒绝审批
     * @param taskId 任务id
     * @param userId 用户id
     * @param processInstanceId 流程id
     * @return
     */
    AuditResult refuse(String taskId, String userId, String processInstanceId);

    /**
     * <p>终止流程</p>
     * @param taskId 任务id
     * @param userId 用户id
     * @param processInstanceId 流程id
     * @return
     */
    AuditResult reject(String taskId, String userId, String processInstanceId);

    /**
     * 判断是否上一个节点
     * @param taskId 任务id
     * @return
     */
    boolean isFlowNodeJustBefore(String taskId);

    /**
     * 判断是否是提交审批节点
     * @param taskId 任务id
     * @return
     */
    boolean isJustSubmit(String taskId);

    /**
     * <p>展示审批流程图<p/>
     * @param processInstanceId 流程实例id
     * @return
     */
    InputStream showDiagram(String processInstanceId);

    /**
     * 创建activiti用户
     * @param userId 用户id
     * @param userName 用户名
     * @return
     */
    String createUser(String userId, String userName);

    /**
     * 创建用户组
     * @param groupId 用户组id
     * @param groupName 用户组名
     * @param userId 用户id
     * @return
     */
    String createUserGroup(String groupId, String groupName, String userId);

    /**
     * <p>查询当前用户的待办审批列表<p/>
     * @param userId 用户id
     * @return
     */
    List<TaskOutDTO> todoList(String userId);

    /**
     * <p>查询当前用户的待办审批列表<p/>
     * @param userId 用户id
     * @param pageNo 分页起始
     * @param pageSize 一页限制
     * @return
     */
    List<TaskOutDTO> todoPageList(String userId, int pageNo, int pageSize);

    /**
     * <p>查询历史审批轨迹<p/>
     * @param processInstanceId 流程实例id
     * @return
     */
    List<TaskOutDTO> auditHisList(String processInstanceId);

    /**
     * <p>统计用户待完成的任务数</p>
     * @param userId 用户id
     * @return
     */
    long todoListCount(String userId);

    /**
     * <p>撤回审批</p>
     * @param taskId
     * @param userId
     * @param processInstanceId
     * @return
     */
    AuditResult cancelSubmit(String taskId, String userId, String processInstanceId);

    /**
     * <p>
     * 撤销审批
     * </p>
     *
     * @param taskId
     * @param userId
     * @param processInstanceId
     * @return
     */
    AuditResult cancelComplete(String taskId, String userId, String processInstanceId);
}
