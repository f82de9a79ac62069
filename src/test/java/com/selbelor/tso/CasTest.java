package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;

import com.selbelor.tso.common.dto.UserPrincipal;
import com.selbelor.tso.common.util.AuthPrincipalHolder;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.Filter;

import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class CasTest extends AppTestBase {
    /**
     * Must equal the service URL the app puts in its login redirect, because tickets are checked
     * against the service they were issued for.
     */
    private static final String SERVICE = "http://127.0.0.1:8080/els/test";

    /**
     * Picked by qualifier so its filter can be run directly on mock requests, outside the server.
     */
    @Autowired
    @Qualifier("userIdFilterFilterRegistrationBean")
    private FilterRegistrationBean<? extends Filter> userIdFilter;

    /** signs in at the stand-in and answers the ticket it redirects back with */
    private String ticketFor(String service) throws Exception {
        // The service is URL-encoded into the form body so its own ":" and "/" survive the form
        // encoding.
        String form = "username=alice&service=" + URLEncoder.encode(service, StandardCharsets.UTF_8);
        HttpResponse<String> signedIn = http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:8089/login"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
                HttpResponse.BodyHandlers.ofString());
        String location = signedIn.headers().firstValue("Location").orElseThrow();
        // The redirect must go back to the same service with the ticket as its first query
        // parameter.
        assertThat(location).startsWith(service + "?ticket=");
        // Skips the 7 characters of "ticket=", so ".../els/test?ticket=ST-abc" yields "ST-abc".
        return location.substring(location.indexOf("ticket=") + 7);
    }

    @Test
    void signInRoundTripReachesTheGuardedRoute() throws Exception {
        HttpResponse<String> redirected = send("GET", "/els/test", null);
        assertThat(redirected.statusCode()).isEqualTo(302);
        String login = redirected.headers().firstValue("Location").orElseThrow();
        // The app redirects to the login page with its own URL, encoded, as the service parameter.
        assertThat(login).isEqualTo("http://127.0.0.1:8089/login?service=" + URLEncoder.encode(SERVICE, StandardCharsets.UTF_8));
        assertThat(send("GET", login, null).body()).contains("name='username'");

        String ticket = ticketFor(SERVICE);
        // Presenting the ticket makes the app validate it and then redirect (302) back to the
        // service URL, where the signed-in session reaches the route body.
        HttpResponse<String> validated = send("GET", "/els/test?ticket=" + ticket, null);
        assertThat(validated.statusCode()).isEqualTo(302);
        String back = validated.headers().firstValue("Location").orElseThrow();
        assertThat(back).startsWith(SERVICE);
        assertThat(send("GET", back, null).body()).isEqualTo("/els/test");
        assertThat(send("GET", "/check", null).statusCode()).isEqualTo(200);

        // A SAML logout request whose SessionIndex is the ticket names the session to end; it is
        // sent form-encoded as the logoutRequest field.
        String logout = "logoutRequest=" + URLEncoder.encode("<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\">"
                + "<samlp:SessionIndex>" + ticket + "</samlp:SessionIndex></samlp:LogoutRequest>", StandardCharsets.UTF_8);
        // A fresh HttpClient has no cookie handler, so the callback arrives without the test
        // client's session, as a call from the sign-in server would.
        HttpResponse<String> callback = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/els/test"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(logout)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertThat(callback.statusCode()).isEqualTo(200);
        // After the callback the session is gone and the route redirects to login again.
        assertThat(send("GET", "/els/test", null).statusCode()).isEqualTo(302);
    }

    @Test
    void ticketsNotIssuedForThisServiceAreRefused() throws Exception {
        // A ticket the server never issued makes validation fail, and the app answers 500.
        assertThat(send("GET", "/els/test?ticket=ST-forged", null).statusCode()).isEqualTo(500);
        // A real ticket issued for another service path is refused too, since the server compares
        // the service.
        String other = ticketFor("http://127.0.0.1:8080/els/other");
        assertThat(send("GET", "/els/test?ticket=" + other, null).statusCode()).isEqualTo(500);
        // Failed validations leave no session behind, so the route still redirects.
        assertThat(send("GET", "/els/test", null).statusCode()).isEqualTo(302);
    }

    @Test
    void userIdFilterSetsThePrincipalFromTheAssertionOnly() throws Exception {
        AtomicReference<UserPrincipal> seen = new AtomicReference<>();
        // Both holders are cleared first so a principal or assertion left on this thread by an
        // earlier test cannot leak in.
        AuthPrincipalHolder.setUser(null);
        AssertionHolder.clear();
        // The chain lambda records the principal as seen inside the filter, since the filter may
        // reset it after the chain returns.
        userIdFilter.getFilter().doFilter(new MockHttpServletRequest(), new MockHttpServletResponse(),
                (request, response) -> seen.set(AuthPrincipalHolder.getUser()));
        assertThat(seen.get()).isNull();

        // With an assertion for "alice" held, the filter sets the principal's user code from the
        // assertion's name.
        AssertionHolder.setAssertion(new AssertionImpl("alice"));
        try {
            userIdFilter.getFilter().doFilter(new MockHttpServletRequest(), new MockHttpServletResponse(),
                    (request, response) -> seen.set(AuthPrincipalHolder.getUser()));
        } finally {
            AssertionHolder.clear();
        }
        assertThat(seen.get().getUserCode()).isEqualTo("alice");
    }
}
