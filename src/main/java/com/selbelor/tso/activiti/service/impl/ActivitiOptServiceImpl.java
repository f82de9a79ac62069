/*
 * Drives an approval workflow on the Activiti engine: it starts instances, lets the assignee pass,
 * refuse or terminate a task, lets the starter withdraw a submission, and lets an assignee pull
 * back a step already completed. It also answers where an instance stands, renders its diagram,
 * keeps users and groups, lists a user's pending tasks and rebuilds the audit trail. Before
 * starting instances or writing comments, the write paths set the authenticated user on the
 * identity service, so the engine records who started or commented. Tasks carry two comment kinds,
 * STATE and OPINION. complete, endProcess and cancelComplete write them, and auditHisList reads
 * them back. Every action reports back through an ActivitiResultMO holding the status and the next
 * users.
 */
package com.selbelor.tso.activiti.service.impl;

import com.selbelor.tso.activiti.constant.ActivitiConstant;
import com.selbelor.tso.activiti.constant.ActivitiConstant.Message;
import com.selbelor.tso.activiti.dto.TaskOutDTO;
import com.selbelor.tso.activiti.enumeration.AuditCommentTypeEnum;
import com.selbelor.tso.activiti.enumeration.AuditStatusEnum;
import com.selbelor.tso.activiti.model.ActivitiResultMO;
import com.selbelor.tso.activiti.service.ActivitiOptService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ManagementService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.ProcessInstanceHistoryLog;
import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Comment;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskInfo;
import org.activiti.image.ProcessDiagramGenerator;
import org.activiti.image.impl.DefaultProcessDiagramGenerator;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class ActivitiOptServiceImpl implements ActivitiOptService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ActivitiOptServiceImpl.class);


    @Autowired
    protected FormService formService;
    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private HistoryService historyService;
    @Autowired
    private ManagementService managerService;
    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private TaskService taskService;
    @Autowired
    private IdentityService identityService;


    /**
     * Starts a new instance of the definition with this key and returns the users who now hold its
     * open tasks. The status is always IN_AUDIT here, even if the process created no task.
     */
    @Override
    public ActivitiResultMO submit(String processDefinitionKey, String userId, String businessKey, String auditOpinion, Map<String, Object> variables) {
        Assert.hasLength(processDefinitionKey, Message.PROCESS_DEFINITION_KEY_CANNOT_BLANK);
        ActivitiResultMO result = new ActivitiResultMO();
        // The start user is taken from the authenticated user, so it has to be set before the
        // start. cancelSubmit and endProcess later read it back as the starter.
        identityService.setAuthenticatedUserId(userId);
        ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(processDefinitionKey,businessKey, variables);
        if (StringUtils.isNotBlank(auditOpinion)) {
            // The opinion is stored as a process variable, not as a task comment. auditHisList
            // reads only comments, so it does not show this opinion on the start entry.
            runtimeService.setVariable(processInstance.getId(), ActivitiConstant.START_AUDIT_OPINION_VARIABLE_KEY, auditOpinion);

        }
        result.setProcessInstanceId(processInstance.getProcessInstanceId());
        result.setAuditStatus(AuditStatusEnum.IN_AUDIT.getValue());
        result.setSubmitUser(userId);
        List<Task> tasks = getProcessTasks(processInstance.getProcessInstanceId());
        if (tasks != null) {
            // Collecting to a set merges duplicates, so two tasks assigned to "a" and one to "b"
            // give {"a", "b"}. An unassigned task adds null.
            Set<String> auditUserList = tasks.parallelStream().map(TaskInfo::getAssignee).collect(Collectors.toSet());
            result.setNextAuditUserList(auditUserList);
        }
        return result;
    }

    /**
     * Passes a task owned by userId, then reports either the next assignees (IN_AUDIT) or, when no
     * task remains, AUDIT_PASS with the starter as the one to notify.
     */
    @Override
    public ActivitiResultMO complete(String taskId, String userId, String auditOpinion, Map<String, Object> variables) {
        Assert.hasLength(taskId, Message.TASK_ID_CANNOT_BLANK);
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        Assert.notNull(task, Message.TASK_NOT_EXIST);
        // Only the current assignee may act. A null userId passes only for an unassigned task,
        // because Objects.equals treats two nulls as equal.
        Assert.isTrue(Objects.equals(userId,task.getAssignee()),Message.TASK_NOT_BELONG_CURRENT_USER);
        String processInstanceId = task.getProcessInstanceId();
        // The check above already made userId the assignee, so this claim keeps the same assignee
        // rather than moving the task.
        taskService.claim(taskId, userId);
        identityService.setAuthenticatedUserId(userId);
        if (StringUtils.isNotBlank(auditOpinion)) {
            taskService.addComment(taskId, processInstanceId, AuditCommentTypeEnum.OPINION.getType(), auditOpinion);
        }
        // A STATE comment is always written, and the OPINION comment only when text was given.
        // auditHisList turns STATE into the entry's state and any other type into its opinion.
        taskService.addComment(taskId, processInstanceId, AuditCommentTypeEnum.STATE.getType(), AuditStatusEnum.AUDIT_PASS.getDesc());
        // The variables go in with the completion, so they are set on the instance at the moment
        // the engine leaves this task.
        taskService.complete(taskId, variables);
        List<Task> tasks = getProcessTasks(processInstanceId);
        ActivitiResultMO result = new ActivitiResultMO();
        result.setProcessInstanceId(processInstanceId);
        result.setSubmitUser(userId);
        if (tasks != null && tasks.size() != 0) {
            result.setAuditStatus(AuditStatusEnum.IN_AUDIT.getValue());
            Set<String> auditUserList = tasks.parallelStream().map(TaskInfo::getAssignee).collect(Collectors.toSet());
            result.setNextAuditUserList(auditUserList);
        } else {
            // With no open task left, the instance is treated as finished. The runtime instance
            // may be gone, so the starter is read from history, which also keeps ended instances.
            HistoricProcessInstance processInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
            String startUserId = processInstance.getStartUserId();
            result.setAuditStatus(AuditStatusEnum.AUDIT_PASS.getValue());
            result.setNextAuditUserList(Collections.singleton(startUserId));
        }

        return result;
    }

    /**
     * Refusal ends the whole instance with status AUDIT_NOPASS.
     */
    @Override
    public ActivitiResultMO refuse(String taskId, String userId, String auditOpinion) {
        return endProcess(taskId, userId, auditOpinion, AuditStatusEnum.AUDIT_NOPASS);
    }

    /**
     * Rejection ends the whole instance with status AUDIT_TERMINATE; it differs from refuse only
     * in the recorded status.
     */
    @Override
    public ActivitiResultMO reject(String taskId, String userId, String auditOpinion) {
        return endProcess(taskId, userId, auditOpinion, AuditStatusEnum.AUDIT_TERMINATE);
    }

    /**
     * 结束流程，记录并返回给定的审批状态
     */
    private ActivitiResultMO endProcess(String taskId, String userId, String auditOpinion, AuditStatusEnum status) {
        // The same existence and ownership checks as complete. The whole instance is deleted, not
        // just this task, so other parallel tasks vanish too.
        Assert.hasLength(taskId, Message.TASK_ID_CANNOT_BLANK);
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        Assert.notNull(task, Message.TASK_NOT_EXIST);
        Assert.isTrue(Objects.equals(userId,task.getAssignee()),Message.TASK_NOT_BELONG_CURRENT_USER);
        String processInstanceId = task.getProcessInstanceId();
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery()
                .processInstanceId(processInstanceId).singleResult();
        // The starter must be read before deleteProcessInstance, which removes the runtime
        // instance that this query depends on.
        String startUserId = processInstance.getStartUserId();
        identityService.setAuthenticatedUserId(userId);
        taskService.addComment(taskId, processInstanceId, AuditCommentTypeEnum.STATE.getType(), status.getDesc());
        // Unlike complete, the opinion comment is written even when it is blank. Both comments go
        // in before deletion, while the task still exists.
        taskService.addComment(taskId, processInstanceId, AuditCommentTypeEnum.OPINION.getType(), auditOpinion);
        // The opinion also serves as the delete reason the engine stores with the ended instance.
        runtimeService.deleteProcessInstance(processInstanceId, auditOpinion);
        ActivitiResultMO result = new ActivitiResultMO();
        result.setProcessInstanceId(processInstanceId);
        result.setSubmitUser(userId);
        result.setAuditStatus(status.getValue());
        result.setNextAuditUserList(Collections.singleton(startUserId));
        return result;
    }

    /**
     * The starter withdraws the submission by deleting the instance, whatever step it has reached.
     */
    @Override
    public ActivitiResultMO cancelSubmit(String userId, String processInstanceId, String auditOpinion) {
        // The open tasks are captured before deletion, so the result can still name the assignees
        // who held them.
        List<Task> taskList = taskService.createTaskQuery().processInstanceId(processInstanceId).list();
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
        Assert.notNull(historicProcessInstance, Message.PROCESS_INSTANCE_NOT_EXIST);
        String startUserId = historicProcessInstance.getStartUserId();
        // Only the user recorded as the starter may withdraw. A missing instance fails the earlier
        // assert instead of an NPE here.
        Assert.isTrue(Objects.equals(userId,startUserId),Message.TASK_NOT_BELONG_CURRENT_USER);
        identityService.setAuthenticatedUserId(userId);
        runtimeService.deleteProcessInstance(processInstanceId, auditOpinion);
        return getActivitiResultMO(taskList, userId, processInstanceId, AuditStatusEnum.UN_AUDIT);
    }

    /**
     * Pulls a completed task back to its assignee. It briefly redirects the node now active on the
     * same execution so that it flows straight back to that task's node, completes the tasks
     * there, then restores the node. synchronized runs these calls on this bean one at a time, so
     * one call's rewiring and restore finish before another begins.
     */
    @Override
    public synchronized ActivitiResultMO cancelComplete(String userId, String taskId, String auditOpinion) {
        Assert.hasLength(taskId, Message.TASK_ID_CANNOT_BLANK);
        HistoricTaskInstance historicTaskInstance = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        Assert.notNull(historicTaskInstance, Message.TASK_NOT_EXIST);
        Assert.isTrue(Objects.equals(userId,historicTaskInstance.getAssignee()),Message.TASK_NOT_BELONG_CURRENT_USER);
        String processInstanceId = historicTaskInstance.getProcessInstanceId();
        String myActivityId = null;
        // Only finished activities on the task's own execution are searched. A task completed on a
        // different execution, such as another parallel branch, is not found, and the assert below
        // fails.
        List<HistoricActivityInstance> haiList = historyService.createHistoricActivityInstanceQuery()
                .executionId(historicTaskInstance.getExecutionId()).finished()
                .list();
        for (HistoricActivityInstance hai : haiList) {
            if (taskId.equals(hai.getTaskId())) {
                myActivityId = hai.getActivityId();
                break;
            }
        }
        Assert.notNull(myActivityId, Message.TASK_NOT_EXIST);
        BpmnModel bpmnModel = repositoryService.getBpmnModel(historicTaskInstance.getProcessDefinitionId());
        FlowNode myFlowNode = (FlowNode) bpmnModel.getMainProcess()
                .getFlowElement(myActivityId);
        // These are the tasks open at the execution's current position. They are the ones
        // completed below to drive the execution back.
        List<Task> list = taskService.createTaskQuery()
                .executionId(historicTaskInstance.getExecutionId())
                .list();
        org.activiti.engine.runtime.Execution execution = runtimeService.createExecutionQuery()
                .executionId(historicTaskInstance.getExecutionId()).singleResult();
        // Example: definition A→B, the user completed A as task t1, and B is now active. Then
        // myActivityId is A and activityId is B.
        String activityId = execution.getActivityId();
        FlowNode flowNode = (FlowNode) bpmnModel.getMainProcess()
                .getFlowElement(activityId);
        // The original flows are copied before clear(), because clear() empties the very list that
        // getOutgoingFlows returns and the copy is needed for the restore.
        List<SequenceFlow> oriSequenceFlows = new ArrayList<SequenceFlow>(flowNode.getOutgoingFlows());
        flowNode.getOutgoingFlows().clear();
        List<SequenceFlow> newSequenceFlowList = new ArrayList<SequenceFlow>();
        // The temporary flow has no id and no condition, so completing B's task follows it to A
        // without evaluation. The engine then creates a fresh task at A.
        SequenceFlow newSequenceFlow = new SequenceFlow();
        newSequenceFlow.setSourceFlowElement(flowNode);
        newSequenceFlow.setTargetFlowElement(myFlowNode);
        newSequenceFlowList.add(newSequenceFlow);
        flowNode.setOutgoingFlows(newSequenceFlowList);
        try {
            list.forEach(taskTmp -> {
                // The user is set inside the loop for each task, so every comment added and every
                // completion is recorded under the withdrawing user.
                identityService.setAuthenticatedUserId(userId);
                if (StringUtils.isNotBlank(auditOpinion)) {
                    taskService.addComment(taskTmp.getId(), taskTmp.getProcessInstanceId(), AuditCommentTypeEnum.OPINION.getType(), auditOpinion);
                }
                taskService.addComment(taskTmp.getId(), taskTmp.getProcessInstanceId(), AuditCommentTypeEnum.STATE.getType(), AuditStatusEnum.AUDIT_CANCEL.getDesc());
                // Completion passes no variables. The instance keeps whatever values it already
                // had.
                taskService.complete(taskTmp.getId());
            });
        } finally {
            // Restoring in finally puts B's real flows back even if a completion throws. Without
            // it, the node would keep routing back to A for later executions that use this model
            // object.
            flowNode.setOutgoingFlows(oriSequenceFlows);
        }
        // The fresh task at the withdrawn node appears here. getActivitiResultMO sets nextTaskId
        // to it when the definition assigns it to userId again.
        List<Task> taskList = taskService.createTaskQuery().processInstanceId(processInstanceId).list();
        return getActivitiResultMO(taskList, userId, processInstanceId, AuditStatusEnum.IN_AUDIT);
    }



    /**
     * Returns true when the node of the given task connects by one sequence flow directly into the
     * node where its execution currently waits, i.e. the task was the step just before the current
     * one.
     */
    @Override
    public boolean isFlowNodeJustBefore(String taskId) {
        Assert.hasLength(taskId, Message.TASK_ID_CANNOT_BLANK);
        HistoricTaskInstance historicTaskInstance = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        Assert.notNull(historicTaskInstance, Message.TASK_NOT_EXIST);
        // Unlike cancelComplete, this query does not filter to finished activities.
        List<HistoricActivityInstance> haiList = historyService.createHistoricActivityInstanceQuery()
                .executionId(historicTaskInstance.getExecutionId())
                .list();
        String myActivityId = null;
        for (HistoricActivityInstance hai : haiList) {
            if (taskId.equals(hai.getTaskId())) {
                myActivityId = hai.getActivityId();
                break;
            }
        }
        BpmnModel bpmnModel = repositoryService.getBpmnModel(historicTaskInstance.getProcessDefinitionId());
        org.activiti.engine.runtime.Execution execution = runtimeService.createExecutionQuery()
                .executionId(historicTaskInstance.getExecutionId()).singleResult();
        String activityId = execution.getActivityId();
        FlowNode myFlowNode = (FlowNode) bpmnModel.getMainProcess()
                .getFlowElement(myActivityId);
        FlowNode flowNode = (FlowNode) bpmnModel.getMainProcess()
                .getFlowElement(activityId);
        AtomicBoolean check = new AtomicBoolean(false);
        // Flows are compared by reference. That works because both nodes come from the same
        // BpmnModel object, so a shared flow is one instance seen as outgoing from one node and
        // incoming to the other. Example: for A→B with B current, A's outgoing flow is B's
        // incoming one, so the result is true.
        myFlowNode.getOutgoingFlows().forEach(outFlow -> {
            flowNode.getIncomingFlows().forEach(inFlow -> {
                if (outFlow == inFlow) {
                    check.set(true);
                }
            });
        });
        return check.get();
    }

    /**
     * Returns true when every open task waits at a node fed directly from the process's initial
     * element, meaning no step has been completed yet. With no open tasks the loop never runs and
     * the result stays true.
     */
    @Override
    public boolean isJustSubmit(String processInstanceId) {
        Assert.hasLength(processInstanceId, Message.PROCESS_INSTANCE_ID_CANNOT_BLANK);
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
        Assert.notNull(historicProcessInstance, Message.PROCESS_INSTANCE_NOT_EXIST);
        BpmnModel bpmnModel = repositoryService.getBpmnModel(historicProcessInstance.getProcessDefinitionId());
        FlowNode myFlowNode = (FlowNode) bpmnModel.getMainProcess()
                .getInitialFlowElement();
        AtomicBoolean allCheck = new AtomicBoolean(true);
        List<Task> list = taskService.createTaskQuery().processInstanceId(processInstanceId).list();
        // Each task's execution is looked up to find its current node. The first task whose node
        // has no incoming flow from the start ends the loop with false. Example: start→A→B with B
        // open gives false.
        for (Task task : list) {
            org.activiti.engine.runtime.Execution execution = runtimeService.createExecutionQuery()
                    .executionId(task.getExecutionId())
                    .singleResult();
            FlowNode flowNode = (FlowNode) bpmnModel.getMainProcess()
                    .getFlowElement(execution.getActivityId());
            AtomicBoolean check = new AtomicBoolean(false);
            myFlowNode.getOutgoingFlows().forEach(outFlow -> {
                flowNode.getIncomingFlows().forEach(inFlow -> {
                    if (outFlow == inFlow) {
                        check.set(true);
                    }
                });
            });
            if(!check.get()){
                allCheck.set(false);
                break;
            }
        }
        return allCheck.get();
    }

    /**
     * Delegates to getProcessDiagram, which may return null when the model has no layout data.
     */
    @Override
    public InputStream showDiagram(String processInstanceId) {
        return getProcessDiagram(processInstanceId);
    }

    /**
     * Re-creating an existing id replaces it. The old record is deleted and a new one is saved,
     * with only the first name set from userName.
     */
    @Override
    public String createUser(String userId, String userName) {
        User userOld = identityService.createUserQuery().userId(userId).singleResult();
        if (userOld != null) {
            identityService.deleteUser(userId);
        }
        User user = identityService.newUser(userId);
        user.setFirstName(userName);
        identityService.saveUser(user);
        return userId;
    }

    /**
     * The group is created only if it is absent, so an existing group keeps its old name.
     * Membership is added only for a known user; otherwise a warning is logged and the group is
     * still returned.
     */
    @Override
    public String createUserGroup(String groupId, String groupName, String userId) {
        Group group = identityService.createGroupQuery().groupId(groupId).singleResult();
        if (group == null) {
            Group groupNew = identityService.newGroup(groupId);
            groupNew.setName(groupName);
            identityService.saveGroup(groupNew);
        }
        if (identityService.createUserQuery().userId(userId).singleResult() != null) {
            identityService.createMembership(userId, groupId);
        } else {
            LOGGER.warn(Message.USER_ID_NOT_EXIST_AND_IGNORE_GROUP_CREATE);
        }
        return groupId;
    }

    /**
     * 根据流程实例ID获取任务
     *
     * @param processInstanceId 流程实例ID
     */
    private List<Task> getProcessTasks(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).list();
    }


    /**
     * 获取待办列表
     *
     * @param userId 用户ID
     * @return 任务信息
     */
    @Override
    public List<TaskOutDTO> todoList(String userId) {
        // Page 1 of size Integer.MAX_VALUE gives offset (1-1)*MAX = 0 without overflow, so every
        // assigned task is returned in one page.
        return  todoPageList(userId,1,Integer.MAX_VALUE);
    }


    /**
     * 获取待办列表
     *
     * @param userId 用户ID
     * @return 任务信息
     */
    @Override
    public List<TaskOutDTO> todoPageList(String userId,int pageNum,int pageSize) {
        // The offset is (pageNum-1)*pageSize, so page 3 of size 10 starts at task 20. pageNum 0
        // gives a negative offset, and large products overflow int. Newest tasks come first.
        // Collectors.toList keeps that order despite the parallel stream, and converse runs one
        // extra instance query per task.
        List<Task> tasks = taskService.createTaskQuery().taskAssignee(userId).orderByTaskCreateTime().desc().listPage((pageNum-1)*pageSize,pageSize);
        return tasks.parallelStream().map(this::converse).collect(Collectors.toList());
    }

    /**
     * Rebuilds the audit trail. It starts with one entry for the start, adds one per ended
     * user-task activity, then fills state and opinion from comments matched by task id.
     */
    @Override
    public List<TaskOutDTO> auditHisList(String processInstanceId) {
        ProcessInstanceHistoryLog historyLog = historyService.createProcessInstanceHistoryLogQuery(processInstanceId)
                .includeActivities()
                .includeComments()
                .singleResult();
        Assert.notNull(historyLog,Message.PROCESS_INSTANCE_NOT_EXIST);
        List<TaskOutDTO>  list = new ArrayList<>();
        // The start entry has no id, so the comment pass never matches it. Its state stays
        // START_STATE, and the submit opinion, kept as a variable, is not shown.
        TaskOutDTO start = new TaskOutDTO();
        list.add(start);
        start.setAssignee(historyLog.getStartUserId());
        start.setCreateTime(historyLog.getStartTime());
        start.setState(ActivitiConstant.START_STATE);
        historyLog.getHistoricData().forEach(log->{
            if(log instanceof HistoricActivityInstance){
                HistoricActivityInstance historicActivityInstance= (HistoricActivityInstance)log;
                if(ActivitiConstant.USER_TASK.equals(historicActivityInstance.getActivityType())){
                    // Only ended user tasks are listed, so a task still waiting for approval has
                    // no entry. The entry's time is the end time, not the creation time.
                    if(historicActivityInstance.getEndTime()!=null) {
                        TaskOutDTO outDTO = new TaskOutDTO();
                        list.add(outDTO);
                        outDTO.setAssignee(historicActivityInstance.getAssignee());
                        outDTO.setCreateTime(historicActivityInstance.getEndTime());
                        outDTO.setId(historicActivityInstance.getTaskId());
                        // A delete reason marks the entry AUDIT_CANCEL with that reason as its
                        // opinion. The comment pass below runs afterwards and overrides both if
                        // the task has matching comments.
                        if(StringUtils.isNotBlank(historicActivityInstance.getDeleteReason())){
                            outDTO.setOpinion(historicActivityInstance.getDeleteReason());
                            outDTO.setState(AuditStatusEnum.AUDIT_CANCEL.getDesc());
                        }
                    }
                }
            }
        });

        // Every entry scans all historic data, so the cost is entries times data items. When a
        // task has several comments of one kind, the last one in data order wins.
        list.forEach(dto->{
            historyLog.getHistoricData().forEach(log->{
                if(log instanceof Comment){
                    Comment comment = (Comment)log;
                    if(dto.getId()!=null&&dto.getId().equals(comment.getTaskId())){
                        if(AuditCommentTypeEnum.STATE.getType().equals(comment.getType())){
                            dto.setState(comment.getFullMessage());
                        }else{
                            dto.setOpinion(comment.getFullMessage());
                        }
                    }
                }
            });
        });
        return list;
    }


    /**
     * Copies the task's fields into a DTO. The business key is not on Task, so it is fetched from
     * the running instance, which exists as long as the task is open.
     */
    private TaskOutDTO converse(Task task) {
        TaskOutDTO outDTO = new TaskOutDTO();
        outDTO.setId(task.getId());
        outDTO.setAssignee(task.getAssignee());
        outDTO.setCreateTime(task.getCreateTime());
        outDTO.setDelegationState(task.getDelegationState());
        outDTO.setDescription(task.getDescription());
        outDTO.setDueDate(task.getDueDate());
        outDTO.setFormKey(task.getFormKey());
        outDTO.setName(task.getName());
        outDTO.setParentTaskId(task.getParentTaskId());
        outDTO.setPriority(task.getPriority());
        outDTO.setProcessInstanceId(task.getProcessInstanceId());
        outDTO.setOwner(task.getOwner());
        String businessKey = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult().getBusinessKey();
        outDTO.setBusinessKey(businessKey);
        return outDTO;
    }

 /**
     * 获取待办数量
     *
     * @param userId 用户ID
     * @return 待办任务数
     */
    @Override
    public long todoListCount(String userId) {
        return taskService.createTaskQuery().taskAssignee(userId).count();
    }

    /**
     * 获取流程图像，当前活动节点高亮显示
     */
    public InputStream getProcessDiagram(String processInstanceId) {
        // A running instance gets its active activities highlighted. An ended one is looked up in
        // history and drawn with no highlights. An unknown id fails the assert.
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
        List<String> activeActivityIds = Collections.emptyList();
        String processDefinitionId;
        if(processInstance!=null) {
            // 获得活动的节点
            activeActivityIds = runtimeService.getActiveActivityIds(processInstanceId);
            processDefinitionId = processInstance.getProcessDefinitionId();
        }else{
            HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
            Assert.notNull(historicProcessInstance, Message.PROCESS_INSTANCE_NOT_EXIST);
            processDefinitionId = historicProcessInstance.getProcessDefinitionId();
        }
        BpmnModel model = repositoryService.getBpmnModel(processDefinitionId);
        // A model deployed without diagram layout has an empty location map, and then null is
        // returned instead of an image.
        if (model.getLocationMap().size() > 0) {
            ProcessDiagramGenerator generator = new DefaultProcessDiagramGenerator();
            // Arguments in order: model, image type, activities to highlight, flows to highlight
            // (none), fonts for activities, labels and annotations, no class loader, and a scale
            // of 1.0.
            return generator.generateDiagram(
                    model,
                    ActivitiConstant.IMAGE_TYPE,
                    activeActivityIds,
                    Collections.emptyList(),
                    ActivitiConstant.FONT_NAME,
                    ActivitiConstant.FONT_NAME,
                    ActivitiConstant.FONT_NAME,
                    null,
                    1.0);
        }
        return null;
    }

    /**
     * Builds the shared result form. Next users are the assignees of the given tasks as a set, and
     * nextTaskId is the last task in list order assigned to userId, or stays unset when there is
     * none.
     */
    private ActivitiResultMO getActivitiResultMO(List<Task> taskList, String userId, String processInstanceId, AuditStatusEnum status) {
        ActivitiResultMO result = new ActivitiResultMO();
        result.setProcessInstanceId(processInstanceId);
        result.setSubmitUser(userId);
        result.setAuditStatus(status.getValue());
        result.setNextAuditUserList(taskList.stream().map(TaskInfo::getAssignee).collect(Collectors.toSet()));
        taskList.forEach(task->{
            if(userId.equals(task.getAssignee())){
                result.setNextTaskId(task.getId());
            }
        });
        return result;
    }

}
