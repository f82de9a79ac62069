/*
 * Tests commit-ID handling, the exception-to-code mapping of GlobalExceptionHandler, and the
 * captcha route. Every response carries a commitID header whose value is stored in
 * redisCacheService. A request that sends a stored value consumes it, so replaying that value
 * fails, while requests without the header pass.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.selbelor.tso.base.handler.GlobalExceptionHandler;
import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.common.dto.R;
import com.selbelor.tso.common.exception.AuditException;
import com.selbelor.tso.common.exception.BusinessException;
import com.selbelor.tso.common.exception.LoginAuditException;
import com.selbelor.tso.common.exception.PermissionAuditException;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.MissingServletRequestParameterException;

class AspectTest extends AppTestBase {
    @Autowired
    private RedisCacheService redisCacheService;

    @Test
    void everyAnswerCarriesANewCommitIdThatIsStoredAndServedOnce() throws Exception {
        HttpResponse<String> first = send("GET", "/toEls/test", null);
        // The first response's commitID is already stored before any request has used it.
        String commitId = first.headers().firstValue("commitID").orElseThrow();
        assertThat(redisCacheService.get(commitId)).isNotNull();

        // Sending the stored id lets the save succeed, deletes that id and returns a different
        // one.
        HttpResponse<String> saved = send("POST", "/role/save", "{\"name\":\"once\"}", "commitID", commitId);
        assertThat(JSONObject.parseObject(saved.body()).getString("code")).isEqualTo("200");
        String next = saved.headers().firstValue("commitID").orElseThrow();
        assertThat(next).isNotEqualTo(commitId);
        assertThat(redisCacheService.get(commitId)).isNull();

        // Replaying the consumed id yields code 501 with the duplicate-submission message, while a
        // request without the header still succeeds.
        JSONObject again = call("POST", "/role/save", "{\"name\":\"twice\"}", "commitID", commitId);
        assertThat(again.getString("code")).isEqualTo("501");
        assertThat(again.getString("message")).isEqualTo("请勿重复提交");
        assertThat(call("POST", "/role/save", "{\"name\":\"no header\"}").getString("code")).isEqualTo("200");
    }

    @Test
    void aServedRequestDeletesItsCommitId() throws Exception {
        String commitId = send("GET", "/toEls/test", null).headers().firstValue("commitID").orElseThrow();
        // A GET that carries the id deletes it too, so consuming an id does not depend on the HTTP
        // method.
        send("GET", "/toEls/test", null, "commitID", commitId);
        assertThat(redisCacheService.get(commitId)).isNull();
    }

    @Test
    void exceptionsBecomeTheirResultCodes() {
        // The handler is called directly, with no request. Business and illegal-argument errors
        // keep their own messages, login, permission, JSON-mapping and other errors get fixed
        // texts, a missing parameter keeps its message under 410, and an AuditException gets a
        // prefix under 502.
        GlobalExceptionHandler handler = new GlobalExceptionHandler();
        assertResult(handler.toResponse(new BusinessException("业务错")), "501", "业务错");
        assertResult(handler.toResponse(new LoginAuditException("x")), "401", "认证失败,请重新登录");
        assertResult(handler.toResponse(new PermissionAuditException("x")), "403", "没有操作权限");
        // The null is cast to JsonParser to select one overload of JsonMappingException.from.
        assertResult(handler.toResponse(JsonMappingException.from((com.fasterxml.jackson.core.JsonParser) null, "x")), "422", "数据格式错误");
        assertResult(handler.toResponse(new IllegalArgumentException("参数x")), "400", "参数x");
        MissingServletRequestParameterException missing = new MissingServletRequestParameterException("id", "Long");
        assertResult(handler.toResponse(missing), "410", missing.getMessage());
        assertResult(handler.toResponse(new AuditException("审批")), "502", "流程处理失败:审批");
        assertResult(handler.toResponse(new IllegalStateException("x")), "500", "系统异常,请稍后重试");
    }

    private void assertResult(R<?> result, String code, String message) {
        assertThat(result.getCode()).isEqualTo(code);
        assertThat(result.getMessage()).isEqualTo(message);
    }

    @Test
    void pictureCodeIsABase64ImageWithoutTheCode() throws Exception {
        JSONObject data = call("GET", "/api/no-auth/picture/code", null).getJSONObject("data");
        // The reply leaves picContent null, while picBase64 carries the image.
        assertThat(data.getString("picContent")).isNull();
        byte[] png = Base64.getDecoder().decode(data.getString("picBase64"));
        // Decoding and reading the bytes shows the Base64 holds a readable image with a positive
        // width.
        assertThat(ImageIO.read(new ByteArrayInputStream(png)).getWidth()).isPositive();
    }
}
