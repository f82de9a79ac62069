/*
 * A static block drops the tso_test database and starts CasServer and CosServer on ports 8089 and
 * 8090 when the class is first initialized. The createDatabaseIfNotExist flag in the datasource
 * URL then recreates the schema on connect. Subclasses call send for the raw response or call for
 * the body parsed as JSON, both through one cookie-keeping client per test instance.
 */
package com.selbelor.tso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.tso.core.ApplicationBootEntry;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;

/**
 * One program for all tests: its own database, dropped before the context starts, and, like the stand-ins
 * of stubs/, on the port that the settings name, which the CAS service URL names too.
 */
@SpringBootTest(classes = ApplicationBootEntry.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"spring.datasource.url=jdbc:mysql://127.0.0.1:3306/tso_test?createDatabaseIfNotExist=true"
                + "&nullCatalogMeansCurrent=true&useSSL=false&allowPublicKeyRetrieval=true&characterEncoding=utf8",
                "spring.main.banner-mode=off", "mybatis-plus.global-config.banner=false"})
public abstract class AppTestBase {
    static {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false&allowPublicKeyRetrieval=true", "root", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS tso_test");
            // Both servers are loaded by class name and started through their main methods, with
            // the port as the only argument.
            Class.forName("CasServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"8089"});
            Class.forName("CosServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"8090"});
        } catch (Exception e) {
            // Any failure is wrapped unchecked; thrown from a static initializer, it fails class
            // initialization, so no subclass test can run.
            throw new IllegalStateException(e);
        }
    }

    @LocalServerPort
    protected int port;

    // The CookieManager keeps cookies across requests made from one test instance.
    protected final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    protected HttpResponse<String> send(String method, String path, String json, String... headers) throws Exception {
        // A path that starts with http is used as given; any other path goes to this application
        // on the injected port.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : "http://127.0.0.1:" + port + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        // Content-Type is set only when there is a JSON body; a null body is sent as an empty one.
        if (json != null) {
            request.header("Content-Type", "application/json");
        }
        if (headers.length > 0) {
            // Extra headers come as alternating names and values, for example "commitID", id.
            request.headers(headers);
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** the R body of a route */
    protected JSONObject call(String method, String path, String json, String... headers) throws Exception {
        return JSON.parseObject(send(method, path, json, headers).body());
    }
}
