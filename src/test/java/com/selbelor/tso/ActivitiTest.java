package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selbelor.tso.activiti.dto.TaskOutDTO;
import com.selbelor.tso.activiti.enumeration.AuditStatusEnum;
import com.selbelor.tso.activiti.model.ActivitiResultMO;
import com.selbelor.tso.activiti.service.ActivitiOptService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivitiTest extends AppTestBase {
    @Autowired
    private ActivitiOptService activitiOptService;
    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private TaskService taskService;
    @Autowired
    private IdentityService identityService;

    private String first;
    private String second;

    @BeforeEach
    void deployAndName() {
        // The classpath model is deployed only while no definition with key twoStep exists, so
        // repeated setups reuse one deployment.
        if (repositoryService.createProcessDefinitionQuery().processDefinitionKey("twoStep").count() == 0) {
            repositoryService.createDeployment().addClasspathResource("twoStep.bpmn20.xml").deploy();
        }
        // Eight characters of a random UUID make the user names unique for each setup.
        String run = UUID.randomUUID().toString().substring(0, 8);
        first = "first-" + run;
        second = "second-" + run;
    }

    private ActivitiResultMO submit() {
        Map<String, Object> variables = new HashMap<>();
        variables.put("first", first);
        variables.put("second", second);
        // The business key order-<first> and the opinion please are checked back in the tests
        // below.
        return activitiOptService.submit("twoStep", "starter", "order-" + first, "please", variables);
    }

    private String todo(String user) {
        // Takes the first open task; with fresh names, a user has only the task this test created.
        return activitiOptService.todoList(user).get(0).getId();
    }

    @Test
    void submitTodoAndCompleteToTheEnd() {
        ActivitiResultMO submitted = submit();
        assertThat(submitted.getAuditStatus()).isEqualTo(AuditStatusEnum.IN_AUDIT.getValue());
        assertThat(submitted.getNextAuditUserList()).containsExactly(first);
        // The submit opinion is stored as the process variable submit_opinion.
        assertThat(runtimeService.getVariable(submitted.getProcessInstanceId(), "submit_opinion")).isEqualTo("please");
        assertThat(activitiOptService.isJustSubmit(submitted.getProcessInstanceId())).isTrue();

        List<TaskOutDTO> todo = activitiOptService.todoList(first);
        assertThat(todo).hasSize(1);
        assertThat(todo.get(0).getBusinessKey()).isEqualTo("order-" + first);
        assertThat(activitiOptService.todoListCount(first)).isEqualTo(1);
        // With a single open task, the call with arguments 2 and 1 must return nothing.
        assertThat(activitiOptService.todoPageList(first, 2, 1)).isEmpty();

        String firstTask = todo.get(0).getId();
        ActivitiResultMO completed = activitiOptService.complete(firstTask, first, "looks fine", null);
        assertThat(completed.getAuditStatus()).isEqualTo(AuditStatusEnum.IN_AUDIT.getValue());
        assertThat(completed.getNextAuditUserList()).containsExactly(second);
        assertThat(activitiOptService.isJustSubmit(submitted.getProcessInstanceId())).isFalse();
        assertThat(activitiOptService.isFlowNodeJustBefore(firstTask)).isTrue();

        ActivitiResultMO passed = activitiOptService.complete(todo(second), second, null, null);
        assertThat(passed.getAuditStatus()).isEqualTo(AuditStatusEnum.AUDIT_PASS.getValue());
        // Completing the last step ends in AUDIT_PASS, with the submitter starter as the only next
        // user.
        assertThat(passed.getNextAuditUserList()).containsExactly("starter");

        List<TaskOutDTO> history = activitiOptService.auditHisList(submitted.getProcessInstanceId());
        // History lists the submit step and both approvals in order, so the first approval's
        // opinion sits at index 1.
        assertThat(history).extracting(TaskOutDTO::getAssignee).containsExactly("starter", first, second);
        assertThat(history).extracting(TaskOutDTO::getState).containsExactly("提交审批", "审批通过", "审批通过");
        assertThat(history.get(1).getOpinion()).isEqualTo("looks fine");
    }

    @Test
    void refuseAndRejectEndTheProcessWithTheirStatus() {
        String refused = submit().getProcessInstanceId();
        ActivitiResultMO refuse = activitiOptService.refuse(todo(first), first, "no");
        assertThat(refuse.getAuditStatus()).isEqualTo(AuditStatusEnum.AUDIT_NOPASS.getValue());
        assertThat(refuse.getNextAuditUserList()).containsExactly("starter");
        // A refusal ends the process instance, so no running instance with that id remains.
        assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(refused).count()).isZero();

        deployAndName();
        String rejected = submit().getProcessInstanceId();
        String task = todo(first);
        ActivitiResultMO reject = activitiOptService.reject(task, first, "stop");
        assertThat(reject.getAuditStatus()).isEqualTo(AuditStatusEnum.AUDIT_TERMINATE.getValue());
        assertThat(reject.getProcessInstanceId()).isEqualTo(rejected);
        assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(rejected).count()).isZero();
        // Index 1 is the first approver's step, and it is recorded with the terminate state.
        assertThat(activitiOptService.auditHisList(rejected).get(1).getState()).isEqualTo("终止流程");
    }

    @Test
    void cancelSubmitAndCancelComplete() {
        String process = submit().getProcessInstanceId();
        String firstTask = todo(first);
        activitiOptService.complete(firstTask, first, null, null);
        ActivitiResultMO back = activitiOptService.cancelComplete(first, firstTask, "take back");
        assertThat(back.getAuditStatus()).isEqualTo(AuditStatusEnum.IN_AUDIT.getValue());
        assertThat(back.getNextAuditUserList()).containsExactly(first);
        assertThat(back.getNextTaskId()).isEqualTo(todo(first));
        assertThat(activitiOptService.todoListCount(second)).isZero();
        assertThat(activitiOptService.todoListCount(first)).isEqualTo(1);

        // The submitter can then withdraw the whole submission, which leaves UN_AUDIT and no
        // running instance.
        ActivitiResultMO cancelled = activitiOptService.cancelSubmit("starter", process, "withdrawn");
        assertThat(cancelled.getAuditStatus()).isEqualTo(AuditStatusEnum.UN_AUDIT.getValue());
        assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(process).count()).isZero();
    }

    @Test
    void showDiagramIsAJpeg() throws Exception {
        try (InputStream diagram = activitiOptService.showDiagram(submit().getProcessInstanceId())) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the first two bytes show the format.
            byte[] head = diagram.readNBytes(2);
            assertThat(head).containsExactly(0xFF, 0xD8);
        }
    }

    @Test
    void usersAndGroupsSkipUnknownUsers() {
        assertThat(activitiOptService.createUser(first, "First")).isEqualTo(first);
        // createUser with an existing id updates that user instead of failing, as the renamed
        // first name shows.
        assertThat(activitiOptService.createUser(first, "Renamed")).isEqualTo(first);
        assertThat(identityService.createUserQuery().userId(first).singleResult().getFirstName()).isEqualTo("Renamed");
        assertThat(activitiOptService.createUserGroup("g-" + first, "Group", first)).isEqualTo("g-" + first);
        // Adding an unknown user to the group neither throws nor adds a member, so the group still
        // lists only first.
        activitiOptService.createUserGroup("g-" + first, "Group", "nobody-" + first);
        assertThat(identityService.createUserQuery().memberOfGroup("g-" + first).list())
                .extracting(user -> user.getId()).containsExactly(first);
    }

    @Test
    void assertionsFailAsWritten() {
        // Each case pins the exact message of a failed check: blank ids, a task or process that
        // does not exist, and a task that belongs to another user.
        assertThatThrownBy(() -> activitiOptService.submit("", "u", "b", null, null)).hasMessage("processDefinitionKey不能为空");
        assertThatThrownBy(() -> activitiOptService.complete("", "u", null, null)).hasMessage("taskId不能为空");
        assertThatThrownBy(() -> activitiOptService.complete("missing", "u", null, null)).hasMessage("当前任务不存在或已完成,请确认");
        submit();
        String task = todo(first);
        // The open task belongs to first, so both complete and refuse fail when another user calls
        // them.
        assertThatThrownBy(() -> activitiOptService.complete(task, "intruder", null, null)).hasMessage("当前任务不属于当前用户,不能操作");
        assertThatThrownBy(() -> activitiOptService.refuse(task, "intruder", null)).hasMessage("当前任务不属于当前用户,不能操作");
        assertThatThrownBy(() -> activitiOptService.cancelSubmit("starter", "missing", null)).hasMessage("当前流程不存在或已完成,请确认");
        assertThatThrownBy(() -> activitiOptService.isJustSubmit("")).hasMessage("processInstanceId不能为空");
        assertThatThrownBy(() -> activitiOptService.auditHisList("missing")).hasMessage("当前流程不存在或已完成,请确认");
        assertThatThrownBy(() -> activitiOptService.showDiagram("missing")).hasMessage("当前流程不存在或已完成,请确认");
    }
}
